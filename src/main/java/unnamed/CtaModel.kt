package unnamed

/** A call to action's click. */
class CtaModel(val onRefresh: () -> Unit) {
    val onClick: () -> Unit get() = onRefresh
}
