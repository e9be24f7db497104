/*
 * Binds a fixed list of meal plan tenders into rows. Each row's status text depends on the
 * tender's validated flag, and taps on the row and on its delete button go to AddCardCallback. The
 * list is kept as given; the adapter itself never notifies the list of changes.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender

/**
 * The user's meal plan tenders: name, balance (or "pending verification" until validated) and a
 * delete button. A tap hands the tender and the user's email to [callback].
 */
class MealPlanAdapter(
    private val tenders: List<Tender>,
    private val userEmail: String?,
    private val callback: AddCardCallback
) : RecyclerView.Adapter<MealPlanAdapter.TenderHolder>() {

    interface AddCardCallback {
        fun onTenderResult(tender: Tender?, email: String?)

        fun confirmDelete(tender: Tender?)
    }

    /**
     * Each holder looks up its three views once, so every later bind reuses them.
     */
    class TenderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.meal_plan_item_name)
        val status: TextView = view.findViewById(R.id.meal_plan_item_status)
        val delete: ImageView = view.findViewById(R.id.meal_plan_item_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TenderHolder =
        TenderHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_meal_plan, parent, false))

    override fun getItemCount(): Int = tenders.size

    override fun onBindViewHolder(holder: TenderHolder, position: Int) {
        val tender = tenders[position]
        val context = holder.itemView.context
        holder.name.text = tender.name
        // The balance is shown only when validated is exactly true; false or a null result shows
        // pending verification. A null balance is formatted as an empty string.
        holder.status.text = if (tender.`is`()?.validated == true) {
            context.getString(R.string.meal_plan_balance, tender.balance ?: "")
        } else {
            context.getString(R.string.meal_plan_pending_verification)
        }
        // Listeners are set again on every bind, so a recycled row reports the tender it currently
        // shows.
        holder.itemView.setOnClickListener { callback.onTenderResult(tender, userEmail) }
        holder.delete.setOnClickListener { callback.confirmDelete(tender) }
    }
}
