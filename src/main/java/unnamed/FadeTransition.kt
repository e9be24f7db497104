package unnamed

import androidx.transition.Fade

/** A fade in (or out, with fadeIn false). */
class FadeTransition(fadeIn: Boolean = true) : Fade(if (fadeIn) Fade.IN else Fade.OUT)
