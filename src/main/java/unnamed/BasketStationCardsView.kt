package unnamed

/** The basket list's station cards. */
interface BasketStationCardsView : StationCardController
