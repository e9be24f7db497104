/*
 * Holds a protocol version, a signature and a signed message, all nullable strings; signedMessage
 * is plain text, not a SignedMessage.
 */
package io.ralrinia.compasswidget.responses.dh2.order

data class Token(
    val protocolVersion: String?,
    val signature: String?,
    val signedMessage: String?
)
