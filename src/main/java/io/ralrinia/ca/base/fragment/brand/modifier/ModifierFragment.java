/*
 * Shows one menu item's option groups, lets the user pick modifiers and a quantity, and sends the
 * result to the cart API as an add, an update or a delete. The state comes from the hosting
 * BrandModifierActivity in onCreate. onViewCreated then builds the header, the option list and the
 * bottom button. Each modifier toggle or counter press changes selectedModifiers or quantity,
 * which drive the shown price and whether the button is enabled. A button press checks brand
 * status, menu hours and basket conflicts before calling updateCart or createCart.
 * handleCartResponse stores the returned cart app-wide and either opens the basket screen or
 * finishes the activity. While scrolling, a sticky sub-header shows the current option group's
 * label and selection rule.
 */
package io.ralrinia.ca.base.fragment.brand.modifier;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.compass_canada.boost.R;

import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity;
import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity;
import io.ralrinia.compasswidget.responses.dh2.InputItemOrder.InputItem;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenuHour;
import io.ralrinia.compasswidget.responses.dh2.deletecart.DeleteCart;
import io.ralrinia.compasswidget.responses.dh2.menu.Item;
import io.ralrinia.compasswidget.responses.dh2.menu.Menu;
import io.ralrinia.compasswidget.responses.dh2.menu.OptionsGroup;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.CartItemsRequest;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.RequestItem;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart;
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings;
import io.ralrinia.compasswidget.views.CompassItemModifierCounter;
import io.ralrinia.compasswidget.views.CompassItemModifierHeader;
import io.ralrinia.compasswidget.views.ViewBasketWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddItemEvent;
import unnamed.Analytics;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.CartSession;
import androidx.core.content.ContextCompat;
import unnamed.ConfirmationDialog;
import unnamed.DecreaseQuantityEvent;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.EditDecreaseQuantityEvent;
import unnamed.EditIncreaseQuantityEvent;
import unnamed.EditModifierEvent;
import unnamed.ErrorDialogFragment;
import unnamed.ErrorMapper;
import unnamed.IncreaseQuantityEvent;
import unnamed.LoadingDialog;
import unnamed.LocalStorage;
import unnamed.Logger;
import unnamed.ModifierAdapter;
import io.ralrinia.compasswidget.utils.CurrencyFormatter;
import unnamed.RemoveItemEvent;
import unnamed.SelectModifierEvent;
import unnamed.Storage;
import unnamed.UpdateItemEvent;

/**
 * The host activity must be both a BrandModifierActivity and a HeaderCallback, because onCreate
 * casts getActivity() to each type; any other host throws ClassCastException there.
 */
public class ModifierFragment extends BaseFragment {

    @BindView(R.id.recyclerView_modifier)
    public RecyclerView recyclerViewModifier;

    @BindView(R.id.stickyHeaderLayout)
    public LinearLayout stickyHeaderLayout;

    @BindView(R.id.header_divider)
    public View headerDivider;

    @BindView(R.id.modifier_place_order)
    public ViewBasketWidget bottomViewButton;

    public AppCompatTextView subHeaderTitle;
    public AppCompatTextView subHeaderNote;
    public AppCompatTextView subHeaderRequired;

    public CompassItemModifierHeader header;
    public ModifierAdapter adapter;

    /**
     * In add mode an empty group is inserted at index 0 of this item's options, so the real option
     * groups are read from index 1 onward by updateHeader and findSectionOffset.
     */
    public Item item;
    /**
     * Keyed by modifier id, so selecting the same id twice keeps one entry. In edit mode it is
     * seeded from the cart entry's stored choices, and handleCartResponse attaches it to the
     * returned cart entry.
     */
    public final Map<String, Item> selectedModifiers = new HashMap<>();
    public ShoppingCart cart;
    public Menu menu;
    public Brand brand;
    public Unbinder unbinder;
    public boolean isEditing;
    /**
     * Overwritten from the parent activity in onCreate; the minus button never lets it fall below
     * 1, and it multiplies the price in updatePrice.
     */
    public int quantity = 1;
    /**
     * Position of the edited entry in cart.getItems(); it is also used to pick the matching entry
     * from the server's response in handleCartResponse.
     */
    public int selectedIndex;
    public int stickyHeaderHeight;
    /**
     * Last first-visible adapter position seen by the scroll listener; 0 means the list is at its
     * top, where updateHeader hides the sticky header and restores the default title.
     */
    public int scrollOffset = 0;
    public BrandMenu brandMenu;
    public String basketMessage;
    public GlobalSettings globalSettings;

    /**
     * Used as the Context for string, colour and plural lookups in updateHeader and for
     * CartSession in addItemToCart and handleCartResponse.
     */
    public final MainApplication app = MainApplication.getInstance();
    public HeaderCallback headerCallback;
    /**
     * Created in onAttach and cleared whenever the cart becomes empty after a delete or is
     * replaced through the conflict dialog.
     */
    public Storage contextHelper;

    public static ModifierFragment newInstance() {
        return new ModifierFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach is the first callback that has a Context, so local storage is ready before
        // onCreate and every later step runs.
        contextHelper = new LocalStorage(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives activity recreation with its fields intact, and onCreate is
        // not called again for the retained instance.
        setRetainInstance(true);
        // This cast runs before the null check below, so the host activity must already be
        // attached when onCreate is called.
        headerCallback = (HeaderCallback) getActivity();
        headerCallback.setTitle(getString(R.string.Item_screen_header));

        if (getActivity() != null) {
            BrandModifierActivity parent = (BrandModifierActivity) getActivity();
            isEditing = parent.modifyMode;
            cart = parent.cart;
            selectedIndex = parent.position;
            menu = parent.menu;
            brand = parent.brand;
            quantity = parent.quantity;
            item = parent.selectedItem;
            brandMenu = parent.currentBrandMenu;
            // Settings are fetched per brand id; the calorie display flag read here controls the
            // header and the adapter.
            globalSettings = MainApplication.getAppComponent().getGlobalSettings(brand.getId());
            basketMessage = parent.alertMessage;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_modifier_recyclerview, container, false);

        // Fills every @BindView field from the inflated view; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, v);

        subHeaderTitle = v.findViewById(R.id.modifier_sub_header_title);
        subHeaderNote = v.findViewById(R.id.modifier_sub_header_note);
        subHeaderRequired = v.findViewById(R.id.modifier_sub_header_required);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupHeader must run first, because setupRecyclerView passes the header to the adapter
        // and reads the item's options after the placeholder group is inserted.
        setupHeader();
        setupRecyclerView();
        updateCtaText();
        updateCtaState();
        updatePrice();

        // The bottom widget's click goes to onCtaClicked, which chooses between updating, adding
        // to, or replacing the cart.
        bottomViewButton.onViewBasket(this::onCtaClicked);
    }

    /**
     * Fills the header from the item and attaches the counter and delete listeners. The remove
     * button is visible only in edit mode.
     */
    public final void setupHeader() {
        header = new CompassItemModifierHeader(getContext());
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setItemModifierName(item.getLabelEn());
        if (item.getDescription() != null && !item.getDescription().toString().equals("")) {
            header.setItemModifierDescription(item.getDescription().toString());
        }
        String calories = item.getNutrition().getCaloriesAmount();
        // Calories show only when the amount is non-empty, the setting allows it, and the text
        // does not contain "-1". For example, "250" is shown, while "-1" or "-10" hides the
        // calorie line.
        if (!TextUtils.isEmpty(calories) && !calories.contains("-1") && globalSettings.isDisplayCalories()) {
            header.setItemModifierCalorieValueAndContentDescription(getString(R.string.Item_calories, calories),
                    getString(R.string.label_calories_with_param, calories));
        } else {
            header.hideCalorie();
        }

        if (isEditing) {
            header.showRemoveItem();
        } else {
            header.hideRemoveItem();
        }

        // The disclaimer needs both the calorie setting and non-empty brand disclaimer text.
        // Otherwise it is hidden and its text is reset to an empty string.
        if (globalSettings.isDisplayCalories() && !TextUtils.isEmpty(brand.getCanadianCalorieDisclaimer())) {
            header.toggleCalorieVisibility(true);
            header.setCalorieDisclaimerText(brand.getCanadianCalorieDisclaimer());
        } else {
            header.toggleCalorieVisibility(false);
            header.setCalorieDisclaimerText("");
        }

        setupCounter();
        setupDeleteButton();
    }

    /**
     * In add mode an empty group is prepended to the options. In edit mode the earlier picks are
     * copied from the cart entry at selectedIndex, so they appear selected and are priced.
     */
    public final void setupRecyclerView() {
        if (!isEditing) {
            addEmptyOptionsGroup();
        } else {
            // A cart entry may carry no stored choices; putAll runs only when it does, leaving the
            // map empty otherwise.
            if (cart.getItems().get(selectedIndex).getAssociateChoosenOptions() != null) {
                selectedModifiers.putAll(cart.getItems().get(selectedIndex).getAssociateChoosenOptions());
            }
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter, divider and scroll listener are created only when a Context exists; without
        // one, adapter stays null.
        if (getContext() != null) {
            recyclerViewModifier.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            // Selection changes in the adapter call back into onModifierChanged, which keeps
            // selectedModifiers, the price and the button state in step.
            adapter = new ModifierAdapter(getContext(), globalSettings.isDisplayCalories(), item.getOptions(), header,
                    (position, item, isSelected) -> onModifierChanged(position, item, isSelected));
            recyclerViewModifier.setAdapter(adapter);
            recyclerViewModifier.setLayoutManager(layoutManager);

            // Before layout this height can be 0, which is why onScrolled reads the measured
            // height again on every scroll.
            stickyHeaderHeight = stickyHeaderLayout.getHeight();

            RecyclerView.OnScrollListener rvScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    stickyHeaderHeight = stickyHeaderLayout.getMeasuredHeight();

                    // Push the sticky header up while the next section header scrolls into it
                    View child = layoutManager.findViewByPosition(findSectionOffset(scrollOffset) + 1);
                    // The position one past findSectionOffset's row count is the next section's
                    // first row. For example, with a first group of 3 children and scrollOffset 2,
                    // findSectionOffset returns 4, so row 5 is checked. The row is null when not
                    // laid out, and the instanceof test then skips it.
                    if (child instanceof LinearLayout) {
                        // While the next section's row is still below the sticky header, the
                        // header stays at 0. Otherwise it shifts up by the overlap: with height
                        // 120 and child top 80, setY(-40).
                        if (child.getTop() > stickyHeaderHeight && stickyHeaderLayout.getTop() >= 0) {
                            stickyHeaderLayout.setY(0);
                        } else {
                            stickyHeaderLayout.setY(-(stickyHeaderHeight - child.getTop()));
                        }
                    }

                    // scrollOffset tracks layoutManager.findFirstVisibleItemPosition(). The header text is rebuilt only when
                    // that value changes, and the push offset then resets to 0 for the new
                    // section.
                    if (scrollOffset != layoutManager.findFirstVisibleItemPosition()) {
                        scrollOffset = layoutManager.findFirstVisibleItemPosition();
                        updateHeader();
                        stickyHeaderLayout.setY(0);
                    }
                }
            };

            recyclerViewModifier.addOnScrollListener(rvScrollListener);
        }
    }

    /**
     * Walks the groups from index 1, adding each group's child count plus one row. It stops at the
     * first group whose running total passes scrollOffset - 1. With groups of 3 and 2 children and
     * scrollOffset 6: i=1 gives 4, and 6-1-4=1 is not negative; i=2 gives 7, and 6-1-7=-1, so
     * group 2 is shown. If no group matches, group 1 is used.
     */
    public final void updateHeader() {
        if (scrollOffset != 0) {
            // While scrolled away from the top, the screen title becomes the item's label; the
            // else branch restores the default title.
            headerCallback.setTitle(item.getLabel().toString());
            stickyHeaderLayout.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            int sectionIndex = 1;
            int runningOffset = 0;

            for (int i = 1; i < item.getOptions().size(); i++) {
                runningOffset += item.getOptions().get(i).getChildList().size() + 1;
                if (scrollOffset - 1 - runningOffset < 0) {
                    sectionIndex = i;
                    break;
                }
            }

            OptionsGroup optionsGroup = item.getOptions().get(sectionIndex);
            subHeaderTitle.setText(optionsGroup.getLabel().toString());

            // A mandatory group's label changes colour once the group reports a selection;
            // optional groups always use the same colour.
            if (optionsGroup.isMandatory()) {
                subHeaderRequired.setText(app.getString(R.string.Item_modifier_required));
                if (optionsGroup.isSelected()) {
                    subHeaderRequired.setTextColor(ContextCompat.getColor(app, R.color.supplementary_color3));
                } else {
                    subHeaderRequired.setTextColor(ContextCompat.getColor(app, R.color.secondary_color3));
                }
            } else {
                subHeaderRequired.setText(app.getString(R.string.Item_modifier_optional));
                subHeaderRequired.setTextColor(ContextCompat.getColor(app, R.color.supplementary_color3));
            }

            // The status chooses the note. Optional groups pluralise on max, single or exact
            // mandatory groups on min, and the X-to-Y range pluralises on min while passing both
            // min and max. Any other status leaves the previous note text in place.
            switch (optionsGroup.getStatus()) {
                case OPTIONAL_SINGLE:
                case OPTIONAL_MULTIPLE:
                    subHeaderNote.setText(app.getResources().getQuantityString(R.plurals.Item_modifier_optional_message,
                            optionsGroup.getMax().intValue(), optionsGroup.getMax()));
                    break;
                case MANDATORY_SINGLE:
                case MANDATORY_X:
                    subHeaderNote.setText(app.getResources().getQuantityString(R.plurals.Item_modifier_required_message,
                            optionsGroup.getMin().intValue(), optionsGroup.getMin()));
                    break;
                case MANDATORY_X_TO_Y:
                    subHeaderNote.setText(app.getResources().getQuantityString(R.plurals.Item_modifier_required_x_to_y,
                            optionsGroup.getMin().intValue(), optionsGroup.getMin(), optionsGroup.getMax()));
                    break;
                case UNLIMITED:
                    subHeaderNote.setText(app.getString(R.string.Item_modifier_optional_unlimited));
                    break;
            }
        } else {
            headerCallback.setTitle(getString(R.string.Item_screen_header));
            stickyHeaderLayout.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The button is disabled while any mandatory group has no selection; the loop stops at the
     * first such group.
     */
    public final void updateCtaState() {
        boolean disable = false;
        for (OptionsGroup group : item.getOptions()) {
            if (group.isMandatory() && !group.isSelected()) {
                disable = true;
                break;
            }
        }
        bottomViewButton.disableCTA(disable);
    }

    /**
     * With showAlertDialog false, no dialog appears here. When unavailable, validateAvailability
     * has already written the closed or hours-ended text, so the add or update label is set only
     * when available.
     */
    public final void updateCtaText() {
        if (validateAvailability(false)) {
            if (isEditing) {
                bottomViewButton.setViewBasket(getString(R.string.Item_screen_CTA_update));
            } else {
                bottomViewButton.setViewBasket(getString(R.string.Item_screen_CTA_add));
            }
        }
    }

    /**
     * Starts from the item's computed price, adds each selected modifier's price and multiplies by
     * quantity. For example, 5.00 + 0.75 + 1.25 = 7.00, and with quantity 2 the button shows 14.00
     * formatted; with no modifiers it is 5.00 × quantity.
     */
    public final void updatePrice() {
        double price = item.getComputedPrice().getAmount();

        List<Item> items = new ArrayList<>(selectedModifiers.values());

        // The loop variable shadows the item field, so inside the loop item means a modifier, not
        // the configured item.
        for (Item item : items) {
            price += item.getPrice().getAmount();
        }

        price = price * quantity;
        bottomViewButton.setPrice(CurrencyFormatter.format(price));
    }

    /**
     * Shows the starting quantity and its accessibility text, then installs listeners that change
     * quantity, refresh both texts, reprice, and track analytics.
     */
    public final void setupCounter() {
        header.getCompassItemModifierCounter().setItemModifierNumberAndContentDescription(String.valueOf(quantity),
                getString(R.string.label_quantity_of_item_with_param, String.valueOf(quantity)));
        header.getCompassItemModifierCounter().updateQuantityStepperContentDescription(
                getString(R.string.label_quantity_of_item_with_param, String.valueOf(quantity)));
        header.getCompassItemModifierCounter().setCounterListener(new CompassItemModifierCounter.OnModifier() {
            @Override
            public void onMinus() {
                // Clamped at 1, so pressing minus at 1 keeps 1 but still refreshes the text and
                // price.
                quantity = quantity <= 1 ? 1 : quantity - 1;
                header.getCompassItemModifierCounter().setItemModifierNumberAndContentDescription(String.valueOf(quantity),
                        getString(R.string.label_quantity_of_item_with_param, String.valueOf(quantity)));
                header.getCompassItemModifierCounter().updateQuantityStepperContentDescription(
                        getString(R.string.label_quantity_of_item_with_param, String.valueOf(quantity)));
                updatePrice();

                // A decrease that ends on 1, including a press while already at 1, sends no
                // analytics event.
                if (quantity != 1) {
                    if (isEditing) {
                        Analytics.Companion.getInstance(getContext()).track(EditDecreaseQuantityEvent.INSTANCE);
                    } else {
                        Analytics.Companion.getInstance(getContext()).track(DecreaseQuantityEvent.INSTANCE);
                    }
                }
            }

            @Override
            public void onPlus() {
                // No upper bound is applied here; the price simply scales with the new quantity.
                quantity++;
                header.getCompassItemModifierCounter().setItemModifierNumberAndContentDescription(String.valueOf(quantity),
                        getString(R.string.label_quantity_of_item_with_param, String.valueOf(quantity)));
                header.getCompassItemModifierCounter().updateQuantityStepperContentDescription(
                        getString(R.string.label_quantity_of_item_with_param, String.valueOf(quantity)));
                updatePrice();

                if (isEditing) {
                    Analytics.Companion.getInstance(getContext()).track(EditIncreaseQuantityEvent.INSTANCE);
                } else {
                    Analytics.Companion.getInstance(getContext()).track(IncreaseQuantityEvent.INSTANCE);
                }
            }
        });
    }

    /**
     * The delete control lives in the header and is shown only in edit mode by setupHeader.
     */
    public final void setupDeleteButton() {
        header.deleteItemModifierCounter().setOnClickListener(this::onDeleteItemClicked);
    }

    /**
     * Builds the cart request from the menu and brand ids, the item id, label and quantity, plus
     * one InputItem per selected modifier under its parentLabel. Two modifiers from the same group
     * become two InputItems with the same label. In edit mode the cart entry's index is carried so
     * that entry is targeted, and options stay unset when nothing is selected.
     */
    public final RequestItem buildRequestItem() {
        RequestItem requestItem = new RequestItem();
        requestItem.setMeta(new RequestItem.Meta(menu.getId(), brand.getId()));
        if (isEditing) {
            requestItem.setIndex(cart.getItems().get(selectedIndex).getIndex());
        }
        requestItem.setId(item.getId());
        requestItem.setQuantity(quantity);
        requestItem.setLabel(item.getLabel());

        List<Item> modifiers = new ArrayList<>(selectedModifiers.values());
        List<InputItem> inputItems = new ArrayList<InputItem>();
        for (Item modifier : modifiers) {
            ArrayList<Item> tempItems = new ArrayList<Item>() {{
                add(modifier);
            }};
            InputItem inputItem = new InputItem(modifier.parentLabel, tempItems);
            inputItems.add(inputItem);
        }
        if (!inputItems.isEmpty()) {
            requestItem.setOptions(inputItems);
        }
        return requestItem;
    }

    /**
     * Disables the delete control to block repeated taps and bails out, re-enabled, if a loading
     * dialog is already showing. It then sends a delete for the cart entry at selectedIndex, using
     * that entry's quantity, label, id and index.
     */
    private void onDeleteItemClicked(View v) {
        header.deleteItemModifierCounter().setEnabled(false);

        Activity activity = getActivity();
        if (activity != null) {
            LoadingDialog loading = ((BaseActivity) activity).getLoadingDialog();
            if (loading != null && loading.isShowing()) {
                header.deleteItemModifierCounter().setEnabled(true);
                return;
            }
        }

        Analytics.Companion.getInstance(getContext()).track(RemoveItemEvent.INSTANCE);
        final io.ralrinia.compasswidget.responses.dh2.deletecart.Item deleteObj = io.ralrinia.compasswidget.responses.dh2.deletecart.Item.getInstance();
        deleteObj.setQuantity(cart.getItems().get(selectedIndex).getQuantity());
        deleteObj.setLabel(cart.getItems().get(selectedIndex).getLabel());
        deleteObj.setId(cart.getItems().get(selectedIndex).getId());
        deleteObj.setIndex(cart.getItems().get(selectedIndex).getIndex());

        DeleteCart deleteCart = new DeleteCart(new ArrayList<io.ralrinia.compasswidget.responses.dh2.deletecart.Item>() {{
            add(deleteObj);
        }});


        ApiClient.getInstance().deleteCartItems(cart.getId(), deleteCart, selectedIndex, true, new ApiCallback<ShoppingCart>() {
            @Override
            public void onSuccess(ShoppingCart response) {

                Activity activity = getActivity();
                // The returned cart is stored first; an empty result is then cleared app-wide and
                // in local storage.
                MainApplication.getAppComponent().setCart(response);

                if (response.getItems().isEmpty()) {
                    MainApplication.getAppComponent().clearCart();
                    contextHelper.clear();
                }
                if (activity != null) {
                    Intent intent = new Intent(activity, BasketAndCheckoutActivity.class);
                    // The host's startFromPauseMode flag is forwarded to the basket screen as an
                    // intent extra.
                    if (((BaseActivity) activity).startFromPauseMode) {
                        intent.putExtra("startFromPauseMode", true);
                    }
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing basket activity in the task is
                    // brought forward and the activities above it are finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    if (header != null) {
                        header.deleteItemModifierCounter().setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only ApiException errors are mapped to a message; any other failure only
                // re-enables the delete control.
                if (throwable instanceof ApiException) {
                    showError(ErrorMapper.map((ApiException) throwable));
                }
                if (getActivity() != null) {
                    if (header != null) {
                        header.deleteItemModifierCounter().setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Takes one of three paths. Editing an existing cart sends an update. Adding to an existing
     * cart runs conflict checks first. Without a cart, a new cart is created, including when
     * isEditing is true but cart is null.
     */
    public final void onCtaClicked() {
        if (isEditing && cart != null) {
            updateCartItems();
            Analytics.Companion.getInstance(getContext()).track(UpdateItemEvent.INSTANCE);
        } else if (!isEditing && cart != null) {
            boolean isSameMenuAndBrand = isSameMenuAndBrand();

            // Conflict when the cart is for another menu or brand and does not share this brand's
            // marketplace. For example, cart brand B on menu M1 while adding from B's menu M2
            // gives the same-brand day-part dialog; a different brand gives basketMessage with a
            // new-basket title.
            if (!isSameMenuAndBrand && !isSameMarketPlace()) {
                String message;

                if (cart.getBrand().equals(brand.getId())) {
                    BrandMenu brandMenu = null;
                    if (cart.getItems().size() > 0) {
                        // The cart's current day part is the selected menu of the first cart
                        // entry's brand. If none is found, an empty label goes into the message.
                        for (BrandMenu menu2 : cart.getItems().get(0).getAssociateBrand().getBrandMenus()) {
                            if (menu2.isSelected()) {
                                brandMenu = menu2;
                                break;
                            }
                        }
                    }
                    message = getString(R.string.day_part_conflict_body, brandMenu == null ? "" : brandMenu.getLabel().toString(), this.brandMenu.getLabel().toString());
                } else {
                    message = basketMessage;
                }

                String title = cart.getBrand().equals(brand.getId()) ? getString(R.string.day_part_conflict_title) : getString(R.string.start_new_basket);

                showConflictDialog(title,
                        message,
                        getString(cart.getBrand().equals(brand.getId()) ? R.string.day_part_conflict_new : R.string.new_basket));
            } else {
                String brandId = brand.getId();
                String menuId = menu.getId();
                List<Item> itemList = cart.getItems();
                // The basket already holds an item of this brand from another menu (day part)
                boolean found = false;
                // Cart entries without an associated brand or menu throw here. The exception is
                // logged, and found keeps the value reached before the failing entry.
                try {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).getAssociateBrand().getId().equals(brandId)) {
                            if (!itemList.get(i).getAssociateMenu().getId().equals(menuId)) {
                                found = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.log("Error: %s", e.getMessage());
                }
                if (found) {
                    // Names the cart's menu through brand.getCurrentMenu and this fragment's
                    // brandMenu, then offers to start a new basket.
                    String message = getString(R.string.day_part_conflict_body, brand.getCurrentMenu(cart.getMenu()).getLabel().toString(), brandMenu.getLabel().toString());
                    showConflictDialog(getString(R.string.day_part_conflict_title),
                            message,
                            getString(R.string.day_part_conflict_new));
                } else {
                    // The add event is tracked here because updateCartItems sends no analytics
                    // itself.
                    Analytics.Companion.getInstance(getContext()).track(AddItemEvent.INSTANCE);
                    updateCartItems();
                }
            }
        } else {
            addItemToCart();
        }
    }

    /**
     * The positive button clears the app cart and local storage, then creates a fresh cart with
     * addItemToCart; the negative button only dismisses. Because the dialog cannot be cancelled,
     * the user must pick one. It is shown only while a fragment manager exists.
     */
    public final void showConflictDialog(String title, String message, String positiveText) {
        ConfirmationDialog dialog = new ConfirmationDialog(getActivity(), title,
                message, positiveText, getString(R.string.Error_empty_basket_cancel), (dialog1, which) ->
        {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    MainApplication.getAppComponent().clearCart();
                    contextHelper.clear();
                    addItemToCart();
                    dialog1.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog1.dismiss();
                    break;
            }
        });

        dialog.setCancelable(false);

        if (getFragmentManager() != null) {
            dialog.showDialog();
        }
    }

    /**
     * Inserts an empty group at index 0 of the item's options, in place, so loops that start at
     * index 1 skip it.
     */
    public final void addEmptyOptionsGroup() {
        OptionsGroup optionsGroup = new OptionsGroup();
        optionsGroup.setItems(new ArrayList<>());
        item.getOptions().add(0, optionsGroup);
    }

    /**
     * Validates with dialogs enabled, then posts to the existing cart. The cart index is sent only
     * when editing and is -1 for an add.
     */
    public final void updateCartItems() {
        if (validateAvailability(true)) {
            final RequestItem requestItem = buildRequestItem();

            ApiClient.getInstance().updateCart(cart.getId(), new CartItemsRequest(requestItem), isEditing, isEditing ? selectedIndex : -1, true, new ApiCallback<ShoppingCart>() {
                @Override
                public void onSuccess(ShoppingCart response) {
                    handleCartResponse(response);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (throwable instanceof ApiException) {
                        showError(ErrorMapper.map((ApiException) throwable));
                    }
                }
            });
        }
    }

    /**
     * Validates with dialogs enabled, then creates a new cart from the menu, brand, marketplace
     * and request item. The delivery flag is true when the session order type is 1. The add event
     * is skipped in edit mode.
     */
    public final void addItemToCart() {
        if (validateAvailability(true)) {
            if (!isEditing) {
                Analytics.Companion.getInstance(getContext()).track(AddItemEvent.INSTANCE);
            }
            RequestItem requestItem = buildRequestItem();

            ApiClient.getInstance().createCart(menu.getId(), brand.getId(), CartSession.getInstance(app).getOrderType() == 1, brand.getMarketPlaceId(), requestItem, new ApiCallback<ShoppingCart>() {
                @Override
                public void onSuccess(ShoppingCart response) {
                    handleCartResponse(response);
                }

                @Override
                public void onError(Throwable throwable) {
                    if (throwable instanceof ApiException) {
                        showError(ErrorMapper.map((ApiException) throwable));
                    }
                }
            });
        }
    }

    // Row count up to the end of the section that contains the given adapter position
    public final int findSectionOffset(int scrollPosition) {
        // With groups of 3 and 2 children and scrollPosition 5: i=1 gives 4, and 4-5 is negative;
        // i=2 gives 7, and 7-5≥0, so 7 is returned. A position past every section returns the
        // starting value 1.
        int sectionIndex = 1;
        int runningOffset = 0;

        for (int i = 1; i < item.getOptions().size(); i++) {
            runningOffset += item.getOptions().get(i).getChildList().size() + 1;
            if (runningOffset - scrollPosition >= 0) {
                sectionIndex = runningOffset;
                break;
            }
        }
        return sectionIndex;
    }



    /**
     * Finds the returned cart entry for this item: in add mode by the rule below, in edit mode by
     * selectedIndex. It attaches the menu, brand and chosen modifiers so a later edit can restore
     * them, stores the cart, and then navigates.
     */
    public final void handleCartResponse(ShoppingCart response) {
        Item childItem = null;
        if (!isEditing) {
            // The newly added item is the one not yet linked to a brand or options
            for (Item item : response.getItems()) {
                if (item.getAssociateBrand() == null && item.getAssociateChoosenOptions() == null) {
                    childItem = item;
                    break;
                }
            }
        } else {
            // Assumes the server keeps the edited entry at the same position in its returned list.
            childItem = response.getItems().get(selectedIndex);
        }

        if (childItem != null) {
            childItem.setAssociateMenu(menu);
            childItem.setAssociateBrand(brand);
            childItem.setAssociateChoosenOptions(selectedModifiers);
        }

        // Order type 1 is written as "delivery"; every other value is written as "pickup".
        if (CartSession.getInstance(app).getOrderType() == 1) {
            response.is.type = "delivery";
        } else {
            response.is.type = "pickup";
        }

        MainApplication.getAppComponent().setCart(response);
        cart = MainApplication.getAppComponent().getCart();

        // The network callback can arrive after the fragment is detached. The cart is still
        // stored, but no navigation happens.
        if (getActivity() == null) {
            return;
        }
        // After an edit the basket screen is brought forward; after an add the modifier activity
        // simply finishes.
        if (isEditing) {
            Intent intent = new Intent(getActivity(), BasketAndCheckoutActivity.class);
            if (((BaseActivity) getActivity()).startFromPauseMode) {
                intent.putExtra("startFromPauseMode", true);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
        } else {
            getActivity().finish();
        }
    }

    /**
     * False whenever the brand has no marketplace id, so brands outside a marketplace never match.
     */
    public final boolean isSameMarketPlace() {
        return brand.getMarketPlaceId() != null && brand.getMarketPlaceId().equals(cart.getMarketPlaceId());
    }

    /**
     * True only when the cart's menu id and brand id both equal this fragment's.
     */
    public final boolean isSameMenuAndBrand() {
        return menu.getId().equals(cart.getMenu()) && cart.getBrand().equals(brand.getId());
    }

    /**
     * Fails when the brand is closed for the current order type: 0 checks pickup status, 1 checks
     * delivery status, and other types skip this check. For brands with more than one menu, it
     * also checks the first hour window of the current menu. On failure it rewrites the button
     * text, disables it, optionally shows a dialog, and returns false.
     */
    public final boolean validateAvailability(boolean showAlertDialog) {
        int type = MainApplication.getAppComponent().getOrderType();
        if (type == 0) {
            if (brand.getPickupStatus().status.equals(Brand.BrandStatus.CLOSED.status)) {
                showBrandClosed();
                showBrandHoursError(showAlertDialog);
                return false;
            }
        } else if (type == 1) {
            if (brand.getDeliveryStatus().status.equals(Brand.BrandStatus.CLOSED.status)) {
                showBrandClosed();
                showBrandHoursError(showAlertDialog);
                return false;
            }
        }

        if (brand.getBrandMenus().size() > 1 && brandMenu != null) {
            List<BrandMenuHour> times = brandMenu.getHours();
            // Builds local midnight at the start of tomorrow, the latest start a menu window may
            // have and still count as available.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.DATE, 1);
            Date date = calendar.getTime();

            if (!times.isEmpty()) {
                // Only the first window is consulted, as millisecond timestamps. For example, a
                // window from 11:00 to 14:00 today fails at 15:00 because now is past its end, and
                // a window starting after tomorrow's midnight fails because it starts too late.
                if (new Date().getTime() >= times.get(0).getEndTime() || times.get(0).getStartTime() > date.getTime()) {
                    bottomViewButton.setViewBasket(getString(R.string.hours_ended, brandMenu.getLabel().toString()));
                    bottomViewButton.disableCTATimeBased();
                    if (showAlertDialog) {
                        showErrorDialog(getString(R.string.day_part_mod_hours_title, brandMenu.getLabel().toString()),
                                getString(R.string.day_part_mod_hours_body, brandMenu.getLabel().toString(), brand.getName()));
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Replaces the button text with the closed message and applies the time-based disable.
     */
    public final void showBrandClosed() {
        bottomViewButton.setViewBasket(getString(R.string.brand_closed, brand.getName()));
        bottomViewButton.disableCTATimeBased();
    }

    /**
     * The dialog is shown only on a user action; the startup check in updateCtaText passes false.
     */
    public final void showBrandHoursError(boolean showAlertDialog) {
        if (showAlertDialog) {
            showErrorDialog(getString(R.string.day_part_mod_brand_title, brand.getName()),
                    getString(R.string.day_part_mod_brand_body, brand.getName()));
        }
    }

    public final void showErrorDialog(String title, String message) {
        // Skipped when the fragment is not added, since showing the dialog needs this fragment's
        // manager.
        if (isAdded() && getFragmentManager() != null) {
            ErrorDialogFragment dialogFragment = ErrorDialogFragment.newInstance(title, message, false);
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.show(getFragmentManager(), "ErrorDialog");
        }
    }

    /**
     * Redraws the whole list, adds or removes the modifier by id, and then re-evaluates the button
     * state and price. Edit mode and add mode send different analytics events.
     */
    private void onModifierChanged(int position, Item item, boolean isSelected) {
        adapter.notifyDataSetChanged();

        if (isSelected) {
            selectedModifiers.put(item.getId(), item);
        } else {
            selectedModifiers.remove(item.getId());
        }
        updateCtaState();
        updatePrice();

        if (isEditing) {
            Analytics.Companion.getInstance(getContext()).track(EditModifierEvent.INSTANCE);
        } else {
            Analytics.Companion.getInstance(getContext()).track(SelectModifierEvent.INSTANCE);
        }
    }

    /**
     * Implemented by the host activity so this fragment can change the screen title while
     * scrolling.
     */
    public interface HeaderCallback {
        void setTitle(String title);
    }
}
