/*
 * A Robolectric test that opens AboutActivity and checks the URL its WebView loaded, that
 * JavaScript is on, and the toolbar title. It then fetches the same URL with OkHttp from the
 * backend started in setUp, to show that the page behind it exists.
 */
package io.ralrinia.ca.base.activity.about

import android.content.Intent
import com.compass_canada.boost.R
import io.ralrinia.backend.Backend
import io.ralrinia.ca.base.application.MainApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** About: the WebView loads the about page, which the backend stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    private val app get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun setUp() {
        // start serves the page for the fetch below, and reset clears what earlier tests left.
        Backend.start()
        Backend.reset()
    }

    @Test
    fun loadsTheAboutPage() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java))
            .setup().get()
        // Robolectric's shadow records the URL passed to loadUrl instead of loading it.
        val url = shadowOf(activity.binding.webView).lastLoadedUrl
        assertEquals(app.getString(R.string.about_webview_url), url)
        assertTrue(activity.binding.webView.settings.javaScriptEnabled)
        assertEquals(app.getString(R.string.profile_update_about), activity.binding.toolbar.toolbarTitle.text.toString())

        // use closes the response once the body has been read.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            assertEquals(200, response.code())
            assertTrue(response.body()!!.string().contains("<h1>About</h1>"))
        }
    }
}
