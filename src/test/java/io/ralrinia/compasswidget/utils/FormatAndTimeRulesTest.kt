/*
 * Pins the JVM default zone to UTC and the locale to US before each test and restores both
 * afterwards, so CurrencyFormatter, TimeUtils and DateUtils give fixed text on any machine. The
 * calls that take no locale are expected to give US results under these defaults.
 */
package io.ralrinia.compasswidget.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.util.Locale
import java.util.TimeZone

/** Price formatting and the time rules the menu, basket and order screens rest on. */
@RunWith(RobolectricTestRunner::class)
class FormatAndTimeRulesTest {

    private lateinit var zone: TimeZone
    private lateinit var locale: Locale

    @Before
    fun setUp() {
        // These are saved first so tearDown can restore the machine's own settings for later
        // tests.
        zone = TimeZone.getDefault()
        locale = Locale.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun pricesAreShownInTheLocaleCurrency() {
        assertEquals("$1.50", CurrencyFormatter.format(1.5, Locale.US))
        assertEquals("$1,234.00", CurrencyFormatter.format(1234, Locale.US))
        // A null amount shows as zero instead of failing.
        assertEquals("$0.00", CurrencyFormatter.format(null as Number?, Locale.US))
        assertEquals("$12.50", CurrencyFormatter.format("12.5"))
        // The leading space in the text is tolerated.
        assertEquals("$4.50", CurrencyFormatter.currencyConverter(" 4.5"))
        assertEquals(CurrencyFormatter.formatPrice(2.25), CurrencyFormatter.formatToCurrency(2.25, Locale.US))
        // Only the decimal comma is checked, not where the symbol goes or what spacing is used.
        assertTrue(CurrencyFormatter.format(2.5, Locale.CANADA_FRENCH).contains("2,50"))
    }

    @Test
    fun laterDateComparisonIsStrictAndToTheSecond() {
        // Later means strictly later, to the whole second: 12:00:01 beats 12:00:00, but
        // 12:00:00.999 counts as equal to it and so is not later.
        assertTrue(TimeUtils.comparismLogic("2024-05-01T12:00:01.000Z", "2024-05-01T12:00:00Z", null))
        assertFalse(TimeUtils.comparismLogic("2024-05-01T12:00:00.999Z", "2024-05-01T12:00:00Z", null))
        assertFalse(TimeUtils.comparismLogic("2024-04-30T23:59:59Z", "2024-05-01T00:00:00Z", null))
        // Text that doesn't parse gives false rather than an exception.
        assertFalse(TimeUtils.comparismLogic("not a date at all!!", "2024-05-01T00:00:00Z", null))
        // The order screens compare against Instant.now(), whose text always carries seconds.
        assertTrue(TimeUtils.comparismLogic("2999-01-01T00:00:00Z", Instant.now().toString(), null))
    }

    @Test
    fun isoTimesAreReadAsUtcAndShownAsLocalTime() {
        assertEquals(Instant.parse("2024-05-01T12:30:00Z").toEpochMilli(),
            TimeUtils.getLocalDate("2024-05-01T12:30:00.000Z").time)
        val shown = TimeUtils.convertIsoStringToLocaleAmPm("2024-05-01T15:30:00Z", Locale.US)
        // Only the ends are checked, because the character between 3:30 and PM can differ between
        // Java versions.
        assertTrue(shown, shown.startsWith("3:30") && shown.endsWith("PM"))
        assertEquals("Parse Error", TimeUtils.convertIsoStringToLocaleAmPm("15:30"))
        // The millisecond value -1 gives empty text rather than a time just before 1970.
        assertEquals("", TimeUtils.getTimeFromDate(-1))
        assertTrue(TimeUtils.getTimeFromDate(Instant.parse("2024-05-01T09:05:00Z").toEpochMilli()).startsWith("9:05"))
        // Pickup times keep a leading space, drop the hour's leading zero and put AM right after
        // the minutes.
        assertEquals(" 9:05AM", TimeUtils.formatPickupTime("2024-05-01T09:05:00.000Z", Locale.US))
    }

    @Test
    fun datesParseOrGiveNull() {
        val utc = DateUtils.getUtcDate("yyyy-MM-dd'T'HH:mm:ssZ", "2024-05-01T12:00:00Z")
        assertEquals(Instant.parse("2024-05-01T12:00:00Z").toEpochMilli(), utc!!.time)
        // Text that doesn't match the pattern gives null, and so does null text.
        assertNull(DateUtils.getUtcDate("yyyy-MM-dd'T'HH:mm:ssZ", "May 1st"))
        assertNull(DateUtils.getUtcDate("yyyy-MM-dd", null))
        assertEquals(Instant.parse("2024-05-01T00:00:00Z").toEpochMilli(),
            DateUtils.getDate("yyyy-MM-dd", "2024-05-01")!!.time)
        assertNull(DateUtils.getDate("yyyy-MM-dd", "01/05/2024"))
    }
}
