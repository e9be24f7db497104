package unnamed;

/**
 * Checks an opening-hours text ("HH:mm-HH:mm"): empty means no hours that day.
 */
public final class HourListChecker {

    private HourListChecker() {
    }

    public static boolean isEmpty(String hours) {
        return hours == null || hours.isEmpty();
    }

    public static boolean isNullOrEmpty(String hours) {
        return isEmpty(hours);
    }
}
