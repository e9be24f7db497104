package unnamed

/** A view that shows a [TextBoxState]. */
interface BindingOwner {
    fun bindState(state: TextBoxState)
}
