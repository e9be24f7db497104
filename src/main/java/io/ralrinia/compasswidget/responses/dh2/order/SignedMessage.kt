/*
 * Groups three nullable strings: an encrypted message, an ephemeral public key and a tag.
 */
package io.ralrinia.compasswidget.responses.dh2.order

data class SignedMessage(
    val encryptedMessage: String?,
    val ephemeralPublicKey: String?,
    val tag: String?
)
