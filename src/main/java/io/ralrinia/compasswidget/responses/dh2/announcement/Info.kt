/*
 * Groups two parts, en and fr, either of which may be null.
 */
package io.ralrinia.compasswidget.responses.dh2.announcement

data class Info(
    val en: En?,
    val fr: Fr?
)
