/*
 * Opens the wallet screen in the toolbar theme, backed by a new LocalWallet that the inherited
 * setup then works with.
 */
package io.ralrinia.ca.base.activity.freedompay;

import android.os.Bundle;

import com.compass_canada.boost.R;

import unnamed.BaseWalletActivity;
import unnamed.LocalWallet;

public class LocalWalletActivity extends BaseWalletActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.AppThemeToolBar);
        super.onCreate(savedInstanceState);

        localWallet = new LocalWallet();
        setupWallet(savedInstanceState);
    }

}
