// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Given the float's view once its layout is inflated. */
public interface OnInvokeView {
    void invoke(View view);
}
