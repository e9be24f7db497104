package io.ralrinia.ca.base.adapter

import unnamed.ak
import unnamed.ck
import unnamed.nl

/**
 * Resets the active order carousel view to its first item.
 */
internal object ActiveOrderScrollToTop : nl<ck, ak> {
    override fun do__4(model: ck, view: ak, i: Int) {
        view.scrollToPosition(0)
    }
}
