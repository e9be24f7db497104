/*
 * Lets the user pick a pickup or delivery time slot from a list. The order type is read from the
 * shared session at construction. onCreate binds views, loads the matching slot response from the
 * intent and works out the row to preselect. Only after that does it build the adapter, so the
 * index is ready when the list is drawn. Confirming a slot broadcasts a selection event and closes
 * the screen.
 */
package io.ralrinia.ca.base.activity.timeslot;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.compasswidget.responses.dh2.order.GetTimeSlotsResponse;
import io.ralrinia.compasswidget.responses.dh2.order.Timeslot;

import java.util.List;

import unnamed.BaseActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.EventDispatcher;
import unnamed.TimeslotAdapter;
import unnamed.TimeslotSelectedEvent;
import unnamed.TimeslotUtils;

public class TimeSlotActivity extends BaseActivity implements TimeslotAdapter.Listener {

    @BindView(R.id.timeSlotToolbar)
    public Toolbar timeslotToolbar;

    @BindView(R.id.recyclerView_timeslots)
    public RecyclerView timeSlotRecyclerView;

    /**
     * Row to preselect; stays 0 unless selectCurrentTimeslot runs.
     */
    public int selectedIndex;
    public Timeslot selectedTimeslot;
    /**
     * Starts as an empty response so setUpAdapter still has an object to read when the intent
     * carries no matching extra.
     */
    public GetTimeSlotsResponse timeslotResponse = new GetTimeSlotsResponse();
    // 0 for pickup, 1 for delivery
    public int orderType;

    /**
     * Read once here, so a change to the session's order type after this activity is created is
     * not seen.
     */
    public TimeSlotActivity() {
        this.orderType = MainApplication.getAppComponent().getOrderType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_slot);
        ButterKnife.bind(this);
        setUpViews();
        setUpAdapter();
    }

    public final void setUpViews() {

        setSupportActionBar(timeslotToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        if (getIntent() != null) {
            // Only the extra keyed by the current order type's string is read; any other order
            // type, or a missing extra, leaves the empty response and index 0.
            if (this.orderType == 0 && getIntent().hasExtra(getResources().getString(R.string.str_pickup))) {
                timeslotResponse = (GetTimeSlotsResponse) getIntent().getSerializableExtra(getResources().getString(R.string.str_pickup));
                selectedTimeslot = MainApplication.getAppComponent().getPickupTimeslot();
                selectCurrentTimeslot();
            } else if (this.orderType == 1 && getIntent().hasExtra(getResources().getString(R.string.str_delivery))) {
                timeslotResponse = (GetTimeSlotsResponse) getIntent().getSerializableExtra(getResources().getString(R.string.str_delivery));
                selectedTimeslot = MainApplication.getAppComponent().getDeliveryTimeslot();
                selectCurrentTimeslot();
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        timeSlotRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        timeSlotRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void setUpAdapter() {
        TimeslotAdapter adapter = new TimeslotAdapter(this, timeslotResponse.getTimeslots(), selectedIndex);
        timeSlotRecyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the slot saved in the session; when indexOf returns -1, TimeslotUtils.defaultIndex
     * chooses the row instead. For example, a saved slot at position 2 gives index 2, while a slot
     * no longer offered falls back to the default.
     */
    public final void selectCurrentTimeslot() {

        List<Timeslot> timeslots = timeslotResponse.getTimeslots();

        int index = TimeslotUtils.indexOf(timeslots, selectedTimeslot);
        selectedIndex = index != -1 ? index : TimeslotUtils.defaultIndex(timeslots);
    }

    @Override
    public void onTimeslotConfirmed() {
        // Dispatches the selection event before finishing, so other subscribers learn that a slot
        // was chosen.
        EventDispatcher.Companion.getInstance(this).dispatch(TimeslotSelectedEvent.INSTANCE);
        finish();
    }
}
