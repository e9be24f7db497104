/*
 * Serializable holder of a menu image's src string, which may be null.
 */
package io.ralrinia.compasswidget.responses.dh2.menu

import java.io.Serializable

data class Image(
    val src: String?
) : Serializable
