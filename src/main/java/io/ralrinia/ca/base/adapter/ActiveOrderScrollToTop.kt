/*
 * Scrolls the bound active-order carousel back to its first item each time Epoxy binds that model.
 */
package io.ralrinia.ca.base.adapter

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.OnModelBoundListener

internal object ActiveOrderScrollToTop : OnModelBoundListener<CarouselModel_, Carousel> {
    override fun onModelBound(model: CarouselModel_, view: Carousel, i: Int) {
        view.scrollToPosition(0)
    }
}
