/*
 * Orders payment methods by modifiedDate, newest first with null dates last, casting every element
 * to PaymentMethod.
 */
package io.ralrinia.ca.base.patron.checkout.payment

import io.ralrinia.compasswidget.responses.dh2.exact.cardList.PaymentMethod
import java.util.Comparator

class PaymentMethodDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as PaymentMethod).date.modifiedDate, (o1 as PaymentMethod).date.modifiedDate)
    }

}
