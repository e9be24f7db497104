/*
 * Response holding the list of Timeslot entries under the JSON key "timeslots".
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetTimeSlotsResponse implements Serializable {

    @Expose
    @SerializedName("timeslots")
    private List<Timeslot> timeslots;


    public List<Timeslot> getTimeslots() {

        // When the list is absent, a new empty list is returned on each call. Additions to it are
        // not kept by this object.
        return timeslots == null ? new ArrayList<Timeslot>() : timeslots;
    }
}
