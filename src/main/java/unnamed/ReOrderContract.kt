package unnamed

/** The reorder process's states. */
interface ReOrderContract {

    /**
     * Where the reorder process is: fetching the reorder cart, fetched, no cart (the reorder was
     * refused), failed (no connection), or left unchanged because another order is pending. Each
     * asks the screen for the matching dialog.
     */
    enum class ReOrderState(val dialogType: DialogController.DialogType) {
        Fetching(DialogController.DialogType.Loading),
        Fetched(DialogController.DialogType.Dismiss),
        NoCart(DialogController.DialogType.Failure),
        Error(DialogController.DialogType.NoConnection),
        Unchanged(DialogController.DialogType.EmptyBasket)
    }
}
