/*
 * Another name for ListFooterViewState; both names refer to one class.
 */
package unnamed

typealias ListFooterState = ListFooterViewState
