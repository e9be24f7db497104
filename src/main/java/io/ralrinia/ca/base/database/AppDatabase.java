package io.ralrinia.ca.base.database;

import unnamed.BaseDatabase;
import unnamed.BookmarkDao;
import unnamed.CacheDao;
import unnamed.ChainDao;
import unnamed.HoursDao;
import unnamed.ItemDao;
import unnamed.LocationDao;
import unnamed.MenuDao;
import unnamed.OfferDao;
import unnamed.PastOrderDao;
import unnamed.PlaceDao;
import unnamed.RecentAddressDao;
import unnamed.RecentlyViewedItemDao;
import unnamed.ServicesDao;

/**
 * Declares one abstract accessor per DAO, and a subclass supplies each implementation. A new DAO
 * needs its own accessor here before callers can reach it.
 */
public abstract class AppDatabase extends BaseDatabase {
    public abstract MenuDao getMenuDao();
    public abstract ItemDao getItemDao();
    public abstract ChainDao getChainDao();
    public abstract LocationDao getLocationDao();
    public abstract PlaceDao getPlaceDao();
    public abstract OfferDao getOfferDao();
    public abstract ServicesDao getServicesDao();
    public abstract HoursDao getHoursDao();
    public abstract BookmarkDao getBookmarkDao();
    public abstract RecentlyViewedItemDao getRecentlyViewedItemDao();
    public abstract PastOrderDao getPastOrderDao();
    public abstract RecentAddressDao getRecentAddressDao();
    public abstract CacheDao getCacheDao();
}
