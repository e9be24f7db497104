/*
 * Shows the confirmation for a placed order. onCreate inflates the layout, binds the views with
 * ButterKnife, reads the Order and Brand from intent extras and then fills the screen through
 * populateHeader and updateMealPlanBalance. populateHeader calls updateTimeDetails,
 * updateDeliveryTo and updateInstructions, each of which branches on the order type, and it wires
 * the home button to the main navigation and the view-order link to OrderDetailActivity. The
 * brandName field composed in populateHeader is what the order detail screen receives. onDestroy
 * clears the app component's current order.
 */
package io.ralrinia.ca.base.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.activity.main.MainNavigation;
import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order;
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;
import io.ralrinia.compasswidget.views.ViewBasketWidget;

import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.DeliveryTimeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.LocalStorage;
import unnamed.LocaleHelper;
import io.ralrinia.compasswidget.utils.CurrencyFormatter;
import unnamed.Storage;

public class OrderConfirmationActivity extends BaseActivity
{
    //region Attributes
    @BindView(R.id.orderconfirmation_toolbar)
    public CompassToolBarBackPressWidget orderConfirmationToolbar;

    @BindView(R.id.order_txt_name)
    public AppCompatTextView txtName;

    @BindView(R.id.order_txt_pickup)
    public AppCompatTextView txtOrderTimeDetails;

    @BindView(R.id.order_txt_brandname)
    public AppCompatTextView txtBrand;

    @BindView(R.id.order_txt_brandLocation)
    public AppCompatTextView txtAddress;

    @BindView(R.id.order_txt_vieworder)
    public AppCompatTextView orderTxtViewOrder;

    @BindView(R.id.img_orderconfirmation)
    public ImageView imageOrderConfirmation;

    @BindView(R.id.order_txt_delivery_to)
    public AppCompatTextView deliveryToTextView;

    @BindView(R.id.order_txt_deliveryLocation)
    public AppCompatTextView txtDeliveryLocation;

    @BindView(R.id.order_btn_home)
    public ViewBasketWidget btnHome;

    @BindView(R.id.orderMealPlanBalance)
    public AppCompatTextView orderMealPlanBalance;

    @BindView(R.id.order_txt_deliveryInstruction)
    public AppCompatTextView orderDeliveryOrPickUpInstruction;

    public Order order;
    public Brand brand;
    public Storage presenter;
    public String brandName;
    //endregion

    //region Overridden
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // moveTaskToBack only sends the task to the background; creation continues below, so the
        // screen is fully built when the task returns.
        if (shouldMoveTaskToBack()) {
            moveTaskToBack(true);
        }


        setContentView(R.layout.activity_order_confirmation);
        // Must run after setContentView and before populateHeader, since every bound view is read
        // there.
        ButterKnife.bind(this);
        // Both extras must be present: populateHeader reads order.getRequestedDate() and
        // brand.getStyle() without null checks.
        order = (Order) getIntent().getSerializableExtra("options_key");
        brand = (Brand) getIntent().getSerializableExtra("brandObject");
        // Used only by openMainNavigation to pass the last location id.
        presenter = new LocalStorage(this);
        populateHeader();
        updateMealPlanBalance();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Runs after the screen is torn down, so the finished order is no longer held as the
        // current one.
        MainApplication.getAppComponent().setCurrentOrder(null);
    }
    //endregion

    /**
     * Opens the main navigation at the last location.
     */
    private void openMainNavigation()
    {
        Intent intent = new Intent(this, MainNavigation.class);
        // CLEAR_TOP with NEW_TASK brings an existing main navigation forward and closes the
        // screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra key is a string resource, so the receiving screen must look it up with the
        // same resource.
        intent.putExtra(getString(R.string.last_location), presenter.getLastLocation().getId());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and then opens the main navigation without the last location
        // extra that the home button sends.
        super.onBackPressed();
        Intent intent = new Intent(this, MainNavigation.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    /**
     * Description:
     * Intent Order Detail Activity and send this order as input data.
     */
    private void openOrderDetail(Order order, View view)
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // The key "fromrderConfirmation" must match the one OrderDetailActivity reads; the other
        // extras here also match its keys.
        bundle.putSerializable("fromrderConfirmation",order);
        intent.putExtra("isOrderConfirmation",true);
        intent.putExtra("brandName",brandName);
        // Single time slot is passed as true only when the config, its public config and the flag
        // are all present and true; this is the same test updateTimeDetails uses.
        if (brand.getConfig() != null && brand.getConfig().getPublicConfig() != null &&
                brand.getConfig().getPublicConfig().getShowSingleTimeSlot()) {
            intent.putExtra("showSingleTimeSlot",true);
        } else {
            intent.putExtra("showSingleTimeSlot",false);
        }
        // Merges the bundle holding the order into the intent's extras alongside the flags put
        // above.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void populateHeader()
    {
        btnHome.setViewBasket(getString(R.string.Home_CTA));
        // getRequestedDate feeds the time line, the destination feeds the delivery line and the
        // instructions feed the instruction line; each helper decides visibility from the order
        // type.
        updateTimeDetails(order.getRequestedDate());
        updateDeliveryTo(order.getOrderDetails().getDestination());
        updateInstructions(order.getOrderDetails().getInstructions());

        // The grey placeholder shows until the brand logo has loaded.
        Glide.with(this).load(brand.getStyle().getLogo())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_grey_placeholder_image))
                .into(imageOrderConfirmation);

        setupViewOrderClick(order);
        btnHome.onViewBasket(() -> openMainNavigation());
        // This local brandName shadows the field; missing values fall back to empty strings so
        // setText never receives null.
        String brandName = "";
        if (brand != null && brand.getName() != null) {
            brandName = brand.getName();
        }

        String brandAddress = "";
        if (brand != null && brand.getBrandLocationDescription() != null) {
            brandAddress = brand.getBrandLocationDescription();
        }
        txtBrand.setText(brandName);
        txtAddress.setText(brandAddress);

        this.brandName = brandName;
        // brandAddress is never null here, so a newline is always appended; a brand named "Cafe"
        // with no description yields "Cafe\n".
        if(brandAddress != null) this.brandName +="\n" + brandAddress;

        // The user's first name comes from the app component and is inserted into the greeting
        // string below.
        final String firstName =  MainApplication.getAppComponent().getUser().getName().getFirst();
        orderConfirmationToolbar.setToolbarTitle(getString(R.string.Confirmation_screen_header));
        txtName.setText(getString(R.string.Confirmation_screen_msg2,firstName));
    }

    public final void updateMealPlanBalance()
    {
        // The balance line is shown only when the meal plan, the transaction and its balance are
        // all present; otherwise the view is removed from the layout.
        if (order.getMealPlan() != null && order.getMeta().getTransaction() != null && order.getMeta().getTransaction().getBalance() != null)
        {
            orderMealPlanBalance.setText(getString(R.string.orderMealPlanNameWithBalance,
                    order.getMealPlan().getName(),
                    CurrencyFormatter.format(order.getMeta().getTransaction().getBalance())));
            orderMealPlanBalance.setVisibility(View.VISIBLE);
        }
        else
        {
            orderMealPlanBalance.setVisibility(View.GONE);
        }
    }


    public final void updateDeliveryTo(String deliveryTo)
    {
        // The order type is compared case-insensitively against "delivery".
        if (order.getOrderDetails().getOrderType().equalsIgnoreCase("delivery"))
        {
            // Shown only for delivery orders; pickup and scan-and-go orders hide it with GONE.
            deliveryToTextView.setVisibility(View.VISIBLE);
            deliveryToTextView.setText(getString(R.string.str_order_confirmation_screen_delivery_to, deliveryTo));
        }
        else
        {
            deliveryToTextView.setVisibility(View.GONE);
        }
    }

    public final void updateInstructions(String instruction)
    {
        // Delivery shows the passed instruction; other types show the pickup instruction from meta
        // when there is one, or hide the view.
        if (order.getOrderDetails().getOrderType().equalsIgnoreCase("delivery"))
        {
            orderDeliveryOrPickUpInstruction.setVisibility(View.VISIBLE);
            orderDeliveryOrPickUpInstruction.setText(instruction);
        }
        else if(order.getMeta() != null && order.getMeta().getPickUpInstruction() != null)
        {
            orderDeliveryOrPickUpInstruction.setVisibility(View.VISIBLE);
            orderDeliveryOrPickUpInstruction.setText(order.getMeta().getPickUpInstruction().toString());
            // The delivery location view is hidden only in this pickup branch; the other branches
            // leave it as the layout set it.
            txtDeliveryLocation.setVisibility(View.GONE);
        }
        else
        {
            orderDeliveryOrPickUpInstruction.setVisibility(View.GONE);
        }
    }

    /**
     * Parses an ISO date-time with offset, moves it to the device's default zone, formats it as
     * "h:mma" in the app locale and lowercases it; for example, a local time of 13:05 becomes
     * "1:05pm" in an English locale.
     */
    public final String formatTime(String regularTime)
    {
        return String.format("%s",
                LocalTime.ofInstant(ZonedDateTime.parse(regularTime, DateTimeFormatter.ISO_DATE_TIME).toInstant(), ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("h:mma").withLocale(LocaleHelper.getLocale()))).toLowerCase(Locale.ROOT);
    }

    public final void updateTimeDetails(String regularTime)
    {
        if (order.getOrderDetails().getOrderType().equalsIgnoreCase("delivery"))
        {
            // Parses the requested date with the default ISO zoned format and uses it together
            // with the order duration to get the delivery end time.
            ZonedDateTime dateTime = ZonedDateTime.parse(order.getRequestedDate());
            String endTime = DeliveryTimeHelper.getEndTime(order.getOrderDetails().getDuration(), dateTime);
            if(brand.getConfig() != null && brand.getConfig().getPublicConfig() != null &&
                    brand.getConfig().getPublicConfig().getShowSingleTimeSlot()) {
                // With a single time slot only the start time is shown; otherwise the text is
                // "start-end", for example "1:05pm-1:35pm".
                txtOrderTimeDetails.setText(getString(R.string.str_confirmation_screen_delivery, formatTime(regularTime).toLowerCase(Locale.ROOT)));
            } else {
                txtOrderTimeDetails.setText(getString(R.string.str_confirmation_screen_delivery, formatTime(regularTime).toLowerCase(Locale.ROOT) + "-" + endTime.toLowerCase(Locale.ROOT)));
            }
        }
        else if (order.getOrderDetails().getOrderType().equalsIgnoreCase("scan_and_go"))
        {
            // Scan-and-go orders show the time the order was placed; any type other than delivery
            // or scan_and_go falls through to the pickup text.
            txtOrderTimeDetails.setText(getString(R.string.place_on_arg, formatTime(regularTime)));
        }
        else
        {
            txtOrderTimeDetails.setText(getString(R.string.Confirmation_screen_pickup, formatTime(regularTime)));
        }
    }

    public final void setupViewOrderClick(Order order)
    {
        // The listener captures the order passed in, so the detail screen receives the same order
        // this screen shows.
        orderTxtViewOrder.setOnClickListener(view -> {
            openOrderDetail(order, view);
        });
    }
}
