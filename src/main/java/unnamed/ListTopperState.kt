/*
 * Another name for ListTopperViewState; both names refer to one class.
 */
package unnamed

typealias ListTopperState = ListTopperViewState
