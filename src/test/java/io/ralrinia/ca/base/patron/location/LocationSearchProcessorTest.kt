/*
 * Plain JUnit tests of LocationSearchProcessor on four fixed locations, with no Android runtime.
 * They pin these rules: every query word must match, case and accents are ignored, names that
 * start with the query come first, and a blank query returns nothing.
 */
package io.ralrinia.ca.base.patron.location

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.LocationSearchProcessor

/** How a typed query matches and orders locations. */
class LocationSearchProcessorTest {

    private val processor = LocationSearchProcessor()
    private val locations = listOf(
        Location("1", "North Campus Café"),
        Location("2", "Campus North Tower"),
        Location("3", "Downtown Office"),
        Location("4", "Cafeteria West")
    )

    @Test
    fun everyWordMustMatchIgnoringCaseAndAccents() {
        // Both 1 and 2 contain "campus" and "north"; 2 starts with "Campus" and so comes first.
        assertEquals(listOf("2", "1"), processor.process("campus north", locations).map { it.id })
        // "CAFE" matches "Café" once accents are folded, and it also matches "Cafeteria", which
        // starts with it.
        assertEquals(listOf("4", "1"), processor.process("CAFE", locations).map { it.id })
    }

    @Test
    fun namesStartingWithTheQueryComeFirst() {
        assertEquals(listOf("2", "1"), processor.process("camp", locations).map { it.id })
    }

    @Test
    fun blankQueryMatchesNothing() {
        assertEquals(emptyList<Location>(), processor.process("   ", locations))
        // normalizeQuery trims the spaces at both ends.
        assertEquals("north", processor.normalizeQuery("  north "))
    }
}
