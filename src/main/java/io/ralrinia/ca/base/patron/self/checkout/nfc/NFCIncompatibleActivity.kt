/*
 * Shows the NFC-incompatible layout through view binding. Its toolbar has a plain background and
 * no title, plus a labelled back button that runs the standard back handling.
 */
package io.ralrinia.ca.base.patron.self.checkout.nfc

import android.os.Bundle
import com.compass_canada.boost.R
import unnamed.ActivityNfcIncompatibleBinding
import unnamed.BaseActivity as PatronBaseActivity

class NFCIncompatibleActivity : PatronBaseActivity() {

    private lateinit var binding: ActivityNfcIncompatibleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNfcIncompatibleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.apply {
            applyPlainBackground()
            title = ""
            setNavigationContentDescription(getString(R.string.label_back))
            // The navigation icon calls onBackPressed, so it leaves the screen the same way the
            // system back action does.
            setNavigationOnClickListener { onBackPressed() }
        }
    }
}
