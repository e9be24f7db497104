package unnamed

/** The backend client under the name checkout uses (one class, see ApiClient). */
typealias ApiCalls = ApiClient
