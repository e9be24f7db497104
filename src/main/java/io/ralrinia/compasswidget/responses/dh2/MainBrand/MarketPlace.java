/*
 * Describes a marketplace at a location: its supported service types, pickup and delivery Hour
 * lists, and brands. It works out whether pickup or delivery is open now and builds the display
 * string of today's hours. getHourForCurrentDay picks today's Hour from the chosen list, Hour
 * turns it into local epoch milliseconds, and getHoursStatus compares those with the current time
 * to yield a Status. Both status getters and both time strings call getHourForCurrentDay again on
 * each call, so results follow the current clock rather than stored state.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;
import io.ralrinia.compasswidget.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.HourListChecker;

public class MarketPlace implements Serializable {
    /**
     * Each constant pairs a display string with a priority, where lower means more available:
     * OPENED 0, PRE_ORDER 1, CLOSED and N_A 2. N_A shares the "CLOSED" string, so it displays the
     * same as CLOSED.
     */
    public enum Status implements Serializable {
        CLOSED("CLOSED", 2),
        PRE_ORDER("PRE-ORDER", 1),
        OPENED("OPEN", 0),
        N_A("CLOSED", 2);

        public final String status;
        public final int priority;

        Status(String status, int priority) {
            this.status = status;
            this.priority = priority;
        }

        /**
         * Scans values() in declaration order and returns the first match, so "CLOSED" maps to
         * CLOSED rather than N_A; any other string, null included, gives N_A.
         */
        public static Status fromString(String status) {
            for (Status s : Status.values()) {
                if (s.status.equals(status)) {
                    return s;
                }
            }

            return N_A;
        }
    }
    private String marketPlaceId;
    private String locationId;
    private Localized name;
    private Boolean isPickupSupported;
    private Boolean isDeliverySupported;
    private Boolean isFrictionlessSupported;
    /**
     * Null until set, unlike brands; getHourForCurrentDay treats a null list as having no entry
     * for today.
     */
    private List<Hour> hours = null;
    private List<Hour> deliveryHours = null;
    private String logo;
    private Localized locationDescription;
    private List<Brand> brands = new ArrayList<>();

    public String getMarketPlaceId() {
        return marketPlaceId;
    }

    public void setMarketPlaceId(String marketPlaceId) {
        this.marketPlaceId = marketPlaceId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public Localized getName() {
        return name;
    }

    public void setName(Localized name) {
        this.name = name;
    }

    public Boolean getPickupSupported() {
        return isPickupSupported;
    }

    public void setPickupSupported(Boolean pickupSupported) {
        isPickupSupported = pickupSupported;
    }

    public Boolean getDeliverySupported() {
        return isDeliverySupported;
    }

    public void setDeliverySupported(Boolean deliverySupported) {
        isDeliverySupported = deliverySupported;
    }

    public Boolean getFrictionlessSupported() {
        return isFrictionlessSupported;
    }

    public void setFrictionlessSupported(Boolean frictionlessSupported) {
        isFrictionlessSupported = frictionlessSupported;
    }

    public List<Hour> getHours() {
        return hours;
    }

    public void setHours(List<Hour> hours) {
        this.hours = hours;
    }

    public List<Hour> getDeliveryHours() {
        return deliveryHours;
    }

    public void setDeliveryHours(List<Hour> deliveryHours) {
        this.deliveryHours = deliveryHours;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Localized getLocationDescription() {
        return locationDescription;
    }

    public void setLocationDescription(Localized locationDescription) {
        this.locationDescription = locationDescription;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }

    private Status getStatus(Hour hour) {
        if (hour != null) {
            return getHoursStatus(hour.getStartTime(), hour.getEndTime(true));
        }
        return Status.N_A;
    }

    public Status getPickupStatus() {
        Status pickupStatus = Status.N_A;
        // Status stays N_A when pickup is not supported, when today has no Hour, or when
        // HourListChecker.isEmpty reports true for the trimmed hours string.
        if (isPickupSupported) {
            Hour currentPickupHour = getHourForCurrentDay(false);
            if (currentPickupHour != null && !HourListChecker.isEmpty(currentPickupHour.getHours().trim())) {
                pickupStatus = getStatus(currentPickupHour);
            }
        }

        return pickupStatus;
    }

    public Status getDeliveryStatus() {
        Status deliveryStatus = Status.N_A;
        if (isDeliverySupported) {
            Hour currentDeliveryHour = getHourForCurrentDay(true);
            if (currentDeliveryHour != null && !HourListChecker.isEmpty(currentDeliveryHour.getHours().trim())) {
                deliveryStatus = getStatus(currentDeliveryHour);
            }
        }

        return deliveryStatus;
    }

    /**
     * Checks one special case first: when the current day is 0 and the list has more than one
     * entry, the last entry is returned if it ends on day 0, starts on another day, and its end
     * today has not passed yet. Otherwise entries are scanned in list order, and the first one
     * wins that either starts today, or ends today after starting on another day and is still
     * before its end. Example at current day 3: an entry for day 2 to 3 ending 02:00, listed
     * before a day 3 entry, is chosen until 02:00 local, then the day 3 entry is chosen.
     */
    public Hour getHourForCurrentDay(boolean delivery) {
        List<Hour> hours = delivery ? getDeliveryHours() : getHours();
        int currentDay = TimeUtils.getCurrentDay();
        if (hours != null) {
            //on day 0, the last entry may span from the previous day
            //and still be open, so it is the current one
            if (!hours.isEmpty() && hours.size() > 1
                    && currentDay == 0
                    && hours.get(hours.size() - 1).getDay().getEnd() == currentDay
                    && !hours.get(hours.size() - 1).getDay().getStart().equals(hours.get(hours.size() - 1).getDay().getEnd()) //for 24/24 start day = end day
                    && hours.get(hours.size() - 1).getEndTime(false) > new java.util.Date().getTime()
            ) {
                return hours.get(hours.size() - 1);
            }
            for (Hour hour: hours) {
                if (!hour.getDay().getStart().equals(hour.getDay().getEnd())
                        && hour.getDay().getEnd() == currentDay
                        && hour.getEndTime(false) > new java.util.Date().getTime()
                ) {
                    return hour;
                }
                if (hour.getDay().getStart() == currentDay) {
                    return hour;
                }
            }
        }

        return null;
    }

    private String calculatePickupStartTime(Locale locale) {
        Hour pickupHours = getHourForCurrentDay(false);
        return pickupHours != null ? TimeUtils.getTimeFromDate(pickupHours.getStartTime()) : "";
    }

    private String calculatePickupEndTime(Locale locale) {
        Hour pickupHours = getHourForCurrentDay(false);
        return pickupHours != null ? TimeUtils.getTimeFromDate(pickupHours.getEndTime(true)) : "";
    }

    public String calculateStartAndEndTimeForPickup(Locale locale) {
        // Pickup times are shown when either pickup or frictionless is supported. Each side is an
        // empty string when today has no Hour, giving " - ".
        return getPickupSupported() || getFrictionlessSupported() ?
                String.format("%s - %s", calculatePickupStartTime(locale), calculatePickupEndTime(locale)) :
                "";
    }

    private String calculateDeliveryStartTime(Locale locale) {
        Hour deliveryHours = getHourForCurrentDay(true);
        return deliveryHours != null ? TimeUtils.getTimeFromDate(deliveryHours.getStartTime()) : "";
    }

    private String calculateDeliveryEndTime(Locale locale) {
        Hour deliveryHours = getHourForCurrentDay(true);
        return deliveryHours != null ? TimeUtils.getTimeFromDate(deliveryHours.getEndTime(true)) : "";
    }

    public String calculateStartAndEndTimeForDelivery(Locale locale) {
        return getDeliverySupported() ?
                String.format("%s - %s", calculateDeliveryStartTime(locale), calculateDeliveryEndTime(locale)) :
                "";
    }

    /**
     * Equal start and end, which includes both being -1, give N_A. Otherwise the current time
     * before start gives PRE_ORDER, within [start, end) gives OPENED, and anything later gives
     * CLOSED. With start 09:00 and end 17:00, 08:00 is PRE_ORDER, 12:00 is OPENED and 17:00 is
     * CLOSED.
     */
    private Status getHoursStatus(long startTime, long endTime) {
        long now = new java.util.Date().getTime();
        return startTime == endTime ? Status.N_A : now < startTime ? Status.PRE_ORDER : (now >= startTime & now < endTime) ?
                Status.OPENED : Status.CLOSED;
    }
}
