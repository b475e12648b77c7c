// Plain stand-in for librestreaming (me.lake.librestreaming, a source module, not served): a device-side RTMP streamer; only the members this app calls.
// A TextureView that keeps the given aspect ratio when it is measured.
package me.lake.librestreaming.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AspectTextureView extends TextureView {

    /** Mode: fit inside the measured box. */
    public static final int MODE_FITXY = 0;
    /** Mode: grow to fill the box (one side may overflow). */
    public static final int MODE_OUTSIDE = 1;
    /** Mode: shrink to fit inside the box. */
    public static final int MODE_INSIDE = 2;

    private double targetAspect = -1;
    private int aspectMode = MODE_OUTSIDE;

    public AspectTextureView(Context context) {
        super(context);
    }

    public AspectTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int mode, double aspectRatio) {
        if (aspectRatio <= 0) {
            throw new IllegalArgumentException("aspectRatio " + aspectRatio);
        }
        if (mode != aspectMode || aspectRatio != targetAspect) {
            aspectMode = mode;
            targetAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (targetAspect > 0 && aspectMode != MODE_FITXY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width > 0 && height > 0) {
                double viewAspect = (double) width / height;
                boolean widen = aspectMode == MODE_OUTSIDE ? viewAspect < targetAspect : viewAspect > targetAspect;
                if (widen) {
                    width = (int) Math.round(height * targetAspect);
                } else {
                    height = (int) Math.round(width / targetAspect);
                }
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
