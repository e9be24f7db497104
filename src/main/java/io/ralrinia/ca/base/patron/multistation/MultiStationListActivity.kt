/*
 * Shows one marketplace's stations on a screen with a collapsing toolbar and a checkout button at
 * the bottom. onCreate reads the marketplace id from the launching intent and builds the
 * database-backed repositories and remote config. setupViews then assembles the model, the Epoxy
 * controller and the presenter around those objects. The activity is handed to the presenter as
 * its view and implements showMarketPlaceInfo and openBrand for it. The view model's cart summary
 * drives the checkout button, and onResume pushes the cached cart into the view model each time
 * the screen resumes.
 */
package io.ralrinia.ca.base.patron.multistation

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.compass_canada.boost.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.ca.base.patron.basket.BasketAndCheckoutActivity
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import unnamed.ContextStringResolver as AndroidStringResolver
import unnamed.BannerOffsetListener
import unnamed.BaseActivity
import unnamed.BrandLocalRepo
import unnamed.BrandNavigator
import unnamed.CacheManager
import unnamed.ConfigManager
import unnamed.DatabaseHolder
import unnamed.LocalStorage
import unnamed.LocationBrandsRepository
import unnamed.MarketPlaceInfo
import unnamed.MarketplaceLocalRepo
import unnamed.MarketplaceLocalRepoImpl
import unnamed.MultiStationListBinding
import unnamed.MultiStationListModel
import unnamed.MultiStationListView
import unnamed.MultiStationListViewModel
import unnamed.MultiStationRouter
import unnamed.RecyclerViewHelper
import unnamed.StationRepository
import unnamed.TitleOffsetListener
import unnamed.ToolbarOffsetListener
import unnamed.hide
import unnamed.show

class MultiStationListActivity : BaseActivity(), MultiStationListView {


    lateinit var multiStationListModel: MultiStationListModel
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var marketplaceLocalRepo: MarketplaceLocalRepo
    private var marketPlaceId: String? = null
    lateinit var brandLocalRepo: BrandLocalRepo
    lateinit var  appDatabase : AppDatabase
    lateinit var configurationManager : ConfigManager
    lateinit var multiStationsEpoxyController : MultiStationsEpoxyController
    private lateinit var binding: MultiStationListBinding

    /**
     * Created during field initialisation with this activity; back navigation from the toolbar
     * goes through it.
     */
    private var router = MultiStationRouter(this)

    private val viewModel: MultiStationListViewModel by viewModels()

    /**
     * Must run after onCreate has assigned binding, the two layouts, the repositories and
     * configurationManager, because it reads all of them; these lateinit fields would otherwise
     * throw on first access.
     */
    private fun setupViews() {
        // Turns off the collapsing layout's own title, so the toolbar title set in
        // showMarketPlaceInfo is the one shown.
        collapsingToolbarLayout.isTitleEnabled = false

        binding.toolbar.apply {
            setTitleTextColor(ContextCompat.getColor(this@MultiStationListActivity, android.R.color.black))
            setNavigationContentDescription(getString(R.string.label_back))
            setNavigationOnClickListener {
                router.navigateBack()
            }
        }

        appBarLayout.addOnOffsetChangedListener(TitleOffsetListener(binding))
        appBarLayout.addOnOffsetChangedListener(ToolbarOffsetListener(binding))
        appBarLayout.addOnOffsetChangedListener(BannerOffsetListener(binding))

        val stringResolver = AndroidStringResolver(this)

        multiStationsEpoxyController = MultiStationsEpoxyController()

        val cart = CacheManager.getInstance(this)
        val localStorage = LocalStorage(this)
        val stationRepo = StationRepository(cart, localStorage)
        multiStationListModel = MultiStationListModel(stationRepo, configurationManager, stringResolver,brandLocalRepo,marketplaceLocalRepo)
        // The marketPlaceId passed here is null when the launching intent had no
        // extra_market_place_id.
        val presenter = MultiStationListPresenterImpl(marketPlaceId,this, multiStationListModel, multiStationsEpoxyController, this, stringResolver)
        binding.multiStationList.setController(multiStationsEpoxyController)

        RecyclerViewHelper().attachTo(binding.multiStationList)

        binding.checkoutCta.clickListener = {
            val intent = Intent(this, BasketAndCheckoutActivity::class.java)
            startActivity(intent)
        }

        // A null summary leaves the bottom group as it is; otherwise the group is shown with the
        // item count or hidden, according to isVisible.
        viewModel.cartSummary.observe(this, Observer {
            if (it != null) {
                if (it.isVisible) {
                    binding.groupBottomCta.show()
                    binding.checkoutCta.setAmount(it.itemCount)
                } else {
                    binding.groupBottomCta.hide()
                }
            }

        })
    }

    override fun showMarketPlaceInfo(marketPlaceInfo: MarketPlaceInfo) {
        binding.toolbar.setTitle(marketPlaceInfo.name)
        binding.txtMarketPlaceName.setText(marketPlaceInfo.name)
        binding.txtMarketPlaceLocationDescription.setText(marketPlaceInfo.locationDescription)
        binding.txtMarketPlaceHours.setText(marketPlaceInfo.hours)
        // For hours such as 8:00-17:00, each dash is replaced by the label_to string in the
        // content description, so screen readers speak a word instead of the dash; without a dash
        // the content description is left untouched.
        if ((marketPlaceInfo.hours).contains("-")) {
            binding.txtMarketPlaceHours.contentDescription = (marketPlaceInfo.hours).replace("-",
                    getString(R.string.label_to)
            )
        }
    }

    override fun openBrand(brand: Brand) {
        BrandNavigator.open(this, brand, MainApplication.getInstance().remoteConfig.brandConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultiStationListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        collapsingToolbarLayout = binding.multiStationListCollapsingToolbar
        appBarLayout = binding.multiStationListAppBarLayout
        // Runs only when the intent has extras; a missing extra leaves marketPlaceId null.
        this.getIntent()?.getExtras()?.run {
            this@MultiStationListActivity.marketPlaceId = this.getString("extra_market_place_id")
        }
        appDatabase = DatabaseHolder.getDatabase(MainApplication.getInstance())
        brandLocalRepo = LocationBrandsRepository(appDatabase)
        marketplaceLocalRepo = MarketplaceLocalRepoImpl(appDatabase.marketPlaceDao())
        configurationManager = MainApplication.getInstance().remoteConfig
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        val cart = CacheManager.getInstance(this)
        // Re-reads the cached cart on every resume, so cartData reflects the cart as cached each
        // time the screen returns to the foreground, for example after BasketAndCheckoutActivity.
        viewModel.cartData.value = cart.shoppingCart
    }
}
