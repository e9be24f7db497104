package io.ralrinia.ca.base.activity.order

import io.ralrinia.ca.base.patron.menu.MenusSeed

/** Changes to the seeded menu that the reorder tests need. */
object MenusSoldOut {

    /** The soup is now out of stock. */
    fun soup() {
        val menu = MenusSeed.menuJson()
        menu.getAsJsonArray("groups").forEach { group ->
            group.asJsonObject.getAsJsonArray("items").map { it.asJsonObject }
                .filter { it.get("id").asString == "soup" }
                .forEach { it.add("is", OrdersSeed.json("""{"out_of_stock":true}""")) }
        }
        MenusSeed.routes().seedMenu(menu)
    }
}
