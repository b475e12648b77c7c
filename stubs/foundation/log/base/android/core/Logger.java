// Stand-in for the logger of an unpublished SDK helper package (foundation.log.base.android.core; not served): only the members this app calls, written to android.util.Log.
package foundation.log.base.android.core;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
