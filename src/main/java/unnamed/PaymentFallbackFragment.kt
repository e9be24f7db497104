package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import io.ralrinia.ca.base.activity.addpayment.AddPaymentActivity

/**
 * The payment screen without a wallet (Braintree or Exact config): cards are added on the
 * add-card screen, which takes the payment screen's place.
 */
class PaymentFallbackFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = activity ?: return
        if (savedInstanceState != null) return
        startActivity(Intent(host, AddPaymentActivity::class.java))
        host.finish()
        host.overridePendingTransition(0, 0)
    }
}
