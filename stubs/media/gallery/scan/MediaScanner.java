// Stand-in for the gallery scanner of an unpublished helper package (media.gallery.scan; not served): only the members this app calls, handed on to Android's MediaScannerConnection.
package media.gallery.scan;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void scan(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
