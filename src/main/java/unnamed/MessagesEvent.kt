package unnamed

/** Texts to show in the loading overlay, posted on the [MessageBus] by MainApplication.postMessages. */
class MessagesEvent(val messages: Array<out String>)
