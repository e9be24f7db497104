/*
 * Parcelable payment entry exposing its type and its enabled and verified flags; only the enabled
 * flag can be changed.
 */
package io.ralrinia.compasswidget.responses.dh2.exact;

public interface PaymentItemModel extends android.os.Parcelable {

    String getPaymentType();

    boolean getIsEnabled();

    boolean getIsVerified();

    void setIsEnabled(boolean isEnabled);
}
