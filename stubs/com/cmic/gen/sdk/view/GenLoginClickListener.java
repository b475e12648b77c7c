// Plain stand-in for China Mobile one-key login (com.cmic.gen.sdk, not served): this machine has no carrier network to vouch for a number,
// so loginAuth reports that no token is available and the app's SMS-code login runs instead.
package com.cmic.gen.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface GenLoginClickListener {

    void onLoginClickStart(Context context, JSONObject json);

    void onLoginClickComplete(Context context, JSONObject json);
}
