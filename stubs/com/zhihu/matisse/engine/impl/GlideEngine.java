// Stand-in for Matisse (com.zhihu.android:matisse, not served): only the members this app calls.
// The Glide thumbnail loader the app passes to the picker.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
