package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property computed by [initializer] on first read and kept; it can be reassigned afterwards
 * (for `var`s, unlike `lazy`).
 */
fun <T> lazyValue(initializer: () -> T): ReadWriteProperty<Any?, T> = LazyValue(initializer)

private class LazyValue<T>(private var initializer: (() -> T)?) : ReadWriteProperty<Any?, T> {

    private var value: Any? = null
    private var isSet = false

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!isSet) {
            value = initializer!!()
            isSet = true
            initializer = null
        }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        isSet = true
        initializer = null
    }
}
