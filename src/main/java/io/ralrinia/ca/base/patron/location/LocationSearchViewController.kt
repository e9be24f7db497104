/*
 * Binds the location search screen to a LocationSearchPresenterImpl that it builds with itself as
 * the view. User actions are forwarded to the presenter: taps on the input buttons, focus, typing,
 * list item clicks and the empty-state button. The presenter answers through render, hideKeyboard
 * and the two input background setters. render sets the visibility of each part of the screen from
 * a single State. Views are looked up lazily, mostly during init, and the presenter is started
 * only after every listener is attached; on ON_DESTROY both the presenter and the adapter are
 * disposed.
 */
package io.ralrinia.ca.base.patron.location

import android.os.Handler
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import unnamed.ConnectivityManager
import unnamed.ItemClickListener
import unnamed.KeyboardManager
import unnamed.LocationPermissionsManager
import unnamed.LocationRepository
import unnamed.LocationSearchAdapter
import unnamed.LocationSearchPresenter
import unnamed.LocationSearchPresenterImpl
import unnamed.LocationSearchProcessor
import unnamed.LocationSearchView
import unnamed.NavigationManager
import unnamed.PreferencesManager
import unnamed.SimpleTextWatcher as TextWatcherAdapter
import unnamed.UserRepository
import unnamed.ViewVisibility

class LocationSearchViewController(
    view: View,
    private val navigationManager: NavigationManager,
    private val keyboardManager: KeyboardManager,
    lifecycleOwner: LifecycleOwner,
    locationPermissionsManager: LocationPermissionsManager,
    locationRepository: LocationRepository,
    locationSearchProcessor: LocationSearchProcessor,
    connectivityManager: ConnectivityManager,
    private val preferencesManager: PreferencesManager,
    userRepository: UserRepository
) : LocationSearchView, LifecycleObserver {

    //region View
    private val rootView = view
    /**
     * Captured once from the passed view and used by render for strings and drawables.
     */
    private var context = view.context
    /**
     * Each lazy view is resolved with findViewById on first access, so the layout must already
     * contain these ids when init or render first touches them.
     */
    private val barView: View by lazy { rootView.findViewById<View>(R.id.bar_view) }
    private val titleTextView: MaterialTextView by lazy {
        rootView.findViewById<MaterialTextView>(
            R.id.title_text_view
        )
    }
    private val noResultsTextView: MaterialTextView by lazy {
        rootView.findViewById<MaterialTextView>(
            R.id.no_results_text_view
        )
    }
    private val inputContainer: ConstraintLayout by lazy {
        rootView.findViewById<ConstraintLayout>(R.id.input_container)
    }
    private val inputStartButton: ImageButton by lazy {
        rootView.findViewById<ImageButton>(R.id.input_start_image_button)
    }
    private val inputEndButton: ImageButton by lazy {
        rootView.findViewById<ImageButton>(R.id.input_end_image_button)
    }
    private val inputEditText: EditText by lazy { rootView.findViewById<EditText>(R.id.input_edit_text) }
    private val listContainerCard: CardView by lazy {
        rootView.findViewById<CardView>(R.id.list_container_card_view)
    }
    private val emptyStateImage: ImageView by lazy {
        rootView.findViewById<ImageView>(R.id.empty_state_image_view)
    }
    private val emptyStateText: MaterialTextView by lazy {
        rootView.findViewById<MaterialTextView>(
            R.id.empty_state_text_view
        )
    }
    private val emptyStateButton: MaterialButton by lazy {
        rootView.findViewById<MaterialButton>(
            R.id.empty_state_button
        )
    }
    private val previousSearchGroup: Group by lazy {
        rootView.findViewById<Group>(R.id.previous_search_location_content_group)
    }
    private val currentLocationText: MaterialTextView by lazy {
        rootView.findViewById<MaterialTextView>(
            R.id.current_location_text_view
        )
    }
    private val toolbar: PatronMaterialToolbar by lazy {
        rootView.findViewById<PatronMaterialToolbar>(
            R.id.landing_toolbar
        )
    }
    private val rootLayout: ConstraintLayout by lazy {
        rootView.findViewById<ConstraintLayout>(R.id.root_layout)
    }
    //endregion View

    //region List
    private val recyclerView: RecyclerView by lazy {
        // The vertical, non-reversed layout manager is attached when the list is first accessed,
        // which happens in init before the adapter is set.
        rootView.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(
                rootView.context,
                LinearLayoutManager.VERTICAL, false
            )
            // The list's size may change with its content, since items are replaced on every
            // render.
            setHasFixedSize(false)
        }
    }

    /**
     * Assigned in init before the adapter, because the adapter's click listener calls into it.
     */
    private val searchPresenter: LocationSearchPresenter
    private var adapter: LocationSearchAdapter
    /**
     * Refreshed on every render from the stored last location and read by onBackPressed; stays
     * null until the first render.
     */
    private var locationName: String? = null

    init {
        // Registering here lets dispose run automatically when the owner reaches ON_DESTROY.
        lifecycleOwner.lifecycle.addObserver(this)

        searchPresenter = LocationSearchPresenterImpl(
            view = this,
            locationPermissionsManager = locationPermissionsManager,
            locationRepository = locationRepository,
            locationSearchProcessor = locationSearchProcessor,
            connectivityManager = connectivityManager,
            preferencesManager = preferencesManager,
            userRepository = userRepository
        )
        // A click on a row hands the tapped Location straight to the presenter; the position is
        // ignored.
        adapter = LocationSearchAdapter(
            object : ItemClickListener<Location> {
                override fun onItemClick(position: Int, theItem: Location) {
                    searchPresenter.onLocationSelected(theItem)
                }
            }
        )
        recyclerView.adapter = adapter

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // when the start of the list changes, scroll back to the top and redraw after a delay
                if (positionStart == 0) {
                    // Handler() binds to the looper of the thread running init, so the delayed
                    // scroll runs on that same thread. For example, inserting 3 items at position
                    // 0 scrolls to the top 500 ms later, while inserting at position 5 does
                    // nothing.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            recyclerView.apply {
                                scrollToPosition(0)
                                invalidate()
                            }
                        }
                    }, 500)
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                // when the start of the list changes, scroll back to the top and redraw after a delay
                if (positionStart == 0) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            recyclerView.apply {
                                scrollToPosition(0)
                                invalidate()
                            }
                        }
                    }, 500)
                }
            }
        })

        // The default divider is kept if the drawable lookup returns null; otherwise the neutral
        // divider replaces it.
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                view.context,
                DividerItemDecoration.VERTICAL
            ).apply {
                ContextCompat.getDrawable(
                    view.context,
                    R.drawable.patron_item_divider_neutral_three
                )?.also {
                    this.setDrawable(it)
                }
            }
        )
        //endregion List

        //region InputController
        inputStartButton.setOnClickListener { searchPresenter.onInputFocused() }

        // Clearing is left to the presenter, which can answer with a render whose clearText flag
        // empties the field.
        inputEndButton.setOnClickListener { searchPresenter.onClearClicked() }

        // Only gaining focus is reported; losing focus is not forwarded.
        inputEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    searchPresenter.onInputFocused()
                }
            }

        // This covers taps that arrive while the field is not focused; taps on an already focused
        // field are not forwarded.
        inputEditText.setOnClickListener(
            EditTextClickListener(
                inputEditText,
                this
            )
        )

        // Every text change reaches the presenter as the full current query. That includes the
        // setText("") done by render when clearText is set, so clearing the field also produces an
        // onQueryChanged("") call.
        inputEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(text: Editable?) {
                text?.toString()?.also { query ->
                    searchPresenter.onQueryChanged(query)
                }
            }
        })

        // Any touch that reaches the list hides the keyboard. Returning false lets the touch
        // continue to the rows for scrolling and clicks.
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                keyboardManager.hideKeyboard()

                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                TODO("not implemented")
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                // Nothing to do: this listener never intercepts, so there is nothing to give up.
            }
        })

        emptyStateButton.setOnClickListener { searchPresenter.onEmptyStateButtonClicked() }

        // Called last, so any render the presenter triggers at start finds the adapter,
        // decorations and listeners already in place.
        searchPresenter.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {
        searchPresenter.dispose()
        adapter.dispose()
    }

    /**
     * Depends on the latest render: with no stored last location it navigates up, otherwise it
     * navigates back.
     */
    override fun onBackPressed() {
        if (locationName == null) {
            navigationManager.navigateUp()
        } else {
            navigationManager.navigateBack()
        }
    }

    override fun hideKeyboard() {
        keyboardManager.hideKeyboard()
    }

    override fun render(state: LocationSearchView.State) {
        // The previous-location header is driven by stored preferences rather than by State, so it
        // can change between renders even when the state does not.
        locationName = preferencesManager.lastLocation()?.name

        if (locationName != null) {
            ViewVisibility.hide(barView)

            ViewVisibility.show(previousSearchGroup)

            currentLocationText.text = locationName

            // The current root constraints are cloned, the title's top is attached to the bottom
            // of the previous-location group, and the result is applied back, placing the title
            // below the shown location.
            val set = ConstraintSet()
            set.clone(rootLayout)
            set.connect(
                R.id.title_text_view,
                ConstraintSet.TOP,
                R.id.previous_search_location_content_group,
                ConstraintSet.BOTTOM,
                0
            )
            set.applyTo(rootLayout)

            toolbar.applyPlainBackground()

            // Once a last location exists, the toolbar's navigation button navigates back,
            // matching onBackPressed.
            toolbar.setNavigationOnClickListener {
                navigationManager.navigateBack()
            }
        } else {
            ViewVisibility.show(barView)

            ViewVisibility.hide(previousSearchGroup)
        }

        titleTextView.text = context.getString(state.titleRes)

        if (state.showInputEndIcon) {
            ViewVisibility.show(inputEndButton)

            // The icon is set only when the button is shown; a hidden button keeps its last
            // drawable.
            inputEndButton.setImageDrawable(context.getDrawable(state.inputEndIconRes))
        } else {
            ViewVisibility.hide(inputEndButton)
        }

        if (state.showInputStartIcon) {
            ViewVisibility.show(inputStartButton)

            inputStartButton.setImageDrawable(context.getDrawable(state.inputStartIconRes))
        } else {
            ViewVisibility.hide(inputStartButton)
        }

        inputEditText.let { vi ->
            vi.hint = state.hintRes?.let {
                vi.context.getString(it)
            }
            // The flags are applied in order: focus, clear, then unfocus. If focusInput and
            // unfocusInput are both set, the field ends up unfocused.
            if (state.focusInput) {
                vi.requestFocus()
            }

            if (state.clearText) {
                vi.setText("")
            }

            if (state.unfocusInput) {
                vi.clearFocus()
            }
        }

        if (state.showListContainer) {
            ViewVisibility.show(listContainerCard)
        } else {
            ViewVisibility.hide(listContainerCard)
        }

        // Items are handed to the adapter even when the list is hidden. Item changes starting at
        // position 0 trigger the delayed scroll to the top.
        adapter.setItems(state.items)
        if (state.showRecyclerView) {
            ViewVisibility.show(recyclerView)
        } else {
            ViewVisibility.hide(recyclerView)
        }

        if (state.showNoResults) {
            ViewVisibility.show(noResultsTextView)
        } else {
            ViewVisibility.hide(noResultsTextView)
        }

        // The image, text and button of the empty state are always shown or hidden together.
        if (state.showEmptyState) {
            ViewVisibility.show(emptyStateImage)
            ViewVisibility.show(emptyStateText)
            ViewVisibility.show(emptyStateButton)
        } else {
            ViewVisibility.hide(emptyStateImage)
            ViewVisibility.hide(emptyStateText)
            ViewVisibility.hide(emptyStateButton)
        }
    }

    override fun setInputBackgroundDefault() {
        // The two setters swap only the input container's background, one drawable for the default
        // state and one for the focused state.
        inputContainer.setBackgroundResource(R.drawable.patron_input_background_neutral_one)
    }

    override fun setInputBackgroundFocused() {
        inputContainer.setBackgroundResource(R.drawable.patron_input_background_neutral_three)
    }

    /**
     * A nested class rather than an inner one, so it receives the controller explicitly. It still
     * reads the controller's private presenter, which Kotlin allows from a nested class.
     */
    class EditTextClickListener(
        private val editText: EditText,
        private val controller: LocationSearchViewController
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!editText.isFocused) {
                controller.searchPresenter.onInputFocused()
            }
        }
    }
}
