package unnamed

/** The station card row under its generated-model name (one class). */
typealias StationCardModel_ = StationCardModel
