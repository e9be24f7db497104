package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler for blocking work (under the name checkout uses; see IoScheduler). */
object IoSchedulers {
    @JvmStatic
    fun io(): Scheduler = Schedulers.io()
}
