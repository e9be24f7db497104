package io.ralrinia.ca.base.adapter

import unnamed.ak
import unnamed.ck
import unnamed.nl

/**
 * Resets the announcement carousel view to its first item.
 */
internal object AnnouncementScrollToTop : nl<ck, ak> {
    override fun do__4(model: ck, view: ak, i: Int) {
        view.scrollToPosition(0)
    }
}
