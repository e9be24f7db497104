package unnamed

import androidx.fragment.app.Fragment

/** A tab's screen: creates the fragment the main screen shows for it. */
fun interface TabScreen {
    fun create(): Fragment
}

/** The main screen's tabs (home here; the account and orders tabs have their own holders). */
object Screens {
    val home: TabScreen = TabScreen { HomeFragment() }
}

class AccountScreens private constructor() : TabScreen {
    override fun create(): Fragment = AccountFragment()

    companion object {
        val instance = AccountScreens()
    }
}

class OrderHistoryScreens private constructor() : TabScreen {
    override fun create(): Fragment = OrderHistoryFragment()

    companion object {
        val instance = OrderHistoryScreens()
    }
}
