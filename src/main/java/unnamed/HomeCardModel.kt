package unnamed

import android.view.View
import com.airbnb.epoxy.EpoxyModel

/**
 * Base of the home list's models: one view state bound to one layout. Two models are equal when
 * their ids, layouts and states are, so a changed state rebinds its row.
 */
abstract class HomeCardModel<S : Any> : EpoxyModel<View>() {

    protected var state: S? = null

    protected abstract fun bindState(view: View, state: S)

    override fun bind(view: View) {
        super.bind(view)
        state?.let { bindState(view, it) }
    }

    override fun equals(other: Any?): Boolean =
        other is HomeCardModel<*> && other.javaClass == javaClass && super.equals(other) && state == other.state

    override fun hashCode(): Int = 31 * super.hashCode() + (state?.hashCode() ?: 0)
}
