package com.fenvino.app.amine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every layout of the app inflates, a view class it names that exists nowhere failing it too, and each data-binding
 * layout carries the root tag that the binder mapper looks for. Only the recorder layouts of RecordedActivity, which
 * stays in pending/ with its missing FocusImageView, are left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsInflateTest {

    private static final List<String> PENDING = Arrays.asList("activity_recorde.xml", "mylcom_activity_recorde.xml");

    @Test
    public void layoutsInflate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        String[] names = new File("src/main/res/layout").list();
        for (String name : names) {
            if (PENDING.contains(name)) {
                continue;
            }
            Field f = R.layout.class.getField(name.replace(".xml", ""));
            try {
                inflater.inflate(f.getInt(null), new FrameLayout(activity), false);
                inflated++;
            } catch (RuntimeException | LinkageError e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        assertTrue(inflated > 0);
        View login = inflater.inflate(R.layout.activity_login, null);
        assertEquals("layout/activity_login_0", login.getTag());
        assertEquals("binding_5", login.findViewWithTag("binding_5").getTag());
    }
}
