// Stand-in for vlayout 1.2 (not served): only the members this app calls.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/** Base of the layout helpers here. */
public abstract class BaseLayoutHelper extends LayoutHelper {
}
