/*
 * Checks how the applets screen routes each entry of a catalogue that comes from the gateway. The
 * catalogue holds an empty first group and a second group with three applets: a native type "0"
 * applet whose url is "wallet", an H5 type "1" applet with an http url, and a native applet with
 * an empty url. The test opens the second group and checks the first applet's served icon size. It
 * then clicks each applet in turn and reads the intent that each click started.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.js.JsWebActivity;
import com.fenvino.android.ui.wallet.WalletActivity;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My applets (opened from the Me tab): the catalogue comes from the gateway; a native applet
 * opens its screen, an H5 applet opens JsWebActivity on its url, and a native one without a url
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class AppletsRouterTest extends GatewayTestBase {

    @Test
    public void nativeAndH5AppletsOpenTheirScreensAndAnEmptyUrlOpensNothing() throws Exception {
        // The empty first group puts the full catalogue at adapter position 1, which is the row
        // opened below.
        answerOk("fenvino_pass_applet_centerList", "[{\"categoryTitle\":\"我的\",\"appletList\":[]},"
                + "{\"categoryTitle\":\"全部\",\"appletList\":["
                + "{\"appletId\":\"a1\",\"title\":\"钱包\",\"type\":\"0\",\"url\":\"wallet\",\"icon\":\"applet/a1.png\"},"
                + "{\"appletId\":\"a2\",\"title\":\"活动\",\"type\":\"1\",\"url\":\"http://127.0.0.1/h5/act\",\"showNavigat\":\"1\"},"
                + "{\"appletId\":\"a3\",\"title\":\"空\",\"type\":\"0\",\"url\":\"\"}]}]");
        servePictures("applet/a1.png");
        // as MeFragment3 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAppletsActivity.class);
        Activity activity = Robolectric.buildActivity(MyAppletsActivity.class, intent).setup().get();
        RecyclerView groups = activity.findViewById(R.id.recyclerView);
        // Both group rows must be bound before position 1 can be clicked.
        waitFor(() -> groups.getAdapter().getItemCount() >= 2);
        clickRow(groups, 1);
        // The applet list is a RecyclerView nested inside the opened group's row, so it is looked
        // up in that row's item view.
        RecyclerView catalogue = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerView);
        // the applet's icon, served, shows at its 40dp
        View icon = catalogue.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_icon);
        // Glide keeps its request in the view tag glide_custom_view_target_tag; waiting until that
        // request is complete means the icon has loaded before its size is read.
        waitFor(() -> icon.getTag(R.id.glide_custom_view_target_tag) instanceof Request
                && ((Request) icon.getTag(R.id.glide_custom_view_target_tag)).isComplete());
        settle();
        assertTrue(inReach(icon));
        // 40dp in pixels: at density 1.5 this is Math.round(60.0) = 60, and at density 2 it is 80.
        assertEquals(Math.round(40 * activity.getResources().getDisplayMetrics().density), icon.getHeight());

        clickRow(catalogue, 0);
        // getNextStartedActivity pops the intent, so each later click reads only the intent it
        // started.
        assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        clickRow(catalogue, 1);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(JsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/act", web.getStringExtra("url"));
        // The catalogue entry's showNavigat "1" is expected to arrive at the web screen as
        // showTitle "0".
        assertEquals("0", web.getStringExtra("showTitle"));
        // the page's share button shows and opens the share sheet
        JsWebActivity page = Robolectric.buildActivity(JsWebActivity.class, web).setup().get();
        // The share button must be on screen with a size before its click is tested.
        assertInReach(page.getWindow().getDecorView(), R.id.btn_right);
        page.findViewById(R.id.btn_right).performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);

        clickRow(catalogue, 2);
        // Earlier intents were already popped, so a non-null intent here could only come from
        // clicking the applet with the empty url.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
