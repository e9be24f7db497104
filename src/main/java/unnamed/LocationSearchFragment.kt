/*
 * Hosts the location search screen: it inflates the layout, builds a LocationSearchViewController
 * over that view with its collaborators, and sends the system back button to it. Navigation is
 * handed over as an object: up finishes the activity, and back opens the landing for the saved
 * location or falls back to up.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import io.ralrinia.ca.base.patron.location.LocationSearchViewController

/**
 * The location search screen: its views are driven by a LocationSearchViewController. Back with
 * a saved location returns to the main screen for it; without one it leaves the screen.
 */
class LocationSearchFragment : Fragment() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it holds a controller only while the
     * view exists.
     */
    private var controller: LocationSearchViewController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.patron_fragment_location_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val context = activity.applicationContext
        val localStorage = LocalStorage(context)
        val cacheManager = CacheManager.getInstance(context)
        val navigationManager = object : NavigationManager {
            override fun navigateUp() {
                activity.finish()
            }

            override fun navigateBack() {
                // The saved location is read when back is pressed, so a location saved by a pick
                // just before back is seen; without one, back acts as up.
                val location = localStorage.location ?: return navigateUp()
                startActivity(LandingNavigator.createLocationIntent(activity, location.id))
                activity.finish()
            }
        }
        val viewController = LocationSearchViewController(
            view,
            navigationManager,
            KeyboardManager(activity),
            viewLifecycleOwner,
            LocationPermissionsManager(context),
            LocationRepository(ApiClient.getInstance()),
            LocationSearchProcessor(),
            ConnectivityManager(context),
            HubDataSource(cacheManager, localStorage),
            CachedUserRepository(cacheManager)
        )
        controller = viewController
        // Tied to the view lifecycle, so the callback goes away when the view is destroyed and a
        // new one is added when the view is recreated; it is enabled from the start, so it takes
        // every back press while the view exists.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewController.onBackPressed()
            }
        })
    }

    override fun onDestroyView() {
        controller = null
        super.onDestroyView()
    }
}
