/*
 * Wraps SharedPreferences files in one cached instance per file name, giving typed put and get
 * calls with fixed defaults. getInstance resolves the name and creates the wrapper on first
 * request, and the constructor opens the file through AppContextHolder, so that holder must have a
 * context before the first call. Every write goes through an editor with apply, which updates the
 * in-memory values at once and writes to disk in the background.
 */
package me.fenvino.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SpUtils {

    /**
     * Keyed by resolved file name, so repeated getInstance calls with the same name return the
     * same object.
     */
    private static Map<String, SpUtils> instances = new HashMap<>();

    private SharedPreferences prefs;

    private SpUtils(String spName) {
        prefs = AppContextHolder.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance() {
        return getInstance("");
    }

    public static SpUtils getInstance(String spName) {
        // A null, empty or whitespace-only name such as "  " maps to the file spUtils, so
        // getInstance() and getInstance("  ") share one instance.
        if (isSpace(spName)) spName = "spUtils";
        SpUtils sp = instances.get(spName);
        if (sp == null) {
            sp = new SpUtils(spName);
            instances.put(spName, sp);
        }
        return sp;
    }

    private static boolean isSpace(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public void put(@NonNull final String key, final String value) {
        // A value that StringUtils.isTrimEmpty reports empty is stored as the empty string
        // instead.
        String write = StringUtils.isTrimEmpty(value) ? "" : value;
        prefs.edit().putString(key, write).apply();
    }

    public String getString(@NonNull final String key) {
        return getString(key, "");
    }

    public String getString(@NonNull final String key, @NonNull final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void put(@NonNull final String key, final int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(@NonNull final String key) {
        // Absent keys read as -1 here, -1L for longs, -1f for floats, false for booleans and ""
        // for strings, so a stored -1 cannot be told from a missing key without contains.
        return getInt(key, -1);
    }

    public int getInt(@NonNull final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void put(@NonNull final String key, final long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(@NonNull final String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void put(@NonNull final String key, final float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public float getFloat(@NonNull final String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(@NonNull final String key, final float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void put(@NonNull final String key, final boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(@NonNull final String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void put(@NonNull final String key, @NonNull final Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    public Set<String> getStringSet(@NonNull final String key) {
        // Without a stored set, the immutable empty set from Collections is returned.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull final String key,
                                    @NonNull final Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean contains(@NonNull final String key) {
        return prefs.contains(key);
    }

    public void remove(@NonNull final String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this file only; other named instances keep their data.
        prefs.edit().clear().apply();
    }
}
