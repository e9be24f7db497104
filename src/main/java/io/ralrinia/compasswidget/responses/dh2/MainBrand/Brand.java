/*
 * Describes a brand with its opening hours, delivery hours, menus and timeslots, and derives
 * today's pickup and delivery status, time ranges and menu list from them. getHourForCurrentDay
 * picks the Hour entry for the current weekday. getStatus compares that entry's start and end with
 * the device clock to give a BrandStatus, and the calculate methods format the same entry's times.
 * getBrandMenus and getCurrentMenu run the menus through getTodayMenus, which keeps only hours
 * relevant to today or early tomorrow and splits a menu into one copy per kept hour. Each call
 * reads the clock afresh, so results change over time.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;
import com.rits.cloning.Cloner;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;
import io.ralrinia.compasswidget.utils.TimeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.HourListChecker;

public class Brand implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("group")
    private String group;

    @SerializedName("company")
    private String company;

    @SerializedName("brand")
    private String brand;

    @SerializedName("style")
    private Style style;

    @SerializedName("is")
    private Is is;

    @SerializedName("label")
    private Localized label;

    @SerializedName("location_description")
    private String brand_location_description;

    @SerializedName("canadian_calorie_disclaimer")
    private String canadianCalorieDisclaimer;

    @SerializedName("address")
    private Address address;

    /**
     * hours and deliveryHours start null, and getHourForCurrentDay dereferences whichever list it
     * uses, so that list must be set before the status or time methods run.
     */
    @SerializedName("hours")
    private List<Hour> hours = null;

    @SerializedName("deliveryHours")
    private List<Hour> deliveryHours = null;

    /**
     * Starts as an empty list, which stays in place when the JSON has no menus key, because Gson
     * runs the no-arg constructor.
     */
    @SerializedName("menus")
    private List<BrandMenu> brandMenus = new ArrayList<>();

    @SerializedName("timeslots")
    public Timeslots timeSlots;

    public String time;

    private Config config;

    private Localized marketPlaceName;
    private Localized marketPlaceLocationDescription;
    private Localized marketPlacePickupInstruction;
    private String marketPlaceId;

    //start location config
    private String locationId;
    //end

    public Brand() {
    }

    /**
     * Formats the end of today's delivery Hour with TimeUtils, or returns an empty string when no
     * entry matches the current day.
     */
    private String calculateDeliveryEndTime(Locale locale) {
        String endTime = "";

        Hour hour = getHourForCurrentDay(true);

        if (hour != null) {
            endTime = TimeUtils.getTimeFromDate(hour.getEndTime(true));
        }

        return endTime;
    }

    private String calculateDeliveryStartTime(Locale locale) {
        String startTime = "";

        Hour hour = getHourForCurrentDay(true);

        if (hour != null) {
            startTime = TimeUtils.getTimeFromDate(hour.getStartTime());
        }

        return startTime;
    }

    /**
     * The pickup counterparts of the delivery pair read the opening hours list instead of the
     * delivery hours.
     */
    private String calculatePickupEndTime(Locale locale) {
        String endTime = "";

        Hour hour = getHourForCurrentDay(false);

        if (hour != null) {

            endTime = TimeUtils.getTimeFromDate(hour.getEndTime(true));
        }

        return endTime;
    }

    private String calculatePickupStartTime(Locale locale) {
        String startTime = "";

        Hour hour = getHourForCurrentDay(false);


        if (hour != null) {
            startTime = TimeUtils.getTimeFromDate(hour.getStartTime());
        }

        return startTime;
    }
    /**
     * Picks a status by comparing the current time with the window. Equal bounds mean no window
     * and give N_A, before the start gives PRE_ORDER, inside [start, end) gives OPENED, and from
     * the end onward gives CLOSED. For example, a 9:00 to 17:00 window yields PRE_ORDER at 8:30,
     * OPENED at 16:59 and CLOSED at 17:00.
     */
    private BrandStatus getHoursStatus(long startTime, long endTime) {
        BrandStatus status;
        long millis = new Date().getTime();

       if (startTime == endTime)
            status = BrandStatus.N_A;
        else if (millis < startTime)
            status = BrandStatus.PRE_ORDER;
        else if (millis >= startTime & millis < endTime)
            status = BrandStatus.OPENED;
        else
            status = BrandStatus.CLOSED;

        return status;
    }
    /**
     * A missing Hour entry counts as N_A rather than CLOSED.
     */
    private BrandStatus getStatus(Hour hour) {
        if (hour != null) {
            return getHoursStatus(hour.getStartTime(), hour.getEndTime(true));
        } else {
            return BrandStatus.N_A;
        }
    }
    /**
     * Builds today's menu list from copies and leaves brandMenus as it is. Each returned menu
     * holds exactly one hour, and a menu with no matching hour is dropped.
     */
    private List<BrandMenu> getTodayMenus() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Dates are formatted in UTC, so "today" and "next day" follow UTC calendar days, not the
        // device time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String todayDate = dateFormat.format(date);
        String nextDayDate = dateFormat.format(new Date(date.getTime() + DateUtils.DAY_IN_MILLIS));

        List<BrandMenu> menus = new ArrayList<>();
        Cloner cloner = new Cloner();

        for(BrandMenu menu : brandMenus) {
            List<BrandMenuHour> tempHours = new ArrayList<>();
            // The deep clone means setHours below changes the copy, not the menu stored in
            // brandMenus.
            BrandMenu tempMenu = cloner.deepClone(menu);

            for (BrandMenuHour hour : tempMenu.getHours()) {
                // This pass skips hours whose date range starts and ends on the same date. It
                // keeps only a range that ends today and whose end time has not yet passed.
                if (hour.getDate().getEnd().equals(hour.getDate().getStart())) {

                } else if (hour.getDate().getEnd().equals(todayDate) &&
                        date.getTime() <= hour.getEndTime()) {

                    tempHours.add(hour);
                }
            }

            // Only when no range ending today was found does this fall back to hours starting
            // today whose end lies after the time TimeUtils.dateAfterRemovingTime gives for now.
            if (tempHours.isEmpty()) {
                for (BrandMenuHour hour : tempMenu.getHours()) {
                    if (hour.getDate().getStart().equals(todayDate) &&
                            hour.getEndTime() > TimeUtils.dateAfterRemovingTime(date).getTime()) {

                        tempHours.add(hour);
                    }
                }
            }

            // Also adds, in every case, hours starting on the next UTC date whose start is before
            // the value TimeUtils.dateAfterRemovingTime gives for the same moment tomorrow.
            for (BrandMenuHour hour : tempMenu.getHours()) {
                if (hour.getDate().getStart().equals(nextDayDate) &&
                        hour.getStartTime() < TimeUtils.dateAfterRemovingTime(new Date(date.getTime()+ DateUtils.DAY_IN_MILLIS)).getTime()){

                    tempHours.add(hour);
                }
            }

            // Produces one menu per kept hour, so a menu with two kept hours comes out as two
            // entries, each with a single hour.
            for (BrandMenuHour hour : tempHours) {
                List<BrandMenuHour> brandMenuHour = new ArrayList<>();
                brandMenuHour.add(hour);
                tempMenu.setHours(brandMenuHour);
                // Clones again because tempMenu is reused; without this, every added entry would
                // be the same object holding the last hour.
                menus.add(cloner.deepClone(tempMenu));
            }
        }
        return menus;
    }

    public String calculateStartAndEndTimeForDelivery(Locale locale) {
        // Reads the is field without a null check, unlike the pickup variant, so it must be set
        // before calling.
        if (is.deliverySupported()) {
            return String.format("%s - %s", calculateDeliveryStartTime(locale), calculateDeliveryEndTime(locale));
        } else {
            return "";
        }
    }

    public String calculateStartAndEndTimeForPickup(Locale locale) {
        // Pickup and frictionless ordering share the pickup hours. Returns "start - end", or an
        // empty string when neither is supported or the is field is null.
        if (is != null && (is.pickupSupported() || is.frictionlessSupported())) {
            return String.format("%s - %s", calculatePickupStartTime(locale), calculatePickupEndTime(locale));
        } else {
            return "";
        }
    }

    /**
     * Turns a timeslot string of the form hours:minutes:seconds into a range from the total
     * minutes to twice that. For example, "01:05:30" gives 60 + 5 + (30 % 3600 / 60 = 0) = 65, so
     * the result is "65 - 130 min". Returns null when the timeslot or the chosen time is missing
     * or empty. Fewer than three parts throw ArrayIndexOutOfBoundsException, and non-numeric parts
     * throw NumberFormatException.
     */
    public static String calculateWaitTimeDuration(Timeslots timeSlot, boolean isForDelivery){
        String waitTime = null;
        if(timeSlot == null) return waitTime;
        String time =  isForDelivery ? timeSlot.getDeliveryTime() : timeSlot.getTime();
        if(time == null || TextUtils.isEmpty(time)) return waitTime;
        String[] split = time.split(":");
        int totalMin = (Integer.valueOf(split[0])* 60) + Integer.valueOf(split[1]) +
                (Integer.valueOf(split[2]) % 3600 / 60);
        waitTime  = String.format("%s - %s min",totalMin, totalMin*2);
        return waitTime;
    }
    public Address getAddress() {
        return address;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandLocationDescription() {
        return brand_location_description;
    }

    public List<BrandMenu> getBrandMenus() {
        List<BrandMenu> tempMenus;
        // Filters through getTodayMenus when there are several menus or one menu with hours;
        // otherwise it returns the field list itself, sorted in place. That raw path only happens
        // with at most one menu, so the comparators below, which read each menu's first hour,
        // never run on a menu without hours.
        if (brandMenus.size() > 1 || (brandMenus.size() == 1 && brandMenus.get(0).getHours().size() > 0)) {
            tempMenus = getTodayMenus();
        } else {
            tempMenus = brandMenus;
        }

        //first hour's end time, DESC order
        Collections.sort(tempMenus, (menu1, menu2) -> {
            return (int) (menu2.getHours().get(0).getEndTime() - menu1.getHours().get(0).getEndTime());
        });

        //first hour's start time, ASC order
        Collections.sort(tempMenus, (menu1, menu2) -> {
            // Collections.sort is stable, so menus with equal start times keep the descending
            // end-time order from the previous sort. For example, two menus starting at 9:00 and
            // ending at 11:00 and 15:00 come out with the 15:00 one first.
            return (int) (menu1.getHours().get(0).getStartTime() - menu2.getHours().get(0).getStartTime());
        });

        // One clock reading for the whole pass, so every menu is judged against the same moment.
        long now = new Date().getTime();

        //menus that already ended go last, the rest keep their order
        int endedCount = 0;
        List<BrandMenu> sortedMenuList = new ArrayList<>();
        for (int i = 0; i < tempMenus.size(); i++) {
            if (tempMenus.get(i).getHours().size() > 0 &&
                    now > tempMenus.get(i).getHours().get(0).getEndTime()) {
                //move old menus to the end
                sortedMenuList.add(tempMenus.get(i));
                endedCount += 1;
            } else {
                // Menus not yet ended go before the ended ones appended so far, keeping order
                // within each group. For example, A(ended), B, C(ended), D becomes B, D, A, C.
                sortedMenuList.add(sortedMenuList.size() - endedCount, tempMenus.get(i));
            }

        }

        return sortedMenuList;
    }

    public String getBrand_location_description() {
        return brand_location_description;
    }

    public String getCanadianCalorieDisclaimer() {
        return canadianCalorieDisclaimer;
    }

    public String getCompany() {
        return company;
    }

    public Config getConfig() {
        return config;
    }

    public BrandMenu getCurrentMenu(String menuid) {
        //region + 1 menu check
        List<BrandMenu> menus;
        // Unlike getBrandMenus, a single menu is used as stored even when it has hours, and the
        // filtered list is not sorted.
        if (brandMenus.size() > 1) {
            menus = getTodayMenus();
        } else {
            menus = brandMenus;
        }
        //endregion

        for (BrandMenu menu : menus) {
            // Matches only a menu that has both the requested id and isSelected set. Menu ids must
            // be non-null because equals is called on them.
            if (menu.getId().equals(menuid) && menu.isSelected) {
                return menu;
            }
        }
        // Without a selected match, falls back to the first menu, or returns null when the list is
        // empty.
        if(menus.size() > 0) {
            return menus.get(0);
        }else
        return null;
    }

    public List<Hour> getDeliveryHours() {
        return deliveryHours;
    }

    public BrandStatus getDeliveryStatus() {
        BrandStatus status = BrandStatus.N_A;
        // Status stays N_A unless delivery is supported and today's delivery entry has a non-empty
        // hours list. The is field is read here without a null check.
        if (is.deliverySupported()) {
            Hour hour = getHourForCurrentDay(true);
            if (hour != null && !HourListChecker.isNullOrEmpty(hour.getHours())) {
                status = getStatus(hour);
            }
        }

        return status;
    }

    public BrandStatus getFrictionlessStatus() {
        // Frictionless status is the pickup status, since getPickupStatus also covers frictionless
        // support.
        return getPickupStatus();
    }

    public String getGroup() {
        return group;
    }


    /**
     * Returns the first Hour entry that applies to the current day number from
     * TimeUtils.getCurrentDay, or null when none does. An entry spanning several days counts when
     * it ends today and its end has not passed; otherwise an entry counts when it starts today.
     */
    public Hour getHourForCurrentDay(boolean isDeliveryHour) {
        Hour result = null;
        List<Hour> hours;

        if (isDeliveryHour) {
            hours = getDeliveryHours();
        } else {
            hours = getHours();
        }

        long currentTime = new Date().getTime();

        int currentDay = TimeUtils.getCurrentDay();
        // Special case for day 0 when there is more than one entry: the last entry is taken first
        // if it spans several days, ends on day 0 and has not ended yet. This way a range that
        // wraps into day 0 wins over one starting on day 0. For example, if an entry from day 6 to
        // day 0 is listed last and still running, that entry is returned.
        if (!hours.isEmpty() && hours.size() > 1 && currentDay == 0 && hours.get(hours.size() - 1).getDay().getEnd() == currentDay &&
                !hours.get(hours.size() - 1).getDay().getStart().equals(hours.get(hours.size() - 1).getDay().getEnd()) &&
                hours.get(hours.size() - 1).getEndTime(false) > currentTime) {
            result = hours.get(hours.size() - 1);
        } else {
            // The first match in list order wins, so when several entries qualify the earlier one
            // is returned.
            for (Hour hour : hours) {
                if (!hour.getDay().getStart().equals(hour.getDay().getEnd()) && hour.getDay().getEnd() == currentDay &&
                        hour.getEndTime(false) > currentTime) {
                    result = hour;
                    break;
                } else if (hour.getDay().getStart() == currentDay) {

                    result = hour;
                    break;
                }
            }
        }

        return result;
    }

    public List<Hour> getHours() {
        return hours;
    }

    public String getId() {
        return id;
    }

    public Is getIs() {
        return is;
    }

    public Localized getLabel() {
        return label;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getMarketPlaceId() {
        return marketPlaceId;
    }

    public Localized getMarketPlaceLocationDescription() {
        return marketPlaceLocationDescription;
    }

    public Localized getMarketPlaceName() {
        return marketPlaceName;
    }

    public Localized getMarketPlacePickupInstruction() {
        return marketPlacePickupInstruction;
    }

    public String getName() {
        // Prefers the localized label text over the plain name whenever a label is set.
        return label != null ? label.toString() : name;
    }

    public BrandStatus getPickupStatus() {
        BrandStatus status = BrandStatus.N_A;
        // Unlike the delivery variant, a null is field yields N_A instead of failing.
        if (is != null && (is.pickupSupported() || is.frictionlessSupported())) {
            Hour hour = getHourForCurrentDay(false);


            if (hour != null && !HourListChecker.isNullOrEmpty(hour.getHours())) {
                status = getStatus(hour);
            }
        }

        return status;
    }

    public Style getStyle() {
        return style;
    }

    public String getTime() {
        return time;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandLocationDescription(String brandLocationDescription) {
        this.brand_location_description = brandLocationDescription;
    }

    public void setBrandMenus(List<BrandMenu> brandMenus) {
        this.brandMenus = brandMenus;
    }

    public void setBrand_location_description(String brand_location_description) {
        this.brand_location_description = brand_location_description;
    }

    public void setCanadianCalorieDisclaimer(String canadianCalorieDisclaimer) {
        this.canadianCalorieDisclaimer = canadianCalorieDisclaimer;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setDeliveryHours(List<Hour> deliveryHours) {
        this.deliveryHours = deliveryHours;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHours(List<Hour> hours) {
        this.hours = hours;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs(Is is) {
        this.is = is;
    }

    public void setLabel(Localized label) {
        this.label = label;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setMarketPlaceId(String marketPlaceId) {
        this.marketPlaceId = marketPlaceId;
    }

    public void setMarketPlaceLocationDescription(Localized marketPlaceLocationDescription) {
        this.marketPlaceLocationDescription = marketPlaceLocationDescription;
    }

    public void setMarketPlaceName(Localized marketPlaceName) {
        this.marketPlaceName = marketPlaceName;
    }

    public void setMarketPlacePickupInstruction(Localized marketPlacePickupInstruction) {
        this.marketPlacePickupInstruction = marketPlacePickupInstruction;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTime(String time) {
        this.time = time;
    }
    /**
     * OPENED, PRE_ORDER and CLOSED carry priorities 0, 1 and 2. N_A shares CLOSED's text and
     * priority, so the two look the same wherever only status or priority is read.
     */
    public enum BrandStatus implements Serializable {
        CLOSED("CLOSED", 2),
        PRE_ORDER("PRE-ORDER", 1),
        OPENED("OPEN", 0),
        N_A("CLOSED", 2);  // default status is Close

        public final String status;
        public final int priority;

        BrandStatus(String status, int priority) {
            this.status = status;
            this.priority = priority;
        }

        /**
         * Scans in declaration order, so "CLOSED" maps to CLOSED and never to N_A. The text for
         * OPENED is "OPEN" and for PRE_ORDER is "PRE-ORDER", and any other value, including null,
         * gives N_A.
         */
        public static BrandStatus findBrandStatusEnumFromValue(String value) {
            for (BrandStatus brandStatus : BrandStatus.values()) {
                if (brandStatus.status.equals(value)) {
                    return brandStatus;
                }
            }
            return BrandStatus.N_A;
        }
    }
}
