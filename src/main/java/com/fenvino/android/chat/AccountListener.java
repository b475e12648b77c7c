/*
 * Callback that receives one user's ImAccount from AccountRepository's account lookups.
 */
package com.fenvino.android.chat;

import com.fenvino.app.im.data.entity.ImAccount;

public interface AccountListener {
    void onResult(ImAccount imAccount);
}
