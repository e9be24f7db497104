package unnamed

/** Why a deep-link session could not be started. */
class BranchError(val message: String)
