/*
 * Static text helpers: null-tolerant checks, number parsing that returns 0 rather than throwing,
 * count and file-name formatting, md5 names, spans that colour, size or prefix part of a text, and
 * clipboard and Base64 access. formatNum2W and setCountText go through parseLong, and the
 * image-shape checks go through parseFloat, so bad input ends as 0 rather than an exception. Span
 * methods take a [start, end) range into the given text.
 */
package me.fenvino.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: empty checks, safe number parsing, count formatting, md5 names and small spans.
 */
public class StringUtils {
    /** An image counts as long when its height is more than this many times its width. */
    private static final float LONG_IMAGE_RATIO = 3f;
    /**
     * Group 1 is the src value between single or double quotes. [^>] keeps the match inside one
     * tag, and the value ends at the first quote of either kind.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static int parseInt(String s) {
        if (isTrimEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                // Number text rejected above, such as "3.9" or "1e3", is read as a double and
                // truncated toward zero: "3.9" gives 3 and "-2.5" gives -2. Values beyond the int
                // range clamp, so "3000000000" gives Integer.MAX_VALUE.
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static long parseLong(String s) {
        if (isTrimEmpty(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static float parseFloat(String s) {
        if (isTrimEmpty(s)) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            // There is no integer fallback here; anything Float.parseFloat rejects gives 0.
            return 0f;
        }
    }

    /**
     * Counts of ten thousand and more are shown in units of 万 ("w") with one decimal: 12345 gives "1.2w".
     */
    public static String formatNum2W(String num) {
        long n = parseLong(num);
        // Below ten thousand the count is shown whole, negatives included: 9999 stays "9999".
        if (n < 10000) {
            return String.valueOf(n);
        }
        // n / 1000 counts thousands, which are tenths of ten thousand. The remainder is dropped,
        // not rounded, so 19999 gives 19 and then "1.9w".
        long tenths = n / 1000;
        if (tenths % 10 == 0) {
            // A zero tenth omits the decimal: 20500 gives 20 tenths and "2w", not "2.0w".
            return (tenths / 10) + "w";
        }
        return (tenths / 10) + "." + (tenths % 10) + "w";
    }

    public static String formatNum2W(int num) {
        return formatNum2W(String.valueOf(num));
    }

    public static String formatNum2W(long num) {
        return formatNum2W(String.valueOf(num));
    }

    /**
     * Shows the formatted count, or the label when the count is empty or zero.
     */
    public static void setCountText(TextView view, String count, String label) {
        if (view == null) {
            return;
        }
        // Negative and unparseable counts also show the label.
        if (parseLong(count) <= 0) {
            view.setText(label);
        } else {
            view.setText(formatNum2W(count));
        }
    }

    public static Spanned htmlFormat(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static String md5(String s) {
        if (s == null) {
            s = "";
        }
        try {
            // Each byte is masked to its unsigned value 0–255 and printed as two lowercase hex
            // digits, so the result has 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 is unavailable, the result is the decimal hashCode instead, which is shorter
            // and may be negative.
            return String.valueOf(s.hashCode());
        }
    }

    /**
     * The file name an url is cached under: the md5 of the url plus its extension.
     */
    public static String changeMd5Url(String url) {
        return md5(url) + getFileType(url);
    }

    /**
     * The extension of a path or url, dot included (".jpg"), or "" when it has none.
     */
    public static String getFileType(String path) {
        if (isTrimEmpty(path)) {
            return "";
        }
        String p = path;
        // The query is cut first so that a dot inside it, as in "a?f=b.png", is not taken as the
        // extension.
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int slash = p.lastIndexOf('/');
        int dot = p.lastIndexOf('.');
        if (dot < 0 || dot < slash) {
            return "";
        }
        return p.substring(dot);
    }

    public static boolean isLongImage(String width, String height) {
        float w = parseFloat(width);
        float h = parseFloat(height);
        // A zero, negative or unparseable width gives false before any division. The ratio must
        // exceed 3, so 100 x 300 is not long.
        return w > 0 && h / w > LONG_IMAGE_RATIO;
    }

    /**
     * Like isLongImage, for images at least twice as high as wide.
     */
    public static boolean isLongImage2(String width, String height) {
        float w = parseFloat(width);
        float h = parseFloat(height);
        // Here the ratio may equal 2, so 100 x 200 counts.
        return w > 0 && h / w >= 2f;
    }

    public static boolean isVerticalImage(String width, String height) {
        // The image must be strictly taller than wide; a square, or two unparseable values (both
        // 0), is not vertical.
        return parseFloat(height) > parseFloat(width);
    }

    /**
     * Greys the part [start, end) of a comment line, the quoted reply text.
     */
    public static SpannableString addTextBg4Commnet(String text, int start, int end) {
        return addTextBg4Commnet(text, start, end, false);
    }

    public static SpannableString addTextBg4Commnet(String text, int start, int end, boolean bold) {
        SpannableString span = new SpannableString(text);
        // start and end must lie within the text, or setSpan throws IndexOutOfBoundsException.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            // Bold covers the text before start, the part ahead of the greyed range, not the range
            // itself.
            span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString addTextColor4LxLucky(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Shows the part [start, end) of a task title (its reward) smaller and coloured.
     */
    public static SpannableString addTextSize4TaskTitle(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Colours the part [start, end) of a task subtitle (the finished count).
     */
    public static SpannableString addTextSize4TaskTitle2(String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Puts the drawable in front of the text.
     */
    public static SpannableString addPicText(Context context, String text, int drawableId) {
        // The image replaces the first of the two leading spaces, and the second keeps a gap
        // between image and text. A null text gives just the image.
        SpannableString span = new SpannableString("  " + (text == null ? "" : text));
        Drawable drawable = context.getResources().getDrawable(drawableId, null);
        if (drawable != null) {
            // A drawable's bounds start empty, so without this the image would take no space.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Shows the text in one scrolling line, cut to maxLength characters when focus is unavailable.
     */
    public static void setMarQuee(TextView view, String text, int maxLength) {
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        // A marquee scrolls only while the view is selected or focused, so selecting it starts the
        // scroll; the -1 above repeats it forever.
        view.setSelected(true);
        // maxLength limits the width in ems, not the number of characters.
        view.setMaxEms(maxLength);
        view.setText(text);
    }

    public static void clipboard(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Copies the text; the emoji list of the message is not part of the copied text.
     */
    public static void clipboard(String text, Object emojiList, Context context) {
        clipboard(text, context);
    }

    public static String getClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // No clipboard service, no clip, or a clip without items all give "".
        if (manager == null || !manager.hasPrimaryClip() || manager.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        // getText is null for a clip item that holds only a uri or an intent, which also gives "".
        CharSequence text = manager.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    public static void clearClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public static String text2base64(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String textFromBase64(String base64) {
        if (isEmpty(base64)) {
            return "";
        }
        // Base64.decode throws IllegalArgumentException on malformed input.
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * The src urls of the img tags of an html text, in order.
     */
    public static ArrayList<String> returnImageUrlsFromHtml(String html) {
        ArrayList<String> urls = new ArrayList<>();
        if (isEmpty(html)) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}
