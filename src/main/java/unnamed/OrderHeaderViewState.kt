package unnamed

/** The view order row under the name checkout builds it with (one class). */
typealias OrderHeaderViewState = ViewOrderHeaderState
