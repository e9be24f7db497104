/*
 * Shows one group of the hosting BrandActivity's current menu and reads that menu and the brand
 * off the activity every time it draws. Drawing needs both the view and a BrandActivity host. When
 * the app component has no global settings for the brand, drawing goes ahead with calories hidden
 * and starts a load that redraws on success. setGroupIndex lets the activity point an existing tab
 * at another group. A tap sends the brand and a menu cut down to that one item to
 * BrandModifierActivity as JSON.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import com.google.gson.Gson
import io.ralrinia.ca.base.activity.brand.BrandActivity
import io.ralrinia.ca.base.activity.brandmodifier.BrandModifierActivity
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.networks.ResponseListener
import io.ralrinia.compasswidget.responses.dh2.menu.Group
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.globalsettings.GlobalSettings
import io.reactivex.disposables.Disposable

/**
 * One tab of BrandActivity's pager: the items of group "groupIndex" of the activity's current
 * menu. Tapping an item opens the item options screen for it.
 */
class DayPartFragment : Fragment() {

    /**
     * Position in host.menu.groups; an out-of-range value makes showGroup draw nothing, because of
     * getOrNull.
     */
    private var groupIndex = 0
    private var list: RecyclerView? = null
    /**
     * Kept so a pending settings load can be dropped when a new one starts or the view goes away.
     */
    private var settingsRequest: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both fall back to group 0.
        groupIndex = arguments?.getInt("groupIndex", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_day_part, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById<RecyclerView>(R.id.day_part_items).apply {
            layoutManager = LinearLayoutManager(context)
        }
        showGroup()
    }

    override fun onDestroyView() {
        // Disposing stops a late success from redrawing; clearing list also makes any later
        // showGroup return early.
        settingsRequest?.dispose()
        list = null
        super.onDestroyView()
    }

    /** Shows group [index] of the activity's current menu (called when the menu changes). */
    fun setGroupIndex(index: Int) {
        groupIndex = index
        showGroup()
    }

    private fun showGroup() {
        val recycler = list ?: return
        // A detached fragment, or a host other than BrandActivity, draws nothing.
        val host = activity as? BrandActivity ?: return
        val group = host.menu?.groups?.getOrNull(groupIndex) ?: return
        val brandId = host.brand?.id
        val settings = brandId?.let { MainApplication.getAppComponent().getGlobalSettings(it) }
        // A load starts only when the brand id is known and no settings are stored. The list below
        // is still drawn now, with calories off until settings arrive.
        if (brandId != null && settings == null) loadSettings(brandId)
        // A new adapter on every call, so a changed group or calorie flag takes effect by
        // replacing the adapter, not through notify calls.
        recycler.adapter = ItemsAdapter(group, settings?.isDisplayCalories == true) { item -> openItem(host, group, item) }
    }

    /** The brand's settings (calories shown or not; the item screen reads them too) are kept, then the list redrawn. */
    private fun loadSettings(brandId: String) {
        // Cancels an earlier load so only one is outstanding.
        settingsRequest?.dispose()
        // Success only calls showGroup, which reads the settings from the app component again. The
        // redraw depends on the load having stored them there; otherwise showGroup starts another
        // load. Errors and no-connection leave the list as it is.
        settingsRequest = BrandSettings.load(brandId, object : ResponseListener<GlobalSettings> {
            override fun onSuccess(response: GlobalSettings) {
                showGroup()
            }

            override fun onResponseError(error: Throwable) {}

            override fun onNoConnection(error: Throwable) {}
        })
    }

    private fun openItem(host: BrandActivity, group: Group, item: Item) {
        val menu = host.menu ?: return
        val intent = Intent(host, BrandModifierActivity::class.java)
        intent.putExtra("bundlemodifymode", false)
        intent.putExtra("bundleCurrentBrand", Gson().toJson(host.brand))
        // The item screen gets the menu narrowed by SingleItemMenu.of to this group and item,
        // serialized with Gson next to the brand.
        intent.putExtra("bundleMenu", Gson().toJson(SingleItemMenu.of(menu, group, item)))
        startActivity(intent)
    }

    private class ItemsAdapter(
        private val group: Group,
        private val showCalories: Boolean,
        private val onItem: (Item) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.menu_item_row, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Positions index group.items directly; getItemCount uses the same list, so the two
            // stay in step.
            val item = group.items[position]
            MenuItemRow.bind(holder.itemView, item, showCalories)
            holder.itemView.setOnClickListener { onItem(item) }
        }

        override fun getItemCount(): Int = group.items.size
    }
}
