/*
 * Maps each OrderShoppingCart to one flat row of the orders table and back. insert flattens the
 * cart, the nested order (its dates, payment, status flags, details, meal plan and meta) and the
 * brand into positional parameters inside a transaction. getOrder and getOrders run pooled queries
 * and hand every row to readOrder, which looks columns up by name. A column added to the table
 * therefore has to go into the INSERT list, into bind at the matching position, and into
 * readOrder. The ITEMS token serves both JSON list columns.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.OrderShoppingCart;
import io.ralrinia.compasswidget.responses.dh2.menu.Item;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;
import io.ralrinia.compasswidget.responses.dh2.order.CreditCard;
import io.ralrinia.compasswidget.responses.dh2.order.Details;
import io.ralrinia.compasswidget.responses.dh2.order.Loyalty;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Date;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Is;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.MealPlan;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Meta;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.OrderBrand;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Payment;
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Transaction;
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart;

/**
 * The orders table. Written and read here: the order (with its dates, payment, status flags,
 * details, meal plan, transaction, loyalty event and marketplace texts), the brand, and the cart's
 * id, marketplace, menu, brand, items, pickup time and id and meal swipes. The cart's amounts,
 * promo, coupon and tender columns are left NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao_Impl implements OrderDao {
  // Gson type for List<Item>, built once and passed to RoomBinds.json for shoppingCart_items and
  // order_refundedItems; the anonymous TypeToken subclass keeps the element type that a plain
  // class literal would lose to erasure.
  private static final Type ITEMS = new TypeToken<List<Item>>() { }.getType();

  private final RoomDatabase __db;

  // Prepares the statement from createQuery and fills it through bind for each entity that insert
  // hands it.
  private final EntityInsertionAdapter<OrderShoppingCart> __insertionAdapterOfOrderShoppingCart;

  public OrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderShoppingCart = new EntityInsertionAdapter<OrderShoppingCart>(__db) {
      @Override
      public String createQuery() {
        // Sixty-eight columns, in exactly the order bind fills them. With OR REPLACE, a row that
        // clashes on a unique key (per the interface, the order id) is removed and this one is
        // written in its place, so nothing from the old row carries over.
        return "INSERT OR REPLACE INTO `orders` (`order_id`,`refundDetails`,`shoppingCart_id`,`shoppingCart_marketPlaceId`,`shoppingCart_menu_id`,`shoppingCart_brand_id`,`shoppingCart_items`,`shoppingCart_pickUpTime`,`shoppingCart_pickupId`,`shoppingCart_mealSwipeTotal`,`order_requestedDate`,`order_order_brand_id`,`order_customer`,`order_order_shoppingcart_id`,`order_order_id`,`order_pickupName`,`order_pickupId`,`order_pickup`,`order_refundedItems`,`order_endTime`,`order_marketPlaceId`,`order_date_created`,`order_date_modified`,`order_date_shouldStart`,`order_date_completionWarning`,`order_date_pickup`,`order_date_delivered`,`order_payment_token`,`order_payment_digitalWallet`,`order_payment_credit_cardlast4`,`order_payment_credit_cardcardType`,`order_is_accepted`,`order_is_inProgress`,`order_is_ready`,`order_is_outForDelivery`,`order_is_delivered`,`order_details_name`,`order_details_destination`,`order_details_duration`,`order_details_orderType`,`order_details_contactNumber`,`order_details_orderNumber`,`order_details_instructions`,`order_mealplan_id`,`order_mealplan_name`,`order_mealplan_tender`,`order_meta_transaction_decision`,`order_meta_transaction_requestID`,`order_meta_transaction_futuretest1898575255`,`order_meta_transaction_merchantReferenceCode`,`order_meta_transaction_reasonCode`,`order_meta_transaction_amount`,`order_meta_transaction_requestDateTime`,`order_meta_transaction_status`,`order_meta_transaction_success`,`order_meta_transaction_balance`,`order_meta_transaction_name`,`order_meta_loyalty_eventId`,`order_meta_loyalty_pointsEarned`,`order_meta_pickup_instruction_en`,`order_meta_pickup_instruction_fr`,`order_meta_market_place_label_en`,`order_meta_market_place_label_fr`,`order_meta_market_place_description_en`,`order_meta_market_place_description_fr`,`brand_name`,`brand_brandLocationDescription`,`brand_showSingleTimeSlot`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderShoppingCart value) {
        // Parameter indexes start at 1, and each call uses _i and then advances it, so position
        // follows call order. Moving, adding or dropping one call shifts every later value into
        // the neighbouring column.
        int _i = 1;
        RoomBinds.bind(stmt, _i++, value.getOrderId());
        // Stored as the integer 1 or 0; readOrder turns anything other than TRUE back into false.
        stmt.bindLong(_i++, value.isRefundDetails() ? 1 : 0);
        final ShoppingCart _cart = value.getShoppingCart();
        // A null cart passes null for all eight shoppingCart_ columns. readOrder rebuilds a cart
        // only when shoppingCart_id reads non-null, so a cart whose id is null also comes back as
        // no cart.
        RoomBinds.bind(stmt, _i++, _cart == null ? null : _cart.getId());
        RoomBinds.bind(stmt, _i++, _cart == null ? null : _cart.getMarketPlaceId());
        // The cart's menu goes into shoppingCart_menu_id and, next, its locationBrandId into
        // shoppingCart_brand_id; readOrder maps them back the same way.
        RoomBinds.bind(stmt, _i++, _cart == null ? null : _cart.getMenu());
        RoomBinds.bind(stmt, _i++, _cart == null ? null : _cart.getLocationBrandId());
        // The item list goes through bindJson, and readOrder reads it back with RoomBinds.json and
        // ITEMS, so both sides must agree on how Item is serialized.
        RoomBinds.bindJson(stmt, _i++, _cart == null ? null : _cart.getItems());
        RoomBinds.bind(stmt, _i++, _cart == null ? null : _cart.getPickUpTime());
        RoomBinds.bind(stmt, _i++, _cart == null ? null : _cart.getPickupId());
        RoomBinds.bind(stmt, _i++, _cart == null ? null : _cart.getMealSwipeTotal());
        final Order _order = value.getOrder();
        // From here the order fills the order_ columns. A null order passes null for every one of
        // them, down to the marketplace description, and readOrder then rebuilds no order.
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getRequestedDate());
        // The order's locationBrand lands in order_order_brand_id, the column that getOrders
        // matches against a location's brands.
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getLocationBrand());
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getCustomer());
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getShoppingcart());
        // order_order_id holds the order's own id, apart from the row key order_id bound first;
        // order_order_shoppingcart_id above holds the id of the cart the order came from.
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getId());
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getPickupName());
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getPickupId());
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getPickup());
        RoomBinds.bindJson(stmt, _i++, _order == null ? null : _order.getRefundedItems());
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getEndTime());
        RoomBinds.bind(stmt, _i++, _order == null ? null : _order.getMarketPlaceId());
        // Each nested part is fetched once into a local that is null when any parent is null.
        // Every column under it then gets null instead of a call on a null reference.
        final Date _date = _order == null ? null : _order.getDate();
        RoomBinds.bind(stmt, _i++, _date == null ? null : _date.getCreated());
        RoomBinds.bind(stmt, _i++, _date == null ? null : _date.getModified());
        RoomBinds.bind(stmt, _i++, _date == null ? null : _date.getShouldStart());
        RoomBinds.bind(stmt, _i++, _date == null ? null : _date.getCompletionWarning());
        RoomBinds.bind(stmt, _i++, _date == null ? null : _date.getPickup());
        RoomBinds.bind(stmt, _i++, _date == null ? null : _date.getDelivered());
        final Payment _payment = _order == null ? null : _order.getPayment();
        // The card is reached through the payment, so a missing payment or card leaves last4 and
        // cardType null, and that is the case in which readOrder attaches no CreditCard.
        final CreditCard _card = _payment == null ? null : _payment.getCreditCard();
        RoomBinds.bind(stmt, _i++, _payment == null ? null : _payment.getToken());
        RoomBinds.bind(stmt, _i++, _payment == null ? null : _payment.getDigitalWallet());
        RoomBinds.bind(stmt, _i++, _card == null ? null : _card.getLast4());
        RoomBinds.bind(stmt, _i++, _card == null ? null : _card.getCardType());
        final Is _is = _order == null ? null : _order.getIs();
        // The flags map in order: received to order_is_accepted, being prepared to inProgress,
        // ready for pickup to ready, then out for delivery and delivered.
        RoomBinds.bind(stmt, _i++, _is == null ? null : _is.getOrderHasBeenReceived());
        RoomBinds.bind(stmt, _i++, _is == null ? null : _is.getOrderIsBeingPrepared());
        RoomBinds.bind(stmt, _i++, _is == null ? null : _is.getOrderIsReadyForPickup());
        RoomBinds.bind(stmt, _i++, _is == null ? null : _is.getOrderIsOutForDelivery());
        RoomBinds.bind(stmt, _i++, _is == null ? null : _is.getOrderIsDelivered());
        final Details _details = _order == null ? null : _order.getOrderDetails();
        RoomBinds.bind(stmt, _i++, _details == null ? null : _details.getName());
        RoomBinds.bind(stmt, _i++, _details == null ? null : _details.getDestination());
        RoomBinds.bind(stmt, _i++, _details == null ? null : _details.getDuration());
        RoomBinds.bind(stmt, _i++, _details == null ? null : _details.getOrderType());
        RoomBinds.bind(stmt, _i++, _details == null ? null : _details.getContactNumber());
        RoomBinds.bind(stmt, _i++, _details == null ? null : _details.getOrderNumber());
        RoomBinds.bind(stmt, _i++, _details == null ? null : _details.getInstructions());
        final MealPlan _mealPlan = _order == null ? null : _order.getMealPlan();
        RoomBinds.bind(stmt, _i++, _mealPlan == null ? null : _mealPlan.getId());
        RoomBinds.bind(stmt, _i++, _mealPlan == null ? null : _mealPlan.getName());
        RoomBinds.bind(stmt, _i++, _mealPlan == null ? null : _mealPlan.getTender());
        final Meta _meta = _order == null ? null : _order.getMeta();
        // Transaction, loyalty and the three localized texts all come from the same _meta, so a
        // null meta passes null to all nineteen of their columns.
        final Transaction _transaction = _meta == null ? null : _meta.getTransaction();
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getDecision());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getRequestID());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getFuturetest1898575255());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getMerchantReferenceCode());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getReasonCode());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getAmount());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getRequestDateTime());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getStatus());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getSuccess());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getBalance());
        RoomBinds.bind(stmt, _i++, _transaction == null ? null : _transaction.getName());
        final Loyalty _loyalty = _meta == null ? null : _meta.getLoyalty();
        RoomBinds.bind(stmt, _i++, _loyalty == null ? null : _loyalty.getEventId());
        RoomBinds.bind(stmt, _i++, _loyalty == null ? null : _loyalty.getPointsEarned());
        final Localized _pickupInstruction = _meta == null ? null : _meta.getPickUpInstruction();
        // Each localized text is split into an _en and an _fr column; readOrder joins each pair
        // back with RoomBinds.localized.
        RoomBinds.bind(stmt, _i++, _pickupInstruction == null ? null : _pickupInstruction.getEn());
        RoomBinds.bind(stmt, _i++, _pickupInstruction == null ? null : _pickupInstruction.getFr());
        final Localized _marketPlaceLabel = _meta == null ? null : _meta.getMarketPlaceLabel();
        RoomBinds.bind(stmt, _i++, _marketPlaceLabel == null ? null : _marketPlaceLabel.getEn());
        RoomBinds.bind(stmt, _i++, _marketPlaceLabel == null ? null : _marketPlaceLabel.getFr());
        final Localized _marketPlaceDescription = _meta == null ? null : _meta.getMarketPlaceDescription();
        RoomBinds.bind(stmt, _i++, _marketPlaceDescription == null ? null : _marketPlaceDescription.getEn());
        RoomBinds.bind(stmt, _i++, _marketPlaceDescription == null ? null : _marketPlaceDescription.getFr());
        final OrderBrand _brand = value.getOrderBrand();
        RoomBinds.bind(stmt, _i++, _brand == null ? null : _brand.getName());
        RoomBinds.bind(stmt, _i++, _brand == null ? null : _brand.getBrandLocationDescription());
        // The last bind uses _i without advancing it; by this point _i is 68, the final parameter.
        RoomBinds.bind(stmt, _i, _brand == null ? null : _brand.isShowSingleTimeSlot());
      }
    };
  }

  @Override
  public void insert(final OrderShoppingCart order) {
    // Room's check against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the adapter's insert returns. endTransaction in
    // finally then commits, or rolls back when bind or the statement throws, so a failed call
    // leaves the table as it was.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrderShoppingCart.insert(order);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public OrderShoppingCart getOrder(final String orderId) {
    final String _sql = "SELECT * FROM orders WHERE order_id = ?";
    // A pooled statement with one argument slot. The finally block closes the cursor and then
    // releases the statement back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    RoomBinds.bind(_statement, 1, orderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when no row has this order_id; otherwise only the first row is read.
      return _cursor.moveToFirst() ? readOrder(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OrderShoppingCart> getOrders(final String locationId) {
    // Example: a location L with brands b1 and b2 and marketplace m1 yields every row whose
    // order_order_brand_id is b1 or b2, or whose order_marketPlaceId is m1. A row matching both
    // appears once, since the filter runs over rows of orders alone, and rows with null in both
    // columns never match.
    final String _sql = "SELECT * FROM orders WHERE order_order_brand_id IN (SELECT brand_id FROM brands WHERE location_id = ?) OR order_marketPlaceId IN (SELECT marketPlaceId FROM market_place WHERE locationId = ?)";
    // Two argument slots, both given the same locationId: one for the brands subquery and one for
    // the market_place subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    RoomBinds.bind(_statement, 1, locationId);
    RoomBinds.bind(_statement, 2, locationId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; with no match the loop never runs and an empty list comes
      // back, not null.
      final List<OrderShoppingCart> _result = new ArrayList<OrderShoppingCart>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readOrder(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one entity from the cursor's current row, naming each column, so the column order of
  // SELECT * does not matter; both queries call it once per row.
  private static OrderShoppingCart readOrder(Cursor _cursor) {
    final OrderShoppingCart _item = new OrderShoppingCart();
    _item.setOrderId(RoomBinds.string(_cursor, "order_id"));
    _item.setRefundDetails(Boolean.TRUE.equals(RoomBinds.bool(_cursor, "refundDetails")));
    final String _cartId = RoomBinds.string(_cursor, "shoppingCart_id");
    // The cart id alone decides whether a cart is rebuilt; without it, the other shoppingCart_
    // columns are ignored.
    if (_cartId != null) {
      final ShoppingCart _cart = new ShoppingCart();
      _cart.setId(_cartId);
      _cart.setMarketPlaceId(RoomBinds.string(_cursor, "shoppingCart_marketPlaceId"));
      _cart.setMenu(RoomBinds.string(_cursor, "shoppingCart_menu_id"));
      _cart.setLocationBrandId(RoomBinds.string(_cursor, "shoppingCart_brand_id"));
      final List<Item> _items = RoomBinds.json(_cursor, "shoppingCart_items", ITEMS);
      // A null items column skips setItems, so the new cart keeps whatever ShoppingCart gives it;
      // refunded items below are set even when null.
      if (_items != null) {
        _cart.setItems(_items);
      }
      _cart.setPickUpTime(RoomBinds.string(_cursor, "shoppingCart_pickUpTime"));
      _cart.setPickupId(RoomBinds.string(_cursor, "shoppingCart_pickupId"));
      _cart.setMealSwipeTotal(RoomBinds.real(_cursor, "shoppingCart_mealSwipeTotal"));
      _item.setShoppingCart(_cart);
    }
    final String _orderId = RoomBinds.string(_cursor, "order_order_id");
    // The order's own id, not the row key, decides whether an order is rebuilt. When it is set,
    // Date, Payment, Is, Details, MealPlan, Meta and Transaction objects are all created, even if
    // every column behind them is null.
    if (_orderId != null) {
      final Order _order = new Order();
      _order.setId(_orderId);
      _order.setRequestedDate(RoomBinds.string(_cursor, "order_requestedDate"));
      _order.setLocationBrand(RoomBinds.string(_cursor, "order_order_brand_id"));
      _order.setCustomer(RoomBinds.string(_cursor, "order_customer"));
      _order.setShoppingcart(RoomBinds.string(_cursor, "order_order_shoppingcart_id"));
      _order.setPickupName(RoomBinds.string(_cursor, "order_pickupName"));
      _order.setPickupId(RoomBinds.string(_cursor, "order_pickupId"));
      _order.setPickup(RoomBinds.string(_cursor, "order_pickup"));
      _order.setRefundedItems(RoomBinds.<List<Item>>json(_cursor, "order_refundedItems", ITEMS));
      _order.setEndTime(RoomBinds.string(_cursor, "order_endTime"));
      _order.setMarketPlaceId(RoomBinds.string(_cursor, "order_marketPlaceId"));
      final Date _date = new Date();
      _date.setCreated(RoomBinds.string(_cursor, "order_date_created"));
      _date.setModified(RoomBinds.string(_cursor, "order_date_modified"));
      _date.setShouldStart(RoomBinds.string(_cursor, "order_date_shouldStart"));
      _date.setCompletionWarning(RoomBinds.string(_cursor, "order_date_completionWarning"));
      _date.setPickup(RoomBinds.string(_cursor, "order_date_pickup"));
      _date.setDelivered(RoomBinds.string(_cursor, "order_date_delivered"));
      _order.setDate(_date);
      final Payment _payment = new Payment();
      _payment.setToken(RoomBinds.string(_cursor, "order_payment_token"));
      _payment.setDigitalWallet(RoomBinds.string(_cursor, "order_payment_digitalWallet"));
      final String _last4 = RoomBinds.string(_cursor, "order_payment_credit_cardlast4");
      final String _cardType = RoomBinds.string(_cursor, "order_payment_credit_cardcardType");
      // A CreditCard is attached only when last4 or cardType has a value; with both null, no card
      // is set on the payment.
      if (_last4 != null || _cardType != null) {
        final CreditCard _card = new CreditCard();
        _card.setLast4(_last4);
        _card.setCardType(_cardType);
        _payment.setCreditCard(_card);
      }
      _order.setPayment(_payment);
      final Is _is = new Is();
      // Any flag that does not read as TRUE, null included, becomes false, so an order stored
      // without status comes back as not received, not prepared, not ready and not delivered.
      _is.setOrderHasBeenReceived(Boolean.TRUE.equals(RoomBinds.bool(_cursor, "order_is_accepted")));
      _is.setOrderIsBeingPrepared(Boolean.TRUE.equals(RoomBinds.bool(_cursor, "order_is_inProgress")));
      _is.setOrderIsReadyForPickup(Boolean.TRUE.equals(RoomBinds.bool(_cursor, "order_is_ready")));
      _is.setOrderIsOutForDelivery(Boolean.TRUE.equals(RoomBinds.bool(_cursor, "order_is_outForDelivery")));
      _is.setOrderIsDelivered(Boolean.TRUE.equals(RoomBinds.bool(_cursor, "order_is_delivered")));
      _order.setIs(_is);
      final Details _details = new Details();
      _details.setName(RoomBinds.string(_cursor, "order_details_name"));
      _details.setDestination(RoomBinds.string(_cursor, "order_details_destination"));
      _details.setDuration(RoomBinds.string(_cursor, "order_details_duration"));
      _details.setOrderType(RoomBinds.string(_cursor, "order_details_orderType"));
      _details.setContactNumber(RoomBinds.string(_cursor, "order_details_contactNumber"));
      _details.setOrderNumber(RoomBinds.string(_cursor, "order_details_orderNumber"));
      _details.setInstructions(RoomBinds.string(_cursor, "order_details_instructions"));
      _order.setOrderDetails(_details);
      final MealPlan _mealPlan = new MealPlan();
      _mealPlan.setId(RoomBinds.string(_cursor, "order_mealplan_id"));
      _mealPlan.setName(RoomBinds.string(_cursor, "order_mealplan_name"));
      _mealPlan.setTender(RoomBinds.string(_cursor, "order_mealplan_tender"));
      _order.setMealPlan(_mealPlan);
      final Meta _meta = new Meta();
      final Transaction _transaction = new Transaction();
      _transaction.setDecision(RoomBinds.string(_cursor, "order_meta_transaction_decision"));
      _transaction.setRequestID(RoomBinds.string(_cursor, "order_meta_transaction_requestID"));
      _transaction.setFuturetest1898575255(RoomBinds.string(_cursor, "order_meta_transaction_futuretest1898575255"));
      _transaction.setMerchantReferenceCode(RoomBinds.string(_cursor, "order_meta_transaction_merchantReferenceCode"));
      _transaction.setReasonCode(RoomBinds.string(_cursor, "order_meta_transaction_reasonCode"));
      _transaction.setAmount(RoomBinds.string(_cursor, "order_meta_transaction_amount"));
      _transaction.setRequestDateTime(RoomBinds.string(_cursor, "order_meta_transaction_requestDateTime"));
      _transaction.setStatus(RoomBinds.string(_cursor, "order_meta_transaction_status"));
      // Unlike the flags, success is passed on as read, so a null stays null.
      _transaction.setSuccess(RoomBinds.bool(_cursor, "order_meta_transaction_success"));
      _transaction.setBalance(RoomBinds.string(_cursor, "order_meta_transaction_balance"));
      _transaction.setName(RoomBinds.string(_cursor, "order_meta_transaction_name"));
      _meta.setTransaction(_transaction);
      final String _eventId = RoomBinds.string(_cursor, "order_meta_loyalty_eventId");
      final Integer _points = RoomBinds.integer(_cursor, "order_meta_loyalty_pointsEarned");
      // Loyalty, like the card, is attached only when its event id or points column holds a value;
      // points are read as an integer.
      if (_eventId != null || _points != null) {
        final Loyalty _loyalty = new Loyalty();
        _loyalty.setEventId(_eventId);
        _loyalty.setPointsEarned(_points);
        _meta.setLoyalty(_loyalty);
      }
      _meta.setPickUpInstruction(RoomBinds.localized(_cursor, "order_meta_pickup_instruction_en", "order_meta_pickup_instruction_fr"));
      _meta.setMarketPlaceLabel(RoomBinds.localized(_cursor, "order_meta_market_place_label_en", "order_meta_market_place_label_fr"));
      _meta.setMarketPlaceDescription(RoomBinds.localized(_cursor, "order_meta_market_place_description_en", "order_meta_market_place_description_fr"));
      _order.setMeta(_meta);
      _item.setOrder(_order);
    }
    final String _brandName = RoomBinds.string(_cursor, "brand_name");
    final String _brandDescription = RoomBinds.string(_cursor, "brand_brandLocationDescription");
    final Boolean _singleSlot = RoomBinds.bool(_cursor, "brand_showSingleTimeSlot");
    // The brand is rebuilt when any of its three columns has a value, and a null
    // showSingleTimeSlot then becomes false. Example: a name set with the other two null gives an
    // OrderBrand with that name, no description and false.
    if (_brandName != null || _brandDescription != null || _singleSlot != null) {
      _item.setOrderBrand(new OrderBrand(_brandName, _brandDescription, Boolean.TRUE.equals(_singleSlot)));
    }
    return _item;
  }
}
