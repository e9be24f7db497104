/*
 * Inflates the search layout and, on every creation, puts a new fragment from
 * LocationSearchFragmentFactory into the container view, replacing any fragment already there.
 */
package io.ralrinia.ca.base.patron.location

import android.os.Bundle
import com.compass_canada.boost.R
import unnamed.BaseActivity
import unnamed.LocationSearchFragmentFactory

class LocationSearchActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.patron_activity_location_search)

        supportFragmentManager.beginTransaction()?.apply {
            replace(R.id.container, LocationSearchFragmentFactory.newInstance())
            commit()
        }
    }
}
