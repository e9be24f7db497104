/*
 * Logs the message of each error it receives; the reorder flow passes its shared instance as the
 * error handler for cart item deletion.
 */
package io.ralrinia.ca.base.patron.details

import io.reactivex.functions.Consumer
import unnamed.Logger

class DeleteErrorLogger : Consumer<Throwable> {

    companion object {
        val instance = DeleteErrorLogger()
    }

    override fun accept(error: Throwable) {
        Logger.log("Error in deleteItemsFromCart API call response: ${error.message}")
    }
}
