package unnamed

/** The meal equivalency screen's bottom box. */
interface BottomButtonBoxView : StateHandler<BottomButtonBoxState>
