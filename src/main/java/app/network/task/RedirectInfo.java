/*
 * Turns a three-segment string into a redirect record holding the full input as url, the first
 * segment as label, and a return URL read from JSON in the third segment. parse splits the input,
 * decodes the third segment through Base64Util, parses it as JSON, and requires one field to be
 * non-empty and another to be a non-zero integer. Each rejection returns the shared INVALID
 * object, which isInvalid recognizes by reference, along with null.
 */
package app.network.task;

import app.network.util.Base64Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class RedirectInfo {

    /**
     * Index 0 is the required non-zero integer field, 1 the required non-empty field, 2 the return
     * URL.
     */
    private static final String[] jsonKeys = { decode(""), decode(""), decode("") };

    public final String url;
    private String returnUrl = null;
    public final String label;

    private RedirectInfo(String returnUrl, String url, String label) {
        this.returnUrl = returnUrl;
        this.url = url;
        this.label = label;
    }

    /**
     * Compared by reference in isInvalid; its empty returnUrl makes hasReturnUrl false.
     */
    public static RedirectInfo INVALID = new RedirectInfo("", "", "");

    // Strings are stored XOR-masked with a five-character repeating key.
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static boolean isInvalid(RedirectInfo redirectInfo) {
        return redirectInfo == null || redirectInfo == INVALID;
    }

    public final boolean hasReturnUrl() {
        // optString gives "" for a missing key, so a payload lacking the return-URL field reports
        // false.
        return !returnUrl.equals("");
    }

    // Expects three segments; the last one holds an encoded JSON payload.
    public static RedirectInfo parse(String url) {
        String[] strCheckList;
        try {
            // A null input throws here and is turned into INVALID.
            strCheckList = url.split("");
        } catch (Exception e) {
            return INVALID;
        }
        // Two or four segments are rejected alike; only exactly three pass.
        if (strCheckList.length != 3) {
            return INVALID;
        }
        String encoded = strCheckList[2];
        byte[] decoded = Base64Util.decode(encoded);
        JSONObject jsonObject;
        try {
            // Bytes become text with the platform default charset.
            jsonObject = new JSONObject(new String(decoded));
        } catch (JSONException e) {
            return INVALID;
        }
        if (jsonObject.optString(jsonKeys[1]).equals("")) {
            return INVALID;
        }
        // optInt gives 0 for a missing or non-numeric field, so absence and an explicit 0 are both
        // rejected.
        if (jsonObject.optInt(jsonKeys[0]) == 0) {
            return INVALID;
        }
        // url keeps the whole unsplit input, not just one segment.
        return new RedirectInfo(jsonObject.optString(jsonKeys[2]), url, strCheckList[0]);
    }

    @Override
    public final String toString() {
        // Returns the full input string, not the return URL.
        return url;
    }
}
