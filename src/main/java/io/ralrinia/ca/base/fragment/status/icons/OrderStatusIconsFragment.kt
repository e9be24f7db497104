/*
 * Shows an order's progress as a row of three or four step icons joined by lines. newInstance
 * stores two flags in the arguments, onCreateView inflates the layout and binds the views with
 * ButterKnife, and onActivityCreated builds a presenter around the activity-scoped
 * OrderStatusViewModel and observes its state. Each OrderStatusModel received recolours lines,
 * swaps icons and moves the bold label to the latest step reached by calling the show*Status
 * helpers in step order.
 */
package io.ralrinia.ca.base.fragment.status.icons

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.compass_canada.boost.R
import io.ralrinia.ca.base.base.BaseFragment
import io.ralrinia.ca.base.fragment.status.OrderStatus
import io.ralrinia.ca.base.fragment.status.OrderStatusModel
import io.ralrinia.ca.base.fragment.status.OrderStatusViewModel
import unnamed.show

class OrderStatusIconsFragment : BaseFragment(), HostContextOwner {

    /**
     * Returns the fragment's own context, which is null while the fragment is not attached.
     */
    override val hostContext: Context?
        get() = context

    /**
     * Bound by ButterKnife in onCreateView; reading any of these lateinit views before that call
     * throws.
     */
    @BindView(R.id.view_delivered_layout) lateinit var viewDeliveredLayout: LinearLayout
    @BindView(R.id.view_left_middle_line) lateinit var leftToMiddleLineView: View
    @BindView(R.id.view_middle_right_line) lateinit var middleToRightLineView: View
    @BindView(R.id.view_delivered_right_line) lateinit var middleToDeliveredLineView: View
    @BindView(R.id.image_view_left) lateinit var leftImageView: ImageView
    @BindView(R.id.image_view_middle) lateinit var middleImageView: ImageView
    @BindView(R.id.image_view_right) lateinit var rightImageView: ImageView
    @BindView(R.id.image_view_delivered) lateinit var deliveredImageView: ImageView
    @BindView(R.id.text_view_left_image_label) lateinit var leftImageLabel: AppCompatTextView
    @BindView(R.id.text_view_middle_image_label) lateinit var middleImageLabel: AppCompatTextView
    @BindView(R.id.text_view_right_image_label) lateinit var rightImageLabel: AppCompatTextView
    @BindView(R.id.text_view_delivered_label) lateinit var deliveredImageLabel: AppCompatTextView
    private lateinit var unbinder: Unbinder
    /**
     * Read once, on first use, from the arguments written by newInstance, so the key strings must
     * match the ones used there; the value is null only if no arguments were set.
     */
    private val isKDSEnabled: Boolean? by lazy { arguments?.getBoolean("isKDSEnable",false) }
    private val isRunnerEnabled: Boolean? by lazy { arguments?.getBoolean("isRunnerEnable",false) }

    companion object {
        fun newInstance(kdsEnable:Boolean,runnerEnable:Boolean): OrderStatusIconsFragment {
            val fragment = OrderStatusIconsFragment()
            val bundle = Bundle()
            bundle.putBoolean("isKDSEnable",kdsEnable)
            bundle.putBoolean("isRunnerEnable",runnerEnable)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_order_status_icons, container, false)
        // The unbinder is kept so onActivityCreated, which runs after this, can pass it to the
        // presenter.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The block runs only while attached to an activity, and inside it this refers to that
        // activity.
        activity?.run {

            // Scoped to the activity, so the same OrderStatusViewModel instance is shared with
            // anything else in that activity that requests it.
            val viewModel = ViewModelProviders
                .of(this)
                .get(OrderStatusViewModel::class.java)
            val presenter = OrderStatusIconsPresenterImpl(this@OrderStatusIconsFragment, unbinder, viewModel)

            // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed,
            // so the bound views are not touched afterwards.
            presenter.state.observe(viewLifecycleOwner, statusObserver)
        }
    }

    /**
     * A null model changes nothing, and updates only add highlights, since nothing here resets a
     * step that is already coloured.
     */
    private val statusObserver = Observer<OrderStatusModel?> {

        if (it != null) {
            rightImageLabel.text = getString(
                if (it.isDelivery) R.string.label_text_order_ready_delivery
                else R.string.label_text_order_ready_pickup
            )

            // For delivery, the right icon first gets the plain delivery drawable, and
            // showPickupStatus or showCompletedStatus may replace it below with a coloured one.
            if (it.isDelivery) {
                context?.run {
                    rightImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_android_delivery))
                }
            }

            // The status steps below are drawn only when KDS is enabled; when it is false or null,
            // the observer only sets the right label and icon.
            if(isKDSEnabled == true){
                // The views of the fourth, delivered step are passed to show only when the runner
                // flag is also true.
                if (isRunnerEnabled == true){
                    viewDeliveredLayout.show()
                    middleToDeliveredLineView.show()
                    deliveredImageView.show()
                    deliveredImageLabel.show()
                }
            // Each status highlights every step up to and including itself
            when (it.status) {
                OrderStatus.OrderPlaced -> {
                    showOrderPlacedStatus()
                }
                OrderStatus.Preparing -> {
                    showOrderPlacedStatus()
                    showPreparingStatus()
                }
                OrderStatus.Completed -> {
                    showOrderPlacedStatus()
                    showPreparingStatus()
                    showCompletedStatus()
                }
                OrderStatus.ReadyForPickup -> {
                    showOrderPlacedStatus()
                    showPreparingStatus()
                    showPickupStatus()
                }
                // With the runner flag true, all four steps light up. With it false, the row keeps
                // three steps, so the right step is marked done with a check mark and relabelled
                // as delivered.
                OrderStatus.Delivered -> {
                    showOrderPlacedStatus()
                    showPreparingStatus()
                    isRunnerEnabled?.run {
                        if (this) {
                            showPickupStatus()
                            showDeliveredStatus()
                        } else {
                            showCompletedStatus()
                            rightImageLabel.text = getString(R.string.title_text_order_delivered)
                        }
                    }
                }
                else -> {}
            }
        }
        }
    }

    /**
     * Each show*Status helper colours the line leading into its step, sets its icon, resets
     * earlier labels to the default typeface and bolds its own label, so calling them in order
     * leaves only the last step bold. For example, Preparing calls showOrderPlacedStatus, which
     * bolds the left label, then showPreparingStatus, which resets the left label and bolds the
     * middle one.
     */
    private fun showDeliveredStatus() {
        middleToDeliveredLineView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.main_color1, null))
        context?.run {
            deliveredImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_android_check_mark_main_color))
            deliveredImageView.setColorFilter(ResourcesCompat.getColor(resources, R.color.main_color1, null))
        }
        leftImageLabel.typeface = Typeface.DEFAULT
        middleImageLabel.typeface = Typeface.DEFAULT
        rightImageLabel.typeface = Typeface.DEFAULT
        deliveredImageLabel.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Shares the middle-to-right line with showCompletedStatus; the two differ only in the right
     * icon, which is a coloured delivery drawable here and a check mark there.
     */
    private fun showPickupStatus() {
        middleToRightLineView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.main_color1, null))
        context?.run {
            rightImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_android_delivery_main_color))
        }
        leftImageLabel.typeface = Typeface.DEFAULT
        middleImageLabel.typeface = Typeface.DEFAULT
        rightImageLabel.typeface = Typeface.DEFAULT_BOLD
    }

    private fun showPreparingStatus() {
        leftToMiddleLineView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.main_color1, null))
        context?.run {
            middleImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_android_knife_and_spoon_main_color
                )
            )
        }
        leftImageLabel.typeface = Typeface.DEFAULT
        middleImageLabel.typeface = Typeface.DEFAULT_BOLD
    }


    private fun showCompletedStatus() {
        middleToRightLineView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.main_color1, null))
        context?.run {
            rightImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_android_check_mark_main_color))
        }
        leftImageLabel.typeface = Typeface.DEFAULT
        middleImageLabel.typeface = Typeface.DEFAULT
        rightImageLabel.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * The first step has no incoming line, so only its icon and bold label change.
     */
    private fun showOrderPlacedStatus() {
        context?.run {
            leftImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_android_order_history_stroke))
        }
        leftImageLabel.typeface = Typeface.DEFAULT_BOLD
    }
}
