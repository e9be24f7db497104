package unnamed

/** The brands list's terms: the services a location's brands offer. */
interface BrandsContract {
    enum class ServiceOption { Pickup, Delivery }
}
