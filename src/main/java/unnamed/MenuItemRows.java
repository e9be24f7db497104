/*
 * Maps an Item to and from a flat run of prefixed columns. columnList names them for an INSERT,
 * bind fills them at consecutive statement indexes, and read rebuilds an Item from the current
 * cursor row. COLUMNS, columnList, bind and read must all keep the same order and names; adding a
 * column means changing all four, plus the placeholder counts of the two DAOs that use them.
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import io.ralrinia.compasswidget.responses.dh2.menu.Image;
import io.ralrinia.compasswidget.responses.dh2.menu.Is;
import io.ralrinia.compasswidget.responses.dh2.menu.Item;
import io.ralrinia.compasswidget.responses.dh2.menu.Localized;
import io.ralrinia.compasswidget.responses.dh2.menu.Meta;
import io.ralrinia.compasswidget.responses.dh2.menu.Nutrition;
import io.ralrinia.compasswidget.responses.dh2.menu.Price;
import io.ralrinia.compasswidget.responses.dh2.menu.SalePrice;
import io.ralrinia.compasswidget.responses.dh2.menu.Unit;
import io.ralrinia.compasswidget.responses.dh2.menuPromo.Promo;

/**
 * The embedded Item columns of menu_group_item (prefix "menu_group_item_") and
 * menu_group_item_option_item (prefix "menu_option_item_"), as Room's generated code binds and
 * reads an @Embedded field. Item options are rows of their own tables, not columns here.
 */
final class MenuItemRows {
  /**
   * A TypeToken keeps the String element type that List.class alone would lose, so the JSON
   * barcodes read back as a List of String.
   */
  private static final Type BARCODES = new TypeToken<List<String>>() { }.getType();

  /** The item's columns after the prefix, in the order {@link #bind} binds them. */
  static final String[] COLUMNS = {
      "id", "index", "quantity", "refundReason", "promo", "label_en", "label_fr", "description_en",
      "description_fr", "is_isOutOfStock", "nutrition_calories_amount", "nutrition_calories_unit",
      "meta_orderable", "meta_subStation", "meta_stationDisplay", "meta_volante_id", "meta_brandId",
      "meta_menuId", "meta_barcodes", "price_amount", "sale_price_active", "sale_price_amount", "image_src"};

  /**
   * Static helpers only; no instances are made.
   */
  private MenuItemRows() {
  }

  /** "`p_id`,`p_index`,..." for an INSERT column list. */
  static String columnList(String prefix) {
    // For example, prefix "menu_group_item_" gives
    // "`menu_group_item_id`,`menu_group_item_index`,…", with a comma before every name but the
    // first.
    StringBuilder sb = new StringBuilder();
    for (String column : COLUMNS) {
      if (sb.length() > 0) sb.append(',');
      sb.append('`').append(prefix).append(column).append('`');
    }
    return sb.toString();
  }

  /** Binds the item's columns from statement index [start] on. */
  static void bind(SupportSQLiteStatement stmt, int start, Item item) {
    // Binds 23 values, from index start through start + 22, in exactly the order of COLUMNS.
    int i = start;
    RoomBinds.bind(stmt, i++, item.getId());
    RoomBinds.bind(stmt, i++, item.getIndex());
    RoomBinds.bind(stmt, i++, item.getQuantity());
    RoomBinds.bind(stmt, i++, item.getRefundReason());
    // Promo is stored as one JSON column, and read parses it back with Promo.class.
    RoomBinds.bindJson(stmt, i++, item.getPromo());
    final Localized label = item.getLabel();
    RoomBinds.bind(stmt, i++, label == null ? null : label.getEn());
    RoomBinds.bind(stmt, i++, label == null ? null : label.getFr());
    final Localized description = item.getDescription();
    // Description, nutrition, price and sale price are dereferenced without a null check, so the
    // item must have all four set or bind throws a NullPointerException. Label, is, meta and image
    // may be null and then store NULL.
    RoomBinds.bind(stmt, i++, description.getEn());
    RoomBinds.bind(stmt, i++, description.getFr());
    RoomBinds.bind(stmt, i++, item.getIs() == null ? null : item.getIs().isOutOfStock());
    final Unit calories = item.getNutrition().getCalories();
    RoomBinds.bind(stmt, i++, calories == null ? null : calories.getAmount());
    RoomBinds.bind(stmt, i++, calories == null ? null : calories.getUnit());
    final Meta meta = item.getMeta();
    RoomBinds.bind(stmt, i++, meta == null ? null : meta.getOrderable());
    RoomBinds.bind(stmt, i++, meta == null ? null : meta.getSubStation());
    RoomBinds.bind(stmt, i++, meta == null ? null : meta.getStationDisplay());
    RoomBinds.bind(stmt, i++, meta == null ? null : meta.getVolante_id());
    RoomBinds.bind(stmt, i++, meta == null ? null : meta.getBrandId());
    RoomBinds.bind(stmt, i++, meta == null ? null : meta.getMenuId());
    RoomBinds.bindJson(stmt, i++, meta == null ? null : meta.getBarcodes());
    RoomBinds.bind(stmt, i++, item.getPrice().getAmount());
    RoomBinds.bind(stmt, i++, item.getSalePrice().getActive());
    RoomBinds.bind(stmt, i++, item.getSalePrice().getAmount());
    // The last bind uses i without incrementing it, so the final index is start + 22.
    RoomBinds.bind(stmt, i, item.getImage() == null ? null : item.getImage().getSrc());
  }

  /** The item of the current row. */
  static Item read(Cursor cursor, String prefix) {
    final Item item = new Item();
    item.setId(RoomBinds.string(cursor, prefix + "id"));
    item.setIndex(RoomBinds.string(cursor, prefix + "index"));
    final Integer quantity = RoomBinds.integer(cursor, prefix + "quantity");
    // A NULL quantity reads back as 0.
    item.setQuantity(quantity == null ? 0 : quantity);
    item.setRefundReason(RoomBinds.string(cursor, prefix + "refundReason"));
    item.setPromo(RoomBinds.<Promo>json(cursor, prefix + "promo", Promo.class));
    item.setLabel(RoomBinds.localized(cursor, prefix + "label_en", prefix + "label_fr"));
    item.setDescription(RoomBinds.localized(cursor, prefix + "description_en", prefix + "description_fr"));
    final Boolean outOfStock = RoomBinds.bool(cursor, prefix + "is_isOutOfStock");
    // The Is object is created only when the column holds a value. Otherwise the item keeps
    // whatever a new Item holds there.
    if (outOfStock != null) {
      final Is is = new Is();
      is.setOutOfStock(outOfStock);
      item.setIs(is);
    }
    final Double caloriesAmount = RoomBinds.real(cursor, prefix + "nutrition_calories_amount");
    // Nutrition is rebuilt only when a calories amount is stored; a unit without an amount is
    // dropped.
    if (caloriesAmount != null) {
      final Unit calories = new Unit();
      calories.setAmount(caloriesAmount);
      calories.setUnit(RoomBinds.string(cursor, prefix + "nutrition_calories_unit"));
      final Nutrition nutrition = new Nutrition();
      nutrition.setCalories(calories);
      item.setNutrition(nutrition);
    }
    // Meta is always set on the item, even when every meta column is NULL.
    final Meta meta = new Meta();
    meta.setOrderable(RoomBinds.bool(cursor, prefix + "meta_orderable"));
    meta.setSubStation(RoomBinds.string(cursor, prefix + "meta_subStation"));
    meta.setStationDisplay(RoomBinds.string(cursor, prefix + "meta_stationDisplay"));
    meta.setVolante_id(RoomBinds.string(cursor, prefix + "meta_volante_id"));
    meta.setBrandId(RoomBinds.string(cursor, prefix + "meta_brandId"));
    meta.setMenuId(RoomBinds.string(cursor, prefix + "meta_menuId"));
    meta.setBarcodes(RoomBinds.<List<String>>json(cursor, prefix + "meta_barcodes", BARCODES));
    item.setMeta(meta);
    // The price is built from whatever the column holds, including a null amount.
    item.setPrice(new Price(RoomBinds.real(cursor, prefix + "price_amount")));
    final SalePrice salePrice = new SalePrice(RoomBinds.real(cursor, prefix + "sale_price_amount"));
    final Boolean active = RoomBinds.bool(cursor, prefix + "sale_price_active");
    // A NULL sale_price_active reads as inactive.
    salePrice.setActive(active != null && active);
    item.setSalePrice(salePrice);
    final String image = RoomBinds.string(cursor, prefix + "image_src");
    // An image is attached only when a source was stored.
    if (image != null) item.setImage(new Image(image));
    return item;
  }
}
