/*
 * Menu item as deserialized by Gson: label, description, option groups of nested Items, price,
 * sale price, metadata and nutrition, plus associated menu, brand, promo and chosen options set
 * through setters. getComputedPrice picks the price to charge: an active sale price first, then
 * the promo price when the promo is available and lists this item with a discount, otherwise the
 * base price. Some getters write to fields on first use: getPrice stores a zero Price,
 * getSalePrice stores one built from the base price, and getSafeId caches id plus label. The first
 * call therefore fixes those values for later calls.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;
import io.ralrinia.compasswidget.responses.dh2.frictionless.BasketItemCorrection;
import io.ralrinia.compasswidget.responses.dh2.menuPromo.Discount;
import io.ralrinia.compasswidget.responses.dh2.menuPromo.Main;
import io.ralrinia.compasswidget.responses.dh2.menuPromo.Promo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Item implements Serializable {
    public boolean isSelected;
    @SerializedName("BasketItemCorrection")
    private BasketItemCorrection basketItemCorrection;
    @SerializedName("_index")
    private String      index;
    @SerializedName("id")
    private String      id;
    @SerializedName("label")
    private Localized   label;
    @SerializedName("description")
    private Localized   description;
    @SerializedName("reason")
    private String      refundReason;
    @SerializedName("options")
    private List<OptionsGroup> options  = new ArrayList<>();
    @SerializedName("quantity")
    private int         quantity;
    @SerializedName("is")
    private Is          is;
    private Menu        associateMenu;
    private Map<String, Item>   associateChoosenOptions;
    private Brand              associateBrand;
    private String      name;
    @SerializedName("sale_price")
    private SalePrice   salePrice;
    @SerializedName("price")
    private Price       price;
    @SerializedName("meta")
    private Meta        meta;
    @SerializedName("nutrition")
    private Nutrition   nutrition;
    private Promo       promo;
    private String      safeId;

    private Image       image;

    public Localized    parentLabel;

    public Item() {
    }

    /**
     * Linear search by id using Objects.equals, so a null target matches an entry whose id is
     * null. Returns -1 when there is no match, for example looking up "7" among ids ["3", "9"].
     */
    private int findIndex(List<Main> items, String target) {
        for (int index = 0; index < items.size(); index++) {
            if (Objects.equals(items.get(index).getId(), target)) {
                return index;
            }
        }

        return -1;
    }

    public Brand getAssociateBrand() {
        return associateBrand;
    }

    public Map<String, Item> getAssociateChoosenOptions() {
        return associateChoosenOptions;
    }

    public Menu getAssociateMenu() {
        return associateMenu;
    }

    public BasketItemCorrection getBasketItemCorrection() {
        return basketItemCorrection;
    }

    public Price getComputedPrice() {
        // getSalePrice never returns null, because it creates a SalePrice from the base price if
        // needed. An active flag of null counts as inactive.
        if (getSalePrice().getActive() != null && getSalePrice().getActive()) {
            return getSalePrice();
        }

        if (promo != null && promo.isAvailable()) {
            // hasPromoDiscount repeats the lookup from getPromoPrice. This matters because
            // getPromoPrice also returns 0.0 when no discount applies, and that must not be taken
            // as a free item. A real discount that drops the price to 0 still passes this check.
            if (hasPromoDiscount() && getPromoPrice().getAmount() >= 0) {
                return getPromoPrice();
            }
        }

        return getPrice();
    }

    /**
     * True when this item is in the promo's main list with an amount off or a percent off.
     */
    private boolean hasPromoDiscount() {
        // promo must be non-null here; the only caller, getComputedPrice, checks that first.
        List<Main> items = promo.getItems().getMain();
        int index = findIndex(items, id);
        if (index < 0) {
            return false;
        }
        Discount discount = items.get(index).getDiscount();
        return discount != null && (discount.getAmountOff() != null || discount.getPercentOff() != null);
    }

    public Localized getDescription() {
        // When missing, a new empty Localized is returned each time and not stored, so changes
        // made to it are lost.
        return description == null ? new Localized() : description;
    }

    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public String getIndex() {
        return index;
    }

    public Is getIs() {
        return is;
    }

    public Localized getLabel() {
        return label;
    }

    public String getLabelEn() {
        // Returns label.toString(), which picks English or French by the default locale, so the
        // text is not always English. Returns "" when there is no label.
        return label == null ? "" : label.toString();
    }

    public Meta getMeta() {
        return meta;
    }

    public Map<String, Localized> getModifiersIds() {
        // Maps each option item's id to the label of its group. If the same id appears in two
        // groups, the later group's label overwrites the earlier one.
        Map<String, Localized> modifiersMap = new HashMap<>();
        for (OptionsGroup optionsGroup: options) {
            for (Item item: optionsGroup.getItems()) {
                modifiersMap.put(item.getId(), optionsGroup.getLabel());
            }
        }

        return modifiersMap;
    }

    public String getName() {
        return name;
    }

    public String getNullableId() {
        return id;
    }

    public Nutrition getNutrition() {
        // A fresh empty Nutrition is returned each time and not stored; its calorie amount reads
        // as null.
        return nutrition == null ? new Nutrition() : nutrition;
    }

    public List<OptionsGroup> getOptions() {
        return options == null ? new ArrayList<>() : options;
    }

    public Price getPrice() {
        // The zero price is stored, so later calls and getSalePrice use the same object.
        if (price == null) {
            price = new Price(0.0);
            return price;
        } else {
            return price;
        }
    }

    public Promo getPromo() {
        return promo;
    }

    public Price getPromoPrice() {
        // Amount off is checked first; percent off is used only when the discount has no amount
        // off.
        if (promo != null && promo.isAvailable()) {
            List<Main> items = promo.getItems().getMain();
            if (!items.isEmpty()) {
                int index = findIndex(items, id);
                if (index >= 0) {
                    // get discount
                    Discount discount = items.get(index).getDiscount();
                    if (discount != null) {
                        // 1) get amount off
                        Float amountOff = discount.getAmountOff();
                        if (amountOff != null) {
                            // Example: price 5.00 with 1.50 off gives 3.50; with 6.00 off the
                            // result is clamped to 0. This path is not rounded to cents.
                            double amount = getPrice().getAmount() - amountOff;
                            return new Price(amount < 0 ? 0 : amount);
                        }

                        // 2) get percent off
                        Integer percentOff = discount.getPercentOff();
                        if (percentOff != null) {
                            // Example: price 8.00 at 15% off gives 8.00 - 1.20 = 6.80, and
                            // Math.round(680.0)/100.0 = 6.8. Rounding keeps two decimals, and a
                            // negative amount becomes 0.
                            double amount = getPrice().getAmount() - getPrice().getAmount() * (percentOff / 100.0);
                            return new Price(Math.round(amount < 0 ? 0 : amount * 100.0)/100.0);
                        }
                    }
                }
            }
        }

        // 0.0 also means "no applicable discount", so callers must check the promo separately, as
        // getComputedPrice does.
        return new Price(0.0);
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRefundReason() {
        return refundReason == null ? "" : refundReason;
    }

    public String getSafeId() {
        // Computed once and cached, so changing the label later does not change the id unless
        // setSafeId is called. Example: id "42" with label text "Soup" gives "42Soup". A null id
        // appends the text "null".
        if (safeId == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(id);
            if (label != null) {
                sb.append(label.toString());
            }

            safeId = sb.toString();
        }

        return safeId;
    }

    public SalePrice getSalePrice() {
        if (salePrice == null) {
            // Built from the base price on first call and stored; a later setPrice does not update
            // it.
            salePrice = new SalePrice(getPrice().getAmount());
        }

        return salePrice;
    }

    public boolean matchesBarcode(String barcode) {
        // Exact, case-sensitive match through List.contains; false when meta or its barcode list
        // is missing.
        return meta != null && meta.getBarcodes() != null && meta.getBarcodes().contains(barcode);
    }

    public void setAssociateBrand(Brand associateBrand) {
        this.associateBrand = associateBrand;
    }

    public void setAssociateChoosenOptions(Map<String, Item> associateChoosenOptions) {
        this.associateChoosenOptions = associateChoosenOptions;
    }

    public void setAssociateMenu(Menu associateMenu) {
        this.associateMenu = associateMenu;
    }

    public void setBasketItemCorrection(BasketItemCorrection basketItemCorrection) {
        this.basketItemCorrection = basketItemCorrection;
    }

    public void setDescription(Localized description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIs(Is is) {
        this.is = is;
    }

    public void setLabel(Localized label) {
        this.label = label;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNutrition(Nutrition nutrition) {
        this.nutrition = nutrition;
    }

    public void setOptions(List<OptionsGroup> options) {
        // Null is replaced by an empty list, keeping options non-null for getModifiersIds and
        // other loops.
        this.options = options == null ? new ArrayList<>() : options;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setPromo(Promo promo) {
        this.promo = promo;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setSafeId(String safeId) {
        this.safeId = safeId;
    }

    public void setSalePrice(SalePrice salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Builds an item from just an id and quantity. Every other field keeps its default, with
     * options as an empty list.
     */
    public Item(String id, int quantity) {
        this.id = id;
        this.quantity = quantity;
    }

}
