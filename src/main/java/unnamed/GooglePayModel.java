package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import io.ralrinia.compasswidget.responses.dh2.exact.PaymentItemModel;

/**
 * The Google Pay entry of the payment methods list (also named GooglePayItem and
 * GooglePayPaymentModel). Its payment type "GOOGLE PAY" is also the id it is stored under when
 * picked. Always verified; enabled unless the brand excludes the Google wallet.
 */
public class GooglePayModel implements PaymentItemModel, Parcelable {

    public static final String PAYMENT_TYPE = "GOOGLE PAY";

    private boolean isEnabled = true;

    public GooglePayModel() {
    }

    protected GooglePayModel(Parcel in) {
        isEnabled = in.readByte() != 0;
    }

    @Override
    public String getPaymentType() {
        return PAYMENT_TYPE;
    }

    @Override
    public boolean getIsEnabled() {
        return isEnabled;
    }

    @Override
    public boolean getIsVerified() {
        return true;
    }

    @Override
    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isEnabled ? 1 : 0));
    }

    public static final Creator<GooglePayModel> CREATOR = new Creator<GooglePayModel>() {
        @Override
        public GooglePayModel createFromParcel(Parcel in) {
            return new GooglePayModel(in);
        }

        @Override
        public GooglePayModel[] newArray(int size) {
            return new GooglePayModel[size];
        }
    };
}
