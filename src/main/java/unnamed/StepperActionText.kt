package unnamed

/** A stepper button's accessibility description and label. */
data class StepperActionText(
    val description: String,
    val badgeEnabled: Boolean = false,
    val leftActionText: String = ""
)
