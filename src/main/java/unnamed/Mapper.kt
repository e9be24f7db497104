package unnamed

import androidx.lifecycle.LiveData

/** Turns an input (a menu) into the states a view observes. */
interface Mapper<I, O> {

    fun setMenu(aMenu: I)

    fun states(): LiveData<O>

    fun dispose()
}
