package com.fenvino.android.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The follow inbox (ImFoucsMessageActivity, opened from the chat list's top row): rows from the interplay
 * list, in the fields the adapter reads (triggerUserInfo.accountNickname, createTime in epoch ms).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ImInboxTest extends GatewayTestBase {
    @BeforeClass
    public static void answers() throws Exception {
        answerOk("fenvino_service_interplay_message_interplayMessageList", "{\"pagingParam\":\"1-1\",\"rows\":[{\"read\":\"1\","
                + "\"interplayType\":\"4\",\"interplayDesc\":\"关注了你\",\"createTime\":\"" + (System.currentTimeMillis() - 3 * 3600_000L)
                + "\",\"triggerUserInfo\":{\"userId\":\"3030303\",\"accountNickname\":\"Lin\",\"orgName\":\"No.1 High\"}}]}");
    }

    @Test
    public void theFollowInboxShowsWhoFollowedAndWhen() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImFoucsMessageActivity.class)
                .putExtra("chatId", com.fenvino.android.chat.ImMessageUtils.getFoucsChatId());
        ImFoucsMessageActivity inbox = Robolectric.buildActivity(ImFoucsMessageActivity.class, open).setup().get();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        View row = row(list, 0);
        assertEquals("关注了你", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_group_name)).getText().toString().contains("Lin"));
        String when = ((TextView) row.findViewById(R.id.time)).getText().toString();
        assertFalse(when, when.startsWith("1970"));
    }
}
