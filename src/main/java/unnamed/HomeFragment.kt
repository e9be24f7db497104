/*
 * Builds the home tab's object graph each time its view is created: a hub model, the Epoxy
 * controller, the scan & go presenter and the home presenter that feeds the controller. The
 * controller's listeners map a tapped row's state to the screen to open. The RecyclerView shows
 * the controller's adapter. Once everything is wired, presenter.load fills the list, and
 * refreshView repeats that load.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager
import com.compass_canada.boost.R
import com.google.android.material.button.MaterialButton
import io.ralrinia.ca.base.adapter.HomeEpoxyController
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.ca.base.patron.ScanAndGoNavigator
import io.ralrinia.ca.base.patron.announcement.AnnouncementDetailActivity
import io.ralrinia.ca.base.patron.home.ScanAndGoStatusPresenterImpl
import io.ralrinia.ca.base.patron.multistation.MultiStationListActivity
import io.ralrinia.ca.base.patron.views.epoxy.brands.ServiceSelector

/**
 * The home tab: the current location's list (HomeEpoxyController fed by HomePresenter) and the
 * scan & go button (ScanAndGoStatusPresenterImpl). Taps open the brand's menu, the marketplace's
 * stations, the announcement's detail or the order's details.
 */
class HomeFragment : Fragment(), HubController, ScanAndGoView, ScanAndGoView.ErrorController {

    /**
     * These are set in onViewCreated. refreshView and onDestroyView check isInitialized first,
     * because they can run before the view exists.
     */
    private lateinit var controller: HomeEpoxyController
    private lateinit var presenter: HomePresenter
    private lateinit var model: HubModel
    private lateinit var scanAndGoPresenter: ScanAndGoStatusPresenterImpl
    /**
     * Cleared in onDestroyView so no view is held past the view's life. While it is null, render
     * does nothing.
     */
    private var scanAndGoButton: MaterialButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.patron_fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val activity = requireActivity()
        val apiClient = ApiClient.getInstance()
        val database: AppDatabase = DatabaseHolder.getDatabase(context.applicationContext)
        val localStorage = LocalStorage(context.applicationContext)
        val cacheManager = CacheManager.getInstance(context.applicationContext)
        // The model gets three collaborators, all built from the same API client, database and
        // local storage.
        model = HubModelImpl(
            LocationBrandsFetcherImpl(ApiDataSource(apiClient), LocationBrandsRepository(database), localStorage),
            OrdersFetcherImpl(ApiOrdersSource(apiClient), DbOrdersSource(database.orderDao()), localStorage),
            PrivateApiRepository(apiClient.privateApiCall)
        )
        val overlay = view.findViewById<ServiceSelector>(R.id.home_service_selector)
        controller = HomeEpoxyController(overlay) { event -> Logger.d("home event %s", event) }
        val stringResolver = ContextStringResolver(context)

        scanAndGoButton = view.findViewById(R.id.home_scan_and_go_button)
        // The fragment is passed twice, since it implements both ScanAndGoView and
        // ScanAndGoView.ErrorController.
        scanAndGoPresenter = ScanAndGoStatusPresenterImpl(
            this, stringResolver, this, ScanAndGoNavigator(activity), viewLifecycleOwner
        )
        scanAndGoButton?.setOnClickListener { scanAndGoPresenter.navigateToScanAndGo() }

        // The last argument passes each LocationBrands the presenter loads on to the scan & go
        // presenter. The local storage also serves as HubDataSource's cache source.
        presenter = HomePresenter(
            controller, model, HubDataSource(cacheManager, localStorage), cacheManager, stringResolver,
            DisclaimerModelBuilder(controller, "", context)
        ) { locationBrands -> scanAndGoPresenter.loadBrands(locationBrands) }

        // All listeners are registered before presenter.load at the end of this method, so rows
        // from the first load already have their handlers.
        controller.setOnBrandSelectedListener { state ->
            BrandNavigator.open(activity, state.brand, MainApplication.getInstance().remoteConfig.brandConfig)
        }
        controller.setOnMarketPlaceSelectedListener { state ->
            startActivity(
                Intent(activity, MultiStationListActivity::class.java).putExtra("extra_market_place_id", state.id)
            )
        }
        controller.setOnAnnouncementSelectedListener { state ->
            startActivity(
                Intent(activity, AnnouncementDetailActivity::class.java).putExtra(
                    "announcement_info",
                    AnnouncementInfo(state.title, state.subText, state.description, state.actionText, state.imageUrl)
                )
            )
        }
        controller.setOnOrderSelectedListener { state -> Navigator.openOrderDetails(activity, state.id, false, null, false) }

        val recyclerView = view.findViewById<RecyclerView>(R.id.home_recycler_view)
        // Epoxy's sticky header layout manager keeps rows the controller marks as sticky pinned at
        // the top while scrolling.
        recyclerView.layoutManager = StickyHeaderLinearLayoutManager(context)
        recyclerView.adapter = controller.adapter
        // Reports row visibility changes to the Epoxy models in this list.
        EpoxyVisibilityTracker().attach(recyclerView)

        presenter.load()
    }

    override fun refreshView() {
        // Before onViewCreated, presenter is uninitialized and the request is dropped. The first
        // load runs from onViewCreated itself.
        if (::presenter.isInitialized) presenter.load()
    }

    override fun onDestroyView() {
        // Disposes the model built for this view; the next onViewCreated builds a new one.
        if (::model.isInitialized) model.dispose()
        scanAndGoButton = null
        super.onDestroyView()
    }

    // region ScanAndGoView
    override fun render(state: ScanAndGoViewState) {
        // Each render sets the label and shows the button, and no path here hides it again.
        scanAndGoButton?.apply {
            text = state.label
            visibility = View.VISIBLE
        }
    }

    /**
     * FEATURE_CAMERA_ANY is true for a front, back or external camera.
     */
    override fun isCameraAvailable(): Boolean =
        requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    override fun showError(errorInfo: ScanAndGoView.ErrorInfo, listener: ScanAndGoView.ErrorListener) {
        // The positive button only closes the dialog. onError runs from the dismiss listener, so
        // it fires once however the dialog is closed.
        AlertDialog.Builder(requireContext())
            .setTitle(errorInfo.title)
            .setMessage(errorInfo.message)
            .setPositiveButton(errorInfo.buttonText) { _, _ -> }
            .setOnDismissListener { listener.onError() }
            .show()
    }
    // endregion
}
