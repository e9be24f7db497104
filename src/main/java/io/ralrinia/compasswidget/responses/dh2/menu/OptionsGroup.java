/*
 * Holds one menu option group parsed by Gson: its items, label, the min and max number of items a
 * user may pick, and the choices made so far. getMin and getMax fill in missing bounds, clamp them
 * and store the result back in the fields. getStatus, isMandatory, isSingleChoiceOption and
 * isSelected all derive from those two getters. When min may still be null, getMin must run before
 * getMax, because getMax compares the raw min field.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class OptionsGroup implements Serializable {

    public enum OptionStatus {
        UNLIMITED,
        MANDATORY_SINGLE,
        OPTIONAL_SINGLE,
        MANDATORY_X_TO_Y,
        OPTIONAL_MULTIPLE,
        MANDATORY_X

    }

    @SerializedName("items")
    private List<Item> items;

    @SerializedName("label")
    private Localized label;

    @SerializedName("min")
    private Integer min;

    @SerializedName("max")
    private Integer max;

    /**
     * Starts as a random UUID string, so a group built in code still has a distinct id;
     * setOptionId or a JSON "id" value replaces it.
     */
    @SerializedName("id")
    private String optionId = UUID.randomUUID().toString();
    private String groupName;
    private String groupItemId;

    /**
     * Only its size is read here, by isSelected.
     */
    public ArrayList<Integer> selectedOptionList = new ArrayList<>();
    private String menuId;


    public List<Item> getChildList() {
        return getItems();
    }

    public boolean isInitiallyExpanded() {
        return true;
    }

    public String getGroupItemId() {
        return groupItemId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * When items is null the result is an immutable empty list, so callers must not add to it.
     */
    public List<Item> getItems() {
        // this can be null
        return items == null ? Collections.<Item>emptyList() : items;
    }

    public Localized getLabel() {
        return label;
    }

    /**
     * With no max, every item may be picked, so 4 items give max 4. A max below min is raised to
     * min. Both fixes persist in the field. getStatus and isSingleChoiceOption call getMin first,
     * which replaces a null min before this comparison.
     */
    public Integer getMax() {
        if (max == null) {
            max = getItems().size();
        }

        if (min > max) {
            max = min;
        }
        return max;
    }

    public String getMenuId() {
        return menuId;
    }

    /**
     * A missing min becomes 0, and a min above the item count is capped, so min 5 with 3 items
     * becomes 3; the clamped value is stored.
     */
    public Integer getMin() {
        if (min == null) {
            min = 0;
        }

        if (min > getItems().size()) {
            min = getItems().size();
        }

        return min;
    }

    public String getOptionId() {
        return optionId;
    }

    public ArrayList<Integer> getSelectedOptionList() {
        return selectedOptionList;
    }

    /**
     * The checks run in order and the first match wins. Bounds 0 and 0 give UNLIMITED. Max 1 with
     * min 0 or 1 gives a single kind. Min 0 otherwise gives OPTIONAL_MULTIPLE. With min above 0,
     * equal bounds such as 2 and 2 give MANDATORY_X, and 1 and 3 give MANDATORY_X_TO_Y.
     */
    public OptionStatus getStatus() {
        if (getMin() == 0 && getMax() == 0) {
            return OptionStatus.UNLIMITED;
        }

        if (isMandatory() && isSingleChoiceOption()) {
            return OptionStatus.MANDATORY_SINGLE;
        }

        if (!isMandatory() && isSingleChoiceOption()) {
            return OptionStatus.OPTIONAL_SINGLE;
        }

        if (!isMandatory() && !isSingleChoiceOption()) {
            return OptionStatus.OPTIONAL_MULTIPLE;
        }

        if (isMandatory() && !isSingleChoiceOption() && getMin().equals(getMax())) {
            return OptionStatus.MANDATORY_X;
        }

        if (isMandatory() && !isSingleChoiceOption() && getMin() < getMax()) {
            return  OptionStatus.MANDATORY_X_TO_Y;
        }

        return OptionStatus.UNLIMITED;
    }

    public boolean isMandatory() {
        return getMin() > 0;
    }

    /**
     * True when the number of choices equals the item count or reaches min, so with min 0 it is
     * true even when nothing is chosen.
     */
    public boolean isSelected() {
        return (selectedOptionList.size() == getChildList().size() || selectedOptionList.size() >= getMin());
    }

    /**
     * Exactly one item may be picked, or none when min is 0.
     */
    public boolean isSingleChoiceOption() {
        return (getMin() <= 1) && (getMax() == 1);
    }

    public void setGroupItemId(String groupItemId) {
        this.groupItemId = groupItemId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLabel(Localized label) {
        this.label = label;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setSelectedOptionList(ArrayList<Integer> selectedOptionList) {
        this.selectedOptionList = selectedOptionList;
    }
}
