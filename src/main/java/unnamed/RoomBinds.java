package unnamed;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteProgram;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

/**
 * The binding and reading steps the hand-written DAO _Impl classes share (what Room's generated
 * code writes out inline): nullable values bound as NULL, nullable columns read as null, and
 * object columns stored as JSON (Room's TypeConverter for them).
 */
final class RoomBinds {
  private static final Gson GSON = new Gson();

  private RoomBinds() {
  }

  static void bind(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) stmt.bindNull(index); else stmt.bindString(index, value);
  }

  static void bind(SupportSQLiteProgram stmt, int index, Boolean value) {
    if (value == null) stmt.bindNull(index); else stmt.bindLong(index, value ? 1 : 0);
  }

  static void bind(SupportSQLiteProgram stmt, int index, Integer value) {
    if (value == null) stmt.bindNull(index); else stmt.bindLong(index, value);
  }

  static void bind(SupportSQLiteProgram stmt, int index, Double value) {
    if (value == null) stmt.bindNull(index); else stmt.bindDouble(index, value);
  }

  static void bindJson(SupportSQLiteProgram stmt, int index, Object value) {
    bind(stmt, index, value == null ? null : GSON.toJson(value));
  }

  static String string(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  static Boolean bool(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
  }

  static Integer integer(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  static Double real(Cursor cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
    return cursor.isNull(index) ? null : cursor.getDouble(index);
  }

  static <T> T json(Cursor cursor, String column, Type type) {
    final String value = string(cursor, column);
    return value == null ? null : GSON.<T>fromJson(value, type);
  }

  /** A Localized from its _en/_fr columns, or null when both are null (Room's @Embedded rule). */
  static Localized localized(Cursor cursor, String enColumn, String frColumn) {
    final String en = string(cursor, enColumn);
    final String fr = string(cursor, frColumn);
    if (en == null && fr == null) return null;
    final Localized localized = new Localized();
    localized.setEn(en);
    localized.setFr(fr);
    return localized;
  }
}
