/*
 * Empty-basket screen. Both the CTA button and the toolbar close icon finish the host activity
 * instead of returning to another screen. Each time the view is created, the fragment calls
 * refreshCart, clearCache and resetSession on the cache manager, in that order. ButterKnife
 * bindings are made in onCreateView and released in onDestroyView.
 */
package io.ralrinia.ca.base.patron.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.compass_canada.boost.R
import com.google.android.material.button.MaterialButton
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.views.PatronMaterialToolbar
import unnamed.BaseFragment

class PatronEmptyFragment : BaseFragment() {

    /**
     * Holds the ButterKnife binding from onCreateView until onDestroyView.
     */
    private var unbinder: Unbinder? = null

    /**
     * Filled by ButterKnife.bind in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.toolbar_empty)
    lateinit var toolbar: PatronMaterialToolbar

    @BindView(R.id.material_button_CTA)
    lateinit var button: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.patron_fragment_empty_cart, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        // Nulling the binder makes a repeated onDestroyView skip unbind, which ButterKnife rejects
        // on an already cleared binding.
        unbinder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Finishing closes the whole basket activity, the same as the toolbar close icon.
        button.setOnClickListener {
            activity?.finish()
        }

        toolbar.applyStyle()
        toolbar.setTitle(getString(R.string.my_basket))
        toolbar.setNavigationContentDescription(getString(R.string.close))
        toolbar.setNavigationIcon(R.drawable.patron_ic_close)
        toolbar.setNavigationOnClickListener {
            activity?.finish()
        }

        // This runs on every view creation, including after a configuration change, so the cache
        // reset repeats each time the empty screen is rebuilt.
        val cacheManager = MainApplication.getCacheManager()
        cacheManager.refreshCart()
        cacheManager.clearCache()
        cacheManager.resetSession()
    }
}
