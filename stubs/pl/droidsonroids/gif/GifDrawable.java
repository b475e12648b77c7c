// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): no GIF decoder here, so it holds the
// resource's first (only) frame; start/reset/loop count are kept as state.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable implements Animatable {
    private int loopCount;
    private boolean running;

    GifDrawable(Resources res, Bitmap frame) {
        super(res, frame);
    }

    /** The resource as a one-frame drawable, or null when it is no bitmap. */
    static GifDrawable fromResource(Resources res, int resId) {
        Bitmap frame = BitmapFactory.decodeResource(res, resId);
        return frame == null ? null : new GifDrawable(res, frame);
    }

    /** 0 plays without end. */
    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** Back to the first frame. */
    public void reset() {
        invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
