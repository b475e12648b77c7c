// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** A header shown above the content while it is pulled down to refresh. */
public interface RefreshHeader extends RefreshInternal {
}
