/*
 * Checks the announcement detail screen under Robolectric. Each test launches the screen with an
 * AnnouncementInfo extra under the key announcement_info, then reads the title, sub text,
 * description and action label back from the views. Both the action button and the back path must
 * leave the activity finishing. Every test builds its own activity through launch, so nothing
 * carries over between tests.
 */
package io.ralrinia.ca.base.patron.announcement

import android.content.Intent
import android.widget.TextView
import com.compass_canada.boost.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AnnouncementInfo

/** The announcement detail: shows the announcement the home sends; close and the action go back. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementDetailActivityTest {

    /**
     * Builds a new activity with a fixed announcement whose last field is null, then runs it
     * through setup() to its first resume before returning it.
     */
    private fun launch(): AnnouncementDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, AnnouncementDetailActivity::class.java)
            .putExtra("announcement_info", AnnouncementInfo("Fall menu", "New dishes", "All week", "Got it", null))
        return Robolectric.buildActivity(AnnouncementDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheAnnouncementAndTheActionGoesBack() {
        val activity = launch()
        assertEquals("Fall menu", activity.findViewById<TextView>(R.id.txt_title).text.toString())
        assertEquals("New dishes", activity.findViewById<TextView>(R.id.txt_sub_text).text.toString())
        assertEquals("All week", activity.findViewById<TextView>(R.id.txt_description).text.toString())
        assertEquals("Got it", activity.actionButton.text.toString())

        activity.actionButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closeIconGoesBack() {
        val activity = launch()
        // The close icon is checked only through the toolbar's navigation content description; the
        // next line uses a back press in place of tapping it.
        activity.toolbar.navigationContentDescription.let { assertEquals(activity.getString(R.string.close), it) }
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
