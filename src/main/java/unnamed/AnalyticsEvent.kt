package unnamed

/**
 * An event the app reports through [Analytics]; [eventName] is the name it is logged under.
 */
interface AnalyticsEvent {
    val eventName: String

    companion object {
        val SAVE_PAYMENT_CLICK: AnalyticsEvent = NamedEvent("save_payment_click")
        val APPLY_PROMO_CODE: AnalyticsEvent = NamedEvent("apply_promo_code")
    }
}

open class NamedEvent(override val eventName: String) : AnalyticsEvent {
    override fun toString() = eventName
}

// Bottom navigation taps (reached as HomeTap.INSTANCE from Kotlin)
class HomeTap private constructor() : NamedEvent("home_tap") {
    companion object { @JvmField val INSTANCE = HomeTap() }
}

class AccountTap private constructor() : NamedEvent("account_tap") {
    companion object { @JvmField val INSTANCE = AccountTap() }
}

class OrderTap private constructor() : NamedEvent("order_tap") {
    companion object { @JvmField val INSTANCE = OrderTap() }
}

// Basket
object RemovePromoCodeEvent : NamedEvent("remove_promo_code")
object EditCartItemEvent : NamedEvent("edit_cart_item")
