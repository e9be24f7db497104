/*
 * Serializable slot setting with max and enabled, defaulting to 0 and false.
 */
package io.ralrinia.compasswidget.responses.globalsettings

import java.io.Serializable

class ASAPTimeSlot: Serializable {
    val max:Int = 0
    val enabled:Boolean = false
}
