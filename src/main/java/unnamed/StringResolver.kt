/*
 * Lets presenters look up texts. Implementers supply getString with and without arguments, and
 * getPlural. The other helpers forward to getString.
 */
package unnamed

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Gives presenters the app's texts without a Context.
 */
interface StringResolver {

    fun getString(@StringRes id: Int): String

    fun getString(@StringRes id: Int, vararg args: Any?): String

    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    fun format(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    fun get(@StringRes id: Int): String = getString(id)

    fun getPlural(@PluralsRes id: Int, quantity: Int, vararg args: Any?): String
}
