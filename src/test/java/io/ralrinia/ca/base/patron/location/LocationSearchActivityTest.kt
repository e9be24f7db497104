/*
 * Tests LocationSearchActivity with the backend seeded by HomeTestData and no saved location. Text
 * typed into the input filters the locations; the test waits on the adapter's count or on the
 * no-results view. It lays out the RecyclerView so a row view exists to click, then checks that
 * the pick is saved in LocalStorage and that MainNavigation starts with it before the screen
 * finishes.
 */
package io.ralrinia.ca.base.patron.location

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.activity.main.HomeTestData
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.application.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LocalStorage

/** Location search: a query lists the stand-in's matches; a pick becomes the current location. */
@RunWith(RobolectricTestRunner::class)
class LocationSearchActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        HomeTestData.seed(app)
        // With no location saved, the screen shows its empty state and back has no location to
        // return to.
        LocalStorage(app).setLocation(null)
    }

    private fun launch() = Robolectric.buildActivity(
        LocationSearchActivity::class.java, Intent(app, LocationSearchActivity::class.java)
    ).setup().get()

    private fun LocationSearchActivity.list() = findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun queryListsMatchesAndAPickOpensHomeForIt() {
        val activity = launch()
        // Before any query, the empty-state button shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state_button).visibility)

        activity.findViewById<EditText>(R.id.input_edit_text).setText("north")
        // Of the seeded locations, "north" matches exactly one.
        Backend.waitFor { activity.list().adapter!!.itemCount == 1 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state_button).visibility)
        // Once text is typed, the empty state hides and the clear button shows.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.input_end_image_button).visibility)

        val list = activity.list()
        // Row views exist only after measure and layout, so getChildAt(0) would be null without
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()

        // The pick is saved when the row is clicked, with no wait.
        assertEquals("loc-1", LocalStorage(app).location!!.id)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainNavigation::class.java.name, next.component?.className)
        assertEquals("loc-1", next.getStringExtra(app.getString(R.string.last_location)))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noMatchShowsNoResultsAndClearEmptiesTheQuery() {
        val activity = launch()
        val input = activity.findViewById<EditText>(R.id.input_edit_text)
        input.setText("nowhere")
        Backend.waitFor { activity.findViewById<View>(R.id.no_results_text_view).visibility == View.VISIBLE }

        // Clearing empties the text and hides the no-results message.
        activity.findViewById<ImageButton>(R.id.input_end_image_button).performClick()
        assertEquals("", input.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_results_text_view).visibility)
    }

    @Test
    fun backWithoutALocationLeavesTheScreen() {
        val activity = launch()
        // With no location saved, back finishes the screen and starts nothing.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
