// Stand-in for Matisse (com.zhihu.android:matisse, not served): only the members this app calls.
// The thumbnail loader type the picker takes; the system picker used here draws its own thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
