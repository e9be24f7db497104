package unnamed

/** The scan & go button: shown with [label]. */
data class ScanAndGoViewState(val label: String)
