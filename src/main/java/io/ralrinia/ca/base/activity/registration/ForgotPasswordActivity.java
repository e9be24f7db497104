/*
 * Hosts the forgot-password flow: on creation it sets the activity layout, then hands the screen
 * to a new forgot-password fragment through the base activity's showFragment.
 */
package io.ralrinia.ca.base.activity.registration;

import android.os.Bundle;

import com.compass_canada.boost.R;

import unnamed.BaseActivity;
import unnamed.ForgotPasswordFragment;

public class ForgotPasswordActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        showFragment(forgotPasswordFragment);
    }
}
