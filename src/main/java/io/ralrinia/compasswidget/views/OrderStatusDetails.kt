package io.ralrinia.compasswidget.views

/** The order status screens' name for the order details view. */
typealias OrderStatusDetails = CompassOrderHistoryDetail
