// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): the served library decodes in a native
// library that can't load on the JVM. A plain ImageView that shows an image resource as a one-frame GifDrawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        GifDrawable drawable = GifDrawable.fromResource(getResources(), resId);
        if (drawable == null) {
            super.setImageResource(resId);
        } else {
            setImageDrawable(drawable);
        }
    }
}
