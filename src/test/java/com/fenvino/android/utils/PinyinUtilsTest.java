/*
 * Checks that PinyinUtils.getPinyin gives one upper-case key per character, keeps a Latin letter
 * as it is, and returns an empty list for empty or null input.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinyinUtilsTest {

    @Test
    public void searchKeysAreThePinyinOfEachCharacter() {
        assertEquals(Arrays.asList("ZHONG", "GUO", "A"), PinyinUtils.INSTANCE.getPinyin("中国A"));
        assertTrue(PinyinUtils.INSTANCE.getPinyin("").isEmpty());
        // Null input is handled like the empty string: the call returns an empty list and does not
        // throw.
        assertTrue(PinyinUtils.INSTANCE.getPinyin(null).isEmpty());
    }
}
