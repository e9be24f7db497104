/*
 * Lists the user's orders in a RecyclerView and routes a tap to the matching screen. onViewCreated
 * builds an OrdersFetcherImpl from the API, the database DAO and local storage, fetches on the IO
 * scheduler and hands the result to the adapter on the main thread. The subscription lives in a
 * CompositeDisposable that onDestroyView clears. A failed fetch is only logged, so the list and
 * the empty text keep whatever state they had. The adapter holds the list and reports taps through
 * the lambda it is given.
 */
package unnamed

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.utils.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The orders tab: the signed-in user's orders from the backend (active ones first), or a "no
 * orders" text. A tap opens a past (delivered or picked-up) order's details, with its reorder, and
 * an active order's status.
 */
class OrderHistoryFragment : Fragment() {

    private val disposables = CompositeDisposable()
    /**
     * Delivered orders open as past orders; any other order opens its details by id, and an order
     * without an id does nothing when tapped.
     */
    private val adapter = OrdersAdapter { order ->
        if (HomeRows.orderStep(order) == HomeRows.OrderStep.DELIVERED) Navigator.openPastOrder(requireActivity(), order)
        else order.id?.let { Navigator.openOrderDetails(requireActivity(), it, false, null, false) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.patron_fragment_order_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.order_history_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        val empty = view.findViewById<TextView>(R.id.order_history_empty)

        // The application context is used so that the database and storage do not hold on to the
        // activity.
        val context = requireContext().applicationContext
        val apiClient = ApiClient.getInstance()
        val fetcher = OrdersFetcherImpl(
            ApiOrdersSource(apiClient),
            DbOrdersSource(DatabaseHolder.getDatabase(context).orderDao()),
            LocalStorage(context)
        )
        disposables.add(
            fetcher.fetchOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orders ->
                    val sorted = orders.sortedBy { HomeRows.orderStep(it) == HomeRows.OrderStep.DELIVERED }
                    adapter.submit(sorted)
                    // The empty text shows only when the fetched list has no orders.
                    empty.visibility = if (sorted.isEmpty()) View.VISIBLE else View.GONE
                }, { Logger.e(it) })
        )
    }

    override fun onDestroyView() {
        // Clearing cancels a pending fetch, so its callback cannot touch the destroyed views; the
        // container stays usable if a new view is created later.
        disposables.clear()
        super.onDestroyView()
    }

    private class OrdersAdapter(private val onOrderSelected: (Order) -> Unit) : RecyclerView.Adapter<OrdersAdapter.Holder>() {

        private var orders: List<Order> = emptyList()

        /**
         * The whole list is replaced, and notifyDataSetChanged rebinds every row.
         */
        fun submit(list: List<Order>) {
            orders = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.patron_item_order_history, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val order = orders[position]
            val resources = holder.itemView.resources
            // The number row stays blank when the order has no number.
            holder.number.text = order.orderDetails?.orderNumber
                ?.let { resources.getString(R.string.home_order_number, it) }.orEmpty()
            // The created time is formatted in local time as weekday, month name, two-digit day
            // and four-digit year, and is blank when missing.
            holder.date.text = order.date?.created
                ?.let { DateFormat.format("EE, MMMM dd, yyyy", TimeUtils.getLocalDate(it)).toString() }.orEmpty()
            holder.status.text = resources.getString(HomeRows.statusText(order))
            // The listener is set on every bind, so a recycled row reports the order it shows now.
            holder.itemView.setOnClickListener { onOrderSelected(order) }
        }

        override fun getItemCount(): Int = orders.size

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val number: TextView = view.findViewById(R.id.order_history_number)
            val status: TextView = view.findViewById(R.id.order_history_status)
            val date: TextView = view.findViewById(R.id.order_history_date)
        }
    }
}
