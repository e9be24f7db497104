/*
 * Shows the shopping basket as an Epoxy list and connects several presenters to activity-scoped
 * view models through one shared BasketEpoxyController. After the view is created, and again on
 * refresh or on certain activity results, initPresenters rebuilds the cart repository, the main
 * presenter and each card presenter, re-attaches swipe handling, then asks the basket view model
 * to refresh. Navigation, checkout and empty-cart handling are passed to the host by casting it to
 * BasketAndCheckoutActivity or BaseActivity, so the fragment relies on that host. ButterKnife
 * binds views in onCreateView, and both the binder and the cart repository are released in
 * onDestroy.
 */
package io.ralrinia.ca.base.patron.basket

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.airbnb.epoxy.EpoxyRecyclerView
import com.compass_canada.boost.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.adapter.basket.BasketEpoxyController
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.basket.meq.MealEquivalencyCardViewPresenter
import io.ralrinia.ca.base.patron.basket.multistation.BasketStationCardPresenter
import io.ralrinia.ca.base.patron.basket.promo.activity.PromoCodeActivity
import io.ralrinia.ca.base.patron.costs.CostBreakdownPresenterImpl
import io.ralrinia.ca.base.patron.costs.TotalCostPresenterImpl
import io.ralrinia.ca.base.patron.equivalency.MealEquivalencyActivity
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

import unnamed.Analytics as AnalyticsTracker
import unnamed.Logger as AppLog
import unnamed.BaseActivity
import unnamed.BaseFragment
import unnamed.BasketBottomCTAView
import unnamed.BasketDetailFragmentPresenter
import unnamed.BasketDetailFragmentView
import unnamed.BasketProvider
import unnamed.BasketState
import unnamed.BasketViewModel
import unnamed.BasketViewModelImpl
import unnamed.BasketViewState
import unnamed.CacheManager
import unnamed.CartItemModel
import unnamed.CartItemView
import unnamed.CartRepo
import unnamed.CartRepoImpl
import unnamed.CartScreenCallbacks
import unnamed.CartUseCase
import unnamed.CompassViewModelFactory
import unnamed.CostsViewModel
import unnamed.CostsViewModelImpl
import unnamed.EditCartItemEvent
import unnamed.ErrorMetaData
import androidx.transition.Fade
import com.airbnb.epoxy.EpoxyModel
import unnamed.LocalStorage
import unnamed.LocalStorageImpl
import unnamed.MealEquivalencyViewModel
import unnamed.MealEquivalencyViewModelImpl
import unnamed.PricingPresenter
import unnamed.PricingViewModel
import unnamed.PricingViewModelImpl
import unnamed.PromoCodeApplyPresenter
import unnamed.PromoCodeModel
import unnamed.PromoCodePresenter
import unnamed.RemovePromoCodeEvent
import unnamed.StateHandler
import unnamed.StationStateHandler
import unnamed.SwipeHelper
import com.airbnb.epoxy.EpoxyTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.transition.TransitionManager

class BasketDetailFragment : BaseFragment(), BasketDetailFragmentView, BasketBottomCTAView, StateHandler<BasketState>, CartScreenCallbacks {

  /**
   * Used to post user messages and to hide the loading overlay.
   */
  private val application: MainApplication = MainApplication.getInstance()

  @BindView(R.id.check_out_button)
  lateinit var checkOutButton: MaterialButton

  @BindView(R.id.toolbar_cart)
  lateinit var toolbarCart: PatronMaterialToolbar

  @BindView(R.id.total_item_view_container)
  lateinit var totalItemViewContainer: ConstraintLayout

  @BindView(R.id.txt_total_item_price)
  lateinit var totalItemPriceTextView: MaterialTextView

  @BindView(R.id.txt_total_items_with_param)
  lateinit var totalItemsTextView: MaterialTextView


  @BindView(R.id.recyclerView)
  lateinit var recyclerView: EpoxyRecyclerView


  /**
   * Scoped to the activity, so the same instance outlives this fragment's view and is shared with
   * other fragments of that activity; this factory takes the application instance, while the three
   * below take the fragment's context.
   */
  private val basketViewModel: BasketViewModel by activityViewModels<BasketViewModelImpl> {
    CompassViewModelFactory.instance(MainApplication.getInstance())
  }

  private val pricingViewModel: PricingViewModel by activityViewModels<PricingViewModelImpl> {
    CompassViewModelFactory.instance(context)
  }

  private val mealEquivalencyViewModel: MealEquivalencyViewModel by activityViewModels<MealEquivalencyViewModelImpl> {
    CompassViewModelFactory.instance(context)
  }

  private val costsViewModel: CostsViewModel by activityViewModels<CostsViewModelImpl> {
    CompassViewModelFactory.instance(context)
  }

  /**
   * Reached when the cart becomes empty; the host then resets to its empty screen.
   */
  override fun onCartEmptied() {
    closeCartScreen()
  }

  private var unbinder: Unbinder? = null

  private lateinit var mainPresenter: BasketDetailFragmentPresenter

  private lateinit var basketEpoxyController: BasketEpoxyController

  private lateinit var localStorage: LocalStorage

  private lateinit var promoCodeApplyPresenter: PromoCodeApplyPresenter

  private lateinit var cacheManager: CacheManager

  /**
   * Nullable so that initPresenters and onDestroy can dispose the previous repository before it is
   * replaced or dropped.
   */
  private var cartRepo : CartRepo? = null

  /**
   * Kept between calls to initPresenters so that the previous swipe helper can be detached before
   * a new one is attached.
   */
  private var swipeTouchHelper: ItemTouchHelper? = null

  companion object {
    fun newInstance(): BasketDetailFragment {
      return BasketDetailFragment()
    }
  }

  /**
   * Only the Error and Loading cases act here: an error's message is posted through the
   * application, and Loading hides the overlay.
   */
  override fun handleStateFor(state: BasketState) {
    when(state) {
      is BasketState.Error -> application.postMessage(state.message)
      BasketState.Loading -> application.hideLoadingOverlay()
    }
  }

  /**
   * Needs bound views and a live viewLifecycleOwner, so it must run after onViewCreated. Each call
   * builds new presenter instances around the same recycler view. Most are not stored; they
   * receive viewLifecycleOwner and the shared controller.
   */
  fun initPresenters() {
    val context = requireContext()
    localStorage = LocalStorageImpl(context)
    cacheManager = CacheManager.getInstance(context)

    basketEpoxyController = BasketEpoxyController()

    val basketProvider = BasketProvider()
    // Disposes the repository from an earlier call before a new one replaces it.
    cartRepo?.let { (it as CartRepoImpl).dispose() }
    cartRepo = CartRepoImpl(
      basketProvider,
      this,
      cacheManager
    )

    // The non-null assertion holds because cartRepo was assigned just above.
    mainPresenter = BasketDetailFragmentPresenterImpl(localStorage, this, CartUseCase(cartRepo!!))

    PricingPresenter(pricingViewModel, basketEpoxyController).also {
      it.onCreate()
    }

    BasketStationCardPresenter(
      viewLifecycleOwner,
      basketEpoxyController,
      basketViewModel,
      this,
      this,
      StationStateHandler(requireContext())
    )

    BasketBottomCTAPresenterImpl(
      viewLifecycleOwner,
      this,
      this,
      basketViewModel,
      StationStateHandler(requireContext())
    )

    CostBreakdownPresenterImpl(
      viewLifecycleOwner,
      costsViewModel,
      basketEpoxyController,
      basketViewModel
    ).also {
      // Pulls the current cost breakdown into the controller at once instead of waiting for a
      // later update.
      it.refreshCostBreakdown()
    }

    TotalCostPresenterImpl(
      viewLifecycleOwner,
      costsViewModel,
      basketEpoxyController,
      basketViewModel
    ).also {
      it.updateTotalCost()
    }

    // Kept in a field because the swipe callback asks it whether a promo code is applied.
    promoCodeApplyPresenter = PromoCodePresenter(
      this,
      basketEpoxyController,
      costsViewModel
    ).also { presenter ->
      presenter.start()
    }

    // The brand comes from the cached cart and becomes an empty string when the cart data or its
    // brand is null.
    MealEquivalencyCardViewPresenter(
      StationStateHandler(requireContext()),
      this,
      MainApplication.getCacheManager().cartData?.brand ?: "",
      mealEquivalencyViewModel,
      basketEpoxyController,
      this,
      localStorage
    )

    recyclerView.setController(basketEpoxyController)

    SwipeHelper().attach(recyclerView)

    // Swiping left deletes a cart item or removes the applied promo code. The previous refresh's
    // touch helper is detached first, so only one handles a swipe.
    swipeTouchHelper?.attachToRecyclerView(null)
    swipeTouchHelper = EpoxyTouchHelper.initSwiping(recyclerView)
      .left()
      .withTargets(CartItemModel::class.java, PromoCodeModel::class.java)
      .andCallbacks(object : EpoxyTouchHelper.SwipeCallbacks<EpoxyModel<*>>() {
        // These drawables are resolved once per callback object from the context taken at the
        // start of initPresenters.
        private val deleteIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.patron_ic_delete)
        private val deleteBackground = ColorDrawable().apply {
          color = ContextCompat.getColor(context, R.color.errorOne)
        }
        private val clearBackground = ColorDrawable().apply {
          color = ContextCompat.getColor(context, R.color.transparent)
        }

        // A PromoCodeModel with no applied code cannot be swiped, every CartItemModel can, and
        // every other model, including a PromoCodeModel with an applied code, uses the default
        // answer.
        override fun isSwipeEnabledForModel(model: EpoxyModel<*>?): Boolean {
          return if (model is PromoCodeModel && !promoCodeApplyPresenter.isPromoCodeApplied()) {
            false
          } else if (model is CartItemModel) {
            true
          } else {
            super.isSwipeEnabledForModel(model)
          }
        }

        // A swiped cart item deletes itself through its view's onDelete action; if the view is not
        // a CartItemView or has no view state, nothing is deleted. A swiped promo code is removed
        // through the main presenter and the removal is logged.
        override fun onSwipeCompleted(model: EpoxyModel<*>?, itemView: View?, position: Int, direction: Int) {
          if (model is CartItemModel) {
            (itemView as? CartItemView)?.viewState?.onDelete?.invoke()
          } else if (model is PromoCodeModel) {
            mainPresenter.removePromoCode()
            AnalyticsTracker.getInstance(context).logEvent(RemovePromoCodeEvent)
          }
        }

        // Draws behind the row while it is dragged: a red background with a delete icon during a
        // swipe, and a transparent fill once the progress is back at zero.
        override fun onSwipeProgressChanged(model: EpoxyModel<*>?, itemView: View?, swipeProgress: Float, canvas: Canvas?) {
          if (canvas != null && itemView != null) {
            val itemHeight = itemView.bottom - itemView.top
            if (swipeProgress != 0f) {
              deleteBackground.setBounds(itemView.left, itemView.top, itemView.right, itemView.bottom)
              deleteBackground.draw(canvas)
              deleteIcon?.let { icon ->
                val iconWidth = icon.intrinsicWidth * 1.2f
                val iconHeight = icon.intrinsicHeight * 1.2f
                val itemTop = itemView.top.toFloat()
                val freeSpace = itemHeight - iconHeight
                val iconTop = itemTop + freeSpace / 2
                val iconMargin = freeSpace / 4
                icon.setBounds(
                  (itemView.right - iconMargin - iconWidth).toInt(),
                  iconTop.toInt(),
                  (itemView.right - iconMargin).toInt(),
                  (iconHeight + iconTop).toInt()
                )
                icon.draw(canvas)
              }
            } else {
              clearBackground.setBounds(itemView.left, itemView.top, itemView.right, itemView.bottom)
              clearBackground.draw(canvas)
            }
          }
        }
      })

    basketViewModel.refresh()
  }

  /**
   * Makes the next layout change inside the total-item container fade out rather than change
   * instantly.
   */
  fun setupTotalItemTransition() {
    TransitionManager.beginDelayedTransition(
      totalItemViewContainer,
      Fade(Fade.OUT)
    )
  }

  override fun closeCartScreen() {
    activity?.let {
      (it as BasketAndCheckoutActivity).resetToEmptyScreen()
    }
  }

  override fun showError(errorMetaData: ErrorMetaData) {
    activity?.let { (it as BaseActivity).showError(errorMetaData) }
  }

  /**
   * Started from the activity, not the fragment, so the result goes to the host activity's
   * onActivityResult with request code 0.
   */
  override fun openMealEquivalency() {
    activity?.let { activity ->
      activity.startActivityForResult(
        Intent(activity, MealEquivalencyActivity::class.java).apply {
          addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }, 0
      )
    }
  }

  /**
   * Also started from the activity, here with request code 100.
   */
  override fun openPromoCode() {
    activity?.let { activity ->
      activity.startActivityForResult(
        Intent(activity, PromoCodeActivity::class.java).apply {
          addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }, 100
      )
    }
  }

  override fun refresh() {
    initPresenters()
  }
  
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The request code is ignored. Only RESULT_FIRST_USER or result 101 rebuild the screen;
    // RESULT_OK and RESULT_CANCELED leave it unchanged.
    if(resultCode == Activity.RESULT_FIRST_USER || resultCode == 101) {
      initPresenters()
    }
  }
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(
      R.layout.patron_basket_detail_fragment, container, false
    )
    // The unbinder is kept so that the views can be unbound in onDestroy.
    unbinder = ButterKnife.bind(this, view)
    return view
  }

  /**
   * Unbinding and disposing of the repository happen at fragment destruction, not when the view is
   * destroyed.
   */
  override fun onDestroy() {
    unbinder?.unbind()
    cartRepo?.let { (it as CartRepoImpl).dispose() }
    super.onDestroy()
  }

  /**
   * The toolbar and the transition are set up before initPresenters, which needs the bound
   * recycler view and the view lifecycle owner.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    toolbarCart.applyRoundedBackground()
    toolbarCart.navigationContentDescription = getString(R.string.close)
    toolbarCart.title = getString(R.string.Cart_screen_header)
    toolbarCart.setNavigationIcon(R.drawable.patron_ic_close)
    // Closing the cart follows the host activity's back behaviour.
    toolbarCart.setNavigationOnClickListener {
      (activity as BasketAndCheckoutActivity).onBackPressed()
    }
    setupTotalItemTransition()
    initPresenters()
  }

  /**
   * Passes the lock state to the host activity, which decides how checkout is blocked.
   */
  override fun setCheckoutLocked(locked: Boolean) {
    (activity as BasketAndCheckoutActivity).onCheckoutLocked(locked)
  }

  override fun showCheckout() {
    (activity as BasketAndCheckoutActivity).showCheckout()
  }

  /**
   * Skipped when the fragment is detached from an activity.
   */
  override fun hideLoading() {
    if (activity != null) {
      application.hideLoadingOverlay()
    }
  }

  /**
   * The cart is written to the shared cache and an edit event is logged before the modifier screen
   * opens in modify mode, with the item position passed as an extra.
   */
  override fun openBrandModifier(position: Int, cartData: ShoppingCart) {
    context?.let {
      AppLog.d(position.toString())
      MainApplication.getCacheManager().cartData = cartData
      AnalyticsTracker.getInstance(it).logEvent(EditCartItemEvent)
      it.startActivity(Intent(it, BrandModifierActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("bundlemodifymode", true)
        putExtra("position_key", position)
      })
    }
  }

  /**
   * Nothing is posted when the fragment has no activity, because the string is resolved through
   * it.
   */
  override fun showMessage(resId: Int) {
    activity?.let { activity ->
      application.postMessage(activity.getString(resId))
    }
  }

  /**
   * Each bind replaces the checkout click listener, so a click always runs the most recently bound
   * checkout action.
   */
  override fun bindViewState(viewState: BasketViewState) {
    totalItemsTextView.text = viewState.itemsText
    totalItemPriceTextView.text = viewState.priceText
    checkOutButton.setOnClickListener {
      viewState.checkoutAction.onClick.invoke()
    }
  }

}
