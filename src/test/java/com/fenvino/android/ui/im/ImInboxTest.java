package com.fenvino.android.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.detail.ActionDetailActivity;
import com.fenvino.android.ui.main.me.CommentAndAtMeMsgActivity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.app.amine.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The follow inbox (ImFoucsMessageActivity, opened from the chat list's top row): rows from the interplay
 * list, in the fields the adapter reads (triggerUserInfo.accountNickname, createTime in epoch ms); and 活动消息
 * (ImActionMsgActivity, the message tab's 活动消息) and its search.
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

    /** The follow inbox with a word searched: a pull at the top brings back the list, and a drag past its full page asks the list's next page with the list's cursor, not the search's. */
    @Test
    public void aPullAfterASearchBringsBackTheListAndItsNextPage() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"read\":\"1\",\"interplayType\":\"4\",\"interplayDesc\":\"关注了你\",\"createTime\":\"")
                    .append(System.currentTimeMillis() - 3 * 3600_000L).append("\",\"triggerUserInfo\":{\"userId\":\"30303").append(i)
                    .append("\",\"accountNickname\":\"Lin").append(i == 0 ? "" : " " + i).append("\",\"orgName\":\"No.1 High\"}}");
        }
        answerOk("fenvino_service_interplay_message_interplayMessageList", "{\"pagingParam\":\"2-2\",\"rows\":[" + rows + "]}");
        answerOk("fenvino_service_interplay_message_searchInterplayMessage", "{\"pagingParam\":\"1\",\"rows\":[{\"read\":\"1\","
                + "\"interplayType\":\"4\",\"interplayDesc\":\"关注了你\",\"triggerUserInfo\":{\"userId\":\"4040404\",\"accountNickname\":\"Wu\"}}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImFoucsMessageActivity.class)
                .putExtra("chatId", com.fenvino.android.chat.ImMessageUtils.getFoucsChatId());
        ImFoucsMessageActivity inbox = Robolectric.buildActivity(ImFoucsMessageActivity.class, open).setup().get();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        waitFor(() -> shown.size() == 20);
        ((SearchBar) inbox.findViewById(R.id.search)).searchEdit.setText("Wu");
        waitFor(() -> shown.size() == 1);
        int lists = count("fenvino_service_interplay_message_interplayMessageList");
        for (int i = 0; i < 5 && count("fenvino_service_interplay_message_interplayMessageList") == lists; i++) {
            drag(list, -list.getHeight() / 2); // a pull at the top
        }
        waitFor(() -> shown.size() == 20 && count("fenvino_service_interplay_message_interplayMessageList") == lists + 1);
        settle();
        int searches = count("fenvino_service_interplay_message_searchInterplayMessage");
        for (int i = 0; i < 80 && list.canScrollVertically(1); i++) {
            drag(list, list.getHeight() / 2);
        }
        drag(list, list.getHeight() / 2); // past the end
        waitFor(() -> count("fenvino_service_interplay_message_interplayMessageList") == lists + 2);
        assertTrue(sent(), lastSent("fenvino_service_interplay_message_interplayMessageList").contains("\"pagingParam\":\"2-2\""));
        assertEquals(searches, count("fenvino_service_interplay_message_searchInterplayMessage"));
    }

    private static String action(String id, String title) {
        return "{\"isClick\":\"0\",\"typeDesc\":\"查看\",\"createTime\":\"1700000000000\",\"dynamicInfo\":{\"dynamicId\":\""
                + id + "\",\"title\":\"" + title + "\"}}";
    }

    /** 活动消息 as the message tab opens it, its list shown (a row 篮球赛), and a finger in its search bar. */
    private static ImActionMsgActivity openActionInbox() throws Exception {
        ImActionMsgActivity inbox = Robolectric.buildActivity(ImActionMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImActionMsgActivity.class)).setup().get();
        waitFor(() -> withText(inbox.findViewById(R.id.recyclerView), "篮球赛") != null);
        tap(((SearchBar) inbox.findViewById(R.id.search)).searchEdit);
        return inbox;
    }

    /** 活动消息 as the message tab opens it: a word typed in its bar is searched and a found row opens its activity by finger; a blank word sends nothing; the bar's clear brings the list back. */
    @Test
    public void theActionInboxSearchesTheWordTypedAndItsClearBringsBackTheList() throws Exception {
        answerOk("fenvino_service_message_activityMessgeList", "{\"pagingParam\":\"1\",\"rows\":[" + action("a1", "篮球赛") + "]}");
        answerOk("fenvino_service_interplay_message_searchInterplayMessage", "{\"pagingParam\":\"1\",\"rows\":[" + action("a2", "读书会") + "]}");
        ImActionMsgActivity inbox = openActionInbox();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        SearchBar bar = inbox.findViewById(R.id.search);
        bar.searchEdit.setText("  ");
        settle();
        assertEquals(0, count("fenvino_service_interplay_message_searchInterplayMessage"));
        bar.searchEdit.setText("读书");
        waitFor(() -> withText(list, "读书会") != null && withText(list, "篮球赛") == null);
        assertTrue(sent(), lastSent("fenvino_service_interplay_message_searchInterplayMessage").contains("\"searchParam\":\"读书\""));
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(withText(list, "读书会"));
        Intent detail = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ActionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a2", detail.getStringExtra("dynamicId"));
        tap(bar.cancelButton);
        waitFor(() -> withText(list, "篮球赛") != null && withText(list, "读书会") == null);
    }

    /** 活动消息 with a word whose search answers a full page: a drag past its end ends the load (the search does not page), and a pull at the top then asks again. */
    @Test
    public void aDragPastAFullSearchAnswerEndsTheLoadAndALaterPullAsksAgain() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            rows.append(i == 1 ? "" : ",").append(action("a" + i, "读书会" + i));
        }
        answerOk("fenvino_service_message_activityMessgeList", "{\"pagingParam\":\"1\",\"rows\":[" + action("a0", "篮球赛") + "]}");
        answerOk("fenvino_service_interplay_message_searchInterplayMessage", "{\"pagingParam\":\"2\",\"rows\":[" + rows + "]}");
        ImActionMsgActivity inbox = openActionInbox();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        SearchBar bar = inbox.findViewById(R.id.search);
        bar.searchEdit.setText("读书");
        waitFor(() -> list.getAdapter().getItemCount() >= 20 && withText(list, "篮球赛") == null);
        settle();
        int searches = count("fenvino_service_interplay_message_searchInterplayMessage");
        for (int i = 0; i < 80 && list.canScrollVertically(1); i++) {
            drag(list, list.getHeight() / 2);
        }
        drag(list, list.getHeight() / 2); // past the end
        View smart = inbox.findViewById(R.id.smart);
        waitFor(() -> withText(smart, "正在加载...") == null && list.getTranslationY() == 0);
        assertEquals(searches, count("fenvino_service_interplay_message_searchInterplayMessage"));
        int lists = count("fenvino_service_message_activityMessgeList");
        for (int i = 0; i < 80 && list.canScrollVertically(-1); i++) {
            drag(list, -list.getHeight() / 2);
        }
        drag(list, -list.getHeight() / 2); // a pull at the top
        waitFor(() -> count("fenvino_service_message_activityMessgeList") > lists);
    }

    private static String interplay(String desc) {
        return "{\"read\":\"1\",\"interplayType\":\"9\",\"interplayDesc\":\"" + desc + "\",\"createTime\":\"1700000000000\"}";
    }

    /** 互动消息 after a search and a pull at the top: a drag past the end of the full list loads its next page, not more search rows. */
    @Test
    public void aPullAfterASearchMakesTheNextLoadPageTheFullList() throws Exception {
        StringBuilder all = new StringBuilder(), found = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            all.append(i == 1 ? "" : ",").append(interplay("互动" + i));
            found.append(i == 1 ? "" : ",").append(interplay("搜到" + i));
        }
        answerOk("fenvino_service_interplay_message_interplayMessageList", "{\"pagingParam\":\"2-2\",\"rows\":[" + all + "]}");
        answerOk("fenvino_service_interplay_message_searchInterplayMessage", "{\"pagingParam\":\"2\",\"rows\":[" + found + "]}");
        InteractiveMessageActivity inbox = Robolectric.buildActivity(InteractiveMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InteractiveMessageActivity.class)).setup().get();
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        waitFor(() -> withText(list, "互动1") != null);
        SearchBar bar = inbox.findViewById(R.id.search);
        tap(bar.searchEdit);
        bar.searchEdit.setText("搜");
        waitFor(() -> withText(list, "搜到1") != null && withText(list, "互动1") == null);
        int lists = count("fenvino_service_interplay_message_interplayMessageList");
        drag(list, -list.getHeight() / 2); // a pull at the top
        waitFor(() -> withText(list, "互动1") != null && count("fenvino_service_interplay_message_interplayMessageList") > lists);
        settle();
        int searches = count("fenvino_service_interplay_message_searchInterplayMessage");
        int pages = count("fenvino_service_interplay_message_interplayMessageList");
        for (int i = 0; i < 80 && list.canScrollVertically(1); i++) {
            drag(list, list.getHeight() / 2);
        }
        drag(list, list.getHeight() / 2); // past the end
        waitFor(() -> count("fenvino_service_interplay_message_interplayMessageList") > pages);
        settle();
        assertEquals(searches, count("fenvino_service_interplay_message_searchInterplayMessage"));
        assertTrue(sent(), lastSent("fenvino_service_interplay_message_interplayMessageList").contains("\"pagingParam\":\"2-2\""));
    }

    /** 互动消息 of a chat whose user's profile is answered without data: opening it again asks for the profile again. */
    @Test
    public void aProfileAnsweredWithoutDataIsAskedAgainOnTheNextOpen() throws Exception {
        answerOk("fenvino_service_account_getUserInfo", null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InteractiveMessageActivity.class).putExtra("chatId", "505050505050");
        int asked = count("fenvino_service_account_getUserInfo");
        Robolectric.buildActivity(InteractiveMessageActivity.class, open).setup();
        waitFor(() -> count("fenvino_service_account_getUserInfo") == asked + 1);
        settle();
        Robolectric.buildActivity(InteractiveMessageActivity.class, open).setup();
        waitFor(() -> count("fenvino_service_account_getUserInfo") == asked + 2);
    }

    /** @我的 as the inbox opens it (type "0"): its first list request asks for every type, in the list's version. */
    @Test
    public void theAtMeTabsFirstRequestAsksForEveryTypeInItsVersion() throws Exception {
        // each request is built as it is made, as when the io thread is quick
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            Robolectric.buildActivity(CommentAndAtMeMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CommentAndAtMeMsgActivity.class).putExtra("type", "0")).setup();
            waitFor(() -> count("fenvino_service_at_getBeAtedDynamicList") == 1);
        } finally {
            RxJavaPlugins.reset();
        }
        String first = lastSent("fenvino_service_at_getBeAtedDynamicList");
        assertTrue(first, first.contains("\"resType\":\"all\"") && first.contains("\"version\":\"2.0\""));
    }
}
