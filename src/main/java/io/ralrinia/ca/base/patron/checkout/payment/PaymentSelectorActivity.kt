/*
 * Shows the patron's payment options as a list, starting from the items passed in through
 * createIntent. Tapping one stores its id in the cart session and closes the screen. The
 * highlighted row is the id already stored on the app component, or else the first enabled and
 * verified entry. Adding a card opens another screen with request code 9911. When that screen
 * returns, the presenter is asked to fetch cards for the first meal plan and the brand.
 * onMealPlanLoaded then rebuilds paymentCardList in a fixed order, and populateList redraws it.
 */
package io.ralrinia.ca.base.patron.checkout.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.compass_canada.boost.R
import io.ralrinia.ca.base.activity.mealPlan.AddPaymentMethodActivity
import io.ralrinia.ca.base.activity.payment.PaymentActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import io.ralrinia.compasswidget.responses.dh2.freedompay.Datum
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender
import unnamed.BaseActivity
import unnamed.CartSession
import unnamed.DatabaseHolder
import unnamed.FeatureFlags
import unnamed.GooglePayPaymentModel
import unnamed.LocalStorage
import unnamed.LocationBrandsRepository
import unnamed.PaymentSelectorAdapter
import unnamed.PaymentSelectorListener
import unnamed.PaymentSelectorPresenter
import unnamed.PaymentSelectorPresenterImpl
import unnamed.PaymentSelectorView

class PaymentSelectorActivity : BaseActivity(),
        PaymentSelectorView, PaymentSelectorListener {

    @BindView(R.id.list)
    lateinit var recycleView: RecyclerView

    @BindView(R.id.toolbar)
    lateinit var toolbar: PatronMaterialToolbar

    /**
     * Shared by populateList and onMealPlanLoaded. It is assigned only from the "paymentMethod"
     * extra in onCreate, which createIntent writes.
     */
    lateinit var paymentCardList: ArrayList<PaymentItemModel>

    private val presenter: PaymentSelectorPresenter by lazy {
        PaymentSelectorPresenterImpl(
                this,
                LocalStorage(this),
                LocationBrandsRepository(DatabaseHolder.getDatabase(this))
        )
    }

    private var brandId: String? = null

    /**
     * A null id leaves the stored selection unchanged but still closes the screen.
     */
    override fun onPaymentSelected(id: String?) {
        if (id != null) {
            val mealCheckoutSession = CartSession.getInstance(applicationContext)
            mealCheckoutSession.setSelectedPaymentId(id)
        }
        finish()
    }

    override fun onMealPlanLoaded(mealPlanWithPaymentCard: MealPlanWithPaymentCard) {
        //Check if GooglePayPaymentItemModel present or not
        var googlePayPaymentItemModel = paymentCardList.find {
            it.paymentType == "GOOGLE PAY"
        }
        //Count the meal plan tenders
        val tenderCount = paymentCardList.filterIsInstance<Tender>().size
        // Counts the non-Tender entries before the reload. With 2 tenders and 3 cards, tenderCount
        // is 2 and this is 3.
        val nonTenderCount = paymentCardList.size - tenderCount
        paymentCardList.clear()

        //Check if tenders added or not
        if(mealPlanWithPaymentCard?.getMealPlanDetails()?.getTenders() !=null){
            paymentCardList.addAll(mealPlanWithPaymentCard.getMealPlanDetails()!!.getTenders()!!)
            //Select the first enabled and verified tender
            if (tenderCount == 0 &&nonTenderCount>0) {
                val firstUsableTender = paymentCardList.find { it.isEnabled &&  it.isVerified }
                firstUsableTender?.let {
                    MainApplication.getAppComponent().selectedPaymentId = (it as Tender).id
                }
            }
        }

        //Check if Exact cards added or not
        if(mealPlanWithPaymentCard?.getExactCardResponseList()?.getPaymentMethods() !=null){
            // Card-provider payment methods follow the tenders, newest modifiedDate first.
            val paymentMethodList = mealPlanWithPaymentCard.getExactCardResponseList()?.getPaymentMethods()!!.sortedWith(PaymentMethodDateComparator())
            paymentCardList.addAll(paymentMethodList)
        }

        //Check if FreedomPay added or not
        if(mealPlanWithPaymentCard?.getFreedomCardList()?.getData() !=null){
            paymentCardList.addAll(mealPlanWithPaymentCard.getFreedomCardList()?.getData()!!)
        }
        if (googlePayPaymentItemModel != null) {
            googlePayPaymentItemModel?.let {
                // Adding at index size appends, so Google Pay comes after the tenders, the cards
                // and the FreedomPay entries.
                paymentCardList.add(paymentCardList.size, it)
            }

        }

        // populateList recomputes the selection and replaces the adapter, so the new order and any
        // new selection appear at once.
        populateList()
        MainApplication.getInstance().hideLoadingOverlay()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9911 is the request code that onAddPaymentClicked uses. The result code and data are not
        // read, so any return from that screen triggers a reload.
        if (requestCode == 9911) {
            val session = CartSession.getInstance(this)
            val paymentConfig = session.getPaymentConfig()
            val publicConfig = session.getPublicConfig()
            val mealPlan = publicConfig?.mealplan
            var mealPlanId: String? = null
            // Only the first meal plan's id is sent. A null or empty mealplan list leaves the id
            // null.
            if (mealPlan != null && mealPlan.isNotEmpty()) {
                mealPlanId = mealPlan[0]?.id
            }
            val paymentConfigAvailable = paymentConfig != null && paymentConfig.isPaymentConfigAvailable

            // Without an available payment config nothing is fetched, and the list stays as it
            // was.
            if (paymentConfigAvailable) {
                // The loading message is posted 100 ms later through a Handler on the current
                // thread's looper.
                Handler().postDelayed({
                    MainApplication.getInstance().postMessage(getString(R.string.account_loading_payment))
                }, 100)


                // Provider "fp" fetches FreedomPay cards; any other provider, including null, goes
                // through fetchExactCards.
                if (paymentConfig?.paymentProvider == "fp") {
                    //Call freedom pay api
                    presenter.fetchFreedomCards(mealPlanId, this.brandId)
                } else {
                    //Call exact api
                    presenter.fetchExactCards(mealPlanId, this.brandId)
                }
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.patron_payment_selector_layout)
        // Must follow setContentView so ButterKnife can find recycleView and toolbar in the
        // inflated layout.
        ButterKnife.bind(this)

        if (intent.hasExtra("paymentMethod")) {
            paymentCardList = intent.getParcelableArrayListExtra("paymentMethod")!!
        }
        if (intent.hasExtra("brandId")) {
            brandId = intent.getStringExtra("brandId")
        }
        toolbar.let {
            it.applyStyle()
            // Set accessibility on the back button
            it.setNavigationContentDescription(getString(R.string.label_back))
            it.setNavigationOnClickListener { onBackPressed() }
        }

        populateList()
    }

    private fun populateList() {
        // A null stored id becomes an empty string, which sends selection to the fallback search
        // below.
        val selectedCard= MainApplication.getAppComponent().selectedPaymentId.let {
            it?:""
        }

        var selectedPaymentId: String = if (selectedCard.isNotEmpty()){
            selectedCard
        }else {
            val selectedPaymentCard = if (paymentCardList.isNotEmpty()) {
                paymentCardList.find {/* Find the first enabled and verified card */
                    it.isEnabled && it.isVerified
                }
            } else null

            // The id depends on the entry type: a Tender uses its id, a PaymentMethod or a Datum
            // uses its token, and Google Pay uses its paymentType. If no entry is enabled and
            // verified, or the list is empty, the presenter disables payment and the adapter gets
            // an empty selection.
            when (selectedPaymentCard) {
                is Tender -> selectedPaymentCard.id
                is PaymentMethod -> selectedPaymentCard.token
                is Datum -> selectedPaymentCard.token
                is GooglePayPaymentModel -> selectedPaymentCard.paymentType
                else -> {
                    /* No verified cards present, disable payment */
                    presenter.setPaymentEnabled(false)
                    ""
                }
            }
        }

        // A new adapter and layout manager are set on each call, so onMealPlanLoaded can reuse
        // this method to redraw the list.
        val adapter = PaymentSelectorAdapter(this,
                selectedPaymentId, this, paymentCardList)
        recycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycleView.adapter = adapter
    }

    override fun onLoadFailed() {
        MainApplication.getInstance().hideLoadingOverlay()
        super.dismissLoading()
    }

    override fun onAddPaymentClicked() {
        val session = MainApplication.getAppComponent()
        // With no payment config the method returns and no screen opens.
        val intent: Intent = session.paymentConfig?.let {
            // The partner check picks the screen: builds for the partner named here add a card
            // through AddPaymentMethodActivity, other partners' builds through PaymentActivity.
            if (FeatureFlags.isEnabled("Boost")) {
                Intent(this, AddPaymentMethodActivity::class.java)
            } else {
                Intent(this, PaymentActivity::class.java)
            }
        } ?: return
        startActivityForResult(intent, 9911)
    }

    /**
     * Creates The Intent to Open Payment Selector Activity.
     * @param context Context
     * @param paymentItemModels List<PaymentItemModel>
     * @param brandId String?
     * @return Intent
     */
    companion object {
        fun createIntent(context: Context, paymentItemModels: List<PaymentItemModel>, brandId: String?): Intent {
            val intent = Intent(context, PaymentSelectorActivity::class.java)
            // The cast requires the caller's list to be an ArrayList at runtime; any other List
            // type throws ClassCastException.
            intent.putParcelableArrayListExtra("paymentMethod", paymentItemModels as ArrayList<PaymentItemModel>)
            intent.putExtra("brandId", brandId)
            return intent
        }
    }
}
