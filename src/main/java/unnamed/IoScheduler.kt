package unnamed

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler for blocking work (network, database). */
object IoScheduler {
    @JvmStatic
    fun get(): Scheduler = Schedulers.io()
}
