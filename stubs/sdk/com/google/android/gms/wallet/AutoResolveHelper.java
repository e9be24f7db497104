// Stand-in for Google Pay's AutoResolveHelper (com.google.android.gms.wallet.AutoResolveHelper):
// the error result code and the status an error result carries.
package com.google.android.gms.wallet;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    public static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static Status getStatusFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_STATUS_CODE)) return null;
        return new Status(data.getIntExtra(EXTRA_STATUS_CODE, 8), null);
    }
}
