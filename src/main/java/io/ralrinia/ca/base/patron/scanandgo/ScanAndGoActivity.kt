/*
 * Hosts the scan-and-go screen. It inflates the layout, passes the supported brand id from the
 * launching intent to the scan view model, and wires a brand controller and a presenter to view
 * models that the activity shares. Back presses go to the presenter.
 */
package io.ralrinia.ca.base.patron.scanandgo

import android.os.Bundle

import androidx.activity.viewModels

import unnamed.BaseActivity
import io.ralrinia.ca.base.patron.BrandViewModel
import io.ralrinia.ca.base.patron.BrandViewModel as BrandUi
import unnamed.CartViewModel as CartUi
import unnamed.CartViewModel
import unnamed.CompassViewModelFactory
import io.ralrinia.ca.base.patron.PatronScanAndGoActivityBinding
import io.ralrinia.ca.base.patron.ScanAndGoNavigator
import io.ralrinia.ca.base.patron.ScanAndGoPresenter
import io.ralrinia.ca.base.patron.ScanViewModel
import io.ralrinia.ca.base.patron.ScanAndGoBrandController

class ScanAndGoActivity : BaseActivity() {
    private lateinit var binding: PatronScanAndGoActivityBinding

    private lateinit var presenter: ScanAndGoPresenter

    /**
     * All three view models come from the same factory and are scoped to this activity, so they
     * survive configuration changes.
     */
    private val cartViewModel: CartUi by viewModels<CartViewModel> { CompassViewModelFactory.instance(this) }

    private val brandViewModel: BrandUi by viewModels<BrandViewModel> { CompassViewModelFactory.instance(this) }

    private val scanViewModel: ScanViewModel by viewModels { CompassViewModelFactory.instance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PatronScanAndGoActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // A missing extra gives null, and that null is passed to setSupportedBrandId unchanged.
        val scanAndGoSupportedBrandId = intent.getStringExtra("scan_and_go_supported_brand_id")

        scanViewModel.setSupportedBrandId(scanAndGoSupportedBrandId)

        ScanAndGoBrandController(brandViewModel, this)

        presenter = ScanAndGoPresenter(this, cartViewModel, brandViewModel, ScanAndGoNavigator(this))
    }

    override fun onBackPressed() {
        // super is not called, so the activity finishes on back only if the presenter makes it do
        // so.
        presenter.handleBack()
    }
}
