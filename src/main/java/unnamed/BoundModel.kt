package unnamed

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import com.airbnb.epoxy.EpoxyModel

/**
 * Base of the hand-written list row models: the row's layout, the values set on it (compared by
 * Epoxy to know when to rebind) and the id setters returning the model, as generated models do.
 */
abstract class BoundModel<M : BoundModel<M>>(private val layoutRes: Int) : EpoxyModel<View>() {

    /** The values this row shows (its view state, background ...), in a fixed order. */
    protected val values: MutableMap<String, Any?> = linkedMapOf()

    @Suppress("UNCHECKED_CAST")
    protected fun set(key: String, value: Any?): M {
        values[key] = value
        return this as M
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T> get(key: String): T? = values[key] as T?

    override fun getDefaultLayout(): Int = layoutRes

    @Suppress("UNCHECKED_CAST")
    override fun id(id: Long): M = super.id(id) as M

    @Suppress("UNCHECKED_CAST")
    override fun id(vararg ids: Number?): M = super.id(*ids) as M

    @Suppress("UNCHECKED_CAST")
    override fun id(key: CharSequence?): M = super.id(key) as M

    protected fun View.text(@IdRes id: Int, text: CharSequence?) {
        findViewById<TextView>(id)?.let {
            it.text = text
            it.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun equals(other: Any?): Boolean =
        other is BoundModel<*> && super.equals(other) && values.filterValues { it !is Function<*> } ==
            other.values.filterValues { it !is Function<*> }

    override fun hashCode(): Int = 31 * super.hashCode() + values.filterValues { it !is Function<*> }.hashCode()
}
