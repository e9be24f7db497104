/*
 * Turns a TextWatcher into a single callback that receives the new text after each change,
 * ignoring the before-change and after-change hooks.
 */
package io.ralrinia.ca.base.fragment.status

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(val onTextChange: (CharSequence) -> Unit): TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null, empty and whitespace-only text never reaches the callback, so clearing the field
        // produces no call.
        if (!s.isNullOrBlank()) {
            onTextChange(s)
        }
    }

}
