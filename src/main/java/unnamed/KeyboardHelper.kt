package unnamed

/** The keyboard helper under the name checkout uses (KeyboardHelper(activity).hideKeyboard()): see KeyboardManager. */
typealias KeyboardHelper = KeyboardManager
