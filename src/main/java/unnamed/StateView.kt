package unnamed

/** A view drawn entirely from a state object it is given. */
interface StateView
