/*
 * Estimates hours to a full charge as the missing share of charge times a full-charge time; level
 * 40 on AC gives 0.6 × 2.5 = 1.5.
 */
package com.velmetro.battery;

/** Hours to full, linear in the level; USB charges slower than AC. */
class ChargeEstimator {
    static final double AC_FULL_CHARGE_HOURS = 2.5;
    static final double USB_FULL_CHARGE_HOURS = 5.0;

    double estimateHoursToFull(int level, boolean usb) {
        return (100 - level) / 100.0 * (usb ? USB_FULL_CHARGE_HOURS : AC_FULL_CHARGE_HOURS);
    }
}
