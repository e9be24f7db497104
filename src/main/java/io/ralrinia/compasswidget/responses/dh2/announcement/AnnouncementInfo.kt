/*
 * Describes one announcement; only locationId is mutable, so it can be set after construction.
 */
package io.ralrinia.compasswidget.responses.dh2.announcement

data class AnnouncementInfo(
    val active: Boolean,
    val id: String,
    val info: Info?,
    val name: String?,
    val position: Int,
    val type: String?,
    var locationId: String?
)
