/*
 * Opens the settings screens for a guest and for a logged-in member against canned gateway
 * answers. It follows each screen by its recorded started intents and the requests it sends. Login
 * state lives in SpUtils preferences and AppConfig.userId, which logIn writes before each screen
 * is built. Screens are not started by the framework: each test builds the next activity from the
 * intent that the previous one recorded. Logout and account cancel are checked by the session
 * values they leave behind: login flag, token and the visitor id from the server's answer.
 */
package com.fenvino.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.PrivacySetEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;

/**
 * Settings (AppNavigator.go2Setting) for a guest and a member, the privacy and push choices sent
 * from their screens, the version on About, logout from the last row, and account cancel from account management.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class SettingsTest extends GatewayTestBase {

    /**
     * The two rows are told apart by url: privacy opens the privacy screen and pushSetting opens
     * the push screen. Their order sets the row index that clickRow uses below (0 and 1).
     */
    private static final String ROWS = "[{\"appletId\":\"s1\",\"title\":\"隐私设置\",\"type\":\"0\",\"url\":\"privacy\"},"
            + "{\"appletId\":\"s2\",\"title\":\"推送设置\",\"type\":\"0\",\"url\":\"pushSetting\"}]";

    /**
     * Writes the login flag, token and user id both to the preferences and to AppConfig.userId. A
     * guest gets an empty token. Both kinds of user keep user-1, so only the flag and the token
     * tell them apart.
     */
    private static void logIn(boolean in) {
        SpUtils.getInstance().put("IS_LOGIN", in);
        SpUtils.getInstance().put("token", in ? "token-1" : "");
        SpUtils.getInstance().put("userId", "user-1");
        AppConfig.userId = "user-1";
    }

    /**
     * The applet answer is set again before every build, so a second screen in the same test gets
     * the same two rows. Any third row, such as logout, must come from the screen itself.
     */
    private static SettingActivity openSettings() throws Exception {
        answerOk("fenvino_pass_applet_businessApplet", ROWS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<MyAppletsEntity.Applets> rows(Activity settings) {
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        return ((BaseQuickAdapter<MyAppletsEntity.Applets, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aGuestGetsTheGuestRowsAndAMemberTheMemberRowsWithLogoutLast() throws Exception {
        logIn(false);
        SettingActivity guest = openSettings();
        // The business code in the request picks the row set: 15 for a guest and 14 for a member.
        waitFor(() -> lastSent("fenvino_pass_applet_businessApplet").contains("\"business\":\"15\""));
        waitFor(() -> rows(guest).size() == 2);

        logIn(true);
        SettingActivity member = openSettings();
        waitFor(() -> lastSent("fenvino_pass_applet_businessApplet").contains("\"business\":\"14\""));
        // The member gets three rows where the answer held two, and the added one is logout in
        // last place (index 2).
        waitFor(() -> rows(member).size() == 3);
        assertEquals("logout", rows(member).get(2).getAppletId());

        // the title bar's back (bound to finishCommand) closes the screen
        ((ViewGroup) member.binding.getRoot()).getChildAt(0).performClick();
        assertTrue(member.isFinishing());
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        logIn(false);
        answerOk("fenvino_pass_applet_businessApplet", "[{\"appletId\":\"s3\",\"title\":\"关于\",\"type\":\"0\",\"url\":\"about\"}]");
        // No intent is passed here, so the screen opens with the default one that Robolectric
        // builds.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> rows(settings).size() == 1);
        clickRow(settings.findViewById(R.id.recyclerView), 0);
        // Robolectric records a started activity without creating it, so the About screen is built
        // from that recorded intent.
        Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, aboutIntent).setup().get();
        assertNotNull(withText(about.getWindow().getDecorView(), "版本号：6.5.25"));
        // the title bar's back (binding_1, bound to finishCommand) closes the screen
        ((ViewGroup) ((ViewGroup) about.binding.getRoot()).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyAndPushScreensSendTheChosenOption() throws Exception {
        logIn(true);
        SettingActivity settings = openSettings();
        waitFor(() -> rows(settings).size() == 3);
        RecyclerView list = settings.findViewById(R.id.recyclerView);

        answerOk("fenvino_interplay_privacy_userPrivacyList", "[{\"interplayId\":\"i1\",\"interplayName\":\"评论\",\"privacyId\":\"p0\",\"privacyName\":\"所有人\"}]");
        answerOk("fenvino_interplay_privacy_typeList", "[{\"privacyId\":\"p0\",\"privacyName\":\"所有人\"},{\"privacyId\":\"p1\",\"privacyName\":\"仅好友\"}]");
        // A null body gives the setting call a success answer with no data.
        answerOk("fenvino_interplay_privacy_setting", null);
        clickRow(list, 0);
        Intent privacyIntent = shadowOf(settings).getNextStartedActivity();
        SettingPrivateActivity privacy = Robolectric.buildActivity(SettingPrivateActivity.class, privacyIntent).setup().get();
        RecyclerView privacyRows = privacy.findViewById(R.id.recyclerView);
        waitFor(() -> privacyRows.getAdapter().getItemCount() == 1);
        // The type list must have been asked for before the row is clicked, because its entries
        // are the choices that the click lists.
        waitFor(() -> lastSent("fenvino_interplay_privacy_typeList").length() > 0);
        settle();
        clickRow(privacyRows, 0);
        // A second recycler appears for the choices. lastView returns it once it differs from the
        // privacy rows list.
        waitFor(() -> lastView(privacy, R.id.recyclerView) != privacyRows);
        RecyclerView choices = lastView(privacy, R.id.recyclerView);
        waitFor(() -> choices.getAdapter().getItemCount() == 2);
        // Index 1 is 仅好友 (p1), so the sent setting must carry p1 together with the row's interplay
        // id i1.
        clickRow(choices, 1);
        waitFor(() -> lastSent("fenvino_interplay_privacy_setting").contains("\"privacyId\":\"p1\""));
        assertTrue(lastSent("fenvino_interplay_privacy_setting").contains("\"interplayId\":\"i1\""));
        // After the choice is sent, the row's own data takes the new name, so the list shows the
        // chosen option.
        waitFor(() -> "仅好友".equals(((PrivacySetEntity)
                ((BaseQuickAdapter<?, ?>) privacyRows.getAdapter()).getData().get(0)).getPrivacyName()));

        answerOk("fenvino_pass_config_app_userSettingList", "[{\"configTypeId\":\"c1\",\"configTypeName\":\"个性化推荐\",\"optionId\":\"o1\",\"optionName\":\"开启\"}]");
        answerOk("fenvino_pass_config_app_userSettingOption", "[{\"optionId\":\"o1\",\"optionName\":\"开启\"},{\"optionId\":\"o0\",\"optionName\":\"关闭\"}]");
        answerOk("fenvino_pass_config_app_commitUserSetting", null);
        // Row 1 of the settings list is the push row, from ROWS' order.
        clickRow(list, 1);
        Intent pushIntent = shadowOf(settings).getNextStartedActivity();
        SettingRecommendActivity push = Robolectric.buildActivity(SettingRecommendActivity.class, pushIntent).setup().get();
        RecyclerView pushRows = push.findViewById(R.id.recyclerView);
        waitFor(() -> pushRows.getAdapter().getItemCount() == 1);
        clickRow(pushRows, 0);
        waitFor(() -> lastView(push, R.id.recyclerView) != pushRows);
        RecyclerView options = lastView(push, R.id.recyclerView);
        waitFor(() -> options.getAdapter().getItemCount() == 2);
        // Option 1 is o0, the second entry in the option answer, so the commit must carry o0 for
        // config type c1.
        clickRow(options, 1);
        waitFor(() -> lastSent("fenvino_pass_config_app_commitUserSetting").contains("\"optionId\":\"o0\""));
        assertTrue(lastSent("fenvino_pass_config_app_commitUserSetting").contains("\"configTypeId\":\"c1\""));
    }

    @Test
    public void logoutClearsTheSessionAndKeepsTheVisitorIdTheServerGives() throws Exception {
        logIn(true);
        SettingActivity settings = openSettings();
        waitFor(() -> rows(settings).size() == 3);
        // answer is used instead of answerOk because the body carries the whole envelope, with the
        // new visitor userId at its top level.
        answer("fenvino_public_account_out", "{\"status\":\"0\",\"desc\":\"success\",\"userId\":\"visitor-9\"}");

        // Index 2 is the logout row that the screen adds after the two from ROWS.
        clickRow(settings.findViewById(R.id.recyclerView), 2);
        waitFor(settings::isFinishing);

        assertFalse(SpUtils.getInstance().getBoolean("IS_LOGIN"));
        assertEquals("", SpUtils.getInstance().getString("token"));
        assertEquals("visitor-9", SpUtils.getInstance().getString("userId"));
        // The server's visitor id is stored both as the user id and under YKUSERID.
        assertEquals("visitor-9", SpUtils.getInstance().getString("YKUSERID"));
    }

    @Test
    public void accountCancelSendsNothingForAShortCodeAndCancelsAndLogsOutForAGoodOne() throws Exception {
        logIn(true);
        // The cancel answer is set before any click, because the good code below sends the request
        // at once.
        answer("fenvino_public_account_app_cancel", "{\"status\":\"0\",\"desc\":\"success\",\"userId\":\"visitor-3\"}");
        Activity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        assertTrue(inReach(manager.findViewById(R.id.rl_acount_cancel)));
        manager.findViewById(R.id.rl_acount_cancel).performClick();
        Intent cancelIntent = shadowOf(manager).getNextStartedActivity();
        Activity cancel = Robolectric.buildActivity(AccountCancelActivity.class, cancelIntent).setup().get();
        cancel.findViewById(R.id.btn_sure).performClick();
        // This is the dialog that the screen's sure button opened, and its fields are filled
        // directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请输入手机号 请输入验证码", ((EditText) dialog.findViewById(R.id.edit_phone)).getHint() + " "
                + ((EditText) dialog.findViewById(R.id.edit_code)).getHint());
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText("13800000000");
        ((EditText) dialog.findViewById(R.id.edit_code)).setText("123");
        Button sure = dialog.findViewById(R.id.btn_sure);
        // The sure button stays disabled while the code has 3 digits.
        assertFalse(sure.isEnabled());
        // The click is made anyway, and the empty lastSent after settling shows that no cancel
        // request went out.
        sure.performClick();
        settle();
        assertEquals("", lastSent("fenvino_public_account_app_cancel"));

        ((EditText) dialog.findViewById(R.id.edit_code)).setText("123456");
        // Six digits enable the button, and the same dialog is reused without being opened again.
        assertTrue(sure.isEnabled());
        sure.performClick();
        waitFor(cancel::isFinishing);
        // The cancel screen finishes with RESULT_OK. The cancel also logs the user out and stores
        // visitor-3 as the user id.
        assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
        assertTrue(lastSent("fenvino_public_account_app_cancel").contains("\"phoneCode\":\"123456\""));
        assertFalse(SpUtils.getInstance().getBoolean("IS_LOGIN"));
        assertEquals("visitor-3", SpUtils.getInstance().getString("userId"));

        // the title bar's back (activity_base_title's iv_back) shows, and a tap closes the screen
        View back = manager.findViewById(R.id.btnBack);
        // A positive size shows the back view is laid out and not collapsed, before the tap closes
        // the manager screen.
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void aboutKeepsBackUpdateAndAgreementsInReach() throws Exception {
        logIn(false);
        answerOk("fenvino_pass_applet_businessApplet", "[{\"appletId\":\"s3\",\"title\":\"关于\",\"type\":\"0\",\"url\":\"about\"}]");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> rows(settings).size() == 1);
        clickRow(settings.findViewById(R.id.recyclerView), 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The same back view as in aboutShowsTheAppsVersion, reached by the same child positions.
        View back = ((android.view.ViewGroup) ((android.view.ViewGroup) about.binding.getRoot()).getChildAt(0)).getChildAt(0);
        assertTrue(inReach(back) && inReach(about.findViewById(R.id.verisonUpdate))
                && inReach(about.findViewById(R.id.tvXy)) && inReach(about.findViewById(R.id.tvYS)));

        about.findViewById(R.id.tvYS).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        // The privacy link (tvYS) starts a screen whose title extra is 隐私政策.
        assertEquals("隐私政策", agreement.getStringExtra("title"));
        about.findViewById(R.id.verisonUpdate).performClick();
        // Tapping the update row sends a latest-client request. A non-empty lastSent shows that
        // the request was made.
        waitFor(() -> lastSent("fenvino_pass_else_upgrade_getLatestClientInfo").length() > 0);
    }

    /** The cancel dialog's code button says 获取验证码 before a code is sent, and a finger's tap asks the gateway for one. */
    @Test
    public void accountCancelsCodeButtonSaysItsWordAndAsksForTheCode() throws Exception {
        logIn(true);
        // Only the code request is answered, because the test checks only that the phone number is
        // sent.
        answer("fenvino_public_account_code", "{\"status\":\"0\",\"desc\":\"success\"}");
        Activity manager = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        manager.findViewById(R.id.rl_acount_cancel).performClick();
        Activity cancel = Robolectric.buildActivity(AccountCancelActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.btn_sure).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText("13800000000");
        Button code = dialog.findViewById(R.id.btn_code);
        assertEquals("获取验证码", code.getText().toString());
        // The code button must lie within the dialog's window before the tap, so the tap lands on
        // it.
        assertInReach(dialog.getWindow().getDecorView(), R.id.btn_code);
        tap(code);
        waitFor(() -> lastSent("fenvino_public_account_code").contains("\"phoneNumber\":\"13800000000\""));
    }
}
