package unnamed

/** List helpers. */
object ListUtils {

    /** True when [index] is a position of [list] (false for a null list). */
    @JvmStatic
    fun isValidIndex(list: List<*>?, index: Int): Boolean = list != null && index >= 0 && index < list.size
}
