/*
 * Turns placeholder text in a Spannable into inline emoji images. Each emoji URL maps to a file
 * name produced by StringUtils.md5 inside the external "emoji" directory. Decoded drawables sit in
 * a shared static map of weak references, keyed by that name plus the requested size. resolveEmoji
 * finds each literal placeholder and attaches an ImageSpan sized to the text size.
 */
package me.fenvino.android.widget.textspanlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.textspanlib.model.EmojiModel;

public class EmojiUtils {

    /**
     * Weak values let decoded bitmaps be collected; a cleared entry stays in the map until the
     * next load for that key overwrites it.
     */
    static Map<String, WeakReference<Drawable>> weakDrawableMap = new HashMap<>();

    public static String getEmojiCachePath() {
        return FileUtils2.getDiskExternalDir("emoji").getPath();
    }

    public static String getEmojiName(String url) {
        if (StringUtils.isTrimEmpty(url)) {
            // A blank or null URL always resolves to the file name "1".
            return "1";
        }
        return StringUtils.md5(url);
    }

    public static Drawable getLoaclEmojiDrawable(String url, String width) {
        String name = getEmojiName(url);
        // cache key combines the file name and the requested size
        String key = name + width;

        Drawable drawable = null;
        WeakReference<Drawable> drawableWeak = weakDrawableMap.get(key);
        if (drawableWeak != null && drawableWeak != null) {
            // A live referent is returned directly; a cleared one falls through to reload from
            // disk.
            if ((drawable = drawableWeak.get()) != null) {
                return drawable;
            }
        }
        File emojiPath = FileUtils2.getDiskExternalDir("emoji");
        File file = new File(emojiPath, name);
        // When no file exists, null is returned and nothing is cached.
        if (file.exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                weakDrawableMap.put(key, new WeakReference<Drawable>(drawable));
                Log.e("EmojiUtils", "put weak emoji");
            } catch (Exception ex) {
                Log.e("EmojiUtils", "Failed to loaded url " + file.getAbsolutePath(), ex);
            }
        }

        return drawable;
    }

    public static void resolveEmoji(Spannable stext, List<EmojiModel> emojis, int textSize) {
        if (emojis != null && emojis.size() > 0) {
            for (EmojiModel ec : emojis) {
                if (!StringUtils.isTrimEmpty(ec.getPlaceholder())) {
                    // Quoting makes the placeholder match literally, so "[smile]" matches its
                    // brackets rather than acting as a character class.
                    Pattern emojiPattern = Pattern.compile(Pattern.quote(ec.getPlaceholder()));
                    Matcher emojiMatcher = emojiPattern.matcher(stext);
                    while (emojiMatcher.find()) {
                        // With textSize 42 and name "abc", the cache key is "abc42". Repeated
                        // matches get the same cached Drawable instance.
                        Drawable drawable = getLoaclEmojiDrawable(ec.getUrl(), String.valueOf(textSize));
                        if (drawable != null) {
                            // This overrides the intrinsic bounds set at load, forcing a textSize
                            // square.
                            drawable.setBounds(0, 0, textSize, textSize);
                            ImageSpan span = new ImageSpan(drawable, ec.getUrl());
                            // With exclusive-exclusive flags, text inserted at either edge stays
                            // outside the image span.
                            stext.setSpan(span, emojiMatcher.start(), emojiMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
    }
}
