/*
 * Receives the greeting state for the home screen to show.
 */
package unnamed

interface WelcomeHeaderView {
    fun setWelcomeHeaderViewState(state: WelcomeHeaderViewState)
}
