// Stand-in for the app's own MylBlurTransformation, kept in glide-transformations' package (the served
// jp.wasabeef:glide-transformations has no such class): a blur done by the library's own transformation.
package jp.wasabeef.glide.transformations;

/** Blurs with the given radius, after scaling the image down by sampling. */
public class MylBlurTransformation extends BlurTransformation {

    public MylBlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
