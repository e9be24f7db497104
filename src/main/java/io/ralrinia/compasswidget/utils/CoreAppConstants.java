/*
 * Holds only public static final constants, grouped into nested classes by area: keys for stored
 * or passed values, meal plan and order type names, payment codes, SimpleDateFormat patterns and a
 * few labels. Each field is a compile-time constant. Its value is copied into every class that
 * reads it at that class's compile time, so a changed value reaches a reader only once the reader
 * is compiled again.
 */
package io.ralrinia.compasswidget.utils;

/**
 * The nested classes are inner rather than static classes, yet callers read fields as
 * CoreAppConstants.Keys.FROM_CART with no instance, because constant variables may be declared
 * static in inner classes.
 */
public class CoreAppConstants {

        // Loyalty
    public class LoyaltyConstant {

        public static final String EMAIL_OPTION_EVENT_TYPE = "email_option";
        public static final String CHANNEL_TYPE = "app";
    }

    public class ItemConstant {

        public static final float OUT_OF_STOCK_OPACITY = 0.38f;
    }

    public class Payment {
        public static final String FREEDOM_PAY = "fp";
        public static final String BRAIN_TREE = "bt";
        public static final String EXACT = "exact";

    }

    // KEYS
    public class Keys {

        /**
         * Lookups by these keys match the text exactly, case included, so PROGRAM_NAME and
         * STR_PROGRAM_NAME_KEY name two different entries; the code that stores a value and the
         * code that reads it must use the same constant.
         */
        public static final String REGISTRATION_KEY = "regKey";
        public static final String STUDENT_EMAIL = "studentEmail";
        public static final String PROGRAM_NAME = "programName";
        public static final String REQUIRES_VERIFICATION = "requiresVerification";
        public static final String DISPLAY_NUMBER_KEY = "DisplayNumber";
        public static final String CARD_TYPE_KEY = "cardTypeKey";
        public static final String FROM_CART = "fromCart";
        public static final String ORDER_ITEM_KEY = "order_itemKey";
        public static final String KEY = "options_key";
        public static final String POSITION_KEY = "position_key";
        public static final String STR_CONFIRMATION_EMAIL = "confirmation email";
        public static final String STR_RESEND_URL_LINK = "resend url";
        public static final String MEALPLAN_BALACE = "mealPlanBalaceKey";
        public static final String STR_PROGRAM_NAME_KEY = "ProgramName";
        public static final String STR_SCHOOL_DESCRIPTION_KEY = "SchoolDescription";
        public static final String STR_MEAL_PLAN_ITC = "ITCSTANDARD";
        public static final String STR_MEAL_PLAN_ITC_LUNCHBOX = "ITCLUNCHBOX";
        public static final String STR_MEAL_PLAN_ITC_DIETARY = "ITCDIETARYRESTRICTION";
        public static final String STR_MEAL_PLAN_PAYROLL_DEDUCT = "CBORDPAYROLLDEDUCT";
        public static final String STR_MEALPLAN_ADDED = "mealPlanAdded";
        /**
         * Holds the same text as the matching constant in MealPlanTypes, so a value equal to one
         * is equal to the other.
         */
        public static final String STR_MEAL_PLAN_BLACKBOARD = "BLACKBOARD";
        public static final String STR_IS_NEW_CBORD_MEAL_PLAN_ADDED = "isNewCbordMealPlanAdded";
        public static final String STR_WEB_CBOARD_LOGIN_VALIDATOR = "mobileapp_login_validator.php";
        public static final String STR_WEB_CBOARD_TOKEN = "token";
    }


    public class Tags {

        public static final String ORDER_CORRECTION_DIALOG = "OrderCorrectionDialog";
    }

    /**
     * Type names are upper-case and one contains a space; String.equals matches a type only with
     * the same case and spacing.
     */
    public class MealPlanTypes {

        public static final String ATRIUM_MEAL_PLAN = "ATRIUM";
        public static final String CBORD_MEAL_PLAN = "CBORD";
        public static final String CBORD_DIRECT= "CBORD DIRECT";
        public static final String HEARTLAND_MEAL_PLAN = "HEARTLAND";
        public static final String BLACKBOARD_MEAL_PLAN = "BLACKBOARD";

        public class TenderType {
            public static final String TYPE_MEAL_EQUIVALENT = "meal_equivalent";
        }

        public class CurrencyType {
            public static final String CURRENCY_TYPE_MEAL_EQUIVALENT = "MEL";
        }
    }

    public class MarketingCloudDataConstant {

        public static final String OPT_IN_SOURCE_TYPE = "App";
    }

    /**
     * Lower-case yyyy and dd are year and day of month, upper-case MM is the month while mm would
     * be minutes; the text holds the date only, with no time or zone.
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";


    public class BundleExtras {
        public static final String CHECK_IN_DTO = "CheckInDTO";
        public static final String BRAND_NAME = "brandName";

        public static final String ITEM_OBJECT = "itemObject";
        public static final String SHOPPING_CART_ORDER = "shoppingCartOrder";
        public static final String IS_FROM_ORDER_CONFIRMATION = "isOrderConfirmation";
        public static final String IS_FROM_ACTIVE_ORDER = "isActiveOrder";
        public static final String IS_FROM_PAST_ORDER = "isPastOrder";
        public static final String MEAL_PLAN_TYPE = "mealPlanType";
        public static final String DIRECT_MEAL_PLAN_DETAILS = "directMealPlanDetails";
        public static final String BRAND_LABEL = "brand_label";
        public static final String LOCATION_BRAND_LIST = "locationBrandList";
        public static final String ANNOUNCEMENT_INFO = "announcement_info";
        public static final String IS_FROM_NOTIFICATION_ORDER = "isNotificationOrder";
        public final static String NOTIFICATION_TYPE = "type";
        /**
         * NOTIFICATION_ORDER_ID and ORDER_ID both hold "order_id", so storing both in one map
         * keeps only the value stored last.
         */
        public final static String NOTIFICATION_ORDER_ID = "order_id";
        public static final String START_FROM_PAUSED_ACTIVITY_FLAG = "startFromPauseMode";
        public static final String ORDER_DETAILS_LOYALTY = "orderDetailsLoyalty";
        public static final String GROUP_INDEX = "groupIndex";
        public static final String SHOW_SINGLE_TIMESLOT = "showSingleTimeSlot";
        public static final String IS_ASAP_ORDER = "is_asap_order";
        public static final String ORDER_DETAILS_FROM_CONFIRMATION_KEY = "fromrderConfirmation";
        public static final String ORDER_ID = "order_id";
        public static final String BRAND_OBJECT = "brandObject";
        public static final String MEAL_PLAN_DETAILS = "mealPlanDetails";
        public final static String IS_RUNNER_ENABLE = "isRunnerEnable";
        public final static String IS_KDS_ENABLE = "isKDSEnable";
        public static final int EXTRA_PROFILE_UPDATE_REQUEST = 1;
        public static final String ORDER_HISTORY_KEY = "orderHistoryKey";
        public static final String CART_KEY = "cart";


    }

    public class constantVariables {
        /**
         * S is milliseconds and the quoted T and Z print as plain letters, so the Z does not come
         * from the zone; with a formatter set to UTC, 10:30:45.123 prints as 10:30:45.123Z after
         * the date and T.
         */
        public static final String DATE_FORMAT_YYYY_MM_dd_T_HH_mm_SSS_Z =
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        public static final String DATE_FORMAT_YYYY_MM_dd_T_HH_mm_sss_Z =
                "yyyy-MM-dd'T'HH:mm:ss.sss'Z'";

        public static final String DATE_FORMAT_YYYY_MM_dd_T_HH_mm_sss_Z_UTC =
                "yyyy-MM-dd'T'HH:mm:sss'Z'";

        /**
         * Has no fraction of a second, so parsing text such as 10:30:45.123Z fails: the parser
         * meets '.' where the quoted Z is expected.
         */
        public static final String DATE_FORMAT_YYYY_MM_dd_T_HH_mm_ss_Z =
                "yyyy-MM-dd'T'HH:mm:ss'Z'";

        /**
         * Two single quotes print one apostrophe before the two-digit year, 'at' is literal text,
         * and hh with a gives 12-hour time, so 14:05 prints as 02:05 PM in an English locale.
         */
        public static final String DATE_FORMAT_MMM_DD_YY_AT_HH_MM_A =
                "MMM dd ''yy 'at' hh:mm a";

        public static final String DATE_FORMAT__MMM_DD_YY = "MMM dd ''yy";

        /**
         * When parsing, SimpleDateFormat places a two-digit yy year within 80 years before and 20
         * years after the formatter was created.
         */
        public static final String DATE_FORMAT_MM_dd_yy = "MM/dd/yy";

        public static final String DEEP_LINK_DATA = "deepLinkData";

        public static final String EMPTY_RECEIPT = "receipt_empty";
        public static final String RECEIPT_PROCESSED = "receipt_order";
        public static final String RECEIPT_PROCESSING = "receipt_processing";
        /**
         * Same pattern string as DATE_FORMAT_YYYY_MM_dd_T_HH_mm_SSS_Z.
         */
        public static final String DATE_FORMAT_ISO_UTC =
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

        public static final String STR_PICKUP = "pickup";
        public static final String STR_DELIVERY = "delivery";
        public static final String ORDER_TYPE_SCAN_AND_GO= "scan_and_go";
        public static final String CHECK_IN_ERROR = "error_checkin";
        public static final String SCAN_AND_GO_SUPPORTED_BRAND_ID = "scan_and_go_supported_brand_id";
        /**
         * XXX reads and writes the real offset, as +05:30, or Z for a zero offset, unlike the
         * quoted 'Z' patterns above; TimeUtils.getDaysDiff parses with the same pattern.
         */
        public static final String DATE_FORMAT_YYYY_MM_DD_T_HH_mm_ss_XXX = "yyyy-MM-dd'T'HH:mm:ssXXX";
        public static final String DISPUTE = "DISPUTE";
        public static final String BOOST = "Boost";

        public static final String FRICTIONLESS_NOTIFICATION_BRAND_ID = "brand";
        public static final String FRICTIONLESS = "frictionless";

        public static final String FRICTIONLESS_NOTIFICATION_LOCATION_ID = "location";
    }
}
