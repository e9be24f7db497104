/*
 * Hosts the password update form under a toolbar with a back arrow. The toolbar is bound with
 * ButterKnife after the layout is set, and the binding is released in onDestroy. The home arrow
 * acts as the back button.
 */
package io.ralrinia.ca.base.activity.profile

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.compass_canada.boost.R

import unnamed.BaseActivity
import unnamed.UpdatePasswordFragment

class UpdatePasswordActivity : BaseActivity() {

    private lateinit var unBinder: Unbinder

    @BindView(R.id.update_profile_toolbar)
    lateinit var updateProfileToolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Binding must follow setContentView, because the toolbar is looked up in the inflated
        // layout. Reading updateProfileToolbar before this line throws for an uninitialized
        // lateinit.
        unBinder = ButterKnife.bind(this)

        setSupportActionBar(updateProfileToolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        updateProfileToolbar.setNavigationContentDescription(getString(R.string.label_back))

        replaceFragment(UpdatePasswordFragment())
    }

    override fun onDestroy() {
        super.onDestroy()

        unBinder.unbind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
