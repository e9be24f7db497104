package unnamed

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

/** Animates the next layout change of a container. */
object TransitionHelper {
    @JvmStatic
    fun beginDelayedTransition(container: ViewGroup, transition: Transition) =
        TransitionManager.beginDelayedTransition(container, transition)
}
