/*
 * Bundles a shopping cart, an order and a brand summary for one order, with equality and hashing
 * by order id alone. The full constructor copies the name, the location description and, when
 * configured, the single-timeslot flag from a Brand into a new OrderBrand. It also records whether
 * the order has refunded items.
 */
package io.ralrinia.compasswidget.responses.dh2;

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.OrderBrand;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart;

import java.io.Serializable;
import java.util.Objects;

public class OrderShoppingCart implements Serializable {
    /**
     * Starts empty and never becomes null, since the constructor only assigns a non-empty id and
     * setOrderId rejects empty input; equals relies on this.
     */
    private String orderId = "";
    private ShoppingCart shoppingCart;
    private OrderBrand orderBrand;

    private Order order;

    private boolean refundDetails;


    public OrderShoppingCart() {
    }

    /**
     * brand and order must be non-null. orderId and refundDetails are set only when the order has
     * a non-empty id, and in that case the refunded items must be a non-null list.
     */
    public OrderShoppingCart(ShoppingCart shoppingCart, Brand brand, io.ralrinia.compasswidget.responses.dh2.orderhistory.Order order) {
        this.shoppingCart = shoppingCart;
        this.orderBrand = new OrderBrand();
        this.orderBrand.setName(brand.getName());
        this.orderBrand.setBrandLocationDescription(brand.getBrand_location_description());
        // Without a config or public config, the single-timeslot flag keeps whatever value a new
        // OrderBrand starts with.
        if (brand.getConfig() != null && brand.getConfig().getPublicConfig() != null) {
            this.orderBrand.setShowSingleTimeSlot(brand.getConfig().getPublicConfig().getShowSingleTimeSlot());
        }
        this.order = order;
        if (order.getId() != null && !order.getId().isEmpty()) {
            orderId = order.getId();
            refundDetails = order.getRefundedItems().size() > 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        OrderShoppingCart that = (OrderShoppingCart) o;
        // Only orderId is compared, so two carts without an id, both holding an empty string,
        // count as equal.
        return orderId.equals(that.orderId);
    }

    //region Getters
    public io.ralrinia.compasswidget.responses.dh2.orderhistory.Order getOrder() {
        return order;
    }

    public OrderBrand getOrderBrand() {
        return orderBrand;
    }

    public String getOrderId() {
        return orderId;
    }

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    @Override
    public int hashCode() {
        return Objects.hash(orderId);
    }

    public boolean isRefundDetails() {
        return refundDetails;
    }

    //endregion

    //region Setters
    public void setOrder(io.ralrinia.compasswidget.responses.dh2.orderhistory.Order order) {
        this.order = order;
    }

    public void setOrderBrand(OrderBrand orderBrand) {
        this.orderBrand = orderBrand;
    }

    public void setOrderId(String orderId) {
        // An empty id leaves the current value in place, and a null id throws on isEmpty.
        if (orderId.isEmpty())
            return;
        this.orderId = orderId;
    }

    public void setRefundDetails(boolean refundDetails) {
        this.refundDetails = refundDetails;
    }

    public void setShoppingCart(ShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }
    //endregion

}
