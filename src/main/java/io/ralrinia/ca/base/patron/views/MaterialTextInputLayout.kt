/*
 * Extends TextInputLayout with a two-value state, normal or error. In the error state the message
 * appears as helper text in the error color, with an optional error end icon, rather than through
 * the base class's error display. setError switches between the states, while showHelperText and
 * the reset methods go back to normal. On each draw the edit text's focus listener is installed
 * again; it recolours the hint and box by focus and forwards the event to an optional
 * FocusChangeListener.
 */
package io.ralrinia.ca.base.patron.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.compass_canada.boost.R
import com.google.android.material.textfield.TextInputLayout
import unnamed.Styleables

class MaterialTextInputLayout : TextInputLayout {
    // 1: normal, 2: error
    private var state: Int
    /**
     * Null when the patronErrorDrawable attribute is missing; setError then leaves the current end
     * icon drawable in place.
     */
    private var errorIcon: VectorDrawableCompat? = null
    private val errorColorStateList: ColorStateList
    private val neutralColorStateList: ColorStateList
    private var focusChangeListener: FocusChangeListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val theme = context.theme
        // A resource id of -1 or 0 means no drawable.
        val a = theme.obtainStyledAttributes(attrs, Styleables.textInput, defStyleAttr, 0)
        val errorText = a.getString(R.styleable.MaterialTextInputLayout_patronErrorText)
        val errorDrawableResId = a.getResourceId(R.styleable.MaterialTextInputLayout_patronErrorDrawable, -1)
        errorIcon = if (errorDrawableResId > 0)
            VectorDrawableCompat.create(a.resources, errorDrawableResId, null)
        else null
        val validDrawableResId = a.getResourceId(R.styleable.MaterialTextInputLayout_patronValidDrawable, -1)
        val validIcon = if (validDrawableResId > 0)
            VectorDrawableCompat.create(a.resources, validDrawableResId, null)
        else null
        // The typed array is recycled after the last read; the two colors below come from
        // resources, not attributes.
        a.recycle()
        errorColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.errorOne))
        neutralColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.neutralFive))
        state = 1
    }

    /**
     * Leaves the error state only if it is active, but hides the end icon in every case.
     */
    fun resetErrorState() {
        if (state == 2) {
            setNormalState()
        }
        isEndIconVisible = false
    }

    /**
     * Restores the default box color and hides helper text without changing state.
     */
    fun resetHelperState() {
        setNormalBoxColor()
        isHelperTextEnabled = false
    }

    /**
     * Turns off the end icon, helper text and hint animation; the box color is left to the caller.
     */
    fun setNormalState() {
        state = 1
        isEndIconVisible = false
        isHelperTextEnabled = false
        isHintAnimationEnabled = false
    }

    fun setNormalBoxColor() {
        setBoxBackgroundColor(ContextCompat.getColor(context, R.color.textInputLayerBoxDefault))
    }

    fun setWhiteBoxColor() {
        setBoxBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * An active error is cleared first, so the message shows in the neutral color with hint
     * animation on.
     */
    fun showHelperText(mText: String) {
        if (state == 2) {
            setNormalState()
        }
        isHintAnimationEnabled = true
        isHelperTextEnabled = true
        setHelperTextColor(neutralColorStateList)
        helperText = mText
    }

    // 1: focused, 2: not focused
    fun setHintColorForState(state: Int) {
        var tint: Int? = null
        // The parameter shadows the state field and does not change it; values other than 1 and 2
        // leave the hint color as it is.
        when (state) {
            1 -> {
                tint = ContextCompat.getColor(context, R.color.primary)
            }
            2 -> {
                tint = ContextCompat.getColor(context, R.color.neutralFive)
            }
        }

        tint?.let { color ->
            hintTextColor = ColorStateList.valueOf(color)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Each draw sets this listener again, replacing any listener set directly on the edit
        // text. The styling is applied before the registered FocusChangeListener is called.
        editText?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                setHintColorForState(1)
                setWhiteBoxColor()
            } else {
                setHintColorForState(2)
                setNormalBoxColor()
            }
            focusChangeListener?.onFocusChange(view, hasFocus)
        }

        super.onDraw(canvas)
    }

    override fun setError(error: CharSequence?) {
        // Clearing passes null to the base class, then resets the icon, helper text, hint
        // animation and box color; e.g. setError(null) after an error leaves state 1 with the
        // default box.
        if (error == null) {
            super.setError(error)
            state = 1
            resetErrorState()
            resetHelperState()
            setNormalState()
            setNormalBoxColor()
        } else {
            // A non-null error puts the message in helperText, tinted with the error color; the
            // base class's setError is not called for it.
            state = 2
            isEndIconVisible = true
            isHelperTextEnabled = true
            isHintAnimationEnabled = true

            setEndIconTintList(errorColorStateList)
            setHelperTextColor(errorColorStateList)
            // The custom end icon mode is set only when an error drawable was configured.
            errorIcon?.let { icon ->
                setEndIconDrawable(icon)
                endIconMode = END_ICON_CUSTOM
            }


            setHintColorForState(2)
            setBoxBackgroundColor(ContextCompat.getColor(context, R.color.textInputLayerBoxDefault))
            helperText = error
        }
    }

    fun setFocusChangeListener(listener: FocusChangeListener?) {
        focusChangeListener = listener
    }

    /**
     * Uses the same values as state: 1 gives the neutral color, 2 the error color, and any other
     * value does nothing.
     */
    fun setHelperTextColorWith(state: Int) {
        when (state) {
            1 -> {
                setHelperTextColor(neutralColorStateList)
            }
            2 -> {
                setHelperTextColor(errorColorStateList)
            }
        }
    }

    interface FocusChangeListener {

        fun onFocusChange(view: View, hasFocus: Boolean)

    }
}
