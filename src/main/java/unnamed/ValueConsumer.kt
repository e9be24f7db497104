package unnamed

/** An Rx value consumer (one interface, see io.reactivex.functions.Consumer). */
typealias ValueConsumer<T> = io.reactivex.functions.Consumer<T>
