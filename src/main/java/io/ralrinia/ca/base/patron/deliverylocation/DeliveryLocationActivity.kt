/*
 * Lists the delivery locations passed in the launching intent, together with the position last
 * saved in the cart cache. createIntent packs the list into the "deliveryLocation" extra. onCreate
 * inflates the layout, binds the views with ButterKnife and then runs setupViews, which styles the
 * toolbar, reads the extra and the saved position, and hands both to the adapter. The adapter
 * receives this activity as the DeliveryLocationContract, and closeScreen finishes the screen
 * through it.
 */
package io.ralrinia.ca.base.patron.deliverylocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.compass_canada.boost.R
import com.google.android.material.textview.MaterialTextView
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import unnamed.BaseActivity
import unnamed.DeliveryLocationAdapter
import unnamed.DeliveryLocationContract

class DeliveryLocationActivity : BaseActivity(), DeliveryLocationContract {
    @BindView(R.id.recyclerView_deliveryLocation)
    internal lateinit var deliveryLocationRecyclerView: RecyclerView

    @BindView(R.id.deliveryLocationToolbar)
    internal lateinit var deliveryLocationToolbar: PatronMaterialToolbar

    @BindView(R.id.title)
    internal lateinit var title: MaterialTextView

    /**
     * Stays empty when the intent carries no extra, so the adapter then gets an empty list.
     */
    private var deliveryLocations: ArrayList<String> = ArrayList()
    private var selectedPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_locations)
        // Binding must come before setupViews, because it fills the lateinit views that setupViews
        // uses.
        ButterKnife.bind(this)
        setupViews()
    }

    override fun closeScreen() {
        finish()
    }

    private fun setupViews() {
        deliveryLocationToolbar.applyStyle()
        deliveryLocationToolbar.setNavigationContentDescription(getString(R.string.label_back))
        deliveryLocationToolbar.setNavigationOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        // The title and the selected position are updated only when the extra is present;
        // otherwise selectedPosition keeps its default of 0.
        if (intent != null && intent.hasExtra("deliveryLocation")) {
            deliveryLocations = intent.getParcelableArrayListExtra<Parcelable>("deliveryLocation") as ArrayList<String>
            title.text = resources.getString(R.string.select_delivery_location_text)
            loadSelectedPosition()
        }
        val layoutManager = LinearLayoutManager(this)
        deliveryLocationRecyclerView.addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        deliveryLocationRecyclerView.layoutManager = layoutManager
        val adapter = DeliveryLocationAdapter(deliveryLocations, selectedPosition, this)
        deliveryLocationRecyclerView!!.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadSelectedPosition() {
        val cartSession = MainApplication.getCacheManager()
        val savedPosition = cartSession.destinationAreaPositionPair
        // Uses the second element of the cached destination area pair as the row index, or -1 when
        // no pair is cached.
        selectedPosition = if (savedPosition != null) savedPosition.second!! else -1
    }

    companion object {
        fun createIntent(context: Context, deliveryLocationList: List<String>): Intent {
            val intent = Intent(context, DeliveryLocationActivity::class.java)
            // This key must match the one setupViews checks and reads.
            intent.putParcelableArrayListExtra("deliveryLocation", deliveryLocationList as ArrayList<out Parcelable?>?)
            return intent
        }
    }
}
