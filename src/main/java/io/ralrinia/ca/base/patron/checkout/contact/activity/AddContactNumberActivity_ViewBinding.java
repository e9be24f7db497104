/*
 * Binds the contact-number entry screen's toolbar, input layout, edit text and submit button onto
 * an AddContactNumberActivity, and forwards submit-button clicks to its
 * onClickOnButtonEnterContactNumber. The lookups need a root view that already holds all four ids,
 * and a missing id or mismatched type throws with the field name. The button view is also stored
 * in clickableView, which is how unbind reaches it again to remove the listener after the
 * activity's fields are nulled.
 */
package io.ralrinia.ca.base.patron.checkout.contact.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import io.ralrinia.ca.base.patron.views.MaterialTextInputLayout;
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

public final class AddContactNumberActivity_ViewBinding implements Unbinder {
  public AddContactNumberActivity target;

  public View clickableView;

  public AddContactNumberActivity_ViewBinding(final AddContactNumberActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_of_contact, "field 'toolbar'", PatronMaterialToolbar.class);
    target.textInputLayoutContactNumber = Utils.findRequiredViewAsType(source, R.id.textInputLayout_contact_number, "field 'textInputLayoutContactNumber'", MaterialTextInputLayout.class);
    target.editTextContactNumber = Utils.findRequiredViewAsType(source, R.id.textInputEditText_contact_number, "field 'editTextContactNumber'", TextInputEditText.class);
    View view = Utils.findRequiredView(source, R.id.button_enter_contact_number, "field 'buttonEnterContactNumber' and method 'onClickOnButtonEnterContactNumber'");
    target.buttonEnterContactNumber = Utils.castView(view, R.id.button_enter_contact_number, "field 'buttonEnterContactNumber'", MaterialButton.class);
    clickableView = view;
    // The debouncing listener swallows repeat clicks that arrive before it re-enables, so a double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOnButtonEnterContactNumber();
      }
    });
  }

  @Override
  public void unbind() {
    AddContactNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textInputLayoutContactNumber = null;
    target.editTextContactNumber = null;
    target.buttonEnterContactNumber = null;

    // clickableView does not depend on target, so removing the listener after the fields are
    // nulled still works. Nulling it drops the binding's last view reference.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
