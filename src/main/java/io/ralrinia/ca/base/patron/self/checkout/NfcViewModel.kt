package io.ralrinia.ca.base.patron.self.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.nio.charset.Charset

/**
 * The tags the screen's NFC reader hands in. A tag carries the user's card as an NDEF record:
 * a text record (status byte, language code, text) or a plain payload; [cardNumber] is its text.
 */
class NfcViewModel : ViewModel() {

    private val scanned = MutableLiveData<String>()

    val cardNumber: LiveData<String> get() = scanned

    fun onTagScanned(payload: ByteArray) {
        scanned.value = readText(payload)
    }

    companion object {
        /** The text of an NDEF record's [payload]. */
        @JvmStatic
        fun readText(payload: ByteArray): String {
            if (payload.isEmpty()) return ""
            val status = payload[0].toInt()
            val languageLength = status and 0x3F
            // A text record starts with its status byte and language code ("en"); other payloads are plain text.
            val isTextRecord = languageLength in 1..8 && payload.size > languageLength &&
                (1..languageLength).all { payload[it].toInt().toChar().isLetter() || payload[it].toInt().toChar() == '-' }
            if (!isTextRecord) return String(payload, Charsets.UTF_8).trim()
            val charset = if (status and 0x80 != 0) Charset.forName("UTF-16") else Charsets.UTF_8
            return String(payload, 1 + languageLength, payload.size - 1 - languageLength, charset).trim()
        }
    }
}
