// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.interfaces;

/** Told whether the overlay permission is held after the settings screen closed. */
public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
