package org.cocos2dx.lib;

import android.util.Log;

/**
 * this class is used to out log to android control panel.
 */
public class LogOut {

    /**
     * All three flags are compile-time constants; setting one to false silences that level for
     * every caller.
     */
    private final static boolean DEBUG_FLAG = true;  // debug output.
    private final static boolean INFO_FLAG = true;   // info output.
    private final static boolean ERROR_FLAG = true;  // error output.

    /**
     *
     * debug output.
     * @param tag TAG
     * @param message output message. if message not null will output message.
     */
    public static void debug(String tag, String message) {
        if (DEBUG_FLAG) {
            // Log.
            if ((tag != null) && (tag.length() > 0) && (message != null) && (message.length() > 0)) {
                // Reached only with a non-empty tag and message; null or empty input is dropped
                // with no output.
                Log.d(tag, message);
            }
        }
    }

    /**
     *
     * info output.
     * @param tag TAG
     * @param message output message. if message not null will output message.
     */
    public static void info(String tag, String message) {
        if (INFO_FLAG) {
            // Log.
            if ((tag != null) && (tag.length() > 0) && (message != null) && (message.length() > 0)) {
                Log.i(tag, message);
            }
        }
    }

    /**
     *
     * error output.
     * @param tag TAG
     * @param message output message. if message not null will output message.
     */
    public static void error(String tag, String message) {
        if (ERROR_FLAG) {
            // Log.
            if ((tag != null) && (tag.length() > 0) && (message != null) && (message.length() > 0)) {
                Log.e(tag, message);
            }
        }
    }
}
