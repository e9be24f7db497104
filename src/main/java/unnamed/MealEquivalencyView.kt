package unnamed

import androidx.annotation.StringRes

/** The meal equivalency screen as its presenters reach it. */
interface MealEquivalencyView {

    fun showMessage(@StringRes resId: Int, itemName: String?)

    fun showLoading(show: Boolean)

    fun hideLoading()

    fun showFinishingDialog(@StringRes titleId: Int, @StringRes content1Id: Int, @StringRes content2Id: Int, prefix: String?, postfix: String?)
}
