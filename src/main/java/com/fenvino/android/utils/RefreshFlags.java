package com.fenvino.android.utils;

/**
 * Flags one screen raises for another to refresh on its next resume.
 */
public class RefreshFlags {
    /**
     * Set by CollegeEditActivity once the school info is saved; CollegeInfoActivity reloads on
     * resume while it is set and clears it when it has shown the new data.
     */
    public static boolean eduInfoChanged;
}
