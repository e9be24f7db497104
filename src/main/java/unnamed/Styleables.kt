package unnamed

import com.compass_canada.boost.R

/**
 * Attribute sets of the app views that read theirs by index. textInput: 0 the error drawable,
 * 1 the error text, 2 the valid drawable (MaterialTextInputLayout).
 */
object Styleables {
    @JvmField
    val textInput: IntArray = R.styleable.MaterialTextInputLayout
}
