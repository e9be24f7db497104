/*
 * Runs the location search screen from two fields, searching and query, which state() turns into
 * the full State on every render. Focus or a first query moves the screen from idle to searching.
 * Each query change cancels the previous request and runs a new one on the io scheduler, then
 * renders its result on the main thread. Picking a location saves it and asks the view to go back.
 */
package unnamed

import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Location search: idle (the empty state invites a search), searching (the list shows the
 * backend's matches for the query as LocationSearchProcessor orders them, or "no results"), and
 * a pick, which saves the location as the current one and goes back to it.
 */
class LocationSearchPresenterImpl(
    private val view: LocationSearchView,
    private val locationPermissionsManager: LocationPermissionsManager,
    private val locationRepository: LocationRepository,
    private val locationSearchProcessor: LocationSearchProcessor,
    private val connectivityManager: ConnectivityManager,
    private val preferencesManager: PreferencesManager,
    private val userRepository: UserRepository
) : LocationSearchPresenter {

    private val disposables = CompositeDisposable()
    /**
     * The request in flight. It is disposed on each new query and on clear, so only the latest
     * query's result can render.
     */
    private var search: Disposable? = null
    /**
     * Once set it stays true, because nothing here resets it, so the empty state does not come
     * back after the first focus or query.
     */
    private var searching = false
    private var query = ""

    /**
     * The clear icon shows only while searching with a non-empty query, and it stays hidden in the
     * render that clears the text.
     */
    private fun state(
        items: List<Location> = emptyList(),
        showNoResults: Boolean = false,
        focusInput: Boolean = false,
        clearText: Boolean = false
    ) = LocationSearchView.State(
        titleRes = R.string.location_search_title,
        showInputStartIcon = true,
        inputStartIconRes = R.drawable.patron_ic_search,
        showInputEndIcon = searching && query.isNotEmpty() && !clearText,
        inputEndIconRes = R.drawable.patron_ic_clear,
        hintRes = R.string.location_search_hint,
        focusInput = focusInput,
        clearText = clearText,
        showListContainer = searching,
        items = items,
        showRecyclerView = items.isNotEmpty(),
        showNoResults = showNoResults,
        showEmptyState = !searching
    )

    override fun start() {
        view.setInputBackgroundDefault()
        view.render(state())
    }

    override fun onInputFocused() {
        if (!searching) {
            searching = true
            view.setInputBackgroundFocused()
            view.render(state(focusInput = true))
        }
    }

    override fun onEmptyStateButtonClicked() = onInputFocused()

    override fun onClearClicked() {
        search?.dispose()
        query = ""
        view.render(state(clearText = true))
    }

    override fun onQueryChanged(query: String) {
        val normalized = locationSearchProcessor.normalizeQuery(query)
        // Trimmed text is compared, so "cafe" followed by "cafe " does nothing and starts no
        // request.
        if (normalized == this.query) return
        this.query = normalized
        search?.dispose()
        if (normalized.isEmpty()) {
            view.render(state())
            return
        }
        if (!searching) {
            searching = true
            view.setInputBackgroundFocused()
        }
        // While offline a query shows "no results" and the backend is not called.
        if (!connectivityManager.isOnline()) {
            view.render(state(showNoResults = true))
            return
        }
        // A result renders only while its query is still the current one. An error is logged and
        // shows "no results".
        search = locationRepository.search(normalized)
            .map { locationSearchProcessor.process(normalized, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ locations ->
                if (normalized == this.query) view.render(state(items = locations, showNoResults = locations.isEmpty()))
            }, { error ->
                Logger.e(error)
                view.render(state(showNoResults = true))
            })
            .also { disposables.add(it) }
    }

    override fun onLocationSelected(location: Location) {
        preferencesManager.saveLocation(location)
        view.hideKeyboard()
        // The saved location makes the view's back lead to the main screen for it.
        view.render(state())
        view.onBackPressed()
    }

    /**
     * clear() disposes every request but keeps the composite usable, so later queries can still
     * subscribe.
     */
    override fun dispose() {
        disposables.clear()
    }
}
