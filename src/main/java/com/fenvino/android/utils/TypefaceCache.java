/*
 * Loads typefaces from app assets by path and caches them in a static map, so later calls for the
 * same path return the same instance without reading the asset again.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 加载本地字体
 */

public class TypefaceCache {
    private static HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface getTypeface(Context context, String path) {
        // An empty path or a null context returns the default typeface without touching the cache.
        if (TextUtils.isEmpty(path) || context == null) {
            return Typeface.DEFAULT;
        } else {
            Typeface typeface = typefaceCache.get(path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                typefaceCache.put(path, typeface);
            }
            if (typeface == null)
                return Typeface.DEFAULT;
            else
                return typeface;
        }
    }
}
