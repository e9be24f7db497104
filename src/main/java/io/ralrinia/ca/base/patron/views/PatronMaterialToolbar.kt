/*
 * Turns a MaterialToolbar into a host for a custom inflated layout and sends the standard
 * navigation and title calls to views from that layout. A left floating action button stands in
 * for the navigation button, and a text view stands in for the title. A right floating action
 * button and a text button are extra controls, driven either by direct setters or by
 * ToolbarButtonState objects through the ToolbarStateHandler methods. Child views are looked up
 * lazily, so the init block inflates the layout before any of them is touched. Click listeners for
 * the two extra controls are registered once in init and forward to replaceable function
 * properties.
 */
package io.ralrinia.ca.base.patron.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.compass_canada.boost.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView

import io.ralrinia.compasswidget.accessibilities.CompassWidgetAccessibilityDelegate

import androidx.core.content.ContextCompat
import unnamed.ToolbarButtonState
import unnamed.ToolbarStateHandler
import unnamed.ToolbarTitleState
import androidx.core.view.ViewCompat
import unnamed.removeSize

class PatronMaterialToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): MaterialToolbar(context, attrs, defStyleAttr), ToolbarStateHandler {

    /**
     * Each lazy runs findViewById on first access and keeps the result, so the lookup waits until
     * init has inflated the layout.
     */
    private val floatingBackNavigationButtonLazy = lazy { findViewById<FloatingActionButton>(R.id.floating_action_button_left) }
    private val floatingBackNavigationButton: FloatingActionButton by floatingBackNavigationButtonLazy

    private val titleTextViewLazy = lazy { findViewById<MaterialTextView>(R.id.titleTextView) }
    private val titleTextView by titleTextViewLazy

    private val auxiliaryFabLazy = lazy { findViewById<FloatingActionButton>(R.id.floating_action_button_right) }
    private val auxiliaryFAB by auxiliaryFabLazy

    private val textButtonLazy = lazy { findViewById<MaterialTextView>(R.id.material_text_view_text_button) }
    private val textButton by textButtonLazy

    /**
     * The click listeners registered in init call these properties, so assigning a new function
     * changes click behaviour without re-registering anything on the views.
     */
    var textButtonOnClickListener: (MaterialTextView) -> Unit = {}
    var auxiliaryFABOnClickListener: (FloatingActionButton) -> Unit = {}

    override fun getNavigationContentDescription(): CharSequence? = floatingBackNavigationButton.contentDescription

    override fun getNavigationIcon(): Drawable? = floatingBackNavigationButton.drawable

    override fun getTitle(): CharSequence = titleTextView.text

    override fun setNavigationContentDescription(resId: Int) {
       floatingBackNavigationButton.contentDescription = context.getString(resId)
    }

    override fun setNavigationContentDescription(description: CharSequence?) {
        floatingBackNavigationButton.contentDescription = description
    }

    override fun setNavigationIcon(icon: Drawable?) {
        // Only a null icon gets removeSize applied before the drawable is cleared; a non-null icon
        // is set without it.
        if (icon == null) {
            floatingBackNavigationButton.removeSize()
        }
        floatingBackNavigationButton.setImageDrawable(icon)
    }

    override fun setNavigationIcon(resId: Int) {
        floatingBackNavigationButton.setImageDrawable(context.getDrawable(resId))
    }

    /**
     * The wrapper hands the floating button, not the toolbar's built-in navigation view, to the
     * given listener; null clears the click listener.
     */
    override fun setNavigationOnClickListener(listener: View.OnClickListener?) {
        if (listener == null)
            floatingBackNavigationButton.setOnClickListener(null)
        else {
            floatingBackNavigationButton.setOnClickListener {
                listener.onClick(floatingBackNavigationButton)
            }
        }
    }

    override fun setTitle(resId: Int) {
        titleTextView.text = context.getString(resId)
    }

    override fun setTitle(title: CharSequence?) {
        // A null title leaves the current text in place rather than clearing it.
        title?.let { titleTextView.text = it }
    }

    fun setTitleAlpha(alpha: Float) {
        titleTextView.alpha = alpha
    }

    override fun setTitleTextColor(color: Int) {
        // super keeps the built-in Toolbar title colour in step, while the visible custom title
        // view gets the same colour.
        super.setTitleTextColor(color)
        titleTextView.setTextColor(color)
    }

    /**Applies the already defined rounded container background to the toolbar*/
    fun applyRoundedBackground(
        elevation: Float = 9f,
        roundedBackgroundResID: Int = R.drawable.toolbar_rounded_bottom_corners
    ) {
        background = context.getDrawable(roundedBackgroundResID)
        this.elevation = elevation
        invalidate()
    }

    /** The app's standard toolbar look: the rounded container background. */
    fun applyStyle() = applyRoundedBackground()

    /**Applies the given color to the toolbar to behave as a normal rect*/
    fun applyPlainBackground(
        elevation: Float = 0f,
        backgroundColorResId: Int = R.color.neutralTwo
    ) {
        // A color resource id passed to getDrawable yields a ColorDrawable, so the toolbar becomes
        // a flat rectangle of that colour, and the default elevation of 0 removes the shadow.
        background = context.getDrawable(backgroundColorResId)
        this.elevation = elevation
        invalidate()
    }

    override fun setToolbarTitleState(state: ToolbarTitleState) {
        // Assigning title goes through the setTitle(CharSequence) override above, so the text
        // lands in the custom title view.
        title = state.title.toString()
        setNavigationState(state.navigationState)
    }

    override fun setNavigationState(state: ToolbarButtonState) {
        when (val icon = state.icon) {
            // Assigning null goes through setNavigationIcon(Drawable?), which applies removeSize;
            // a non-null icon uses the overload that matches its type.
            null -> navigationIcon = null
            else -> setNavigationIcon(icon)
        }
        navigationContentDescription = state.description.value
        // Every call replaces the previous navigation listener, so only the latest state's action
        // runs.
        setNavigationOnClickListener {
            state.action()
        }
    }

    override fun setAuxiliaryFABState(state: ToolbarButtonState) {
        // true maps to VISIBLE and false to GONE, so a hidden FAB takes no layout space; INVISIBLE
        // is never chosen here.
        when (state.isVisible) {
            true -> setAuxiliaryFABVisibility(View.VISIBLE)
            false -> setAuxiliaryFABVisibility(View.GONE)
        }
        when (val auxIcon = state.icon) {
            null -> setAuxiliaryFABIcon(null)
            else -> setAuxiliaryFABIcon(auxIcon)
        }
        setAuxiliaryFABContentDescription(state.description.value)
        // Only the forwarding property changes; the view's listener from init calls it on the next
        // click.
        auxiliaryFABOnClickListener = { state.action() }
    }

    fun setAuxiliaryFABIcon(icon: Drawable?) {
        auxiliaryFAB.setImageDrawable(icon)
    }

    fun setAuxiliaryFABIcon(iconResId: Int) {
        context.getDrawable(iconResId)?.let {
            auxiliaryFAB.setImageDrawable(it)
        }
    }

    fun setAuxiliaryFABColorFilter(colorResId: Int) {
        auxiliaryFAB.setColorFilter(ContextCompat.getColor(context, colorResId))
    }

    fun setAuxiliaryFABVisibility(visibility: Int) {
        when (visibility) {
            // Any value other than the three View visibility constants throws
            // IllegalArgumentException; for example, 3 is rejected.
            VISIBLE, INVISIBLE, GONE -> auxiliaryFAB.visibility = visibility
            else -> throw IllegalArgumentException(
                "Given visibility $visibility is not a valid type see com.android.view.View#Visiblity")
        }
    }

    fun setAuxiliaryFABContentDescription(contentDescription: CharSequence?) {
        auxiliaryFAB.contentDescription = contentDescription
    }

    fun setTextButtonText(resId: Int) {
        textButton.text = context.getString(resId)
    }

    fun setTextButtonText(content: CharSequence?) {
        textButton.text = content
    }

    fun setTextButtonContentDescription(contentDescription: CharSequence?) {
        textButton.contentDescription = contentDescription
    }

    fun setTextButtonVisibility(visibility: Int) {
        when (visibility) {
            VISIBLE, INVISIBLE, GONE -> textButton.visibility = visibility
            else -> throw IllegalArgumentException(
                "Given visibility $visibility is not a valid type see com.android.view.View#Visiblity")
        }
    }

    fun setAuxiliaryFABAccessibilityDelegate(accessibleDescription: CharSequence?) {
        // A null description becomes an empty string, because the delegate is built from a
        // non-null String.
        val nonNullDescription = accessibleDescription?.toString() ?: String()
        ViewCompat.setAccessibilityDelegate(
            auxiliaryFAB,
            CompassWidgetAccessibilityDelegate(nonNullDescription)
        )
    }

    /**Calling this function with false will change the important for accessibility level of
     * the auxiliary fab to IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS*/
    fun setAuxiliaryFABImportantForAccessibility(important: Boolean) {
        // true marks the FAB important; false hides both it and all its descendants from
        // accessibility services.
        when {
            important -> {
                auxiliaryFAB.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            }
            else -> {
                auxiliaryFAB.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }

    init {
        // Attaches the layout's views as children of this toolbar; it has to come first because
        // the lazy lookups below search those children.
        inflate(context, R.layout.patron_material_toolbar_layout, this)

        // The safe cast means the forwarding property is called only when the clicked view has the
        // expected type.
        textButton.setOnClickListener {
            (it as? MaterialTextView)?.let { textButtonOnClickListener(it) }
        }

        auxiliaryFAB.setOnClickListener {
            (it as? FloatingActionButton)?.let { auxiliaryFABOnClickListener(it) }
        }
    }
}
