// Stand-in for vlayout 1.2 (not served): only the members this app calls.
package com.alibaba.android.vlayout.layout;

/** The section's items one under another, each a full row. */
public class LinearLayoutHelper extends BaseLayoutHelper {
}
