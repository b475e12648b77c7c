// Stand-in for RxPermissions 0.12 (rxpermissions3, not served): only the members this app calls.
package com.tbruyelle.rxpermissions3;

/** The answer to a permission request: granted, or denied with or without "ask again". */
public class Permission {
    public final String name;
    public final boolean granted;
    /** denied, and Android would still show its prompt (the user did not tick "don't ask again") */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
