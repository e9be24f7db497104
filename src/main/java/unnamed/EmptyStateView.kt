/*
 * A screen that takes an EmptyViewState to show or hide its empty message.
 */
package unnamed

interface EmptyStateView {
    fun setEmptyViewState(state: EmptyViewState)
}
