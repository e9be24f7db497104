/*
 * Converts string lists, menu items, hours, brand config, item meta and promos to and from JSON
 * strings, creating a new Gson instance on each call. Writers turn a null input into an empty
 * string, while most readers turn null input or a null parse result into an empty list or a
 * default object.
 */
package io.ralrinia.compasswidget.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Config
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Hour
import io.ralrinia.compasswidget.responses.dh2.menu.Item
import io.ralrinia.compasswidget.responses.dh2.menu.Meta
import io.ralrinia.compasswidget.responses.dh2.menuPromo.Promo

class Converters {
    fun fromStringListToString(list: List<String>?): String {
        return if (list == null) {
            ""
        } else Gson().toJson(list)
    }

    fun fromItemListToString(list: List<Item>?): String {
        return if (list == null) {
            ""
        } else Gson().toJson(list)
    }


    fun fromMarketPlaceHoursToString(list: List<Hour>?): String {
        return if (list == null) {
            ""
        } else Gson().toJson(list)
    }

    fun fromBrandConfig(value: Config): String {
        return Gson().toJson(value)
    }

    /**
     * Parses through a TypeToken for Config and, unlike the other readers, supplies no fallback
     * value.
     */
    fun toBrandConfig(value: String): Config {
        return Gson().fromJson(value, object : TypeToken<Config>() {

        }.type)

    }

    /**
     * Blank input such as "  " returns an empty list before Gson runs, and the JSON text "null"
     * also ends as an empty list through the elvis.
     */
    fun toListOfStrings(s: String?): List<String> {
        return if (s.isNullOrBlank()) {
            emptyList()
        } else Gson().fromJson(
            s, object : TypeToken<List<String>>() {

            }.type
        ) ?: emptyList()

    }

    /**
     * Only null is checked here, so an empty string reaches Gson, whose null result then becomes
     * an empty ArrayList.
     */
    fun fromStringToItemList(s: String?): List<Item> {
        return if (s == null) {
            ArrayList()
        } else Gson().fromJson<List<Item>>(
            s, object : TypeToken<List<Item>>() {

            }.type
        ) ?: ArrayList()
    }

    fun toMarketPlaceHours(s: String?): List<Hour> {
        return if (s == null) {
            ArrayList()
        } else Gson().fromJson<List<Hour>>(
            s, object : TypeToken<List<Hour>>() {

            }.type
        ) ?: ArrayList()
    }

    /**
     * Parses by the Meta class object, and null input or a null result gives a fresh Meta().
     */
    fun toStringToItemMeta(s: String?): Meta {
        return if (s == null) {
            Meta()
        } else Gson().fromJson(s, Meta::class.java) ?: Meta()
    }

    fun fromItemMetaToString(meta: Meta?): String {
        return if (meta == null) {
            ""
        } else Gson().toJson(meta)
    }

    fun fromPromoListToString(promo: Promo?): String {
        return if (promo == null) {
            ""
        } else Gson().toJson(promo)
    }

    /**
     * Reads a single Promo, and null or blank input gives Promo().
     */
    fun toListOfPromos(s: String?): Promo {
        return if (s.isNullOrBlank()) {
            Promo()
        } else Gson().fromJson(
            s, object : TypeToken<Promo>() {

            }.type
        ) ?: Promo()

    }
}
