package unnamed

/**
 * One line of the status card: a label and a value. [text] is "label value" unless set to
 * something else; [visible] is whether the line shows.
 */
class TextItem(
    var label: String = "",
    var value: String = "",
    var visible: Boolean = true
) {
    private var customText: String? = null

    var text: String
        get() = customText ?: "$label $value".trim()
        set(text) {
            customText = text
        }
}
