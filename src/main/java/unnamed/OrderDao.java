package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.OrderShoppingCart;

/**
 * The orders table: one OrderShoppingCart per order id (the order, the cart it was placed from
 * and its brand).
 */
@Dao
public interface OrderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(OrderShoppingCart order);

    @Query("SELECT * FROM orders WHERE order_id = :orderId")
    OrderShoppingCart getOrder(String orderId);

    /** The orders placed at a location: at a brand or marketplace saved for it. */
    @Query("SELECT * FROM orders WHERE order_order_brand_id IN (SELECT brand_id FROM brands WHERE location_id = :locationId) OR order_marketPlaceId IN (SELECT marketPlaceId FROM market_place WHERE locationId = :locationId)")
    List<OrderShoppingCart> getOrders(String locationId);
}
