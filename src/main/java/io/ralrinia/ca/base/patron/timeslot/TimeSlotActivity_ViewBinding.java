/*
 * Copies the time-slot screen's list, toolbar, title and disclaimer views into fields of
 * TimeSlotActivity and clears them on unbind. Each lookup is by id under the root view and throws
 * if the view is absent or not of the expected type. unbind nulls the target first, then each
 * field, and may run only once.
 */
package io.ralrinia.ca.base.patron.timeslot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;
import com.google.android.material.textview.MaterialTextView;

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

public final class TimeSlotActivity_ViewBinding implements Unbinder {
  public TimeSlotActivity timeSlotActivity;

  public TimeSlotActivity_ViewBinding(TimeSlotActivity target, View source) {
    this.timeSlotActivity = target;

    target.timeSlotRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_timeslots, "field 'timeSlotRecyclerView'", RecyclerView.class);
    target.timeslotToolbar = Utils.findRequiredViewAsType(source, R.id.timeSlotToolbar, "field 'timeslotToolbar'", PatronMaterialToolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", MaterialTextView.class);
    // The disclaimer is required like the others, so a layout without R.id.disclaimer makes
    // binding fail.
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'disclaimer'", MaterialTextView.class);
  }

  @Override
  public void unbind() {
    TimeSlotActivity target = timeSlotActivity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    timeSlotActivity = null;

    target.timeSlotRecyclerView = null;
    target.timeslotToolbar = null;
    target.title = null;
    target.disclaimer = null;
  }
}
