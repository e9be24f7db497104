package unnamed

/** The load state under the name some screens use: one enum, see Status. */
typealias ResourceStatus = Status
