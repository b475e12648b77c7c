/*
 * Checks push registration by device brand and the push landing screens. The first test asserts
 * the channel PushRegistrar stores for each brand, then that no token was stored and no terminal
 * report was sent. The other two open landing screens with a notification's extras and follow the
 * intents they start.
 */
package com.fenvino.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenvino.android.push.hw.HWEnterActivity;
import com.fenvino.android.push.mi.XiaoMiEnterActivity;
import com.fenvino.android.push.oppo.HeytapEnterActivity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;

/**
 * Vendor push: the Application's registrar picks the channel from the device brand (the vendor
 * stand-ins issue no token, so nothing is reported), and a tapped push's landing screen opens the
 * chat it names, then goes home when that chat closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class VendorPushTest extends GatewayTestBase {

    @Test
    public void eachBrandGetsItsChannelAndNoTokenIsIssued() throws Exception {
        // Each pair is a Build brand and its expected channel: HONOR shares huawei's, OnePlus
        // shares oppo's, and samsung gets no channel.
        String[][] brands = {{"HUAWEI", "huawei"}, {"HONOR", "huawei"}, {"Xiaomi", "xiaomi"},
                {"OPPO", "oppo"}, {"OnePlus", "oppo"}, {"vivo", "vivo"}, {"samsung", ""}};
        // Android names the main process after the package; Robolectric leaves it unset.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        for (String[] brand : brands) {
            // Cleared every round so a value left by the previous brand cannot satisfy the
            // assertion.
            AppConfig.pushChannel = "";
            ShadowBuild.setBrand(brand[0]);
            new PushRegistrar(RuntimeEnvironment.getApplication()).registerPush();
            // The brand is the failure message, naming the device whose channel came out wrong.
            assertEquals(brand[0], brand[1], AppConfig.pushChannel);
        }
        // Pending work runs before the checks, so a token or report would already have arrived.
        settle();
        assertEquals("", AppConfig.pushToken);
        assertEquals("", lastSent("fenvino_public_account_reportTerminalInfo"));
    }

    private static Intent landing(Class<? extends Activity> screen, String chatId) {
        // the extras the vendor notifications carry
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("chatId", chatId).putExtra("title", "小明");
    }

    @Test
    public void eachLandingScreenOpensTheChatItNamesThenGoesHome() {
        // Logged out, the landing screens still open the chat straight from the extras.
        SpUtils.getInstance().put("IS_LOGIN", false);
        Activity hw = Robolectric.buildActivity(HWEnterActivity.class, landing(HWEnterActivity.class, "myyuleaa1001")).setup().get();
        Intent chat = shadowOf(hw).getNextStartedActivity();
        assertEquals(ImMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("myyuleaa1001", chat.getStringExtra("chatId"));
        // The notification's title extra reaches the chat as nikeName.
        assertEquals("小明", chat.getStringExtra("nikeName"));
        // Returning from the chat, even cancelled, sends the landing screen on to TabBarActivity.
        shadowOf(hw).receiveResult(chat, Activity.RESULT_CANCELED, null);
        assertEquals(TabBarActivity.class.getName(), shadowOf(hw).getNextStartedActivity().getComponent().getClassName());

        // For these two screens the chat id must reach the chat with chatType 1, where the default
        // read back is 0.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(XiaoMiEnterActivity.class, HeytapEnterActivity.class)) {
            Activity landing = Robolectric.buildActivity(screen, landing(screen, "tribe20240001")).setup().get();
            Intent group = shadowOf(landing).getNextStartedActivity();
            assertEquals(ImMessageActivity.class.getName(), group.getComponent().getClassName());
            assertEquals("tribe20240001", group.getStringExtra("chatId"));
            assertEquals(1, group.getIntExtra("chatType", 0));
        }
    }

    @Test
    public void aHeytapPushNamingNoChatGoesHome() {
        SpUtils.getInstance().put("IS_LOGIN", false);
        Activity landing = Robolectric.buildActivity(HeytapEnterActivity.class, landing(HeytapEnterActivity.class, "")).setup().get();
        Intent next = shadowOf(landing).getNextStartedActivity();
        // The null check makes a missing intent fail as a mismatched class name instead of a
        // NullPointerException.
        assertEquals(TabBarActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        // With no chat to open, the landing screen starts home and finishes itself.
        assertTrue(landing.isFinishing());
    }
}
