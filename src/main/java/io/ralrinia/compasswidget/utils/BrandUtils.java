/*
 * Turns a Brand's pickup, delivery and frictionless statuses into int codes. getPickUpStatus and
 * getDeliveryStatus each map a brand to one of four codes (open, pre-order, closed, not
 * available), giving not available for a null brand or an unsupported channel.
 * getConsolidatedBrandStatus calls both and combines the pair into one of sixteen codes, and
 * isUnavailable tests that code. getFrictionlessStatusFor yields only open or closed, and since
 * the families' value ranges overlap, compare a result only against constants of its own family.
 */
package io.ralrinia.compasswidget.utils;

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * All brand status utils
 */
public class BrandUtils {
    /**
     * Has SOURCE retention, so it is dropped from compiled classes; it tags int return values in
     * source only and carries no list of allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConsolidatedBrandStatus {

    }

    /**
     * Values returned by getPickUpStatus, 0 to 3; they also act as the row in the combined codes
     * below.
     */
    public static final int PICKUP_OPEN = 0;
    public static final int PICKUP_PRE_ORDER = 1;
    public static final int PICKUP_CLOSED = 2;
    public static final int PICKUP_NA = 3;

    /**
     * Each combined code equals pickup * 4 + delivery: pickup closed (2) with delivery pre-order
     * (1) gives 2 * 4 + 1 = 9, which is PICKUP_CLOSED_DELIVERY_PRE_ORDER. Values 0 to 3 coincide
     * with the PICKUP_ and DELIVERY_ constants, so compare a consolidated result only against
     * these.
     */
    public static final int PICKUP_OPEN_DELIVERY_OPEN = 0;
    public static final int PICKUP_OPEN_DELIVERY_PRE_ORDER = 1;
    public static final int PICKUP_OPEN_DELIVERY_CLOSED = 2;
    public static final int PICKUP_OPEN_DELIVERY_NA = 3;

    public static final int PICKUP_PRE_ORDER_DELIVERY_OPEN = 4;
    public static final int PICKUP_PRE_ORDER_DELIVERY_PRE_ORDER = 5;
    public static final int PICKUP_PRE_ORDER_DELIVERY_CLOSED = 6;
    public static final int PICKUP_PRE_ORDER_DELIVERY_NA = 7;

    public static final int PICKUP_CLOSED_DELIVERY_OPEN = 8;
    public static final int PICKUP_CLOSED_DELIVERY_PRE_ORDER = 9;
    public static final int PICKUP_CLOSED_DELIVERY_CLOSED = 10;
    public static final int PICKUP_CLOSED_DELIVERY_NA = 11;

    public static final int PICKUP_NA_DELIVERY_OPEN = 12;
    public static final int PICKUP_NA_DELIVERY_PRE_ORDER = 13;
    public static final int PICKUP_NA_DELIVERY_CLOSED = 14;
    public static final int PICKUP_NA_DELIVERY_NA = 15;

    /**
     * These three are source-only markers like ConsolidatedBrandStatus; FrictionlessStatus tags
     * getFrictionlessStatusFor.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PickupStatus {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeliveryStatus {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FrictionlessStatus {

    }

    /**
     * Values returned by getDeliveryStatus, 0 to 3, used as the column in the combined codes.
     */
    public static final int DELIVERY_OPEN = 0;
    public static final int DELIVERY_PRE_ORDER = 1;
    public static final int DELIVERY_CLOSED = 2;
    public static final int DELIVERY_NA = 3;

    /**
     * Only two frictionless states exist; a pre-order status has no frictionless counterpart and
     * maps to closed.
     */
    public static final int FRICTIONLESS_OPEN = 0;
    public static final int FRICTIONLESS_CLOSED = 1;

    /**
     * Get pick up status for a brand
     *
     * @param brand serialized brand object
     * @return returns int state for pick up status
     */
    public static int getPickUpStatus(Brand brand) {
        // A null brand is treated as not offering pickup, so it never reaches the getters below.
        if (brand == null) {
            return PICKUP_NA;
        }
        Brand.BrandStatus pickupStatus = brand.getPickupStatus();
        // Starts at not available so that an unsupported channel, or a status that is none of
        // OPENED, CLOSED or PRE_ORDER (including null), falls through to PICKUP_NA.
        int pickupState = PICKUP_NA;
        // Support is checked first, so a brand whose pickup status is OPENED but whose pickup is
        // not supported still yields PICKUP_NA.
        if (brand.getIs().pickupSupported()) {
            if (pickupStatus == Brand.BrandStatus.OPENED) {
                pickupState = PICKUP_OPEN;
            } else if (pickupStatus == Brand.BrandStatus.CLOSED) {
                pickupState = PICKUP_CLOSED;
            } else if (pickupStatus == Brand.BrandStatus.PRE_ORDER) {
                pickupState = PICKUP_PRE_ORDER;
            }
        }

        return pickupState;
    }

    /**
     * Get delivery status for a brand
     *
     * @param brand serialized brand object
     * @return returns int state for delivery status
     */
    public static int getDeliveryStatus(Brand brand) {
        // Same null rule as pickup: no brand means delivery not available.
        if (brand == null) {
            return DELIVERY_NA;
        }

        Brand.BrandStatus deliveryStatus = brand.getDeliveryStatus();
        int deliveryState = DELIVERY_NA;
        // Mirrors getPickUpStatus: unsupported delivery, or any other status including null,
        // leaves DELIVERY_NA.
        if (brand.getIs().deliverySupported()) {
            if (deliveryStatus == Brand.BrandStatus.OPENED) {
                deliveryState = DELIVERY_OPEN;
            } else if (deliveryStatus == Brand.BrandStatus.CLOSED) {
                deliveryState = DELIVERY_CLOSED;
            } else if (deliveryStatus == Brand.BrandStatus.PRE_ORDER) {
                deliveryState = DELIVERY_PRE_ORDER;
            }
        }

        return deliveryState;
    }

    /**
     * Get consolidated pick up and delivery status for a brand
     *
     * @param brand serialized brand object
     * @return returns int state for consolidated pick up and delivery status
     */
    @ConsolidatedBrandStatus
    public static int getConsolidatedBrandStatus(Brand brand) {

        // Both helpers handle a null brand, so this method needs no null check of its own; a null
        // brand gives 3 and 3, hence 15.
        int pickup = getPickUpStatus(brand);
        int delivery = getDeliveryStatus(brand);
        // Default if no case matches; since both helpers return only 0 to 3, each pair hits a
        // case, e.g. pickup open (0) with delivery closed (2) sets 2.
        int consolidatedBrandStatus = PICKUP_NA_DELIVERY_NA;
        switch (pickup) {
            case PICKUP_OPEN:
                switch (delivery) {
                    case DELIVERY_OPEN:
                        consolidatedBrandStatus = PICKUP_OPEN_DELIVERY_OPEN;
                        break;
                    case DELIVERY_PRE_ORDER:
                        consolidatedBrandStatus = PICKUP_OPEN_DELIVERY_PRE_ORDER;
                        break;
                    case DELIVERY_CLOSED:
                        consolidatedBrandStatus = PICKUP_OPEN_DELIVERY_CLOSED;
                        break;
                    case DELIVERY_NA:
                        consolidatedBrandStatus = PICKUP_OPEN_DELIVERY_NA;
                        break;
                }
                break;
            case PICKUP_PRE_ORDER:
                switch (delivery) {
                    case DELIVERY_OPEN:
                        consolidatedBrandStatus = PICKUP_PRE_ORDER_DELIVERY_OPEN;
                        break;
                    case DELIVERY_PRE_ORDER:
                        consolidatedBrandStatus = PICKUP_PRE_ORDER_DELIVERY_PRE_ORDER;
                        break;
                    case DELIVERY_CLOSED:
                        consolidatedBrandStatus = PICKUP_PRE_ORDER_DELIVERY_CLOSED;
                        break;
                    case DELIVERY_NA:
                        consolidatedBrandStatus = PICKUP_PRE_ORDER_DELIVERY_NA;
                        break;
                }
                break;
            case PICKUP_CLOSED:
                switch (delivery) {
                    case DELIVERY_OPEN:
                        consolidatedBrandStatus = PICKUP_CLOSED_DELIVERY_OPEN;
                        break;
                    case DELIVERY_PRE_ORDER:
                        consolidatedBrandStatus = PICKUP_CLOSED_DELIVERY_PRE_ORDER;
                        break;
                    case DELIVERY_CLOSED:
                        consolidatedBrandStatus = PICKUP_CLOSED_DELIVERY_CLOSED;
                        break;
                    case DELIVERY_NA:
                        consolidatedBrandStatus = PICKUP_CLOSED_DELIVERY_NA;
                        break;
                }
                break;
            case PICKUP_NA:
                switch (delivery) {
                    case DELIVERY_OPEN:
                        consolidatedBrandStatus = PICKUP_NA_DELIVERY_OPEN;
                        break;
                    case DELIVERY_PRE_ORDER:
                        consolidatedBrandStatus = PICKUP_NA_DELIVERY_PRE_ORDER;
                        break;
                    case DELIVERY_CLOSED:
                        consolidatedBrandStatus = PICKUP_NA_DELIVERY_CLOSED;
                        break;
                    case DELIVERY_NA:
                        consolidatedBrandStatus = PICKUP_NA_DELIVERY_NA;
                        break;
                }
                break;
        }

        return consolidatedBrandStatus;
    }

    /**
     * True when the brand takes no mobile orders at all: no brand, or neither pickup nor delivery
     * is supported. A brand that is only closed right now is still available.
     */
    public static boolean isUnavailable(Brand brand) {
        return getConsolidatedBrandStatus(brand) == PICKUP_NA_DELIVERY_NA;
    }

    /**
     * Get frictionless status for a brand
     *
     * @param brand serialized brand object
     * @return returns int state for frictionless status
     */
    @FrictionlessStatus
    public static int getFrictionlessStatusFor(Brand brand) {
        // A null brand counts as closed.
        if (brand == null) {
            return FRICTIONLESS_CLOSED;
        }
        Brand.BrandStatus frictionlessStatus = brand.getFrictionlessStatus();
        int frictionless = FRICTIONLESS_CLOSED;
        // Open only when frictionless is supported and the status is OPENED; a supported brand in
        // PRE_ORDER or CLOSED, or an unsupported one that reports OPENED, yields
        // FRICTIONLESS_CLOSED.
        boolean isFrictionlessOpen =  brand.getIs().frictionlessSupported() && (frictionlessStatus == Brand.BrandStatus.OPENED);
        if (isFrictionlessOpen) {
            frictionless = FRICTIONLESS_OPEN;
        }

        return frictionless;
    }
}
