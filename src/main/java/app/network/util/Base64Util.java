package app.network.util;

import android.util.Base64;

public final class Base64Util {

    private Base64Util() {
    }

    // URL-safe or plain Base64, padding optional; empty result when the text is not Base64.
    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(str.replace('-', '+').replace('_', '/'), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
