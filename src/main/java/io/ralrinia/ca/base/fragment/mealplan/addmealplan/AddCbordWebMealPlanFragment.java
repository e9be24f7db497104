/*
 * Shows a web login page for adding a meal plan and captures the token that the page hands back.
 * onViewCreated runs setupWebView, which sets the toolbar, creates the presenter, wipes the web
 * view's cache and cookies, then loads the URL taken from the activity's "mealPlanDetails" extra.
 * The inner LoginWebViewClient keeps navigation inside the web view. When a load starts on the
 * validator page, it parses the query string and passes each "token" value, with the first meal
 * plan's id, to the presenter. When the presenter reports success through onCbordMealPlanAdded,
 * the fragment opens the meal plan list and finishes its activity.
 */
package io.ralrinia.ca.base.fragment.mealplan.addmealplan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.activity.mealPlan.MealPlanListActivity;
import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWebView;
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BaseFragment;
import unnamed.CbordMealPlanPresenter;
import unnamed.CbordMealPlanPresenterImpl;
import unnamed.CbordMealPlanView;
import androidx.core.content.ContextCompat;
import unnamed.Logger;
import io.ralrinia.compasswidget.utils.ToastUtils;

public class AddCbordWebMealPlanFragment extends BaseFragment implements CbordMealPlanView  {


    /**
     * Created in setupWebView and null before it, so the web client and getPresenter depend on the
     * view having been set up first.
     */
    public CbordMealPlanPresenter presenter;

    @BindView(R.id.cboard_webview)
    public WebView cboardWebView;
    @BindView(R.id.add_cbord_web_meal_plan_toolbar)
    public CompassToolBarBackPressWidget addCbordWebMealPlanToolbar;

    public Unbinder binding;

    /**
     * Used by the inner web client, which reaches the presenter through the enclosing fragment
     * instance.
     */
    public static CbordMealPlanPresenter getPresenter(AddCbordWebMealPlanFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_cbord_web_meal_plan, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
        binding = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binder after unbind keeps a repeated onDestroyView from calling unbind
        // again, which would throw.
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWebView();
    }

    public final void setupWebView() {

        addCbordWebMealPlanToolbar.showToolBar();
        // The title is the name of the first meal plan in the app-wide info; a null or empty list
        // falls back to the default title.
        addCbordWebMealPlanToolbar.setUpToolbarWithBackIconAndTitle(ContextCompat.getDrawable(MainApplication.getInstance(), R.drawable.ic_close_black_24dp),
                MainApplication.getAppComponent().getMealPlanInfo().getMealplan() == null
                        || MainApplication.getAppComponent().getMealPlanInfo().getMealplan().isEmpty()
                        ? getString(R.string.add_meal_plan_title)
                        : MainApplication.getAppComponent().getMealPlanInfo().getMealplan().get(0).getName());
        // The presenter exists before the page loads, because the web client calls into it as soon
        // as the validator URL starts loading.
        presenter = new CbordMealPlanPresenterImpl(this);

        WebSettings webSettings = cboardWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Clearing the cache and every cookie before loading means the login page opens without a
        // stored session.
        cboardWebView.clearCache(true);
        // API 22 and later remove cookies through CookieManager and flush the change to storage.
        // Older versions go through CookieSyncManager, which is started before the removal and
        // synced after it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getActivity());
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }

        if (getActivity() != null) {
            // The extra is cast and used directly, so the launching intent must carry a
            // MealPlanWebView under this key.
            MealPlanWebView mealPlanDetails = (MealPlanWebView) getActivity().getIntent().getSerializableExtra("mealPlanDetails");
            cboardWebView.loadUrl(mealPlanDetails.getUrl());
        }
        // From here on, every navigation passes through LoginWebViewClient.
        cboardWebView.setWebViewClient(new LoginWebViewClient());

        // toolbar back navigation
        addCbordWebMealPlanToolbar.onClickBackToolBar(getActivity()::finish);
    }

    @Override
    public void onCbordMealPlanAdded() {

        // The presenter callback can arrive after the fragment has left its activity, so the
        // screen change only happens while it is still attached.
        if (this.isAdded() && getActivity() != null) {
            Intent intent = new Intent(getActivity(), MealPlanListActivity.class);
            // CLEAR_TOP brings an existing list screen in the back stack forward and closes the
            // screens above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // The toast reads as the first meal plan's type, then a space, then the "added"
            // string.
            ToastUtils.showToast(getContext(), MainApplication.getAppComponent().getMealPlanInfo().getMealplan().get(0).getType() + " " + getString(R.string.added));
            getActivity().finish();
        }
    }

    public class LoginWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Only the validator page carries the token; any other URL falls to the else branch.
            if (url.contains("mobileapp_login_validator.php")) {
                try {
                    URL urlParam= new URL(url);
                    Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
                    // URL.getQuery() returns null when there is no query, and split then throws;
                    // the catch below only logs that case.
                    String[] urlParts = urlParam.getQuery().split("&");

                    for (String part : urlParts) {
                        // Example: for "token=abc" the separator is at 5, so the key is "token"
                        // and the value is "abc". For "flag=" the value is null because nothing
                        // follows the separator. For "=x" or "flag" the index is not above 0, so
                        // the whole part becomes the key with a null value.
                        int separatorIndex = part.indexOf("=");
                        // a part without a key separator is kept as it is
                        String key = separatorIndex > 0
                                ? URLDecoder.decode(part.substring(0, separatorIndex), "UTF-8") : part;
                        String value = separatorIndex > 0 && part.length() > separatorIndex + 1
                                ? URLDecoder.decode(part.substring(separatorIndex + 1), "UTF-8") : null;
                        // A repeated key collects its values in order in one list, and the
                        // LinkedHashMap keeps the keys in first-seen order.
                        if (!params.containsKey(key)) {
                            params.put(key, new LinkedList<String>());
                        }
                        List<String> values = params.get(key);
                        values.add(value);
                    }

                    Set<String> keys = params.keySet();
                    // Only the first value under "token" is submitted, and a part "token=" submits
                    // null. The meal plan id always comes from the first entry of the app-wide
                    // list.
                    for (String key : keys) {
                        if (key.equals("token")) {
                            String token = params.get(key).get(0);
                            getPresenter(AddCbordWebMealPlanFragment.this)
                                    .submitToken(
                                            MainApplication.getAppComponent().getMealPlanInfo().getMealplan().get(0).getId(),
                                    token);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, from a malformed URL or bad percent-encoding to an empty meal
                    // plan list, is logged, and the page load carries on.
                    Logger.log(e);
                }


            } else {
                super.onLoadResource(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading each requested URL in this same view and returning true keeps navigation out
            // of an external browser, so onPageStarted here sees the validator URL.
            view.loadUrl(url);
            return true;
        }
    }
}
