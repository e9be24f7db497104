/*
 * Wraps a non-null list of announcement entries into one value.
 */
package io.ralrinia.compasswidget.responses.dh2.announcement

data class Announcement(
    val announcements: List<AnnouncementInfo>
)
