package unnamed

/** Checkout's station cards (the sections). */
interface StationCardListHandler : StationCardController
