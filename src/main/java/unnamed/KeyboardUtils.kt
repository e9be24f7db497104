package unnamed

/** The keyboard helper under the name sign-up uses (KeyboardUtils.hideKeyboard(activity)): see KeyboardManager. */
typealias KeyboardUtils = KeyboardManager
