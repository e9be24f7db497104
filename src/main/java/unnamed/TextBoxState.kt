package unnamed

/**
 * A labelled value. An empty [value] hides the texts (and the whole view when [hideWhenEmpty]);
 * an empty [contentDescription] lets label and value be read together.
 */
data class TextBoxState(
    val label: CharSequence = "",
    val value: CharSequence = "",
    val hideWhenEmpty: Boolean = false,
    val contentDescription: CharSequence = ""
)
