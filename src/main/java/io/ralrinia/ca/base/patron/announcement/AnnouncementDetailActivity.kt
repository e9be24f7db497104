/*
 * Shows one announcement full screen, filled from an AnnouncementInfo parcel passed in the
 * launching intent under "announcement_info". onCreate inflates the view binding, caches its views
 * in lateinit fields and wires both the action button and the toolbar's close icon to
 * onBackPressed. It then fills the text views and loads the image with Glide. Closing through
 * either control goes through onBackPressed, which plays a slide-down exit animation.
 */
package io.ralrinia.ca.base.patron.announcement

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.compass_canada.boost.R

import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar

import unnamed.AnnouncementInfo
import unnamed.BaseActivity
import com.bumptech.glide.Glide
import unnamed.PatronAnnouncementDetailBinding

class AnnouncementDetailActivity : BaseActivity() {

    lateinit var binding: PatronAnnouncementDetailBinding

    /**
     * Assigned from the binding in onCreate; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: PatronMaterialToolbar
    lateinit var titleView: AppCompatTextView
    lateinit var imageView: AppCompatImageView
    lateinit var subTextView: AppCompatTextView
    lateinit var descriptionView: AppCompatTextView
    lateinit var actionButton: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PatronAnnouncementDetailBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        toolbar = binding.toolbar
        titleView = binding.txtTitle
        subTextView = binding.txtSubText
        descriptionView = binding.txtDescription
        actionButton = binding.btnAction
        imageView = binding.imgAnnouncement

        // The action button only closes the screen; its label comes from the announcement's
        // actionText.
        actionButton.setOnClickListener {
            onBackPressed()
        }

        toolbar.apply {
            setNavigationIcon(R.drawable.patron_ic_close)
            navigationContentDescription = getString(R.string.close)
            setNavigationOnClickListener { onBackPressed() }
        }

        // If the extra is missing, the views keep their layout defaults and no image is requested.
        intent.getParcelableExtra<AnnouncementInfo>("announcement_info")?.also {
            titleView.text = it.title
            subTextView.text = it.subText
            descriptionView.text = it.description
            actionButton.text = it.actionText
            Glide.with(this)
                .load(it.imageUrl)
                .placeholder(R.drawable.patron_brand_image_placeholder)
                .into(imageView)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the stay and slide_down pair replaces the default exit transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_down)
    }

}
