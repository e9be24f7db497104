// Stand-in for Google Pay's client (com.google.android.gms.wallet.PaymentsClient). There is no
// Google Pay on this machine: isReadyToPay always answers false, so the app never offers it.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;

public final class PaymentsClient {

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Task.forResult(false);
    }
}
