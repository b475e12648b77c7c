/*
 * Callback for a delete action, handed the id of the affected entry.
 */
package com.fenvino.android.share;

public interface ShareDeleteListener {
    void onDelete(String id);
}
