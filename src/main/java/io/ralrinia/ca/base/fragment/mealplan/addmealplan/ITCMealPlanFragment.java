/*
 * Hosts a WebView that sends vendor, device, token, return URL and language as a POST form to the
 * meal plan URL taken from the launching intent. While the page loads, it reads the page HTML,
 * pulls the value of a hidden input named Credential, and passes it with the first meal plan's id
 * to the presenter. The fragment views are bound and the intent extra is read in onCreateView. The
 * presenter is created in onViewCreated before the page is requested, so it exists when the
 * credential callback needs it. A successful add comes back through onMealPlanAdded, which closes
 * this screen and opens the meal plan list.
 */
package io.ralrinia.ca.base.fragment.mealplan.addmealplan;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.JsonToken;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.activity.mealPlan.MealPlanListActivity;
import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWebView;

import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import io.ralrinia.compasswidget.utils.ToastUtils;
import unnamed.BaseFragment;
import unnamed.ItcMealPlanView;
import unnamed.ItcMealPlanPresenter;
import unnamed.ItcMealPlanPresenterImpl;
import unnamed.Logger;

/**
 * Shows the ITC meal plan web page and reads the credential from it
 */
public class ITCMealPlanFragment extends BaseFragment implements ItcMealPlanView {

    /**
     * Filled by ButterKnife in onCreateView and null after unbind, which is why the page callback
     * checks it before use.
     */
    @BindView(R.id.webview_itc)
    public WebView webview_itc;
    /**
     * Kept so the bindings can be released in onDestroy; stays null if onCreateView never ran.
     */
    public Unbinder binding;
    /**
     * Created in onViewCreated and called from the credential callback once a credential has been
     * read.
     */
    public ItcMealPlanPresenter presenter;
    /**
     * Read from the activity intent extra "mealPlanDetails"; when it is absent this stays null and
     * no page is loaded.
     */
    public MealPlanWebView mealPlanWebView;

    /**
     * Called when a fragment is first attached to its context.
     *
     * @param context context of the fragment
     */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Called to do initial creation of a fragment.
     *
     * @param savedInstanceState saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater           layout inflater
     * @param container          viewgroup container
     * @param savedInstanceState saved bundle state
     * @return returns the view created
     */

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_itcmeal_plan, container, false);
        // Binding has to come before the WebView settings below, because webview_itc is only
        // assigned here.
        binding = ButterKnife.bind(this, view);
        if (getActivity() != null && getActivity().getIntent() != null) {
            mealPlanWebView = (MealPlanWebView) getActivity().getIntent().getSerializableExtra("mealPlanDetails");
        }
        // JavaScript must be on for evaluateJavascript to return the body HTML that the credential
        // is read from.
        webview_itc.getSettings().setJavaScriptEnabled(true);
        webview_itc.clearCache(true);
        webview_itc.getSettings().setDomStorageEnabled(true);
        return view;
    }

    /**
     * Here presenter is initialized
     * and the payment page is loaded when meal plan details are present
     *
     * @param view               itc mealplan view
     * @param savedInstanceState savedInstancestate
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Made before loadPaymentPage so the page callback never finds the presenter unset.
        presenter = new ItcMealPlanPresenterImpl(this);

        if (mealPlanWebView != null) {
            loadPaymentPage();
        }
    }

    /**
     * Called when the fragment is no longer in use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * Called when the fragment is no longer attached to its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Method to load the ITC web payment URL
     */
    public final void loadPaymentPage() {
        // Any exception here, such as URLEncoder.encode failing on a null value, is logged by its
        // message and the page is not posted.
        try {
            // Builds an application/x-www-form-urlencoded body in which each value is encoded, so
            // a vendor id of "A B" is sent as "VendorId=A+B"; the language comes from the device
            // locale, such as "en".
            String data = "VendorId=" + URLEncoder.encode(mealPlanWebView.getBody().getVendorId(), "UTF-8")
                    + "&DeviceId=" + URLEncoder.encode(mealPlanWebView.getBody().getDeviceId(), "UTF-8")
                    + "&Token=" + URLEncoder.encode(mealPlanWebView.getBody().getToken(), "UTF-8")
                    + "&ReturnURL=" + URLEncoder.encode(mealPlanWebView.getBody().getReturnUrl(), "UTF-8")
                    + "&Language=" + URLEncoder.encode(Locale.getDefault().getLanguage(), "UTF-8");
            // onLoadResource fires for every resource the page loads. The body HTML is therefore
            // re-read each time, and each read is checked until the credential has been found.
            webview_itc.setWebViewClient(new WebViewClient() {
                // Belongs to this client instance; once it is true, later resource loads skip
                // parsing, so the presenter is asked to add the plan only once per page load.
                private boolean credentialFound;

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    // The WebView field may already be unbound when a resource event arrives.
                    if (webview_itc != null) {
                        // evaluateJavascript hands back the outerHTML as a JSON-encoded string
                        // literal, not raw HTML, which is why the result is read with a JsonReader
                        // below.
                        webview_itc.evaluateJavascript("(function(){return window.document.body.outerHTML})();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String html) {
                                // A plain substring check on the encoded text avoids a full parse
                                // for every resource until the credential field appears.
                                if (!credentialFound && html.contains("Credential")) {
                                    JsonReader reader = new JsonReader(new StringReader(html));
                                    // Lenient mode lets the reader accept a bare top-level string
                                    // value.
                                    reader.setLenient(true);
                                    try {
                                        // A script that yields no value is reported as the JSON
                                        // literal null, and that case is skipped.
                                        if (reader.peek() != JsonToken.NULL) {
                                            if (reader.peek() == JsonToken.STRING) {
                                                // nextString turns the quoted, escaped JSON value
                                                // back into the plain page HTML that Jsoup can
                                                // parse.
                                                String pageHtml = reader.nextString();
                                                if (pageHtml != null) {
                                                    try {
                                                        org.jsoup.nodes.Document doc = Jsoup.parse(pageHtml);
                                                        Elements links = doc.select("input[name=Credential]");
                                                        // If no matching input exists, first() returns null
                                                        // and the call throws; the exception is logged and
                                                        // the flag stays false, so a later resource load
                                                        // tries again.
                                                        String credential = links.first().attr("value");
                                                        // The flag is set before the presenter call so that
                                                        // any callbacks still queued do not submit the
                                                        // credential a second time.
                                                        credentialFound = true;
                                                        webview_itc.setVisibility(View.INVISIBLE);
                                                        // Uses the id of the first meal plan in the
                                                        // application-wide meal plan data together with the
                                                        // scraped credential.
                                                        presenter.addMealPlan((MainApplication.getInstance().getMealPlanData().getMealplan().get(0).getId()), credential);
                                                    } catch (Exception e) {
                                                        Logger.logError(e);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        Logger.logError(e);
                                    } finally {
                                        try {
                                            // The reader is closed on every path, including after
                                            // a parse failure.
                                            reader.close();
                                        } catch (IOException e) {
                                            Logger.logError(e);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            });
            // Cache, history and cookies are cleared before posting, so nothing from an earlier
            // session is sent with the form.
            webview_itc.clearCache(true);
            webview_itc.clearHistory();
            // From API 22 the CookieManager removes cookies and flushes them itself; older
            // releases need CookieSyncManager to sync the removal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager cookieManager = CookieManager.getInstance();
                // A null callback means nothing is notified when the asynchronous removal
                // completes.
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            } else {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this.getContext());
                cookieSyncManager.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncManager.stopSync();
                cookieSyncManager.sync();
            }
            // The URL-encoded text is pure ASCII, so the platform charset used by getBytes does
            // not change it; postUrl sends it as the POST body.
            webview_itc.postUrl(this.mealPlanWebView.getUrl(), data.getBytes());
        } catch (Exception e) {
            Logger.log("Exception %s", e.getMessage());
        }
    }

    /**
     * Called when the meal plan was added successfully.
     */
    @Override
    public void onMealPlanAdded() {
        // Runs only while the fragment is still attached to an activity, since getActivity and
        // getString both need one.
        if (isAdded() && getActivity() != null) {
            getActivity().finish();
            Intent intent = new Intent(getActivity(), MealPlanListActivity.class);
            // CLEAR_TOP makes an existing MealPlanListActivity in the task come to the front, and
            // activities above it are closed instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // The message is the first meal plan's type, a space, then the R.string.added text.
            ToastUtils.showToast(getContext(), MainApplication.getInstance().getMealPlanData().getMealplan().get(0).getType() + " " + getString(R.string.added));
        }
    }
}
