// Stand-in for a minified logger class (f.l.b.a.a.a; its library is not known or served): only the member this app calls, written to android.util.Log.
package f.l.b.a.a;

import android.util.Log;

public final class a {

    private a() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
