package com.fenvino.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.fenvino.android.testing.GatewayTestBase;

import me.fenvino.android.utils.SpUtils;

/**
 * SMS login on MLoginActivity through the gateway stand-in: the one-key sign-in stand-in has no
 * token, so the form shows; the code request and the login go to the gateway, and the session it
 * returns is stored.
 */
// instrumentedPackages: a sandbox of its own, so RetrofitClient loads after the gateway.* settings are set.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MLoginActivityTest extends GatewayTestBase {

    @BeforeClass
    public static void answers() throws Exception {
        answer("fenvino_else_other_getCopyrightAgreementConfig", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{}}");
        answer("fenvino_public_account_code", "{\"status\":\"0\",\"desc\":\"success\"}");
    }

    /** Opens the screen as go2LoginforResult does, waits for the form, asks for a code and types it. */
    private static Activity fillForm(String code, boolean agree) throws Exception {
        Intent intent = new Intent().putExtra("needback", "1");
        Activity login = Robolectric.buildActivity(MLoginActivity.class, intent).setup().get();
        View form = login.findViewById(R.id.parent);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000000");
        login.findViewById(R.id.btn_code).performClick();
        TextView tip = login.findViewById(R.id.tip);
        waitFor(() -> "验证码已发送，请耐心等待".contentEquals(tip.getText()));
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agree);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void smsLoginStoresTheSessionTheGatewayReturns() throws Exception {
        answer("fenvino_public_account_login", "{\"status\":\"0\",\"desc\":\"success\",\"data\":"
                + "{\"token\":\"token-42\",\"userId\":\"user-42\",\"imPwd\":\"im-42\",\"phoneNumber\":\"13800000000\",\"status\":\"1\"}}");

        Activity login = fillForm("2468", true);
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("token-42", SpUtils.getInstance().getString("token"));
        assertEquals("user-42", SpUtils.getInstance().getString("userId"));
        assertEquals("im-42", SpUtils.getInstance().getString("IM_PWD"));
        assertTrue(SpUtils.getInstance().getBoolean("IS_LOGIN"));
        String sent = sent();
        assertTrue(sent, sent.contains("POST fenvino_public_account_code"));
        assertTrue(sent, sent.contains("\"phoneCode\":\"2468\""));
    }

    @Test
    public void refusedCodeShowsTheGatewaysReasonAndStoresNothing() throws Exception {
        answer("fenvino_public_account_login", "{\"status\":\"1\",\"desc\":\"验证码错误\"}");
        // SpUtils is a singleton that outlives a test within the sandbox: start logged out.
        SpUtils.getInstance().put("token", "");
        SpUtils.getInstance().put("IS_LOGIN", false);

        Activity login = fillForm("1111", true);
        TextView tip = login.findViewById(R.id.tip);
        waitFor(() -> "验证码错误".contentEquals(tip.getText()));

        assertFalse(login.isFinishing());
        assertEquals("", SpUtils.getInstance().getString("token"));
        assertFalse(SpUtils.getInstance().getBoolean("IS_LOGIN"));

        // 本机号码一键登录 is in reach below the form; a tap asks the one-key stand-in, which has no token, behind the loading dialog
        View oneKey = login.findViewById(R.id.jumpcmcc);
        assertTrue(inReach(oneKey));
        oneKey.performClick();
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());

        // the title bar's close shows, and a tap leaves login
        View close = login.findViewById(R.id.close);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutTheAgreementTickedANoticeAsksForItWithSureAndRefuse() throws Exception {
        fillForm("2468", false);
        // the screen waited for its agreement config behind the loading dialog
        assertNotNull(withText(ShadowDialog.getShownDialogs().get(0).getWindow().getDecorView(), "加载中..."));
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("请阅读并同意<服务协议>和<隐私协议>后进行登录", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        assertEquals("确定", ((TextView) notice.findViewById(R.id.btn_sure)).getText().toString());
        assertEquals("拒绝", ((TextView) notice.findViewById(R.id.btn_cancle)).getText().toString());
    }

    /** One-tap login pressed on an auth page opened again after the first was closed: the loading dialog shows on the open page. */
    @Test
    public void theOneTapLoadingDialogShowsOnTheAuthPageThatAsks() throws Exception {
        MLoginActivity login = Robolectric.buildActivity(MLoginActivity.class).setup().get();
        // the auth pages the SDK hands to onLoginClickStart
        org.robolectric.android.controller.ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        login.loginLoading(first.get());
        login.loginLoadingDismiss();
        first.pause().stop().destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        login.loginLoading(second);
        assertSame(second, ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
