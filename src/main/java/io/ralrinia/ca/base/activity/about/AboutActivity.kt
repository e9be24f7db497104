/*
 * Shows an about page in a WebView, loading a URL from string resources, under a toolbar whose
 * close icon behaves like back.
 */
package io.ralrinia.ca.base.activity.about

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget
import unnamed.ActivityAboutBinding
import unnamed.BaseActivity

class AboutActivity : BaseActivity() {
    lateinit var binding: ActivityAboutBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.webView) {
            loadUrl(getString(R.string.about_webview_url))
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            with(settings) {
                javaScriptEnabled = true
                // Scripts may open windows without a user gesture.
                javaScriptCanOpenWindowsAutomatically = true
            }
        }

        with(binding.toolbar) {
            setToolbarTitle(getString(R.string.profile_update_about))
            setToolbarBackIcon(ContextCompat.getDrawable(this@AboutActivity, R.drawable.ic_close_black_24dp))
            onClickBackToolBar(object : CompassToolBarBackPressWidget.ToolbarBackClickInterface {
                override fun onToolbarClick() {
                    // Runs the same handling as the system back button, which closes this screen.
                    this@AboutActivity.onBackPressed()
                }
            })
        }
    }
}
