package unnamed

/** Two values together, such as a (group index, item index) position. */
data class ValuePair<A, B>(val first: A, val second: B)
