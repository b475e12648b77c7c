// Stand-in for an unpublished debug-log helper (logging.DebugLog; not served): only the members this app calls, written to android.util.Log.
package logging;

import android.util.Log;

public final class DebugLog {

    private DebugLog() {
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
