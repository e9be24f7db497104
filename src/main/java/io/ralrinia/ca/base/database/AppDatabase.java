/*
 * Room database class whose abstract accessors hand out the data access objects for locations,
 * brands, menus and their nested groups and options, orders, notifications, announcements and the
 * marketplace. Room generates the subclass that implements them.
 */
package io.ralrinia.ca.base.database;

import androidx.room.RoomDatabase;

import unnamed.AnnouncementDao;
import unnamed.BrandDao;
import unnamed.BrandHoursDao;
import unnamed.BrandMenuDao;
import unnamed.BrandMenuHoursDao;
import unnamed.LocationDao;
import unnamed.MarketPlaceDao;
import unnamed.MenuDao;
import unnamed.MenuGroupDao;
import unnamed.MenuGroupItemDao;
import unnamed.MenuGroupItemOptionDao;
import unnamed.MenuGroupItemOptionItemDao;
import unnamed.NotificationDao;
import unnamed.OrderDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract LocationDao locationDao();
    public abstract BrandDao brandDao();
    public abstract BrandMenuDao brandMenuDao();
    public abstract BrandMenuHoursDao brandMenuHoursDao();
    public abstract BrandHoursDao brandHoursDao();
    public abstract MenuDao menuDao();
    public abstract MenuGroupDao menuGroupDao();
    public abstract MenuGroupItemDao menuGroupItemDao();
    public abstract MenuGroupItemOptionDao menuGroupItemOptionDao();
    public abstract MenuGroupItemOptionItemDao menuGroupItemOptionItemDao();
    public abstract OrderDao orderDao();
    public abstract NotificationDao notificationDao();
    public abstract AnnouncementDao announcementDao();
    public abstract MarketPlaceDao marketPlaceDao();

    /**
     * The orders table holds OrderShoppingCart rows, so this is the same DAO as orderDao().
     */
    public OrderDao orderShoppingCartDao() {
        // Returns whatever orderDao gives, so Room has no separate accessor to implement here.
        return orderDao();
    }
}
