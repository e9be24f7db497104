package unnamed

/** The Google Pay payment entry under the name the payment selector uses (one class). */
typealias GooglePayPaymentModel = GooglePayModel
