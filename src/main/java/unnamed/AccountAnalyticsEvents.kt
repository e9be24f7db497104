/*
 * Sign-up screen analytics events as singletons, each passing its fixed event name to NamedEvent.
 */
package unnamed

// Sign-up screen
object CreateAccountClickEvent : NamedEvent("create_account_click")
object SignInClickEvent : NamedEvent("sign_in_click")
object SignUpErrorDialogEvent : NamedEvent("sign_up_error_dialog")
object SubscribeCheckedEvent : NamedEvent("subscribe_checked")
object SubscribeUncheckedEvent : NamedEvent("subscribe_unchecked")
