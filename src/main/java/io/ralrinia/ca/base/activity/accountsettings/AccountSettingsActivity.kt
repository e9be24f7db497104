/*
 * Hosts a settings list in a single container and swaps in the biometric settings screen when the
 * list reports that choice through SettingsListFragment.Listener. Views are bound with Butter
 * Knife in onCreate and unbound in onDestroy, so the bound fields are valid only between those
 * calls. The first fragment is added only on a fresh start. Later screens replace it and go on the
 * back stack, so back returns to the list.
 */
package io.ralrinia.ca.base.activity.accountsettings

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.compass_canada.boost.R
import io.ralrinia.ca.base.fragment.accountsettings.BiometricSettingsFragment
import io.ralrinia.compasswidget.views.CompassToolBarBackPressWidget
import unnamed.BaseFragmentActivity
import unnamed.SettingsListFragment

/**
 * Activity allowing user to navigate through several account settings such as
 * biometrics
 */
class AccountSettingsActivity : BaseFragmentActivity(), SettingsListFragment.Listener {

    /* Toolbar */
    @BindView(R.id.account_settings_toolbar)
    lateinit var toolbar: CompassToolBarBackPressWidget

    /* Fragment container */
    @BindView(R.id.account_settings_fragment_container)
    lateinit var fragmentContainer: FrameLayout

    /* Butter Knife */
    lateinit var unbinder: Unbinder

    override fun onBiometricSettingsSelected() {
        val biometricSettingsFragment = BiometricSettingsFragment()
        // Uses the container's view id, so this must not run before onCreate has bound
        // fragmentContainer.
        replaceWithFragment(biometricSettingsFragment, fragmentContainer.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Set view and bind views */
        setContentView(R.layout.activity_account_settings)
        // This must follow setContentView so the annotated views exist to be bound. The toolbar
        // and fragmentContainer are unusable before this line.
        unbinder = ButterKnife.bind(this)

        /* Setup toolbar */
        toolbar.setUpToolbarWithBackIconAndTitle(
            ContextCompat.getDrawable(this@AccountSettingsActivity, R.drawable.ic_arrow_back_dark_grey_24dp),
            "Account Settings"
        )
        toolbar.onClickBackToolBar(object : CompassToolBarBackPressWidget.ToolbarBackClickInterface {
            override fun onToolbarClick() {
                super@AccountSettingsActivity.onBackPressed()
            }
        })

        /* Replace fragment */
        val settingsListFragment = SettingsListFragment.newInstance()
        // After recreation the fragment manager restores the existing fragments, so adding again
        // would stack a second list. In that case the instance built above is simply discarded.
        if (savedInstanceState == null) addFragment(settingsListFragment, fragmentContainer.id)
    }

    override fun onDestroy() {
        super.onDestroy()
        unbinder.unbind()
    }

    /**
     * Helper method to replace fragment in container view
     * @param fragment - fragment to replace with
     * @param containerId - id of container
     */
    fun replaceWithFragment(fragment: Fragment, containerId: Int) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(containerId, fragment)
        // The back stack entry is named after the fragment's class, so back undoes this replace
        // and restores the previous fragment.
        fragmentTransaction.addToBackStack(fragment::class.java.name)
        // commit runs asynchronously and throws if called after the activity's state has been
        // saved.
        fragmentTransaction.commit()
    }
}
