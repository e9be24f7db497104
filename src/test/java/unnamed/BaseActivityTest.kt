/*
 * Runs a minimal BaseActivity subclass under Robolectric to check what BaseActivity adds to any
 * screen: the loading overlay it shows when the application posts a message, fragment placement,
 * and pause-mode handling. Messages go through the main looper, so each test idles the looper
 * before checking the result.
 */
package unnamed

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What every screen gets from BaseActivity: the loading overlay driven by the app's messages, and fragment placement. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class Host : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the views and dialogs created afterwards
            // use it. The FrameLayout gives showFragment the frame_layout container it fills.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.frame_layout })
        }
    }

    @Test
    fun postedMessagesShowTheOverlayUntilHidden() {
        val screen = Robolectric.buildActivity(Host::class.java).setup().get()
        MainApplication.getInstance().postMessage("Saving your card")
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog is reached through the screen, so this also checks that the posted message
        // reached this activity.
        val overlay = screen.getLoadingDialog()
        assertNotNull(overlay)
        assertTrue(overlay!!.isShowing)
        assertEquals("Saving your card",
            overlay.findViewById<android.widget.TextView>(R.id.textView_loading_message)!!.text.toString())

        MainApplication.getInstance().hideLoadingOverlay()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(overlay.isShowing)
        // Hiding the overlay both dismisses the dialog and drops the screen's reference to it.
        assertNull(screen.getLoadingDialog())
    }

    @Test
    fun messagesReachOnlyTheScreenInFront() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        // Pausing first leaves no screen in front, so the message should show nothing.
        controller.pause()
        MainApplication.getInstance().postMessage("Loading")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().getLoadingDialog())
    }

    @Test
    fun fragmentsGoInTheScreenContainerUnderTheirClassName() {
        val screen = Robolectric.buildActivity(Host::class.java).setup().get()
        val first = Fragment()
        screen.showFragment(first)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(first, screen.supportFragmentManager.findFragmentById(R.id.frame_layout))
        // The tag is the fragment's simple class name, which here is Fragment.
        assertEquals(first, screen.supportFragmentManager.findFragmentByTag("Fragment"))
    }

    @Test
    fun pauseModeComesFromTheIntentAndSendsTheTaskBack() {
        val intent = android.content.Intent(MainApplication.getInstance(), Host::class.java)
            .putExtra(BaseActivity.EXTRA_START_FROM_PAUSE_MODE, true)
        val screen = Robolectric.buildActivity(Host::class.java, intent).setup().get()
        assertTrue(screen.startFromPauseMode)
        // The intent extra alone sets pause mode. The second screen, launched without the extra,
        // keeps its task in front.
        assertTrue(screen.shouldMoveTaskToBack())
        assertFalse(Robolectric.buildActivity(Host::class.java).setup().get().shouldMoveTaskToBack())
    }
}
