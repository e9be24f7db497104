/*
 * Lets its implementer be told that a CBORD meal plan was added.
 */
package unnamed

interface CbordMealPlanView {
    fun onCbordMealPlanAdded()
}
