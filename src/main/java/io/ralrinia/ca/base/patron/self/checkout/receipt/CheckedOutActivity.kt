/*
 * Shows the checkout receipt screen, with a toolbar whose back button leaves the screen.
 */
package io.ralrinia.ca.base.patron.self.checkout.receipt

import android.os.Bundle
import com.compass_canada.boost.R
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import unnamed.ActivityCheckOutReceiptBinding
import unnamed.BaseActivity

class CheckedOutActivity : BaseActivity() {

    private lateinit var binding: ActivityCheckOutReceiptBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView, because setContentView needs its root
        // view.
        binding = ActivityCheckOutReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            toolbar.run {
                applyPlainBackground()

                title = ""
                // The back icon gets a localized description for accessibility, and tapping it
                // runs the usual back handling.
                setNavigationContentDescription(getString(R.string.label_back))
                setNavigationOnClickListener { onBackPressed() }
            }
        }
    }
}
