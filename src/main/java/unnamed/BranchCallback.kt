package unnamed

import org.json.JSONObject

/** Answer of BranchSession.initSession: the link's parameters, or an error. */
fun interface BranchCallback {
    fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
}
