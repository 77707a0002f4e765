package common.log;

import android.util.Log;

/**
 * The project's logging facade: each call formats its message with the given arguments and
 * writes it to android.util.Log.
 */
public class Logger {
    private static final String TAG = "QYB";

    public static void info(String fmt, Object... args) {
        Log.i(TAG, format(fmt, args));
    }

    public static void warn(String fmt, Object... args) {
        Log.w(TAG, format(fmt, args));
    }

    public static void error(String fmt, Object... args) {
        Log.e(TAG, format(fmt, args));
    }

    public static void debug(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void log(String fmt, Object... args) {
        Log.v(TAG, format(fmt, args));
    }

    /**
     * A message without arguments is written as it is, so a '%' in a url is not read as a format.
     */
    private static String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        return String.format(fmt, args);
    }
}
