package unnamed

import io.ralrinia.ca.base.database.AppDatabase
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location
import io.ralrinia.compasswidget.responses.dh2.MainBrand.LocationBrands
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * A location's brands and marketplaces in the app database. Saved flat: every brand and
 * marketplace of the location's entries under the location id, so a read gives one entry.
 * Calls block: subscribe on the IO scheduler.
 */
class LocationBrandsRepository(private val database: AppDatabase) : BrandLocalRepo {

    override fun getMarketPlaceBrands(marketPlaceId: String) = database.brandDao().getMarketPlaceBrands(marketPlaceId)

    /** Replaces what is saved for the location with [locationBrands]; emits it once saved. */
    fun insert(locationBrands: LocationBrands): Observable<LocationBrands> = Observable.fromCallable {
        save(locationBrands)
        locationBrands
    }

    /** The saved brands of a location; empty when none are saved. */
    fun getLocationBrands(locationId: String): Maybe<LocationBrands> = Maybe.fromCallable { read(locationId) }

    fun save(locationBrands: LocationBrands) {
        val locationId = locationBrands.id ?: return
        database.runInTransaction {
            database.brandDao().deleteBrands(locationId)
            database.brandHoursDao().deleteHours(locationId)
            database.marketPlaceDao().deleteMarketPlaces(locationId)
            database.locationDao().insert(
                locationOf(locationBrands)
            )
            locationBrands.locationBrandInfo.orEmpty().forEach { info ->
                info.brands.orEmpty().forEach { brand ->
                    brand.locationId = locationId
                }
                val brands = info.brands.orEmpty().filter { it.locationId == locationId }
                database.brandDao().insertAll(brands)
                brands.forEach { brand ->
                    brand.hours.orEmpty().forEach { it.isPickupHours = true }
                    brand.deliveryHours.orEmpty().forEach { it.isDeliveryHours = true }
                    val hours = brand.hours.orEmpty() + brand.deliveryHours.orEmpty()
                    hours.forEach { it.brandId = brand.id; it.locationId = locationId }
                    database.brandHoursDao().insertAll(hours)
                }
                info.marketPlaces.forEach { marketPlace ->
                    marketPlace.locationId = locationId
                }
                database.marketPlaceDao().insertAll(info.marketPlaces.filter { it.locationId == locationId })
            }
        }
    }

    fun read(locationId: String): LocationBrands? {
        val location = database.locationDao().getLocation(locationId) ?: return null
        val brands = database.brandDao().getBrands(locationId)
        brands.forEach { brand ->
            val hours = database.brandHoursDao().getHours(brand.id)
            brand.hours = hours.filter { it.isPickupHours }
            brand.deliveryHours = hours.filter { it.isDeliveryHours }
        }
        val marketPlaces = database.marketPlaceDao().getMarketPlaces(locationId)
        return LocationBrands(location).apply {
            setBrandListToLocationBrandInfo(brands, marketPlaces)
        }
    }
}

/** The Location that a LocationBrands describes (id, name, address, label). */
fun locationOf(locationBrands: LocationBrands): Location {
    val address = locationBrands.address
    return (if (address != null) Location(locationBrands.id, locationBrands.name, address)
    else Location(locationBrands.id, locationBrands.name)).apply {
        localized = locationBrands.label
    }
}
