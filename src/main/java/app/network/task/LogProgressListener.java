/*
 * Implements ProgressListener by writing each reported step value to the Android debug log under a
 * fixed tag, ignoring the label argument.
 */
package app.network.task;

import android.util.Log;

class LogProgressListener implements ProgressListener {
    /**
     * Resolved once when the class loads, so each progress call reuses the same interned tag.
     */
    private static final String TAG = decode("");

    // Strings are stored XOR-masked with a five-character repeating key.
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The index modulo five picks the key, so positions 0, 5 and 10 all use the first
            // value.
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void progress(String str,double step) {
        // Only the numeric step is logged; String.valueOf prints a step of 0.5 as "0.5".
        Log.d(TAG,String.valueOf(step));
    }
}
