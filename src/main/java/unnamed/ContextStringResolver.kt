/*
 * Reads strings from the Resources taken from the Context at construction; the plural form picks
 * the variant for the quantity, then formats it with args.
 */
package unnamed

import android.content.Context

/** [StringResolver] on a Context's resources. */
class ContextStringResolver(context: Context) : StringResolver {

    private val resources = context.resources

    override fun getString(id: Int): String = resources.getString(id)

    override fun getString(id: Int, vararg args: Any?): String = resources.getString(id, *args)

    override fun getPlural(id: Int, quantity: Int, vararg args: Any?): String =
        resources.getQuantityString(id, quantity, *args)
}
