/*
 * Lists the payment items followed by one extra add-payment row. Each method row's radio, label
 * and verification note come from its item. idOf gives the key that both checks the radio against
 * selectedPaymentId and is reported on a tap; it uses the same keys
 * PaymentCardsLoader.selectPayment matches.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.freedompay.Datum
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

/**
 * The payment methods, the one with [selectedPaymentId] marked, then "Add payment method". Only
 * enabled and verified methods can be picked; a pick reports its id (tender id, card token, or
 * "GOOGLE PAY").
 */
class PaymentSelectorAdapter(
    private val context: Context,
    private val selectedPaymentId: String,
    private val listener: PaymentSelectorListener,
    private val items: List<PaymentItemModel>
) : RecyclerView.Adapter<PaymentSelectorAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(R.id.radio_payment)
        val text: TextView = view.findViewById(R.id.text_payment)
        val status: TextView = view.findViewById(R.id.text_payment_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.patron_row_payment_selector, parent, false))

    /**
     * One more than the items: with three items, positions 0 to 2 are methods and position 3 is
     * the add row.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == items.size) {
            // Each view the method rows set is reset here, since a recycled holder may come from a
            // row with a checked radio, a status note or a disabled state.
            holder.radio.visibility = View.GONE
            holder.text.text = context.getString(R.string.label_add_payment_method)
            holder.status.text = null
            holder.itemView.isEnabled = true
            holder.itemView.setOnClickListener { listener.onAddPaymentClicked() }
            return
        }
        val item = items[position]
        val id = idOf(item)
        holder.radio.visibility = View.VISIBLE
        holder.radio.isChecked = id == selectedPaymentId
        holder.text.text = labelOf(item)
        val usable = item.isEnabled && item.isVerified
        // The note depends only on verification. An enabled but unverified item shows it, while a
        // verified but disabled item shows none yet still cannot be picked.
        holder.status.text = if (item.isVerified) null else context.getString(R.string.email_verification_required)
        holder.itemView.isEnabled = usable
        // Reports id as computed, which may be null. usable is captured at each bind, so a
        // recycled row takes the new item's value.
        holder.itemView.setOnClickListener { if (usable) listener.onPaymentSelected(id) }
    }

    /**
     * Any item that is neither a tender nor a card is labelled with the wallet descriptor string,
     * whatever its paymentType.
     */
    private fun labelOf(item: PaymentItemModel): String = when (item) {
        is Tender -> item.name.orEmpty()
        is PaymentMethod -> "${item.cardType.orEmpty()} ${context.getString(R.string.card_last_digits, item.last4.orEmpty())}"
        is Datum -> "${item.cardType.orEmpty()} ${context.getString(R.string.card_last_digits, item.maskedCardNumber.orEmpty().takeLast(4))}"
        else -> context.getString(R.string.bt_descriptor_google_pay)
    }

    companion object {
        @JvmStatic
        fun idOf(item: PaymentItemModel): String? = when (item) {
            is Tender -> item.id
            is PaymentMethod -> item.token
            is Datum -> item.token
            else -> item.paymentType
        }
    }
}
