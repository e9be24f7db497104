/*
 * Serializable holder for a single nullable hash_id, which is null by default.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

data class Keystore (
    var hash_id: String? = null
): Serializable
