package unnamed

import io.ralrinia.compasswidget.utils.TimeUtils
import java.time.ZonedDateTime

/**
 * Times of a delivery window.
 */
object DeliveryTimeHelper {

    /**
     * The end of the window that starts at [dateTime] and lasts [duration] ("HH:mm:ss"), as an
     * "h:mma" time in the device's zone; "01:30:00" after 11:00 gives "12:30PM".
     */
    @JvmStatic
    fun getEndTime(duration: String, dateTime: ZonedDateTime): String =
        TimeUtils.calculateFutureOffset(duration, dateTime.toInstant())
}
