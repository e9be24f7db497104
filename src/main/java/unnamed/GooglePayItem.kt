package unnamed

/** The Google Pay payment entry under the name the checkout presenter uses (one class). */
typealias GooglePayItem = GooglePayModel
