// Stand-in for the app's own MyRoundTransformation, kept in glide-transformations' package (the served
// jp.wasabeef:glide-transformations has no such class): rounded corners done by the library's own transformation.
package jp.wasabeef.glide.transformations;

import android.content.Context;

/** Rounds all four corners by 6 dp (the radius of the cards these covers sit in). */
public class MyRoundTransformation extends RoundedCornersTransformation {
    private static final int RADIUS_DP = 6;

    public MyRoundTransformation(Context context) {
        super((int) (RADIUS_DP * context.getResources().getDisplayMetrics().density + 0.5f), 0);
    }
}
