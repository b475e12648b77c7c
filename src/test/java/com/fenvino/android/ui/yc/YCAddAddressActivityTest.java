package com.fenvino.android.ui.yc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.addresselector.AddressSelector;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.fenvino.android.utils.AppContextHolder;

/**
 * The prize address form's region picker: each level is asked of the gateway stand-in with the
 * parent the user tapped, and the three picked regions fill the form's address field. In the
 * address list, a row's edit opens the form with that address and its switch sets it default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class YCAddAddressActivityTest extends GatewayTestBase {

    private static final String TYPE = "fenvino_public_common_address_area";

    private static void area(String id, String name) throws Exception {
        answerOk(TYPE, "[{\"id\":\"" + id + "\",\"cityName\":\"" + name + "\"}]");
    }

    /**
     * Idles the main looper until the selector's list shows the given entry first; then sets the
     * gateway's answer for the next level (if any) and taps the entry.
     */
    private static void tap(AddressSelector selector, String name, String nextId, String nextName) throws Exception {
        RecyclerView list = (RecyclerView) selector.getChildAt(2);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            if (list.getChildCount() > 0 && name.equals(((TextView) list.getChildAt(0)).getText().toString())) {
                if (nextId != null) {
                    area(nextId, nextName);
                }
                list.getChildAt(0).performClick();
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the picker never listed " + name + "; gateway log:\n" + sent());
    }

    @Test
    public void picksProvinceCityAndDistrictLevelByLevel() throws Exception {
        area("33", "浙江省");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        YCAddAddressActivity activity = Robolectric.buildActivity(YCAddAddressActivity.class).setup().get();
        assertEquals("请输入收件人姓名 请输入收件人手机号 请输入详细地址", ((TextView) activity.findViewById(R.id.et_name)).getHint() + " "
                + ((TextView) activity.findViewById(R.id.et_phone)).getHint() + " " + ((TextView) activity.findViewById(R.id.et_address_detail)).getHint());
        // the region field spans the row with its hint, so a new address can pick its region
        TextView region = activity.findViewById(R.id.et_address);
        assertTrue(inReach(region) && region.getWidth() > 200 && "请选择收件人地区".contentEquals(region.getHint()));
        region.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddressSelector selector = findSelector((ViewGroup) activity.getWindow().getDecorView());

        tap(selector, "浙江省", "3301", "杭州市");
        tap(selector, "杭州市", "330106", "西湖区");
        tap(selector, "西湖区", null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("浙江省杭州市西湖区", ((TextView) activity.findViewById(R.id.et_address)).getText().toString());
        String sent = sent();
        assertTrue(sent, sent.contains("\"parentCode\":\"1\""));
        assertTrue(sent, sent.contains("\"parentCode\":\"33\""));
        assertTrue(sent, sent.contains("\"parentCode\":\"3301\""));

        // with the region picked, 添加地址 sends the new address
        ((TextView) activity.findViewById(R.id.et_name)).setText("王明");
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) activity.findViewById(R.id.et_address_detail)).setText("文三路1号");
        activity.findViewById(R.id.btn_add_address).performClick();
        waitFor(() -> lastSent("fenvino_pass_else_shop_addAddress").contains("\"receiver\":\"王明\""));
    }

    /** A won prize's form as the lucky draw opens it: the address row and 提交 are in reach, the row opens the list. */
    @Test
    public void thePrizesAddressRowOpensTheAddressList() throws Exception {
        answerOk("fenvino_pass_else_shop_queryOrderDetail", "{\"isExist\":\"1\",\"address\":{\"addressId\":\"a1\","
                + "\"receiver\":\"王明\"},\"goods\":{\"goodsName\":\"耳机\",\"goodsImage\":\"g.png\"}}");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YCCommitPrizeActivity.class).putExtra("orderId", "o1");
        YCCommitPrizeActivity prize = Robolectric.buildActivity(YCCommitPrizeActivity.class, intent).setup().get();
        View address = prize.findViewById(R.id.ll_address);
        waitFor(() -> withText(address, "王明") != null && inReach(address));
        settle();
        assertTrue(inReach(address) && inReach(prize.findViewById(R.id.btn_commmit)));
        address.performClick();
        assertEquals(YCAddressActivity.class.getName(), shadowOf(prize).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAddressRowsEditOpensTheFormAndItsSwitchMakesItDefault() throws Exception {
        answerOk("fenvino_pass_else_shop_queryAddressList",
                "[{\"addressId\":\"a1\",\"receiver\":\"王明\",\"isDefault\":\"0\"}]");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        YCAddressActivity screen = Robolectric.buildActivity(YCAddressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recy_address);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        row(list, 0).findViewById(R.id.btn_edit).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(YCAddAddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("a1", form.<YCAddressEntity.YCAddress>getParcelableExtra("data").getAddressId());

        Thread.sleep(550);
        row(list, 0).findViewById(R.id.rl_defult).performClick();
        waitFor(() -> count("fenvino_pass_else_shop_setDefaultAddress") > 0);
        assertTrue(sent(), sent().contains("\"addressId\":\"a1\""));
    }

    @Test
    public void aSavedFormTakesTheOldRowsOffWhileTheListReloads() throws Exception {
        answerOk("fenvino_pass_else_shop_queryAddressList", "[{\"addressId\":\"a1\",\"receiver\":\"王明\",\"isDefault\":\"0\"}]");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        YCAddressActivity screen = Robolectric.buildActivity(YCAddressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recy_address);
        waitFor(() -> list.getChildCount() > 0);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        list.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        answer("fenvino_pass_else_shop_queryAddressList", "{\"status\":\"1\",\"desc\":\"稍后再试\"}");
        int loads = count("fenvino_pass_else_shop_queryAddressList");
        shadowOf(screen).receiveResult(form, Activity.RESULT_OK, new Intent());
        waitFor(() -> count("fenvino_pass_else_shop_queryAddressList") > loads);
        settle();
        waitFor(() -> list.getChildCount() == 0); // a tap on a row left standing would read past the emptied list
    }

    private static AddressSelector findSelector(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AddressSelector) {
                return (AddressSelector) child;
            }
            if (child instanceof ViewGroup) {
                AddressSelector found = findSelector((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
