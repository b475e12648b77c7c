package com.fenvino.android.ui.tribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.im.ImGroupSearchActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.search.home.SearchParamCache;
import com.fenvino.android.ui.weight.HomeBanner;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import me.fenvino.android.utils.SpUtils;

/**
 * A tribe's home (AppNavigator.go2TribeHome): joining raises the member count, a refused join
 * shows the server's reason; the tribe's settings (from its group chat) show it, set its audit
 * with the picker and quit it; its member removal asks before it sends; the publish screens' tribe picker lists the user's tribes; creating a tribe
 * sends the space picked in TriberSpaceSelectActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class TribeTest extends GatewayTestBase {

    private static String tribe(String members, String isMember) {
        return "{\"tribeId\":\"t1\",\"tribeName\":\"摄影部落\",\"tribeDesc\":\"拍照\",\"memberNum\":\"" + members
                + "\",\"dynamicNum\":\"4\",\"isMember\":\"" + isMember + "\",\"groupId\":\"g1\"}";
    }

    private static TribeHomeActivity openHome() {
        SpUtils.getInstance().put("IS_LOGIN", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribeHomeActivity.class).putExtra("tribeId", "t1");
        return Robolectric.buildActivity(TribeHomeActivity.class, intent).setup().get();
    }

    /** The settings of tribe t1, as the group chat's settings button opens them, once its description shows. */
    private static Activity openSettings() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribeSettingActivity.class).putExtra("tribeId", "t1");
        Activity settings = Robolectric.buildActivity(TribeSettingActivity.class, intent).setup().get();
        waitFor(() -> "拍照".contentEquals(((TextView) settings.findViewById(R.id.tv_desc)).getText()));
        return settings;
    }

    @Test
    public void joiningRaisesTheMemberCountAndARefusedJoinShowsTheServersReason() throws Exception {
        answerOk("fenvino_service_tribe_getTribeInfo", tribe("10", "0"));
        TribeHomeActivity home = openHome();
        TextView members = home.binding.tvMembers;
        waitFor(() -> "10".contentEquals(members.getText()));
        // the header, search, sort, add and the members row are in reach; 最新 reloads the page by time, search
        // opens the tribe's search
        for (View v : new View[]{home.binding.ivHeader, home.binding.ivSearch, home.binding.rbHot, home.binding.rbTime,
                home.binding.btnAdd, home.binding.headLayout, members, home.binding.btnIm}) {
            assertTrue(inReach(v));
        }
        home.binding.rbTime.performClick();
        waitFor(() -> lastSent("fenvino_service_getTribeRes").contains("\"sortType\":\"1\""));
        home.binding.ivSearch.performClick();
        assertEquals(TribeHomeSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        answerOk("fenvino_external_userAddTribe", "{\"joinStatus\":\"0\"}");
        answerOk("fenvino_service_tribe_getTribeInfo", tribe("11", "1"));
        home.binding.btnIm.performClick();
        waitFor(() -> "11".contentEquals(members.getText()));
        assertTrue(lastSent("fenvino_external_userAddTribe").contains("\"tribeId\":\"t1\""));

        answerOk("fenvino_service_tribe_getTribeInfo", tribe("11", "0"));
        answer("fenvino_external_userAddTribe", "{\"status\":\"1\",\"desc\":\"部落成员已满\"}");
        TribeHomeActivity full = openHome();
        waitFor(() -> "11".contentEquals(full.binding.tvMembers.getText()));
        full.binding.btnIm.performClick();
        waitFor(() -> ShadowToast.showedToast("部落成员已满"));
        assertEquals("11", full.binding.tvMembers.getText().toString());
    }

    /**
     * The tribe's name, 加入 and its applets are on the screen at open; a finger's drag of the list scrolls the header
     * away, so the list takes the screen under the tabs, where a row's 分享 opens the share menu.
     */
    @Test
    public void aDragOfTheListScrollsTheHeaderAwaySoTheListTakesTheScreenUnderTheTabs() throws Exception {
        answerOk("fenvino_service_tribe_getTribeInfo", tribe("10", "0").replace("\"groupId\"", "\"appletList\":[{\"appletId\":\"a1\",\"title\":\"课表\"}],\"groupId\""));
        answerOk("fenvino_service_getTribeRes", "[{\"dynamicInfo\":{\"dynamicId\":\"d1\",\"dynamicType\":\"image\",\"userInfo\":{\"accountNickName\":\"小明\"}}}]");
        TribeHomeActivity home = openHome();
        View pager = home.binding.viewPager, root = pager.getRootView();
        waitFor(() -> home.binding.recyclerApplets.getChildCount() > 0 && withText(pager, "小明") != null);
        settle();
        int[] at = new int[2];
        for (View v : new View[]{home.binding.pDetail, home.binding.btnIm, home.binding.recyclerApplets.getChildAt(0)}) {
            v.getLocationInWindow(at);
            assertTrue(v + " at " + at[1], v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= root.getHeight());
        }
        drag(withText(pager, "小明"), 300);
        // the tabs, the sort row and the divider right under head_info, the list from there to the screen's bottom
        int under = home.binding.headInfo.getHeight() + ((View) home.binding.rbHot.getParent().getParent()).getHeight() + 1;
        pager.getLocationInWindow(at);
        assertTrue("pager " + pager.getHeight() + " at " + at[1], at[1] == under && at[1] + pager.getHeight() == root.getHeight());
        tap(pager.findViewById(R.id.zhuanfa));
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
    }

    /** A first-level comment the post's detail reports is counted on the row of the tribe home's 综合 tab, shown at open. */
    @Test
    public void aCommentTheDetailReportsIsCountedOnTheRowOfTheTabShownAtOpen() throws Exception {
        answerOk("fenvino_service_tribe_getTribeInfo", tribe("10", "0"));
        answerOk("fenvino_service_getTribeRes", "[{\"dynamicInfo\":{\"dynamicId\":\"d1\",\"dynamicType\":\"image\",\"totalCommentNum\":\"2\"}}]");
        TribeHomeActivity home = openHome();
        View all = home.getSupportFragmentManager().getFragments().stream()
                .filter(page -> "video,image".equals(page.requireArguments().getString("resType"))).findFirst().get().requireView();
        waitFor(() -> withText(all, "全部评论(2)") != null);
        MainRecycDataEntity.DynamicInfoBean.CommentBean comment = new MainRecycDataEntity.DynamicInfoBean.CommentBean();
        comment.setLevel("1");
        comment.setNum(1);
        comment.setNickName("小明");
        comment.setContent("好看");
        me.fenvino.android.bus.RxBus.getDefault().post(new com.fenvino.android.event.ActionPayload("ACTION_COM_HOME_FORM_DETAIL", comment));
        waitFor(() -> withText(all, "全部评论(3)") != null);
    }

    /** A page of the tribe home's list, 帖from to 帖to (a full page is TribeRecycleFragment's pageSize, 10), with its cursor. */
    private static String posts(int from, int to, String cursor) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i <= to; i++) {
            rows.append(i == from ? "" : ",").append("{\"dynamicInfo\":{\"dynamicId\":\"d").append(i)
                    .append("\",\"dynamicType\":\"image\",\"userInfo\":{\"accountNickName\":\"帖").append(i).append("\"}}}");
        }
        return "{\"status\":\"0\",\"desc\":\"success\",\"pagingParam\":\"" + cursor + "\",\"data\":[" + rows + "]}";
    }

    /**
     * After a finger's pull of the tribe home's list, a drag past the end of its full page asks page 2 with the cursor
     * answered; a short page ends the paging.
     */
    @Test
    public void theTribeHomesListPagesByADragPastTheEndAfterAPull() throws Exception {
        answerOk("fenvino_service_tribe_getTribeInfo", tribe("10", "0"));
        answer("fenvino_service_getTribeRes", posts(1, 10, "p1"));
        TribeHomeActivity home = openHome();
        RecyclerView list = home.binding.viewPager.findViewById(R.id.recyclerView);
        waitFor(() -> withText(list, "帖1") != null);
        int asked = count("fenvino_service_getTribeRes");
        drag(withText(list, "帖1"), -list.getHeight() / 2);
        waitFor(() -> count("fenvino_service_getTribeRes") == asked + 1);
        assertTrue(lastSent("fenvino_service_getTribeRes").contains("\"pagingParam\":\"0\""));
        settle();

        answer("fenvino_service_getTribeRes", posts(11, 11, "p2"));
        drag(withText(list, "帖1"), 300); // the header scrolls away, the list takes the screen under the tabs
        dragFromRow(list, 9, list.getHeight() / 2); // the page's last row
        waitFor(() -> count("fenvino_service_getTribeRes") == asked + 2);
        assertTrue(lastSent("fenvino_service_getTribeRes").contains("\"pagingParam\":\"p1\""));
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 11);
        dragFromRow(list, list.getAdapter().getItemCount() - 1, list.getHeight() / 2);
        settle();
        assertEquals(asked + 2, count("fenvino_service_getTribeRes"));
    }

    /**
     * The tribe search, from the tribe home by finger: a word searched on 综合 pages by a drag past the end of its full
     * page with the cursor and the word, a pull asks page 1 again, a second word searched there after 图文 was opened
     * pages with the second word, and a short page ends the paging. 图文, opened again, asks the second word from the
     * first page's cursor and pages on from its answer; back on it with the same word, it asks nothing.
     */
    @Test
    public void theTribeSearchsFirstTabPagesAndRefreshesWithTheWordSearchedOnIt() throws Exception {
        servePictures("tribe/p1.png");
        String pictured = "\"dynamicType\":\"image\",\"imgList\":[{\"coverPath\":\"tribe/p1.png\",\"coverW\":\"640\",\"coverH\":\"360\"}],";
        answerOk("fenvino_service_tribe_getTribeInfo", tribe("10", "0"));
        TribeHomeActivity home = openHome();
        tap(home.binding.ivSearch);
        TribeHomeSearchActivity search = Robolectric.buildActivity(TribeHomeSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SearchBox box = search.findViewById(R.id.searchbox);
        View tabs = search.findViewById(R.id.magicIndicator);
        RecyclerView all = searchList(search, "video,image"); // the 综合 tab's list
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) all.getAdapter();
        answer("fenvino_service_tribe_searchTribeRes", posts(1, 10, "p1").replace("\"dynamicType\":\"image\",", pictured));
        box.searchEdit.setText("吉他");
        tap(box.searchButton);
        waitFor(() -> rows.getData().size() == 10 && sent().matches("(?s).*GET /files/tribe/p1\\S* 200.*"));
        String first = lastSent("fenvino_service_tribe_searchTribeRes");
        assertTrue(first, first.contains("\"resType\":\"video,image\"") && first.contains("\"pagingParam\":\"0\""));

        int asked = count("fenvino_service_tribe_searchTribeRes");
        answer("fenvino_service_tribe_searchTribeRes", posts(11, 20, "p2"));
        dragFromRow(all, 9, all.getHeight() / 2);
        waitFor(() -> rows.getData().size() == 20);
        assertEquals(asked + 1, count("fenvino_service_tribe_searchTribeRes"));
        String paged = lastSent("fenvino_service_tribe_searchTribeRes");
        assertTrue(paged, paged.contains("\"pagingParam\":\"p1\"") && paged.contains("\"searchParam\":\"吉他\""));
        for (int i = 0; i < 20; i++) {
            assertEquals("帖" + (i + 1), ((MainRecycDataEntity) rows.getItem(i)).getDynamicInfo().getUserInfo().getAccountNickName());
        }

        answer("fenvino_service_tribe_searchTribeRes", posts(1, 10, "p1"));
        dragFromRow(all, 0, -all.getHeight() / 2);
        waitFor(() -> count("fenvino_service_tribe_searchTribeRes") == asked + 2 && rows.getData().size() == 10);
        assertTrue(lastSent("fenvino_service_tribe_searchTribeRes").contains("\"pagingParam\":\"0\""));

        tap(withText(tabs, "图文"));
        waitFor(() -> count("fenvino_service_tribe_searchTribeRes") == asked + 3);
        tap(withText(tabs, "综合"));
        answer("fenvino_service_tribe_searchTribeRes", posts(21, 30, "q1"));
        box.searchEdit.setText("尤克里里");
        tap(box.searchButton);
        waitFor(() -> withText(all, "帖21") != null);
        answer("fenvino_service_tribe_searchTribeRes", posts(31, 31, "q2"));
        dragFromRow(all, 9, all.getHeight() / 2);
        waitFor(() -> rows.getData().size() == 11);
        paged = lastSent("fenvino_service_tribe_searchTribeRes");
        assertTrue(paged, paged.contains("\"pagingParam\":\"q1\"") && paged.contains("\"searchParam\":\"尤克里里\""));
        dragFromRow(all, 10, all.getHeight() / 2);
        settle();
        assertEquals(asked + 5, count("fenvino_service_tribe_searchTribeRes"));

        RecyclerView image = searchList(search, "image"); // 图文, left at 吉他's cursor p1
        BaseQuickAdapter<?, ?> imageRows = (BaseQuickAdapter<?, ?>) image.getAdapter();
        answer("fenvino_service_tribe_searchTribeRes", posts(41, 50, "r1"));
        tap(withText(tabs, "图文"));
        waitFor(() -> withText(image, "帖41") != null);
        assertEquals(10, imageRows.getData().size());
        String opened = lastSent("fenvino_service_tribe_searchTribeRes");
        assertTrue(opened, opened.contains("\"pagingParam\":\"0\"") && opened.contains("\"searchParam\":\"尤克里里\""));
        answer("fenvino_service_tribe_searchTribeRes", posts(51, 51, "r2"));
        dragFromRow(image, 9, image.getHeight() / 2);
        waitFor(() -> imageRows.getData().size() == 11);
        paged = lastSent("fenvino_service_tribe_searchTribeRes");
        assertTrue(paged, paged.contains("\"pagingParam\":\"r1\"") && paged.contains("\"searchParam\":\"尤克里里\""));
        tap(withText(tabs, "综合"));
        tap(withText(tabs, "图文"));
        settle();
        assertEquals(asked + 7, count("fenvino_service_tribe_searchTribeRes"));
    }

    /** The tribe search's news tab: a pull before any search replaces its rows, and a word searched there asks from page 1. */
    @Test
    public void theTribeSearchsNewsTabReplacesItsRowsOnAPullAndSearchesAWordFromTheStart() throws Exception {
        answer("fenvino_service_tribe_searchTribeRes", posts(1, 10, "p1"));
        TribeSearchNewsFragment news = new TribeSearchNewsFragment();
        Bundle args = new Bundle();
        args.putString("tribeId", "t1");
        args.putString("resType", "news");
        news.setArguments(args);
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, news).commitNow();
        settle();
        for (int pull = 0; pull < 2; pull++) {
            int asked = count("fenvino_service_tribe_searchTribeRes");
            drag(news.recyclerView, -800);
            waitFor(() -> count("fenvino_service_tribe_searchTribeRes") == asked + 1 && news.recyclerView.getTranslationY() == 0);
            assertEquals(10, news.mAdapter.getData().size());
        }
        SearchParamCache.keyword = "新闻词";
        news.changeSelect();
        waitFor(() -> lastSent("fenvino_service_tribe_searchTribeRes").contains("\"searchParam\":\"新闻词\""));
        assertTrue(lastSent("fenvino_service_tribe_searchTribeRes").contains("\"pagingParam\":\"0\""));
    }

    /** The list of the tribe search's tab that searches resType. */
    private static RecyclerView searchList(TribeHomeSearchActivity search, String resType) {
        return search.getSupportFragmentManager().getFragments().stream()
                .filter(page -> resType.equals(page.requireArguments().getString("resType")))
                .findFirst().get().requireView().findViewById(R.id.recyclerView);
    }

    /**
     * A picture post's served picture fills its banner, as wide as the row; a vertical drag that starts on it scrolls
     * the list as one started beside it (on the likes) does, and a sideways one pages the post's two pictures.
     */
    @Test
    public void aPicturePostsPictureFillsItsBannerAndAFingerOnItScrollsTheListOrPagesThePictures() throws Exception {
        servePictures("tribe/p1.png", "tribe/p2.png");
        String post = "{\"dynamicInfo\":{\"dynamicId\":\"d1\",\"dynamicType\":\"image\",\"userInfo\":{\"accountNickName\":\"小明\"},"
                + "\"imgList\":[{\"coverPath\":\"tribe/p1.png\",\"coverW\":\"640\",\"coverH\":\"360\"},"
                + "{\"coverPath\":\"tribe/p2.png\",\"coverW\":\"640\",\"coverH\":\"360\"}]}}";
        answerOk("fenvino_service_tribe_getTribeInfo", tribe("10", "0"));
        answerOk("fenvino_service_getTribeRes", "[" + post + "," + post.replace("d1", "d2") + "]");
        TribeHomeActivity home = openHome();
        waitFor(() -> withText(home.binding.viewPager, "小明") != null);
        View name = withText(home.binding.viewPager, "小明"), row = (View) name.getParent();
        HomeBanner banner = row.findViewById(R.id.banner);
        RecyclerView.LayoutManager pages = ((RecyclerView) banner.getViewPager2().getChildAt(0)).getLayoutManager();
        waitFor(() -> pages.findViewByPosition(banner.getCurrentItem()) != null && served(pages.findViewByPosition(banner.getCurrentItem())));
        View picture = pages.findViewByPosition(banner.getCurrentItem());
        assertTrue("picture " + picture.getWidth() + " in banner " + banner.getWidth() + " of row " + row.getWidth(),
                picture.getWidth() == banner.getWidth() && banner.getWidth() == row.getWidth());
        // a drag from the name brings the picture onto the screen
        drag(name, 300);
        int[] at = new int[2];
        banner.getLocationInWindow(at);
        int before = at[1];
        drag(row.findViewById(R.id.dianzan), 100);
        banner.getLocationInWindow(at);
        int beside = before - at[1];
        before = at[1];
        drag(banner, 100);
        banner.getLocationInWindow(at);
        assertTrue("moved " + (before - at[1]) + " by the picture, " + beside + " beside it", beside > 0 && before - at[1] == beside);
        int shown = banner.getCurrentItem();
        drag(banner, 100, 0); // sideways, to the left
        assertEquals(shown + 1, banner.getCurrentItem());
    }

    @Test
    public void theTribesSettingsShowItPickItsAuditAndQuitClosesWithTheChatRemoved() throws Exception {
        answerOk("fenvino_external_getTribeSetting", "{\"tribeId\":\"t1\",\"tribeName\":\"摄影部落\",\"tribeDesc\":\"拍照\","
                + "\"adminNum\":\"1\",\"members\":\"2\",\"memberList\":[],\"quitFlag\":\"0\",\"setTop\":\"1\",\"setNotDisturb\":\"1\","
                + "\"permission\":{\"needAuditInfo\":{\"showName\":\"加入审核\",\"defaultOptionValue\":\"0\",\"options\":["
                + "{\"optionName\":\"无需审核\",\"optionValue\":\"0\"},{\"optionName\":\"需要审核\",\"optionValue\":\"1\"}]}}}");
        answerOk("fenvino_external_tribe_setAudit", null);
        answerOk("fenvino_external_userQuitTribe", null);
        answerOk("fenvino_else_emoji_queryEmojiMenu", "[{\"menuId\":\"1\",\"type\":\"meme\",\"memeId\":\"m1\"}]");
        answerOk("fenvino_else_emoji_queryMemeEmojis", "{\"emojiList\":[{\"emojiId\":\"e1\",\"memeId\":\"m1\","
                + "\"staticImg\":{\"url\":\"e1.png\"}}]}");
        // as the group chat's settings button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribeSettingActivity.class).putExtra("tribeId", "t1");
        Activity settings = Robolectric.buildActivity(TribeSettingActivity.class, intent).setup().get();
        TextView desc = settings.findViewById(R.id.tv_desc);
        waitFor(() -> "拍照".contentEquals(desc.getText()));
        desc.performClick();
        waitFor(() -> withText(settings.getWindow().getDecorView(), "部落简介") != null);

        // the audit row (its title inside it) and 退出 are in reach below the fold; the picker shows the chosen
        // option and sends its value
        View audit = settings.findViewById(R.id.rl_check);
        assertTrue(audit.getHeight() > 0 && withText(audit, "加入审核") != null
                && settings.findViewById(R.id.btn_quit).getHeight() > 0);
        audit.performClick();
        pick(1);
        assertEquals("需要审核", ((TextView) settings.findViewById(R.id.tv_check)).getText().toString());
        waitFor(() -> lastSent("fenvino_external_tribe_setAudit").contains("\"setAudit\":\"1\""));

        // the 聊天记录 row opens the group's chat in search mode (its bar offers no send until the input holds
        // text), whose top button opens the group's search
        View history = settings.findViewById(R.id.ll_chat_history);
        assertTrue(history.getHeight() > 0 && withText(history, "聊天记录") != null);
        history.performClick();
        Intent search = shadowOf(settings).getNextStartedActivity();
        assertEquals(ImMessageActivity.class.getName(), search.getComponent().getClassName());
        ImMessageActivity chat = Robolectric.buildActivity(ImMessageActivity.class, search).setup().get();
        View send = chat.findViewById(R.id.bar_btn_send);
        View add = chat.findViewById(R.id.bar_btn_add);
        assertTrue(send.getVisibility() == View.GONE && add.getVisibility() == View.VISIBLE && add.getHeight() > 0
                && chat.findViewById(R.id.btn_emoji).getHeight() > 0);
        // the message list fills the screen, the add and emoji buttons are on it; emoji shows the face panel
        // and hides it; a face tap sends it
        RecyclerView list = chat.findViewById(R.id.recy_message);
        View emoji = chat.findViewById(R.id.btn_emoji);
        View panel = chat.findViewById(R.id.emojiView);
        int[] at = new int[2];
        emoji.getLocationOnScreen(at);
        int screen = chat.getResources().getDisplayMetrics().heightPixels;
        assertTrue(list.getHeight() > 0 && at[1] + emoji.getHeight() <= screen && panel.getVisibility() == View.GONE);
        add.getLocationOnScreen(at);
        assertTrue(at[1] + add.getHeight() <= screen);
        emoji.performClick();
        RecyclerView[] faces = new RecyclerView[1];
        waitFor(() -> (faces[0] = panel.findViewById(R.id.recycler_all)) != null
                && ((BaseQuickAdapter<?, ?>) faces[0].getAdapter()).getData().size() == 1);
        panel.getLocationOnScreen(at);
        assertTrue(panel.getHeight() > 0 && at[1] + panel.getHeight() <= screen);
        int shown = list.getAdapter().getItemCount();
        clickRow(faces[0], 1);
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        emoji.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // a pull down at the list's top shows the history loading strip, and the list keeps its room
        View loading = chat.findViewById(R.id.header_view_loading);
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + 10;
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 100}, {android.view.MotionEvent.ACTION_UP, 100}}) {
            list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step[1], step[0], x, y + step[1], 0));
        }
        waitFor(() -> loading.isShown() && !list.isLayoutRequested());
        assertTrue(list.getHeight() > 0);
        ((TextView) chat.findViewById(R.id.bar_edit_text)).setText("hi");
        waitFor(() -> send.getVisibility() == View.VISIBLE && add.getVisibility() == View.GONE);
        chat.findViewById(R.id.btn_right).performClick();
        Intent groupSearch = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImGroupSearchActivity.class.getName(), groupSearch.getComponent().getClassName());
        assertEquals("t1", groupSearch.getStringExtra("groupId"));

        settings.findViewById(R.id.btn_quit).performClick();
        waitFor(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(lastSent("fenvino_external_userQuitTribe").contains("\"tribeId\":\"t1\""));
    }

    /** A quit answered "token expired" is sent again once the token is renewed, and the settings close. */
    @Test
    public void aQuitAnsweredWithAnExpiredTokenIsSentAgainAfterTheRenewal() throws Exception {
        answerOk("fenvino_external_getTribeSetting", "{\"tribeId\":\"t1\",\"tribeDesc\":\"拍照\",\"memberList\":[],\"quitFlag\":\"0\"}");
        answer("fenvino_external_userQuitTribe", "{\"status\":\"2\",\"desc\":\"token expired\"}");
        answer("fenvino_public_account_token", "{\"status\":\"0\",\"data\":{\"token\":\"new-token\"}}");
        Activity settings = openSettings();
        int quits = count("fenvino_external_userQuitTribe");
        settings.findViewById(R.id.btn_quit).performClick();
        waitFor(() -> count("fenvino_external_userQuitTribe") > quits);
        answerOk("fenvino_external_userQuitTribe", null); // the quit sent again after the renewal is answered
        waitFor(settings::isFinishing);
        assertTrue(count("fenvino_external_userQuitTribe") >= quits + 2);
    }

    /** A mute the server refuses puts the switch back off, as the server still holds it. */
    @Test
    public void aMuteTheServerRefusesPutsTheSwitchBack() throws Exception {
        answerOk("fenvino_external_getTribeSetting", "{\"tribeId\":\"t1\",\"tribeDesc\":\"拍照\",\"memberList\":[],\"setNotDisturb\":\"1\"}");
        answer("fenvino_external_tribe_setNotDisturb", "{\"status\":\"1\",\"desc\":\"refused\"}");
        Activity settings = openSettings();
        android.widget.CompoundButton mute = settings.findViewById(R.id.switch_mute);
        mute.performClick();
        waitFor(() -> lastSent("fenvino_external_tribe_setNotDisturb").contains("\"setNotDisturb\":\"0\""));
        waitFor(() -> !mute.isChecked());
    }

    /** 部落 with no categories answered: a word searched in its box leaves the screen as it is. */
    @Test
    public void aWordSearchedInTheTribeListWithNoCategoriesLeavesItAsItIs() throws Exception {
        answerOk("fenvino_external_getTribeCategory", "[]");
        Activity tribes = Robolectric.buildActivity(TribeListActivity.class).setup().get();
        settle();
        SearchBox box = tribes.findViewById(R.id.searchbox);
        box.searchEdit.setText("摄影");
        tap(box.searchButton);
        assertTrue(!tribes.isFinishing());
    }

    /** 部落 brought back after a rotation: a word searched in its box is searched on the page it shows. */
    @Test
    public void aWordSearchedInTheTribeListAfterARotationIsSearchedOnTheShownPage() throws Exception {
        answerOk("fenvino_external_getTribeCategory", "[{\"tribeCategoryId\":\"c1\",\"categoryName\":\"摄影\"}]");
        answerOk("fenvino_external_searchTribes", "{\"rows\":[{\"tribeId\":\"t1\",\"tribeName\":\"摄影部落\"}]}");
        answerOk("fenvino_service_tribe_searchTribe", "{\"rows\":[{\"tribeId\":\"t2\",\"tribeName\":\"山水部落\"}]}");
        ActivityController<TribeListActivity> controller = Robolectric.buildActivity(TribeListActivity.class).setup();
        waitFor(() -> withText(controller.get().getWindow().getDecorView(), "摄影部落") != null);
        controller.recreate();
        Activity tribes = controller.get();
        waitFor(() -> withText(tribes.getWindow().getDecorView(), "摄影部落") != null);
        SearchBox box = tribes.findViewById(R.id.searchbox);
        box.searchEdit.setText("山水");
        tap(box.searchButton);
        waitFor(() -> withText(tribes.getWindow().getDecorView(), "山水部落") != null);
    }

    /** A tribe's member removal (as its settings open it): a member picked by finger, 删除 asks the question with 确定 and 取消, and 确定 sends the removal. */
    @Test
    public void removingAPickedMemberAsksFirstAndSendsItOnSure() throws Exception {
        answerOk("fenvino_service_tribe_getTribeMembers", "[{\"userId\":\"u2\",\"accountNickname\":\"小明\"}]");
        answerOk("fenvino_external_tribe_removeMember", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribeMemberDeleteListActivity.class).putExtra("tribeId", "t1");
        Activity removal = Robolectric.buildActivity(TribeMemberDeleteListActivity.class, intent).setup().get();
        waitFor(() -> withText(removal.getWindow().getDecorView(), "小明") != null);
        settle();
        tap(withText(removal.getWindow().getDecorView(), "小明"));
        tap(removal.findViewById(R.id.tv_right));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View question = withText(dialog, "确定移除选中的成员吗？"), sure = withText(dialog, "确定"), cancel = withText(dialog, "取消");
        assertTrue(question + " " + sure + " " + cancel, question != null && inReach(question) && sure != null && inReach(sure) && cancel != null && inReach(cancel));
        tap(sure);
        waitFor(removal::isFinishing);
        assertTrue(lastSent("fenvino_external_tribe_removeMember"), lastSent("fenvino_external_tribe_removeMember").contains("\"toUserIds\":[\"u2\"]"));
    }

    /** The publish screens' tribe picker lists the user's tribes under its search box. */
    @Test
    public void theTribePickerListsTheUsersTribesUnderItsSearchBox() throws Exception {
        answerOk("fenvino_external_getUserTribes", "{\"rows\":[{\"tribeId\":\"t1\",\"tribeName\":\"摄影部落\"}]}");
        TribeSelectListActivity picker = Robolectric.buildActivity(TribeSelectListActivity.class).setup().get();
        waitFor(() -> withText(picker.findViewById(R.id.recyclerView), "摄影部落") != null);
        assertEquals("搜索部落名称", ((TextView) picker.findViewById(R.id.search_word)).getHint().toString());
    }

    /** 我的部落 (go2MyTribe): with the tribe's pictures served its row keeps its size, and a finger on its name opens the tribe. */
    @Test
    public void myTribesRowKeepsItsSizeWithItsPicturesServed() throws Exception {
        answerOk("fenvino_external_searchTribes", "{\"rows\":[{\"tribeId\":\"t1\",\"tribeName\":\"摄影部落\",\"tribePic\":\"tribe/t1.png\"}]}");
        servePictures("tribe/t1.png");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.fenvino.android.utils.AppNavigator.go2MyTribe(caller);
        Activity mine = Robolectric.buildActivity(MyTribeListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0 && served(list.getChildAt(0).findViewById(R.id.iv_header))
                && served(list.getChildAt(0).findViewById(R.id.iv_bg)));
        View row = list.getChildAt(0);
        waitFor(() -> !row.isLayoutRequested() && row.getHeight() < list.getHeight());
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(row.findViewById(R.id.tv_name));
        assertEquals(TribeHomeActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** 部落 (go2TribeList, as the found page opens it): the list takes the screen under its sort row, and a finger on a served tribe's name opens the tribe. */
    @Test
    public void theTribeListTakesTheScreenUnderItsSortRow() throws Exception {
        answerOk("fenvino_external_getTribeCategory", "[{\"tribeCategoryId\":\"c1\",\"categoryName\":\"摄影\"}]");
        answerOk("fenvino_external_searchTribes", "{\"rows\":[{\"tribeId\":\"t1\",\"tribeName\":\"摄影部落\",\"tribePic\":\"tribe/t1.png\"}]}");
        servePictures("tribe/t1.png");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.fenvino.android.utils.AppNavigator.go2TribeList(caller, 1, "");
        Activity tribes = Robolectric.buildActivity(TribeListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> tribes.findViewById(R.id.recyclerView) != null && ((RecyclerView) tribes.findViewById(R.id.recyclerView)).getChildCount() > 0
                && served(((RecyclerView) tribes.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_background)));
        RecyclerView list = tribes.findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        waitFor(() -> !row.isLayoutRequested());
        assertTrue("list " + list.getWidth() + "x" + list.getHeight(), list.getHeight() > list.getRootView().getHeight() / 2);
        assertTrue("row " + row.getHeight() + " in " + list.getHeight(), row.getBottom() <= list.getHeight()); // the row is seen whole
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(row.findViewById(R.id.tv_name));
        assertEquals(TribeHomeActivity.class.getName(), shadowOf(tribes).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page of 15 tribes (MyTribeListActivity's pageSize), 部落from on, with its cursor. */
    private static String tribes(int from, String cursor) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < from + 15; i++) {
            rows.append(i == from ? "" : ",").append("{\"tribeId\":\"t").append(i).append("\",\"tribeName\":\"部落").append(i).append("\"}");
        }
        return "{\"pagingParam\":\"" + cursor + "\",\"rows\":[" + rows + "]}";
    }

    /**
     * 我的部落 by finger: a drag past the end of a full page asks for the next with the cursor that the first
     * answered and shows its rows; a pull at the list's top asks for the first page again.
     */
    @Test
    public void myTribesPagesByAFingersDragPastTheEndAndRefreshesByAPull() throws Exception {
        answerOk("fenvino_external_searchTribes", tribes(1, "p1"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.fenvino.android.utils.AppNavigator.go2MyTribe(caller);
        Activity mine = Robolectric.buildActivity(MyTribeListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitFor(() -> withText(list, "部落1") != null);
        answerOk("fenvino_external_searchTribes", tribes(16, "p2"));
        dragFromRow(list, 14, list.getHeight() / 2); // the first page's last row
        waitFor(() -> withText(list, "部落16") != null && inReach(withText(list, "部落16")));
        assertTrue(lastSent("fenvino_external_searchTribes").contains("\"pagingParam\":\"p1\""));

        answerOk("fenvino_external_searchTribes", tribes(1, "p1"));
        int asked = count("fenvino_external_searchTribes");
        dragFromRow(list, 0, -list.getHeight() / 2);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 15);
        assertEquals(asked + 1, count("fenvino_external_searchTribes"));
        assertTrue(lastSent("fenvino_external_searchTribes").contains("\"pagingParam\":\"0\""));
    }

    /** 商户信息 (ShopTribeListActivity): a drag past a full page answered "token expired" asks that page again after the renewal and adds it under the first. */
    @Test
    public void theShopListsNextPageAnsweredWithAnExpiredTokenIsAddedAfterTheRenewal() throws Exception {
        answerOk("fenvino_service_tribe_gridShopList", tribes(1, "p1"));
        Activity shops = Robolectric.buildActivity(ShopTribeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopTribeListActivity.class)).setup().get();
        RecyclerView list = shops.findViewById(R.id.recyclerView);
        java.util.List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        waitFor(() -> shown.size() == 15);
        answer("fenvino_service_tribe_gridShopList", "{\"status\":\"2\",\"desc\":\"token expired\"}");
        answer("fenvino_public_account_token", "{\"status\":\"0\",\"data\":{\"token\":\"new-token\"}}");
        int asked = count("fenvino_service_tribe_gridShopList");
        dragFromRow(list, 14, list.getHeight() / 2); // the first page's last row
        waitFor(() -> count("fenvino_service_tribe_gridShopList") > asked);
        answerOk("fenvino_service_tribe_gridShopList", tribes(16, "p2")); // the page sent again after the renewal
        waitFor(() -> shown.size() == 30);
        assertTrue(lastSent("fenvino_service_tribe_gridShopList").contains("\"pagingParam\":\"p1\""));
    }

    @Test
    public void aNewTribeSendsTheSpacePickedForIt() throws Exception {
        copyExample();
        answerOk("fenvino_service_queryTribeCreateSet", "{\"motto\":\"一起玩\",\"tribeSpaceInfo\":{\"showName\":\"所属空间\","
                + "\"orgId\":\"s1\",\"orgType\":\"1\",\"orgName\":\"Example University\",\"admissionTime\":\"0\"},"
                + "\"tribeCategoryInfo\":{\"showName\":\"部落分类\",\"categorys\":[{\"categoryId\":\"c1\",\"categoryName\":\"摄影\"},"
                + "{\"categoryId\":\"c2\",\"categoryName\":\"音乐\"}]}}");
        answerOk("fenvino_external_createTribe", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the publish menu's tribe entry opens it
        CreateTribeActivity create = Robolectric.buildActivity(CreateTribeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTribeActivity.class)).setup().get();
        RecyclerView spaces = create.findViewById(R.id.recycler_space);
        waitFor(() -> "所属空间".contentEquals(((TextView) create.findViewById(R.id.tv_space_title)).getText()));

        // the column scrolls: the header, the category row (its title inside it), the space row's add cell and
        // 创建 are in reach; the category row's picker shows the chosen category
        View category = create.findViewById(R.id.rl_categroy);
        assertTrue(inReach(create.findViewById(R.id.iv_header)) && inReach(category) && withText(category, "部落分类") != null
                && inReach(spaces.getChildAt(0).findViewById(R.id.rl_add)) && inReach(create.findViewById(R.id.btn_create)));
        category.performClick();
        pick(1);
        assertEquals("音乐", ((TextView) create.findViewById(R.id.tv_categroy)).getText().toString());

        // the space row's add cell opens the picker; a tap on its row picks that space
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (an earlier test's)
        spaces.getChildAt(0).findViewById(R.id.rl_add).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        TriberSpaceSelectActivity select = Robolectric.buildActivity(TriberSpaceSelectActivity.class, picker).setup().get();
        // the picker's year row holds its year and opens the year list
        answerOk("fenvino_pass_school_queryYear", "[{\"grade\":\"2020级\",\"searchTime\":\"2020\"}]");
        assertTrue(inReach(select.findViewById(R.id.rl_year)));
        select.findViewById(R.id.rl_year).performClick();
        waitFor(() -> withText(select.getWindow().getDecorView(), "2020级") != null);
        RecyclerView tree = select.findViewById(R.id.recyclerView);
        waitFor(() -> withText(tree, "Class 1") != null); // shown, not only laid out by row()
        assertEquals(1, tree.getAdapter().getItemCount());
        clickRow(tree, 0);
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitFor(() -> spaces.getChildCount() == 2 && inReach(withText(spaces.getChildAt(0), "Class 1"))
                && inReach(spaces.getChildAt(1).findViewById(R.id.rl_add)));

        ((EditText) create.findViewById(R.id.et_name)).setText("摄影部落");
        ((EditText) create.findViewById(R.id.et_desc)).setText("拍照");
        View addLabel = ((RecyclerView) create.findViewById(R.id.recycler_label)).getChildAt(0).findViewById(R.id.rl_add);
        assertTrue(inReach(addLabel));
        addLabel.performClick();
        ((EditText) lastView(create, R.id.et_name)).setText("摄影");
        lastView(create, R.id.sure).performClick();
        create.findViewById(R.id.iv_header).performClick();
        AlbumFile header = new AlbumFile();
        header.setPath(data.resolve("files/news/news1.png").toString());
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(header);
        AlbumActivity.request.getResult().onAction(picked);
        // the loaded header keeps its size, so 创建 stays in reach
        ImageView headerImage = create.findViewById(R.id.iv_header);
        Drawable placeholder = headerImage.getDrawable();
        waitFor(() -> headerImage.getDrawable() != placeholder);
        settle();
        assertTrue(inReach(create.findViewById(R.id.btn_create)));
        create.findViewById(R.id.btn_create).performClick();
        waitFor(() -> lastSent("fenvino_external_createTribe").length() > 0);
        assertTrue(lastSent("fenvino_external_createTribe"),
                lastSent("fenvino_external_createTribe").contains("\"orgList\":[{\"orgId\":\"k1\",\"orgType\":\"4\"},{\"orgId\":\"s1\"")
                        && lastSent("fenvino_external_createTribe").contains("\"tribeCategoryId\":\"c2\""));
    }

    /** The space picker: a row whose children failed to come (a bad gateway) asks for them again on the next tap and shows them. */
    @Test
    public void aPickerRowWhoseChildrenFailedToComeAsksForThemAgainOnTheNextTap() throws Exception {
        answerOk("fenvino_pass_school_selectOrgList", "[{\"orgId\":\"a1\",\"orgName\":\"College A\",\"orgType\":\"2\",\"nextOrgType\":\"3\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriberSpaceSelectActivity.class)
                .putExtra("orgId", "s1").putExtra("orgType", "1").putExtra("orgName", "Example University");
        TriberSpaceSelectActivity select = Robolectric.buildActivity(TriberSpaceSelectActivity.class, intent).setup().get();
        RecyclerView tree = select.findViewById(R.id.recyclerView);
        waitFor(() -> withText(tree, "College A") != null);
        int asked = count("fenvino_pass_school_selectOrgList");

        answer("fenvino_pass_school_selectOrgList", "<html>502 Bad Gateway</html>");
        row(tree, 0).findViewById(R.id.tv_ex_button).performClick();
        waitFor(() -> count("fenvino_pass_school_selectOrgList") == asked + 1);
        settle();

        answerOk("fenvino_pass_school_selectOrgList", "[{\"orgId\":\"x1\",\"orgName\":\"Faculty X\",\"orgType\":\"3\",\"nextOrgType\":\"4\"}]");
        row(tree, 0).findViewById(R.id.tv_ex_button).performClick();
        waitFor(() -> withText(tree, "Faculty X") != null);
    }

    /** The space picker: a class row shown in the holder of an openable row that was opened before opens nothing by its button. */
    @Test
    public void aClassRowInTheHolderOfAnOpenedRowOpensNothingByItsButton() throws Exception {
        answerOk("fenvino_pass_school_selectOrgList", "[{\"orgId\":\"a1\",\"orgName\":\"College A\",\"orgType\":\"2\",\"nextOrgType\":\"3\"},"
                + "{\"orgId\":\"b1\",\"orgName\":\"College B\",\"orgType\":\"2\",\"nextOrgType\":\"3\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriberSpaceSelectActivity.class)
                .putExtra("orgId", "s1").putExtra("orgType", "1").putExtra("orgName", "Example University");
        TriberSpaceSelectActivity select = Robolectric.buildActivity(TriberSpaceSelectActivity.class, intent).setup().get();
        RecyclerView tree = select.findViewById(R.id.recyclerView);
        waitFor(() -> withText(tree, "College B") != null);

        // College A opens to a faculty, and closes again
        answerOk("fenvino_pass_school_selectOrgList", "[{\"orgId\":\"x1\",\"orgName\":\"Faculty X\",\"orgType\":\"3\",\"nextOrgType\":\"4\"}]");
        row(tree, 0).findViewById(R.id.tv_ex_button).performClick();
        waitFor(() -> withText(tree, "Faculty X") != null);
        row(tree, 0).findViewById(R.id.tv_ex_button).performClick();
        waitFor(() -> withText(tree, "Faculty X") == null);

        // College B opens to a class, whose button opens nothing
        answerOk("fenvino_pass_school_selectOrgList", "[{\"orgId\":\"y1\",\"orgName\":\"Class Y\",\"orgType\":\"4\",\"nextOrgType\":\"5\"}]");
        row(tree, 1).findViewById(R.id.tv_ex_button).performClick();
        waitFor(() -> withText(tree, "Class Y") != null);
        settle();
        int asked = count("fenvino_pass_school_selectOrgList");
        row(tree, 2).findViewById(R.id.tv_ex_button).performClick();
        settle();
        assertEquals(asked, count("fenvino_pass_school_selectOrgList"));
    }

    /**
     * The group chat's emoji panel, with the tab icons and the faces served: the tab strip keeps its height, so the
     * pages, the default page's delete bar (which a finger taps to delete the input's last character), shop and search
     * are on the screen; a finger on a default face puts it in the input, and one on the meme tab and on its face puts
     * the face in the chat.
     */
    @Test
    public void theEmojiPanelWithItsIconsServedDeletesAndSendsAFaceByFinger() throws Exception {
        answerOk("fenvino_else_emoji_queryEmojiMenu", "[{\"menuId\":\"0\",\"type\":\"default\",\"memeId\":\"d0\",\"icon\":\"d.png\"},"
                + "{\"menuId\":\"1\",\"type\":\"meme\",\"memeId\":\"m1\",\"icon\":\"m1.png\"}]");
        answerOk("fenvino_else_emoji_queryMemeEmojis", "{\"emojiList\":[{\"emojiId\":\"e1\",\"memeId\":\"m1\","
                + "\"placeholder\":\"[smile]\",\"staticImg\":{\"url\":\"e1.png\"}}]}");
        servePictures("d.png", "m1.png", "e1.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImMessageActivity.class)
                .putExtra("chatId", "t1").putExtra("chatType", com.fenvino.app.im.entity.ChatInfo.Type.GROUP.ordinal());
        ImMessageActivity chat = Robolectric.buildActivity(ImMessageActivity.class, intent).setup().get();
        EditText input = chat.findViewById(R.id.bar_edit_text);
        input.setText("ab");
        input.setSelection(2); // the cursor after what was typed
        View panel = chat.findViewById(R.id.emojiView);
        chat.findViewById(R.id.btn_emoji).performClick();
        waitFor(() -> panel.findViewById(R.id.rl_emoji_delete) != null);
        ImageView memeTab = lastView(chat, R.id.partlist_img);
        RecyclerView defaults = panel.findViewById(R.id.recycler_all); // the default page's, under 全部表情
        waitFor(() -> ((BaseQuickAdapter<?, ?>) defaults.getAdapter()).getData().size() > 1);
        int smile = ((BaseQuickAdapter<?, ?>) defaults.getAdapter()).getData().size() - 1;
        defaults.scrollToPosition(smile);
        waitFor(() -> served(memeTab) && defaults.findViewHolderForAdapterPosition(smile) != null
                && served(defaults.findViewHolderForAdapterPosition(smile).itemView.findViewById(R.id.iv_emoji)) && !panel.isLayoutRequested());
        assertInReach(panel, R.id.viewPager, R.id.rl_emoji_delete, R.id.btn_shop, R.id.btn_search);
        tap(panel.findViewById(R.id.rl_emoji_delete));
        assertEquals("a", input.getText().toString());
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(defaults.findViewHolderForAdapterPosition(smile).itemView);
        assertEquals("a[smile]", input.getText().toString());

        RecyclerView list = chat.findViewById(R.id.recy_message);
        int shown = list.getAdapter().getItemCount();
        tap(memeTab);
        RecyclerView faces = lastView(chat, R.id.recycler_all);
        waitFor(() -> faces.getAdapter().getItemCount() == 3); // the pack's header, the face and the footer
        faces.scrollToPosition(1); // under the pack's header, as a finger would
        waitFor(() -> faces.findViewHolderForAdapterPosition(1) != null
                && served(faces.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_emoji))
                && !panel.isLayoutRequested());
        View face = faces.findViewHolderForAdapterPosition(1).itemView;
        assertInReach(panel, R.id.btn_shop, R.id.btn_search);
        assertTrue(inReach(face));
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(face);
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }
}
