package unnamed

/** The application's data holder (MainApplication.getDataStore); it holds nothing. */
class DataStore
