package unnamed

import android.util.Log

/**
 * The app's log, in the manner of Timber: static calls log under the app tag, [tag] gives a
 * logger under another tag. Messages with arguments are formatted with String.format.
 *
 * One class for every name the code reaches it by: Logger, AppLog, AppLogger, ErrorLogger,
 * ExceptionLogger, LogUtils (Kotlin files import it under those names).
 */
object Logger {

    private const val DEFAULT_TAG = "App"

    private val root = Tree(DEFAULT_TAG)

    @JvmStatic
    fun tag(tag: String?): Tree = Tree(tag ?: DEFAULT_TAG)

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = root.d(message, *args)

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) = root.d(message, *args)

    @JvmStatic
    fun log(message: String?, vararg args: Any?) = root.d(message, *args)

    @JvmStatic
    fun log(t: Throwable?) = root.e(t)

    @JvmStatic
    fun e(t: Throwable?) = root.e(t)

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = root.e(message, *args)

    @JvmStatic
    fun error(t: Throwable?) = root.e(t)

    @JvmStatic
    fun logError(t: Throwable?) = root.e(t)

    class Tree internal constructor(private val tag: String) {

        fun d(message: String?, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        fun debug(message: String?, vararg args: Any?) = d(message, *args)

        fun info(message: String?, vararg args: Any?) {
            Log.i(tag, format(message, args))
        }

        fun logMessage(message: String?) = d(message)

        fun e(t: Throwable?) {
            Log.e(tag, t?.message ?: "error", t)
        }

        fun e(message: String?, vararg args: Any?) {
            Log.e(tag, format(message, args))
        }

        fun error(t: Throwable?) = e(t)

        fun logError(t: Throwable?) = e(t)

        private fun format(message: String?, args: Array<out Any?>): String {
            if (message == null) return "null"
            if (args.isEmpty()) return message
            return String.format(message, *args)
        }
    }
}
