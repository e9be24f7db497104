/*
 * Called by the presenter once a meal plan tender has been added.
 */
package unnamed

interface ItcMealPlanView {
    fun onMealPlanAdded()
}
