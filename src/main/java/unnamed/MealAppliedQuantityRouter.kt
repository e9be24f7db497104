package unnamed

import android.app.Activity
import android.content.Intent
import io.ralrinia.ca.base.patron.equivalency.MealEquivalencyActivity

/** Opens meal equivalency from checkout (its result comes back as request 0). */
class MealAppliedQuantityRouter(private val activity: Activity) {
    fun openMealEquivalency() {
        activity.startActivityForResult(Intent(activity, MealEquivalencyActivity::class.java), 0)
    }
}
