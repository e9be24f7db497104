package unnamed

/** The application's data holder (MainApplication.getDataStore); nothing reads from it yet. */
class DataStore
