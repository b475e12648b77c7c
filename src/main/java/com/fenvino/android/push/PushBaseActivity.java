/*
 * Base activity for screens that are opened from a push. When the user is logged in, it starts an
 * IM login before the subclass runs if the IM connection is down.
 */
package com.fenvino.android.push;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvino.android.chat.ImMessageUtils;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;

public class PushBaseActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login flag is checked first, so a logged-out user never triggers an IM login. A
        // logged-in user who is already connected is left alone.
        if(SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            LogUtils.e("imlogin connect=" + IMConnectionManager.getInstance().isConnected());
            if (!IMConnectionManager.getInstance().isConnected()) {
                ImMessageUtils.imlogin();
            }
        }
    }
}
