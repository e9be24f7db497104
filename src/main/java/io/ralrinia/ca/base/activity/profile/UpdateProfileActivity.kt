/*
 * Hosts the profile update form using view binding rather than the base activity. It inflates the
 * layout, sets the toolbar as the action bar with a back arrow and title, and adds
 * UpdateProfileFragment on a first launch. The toolbar's home arrow routes to onBackPressed.
 */
package io.ralrinia.ca.base.activity.profile

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import com.compass_canada.boost.R

import unnamed.ActivityProfileBinding
import unnamed.UpdateProfileFragment

class UpdateProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.updateProfileToolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }

        binding.updateProfileToolbar.setNavigationContentDescription(getString(R.string.label_back))

        binding.updateProfileToolbarText.text = getString(R.string.update_profile)

        // Only on a first launch: after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            val fragment = UpdateProfileFragment()
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(binding.fragmentContainer.id, fragment, UpdateProfileFragment::class.java.getSimpleName())
            fragmentTransaction.commit()
        }

    }

    /**
     * Returns true for home so the event is not passed on; other items go to the default handling.
     */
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
