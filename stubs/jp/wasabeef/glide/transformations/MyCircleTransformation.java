// Stand-in for the app's own MyCircleTransformation, kept in glide-transformations' package (the served
// jp.wasabeef:glide-transformations has no such class): a circle crop done by the library's own transformation.
package jp.wasabeef.glide.transformations;

/** Crops the image to the circle inside it. */
public class MyCircleTransformation extends CropCircleTransformation {
}
