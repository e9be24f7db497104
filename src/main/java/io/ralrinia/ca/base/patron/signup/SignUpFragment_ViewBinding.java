/*
 * Binds the sign-up screen's views into SignUpFragment and hooks its two buttons to the fragment's
 * click handlers. The constructor looks up every view by id under the root view, throwing if one
 * is missing or has the wrong type. It keeps the two clickable views so their listeners can be
 * removed later. unbind may run at most once: it nulls the stored fragment, every bound field and
 * both listeners, so afterwards the fragment holds no views and the views hold no path back to the
 * fragment.
 */
package io.ralrinia.ca.base.patron.signup;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import io.ralrinia.ca.base.patron.views.MaterialTextInputLayout;
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar;

public final class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Target of this binding; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  public SignUpFragment signUpFragment;

  /**
   * Kept only so unbind can detach the sign-in listener; the fragment's own button field is nulled
   * separately.
   */
  public View signInView;

  public View signUpView;

  public SignUpFragment_ViewBinding(final SignUpFragment signUpFragment, View source) {
    this.signUpFragment = signUpFragment;

    signUpFragment.landingToolBar = Utils.findRequiredViewAsType(source, R.id.landing_toolbar, "field 'landingToolBar'", PatronMaterialToolbar.class);
    signUpFragment.titleTextView = Utils.findRequiredViewAsType(source, R.id.sign_up_title, "field 'titleTextView'", MaterialTextView.class);
    signUpFragment.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sign_up_sub_title, "field 'subTitleTextView'", MaterialTextView.class);
    signUpFragment.firstNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_first_name, "field 'firstNameTextInputLayout'", MaterialTextInputLayout.class);
    signUpFragment.firstNameTextInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText_first_name, "field 'firstNameTextInputEditText'", TextInputEditText.class);
    signUpFragment.lastNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_last_name, "field 'lastNameTextInputLayout'", MaterialTextInputLayout.class);
    signUpFragment.lastNameTextInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText_last_name, "field 'lastNameTextInputEditText'", TextInputEditText.class);
    signUpFragment.emailTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_email_address, "field 'emailTextInputLayout'", MaterialTextInputLayout.class);
    signUpFragment.emailTextInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText_email_address, "field 'emailTextInputEditText'", TextInputEditText.class);
    signUpFragment.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout_password, "field 'passwordTextInputLayout'", MaterialTextInputLayout.class);
    signUpFragment.passwordTextInputEditText = Utils.findRequiredViewAsType(source, R.id.textInputEditText_password, "field 'passwordTextInputEditText'", TextInputEditText.class);
    signUpFragment.subscribeCheckBoxView = Utils.findRequiredViewAsType(source, R.id.sub_text_of_checkbox, "field 'subscribeCheckBoxView'", AppCompatTextView.class);
    // One lookup serves both the field and the listener; the description names both, so a missing
    // view reports what needed it.
    View view = Utils.findRequiredView(source, R.id.btn_signIn, "field 'signInButton' and method 'signInClick'");
    signUpFragment.signInButton = Utils.castView(view, R.id.btn_signIn, "field 'signInButton'", AppCompatTextView.class);
    signInView = view;
    // The debouncing listener ignores a tap that arrives right after one it has just handled, so
    // signInClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, not the field, so nulling the field in
        // unbind does not stop this call; only removing the listener does.
        signUpFragment.signInClick();
      }
    });
    // The same local is reused for the create-account button; signInView already holds the first
    // view.
    view = Utils.findRequiredView(source, R.id.button_create_account, "field 'signUpButton' and method 'onCreateAccountClicked'");
    signUpFragment.signUpButton = Utils.castView(view, R.id.button_create_account, "field 'signUpButton'", MaterialButton.class);
    signUpView = view;
    // Debounced like the sign-in button; each accepted tap invokes onCreateAccountClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        signUpFragment.onCreateAccountClicked();
      }
    });
    signUpFragment.checkBoxWithSubscribeToPromtionLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_with_subscribe_to_promotion_layout, "field 'checkBoxWithSubscribeToPromtionLayout'", LinearLayout.class);
    signUpFragment.textPrivacyNotice = Utils.findRequiredViewAsType(source, R.id.txt_privacy, "field 'textPrivacyNotice'", AppCompatTextView.class);
    signUpFragment.inputSubscribeCheckbox = Utils.findRequiredViewAsType(source, R.id.chk_subscribe_getStarted, "field 'inputSubscribeCheckbox'", CheckBox.class);
    signUpFragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_contentSignUp, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SignUpFragment target = signUpFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    signUpFragment = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to the
    // views.
    target.landingToolBar = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.firstNameTextInputLayout = null;
    target.firstNameTextInputEditText = null;
    target.lastNameTextInputLayout = null;
    target.lastNameTextInputEditText = null;
    target.emailTextInputLayout = null;
    target.emailTextInputEditText = null;
    target.passwordTextInputLayout = null;
    target.passwordTextInputEditText = null;
    target.subscribeCheckBoxView = null;
    target.signInButton = null;
    target.signUpButton = null;
    target.checkBoxWithSubscribeToPromtionLayout = null;
    target.textPrivacyNotice = null;
    target.inputSubscribeCheckbox = null;
    target.scrollView = null;

    // Listeners are removed last; both views are set in the constructor, so they are non-null here
    // as long as unbind has not run before.
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
