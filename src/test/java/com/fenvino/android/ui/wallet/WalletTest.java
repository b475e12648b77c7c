/*
 * Robolectric tests drive WalletActivity against canned gateway answers registered by call name.
 * Each test registers its replies, opens the activity through open, waits for the views to show
 * the answered values, then taps cash-out and checks what was sent and which dialog appears.
 * Dialog text is found by walking the latest dialog's view tree with contains.
 */
package com.fenvino.android.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet (applet "wallet"): the balance and the last record come from the gateway; with
 * WeChat bound, cash-out sends the balance and shows the result; an empty balance sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class WalletTest extends GatewayTestBase {

    /**
     * The balance answer is registered before the activity is built, because setup() runs it
     * through create, start and resume. The balance is spliced raw into the JSON text, so it must
     * not contain a quote.
     */
    private static WalletActivity open(String balance) throws Exception {
        answerOk("fenvino_public_common_wallet_myBalance", "{\"balance\":\"" + balance + "\"}");
        return Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
    }

    /**
     * The latest dialog must exist and still be showing, so a dismissed dialog with matching text
     * gives false.
     */
    private static boolean dialogSays(String text) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search: a TextView matches when its text contains the string, and a ViewGroup
     * matches when any child does. It is a substring test, so "0" would also match "10.00".
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void balanceAndLastRecordShowAndCashOutWithWeChatBoundSendsTheBalance() throws Exception {
        // The only record has changeValue 2.50 with transactionType "0", and the test expects it
        // shown as "+2.50".
        answerOk("fenvino_public_common_wallet_latestBalanceDetails", "[{\"notes\":\"邀请奖励\",\"transactionType\":\"0\","
                + "\"changeValue\":\"2.50\",\"transactionTime\":\"1700000000000\",\"recordId\":\"r1\"}]");
        answerOk("fenvino_account_pay_wechatBullet", "{\"isHave\":\"1\"}");
        answerOk("fenvino_public_common_wallet_cashOut", "{\"balance\":\"0.00\"}");
        WalletActivity wallet = open("12.50");
        waitFor(() -> "12.50".contentEquals(wallet.balanceText.getText()));
        TextView last = wallet.findViewById(R.id.tv_detail_money_value);
        waitFor(() -> "+2.50".contentEquals(last.getText()));
        assertEquals("邀请奖励", ((TextView) wallet.findViewById(R.id.tv_detail_money_type)).getText().toString());

        wallet.cashOutButton.performClick();
        // The sent cash-out body must carry the shown balance 12.50, not the 0.00 from the reply.
        waitFor(() -> lastSent("fenvino_public_common_wallet_cashOut").contains("\"balance\":\"12.50\""));
        // Once the reply is in, the balance text takes the reply's value 0.00.
        waitFor(() -> "0.00".contentEquals(wallet.balanceText.getText()));
        waitFor(() -> dialogSays("提现成功"));
    }

    @Test
    public void cashOutTakesNoSecondTapUntilItsAnswerIsIn() throws Exception {
        answerOk("fenvino_public_common_wallet_latestBalanceDetails", "[]");
        answerOk("fenvino_account_pay_wechatBullet", "{\"isHave\":\"1\"}");
        answerOk("fenvino_public_common_wallet_cashOut", "{\"balance\":\"0.00\"}");
        WalletActivity wallet = open("12.50");
        waitFor(() -> "12.50".contentEquals(wallet.balanceText.getText()));
        wallet.cashOutButton.performClick();
        // Checked straight after the click with no wait, so the button must be disabled within the
        // click itself.
        assertFalse("a second tap would send another check and cash-out", wallet.cashOutButton.isEnabled());
        waitFor(() -> dialogSays("提现成功"));
        // The button is enabled again once the result dialog shows.
        assertTrue(wallet.cashOutButton.isEnabled());
    }

    @Test
    public void anEmptyBalanceSendsNothingAndSaysSo() throws Exception {
        answerOk("fenvino_public_common_wallet_latestBalanceDetails", "[]");
        WalletActivity wallet = open("0");
        waitFor(() -> "0".contentEquals(wallet.balanceText.getText()));
        // Counts are taken before the click so that any later request shows up as a difference.
        // With balance "0", neither the bind check nor the cash-out may be sent.
        int bound = count("fenvino_account_pay_wechatBullet");
        int cashOuts = count("fenvino_public_common_wallet_cashOut");
        wallet.cashOutButton.performClick();
        waitFor(() -> dialogSays("余额不足"));
        // Pending work is let run here, so a late request would still be counted before the
        // comparisons.
        settle();
        assertEquals(bound, count("fenvino_account_pay_wechatBullet"));
        assertEquals(cashOuts, count("fenvino_public_common_wallet_cashOut"));
        // The detail row stays hidden because the record list answer is empty.
        assertTrue(wallet.findViewById(R.id.ll_money_details).getVisibility() != View.VISIBLE);
    }
}
