/*
 * An Epoxy model that fills the announcement card layout from its view state. It forwards taps and
 * visibility changes to listeners set through its builder-style setters. bindState sets the texts,
 * loads the image and installs the click listener, and unbind removes that listener again.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener
import com.bumptech.glide.Glide
import com.compass_canada.boost.R

/** One card of the announcements carousel; a tap reports its state. */
class AnnouncementCardModel_ : HomeCardModel<AnnouncementViewState>() {

    /**
     * The default does nothing, so a card without a listener ignores taps.
     */
    private var announcementSelected: (AnnouncementViewState) -> Unit = {}
    private var visibilityListener: OnModelVisibilityStateChangedListener<AnnouncementCardModel_, View>? = null

    fun viewState(viewState: AnnouncementViewState): AnnouncementCardModel_ = apply { state = viewState }

    fun onAnnouncementSelected(listener: (AnnouncementViewState) -> Unit): AnnouncementCardModel_ =
        apply { announcementSelected = listener }

    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<AnnouncementCardModel_, View>): AnnouncementCardModel_ =
        apply { visibilityListener = listener }

    override fun getDefaultLayout(): Int = R.layout.patron_home_announcement_card

    override fun bindState(view: View, state: AnnouncementViewState) {
        view.findViewById<TextView>(R.id.announcement_title).text = state.title
        view.findViewById<TextView>(R.id.announcement_sub_text).text = state.subText
        val image = view.findViewById<ImageView>(R.id.announcement_image)
        // The placeholder shows while the image loads.
        Glide.with(image).load(state.imageUrl).placeholder(R.drawable.patron_brand_image_placeholder).into(image)
        // The listener is read when the tap happens, while the state is the one bound here.
        view.setOnClickListener { announcementSelected(state) }
    }

    override fun unbind(view: View) {
        // Clearing the listener keeps a recycled view from reporting this card.
        view.setOnClickListener(null)
    }

    /**
     * Visibility changes are passed on together with this model, but only if a listener was set.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, view: View) {
        visibilityListener?.onVisibilityStateChanged(this, view, visibilityState)
    }
}
