/*
 * Looks up the time-slot list and toolbar in a source view and assigns them to the activity's
 * fields, then nulls both on unbind; findRequiredViewAsType fails if either view is absent or of
 * another type.
 */
package io.ralrinia.ca.base.activity.timeslot;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

public class TimeSlotActivity_ViewBinding implements Unbinder {
  public TimeSlotActivity target;

  public TimeSlotActivity_ViewBinding(TimeSlotActivity target, View source) {
    this.target = target;

    target.timeSlotRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_timeslots, "field 'timeSlotRecyclerView'", RecyclerView.class);
    target.timeslotToolbar = Utils.findRequiredViewAsType(source, R.id.timeSlotToolbar, "field 'timeslotToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TimeSlotActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeSlotRecyclerView = null;
    target.timeslotToolbar = null;
  }
}
