/*
 * Drives AppNavigator from a bare Robolectric activity and reads back what it started: a deep-link
 * page name picks the target screen and the URI's query parameter becomes that screen's extra,
 * while an unknown page name or a push type without a screen starts nothing. Each call is checked
 * with getNextStartedActivity, which takes the intent off the shadow's queue, so every check sees
 * only the call just before it.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.app.im.data.entity.PushDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppNavigatorTest {

    @Test
    public void eachDeepLinkPageOpensItsScreenWithItsIdAndUnknownNamesOpenNothing() {
        // LoadingActivity hands its deep link on from an activity, as here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dynamicId query parameter comes out under a different extra key, "resid", not under
        // its own name.
        AppNavigator.launcherPages(activity, "videoDynamic", Uri.parse("amine://page?dynamicId=d7"));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("d7", video.getStringExtra("resid"));

        // For tribeIndex the key is carried over unchanged: tribeId in the URI, tribeId in the
        // extra.
        AppNavigator.launcherPages(activity, "tribeIndex", Uri.parse("amine://page?tribeId=t3"));
        Intent tribe = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribeHomeActivity.class.getName(), tribe.getComponent().getClassName());
        assertEquals("t3", tribe.getStringExtra("tribeId"));

        // A page name with no screen, and a URI with no query, leave the started-activity queue
        // empty, so null comes back.
        AppNavigator.launcherPages(activity, "nothing", Uri.parse("amine://page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTappedPushOfATypeWithNoScreenStartsNothing() {
        // A device throws ActivityNotFoundException for an intent with no target.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PushDisplay.Push push = new PushDisplay.Push();
        // Only the type is set; every other field of the push keeps its default.
        push.setType("9");
        AppNavigator.go2PushIntent(activity, push);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
