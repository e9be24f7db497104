/*
 * Shows the details of one order in an OrderDetailFragment, built from intent extras sent either
 * by the confirmation screen or by other callers. Any missing extra reaches the fragment as null,
 * or as false for the two flags. The toolbar is set as the action bar, and its up arrow behaves
 * like back. Saved state is emptied, so nothing is restored on recreation.
 */
package io.ralrinia.ca.base.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands;
import io.ralrinia.compasswidget.responses.dh2.order.Loyalty;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart;

import unnamed.BaseActivity;
import unnamed.OrderDetailFragment;

public class OrderDetailActivity extends BaseActivity
{
    //region Overridden
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        setupToolbar();

        Intent intent = getIntent();
        // Added on every onCreate with no saved-state check; the keys "brandName",
        // "isOrderConfirmation", "fromrderConfirmation" and "showSingleTimeSlot" match what
        // OrderConfirmationActivity sends.
        addFragment(OrderDetailFragment.Companion.newInstance(
                intent.getStringExtra("brandName"),
                (ShoppingCart) intent.getSerializableExtra("order_itemKey"),
                intent.getBooleanExtra("isOrderConfirmation", false),
                (Order) intent.getSerializableExtra("fromrderConfirmation"),
                (Loyalty) intent.getSerializableExtra("orderDetailsLoyalty"),
                (LocationBrands)intent.getSerializableExtra("locationBrandList"),
                intent.getBooleanExtra("showSingleTimeSlot", false)));

    }
    //endregion

    //region Saving Instance
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Clearing after the superclass writes discards everything saved, so a recreated activity
        // starts from an empty bundle.
        outState.clear();
    }
    //endregion

    //region Toolbars
    public final void setupToolbar()
    {
        Toolbar topToolbar = findViewById(R.id.orderDetailsToolbar);
        setSupportActionBar(topToolbar);
        // getSupportActionBar is non-null here because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The up arrow is handled as a back press and the event is marked consumed; other
            // items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    //endregion

}
