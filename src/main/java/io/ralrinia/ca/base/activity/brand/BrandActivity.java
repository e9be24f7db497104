/*
 * Shows one brand's menu: a toolbar with name, description and next pickup or delivery time, a
 * collapsible day-part selector, and a tabbed pager with one page per menu group. The brand
 * arrives as a serialized intent extra; without it, deep-link ids fetch the brand first.
 * loadBrandMenus filters the brand's menus by service mode and loads the first; loadMenu serves
 * from menuCache or fetches off the main thread, and showMenu rebuilds or refreshes the pager. The
 * first successful load builds the day-part lists once, and picking a day part reloads its menu.
 * onResume refreshes the basket button and toolbar.
 */
package io.ralrinia.ca.base.activity.brand;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.compass_canada.boost.R;
import com.google.android.material.tabs.TabLayout;

import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity;
import io.ralrinia.ca.base.patron.views.BottomSheetCTA;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Is;
import io.ralrinia.compasswidget.responses.dh2.menu.Group;
import io.ralrinia.compasswidget.responses.dh2.menu.Item;
import io.ralrinia.compasswidget.responses.dh2.menu.Menu;
import io.ralrinia.compasswidget.utils.TextViewUtils;
import io.ralrinia.compasswidget.utils.TimeUtils;
import io.ralrinia.compasswidget.utils.ToastUtils;
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.appcompat.app.ActionBar;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.Analytics;
import unnamed.BaseActivity;
import java.util.Locale;
import unnamed.ConfigManager;
import androidx.core.content.ContextCompat;
import unnamed.DatabaseHolder;
import unnamed.DayPartAnalyticsEvent;
import unnamed.DayPartFragment;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ErrorInfo;
import unnamed.ErrorMapper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.Logger;
import unnamed.MenuLocalSource;
import io.reactivex.observers.DisposableSingleObserver;
import unnamed.MenuRemoteSource;
import unnamed.MenuRepository;
import unnamed.MenuRepositoryImpl;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import unnamed.TabAnalyticsEvent;
import kotlin.Unit;

public class BrandActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.brand_activity_toolbar) public Toolbar brandActivityToolbar;
    @BindView(R.id.txt_brand_description) public AppCompatTextView brandDescription;
    @BindView(R.id.txt_brand_time) public AppCompatTextView brandTime;
    @BindView(R.id.brand_toolbar_text) public TextView brandToolbarText;
    @BindView(R.id.bottom_sheet_cta_brand) public BottomSheetCTA bottomSheetCTA;
    @BindView(R.id.guideline) public View guideline;
    @BindView(R.id.viewPager) public ViewPager viewPager;
    @BindView(R.id.brand_shadow_start) public View shadowStart;
    @BindView(R.id.brand_shadow_end) public View shadowEnd;
    @BindView(R.id.linear_day_part) public LinearLayout linearDayPart;
    @BindView(R.id.tabLayout) public TabLayout tabLayout;
    @BindString(R.string.state_open) public String open;
    @BindString(R.string.state_closed) public String closed;
    @BindString(R.string.state_preorder) public String preOrder;
    @BindView(R.id.txt_day_part_header) public AppCompatTextView dayPartHeader;
    @BindView(R.id.tabFrameLayout) public FrameLayout tabFrameLayout;

    /**
     * Three parallel lists indexed like brandMenus: setupDayParts fills them, and populateDayParts
     * reads them by the same index to label each row.
     */
    public List<String> dayPartNames;
    public List<String> dayPartStartTimes;
    public List<String> dayPartEndTimes;
    /**
     * True while the day-part list is expanded; toggleDayParts flips it and onClick sets it back
     * to false.
     */
    public boolean dayPartOpen;
    public ConfigManager appSession;
    /**
     * Both deep-link ids come from intent extras and are used only when no brand object was
     * passed.
     */
    public String deepLinkBrandId;
    public String deepLinkMenuId;
    public Brand brand;
    public Menu menu;
    /**
     * Replaced by the brand's own list in loadBrandMenus, then filtered there by service mode and
     * written back to the brand.
     */
    public List<BrandMenu> brandMenus = new ArrayList<>();
    public Unbinder binder;
    public DayPartPagerAdapter pagerAdapter;
    /**
     * Menus already loaded, keyed by menu id; loadMenu checks it before any fetch, so switching
     * back to a day part shows the stored menu without a new request.
     */
    public final Map<String, Menu> menuCache = new HashMap<>();
    /**
     * Cleared by the first successful menu load so that setupDayParts runs only once; a second run
     * would append duplicate entries to the day-part lists.
     */
    public boolean menuPending = true;

    /**
     * Each edge shadow is shown only while the tab strip can still scroll toward that edge: -1
     * tests the start and 1 tests the end.
     */
    private void updateScrollShadows(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (!tabLayout.canScrollHorizontally(-1)) {
            shadowStart.setVisibility(View.GONE);
        } else {
            shadowStart.setVisibility(View.VISIBLE);
        }
        if (!tabLayout.canScrollHorizontally(1)) {
            shadowEnd.setVisibility(View.GONE);
        } else {
            shadowEnd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds one fragment per menu group, in group order; page titles are read from the activity's
     * current menu, so that menu must match the fragments whenever titles are requested.
     */
    public class DayPartPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();

        public DayPartPagerAdapter(FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page up to the resumed
            // lifecycle state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Passes the group position as the "groupIndex" argument, replacing any arguments the
         * fragment had; Android only accepts setArguments before a fragment is added to a manager.
         */
        public void addFragment(Fragment fragment, int index) {
            Bundle bundle = new Bundle();
            bundle.putInt("groupIndex", index);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Because this reads the activity's menu field, a new menu with the same group count
            // takes over tab titles once showMenu calls notifyDataSetChanged.
            return menu.getGroups().get(position).getName();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_brand);
        initialize();
    }

    /**
     * Binds the views, reads the intent extras and remote config, creates empty day-part lists,
     * and links the tabs to the pager before loadBrandMenus starts filling that pager.
     */
    public final void initialize() {
        binder = ButterKnife.bind(this);

        brand = ((Brand) getIntent().getSerializableExtra("brandObject"));
        deepLinkBrandId = getIntent().getStringExtra("deepLinkBrandId");
        deepLinkMenuId = getIntent().getStringExtra("deepLinkMenuId");
        appSession = MainApplication.getInstance().getRemoteConfig();
        dayPartNames = new ArrayList<>();
        dayPartStartTimes = new ArrayList<>();
        dayPartEndTimes = new ArrayList<>();
        tabLayout.setupWithViewPager(viewPager);
        loadBrandMenus();

        // The scroll-change listener requires API 23; older devices hide both shadows permanently
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabLayout.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                updateScrollShadows(v, scrollX, scrollY, oldScrollX, oldScrollY);
            });
        } else {
            shadowStart.setVisibility(View.GONE);
            shadowEnd.setVisibility(View.GONE);
        }

        // Only selection sends an analytics event; unselecting or reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Analytics.tracker
                        .forContext(BrandActivity.this.getApplicationContext())
                        .track(TabAnalyticsEvent.TAB_SELECTED);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Returns the id of the menu that is both selected and whose label text equals the given name,
     * e.g. "Lunch" split from a row reading "Lunch\n(11:00 - 14:00)". Without such a match it
     * falls back to the first menu, so an empty brandMenus throws IndexOutOfBoundsException.
     */
    public final String findSelectedMenuId(String dayPart) {

        for (BrandMenu brandMenu : brandMenus) {
            if (brandMenu.getLabel().toString() != null && brandMenu.getLabel().toString().equals(dayPart) && brandMenu.isSelected()) {
                return brandMenu.getId();
            }
        }
        return brandMenus.get(0).getId();
    }


    public final void updateDeliveryTime() {

        // The status comparison ignores case; true tells the wait-time calculation to use delivery
        // slots.
        if (appSession.isOnlineOrdering() && brand.getDeliveryStatus().status.equalsIgnoreCase("open")) {

            showTimeText(Brand.calculateWaitTimeDuration(brand.timeSlots, true), true);
        } else {

            // With ordering off or delivery not open, the line shows the brand's delivery window
            // formatted for the device locale.
            brandTime.setText(getString(R.string.str_delivery_title_case,brand.calculateStartAndEndTimeForDelivery(Locale.getDefault())));
        }
    }

    public final void updatePickupTime() {

        // Same rule as updateDeliveryTime, applied to pickup status, with false selecting pickup
        // slots.
        if (appSession.isOnlineOrdering() && brand.getPickupStatus().status.equalsIgnoreCase("open"))
            showTimeText(Brand.calculateWaitTimeDuration(brand.timeSlots, false), false);
        else {

            brandTime.setText(getString(R.string.str_pickup_title_case,brand.calculateStartAndEndTimeForPickup(Locale.getDefault())));
        }
    }

    public final void showTimeText(String time, boolean isDelivery) {

        // A null time means no upcoming slot was found, which gets its own message for each mode.
        if (time == null) {
            brandTime.setText(isDelivery ? getString(R.string.no_time_slots_for_next_delivery) : getString(R.string.no_time_slots_for_next_pick_up));
        } else {
            brandTime.setText(isDelivery ? getString(R.string.next_delivery_title_with_param, time) : getString(R.string.next_pickup_title_with_param, time));
        }
    }

    /**
     * Sets the toolbar as action bar with an up arrow, fills name and optional description, then
     * picks the time line. With pickup or frictionless support plus delivery, the app's service
     * mode decides; without delivery it is pickup; delivery alone shows delivery; with none of
     * them the time text is left as it was. The three Boolean values are unboxed in the tests, so
     * a null from Is throws NullPointerException. This runs from onResume and after loadBrand, so
     * the time is refreshed on every resume.
     */
    public final void setupToolbar() {

        setSupportActionBar(brandActivityToolbar);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws at once if no support action bar was set; the later call on
        // actionBar relies on this check.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        brandToolbarText.setText(brand.getName());
        String description = brand.getBrandLocationDescription();
        if (description != null && description.length() > 0) {
            brandDescription.setVisibility(View.VISIBLE);
            brandDescription.setText(description);
        } else {

            brandDescription.setVisibility(View.GONE);
        }

        Is isSupported = brand.getIs();

        Boolean pickupSupported = isSupported.pickupSupported();
        Boolean deliveryAvailable = isSupported.deliverySupported();
        Boolean frictionlessSupported = isSupported.frictionlessSupported();

        if (pickupSupported || frictionlessSupported) {
            if (deliveryAvailable) {
                // service mode 1 is delivery
                if (MainApplication.getAppComponent().getServiceMode() == 1) {
                    updateDeliveryTime();
                } else {
                    updatePickupTime();
                }
            } else {
                updatePickupTime();
            }
        } else if (deliveryAvailable) {
            updateDeliveryTime();
        }
    }

    /**
     * Collects each menu's name and first hours entry into the day-part lists, marks the first
     * menu selected, and shows it in the header as "name\n(start - end)". With one menu or none,
     * the header is hidden, nothing is collected and no click handler is attached. If the first
     * menu's hours fail, it is not marked selected and the header text is not set.
     */
    public final void setupDayParts() {

        if (brandMenus.size() <= 1){

            dayPartHeader.setVisibility(View.GONE);

        } else {

            dayPartHeader.setVisibility(View.VISIBLE);
            for (int i = 0; i < brandMenus.size(); i++) {

                String startTime;
                String endTime;

                try {

                    // Only the first hours entry of each menu is shown; a menu without hours
                    // throws and is logged, and its row gets no times.
                    long startTimeSecond = brandMenus.get(i).getHours().get(0).getStartTime();
                    long endTimeSecond = brandMenus.get(i).getHours().get(0).getEndTime();
                    dayPartNames.add(brandMenus.get(i).getLabel().toString());
                    startTime = TimeUtils.getTimeFromDate(startTimeSecond);
                    endTime = TimeUtils.getTimeFromDate(endTimeSecond);
                    dayPartStartTimes.add(startTime);
                    dayPartEndTimes.add(endTime);
                    // Only the first menu starts selected, which matches loadBrandMenus loading
                    // brandMenus.get(0).
                    if (i == 0) {

                        brandMenus.get(0).setSelected(true);
                        dayPartHeader.setText(String.format("%s\n%s", brandMenus.get(i).getLabel().toString(),
                                String.format("(%s - %s)", startTime, endTime)));
                    }

                } catch (Exception ex) {

                    Logger.e("BRAND ACTIVITY EXCEPTION %s",ex.getMessage());
                    // populateDayParts reads the three lists by brandMenus index: keep them aligned.
                    while (dayPartNames.size() <= i) dayPartNames.add(String.valueOf(brandMenus.get(i).getLabel()));
                    while (dayPartStartTimes.size() <= i) dayPartStartTimes.add("");
                    while (dayPartEndTimes.size() <= i) dayPartEndTimes.add("");
                }
            }

            dayPartHeader.setOnClickListener(v -> toggleDayParts(v));
        }
    }

    /**
     * Pairs a failed loadBrand call's brand and menu ids with the mapped error, so the dialog
     * button can repeat that request; all three text ids come from cause.
     */
    public class ErrorWrapper implements ErrorInfo {

        public final String brandId;
        public final String menuId;
        public final ErrorInfo cause;

        public ErrorWrapper(String brandId, String menuId, ErrorInfo cause) {
            this.brandId = brandId;
            this.menuId = menuId;
            this.cause = cause;
        }

        @Override
        public int getErrorCTAId() {
            return cause.getErrorCTAId();
        }

        @Override
        public int getErrorMessageId() {
            return cause.getErrorMessageId();
        }

        @Override
        public int getErrorTitleId() {
            return cause.getErrorTitleId();
        }


    }

    /**
     * Only wrapped brand-load errors open a dialog here; any other ErrorInfo passed in shows
     * nothing.
     */
    @Override
    public void showError(ErrorInfo errorInfo) {

        if (errorInfo instanceof ErrorWrapper) {
            CompassButtonDialog dialog = new CompassButtonDialog(
                    this,
                     getString(errorInfo.getErrorTitleId()),
                     getString(errorInfo.getErrorMessageId()),
                     getString(errorInfo.getErrorCTAId()),
                    (dialog1, which) -> retryBrandLoad(errorInfo, dialog1, which)
            );
            dialog.showDialog();
        }
    }

    /**
     * The cast holds because showError attaches this handler only for ErrorWrapper values; the
     * request is repeated before the dialog is dismissed.
     */
    private void retryBrandLoad(ErrorInfo errorInfo, DialogInterface dialog, int which) {
        ErrorWrapper errorWrapper = (ErrorWrapper) errorInfo;
        loadBrand(errorWrapper.brandId, errorWrapper.menuId);
        dialog.dismiss();
    }

    /**
     * Rebuilds the pager when none exists yet or when the group count changes; otherwise it keeps
     * the existing fragments, sets each one's group index again and notifies the adapter. In both
     * branches the menu field is replaced before the pager work, because page titles read it.
     */
    public final void showMenu(Menu menu) {

        DayPartFragment dayPartFragment;

        // pagerAdapter is tested first so that this.menu, still null before any menu has been
        // shown, is not dereferenced; both are first set together, in this branch.
        if (pagerAdapter == null || menu.getGroups().size() != this.menu.getGroups().size()) {
            this.menu = menu;
            setupPager(viewPager, this.menu);
        } else {

            this.menu = menu;
            List<Group> groups = menu.getGroups();
            for (int i = 0; i < groups.size(); i += 1) {
                dayPartFragment = (DayPartFragment) pagerAdapter.getItem(i);
                dayPartFragment.setGroupIndex(i);
            }
            pagerAdapter.notifyDataSetChanged();
        }
        MainApplication.getInstance().hideLoadingOverlay();
    }

    /**
     * Creates a fresh adapter with one new fragment per group, each given its position, and hides
     * the tab area when the menu has no groups.
     */
    public final void setupPager(ViewPager pager, Menu menu) {

        pagerAdapter = new DayPartPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < menu.getGroups().size(); i += 1) {
            DayPartFragment dayPartFragment = new DayPartFragment();
            pagerAdapter.addFragment(dayPartFragment, i);
        }

        pager.setAdapter(pagerAdapter);

        if (menu.getGroups().size() < 1) {
            tabFrameLayout.setVisibility(View.GONE);
        } else {
            tabFrameLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles a tap on an expanded day-part row, whose view id is its brandMenus index as set in
     * populateDayParts. The text before the newline is the day-part name, e.g. "Lunch" from
     * "Lunch\n(11:00 - 14:00)". The header shows the full text, using the name length for
     * formatting, and the list collapses. Selection is updated before the lookup because
     * findSelectedMenuId matches only a selected menu, so the tapped row's menu is the one loaded.
     */
    @Override
    public void onClick(View v) {

        dayPartHeader.setVisibility(View.VISIBLE);
        TextView clickedItem = (TextView) v;
        String[] dayPartAndTime = clickedItem.getText().toString().split("\\n");

        dayPartHeader.setText(TextViewUtils.formatString(clickedItem.getText().toString() , dayPartAndTime[0].length()));
        linearDayPart.setVisibility(View.GONE);
        dayPartHeader.setCompoundDrawablesWithIntrinsicBounds(0 , 0, R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
        dayPartOpen = false;
        for (int i = 0; i < brandMenus.size(); i++) {

            if (i == clickedItem.getId()) {

                brandMenus.get(i).setSelected(true);
                Analytics.tracker
                        .forContext(this)
                        .track(DayPartAnalyticsEvent.DAY_PART_SELECTED);
            } else {
                brandMenus.get(i).setSelected(false);
            }

        }

        loadMenu(findSelectedMenuId(dayPartAndTime[0]));

    }

    /**
     * Hides the basket button and its guideline when there is no basket or it is empty; otherwise
     * it shows the summed quantities, e.g. items of quantity 2 and 1 show 3. The toolbar is redone
     * only once a brand exists, because a deep-linked brand may still be loading.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (MainApplication.getAppComponent().getBasket() == null) {
            bottomSheetCTA.setVisibility(View.GONE);
            guideline.setVisibility(View.GONE);
        } else if (MainApplication.getAppComponent().getBasket().getItems().size() == 0) {
            bottomSheetCTA.setVisibility(View.GONE);
            guideline.setVisibility(View.GONE);
        } else {

            bottomSheetCTA.setVisibility(View.VISIBLE);
            guideline.setVisibility(View.VISIBLE);
            int totalItem = 0;
            for (Item item : MainApplication.getAppComponent().getBasket().getItems()) {
                totalItem = totalItem + item.getQuantity();
            }
            bottomSheetCTA.setAmount(totalItem);
            bottomSheetCTA.setClickListener(view -> openBasket(view));
        }

        if (brand != null)
            setupToolbar();
    }

    private Unit openBasket(View view) {
        startActivity(new Intent(BrandActivity.this, BasketAndCheckoutActivity.class));

        return Unit.INSTANCE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // binder is set at the start of initialize, so it is null only if binding never completed.
        if (binder != null) {

            binder.unbind();
        }
    }

    /**
     * Builds the two-line row text, e.g. ("Lunch", "11:00", "14:00") gives "Lunch\n(11:00 -
     * 14:00)"; onClick relies on this newline to split the name back out.
     */
    public final String formatDayPartLabel(String name, String startTime, String endTime) {

        return String.format("%1$s\n(%2$s - %3$s)", name, startTime, endTime);
    }

    /**
     * Adds one full-width row per menu, in brandMenus order, with the view id set to the index so
     * onClick can find its menu. The selected row is bold, has another background and an up arrow,
     * and is indented 24dp; the others are plain. Text size is 14 times scaledDensity, in pixels,
     * so it follows the user's font scale; a scaledDensity of 2.0 gives 28px. Each row reads the
     * three day-part lists at its index, so they need an entry for every menu.
     */
    public final void populateDayParts() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < brandMenus.size(); i++) {

            if (!brandMenus.get(i).isSelected()) {

                AppCompatTextView dayPartRow = new AppCompatTextView(this);
                dayPartRow.setClickable(true);
                dayPartRow.setId(i);
                dayPartRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().scaledDensity * 14);
                dayPartRow.setOnClickListener(this);
                dayPartRow.setText(formatDayPartLabel(dayPartNames.get(i),dayPartStartTimes.get(i), dayPartEndTimes.get(i)));
                dayPartRow.setLayoutParams(params);
                dayPartRow.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color2));
                dayPartRow.setTextColor(ContextCompat.getColor(this, R.color.supplementary_color5));
                dayPartRow.setGravity(Gravity.CENTER);
                linearDayPart.addView(dayPartRow);

            } else {

                AppCompatTextView dayPartRow = new AppCompatTextView(this);
                dayPartRow.setClickable(true);
                dayPartRow.setCompoundDrawablesWithIntrinsicBounds(null , null, ContextCompat.getDrawable(this, R.drawable.ic_keyboard_arrow_up_black_24dp), null);
                dayPartRow.setId(i);
                dayPartRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().scaledDensity * 14);
                dayPartRow.setTypeface(Typeface.DEFAULT_BOLD);
                dayPartRow.setOnClickListener(this);
                dayPartRow.setText(formatDayPartLabel(dayPartNames.get(i),dayPartStartTimes.get(i), dayPartEndTimes.get(i)));
                dayPartRow.setLayoutParams(params);
                dayPartRow.setBackgroundColor(ContextCompat.getColor(this, R.color.supplementary_color1));
                dayPartRow.setTextColor(ContextCompat.getColor(this, R.color.supplementary_color5));

                float scale = getResources().getDisplayMetrics().density;
                dayPartRow.setPadding((int) (24 * scale), 0, 0,0);
                dayPartRow.setGravity(Gravity.CENTER);
                linearDayPart.addView(dayPartRow);
            }
        }
    }

    /**
     * Opening hides the header, then clears and rebuilds the rows so they reflect the current
     * selection; the header arrow is still updated so its icon stays in step with dayPartOpen.
     */
    private void toggleDayParts(View view) {

        if (!dayPartOpen) {

            dayPartHeader.setVisibility(View.GONE);
            linearDayPart.setVisibility(View.VISIBLE);
            linearDayPart.removeAllViews();
            populateDayParts();
            dayPartHeader.setCompoundDrawablesWithIntrinsicBounds(0 , 0, R.drawable.ic_keyboard_arrow_up_black_24dp, 0);
            dayPartOpen = true;

        } else {
            linearDayPart.setVisibility(View.GONE);
            dayPartHeader.setCompoundDrawablesWithIntrinsicBounds(0 , 0, R.drawable.ic_keyboard_arrow_down_black_24dp,0);
            dayPartOpen = false;
        }
    }

    /**
     * Keeps only the menus offered in the current service mode, writes the filtered list back to
     * the brand, and loads the first one; with none left, no menu load starts. Without a brand
     * object, the brand is fetched from the deep-link ids, which requires both ids.
     */
    public final void loadBrandMenus(){

        if (brand != null) {

            brandMenus = brand.getBrandMenus();
            // Removing through the iterator lets the same list be filtered while it is walked
            // without a ConcurrentModificationException.
            Iterator<BrandMenu> iter = brandMenus.iterator();

            while (iter.hasNext()) {

                BrandMenu menu = iter.next();

                // service mode 1 is delivery
                if (MainApplication.getAppComponent().getServiceMode() == 1) {

                    if (!menu.isDelivery()) {

                        iter.remove();
                    }

                } else {

                    if (!menu.isPickup()) {
                        iter.remove();
                    }
                }
            }

            brand.setBrandMenus(brandMenus);

            if (brandMenus.size() > 0) {

               loadMenu(brandMenus.get(0).getId());
            }

        } else if (deepLinkMenuId != null && deepLinkBrandId!= null) {

            loadBrand(deepLinkBrandId, deepLinkMenuId);
        }

    }

    /**
     * On success it stores the brand, fills the toolbar and loads menuId directly, which skips
     * loadBrandMenus: brandMenus stays empty, so setupDayParts hides the day-part header. A null
     * brand only hides the overlay. On failure, an ApiException becomes a retry dialog carrying
     * both ids, and any other error shows a toast. The subscription is added to disposables.
     */
    public final void loadBrand(String brandId, String menuId) {

        disposables.add(ApiClient.brandRepository()
                .getBrand(brandId, new ApiCallback<Brand>() {
                    @Override
                    public void onSuccess(Brand brand) {

                        MainApplication.getInstance().hideLoadingOverlay();
                        if (brand != null) {

                            BrandActivity.this.brand = brand;
                            setupToolbar();
                            loadMenu(menuId);
                        }
                    }

                    @Override
                    public void onError(Throwable cause) {

                        MainApplication.getInstance().hideLoadingOverlay();
                        if (cause instanceof ApiException) {

                            ErrorInfo errorInfo = ErrorMapper.map((ApiException) cause);
                            showError(new ErrorWrapper(
                                    brandId,
                                    menuId,
                                    errorInfo
                            ));
                        } else {

                            ToastUtils.showToast(BrandActivity.this,getString(R.string.menu_error));
                        }
                    }
                }));
    }

    /**
     * Shows a cached menu right away. Otherwise it builds a repository over a remote source and a
     * database-backed local source and asks for the menu using the brand's group and company, so
     * brand must be set. The work runs on an io thread and the result arrives on the main thread.
     */
    public final void loadMenu(String menuId){

        if (menuCache.get(menuId) != null) {

            showMenu(menuCache.get(menuId));
        } else {

            MenuRemoteSource menuRemoteSource = new MenuRemoteSource();
            MenuLocalSource menuLocalSource = new MenuLocalSource(DatabaseHolder.INSTANCE.get(getApplicationContext()));
            MenuRepository repo = new MenuRepositoryImpl(menuRemoteSource, menuLocalSource);

            Single<Menu> menuSingle = repo.getMenu(menuId, brand.getGroup(), brand.getCompany()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            DisposableSingleObserver<Menu> observer = new DisposableSingleObserver<Menu>() {

                public int callCount;

                @Override
                public void onSuccess(Menu menu) {

                    // A menu with an empty id counts as not loaded: it is neither cached nor
                    // shown, and the day parts stay unbuilt.
                    if (!menu.getId().isEmpty()) {
                        menuCache.put(menu.getId(), menu);
                        showMenu(menu);
                        if (menuPending) {
                            menuPending = false;
                            // Called after showMenu, so the first good load sets up both the pager
                            // and the day-part lists.
                            setupDayParts();
                        }
                    }

                    // For an empty-id result, the app posts its update-menu message instead of
                    // hiding the loading overlay; a good result hides the overlay here.
                    if (callCount == 0 && menu.getId().isEmpty()) {

                        MainApplication.getInstance().postMessages(new String[]{MainApplication.getInstance().getString(R.string.update_menu)});
                    } else {
                        MainApplication.getInstance().hideLoadingOverlay();
                    }
                    callCount ++;

                }

                @Override
                public void onError(Throwable cause) {

                    // An IOException is treated as a connection problem and offers a retry that
                    // calls loadMenu with the same id; any other error shows a toast. The overlay
                    // is hidden in both cases.
                    if (cause instanceof IOException) {

                        CompassButtonDialog dialog = new CompassButtonDialog(BrandActivity.this,
                                BrandActivity.this.getString(R.string.Error_Internet_connection_title),
                                BrandActivity.this.getString(R.string.error_message_internet_connection),
                                BrandActivity.this.getString(R.string.try_again),
                                (d1, which) -> retryMenuLoad(menuId, d1, which));
                        dialog.showDialog();
                    } else {

                        ToastUtils.showToast(BrandActivity.this,getString(R.string.menu_error));
                    }
                    MainApplication.getInstance().hideLoadingOverlay();
                }

                private void retryMenuLoad(String menuId, DialogInterface dialog1, int which) {
                    loadMenu(menuId);
                    dialog1.dismiss();
                }
            };
            menuSingle.subscribeWith(observer);
            // The observer is kept in disposables so it can be disposed along with the activity's
            // other subscriptions.
            disposables.add(observer);

        }


    }

}
