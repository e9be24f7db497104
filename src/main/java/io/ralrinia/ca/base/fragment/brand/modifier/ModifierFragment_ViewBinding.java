/*
 * Wires four views of the modifier layout into a ModifierFragment's fields and clears them again
 * later. The constructor looks each view up by id, and unbind() nulls those same fields. unbind()
 * may run only once per instance, because the first call drops the fragment reference and a second
 * call then throws.
 */
package io.ralrinia.ca.base.fragment.brand.modifier;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

import io.ralrinia.compasswidget.views.ViewBasketWidget;

public class ModifierFragment_ViewBinding implements Unbinder {

    public ModifierFragment fragment;

    /**
     * Each lookup is required, and with the type variant it is also type-checked, so a missing id
     * or a view of the wrong class fails here with a message naming the field.
     */
    public ModifierFragment_ViewBinding(ModifierFragment fragment, View source) {
        this.fragment = fragment;

        fragment.recyclerViewModifier = Utils.findRequiredViewAsType(source, R.id.recyclerView_modifier,
                "field 'recyclerViewModifier'", RecyclerView.class);
        fragment.bottomViewButton = Utils.findRequiredViewAsType(source, R.id.modifier_place_order,
                "field 'bottomViewButton'", ViewBasketWidget.class);
        fragment.stickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.stickyHeaderLayout, "field 'stickyHeaderLayout'",
                LinearLayout.class);
        fragment.headerDivider = Utils.findRequiredView(source, R.id.header_divider,
                "field 'headerDivider'");
    }

    @Override
    public void unbind() {
        ModifierFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.recyclerViewModifier = null;
        target.bottomViewButton = null;
        target.stickyHeaderLayout = null;
        target.headerDivider = null;
    }
}
