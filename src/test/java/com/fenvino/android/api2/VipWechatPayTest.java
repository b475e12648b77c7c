/*
 * Drives SocialShareApi.orderWechatPay against the local gateway, writing that type's answer file
 * into the data folder first. The order listener keeps the PayOrderEntity and passes it straight
 * to MiniProgramLauncher.launchPay. launchPay's ShareListener records each outcome it reports as a
 * word in a list. The first test checks the order's fields, the form sent to the gateway, and that
 * exactly one outcome, "unpaid", came back. The second test stops the gateway and expects the
 * order listener's onError. It restarts the gateway in a finally block.
 */
package com.fenvino.android.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvino.android.entity.PayOrderEntity;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.android.share.SHARE_MEDIA;
import com.fenvino.android.share.ShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.fenvino.android.testing.GatewayTestBase;

import gateway.GatewayStub;
import me.fenvino.android.utils.AppContextHolder;

/**
 * The VIP purchase as VipCenterActivity and VipOpenDialog run it (job 45): the order is made at the
 * gateway stand-in (fenvino_service_pay_orderWechatPay), its WeChat pay fields reach PayReq through
 * MiniProgramLauncher.launchPay, and with no WeChat to take the request the purchase stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class VipWechatPayTest extends GatewayTestBase {

    /**
     * Request type of the order call; the answer file is named after it and the sent log's POST
     * line carries it.
     */
    private static final String TYPE = "fenvino_service_pay_orderWechatPay";

    @Test
    public void orderIsMadeButThePurchaseStaysUnpaid() throws Exception {
        // TYPE + ".json" in the data folder is the reply the gateway serves for this type. Its
        // data holds the pay fields that launchPay hands on (appid, partnerid, prepayid,
        // packageValue, noncestr, timestamp, sign).
        Files.write(data.resolve(TYPE + ".json"), ("{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"appid\":\"wx-app\","
                + "\"partnerid\":\"p1\",\"prepayid\":\"prepay-9\",\"packageValue\":\"Sign=WXPay\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1700000000\",\"sign\":\"s\"}}").getBytes(StandardCharsets.UTF_8));
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        final Object[] order = new Object[1];
        // A list, not a single slot, so a second report from launchPay would show as size 2 and
        // fail the count check below.
        final List<String> payment = new ArrayList<>();
        new SocialShareApi().orderWechatPay(RuntimeEnvironment.getApplication(), "vip-month", "月度会员", "15.00", "0",
                new SocialShareApi.PayOrderListener() {
                    @Override
                    public void onPayOrderResult(PayOrderEntity entity) {
                        order[0] = entity;
                        // The payment starts only inside onPayOrderResult, so a failed order never
                        // reaches launchPay and leaves the list empty.
                        MiniProgramLauncher.launchPay(RuntimeEnvironment.getApplication(), entity, new ShareListener() {
                            @Override
                            public void onStart(boolean success) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA media, String message) {
                                payment.add("paid");
                            }

                            @Override
                            public void onError(SHARE_MEDIA media, Throwable e) {
                                payment.add("unpaid");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA media) {
                                payment.add("cancelled");
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        order[0] = "error";
                    }
                });
        // The loop stops on the order alone. The payment asserts further down pass only if
        // launchPay's listener has reported by the time the loop ends.
        for (int i = 0; i < 150 && order[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // If the order failed, this cast throws on "error". If the wait timed out with null, the
        // next line throws instead.
        PayOrderEntity entity = (PayOrderEntity) order[0];
        assertEquals("prepay-9", entity.getPrepayid());
        assertEquals("Sign=WXPay", entity.getPackageValue());
        String sent = sent();
        // Checks that the goodsId, amount and channel arguments given to orderWechatPay above
        // ("vip-month", "15.00", "0") reach the form.
        assertTrue(sent, sent.contains("POST " + TYPE + " ") && sent.contains("\"goodsId\":\"vip-month\"")
                && sent.contains("\"amount\":\"15.00\"") && sent.contains("\"channel\":\"0\""));
        assertEquals(1, payment.size());
        assertEquals("unpaid", payment.get(0));
    }

    @Test
    public void networkErrorReachesTheScreen() throws Exception {
        // With the gateway stopped, the order request fails and the listener's onError sets the
        // marker.
        gateway.stop();
        final Object[] order = new Object[1];
        try {
            AppContextHolder.init(RuntimeEnvironment.getApplication());
            new SocialShareApi().orderWechatPay(RuntimeEnvironment.getApplication(), "vip-month", "月度会员", "15.00", "0",
                    new SocialShareApi.PayOrderListener() {
                        @Override
                        public void onPayOrderResult(PayOrderEntity entity) {
                            order[0] = entity;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            order[0] = "error";
                        }
                    });
            for (int i = 0; i < 150 && order[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // The restart sits in finally so a failure inside the wait still leaves the gateway
            // running for the other test.
            gateway = GatewayStub.start(URI.create(System.getProperty("gateway.url")).getPort(), data.toFile(), log);
        }
        // Asserted after the finally block, so the gateway is back up before this can fail.
        assertEquals("error", order[0]);
    }
}
