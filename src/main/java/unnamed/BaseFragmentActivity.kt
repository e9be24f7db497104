package unnamed

import androidx.fragment.app.Fragment

/** A screen that places its fragments in a container of its own choosing. */
open class BaseFragmentActivity : BaseActivity() {

    /** Adds [fragment] to the view [containerId] as the screen's first fragment (no back stack entry). */
    fun addFragment(fragment: Fragment, containerId: Int) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, fragment.javaClass.name)
            .commit()
    }
}
