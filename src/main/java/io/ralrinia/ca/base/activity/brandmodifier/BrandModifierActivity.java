/*
 * Shows the modifier screen for one menu item, either a fresh item from a brand menu passed as
 * JSON or an item already in the shopping cart being edited. onCreate takes the shared cart, reads
 * the intent extras, and then either shows ModifierFragment at once or, in edit mode without a
 * stored menu, fetches the menu first. The fetched menu is deep-cloned and pruned to a single
 * group holding only the edited item. That pruned menu is attached to the cart item, whose
 * previously chosen options are re-marked as selected. The cart is published back to the
 * application component. The fragment is shown only after menu, selectedItem, currentBrandMenu and
 * alertMessage are set.
 */
package io.ralrinia.ca.base.activity.brandmodifier;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.compass_canada.boost.R;
import com.google.gson.Gson;
import com.rits.cloning.Cloner;

import io.ralrinia.ca.base.application.MainApplication;
import io.ralrinia.ca.base.fragment.brand.modifier.ModifierFragment;
import io.ralrinia.compasswidget.networks.ResponseListener;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;
import io.ralrinia.compasswidget.responses.dh2.MainBrand.BrandMenu;
import io.ralrinia.compasswidget.responses.dh2.menu.Group;
import io.ralrinia.compasswidget.responses.dh2.menu.Item;
import io.ralrinia.compasswidget.responses.dh2.menu.Menu;
import io.ralrinia.compasswidget.responses.dh2.menu.OptionsGroup;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart;
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ApiClient;
import unnamed.BaseActivity;
import unnamed.ListUtils;
import androidx.core.content.ContextCompat;
import kotlin.Pair;

public class BrandModifierActivity extends BaseActivity implements ModifierFragment.HeaderCallback {

    @BindView(R.id.brand_item_modifier_toolbar)
    public CompassToolBarBackPressWidget brandItemModifierToolbar;

    /**
     * Shared cart from the application component; readIntentExtras indexes into it, so it must be
     * set before that call.
     */
    public ShoppingCart cart;
    public BrandMenu currentBrandMenu;
    public Brand brand;
    public Item selectedItem;
    /**
     * Starts at 1 for a new item; in edit mode it takes the cart item's quantity.
     */
    public int quantity = 1;
    public Menu menu;
    public boolean modifyMode;
    /**
     * Index of the edited item in the cart's item list, used by loadMenu and applyMenuToCart.
     */
    public int position;

    /**
     * Stays empty until buildConflictMessage runs, which needs a cart with items and a known
     * brand.
     */
    public String alertMessage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_brand_modifier);
        ButterKnife.bind(this);

        brandItemModifierToolbar.setToolbarBackIcon(
                ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_dark_grey_24dp));
        brandItemModifierToolbar.onClickBackToolBar(BrandModifierActivity.this::onBackPressed);

        cart = MainApplication.getAppComponent().getShoppingCart();
        readIntentExtras(getIntent());

        // When neither branch matches (a new item whose menu extra is missing or unparsable), no
        // fragment is shown.
        if (modifyMode && menu == null) {
            loadMenu();
        } else if (menu != null) {
            // A menu built by applyMenuToCart holds one group with one item, so index [0][0] is
            // the edited item; for a menu passed as JSON it is simply the first item of the first
            // group.
            selectedItem = menu.getGroups().get(0).getItems().get(0);

            currentBrandMenu = brand != null ? brand.getCurrentMenu(menu.getId()) : null;

            if (cart != null && cart.getItems() != null && brand != null) {
                alertMessage = buildConflictMessage(cart.getItems(), brand);
            }

            showModifier();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the edited item's menu asynchronously; the request is added to disposables, and the
     * modifier appears only if applyMenuToCart succeeds in the success callback.
     */
    public final void loadMenu() {
        ShoppingCart currentCart = MainApplication.getAppComponent().getShoppingCart();

        // Prefers the cart-wide menu ID and falls back to the menu ID stored in the meta of the
        // item at position when that is null or empty.
        String currentMenuId = currentCart.getMenu();
        if (currentMenuId == null || currentMenuId.isEmpty()) {
            currentMenuId = currentCart.getItems().get(position).getMeta().getMenuId();
        }

        disposables.add(ApiClient.getInstance().fetchMenu(currentMenuId, new ResponseListener<Menu>() {
            @Override
            public void onSuccess(Menu loadedMenu) {
                if (loadedMenu != null) {
                    applyMenuToCart(loadedMenu, currentCart);
                }
            }

            // Server errors leave the screen empty, with no fragment and no message.
            @Override
            public void onResponseError(Throwable throwable) {

            }

            @Override
            public void onNoConnection(Throwable throwable) {
                showNoConnectionDialog(BrandModifierActivity.this::finishOnDialogClose);
            }
        }));
    }

    /**
     * Closing the no-connection dialog also closes the activity, because there is no menu to
     * modify.
     */
    private void finishOnDialogClose(DialogInterface dialog, int which) {
        BrandModifierActivity.this.finish();
        dialog.dismiss();
    }

    /**
     * Example: if the cart item's ID sits at group 2, item 5 of the loaded menu, the cloned group
     * keeps only item 5 and the cloned menu keeps only that group. This yields a menu of exactly
     * one group and one item, whose options are copied onto the cart item. The loaded menu itself
     * is left unchanged because only clones are pruned.
     */
    public final void applyMenuToCart(Menu menu, ShoppingCart menuCart) {
        Item selectedItem = menuCart.getItems().get(position);

        Pair<Integer, Integer> selectedItemPosition =
                findItemPosition(menu, selectedItem.getId());

        // An item that the loaded menu no longer contains ends processing silently, with nothing
        // shown.
        if (selectedItemPosition == null) return;
        Group selectedGroup = menu.getGroups().get(selectedItemPosition.getFirst());

        if (selectedGroup.getItems().isEmpty()) return;

        Group clonedAndClearedGroup = cloneGroup(selectedGroup);
        keepOnlyItem(selectedItemPosition.getSecond(), clonedAndClearedGroup);

        Menu clonedAndClearedMenu = cloneMenu(menu);
        setSingleGroup(clonedAndClearedMenu, clonedAndClearedGroup);
        this.menu = clonedAndClearedMenu;

        selectedItem.setAssociateMenu(this.menu);

        selectedItem.setOptions(
                this.menu.getGroups().get(0).getItems().get(0).getOptions());

        // Adds the empty group before restoring selections, so every restored group index already
        // accounts for the shift by one.
        addEmptyOptionsGroup(selectedItem);
        restoreChosenOptions(selectedItem);

        currentBrandMenu = brand.getCurrentMenu(this.menu.getId());

        this.selectedItem = selectedItem;
        this.cart = menuCart;

        // Publishes the updated cart back to the application component so other screens see the
        // item's new associate menu and options.
        MainApplication.getAppComponent().setShoppingCart(menuCart);

        if (this.cart != null && this.cart.getItems() != null && brand != null) {
            alertMessage = buildConflictMessage(this.cart.getItems(), brand);
        }

        showModifier();
    }

    /**
     * Cloner deep-copies the whole object graph, so pruning the copy never changes the source menu
     * or group.
     */
    @NotNull
    public final Menu cloneMenu(Menu source) {
        return new Cloner().deepClone(source);
    }

    @NotNull
    public final Group cloneGroup(Group source) {
        return new Cloner().deepClone(source);
    }

    public final void setSingleGroup(Menu clonedAndClearedMenu, Group group) {
        clonedAndClearedMenu.setGroups(
                new ArrayList<Group>() {{
                    add(group);
                }});
    }

    /**
     * The item is read from the group's current list inside the initializer, before setItems
     * replaces that list with the single-element one.
     */
    public final void keepOnlyItem(final Integer itemPosition, Group clonedAndClearedGroup) {
        clonedAndClearedGroup.setItems(new ArrayList<Item>() {{
            add(clonedAndClearedGroup.getItems().get(itemPosition));
        }});
    }

    /**
     * Scans every group with no early exit, so with duplicate IDs the last match wins. Example:
     * groups [a,b] and [c,a] searched for "a" give (1,1). Returns null when the ID is absent.
     */
    public final Pair<Integer, Integer> findItemPosition(Menu menu, String itemId) {
        List<Group> groups = menu.getGroups();

        Pair<Integer, Integer> itemPosition = null;

        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getItems().size(); j++) {
                if (groups.get(i).getItems().get(j).getId().equals(itemId)) {
                    itemPosition = new Pair<>(i, j);
                }
            }
        }
        return itemPosition;
    }

    /**
     * Inserting at index 0 moves every existing options group up one position.
     */
    public final void addEmptyOptionsGroup(Item selectedItem) {
        OptionsGroup group = new OptionsGroup();
        List<Item> itemList = new ArrayList<>();
        group.setItems(itemList);
        selectedItem.getOptions().add(0, group);
    }

    /**
     * For each stored option ID, marks the matching option as selected, copies its group label
     * onto the stored option and records the option index in the group's selectedOptionList. IDs
     * that no longer exist in the options are skipped.
     */
    public final void restoreChosenOptions(Item selectedItem) {
        if (selectedItem.getAssociateChoosenOptions() != null) {
            for (String optionId :
                    selectedItem.getAssociateChoosenOptions().keySet()) {

                Pair<Integer, Integer> position =
                        findOptionPosition(selectedItem, optionId);
                if (position == null) continue;

                Integer optionPosition = position.getSecond();
                Integer groupPosition = position.getFirst();
                OptionsGroup optionsGroup =
                        selectedItem.getOptions().get(groupPosition);

                optionsGroup.getItems().get(optionPosition).isSelected = true;

                if (selectedItem.getAssociateChoosenOptions()
                        .containsKey(optionId)) {

                    selectedItem.getAssociateChoosenOptions()
                            .get(optionId).parentLabel = optionsGroup.getLabel();
                }
                optionsGroup.selectedOptionList.add(optionPosition);
            }
        }
    }

    /**
     * Besides locating the option, this stamps every option item with its group's label as
     * parentLabel, even after a match. It returns the last (group, option) match, or null.
     */
    public final Pair<Integer, Integer> findOptionPosition(Item selectedItem, String optionId) {
        List<OptionsGroup> options = selectedItem.getOptions();

        Pair<Integer, Integer> selectedItemPosition = null;
        for (int i = 0; i < selectedItem.getOptions().size(); i++) {
            for (int j = 0; j < options.get(i).getItems().size(); j++) {
                options.get(i).getItems().get(j).parentLabel = options.get(i)
                        .getLabel();
                if (options.get(i).getItems().get(j).getId().equals(optionId)) {
                    selectedItemPosition = new Pair<>(i, j);
                }
            }
        }
        return selectedItemPosition;
    }

    public final void showModifier() {
        showFragment(ModifierFragment.newInstance());

    }

    @Override
    public void onBackPressed() {
        // Gives the current back-press handler the first chance to handle the press; the default
        // behaviour runs only when no handler is set or it returns false.
        if (backPressHandler == null || !backPressHandler.handleBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Names the brand of the first cart item and the current brand in the basket-conflict text,
     * preferring each brand's marketplace name over its label. With an empty list or a null first
     * item, the conflicting name is an empty string.
     */
    public final String buildConflictMessage(List<Item> itemList, Brand brand) {
        Item item = null;
        if (itemList.size() > 0) {
            if (itemList.get(0) != null) {
                item = itemList.get(0);
            }

        }
        String conflictingBrand = "";
        if (item != null) {
            conflictingBrand = item.getAssociateBrand().getMarketPlaceName() != null ?
                    item.getAssociateBrand().getMarketPlaceName().toString() :
                    item.getAssociateBrand().getLabel().toString();
        }

        String brandName = brand.getMarketPlaceName() != null ?
                brand.getMarketPlaceName().toString() :
                brand.getLabel().toString();
        return getString(R.string.your_basket_already_has_items, conflictingBrand, brandName);
    }

    public final void readIntentExtras(Intent intent) {
        modifyMode = intent.getBooleanExtra("bundlemodifymode", false);

        // In edit mode, an out-of-range position leaves menu and brand null and quantity at 1,
        // which sends onCreate to loadMenu.
        if (modifyMode) {
            position = intent.getIntExtra("position_key", 0);
            if (ListUtils.isValidIndex(cart.getItems(), position)) {
                Item item = cart.getItems().get(position);
                menu = item.getAssociateMenu();
                brand = item.getAssociateBrand();
                quantity = item.getQuantity();
            }
        } else {
            String brandJson = intent.getStringExtra("bundleCurrentBrand");
            String menuJson = intent.getStringExtra("bundleMenu");
            // Gson returns null for a null JSON string, so a missing extra leaves menu or brand
            // null.
            menu = new Gson().fromJson(menuJson, Menu.class);
            brand = new Gson().fromJson(brandJson, Brand.class);
        }
    }

    @Override
    public void setTitle(final String headerTitle) {
        if (!isFinishing() && brandItemModifierToolbar != null) {
            brandItemModifierToolbar.setToolbarTitle(headerTitle);
        }

    }
}
