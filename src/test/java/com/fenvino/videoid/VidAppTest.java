package com.fenvino.videoid;

import static com.fenvino.android.testing.TestGateway.open;
import static com.fenvino.android.testing.TestGateway.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.VideoNavigator;
import com.fenvino.app.amine.R;
import com.fenvino.videoid.activity.PersonalCenterActivity;
import com.fenvino.videoid.activity.PersonalInfoActivity;
import com.fenvino.videoid.activity.PersonalSpaceActivity;
import com.fenvino.videoid.activity.VidNickNameActivity;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.activity.VidInterplayActivity;
import com.fenvino.videoid.activity.VidTopicDetailActivity;
import com.fenvino.videoid.fragment.RecommendFragment;
import com.fenvino.videoid.interaction.RecommendVideoLoader;
import com.fenvino.videoid.support.PlaySourceConstants;
import com.fenvino.videoid.view.VidRichCollapsedTextLayout;
import com.google.gson.Gson;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.widget.textspanlib.model.TopicModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The vertical short-video app as VideoNavigator.go2VideoVid opens it: the feed, its profile and profile form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class VidAppTest extends GatewayTestBase {

    private static String video(String id) {
        return "{\"dynamicId\":\"" + id + "\",\"dynamicType\":\"1\",\"dynamicContent\":\"视频" + id + "\","
                + "\"videoInfo\":{\"url\":\"" + id + ".mp4\",\"coverUrl\":\"" + id + ".png\",\"coverW\":\"360\",\"coverH\":\"640\"},"
                + "\"userInfo\":{\"userId\":\"u1\",\"accountNickName\":\"小林\"}}";
    }

    private static boolean playerIn(RecyclerView pages, int position) {
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(position);
        if (page == null) {
            return false;
        }
        ViewGroup container = page.itemView.findViewById(R.id.rl_container);
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof Jzvd;
    }

    /** The 暂无… (nothing yet) texts a user sees under the view: shown, sized and on the screen. */
    private static int emptyTexts(View in) {
        int n = in instanceof TextView && ((TextView) in).getText().toString().startsWith("暂无") && in.isShown() && in.getGlobalVisibleRect(new Rect()) ? 1 : 0;
        for (int i = 0; in instanceof ViewGroup && i < ((ViewGroup) in).getChildCount(); i++) {
            n += emptyTexts(((ViewGroup) in).getChildAt(i));
        }
        return n;
    }

    /** Opens the feed on v1 and its comment pop by a finger on the page's comment row. */
    private static VidPlayListActivity commentPop() throws Exception {
        return commentPop(video("v1"));
    }

    /** Opens the feed on the given video and its comment pop by a finger on the page's comment row. */
    private static VidPlayListActivity commentPop(String video) throws Exception {
        answerOk("fenvino_service_video_recommend_resList", "[]");
        MainRecycDataEntity.DynamicInfoBean first = new Gson().fromJson(video, MainRecycDataEntity.DynamicInfoBean.class);
        VidPlayListActivity feed = open(VidPlayListActivity.class, host -> VideoNavigator.go2VideoVid(host, first));
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        waitFor(() -> playerIn(pages, 0));
        tap(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_pinglun));
        return feed;
    }

    /** Opens the user's own feed on v1 and v2, as their space does, and waits for the player on v1. */
    private static VidPlayListActivity ownFeed() throws Exception {
        RecommendVideoLoader.archivedVideos.clear();
        for (String id : new String[]{"v1", "v2"}) {
            RecommendVideoLoader.archivedVideos.add(new Gson().fromJson(video(id), MainRecycDataEntity.DynamicInfoBean.class));
        }
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), VidPlayListActivity.class)
                .putExtra("from", PlaySourceConstants.FROM_FEED).putExtra("isMineSpace", 1);
        VidPlayListActivity feed = Robolectric.buildActivity(VidPlayListActivity.class, mine).setup().get();
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        waitFor(() -> playerIn(pages, 0));
        return feed;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFeedStartsWithTheOpenedVideoAndPagesOnAndTheProfileShows() throws Exception {
        // The second recommended row has no video info: the feed shows it without a player.
        answer("fenvino_service_video_recommend_resList", "{\"status\":\"0\",\"desc\":\"success\",\"data\":["
                + video("v2") + ",{\"dynamicId\":\"v3\",\"dynamicType\":\"1\"}]}");
        answer("fenvino_pass_applet_businessApplet", "{\"status\":\"0\",\"desc\":\"success\",\"data\":["
                + "{\"appletId\":\"a1\",\"title\":\"我的视频\",\"url\":\"vidSpace\"},{\"appletId\":\"a2\",\"title\":\"我的关注\",\"url\":\"vidAttention\"}]}");
        AppConfig.userId = "u5";
        answer("fenvino_service_account_getUserInfo", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"u5\":"
                + "{\"base\":{\"accountNickName\":\"阿五\"},\"inter\":{\"fansCount\":\"12\"}}}}");
        MainRecycDataEntity.DynamicInfoBean first = new Gson().fromJson(video("v1"), MainRecycDataEntity.DynamicInfoBean.class);

        VidPlayListActivity feed = open(VidPlayListActivity.class, host -> VideoNavigator.go2VideoVid(host, first));
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?> videos = (BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?>) pages.getAdapter();
        waitFor(() -> videos.getData().size() == 3);
        assertEquals("v1", videos.getData().get(0).getDynamicId());
        assertEquals("v3", videos.getData().get(2).getDynamicId());
        // The shared player sits in the page on screen, and moves on with the page.
        waitFor(() -> playerIn(pages, 0));
        pages.smoothScrollBy(0, pages.getHeight());
        for (int i = 0; i < 100 && !playerIn(pages, 1); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(playerIn(pages, 1));
        // The page's 点赞, comment, 收藏 and share rows and the profile button lie on the screen; a finger's tap on 点赞 likes.
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        assertInReach(page, R.id.ll_dianzan, R.id.ll_pinglun, R.id.ll_shoucang, R.id.ll_share);
        assertInReach(feed.getWindow().getDecorView(), R.id.btn_personal);
        answer("fenvino_service_thumb_add", "{\"status\":\"0\"}");
        tap(page.findViewById(R.id.ll_dianzan));
        waitForRequest("POST fenvino_service_thumb_add");

        feed.findViewById(R.id.btn_personal).performClick();
        Intent profileIntent = shadowOf(feed).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profileIntent.getComponent().getClassName());
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class, profileIntent).setup().get();
        BaseQuickAdapter<MyAppletsEntity.Applets, ?> rows = (BaseQuickAdapter<MyAppletsEntity.Applets, ?>)
                ((RecyclerView) profile.findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> rows.getData().size() == 3 && "阿五".equals(rows.getData().get(0).getTitle()));
        assertEquals("我的关注", rows.getData().get(2).getTitle());
        assertInReach(profile.getWindow().getDecorView(), R.id.rl_publish);

        // The header row opens the space, whose header opens the profile form: its 头像 and 昵称 rows lie on the screen.
        profile.onItemClick(rows, profile.findViewById(R.id.recyclerView), 0);
        answerOk("fenvino_service_space_getInfo", "{\"user\":{\"userInfo\":{\"accountNickName\":\"阿五\"}}}");
        PersonalSpaceActivity space = Robolectric.buildActivity(PersonalSpaceActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        View header = space.findViewById(R.id.cl_header);
        waitFor(() -> inReach(header));
        tap(header);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(space).getNextStartedActivity()).setup().get();
        assertInReach(info.getWindow().getDecorView(), R.id.rl_header, R.id.rl_nike);
        info.findViewById(R.id.rl_nike).performClick();
        assertEquals(VidNickNameActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCommentPopListsItsCommentsAndATabAsksAgainWithItsSort() throws Exception {
        answerOk("fenvino_service_comment_commentList", "[{\"commentInfo\":{\"commentId\":\"c1\",\"content\":\"拍得好\","
                + "\"level\":\"1\",\"createTime\":\"1700000000000\"},\"userInfo\":{\"userId\":\"u9\",\"headAvatar\":\"u9.png\"}},"
                + "{\"commentInfo\":{\"commentId\":\"c2\",\"content\":\"同感\",\"level\":\"1\",\"createTime\":\"1700000000000\"}}]");
        servePictures("u9.png");

        // The comments' rows, in the pop's list above the entry bar, show the first's avatar once the picture is served; no 暂无 text over or above them.
        VidPlayListActivity feed = commentPop();
        View pop = lastView(feed, R.id.container), entry = pop.findViewById(R.id.et_comment_bottom);
        waitFor(() -> withText(pop, "拍得好") != null);
        View row = (View) withText(pop, "拍得好").getParent(), list = (View) row.getParent(), head = row.findViewById(R.id.iv_header);
        int[] at = new int[2], bar = new int[2];
        list.getLocationInWindow(at);
        entry.getLocationInWindow(bar);
        assertTrue(list.getHeight() > 0 && at[1] + list.getHeight() <= bar[1]);
        waitFor(() -> head.getWidth() > 0 && head.getHeight() > 0);
        assertEquals(0, emptyTexts(pop));
        assertInReach(pop, R.id.rb_time, R.id.rb_hot, R.id.et_comment_bottom);
        tap(lastView(feed, R.id.rb_time));
        waitFor(() -> lastSent("fenvino_service_comment_commentList").contains("\"sortType\":\"1\""));
    }

    @Test
    public void theCommentPopWithNoCommentsSaysSoOnceAndACommentSentByFingerShows() throws Exception {
        answerOk("fenvino_service_comment_commentList", "[]");
        answerOk("fenvino_service_comment_add", "{\"commentId\":\"c3\"}");
        SpUtils.getInstance().put("NICKNAME", "我");
        VidPlayListActivity feed = commentPop();
        View pop = lastView(feed, R.id.container);
        waitFor(() -> emptyTexts(pop) == 1);
        settle();
        assertEquals(1, emptyTexts(pop));

        tap(pop.findViewById(R.id.et_comment_bottom));
        ((EditText) lastView(feed, R.id.et_input)).setText("说得好");
        tap(lastView(feed, R.id.tv_send));
        waitFor(() -> withText(pop, "说得好") != null && inReach(withText(pop, "说得好")));
        assertEquals(0, emptyTexts(pop));
    }

    /** In the comment pop of a video whose user info is missing, a finger on 点赞 sends the like. */
    @Test
    public void aLikeInTheCommentPopOfAVideoWithNoUserInfoIsSent() throws Exception {
        answerOk("fenvino_service_comment_commentList", "[]");
        answer("fenvino_service_thumb_add", "{\"status\":\"0\"}");
        VidPlayListActivity feed = commentPop(video("v7").replace(",\"userInfo\":{\"userId\":\"u1\",\"accountNickName\":\"小林\"}", ",\"isLike\":\"0\""));
        tap(lastView(feed, R.id.iv_like));
        waitForRequest("POST fenvino_service_thumb_add");
    }

    /** A comment's replies pop, open with no reply waiting to be sent, sends no comment when a login comes back. */
    @Test
    public void aLoginBackOverARepliesPopWithNoReplyWaitingSendsNoComment() throws Exception {
        answerOk("fenvino_service_comment_commentList", "[{\"commentInfo\":{\"commentId\":\"c1\",\"content\":\"拍得好\","
                + "\"level\":\"1\",\"createTime\":\"1700000000000\"},\"userInfo\":{\"userId\":\"u9\"}}]");
        answerOk("fenvino_service_comment_replayList", "[]");
        VidPlayListActivity feed = commentPop();
        View pop = lastView(feed, R.id.container);
        waitFor(() -> withText(pop, "拍得好") != null);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        ((View) withText(pop, "拍得好").getParent()).performClick();
        waitForRequest("POST fenvino_service_comment_replayList");
        int sent = count("fenvino_service_comment_add");
        RxBus.getDefault().post(new ActionPayload("ACTION_COM_TWO_LOGIN_BACK", ""));
        settle();
        assertEquals(sent, count("fenvino_service_comment_add"));
    }

    /** Recreated, as a rotation recreates it, the feed opened on a space's videos holds one page list, of those videos, and asks for no recommendations. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRecreatedFeedHoldsOneListOfTheVideosItWasOpenedOn() throws Exception {
        RecommendVideoLoader.archivedVideos.clear();
        RecommendVideoLoader.archivedVideos.add(new Gson().fromJson(video("s1"), MainRecycDataEntity.DynamicInfoBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VidPlayListActivity.class)
                .putExtra("from", PlaySourceConstants.FROM_FEED).putExtra("position", 0);
        ActivityController<VidPlayListActivity> feed = Robolectric.buildActivity(VidPlayListActivity.class, intent).setup();
        int asked = count("fenvino_service_video_recommend_resList");
        feed.recreate();
        settle();
        assertEquals(1, feed.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RecommendFragment).count());
        RecyclerView pages = feed.get().findViewById(R.id.recyclerView);
        BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?> videos = (BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?>) pages.getAdapter();
        assertEquals(1, videos.getData().size());
        assertEquals("s1", videos.getData().get(0).getDynamicId());
        assertEquals(asked, count("fenvino_service_video_recommend_resList"));
    }

    /** The comment sheet shown over the feed, recreated as a rotation recreates it, closes instead of crashing the feed. */
    @Test
    public void aCommentSheetOverARecreatedFeedCloses() throws Exception {
        RecommendVideoLoader.archivedVideos.clear();
        MainRecycDataEntity.DynamicInfoBean s1 = new Gson().fromJson(video("s1"), MainRecycDataEntity.DynamicInfoBean.class);
        RecommendVideoLoader.archivedVideos.add(s1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VidPlayListActivity.class)
                .putExtra("from", PlaySourceConstants.FROM_FEED).putExtra("position", 0);
        ActivityController<VidPlayListActivity> feed = Robolectric.buildActivity(VidPlayListActivity.class, intent).setup();
        new com.fenvino.videoid.dialog.MylVideoCommentDialog2(s1).show(feed.get().getSupportFragmentManager(), "comments");
        settle();
        assertTrue(feed.get().getSupportFragmentManager().findFragmentByTag("comments") != null);
        feed.recreate();
        settle();
        assertTrue(feed.get().getSupportFragmentManager().findFragmentByTag("comments") == null);
    }

    /** The personal centre listens for no refresh: a finger's pull at its top shows the header and springs back by itself, asking nothing. */
    @Test
    public void aPullAtThePersonalCentresTopSpringsBackAskingNothing() throws Exception {
        answerOk("fenvino_pass_applet_businessApplet", "[{\"appletId\":\"a1\",\"title\":\"我的视频\",\"url\":\"vidSpace\"}]");
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        RecyclerView rows = profile.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        int asked = count("fenvino_pass_applet_businessApplet");
        drag(rows, -rows.getHeight() / 2);
        assertTrue(rows.getTranslationY() > 0);
        waitFor(() -> rows.getTranslationY() == 0);
        assertEquals(asked, count("fenvino_pass_applet_businessApplet"));
    }

    @Test
    public void aTappedTopicListsItsVideoAndImageRows() throws Exception {
        answerOk("fenvino_service_topic_getTopicDetail", "{\"headMap\":{\"topicInfo\":{\"topicId\":\"t1\",\"dynamicCount\":\"2\"}},\"dynamicList\":["
                + "{\"dynamicId\":\"d1\",\"dynamicType\":\"video\",\"likeNum\":\"3\",\"videoInfo\":{\"coverUrl\":\"d1.png\"}},"
                + "{\"dynamicId\":\"d2\",\"dynamicType\":\"image\",\"likeNum\":\"4\",\"imgList\":[{\"url\":\"d2.png\",\"imgW\":\"400\",\"imgH\":\"800\"}]}]}");
        servePictures("d1.png", "d2.png");
        TopicModel topic = new TopicModel();
        topic.setTopicId("t1");
        topic.setTopicName("毕业季");
        VidTopicDetailActivity screen = open(VidTopicDetailActivity.class, host -> new VidRichCollapsedTextLayout(host).onClick(null, topic));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        int first = adapter.getHeaderLayoutCount();
        assertEquals("3", ((TextView) row(rows, first).findViewById(R.id.tv_like)).getText().toString());
        assertEquals("4", ((TextView) row(rows, first + 1).findViewById(R.id.tv_like)).getText().toString());
        // With their covers served, the video row's and the tall picture's cover fill their column, each row shorter than the screen.
        waitFor(() -> sent().matches("(?s).*GET \\S*d1\\S* 200.*") && sent().matches("(?s).*GET \\S*d2\\S* 200.*"));
        rows.requestLayout();
        settle();
        for (int i = first; i <= first + 1; i++) {
            View shown = rows.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(shown.findViewById(R.id.iv_cover).getWidth() == shown.getWidth() && shown.getHeight() < screen.getWindow().getDecorView().getHeight());
        }
    }

    /** A video two places ahead without video info is not preloaded: the feed pages on to the next one. */
    @Test
    public void theFeedPagesOnWhenTheVideoTwoAheadHasNoVideoInfo() throws Exception {
        answerOk("fenvino_service_video_recommend_resList", "[" + video("v2") + "," + video("v3") + ",{\"dynamicId\":\"v4\",\"dynamicType\":\"1\"}]");
        MainRecycDataEntity.DynamicInfoBean first = new Gson().fromJson(video("v1"), MainRecycDataEntity.DynamicInfoBean.class);
        VidPlayListActivity feed = open(VidPlayListActivity.class, host -> VideoNavigator.go2VideoVid(host, first));
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        waitFor(() -> pages.getAdapter().getItemCount() >= 4 && playerIn(pages, 0));
        pages.smoothScrollBy(0, pages.getHeight());
        waitFor(() -> playerIn(pages, 1));
    }

    /** Deleting the first comment in its reply pop takes its row off the list under the pop's header; the other stays. */
    @Test
    public void aCommentDeletedInItsReplyPopLeavesTheList() throws Exception {
        answerOk("fenvino_service_comment_commentList", "[{\"isDelete\":\"1\",\"commentInfo\":{\"commentId\":\"c1\",\"content\":\"拍得好\","
                + "\"level\":\"1\",\"createTime\":\"1700000000000\"},\"userInfo\":{\"userId\":\"u9\"}},"
                + "{\"commentInfo\":{\"commentId\":\"c2\",\"content\":\"同感\",\"level\":\"1\",\"createTime\":\"1700000000000\"},\"userInfo\":{\"userId\":\"u8\"}}]");
        answerOk("fenvino_service_comment_replayList", "[]");
        answerOk("fenvino_service_comment_delete", null);
        VidPlayListActivity feed = commentPop();
        View pop = lastView(feed, R.id.container);
        waitFor(() -> withText(pop, "拍得好") != null);
        View row = (View) withText(pop, "拍得好").getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView replies = lastView(feed, R.id.recyclerView);
        waitFor(() -> replies.getChildCount() > 0);
        replies.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(lastView(feed, R.id.btn_delete));
        waitFor(() -> withText(list, "拍得好") == null);
        assertTrue(withText(list, "同感") != null);
    }

    /** A delete that the server confirms after the user paged on takes off the deleted video, not the one now shown. */
    @Test
    @SuppressWarnings("unchecked")
    public void aDeleteConfirmedAfterPagingOnTakesOffTheDeletedVideo() throws Exception {
        answerOk("fenvino_service_pass_dynamic_delete", null);
        VidPlayListActivity feed = ownFeed();
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?> videos = (BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?>) pages.getAdapter();
        // The delete of v1 is answered once the feed shows v2.
        List<Runnable> held = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        try {
            VideoIdManager.getInstance().mylVidDeleteMyRes("v1");
            pages.smoothScrollBy(0, pages.getHeight());
            waitFor(() -> playerIn(pages, 1));
        } finally {
            RxJavaPlugins.reset();
        }
        held.forEach(request -> new Thread(request).start());
        waitFor(() -> videos.getData().size() == 1);
        assertEquals("v2", videos.getData().get(0).getDynamicId());
    }

    /** The avatar on a row of likes opens the space of the user who liked, whose info is the row's own. */
    @Test
    public void aLikersAvatarOpensTheLikersSpace() throws Exception {
        answerOk("fenvino_service_thumb_thumbResInfoList", "{\"pagingParam\":\"1\",\"rows\":[{\"resId\":\"d1\",\"resType\":\"video\","
                + "\"thumbUserInfo\":{\"userId\":\"u7\",\"accountNickname\":\"小七\"}}]}");
        VidInterplayActivity screen = Robolectric.buildActivity(VidInterplayActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_header));
        Intent space = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("u7", space.getStringExtra("userId"));
    }

    /** On the user's own feed, 更多 → 删除 → 确定 deletes the video on screen and takes it off the feed. */
    @Test
    @SuppressWarnings("unchecked")
    public void aVideoDeletedFromTheMoreMenuOfTheOwnFeedLeavesIt() throws Exception {
        AppConfigManager.INSTANCE.configShare(new Gson().fromJson(
                "{\"menu\":[[{\"name\":\"删除\",\"action\":\"delete\",\"menuId\":\"m3\"}]]}", ShareMenuEntity.class), "share_detail_file_name");
        answerOk("fenvino_service_pass_dynamic_delete", null);
        AppConfig.userId = "u1";
        VidPlayListActivity feed = ownFeed();
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?> videos = (BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?>) pages.getAdapter();
        tap(feed.findViewById(R.id.btn_personal));
        ShareDialog share = (ShareDialog) feed.getSupportFragmentManager().findFragmentById(R.id.framelayout)
                .getChildFragmentManager().findFragmentByTag("share_dialog");
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(withText(share.requireView(), "删除"));
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        waitFor(() -> lastSent("fenvino_service_pass_dynamic_delete").contains("\"dynamicId\":\"v1\""));
        waitFor(() -> videos.getData().size() == 1);
        assertEquals("v2", videos.getData().get(0).getDynamicId());
    }
}
