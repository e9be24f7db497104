package unnamed

/** A tap on a list row: its position and item. */
interface ItemClickListener<T> {
    fun onItemClick(position: Int, theItem: T)
}
