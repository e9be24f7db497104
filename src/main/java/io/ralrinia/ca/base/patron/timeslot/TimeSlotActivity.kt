/*
 * Shows the pickup or delivery timeslots passed in through an intent and marks one as selected.
 * createIntent packs the list and a marketplace flag into extras. onCreate binds the views, then
 * setupViews reads those extras, sets the title and the cached choice by order type, works out
 * selectedIndex and hands the list and index to TimeSlotAdapter. The order type is read from the
 * cache manager once, when the activity object is built.
 */
package io.ralrinia.ca.base.patron.timeslot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.compass_canada.boost.R
import com.google.android.material.textview.MaterialTextView
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot
import unnamed.BaseActivity
import unnamed.ExitListener
import unnamed.Navigation
import unnamed.NavigationEvent
import unnamed.TimeSlotAdapter
import unnamed.TimeSlotUtils

class TimeSlotActivity : BaseActivity(), ExitListener {

    @BindView(R.id.disclaimer)
    lateinit var disclaimer: MaterialTextView

    @BindView(R.id.timeSlotToolbar)
    lateinit var timeslotToolbar: PatronMaterialToolbar

    @BindView(R.id.title)
    internal lateinit var title: MaterialTextView

    @BindView(R.id.recyclerView_timeslots)
    lateinit var timeSlotRecyclerView: RecyclerView

    /**
     * Position handed to the adapter; it stays 0 when the intent carries no timeslot list.
     */
    private var selectedIndex = 0
    private var selectedTimeslot: Timeslot? = null
    private var timeslots: ArrayList<Timeslot> = ArrayList()
    private var orderType: Int
    private var isMarketPlaceOrder = false

    /**
     * Runs during construction, before onCreate, so orderType holds the cache manager's value at
     * that moment and is not read again later.
     */
    init {
        val cartSession = MainApplication.getCacheManager()
        orderType = cartSession.orderType
    }

    /**
     * Dispatches FINISH through this activity's navigation instance first, so that handler runs
     * before the activity closes.
     */
    override fun onExit() {
        val navigation = Navigation.instance[this]
        navigation.dispatch(NavigationEvent.FINISH)
        finish()
    }

    private fun setupViews() {
        timeslotToolbar.applyStyle()
        timeslotToolbar.setNavigationContentDescription(getString(R.string.label_back))
        timeslotToolbar.setNavigationOnClickListener { onBackPressed() }

        intent?.let { intent ->
            if (intent.hasExtra("timeSlots")) {
                timeslots = intent.getParcelableArrayListExtra<Timeslot>("timeSlots") as ArrayList<Timeslot>

                // Order types 0 and 2 pick up, 1 is delivered
                when (orderType) {
                    0, 2 -> {
                        title.text = getString(R.string.str_select_pickup_time_toolbar_title)
                        selectedTimeslot = MainApplication.getCacheManager().pickupTimeslot
                    }
                    1 -> {
                        title.text = getString(R.string.str_select_delivery_time_toolbar_title)
                        selectedTimeslot = MainApplication.getCacheManager().deliveryTimeslot
                    }
                }
                // Must run after the when block, since it looks up the cached selectedTimeslot in
                // the list; for an order type other than 0, 1 or 2 the title is left as laid out
                // and selectedTimeslot stays null.
                selectDefaultTimeslot()
            }

            if (intent.hasExtra("isMarketPlaceOrder")) {
                isMarketPlaceOrder = intent.getBooleanExtra("isMarketPlaceOrder", false)
                // The disclaimer shows only for marketplace pickup orders, e.g. type 2 with the
                // flag true; delivery or non-marketplace orders hide it. Without the extra, the
                // layout's own visibility is kept.
                if (isMarketPlaceOrder && (orderType == 0 || orderType == 2)) {
                    disclaimer.visibility = View.VISIBLE
                } else {
                    disclaimer.visibility = View.GONE
                }
            }
        }

        val timeSlotsLayoutManager = LinearLayoutManager (this)
        timeSlotRecyclerView.layoutManager = timeSlotsLayoutManager
        // Built after the extras are read, so the adapter gets the final list and selectedIndex;
        // this activity is passed as the third argument.
        val timeslotsAdapter = TimeSlotAdapter(timeslots, selectedIndex, this)
        timeSlotRecyclerView.adapter = timeslotsAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_slot)
        ButterKnife.bind(this)
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A result of -1 from TimeSlotUtils.indexOf counts as not found; any other value is used
     * directly as the index.
     */
    private fun selectDefaultTimeslot() {
        // Based on whatever timeslot the user selected in previous screen, Select index

        val timeslotsIndex: Int = TimeSlotUtils.indexOf(timeslots, selectedTimeslot)
        // found the selected timeslot in the timeslots list
        if (timeslotsIndex != -1) {
            selectedIndex = timeslotsIndex
        }
        // selected timeslot is not in the list, we apply default logic
        else {
            selectedIndex = TimeSlotUtils.defaultIndex(timeslots)
        }
    }

    companion object {

        /**
         * Writes the same two keys setupViews checks. The list is cast to ArrayList, so callers
         * must pass an ArrayList instance.
         */
        fun createIntent(
            context: Context,
            timeSlotList: List<Timeslot>,
            isMarketPlaceOrder: Boolean
        ): Intent {
            val intent = Intent(context, TimeSlotActivity::class.java)
            intent.putParcelableArrayListExtra("timeSlots", timeSlotList as ArrayList<out Parcelable>)
            intent.putExtra("isMarketPlaceOrder", isMarketPlaceOrder)
            return intent
        }
    }
}
