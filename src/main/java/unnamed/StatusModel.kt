package unnamed

/** An order status flow the screen runs; while it is active the checkout skips its own refresh on resume. */
interface StatusModel {
    fun isActive(): Boolean
}
