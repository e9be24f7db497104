package unnamed

import androidx.fragment.app.Fragment

/** Makes the location search screen's fragment. */
object LocationSearchFragmentFactory {
    @JvmStatic
    fun newInstance(): Fragment = LocationSearchFragment()
}
