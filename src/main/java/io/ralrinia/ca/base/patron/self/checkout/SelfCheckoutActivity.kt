/*
 * An Android activity that hosts the self-checkout flow in one frame layout and serves as the view
 * for a presenter built in onCreate from two factory-made view models, a navigator and an NFC
 * service. The presenter decides which fragment fills the frame (brand, check-in or frictionless)
 * and reads launch extras through the view methods. NFC tag intents arriving through onNewIntent
 * are reduced to a single payload and passed to a third view model. An adapter-state receiver,
 * live from creation to destruction, asks the presenter to recheck NFC whenever the adapter
 * reaches on or off.
 */
package io.ralrinia.ca.base.patron.self.checkout

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import com.compass_canada.boost.R
import io.ralrinia.ca.base.patron.self.checkout.nfc.NFCIncompatibleActivity
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import unnamed.BaseActivity as MVPActivity
import unnamed.CompassViewModelFactory
import unnamed.LoadingDialog as CompassLoadingDialog
import unnamed.Logger
import unnamed.NfcService
import unnamed.SelfCheckoutPresenter

class SelfCheckoutActivity : MVPActivity(), SelfCheckoutView {

    /**
     * Null when the launching intent has no Brand under "brandObject"; built once on first access,
     * so later intents set through setIntent do not change it.
     */
    private val brandFragment: BrandFragment? by lazy {
        (intent?.getSerializableExtra("brandObject") as? Brand)?.let { brand ->
            BrandFragment.newInstance(brand)
        }
    }
    /**
     * Created once and reused on every showFrictionless call; its onTransient callback stops the
     * presenter.
     */
    private val frictionlessFragment: FrictionlessFragment by lazy {
        FrictionlessFragment().apply {
            onTransient = { presenter.onStop() }
        }
    }

    private var loadingDialog: CompassLoadingDialog? = null

    override fun showLoading() {
        // The dialog is built once and reused; cancelling it goes through onBackPressed, which
        // also detaches the presenter.
        if (loadingDialog == null) {
            loadingDialog = CompassLoadingDialog(
                this,
                arrayOf(getString(R.string.loading_store)),
                Runnable { onBackPressed() }
            )
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun finishActivity() {
        finish()
    }

    override fun getBrand(): String? {
        return intent.getStringExtra("brand")
    }

    override fun showNfcIncompatible() {
        startActivity(Intent(this, NFCIncompatibleActivity::class.java))
        finish()
    }

    private val checkInViewModel: CheckInViewModel by viewModels {
        CompassViewModelFactory.create(applicationContext)
    }
    private val selfCheckoutViewModel: SelfCheckoutViewModel by viewModels {
        CompassViewModelFactory.create(applicationContext)
    }
    private val nfcViewModel: NfcViewModel by viewModels {
        CompassViewModelFactory.create(applicationContext)
    }

    override fun showBrandFragment() {
        // With no Brand extra this does nothing and leaves the frame's current content in place.
        if (brandFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.frame_layout, brandFragment!!)
                commit()
            }
        }
    }

    override fun isCheckInError(): Boolean {
        return intent.getBooleanExtra("error_checkin", false)
    }

    override fun onBackPressed() {
        // The presenter is detached before the default back handling runs.
        presenter.onDetach()
        super.onBackPressed()
    }

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: SelfCheckoutPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frictionless)
        // Paired with the unregister in onDestroy, so NFC state changes are heard for the whole
        // activity lifetime, not only while it is visible.
        registerReceiver(nfcStateReceiver, adapterStateFilter)
        this.presenter = SelfCheckoutPresenterImpl(
            checkInViewModel,
            selfCheckoutViewModel,
            SelfCheckoutNavigator(this),
            NfcService(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(nfcStateReceiver)
    }

    override fun onNewIntent(intent: Intent) {
        // Replacing the stored intent lets later getBrand and isCheckInError calls read the newest
        // extras.
        setIntent(intent)
        super.onNewIntent(intent)

        // A missing message extra means no scan is reported at all, while an array holding no
        // NdefMessage still reports an empty payload. For messages [m1 with records r1 and r2,
        // m2], only r1's payload is passed on.
        if (NfcAdapter.ACTION_TAG_DISCOVERED == intent.action) {
            (intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES))
                ?.mapNotNull { msg ->
                    msg as? NdefMessage
                }?.let { messages ->
                    // Payload of the first record of the first message, empty when there is none
                    val payload = messages.firstOrNull()?.records?.firstOrNull()?.payload ?: ByteArray(0)
                    nfcViewModel.onTagScanned(payload)
                }
        }
    }

    override fun showFrictionless() {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_left_enter,
                R.anim.slide_left_exit,
                R.anim.slide_left_enter,
                R.anim.slide_left_exit
            )
            replace(R.id.frame_layout, frictionlessFragment)
            commit()
        }
    }

    override fun showBrand(brand: Brand) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frame_layout, BrandFragment.newInstance(brand))
            commit()
        }
    }

    override fun openNfcSettings() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    override fun showCheckIn() {
        supportFragmentManager.beginTransaction().apply {
            val checkinFragment = CheckInFragment()
            // Retry reloads through onLoad, while skip moves on through onStart.
            checkinFragment.onRetry = { presenter.onLoad() }
            checkinFragment.onSkip = { presenter.onStart() }
            setCustomAnimations(
                R.anim.slide_left_enter,
                R.anim.slide_left_exit,
                R.anim.slide_left_enter,
                R.anim.slide_left_exit
            )
            // Added rather than replaced, so the check-in fragment sits over whatever the frame
            // already holds; it is not put on the back stack.
            add(R.id.frame_layout, checkinFragment)
            commit()
        }
    }

    private val adapterStateFilter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
    private val nfcStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                // A missing state extra defaults to STATE_OFF and so triggers a recheck; only the
                // settled off and on states reach the presenter, and the transitional states are
                // only logged.
                when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                    NfcAdapter.STATE_OFF -> {
                        Logger.tag("NFC_LISTENER").info("State is STATE_OFF")
                        presenter.checkNfcState()
                    }
                    NfcAdapter.STATE_TURNING_OFF -> {
                        Logger.tag("NFC_LISTENER").info("State is STATE_TURNING_OFF")
                    }
                    NfcAdapter.STATE_TURNING_ON -> {
                        Logger.tag("NFC_LISTENER").info("State is STATE_TURNING_ON")
                    }
                    NfcAdapter.STATE_ON -> {
                        Logger.tag("NFC_LISTENER").info("State is STATE_ON")
                        presenter.checkNfcState()
                    }
                }
            }
        }
    }

}
