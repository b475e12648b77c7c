// Plain stand-in for China Mobile one-key login (com.cmic.gen.sdk, not served): this machine has no carrier network to vouch for a number,
// so loginAuth reports that no token is available and the app's SMS-code login runs instead.
// Only the members this app calls.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {

    /** The result code sent when the number cannot be taken from the carrier (one of the codes the app knows). */
    public static final String RESULT_NO_NUMBER = "200010";

    private static volatile GenAuthnHelper instance;

    private GenAuthThemeConfig themeConfig;

    private GenAuthnHelper() {
    }

    public static GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GenAuthnHelper.class) {
                if (instance == null) {
                    instance = new GenAuthnHelper();
                }
            }
        }
        return instance;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        this.themeConfig = config;
    }

    /** Answers on the main thread that no token is available; the auth page is not opened. */
    public void loginAuth(String appId, String appKey, final GenTokenListener listener, final int requestCode) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_NO_NUMBER);
            result.put("resultDesc", "no carrier network: no token");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(requestCode, result);
            }
        });
    }

    /** Closes the auth page; it never opens here. */
    public void quitAuthActivity() {
    }
}
