/*
 * Shows the empty-receipt layout through view binding. Its toolbar has a plain background and no
 * title, plus a back button with an accessibility label that triggers the standard back action.
 */
package io.ralrinia.ca.base.patron.self.checkout.emptyreceipt

import android.os.Bundle
import com.compass_canada.boost.R
import unnamed.ActivityEmptyReceiptBinding
import unnamed.BaseActivity

class EmptyReceiptActivity : BaseActivity() {

    private lateinit var binding: ActivityEmptyReceiptBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEmptyReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.apply {
            applyPlainBackground()
            // An empty title leaves only the back arrow on the toolbar.
            title = ""
            setNavigationContentDescription(getString(R.string.label_back))
            setNavigationOnClickListener { onBackPressed() }
        }
    }
}
