package io.ralrinia.compasswidget.responses.dh2.freedompay;

import java.io.Serializable;

/**
 * A FreedomPay card's billing address. The app keeps it with the card but reads none of its
 * fields.
 */
public class BillingAddress implements Serializable {
}
