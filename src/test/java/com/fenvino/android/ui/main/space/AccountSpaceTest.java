/*
 * Tests another user's space, SchoolSpaceActivity2, and its tab fragments against the gateway.
 * Each test registers answers for space info, tab lists, relation and recommend requests before
 * the screen opens, then waits on request counts or view state. Login and the viewer's id live in
 * SpUtils and the static AppConfig.userId. A viewer of "me-1" against "u9" makes the space someone
 * else's, while matching ids make a tab the user's own. Two tests host AccountNewsFragment in a
 * bare FragmentActivity to check its loading and the placement of its pop without the rest of the
 * space.
 */
package com.fenvino.android.ui.main.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvino.android.testing.TestGateway.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.topic.UserTopicSearchPop;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.lxj.xpopup.core.ImageViewerPopupView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;

/**
 * Another user's space (AppNavigator.go2AccountSpace): the header shows their name and counts
 * from the gateway, and follow sends the relation and turns the button to followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class AccountSpaceTest extends GatewayTestBase {

    @Test
    public void headerShowsTheUserAndTheCountsAndFollowFollows() throws Exception {
        // isAttention "0" starts the follow button unfollowed. The three counts 12, 34 and 5 are
        // asserted on the header below.
        answerOk("fenvino_service_space_getInfo", "{\"status\":\"0\",\"type\":\"user\",\"user\":{"
                + "\"userInfo\":{\"userId\":\"u9\",\"accountNickName\":\"小红\",\"headAvatar\":\"files/a.png\",\"orgName\":\"湖大\",\"orgId\":\"o1\"},"
                + "\"interplayInfo\":{\"dynamicCount\":\"12\",\"fansCount\":\"34\",\"attentionCount\":\"5\",\"thumbCount\":\"6\",\"isAttention\":\"0\"},"
                + "\"tabList\":[]}}");
        answerOk("fenvino_pass_relation_add", null);
        // The gateway serves files from data/files/, so headAvatar "files/a.png" resolves to
        // data/files/files/a.png, which is filled with a real PNG.
        Files.createDirectories(data.resolve("files/files"));
        Files.copy(Paths.get("stubs/gateway/example/files/ads/open.png"), data.resolve("files/files/a.png"));
        SpUtils.getInstance().put("IS_LOGIN", true);
        // The viewer's id differs from u9, so the screen treats the space as someone else's.
        AppConfig.userId = "me-1";
        // The userId extra is the id that goes out as searchId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolSpaceActivity2.class).putExtra("userId", "u9");
        Activity space = Robolectric.buildActivity(SchoolSpaceActivity2.class, intent).setup().get();
        // The wait also checks that the view exists, since the header may not have been inflated
        // yet.
        waitFor(() -> space.findViewById(R.id.tvName) != null
                && "小红".contentEquals(((TextView) space.findViewById(R.id.tvName)).getText()));
        assertEquals("12", ((TextView) space.findViewById(R.id.dynamic)).getText().toString());
        assertEquals("34", ((TextView) space.findViewById(R.id.fanns)).getText().toString());
        assertEquals("5", ((TextView) space.findViewById(R.id.attention)).getText().toString());
        assertTrue(lastSent("fenvino_service_space_getInfo").contains("\"searchId\":\"u9\""));

        // the loaded avatar keeps its 64dp; avatar, follow, message, recommend, share and the school are in reach
        ImageView head = space.findViewById(R.id.ivHead);
        // Measurement waits for a drawable from the loaded file and a finished layout.
        waitFor(() -> head.getDrawable() != null && head.getDrawable().getIntrinsicWidth() > 24 && !head.isLayoutRequested());
        // 64dp in pixels is rounded from the density; at density 2.0, for example, it is 128 px.
        assertEquals(Math.round(64 * space.getResources().getDisplayMetrics().density), head.getWidth());
        for (int id : new int[] {R.id.ivHead, R.id.btnAttention, R.id.btn_im, R.id.btnCommand, R.id.btn_more, R.id.tvCollege}) {
            assertTrue(inReach(space.findViewById(id)));
        }
        space.findViewById(R.id.tvCollege).performClick();
        // The school row starts an activity with the org id o1 under the "userId" extra.
        assertEquals("o1", shadowOf(space).getNextStartedActivity().getStringExtra("userId"));
        ViewGroup decor = (ViewGroup) space.getWindow().getDecorView();
        head.performClick();
        // The pop library adds each pop as the last child of the decor view, so the last child
        // shows which pop is open.
        waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof ImageViewerPopupView);
        ((ImageViewerPopupView) decor.getChildAt(decor.getChildCount() - 1)).dismiss();
        // the top-right button on another's space opens the search of their topics
        assertTrue(inReach(space.findViewById(R.id.backButton)));
        // Clicked only after the viewer pop is dismissed, so the next pop becomes the decor's last
        // child.
        space.findViewById(R.id.backButton).performClick();
        waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof UserTopicSearchPop);
        ((UserTopicSearchPop) decor.getChildAt(decor.getChildCount() - 1)).dismiss();

        Button follow = space.findViewById(R.id.btnAttention);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The button text changes only once the relation request has been answered.
        waitFor(() -> "已关注".contentEquals(follow.getText()));
        assertTrue(lastSent("fenvino_pass_relation_add").contains("u9"));

        // the arrow beside it opens the recommended users; a tap on one opens their space
        answerOk("fenvino_service_pass_recommend_list", "[{\"userId\":\"r1\",\"accountNickName\":\"阿明\"}]");
        space.findViewById(R.id.btnCommand).performClick();
        RecyclerView list = space.findViewById(R.id.recommendRecyclerView);
        // The list must have one row laid out within reach before it can be tapped.
        waitFor(() -> list.getChildCount() == 1 && inReach(list.getChildAt(0)));
        clickRow(list, 0);
        assertEquals("r1", shadowOf(space).getNextStartedActivity().getStringExtra("userId"));
    }

    /** A recommended user's follow that the server refuses leaves the row unfollowed, so the next tap follows again. */
    @Test
    public void aRefusedFollowOfARecommendedUserIsAskedAgainOnTheNextTap() throws Exception {
        // A minimal space answer with no interplay info and no tabs.
        answerOk("fenvino_service_space_getInfo", "{\"status\":\"0\",\"type\":\"user\",\"user\":{\"userInfo\":{\"userId\":\"u9\"},\"tabList\":[]}}");
        answerOk("fenvino_service_pass_recommend_list", "[{\"userId\":\"r1\",\"accountNickName\":\"阿明\",\"isAttention\":\"0\"}]");
        // answer, not answerOk, sends this body as is, with status "1", a refusal.
        answer("fenvino_pass_relation_add", "{\"status\":\"1\",\"desc\":\"关注失败\"}");
        Activity space = open(SchoolSpaceActivity2.class, host -> AppNavigator.go2AccountSpace(host, "u9"));
        waitFor(() -> count("fenvino_service_space_getInfo") > 0);
        space.findViewById(R.id.btnCommand).performClick();
        RecyclerView list = space.findViewById(R.id.recommendRecyclerView);
        waitFor(() -> list.getChildCount() == 1 && inReach(list.getChildAt(0)));
        // A baseline, so only requests caused by the taps below are counted.
        int asked = count("fenvino_pass_relation_add");
        tap(list.getChildAt(0).findViewById(R.id.btn_guanzhu));
        waitFor(() -> count("fenvino_pass_relation_add") == asked + 1);
        settle();
        // After the refusal, the row keeps its unfollowed text.
        assertEquals("关注", ((TextView) list.getChildAt(0).findViewById(R.id.btn_guanzhu)).getText().toString());
        tap(list.getChildAt(0).findViewById(R.id.btn_guanzhu));
        // Waiting on add plus del means that a wrong del request also ends the wait, and the next
        // assertion fails instead of timing out.
        waitFor(() -> count("fenvino_pass_relation_add") + count("fenvino_pass_relation_del") == asked + 2);
        assertEquals(asked + 2, count("fenvino_pass_relation_add"));
    }

    @Test
    public void privateTabsLeaveTheSpaceAtItsTop() throws Exception {
        servePictures("space/a.png");
        answerOk("fenvino_service_space_dynamicList", "{\"pagingParam\":\"\",\"rows\":[]}");
        // The same space is opened once with canLook "0" and once with "1".
        for (String canLook : new String[] {"0", "1"}) {
            // The fragment closes the tab object itself, so each concatenation below ends one tab;
            // the three tabs are businessType 0, 1 and 3.
            String tab = "\"canLook\":\"" + canLook + "\",\"sonList\":[{\"dynamicType\":\"all\",\"name\":\"全部\"}]}";
            answerOk("fenvino_service_space_getInfo", "{\"status\":\"0\",\"type\":\"user\",\"user\":{"
                    + "\"userInfo\":{\"userId\":\"u9\",\"accountNickName\":\"小红\",\"headAvatar\":\"space/a.png\"},"
                    + "\"tabList\":[{\"businessType\":\"0\",\"name\":\"动态\"," + tab + ",{\"businessType\":\"1\",\"name\":\"收藏\"," + tab
                    + ",{\"businessType\":\"3\",\"name\":\"橱窗\"," + tab + "]}}");
            Activity space = open(SchoolSpaceActivity2.class, host -> AppNavigator.go2AccountSpace(host, "u9"));
            waitFor(() -> space.findViewById(R.id.ivHead) != null);
            ImageView head = space.findViewById(R.id.ivHead);
            waitFor(() -> head.getDrawable() != null && head.getDrawable().getIntrinsicWidth() > 24 && !head.isLayoutRequested());
            settle();
            int[] at = new int[2];
            head.getLocationInWindow(at);
            // The avatar's window y is put in the message; the check is that the scroll container
            // has not moved from its top.
            assertEquals("canLook " + canLook + ", avatar at " + at[1], 0, space.findViewById(R.id.scrollContainer).getScrollY());
            ViewGroup decor = (ViewGroup) space.getWindow().getDecorView();
            tap(head);
            waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof ImageViewerPopupView);
            ((ImageViewerPopupView) decor.getChildAt(decor.getChildCount() - 1)).dismiss();
            waitFor(() -> !(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageViewerPopupView));
            // a private tab (dynamic, collection, showcase) shows its notice on the screen, an open one none
            ViewGroup pager = space.findViewById(R.id.viewPagerContainer);
            for (String name : new String[] {"动态", "收藏", "橱窗"}) {
                tap(withText(space.findViewById(R.id.tabIndicator), name));
                settle();
                View page = null;
                for (int i = 0; i < pager.getChildCount(); i++) {
                    // The shown page is the child whose left edge equals the pager's scroll
                    // offset; the loop keeps the last child that matches.
                    page = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : page;
                }
                View notice = page.findViewById(R.id.rl_private);
                notice.getLocationInWindow(at);
                // The notice must be fully visible and inside the screen, with its text within
                // reach, exactly when canLook is "0", and must not be when it is "1".
                assertEquals("canLook " + canLook + ", " + name + " notice " + notice.getWidth() + "x" + notice.getHeight() + " at " + at[1],
                        "0".equals(canLook), notice.isShown() && notice.getHeight() > 0 && at[1] + notice.getHeight() <= decor.getHeight()
                                && inReach(withText(notice, "该内容已设为私密")));
            }
        }
    }

    @Test
    public void musicTabListsTheTracks() throws Exception {
        // A single music tab with one sub-tab, so its list is the one that loads.
        answerOk("fenvino_service_space_getInfo", "{\"status\":\"0\",\"type\":\"user\",\"user\":{\"userInfo\":{\"userId\":\"u9\"},"
                + "\"tabList\":[{\"dynamicType\":\"music\",\"name\":\"音乐\",\"sonList\":[{\"dynamicType\":\"music\",\"name\":\"单曲\"}]}]}}");
        answerOk("fenvino_service_space_dynamicList", "{\"pagingParam\":\"\",\"rows\":["
                + "{\"dynamicType\":\"music\",\"dynamicId\":\"m1\",\"musicInfo\":{\"songName\":\"晚风\",\"singer\":\"甲\",\"coverPath\":\"music/m1.png\"}},"
                + "{\"dynamicType\":\"music\",\"dynamicId\":\"m2\",\"musicInfo\":{\"songName\":\"晨光\",\"singer\":\"乙\"}}]}");
        // Only m1 has a cover, and that cover is served; m2 has none.
        servePictures("music/m1.png");
        Activity space = open(SchoolSpaceActivity2.class, host -> AppNavigator.go2AccountSpace(host, "u9"));
        waitFor(() -> count("fenvino_service_space_dynamicList") > 0);
        // With no interplay info in the answer, the follow button shows its unfollowed text.
        assertEquals("关注", ((Button) space.findViewById(R.id.btnAttention)).getText().toString());
        assertTrue(inReach(withText(space.findViewById(R.id.tabIndicator), "音乐")));
        // Several pages can hold a view with this id, so lastView takes the newest one.
        RecyclerView list = lastView(space, R.id.recyclerView);
        assertTrue(inReach(list));
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // the first track's cover, served, spans its row under half the screen, with the name beside it
        View first = list.getLayoutManager().findViewByPosition(0);
        // Glide keeps its Request in the view tag under glide_custom_view_target_tag. A complete
        // request means the cover is loaded, so its size is final.
        waitFor(() -> first.findViewById(R.id.iv_cover).getTag(R.id.glide_custom_view_target_tag) instanceof Request
                && ((Request) first.findViewById(R.id.iv_cover).getTag(R.id.glide_custom_view_target_tag)).isComplete());
        settle();
        int cover = first.findViewById(R.id.iv_cover).getHeight();
        assertEquals(first.getWidth(), first.findViewById(R.id.iv_cover).getWidth());
        // The cover is taller than zero but less than half the screen height.
        assertTrue(cover > 0 && cover < first.getRootView().getHeight() / 2 && inReach(first.findViewById(R.id.tv_song_name)));
        assertEquals("晨光", ((TextView) row(list, 1).findViewById(R.id.tv_song_name)).getText().toString());
    }

    @Test
    public void theActivityListTakesALikeAndEmptiesForAClassWithoutPosts() throws Exception {
        // The dynamic tab has one "activity" sub-tab with a single class, a1, which fills
        // recy_classfiy.
        answerOk("fenvino_service_space_getInfo", "{\"status\":\"0\",\"type\":\"user\",\"user\":{\"userInfo\":{\"userId\":\"u9\"},"
                + "\"tabList\":[{\"businessType\":\"0\",\"name\":\"动态\",\"sonList\":[{\"dynamicType\":\"activity\",\"name\":\"活动\","
                + "\"sonList\":[{\"dynamicType\":\"a1\",\"name\":\"甲\"}]}]}]}}");
        // The single row starts with likeNum "3".
        answerOk("fenvino_service_space_dynamicList", "{\"pagingParam\":\"1\",\"rows\":[{\"dynamicType\":\"activity\",\"dynamicId\":\"d1\",\"interplay\":{\"likeNum\":\"3\"}}]}");
        Activity space = open(SchoolSpaceActivity2.class, host -> AppNavigator.go2AccountSpace(host, "u9"));
        // the activity list's request can go out before its page's view is made
        waitFor(() -> count("fenvino_service_space_dynamicList") > 0 && space.findViewById(R.id.recyclerView) != null);
        // rows is the adapter's data list, and the waits below read it live.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) lastView(space, R.id.recyclerView)).getAdapter()).getData();
        waitFor(() -> rows.size() == 1);
        // a like given on the detail screen reaches the row
        SpaceEvent like = new SpaceEvent();
        like.setDynamicId("d1");
        like.setType(1);
        // A type-1 event for d1 on the bus should take the row's likeNum from 3 to 4.
        RxBus.getDefault().post(new ActionPayload("ACTION_LIKE_SPACE_FORM_DETAIL", like));
        waitFor(() -> "4".equals(((SpaceEntity.SpaceBean) rows.get(0)).getInterplay().getLikeNum()));
        // a class the server has no posts for leaves the list empty
        answerOk("fenvino_service_space_dynamicList", "{\"pagingParam\":\"\",\"rows\":[]}");
        // The first class is a1, so its request must carry searchType a1.
        clickRow(space.findViewById(R.id.recy_classfiy), 0);
        waitFor(() -> lastSent("fenvino_service_space_dynamicList").contains("\"searchType\":\"a1\""));
        waitFor(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) lastView(space, R.id.recyclerView)).getAdapter()).getData().isEmpty());
    }

    @Test
    public void aCollectionTitleAfterATypeWithoutAPageOpensItsOwnPage() throws Exception {
        // The collection tab has three titles: topic, image and allMusic, with image second.
        answerOk("fenvino_service_space_getInfo", "{\"status\":\"0\",\"type\":\"user\",\"user\":{\"userInfo\":{\"userId\":\"u9\"},"
                + "\"tabList\":[{\"businessType\":\"1\",\"name\":\"收藏\",\"sonList\":[{\"dynamicType\":\"topic\",\"name\":\"话题\"},"
                + "{\"dynamicType\":\"image\",\"name\":\"图片\"},{\"dynamicType\":\"allMusic\",\"name\":\"音乐\"}]}]}}");
        answerOk("fenvino_service_space_dynamicList", "{\"pagingParam\":\"\",\"rows\":[]}");
        Activity space = open(SchoolSpaceActivity2.class, host -> AppNavigator.go2AccountSpace(host, "u9"));
        waitFor(() -> withText(space.getWindow().getDecorView(), "图片") != null);
        withText(space.getWindow().getDecorView(), "图片").performClick();
        settle();
        ViewPager pager = lastView(space, R.id.viewPager);
        // The pager's current page must be the image collection page, not the page of the title
        // before it.
        assertEquals(AccountCollectionImageFragment.class,
                ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass());
    }

    /** A space tab added hidden before its host resumes, as show/hide navigation adds it, loads its list once shown. */
    @Test
    public void aTabAddedHiddenLoadsItsListWhenShown() throws Exception {
        // The host is only created, not started, so the fragment is added before the host resumes.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
        AccountNewsFragment tab = new AccountNewsFragment();
        Bundle args = new Bundle();
        args.putString("userId", "u9");
        tab.setArguments(args);
        // commitNow adds the tab and hides it at once, inside the same transaction.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        host.start().resume();
        host.get().getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        // Showing the tab must send its list request exactly once; the type here is space_dynamic,
        // not space_dynamicList.
        waitFor(() -> count("fenvino_service_space_dynamic") == 1);
    }

    /** On the user's own news tab, a finger on 更多 of a row at the bottom of the screen opens its delete pop wholly on the screen. */
    @Test
    public void theDeletePopOfARowAtTheBottomStaysOnTheScreen() throws Exception {
        // The viewer's id equals the userId argument, so the tab is the user's own.
        AppConfig.userId = "me-1";
        StringBuilder rows = new StringBuilder();
        // Eight rows, each with a 100x200 image, so the list is taller than the screen and can
        // scroll.
        for (int i = 1; i <= 8; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"dynamicId\":\"n").append(i).append("\",\"dynamicTitle\":\"新闻").append(i)
                    .append("\",\"imageInfo\":{\"imgWidth\":\"100\",\"imgHeight\":\"200\"}}");
        }
        answerOk("fenvino_service_space_dynamic", "{\"pagingParam\":\"\",\"rows\":[" + rows + "]}");
        // setup takes the host through its whole start, so the fragment added next runs straight
        // to resumed.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AccountNewsFragment tab = new AccountNewsFragment();
        Bundle args = new Bundle();
        args.putString("userId", "me-1");
        args.putString("businessType", "1");
        tab.setArguments(args);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = host.get().findViewById(R.id.recyclerView);
        // More than two rows must be laid out before scrolling starts.
        waitFor(() -> list.getChildCount() > 2);
        settle();
        View decor = host.get().getWindow().getDecorView();
        // the user scrolls until a row's 更多 sits at the bottom of the screen
        View bottom = null;
        int[] at = new int[2];
        // Scrolls in 8 px steps, at most 100 steps (800 px), until some row's 更多 has its bottom
        // inside the screen and within 30 px of the screen's bottom edge.
        for (int step = 0; step < 100 && bottom == null; step++) {
            list.scrollBy(0, 8);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View more = list.getChildAt(i).findViewById(R.id.iv_more);
                more.getLocationInWindow(at);
                if (inReach(more) && at[1] + more.getHeight() <= decor.getHeight() && at[1] + more.getHeight() > decor.getHeight() - 30) {
                    bottom = more;
                }
            }
        }
        tap(bottom);
        ViewGroup top = (ViewGroup) decor;
        // The AttachPopup is added to the decor view as its last child.
        waitFor(() -> top.getChildAt(top.getChildCount() - 1) instanceof com.fenvino.android.dialog.AttachPopup);
        settle();
        View pop = ((com.fenvino.android.dialog.AttachPopup) top.getChildAt(top.getChildCount() - 1)).getPopupContentView();
        // The pop's translation and height must keep it between the top and bottom of the decor
        // view.
        assertTrue(pop.getTranslationY() + " + " + pop.getHeight() + " in " + decor.getHeight(),
                pop.getTranslationY() >= 0 && pop.getTranslationY() + pop.getHeight() <= decor.getHeight());
    }
}
