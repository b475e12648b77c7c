package com.fenvino.android.ui.tab_bar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.guide.GuideManager;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.NewsListActivity;
import com.fenvino.app.amine.R;
import com.fenvino.livebroadcast.utils.LiveMessageFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.utils.SpUtils;

/**
 * The tab host as LoadingActivity opens it, against the gateway stand-in on the README's example
 * data: each tab shows what the stand-in gives it, and the start work runs.
 */
// instrumentedPackages: a sandbox of its own, so RetrofitClient loads after the gateway.* settings are set.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class TabBarActivityTest extends GatewayTestBase {

    private static void copy(String folder) throws Exception {
        Path example = new File("stubs/gateway/" + folder).toPath();
        try (Stream<Path> files = Files.walk(example)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(example.relativize(p).toString());
                if (!Files.isDirectory(to)) {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The example data, and what LoadingActivity stores for the visitor it registered. */
    @Before
    public void visitor() throws Exception {
        copy("example");
        me.fenvino.android.utils.env.config.envType = 0;
        SpUtils.getInstance().put("AGREE_PRIVACY", true);
        SpUtils.getInstance().put("userId", "visitor-10001");
        me.fenvino.android.utils.AppConfig.userId = "visitor-10001";
    }

    /** Like waitFor, with the main looper's clock running too (the start work posts delayed steps). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 250 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int times(View view, String text) {
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += times(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    private static View title(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = title(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Activity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class);
        return Robolectric.buildActivity(TabBarActivity.class, intent).setup().get();
    }

    private static View tab(Activity home, int index) {
        return ((ViewGroup) home.findViewById(R.id.bottomTab)).getChildAt(index);
    }

    @Test
    public void aVisitorSeesTheFeedTheDirectoryAndMeAndIsAskedToLogInForChats() throws Exception {
        Activity home = openHome();
        View content = home.findViewById(R.id.frameLayout);
        settle(() -> shows(content, "Example news") && shows(content, "视频"));
        assertTrue(shows(home.getWindow().getDecorView(), "发现"));
        // a first-time user is shown the guide over the activity card
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        settle(() -> shows(content, "Example activity")
                && "MaskView".equals(decor.getChildAt(decor.getChildCount() - 1).getClass().getSimpleName()));
        // its first step points at all activities; a tap opens the second, over the first card
        title(decor.getChildAt(decor.getChildCount() - 1), "点这里查看全部活动").performClick();
        settle(() -> shows(decor.getChildAt(decor.getChildCount() - 1), "点击活动卡片查看详情并报名"));
        assertTrue(shows(content, "没有更多了"));
        // the second channel: the video feed, with the topic row it inserts
        title(content, "视频").performClick();
        settle(() -> shows(content, "热门") && shows(content, "Example video"));
        View video = title(content, "Example video");
        while (!(video.getParent() instanceof RecyclerView)) {
            video = (View) video.getParent();
        }
        RecyclerView feed = (RecyclerView) video.getParent();
        feed.scrollToPosition(1);
        settle(() -> shows(content, "Example topic"));
        // a swipe that stops with the topic row picked (it has no cover), then one back past it
        for (int dy : new int[] {1000, -1000}) {
            feed.smoothScrollBy(0, dy);
            settle(() -> feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }

        tab(home, 3).performClick();
        settle(() -> shows(content, "Example University") && shows(content, "校园资讯"));
        RecyclerView directory = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("3")
                .getView().findViewById(R.id.recyclerView);
        clickRow(directory, 1);
        Intent newsList = shadowOf(home).getNextStartedActivity();
        View news = Robolectric.buildActivity(NewsListActivity.class, newsList).setup().get().getWindow().getDecorView();
        settle(() -> shows(news, "Example headline"));
        clickRow(directory, 0);
        settle(() -> shows(content, "Class 1"));
        // the school's class goes in above the directory's two applets, each shown once
        settle(() -> times(directory, "校园资讯") == 1 && times(directory, "校园通知") == 1);
        clickRow(directory, 1);
        settle(() -> shows(content, "Classmate"));

        tab(home, 4).performClick();
        settle(() -> shows(content, "登录/注册") && shows(content, "Lv1") && shows(content, "我的收藏"));

        tab(home, 1).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(MLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aVisitorScrollsTheMeTabToAnAppletAndATapOpensIt() throws Exception {
        answerOk("fenvino_service_pass_applet_mineList", "[{\"categoryId\":\"k1\",\"categoryTitle\":\"我的应用\",\"appletList\":"
                + "[{\"appletId\":\"a2\",\"title\":\"我的收藏\",\"type\":\"1\",\"url\":\"http://127.0.0.1/h5/fav\"}]}]");
        pastTheGuides(); // the home guide has its own test above
        Activity home = openHome();
        View content = home.findViewById(R.id.frameLayout);
        tap(tab(home, 4));
        settle(() -> shows(content, "我的收藏"));
        // the user scrolls to it, as far as the tab scrolls
        View applet = title(content, "我的收藏");
        applet.requestRectangleOnScreen(new android.graphics.Rect(0, 0, applet.getWidth(), applet.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inReach(applet));
        shadowOf(home).clearNextStartedActivities();
        tap(applet);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("http://127.0.0.1/h5/fav", web == null ? null : web.getStringExtra("url"));
    }

    @Test
    public void aLoggedInUserSeesTheChatListAndTheirProfile() throws Exception {
        answerOk("fenvino_service_account_getUserInfo",
                "{\"user-42\":{\"base\":{\"accountNickName\":\"Example User\"},\"inter\":{\"fansCount\":\"7\"}}}");
        SpUtils.getInstance().put("IS_LOGIN", true);
        SpUtils.getInstance().put("userId", "user-42");
        me.fenvino.android.utils.AppConfig.userId = "user-42";
        Activity home = openHome();
        View content = home.findViewById(R.id.frameLayout);
        settle(() -> shows(content, "Example news"));

        tab(home, 1).performClick();
        settle(() -> shows(content, "消息") && shows(content, "活动消息") && shows(content, "新增关注"));

        tab(home, 4).performClick();
        settle(() -> shows(content, "Example User") && shows(content, "7"));
        // the name the profile brings is the one the user's live chat messages carry
        assertEquals("Example User", LiveMessageFactory.createMessage("g1", "hi", null).getClientMessage().getSenderNickname());
    }

    @Test
    public void theStartWorkOffersTheUpdateAndChecksTheInviteCode() throws Exception {
        answerOk("fenvino_pass_else_upgrade_getLatestClientInfo", "{\"needUpgrade\":\"1\",\"upgradeInfo\":"
                + "{\"isForce\":\"0\",\"clientVersion\":\"6.6.0\",\"downUrl\":\"apk/app.apk\",\"onlineDesc\":\"6.6.0: faster start\"}}");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "#MY1234 join me"));
        int before = sent().length();
        openHome();

        settle(() -> {
            Dialog update = ShadowDialog.getLatestDialog();
            return update != null && update.isShowing() && shows(update.getWindow().getDecorView(), "6.6.0: faster start");
        });
        settle(() -> lastSent("fenvino_pass_interplay_invite_checkContent").contains("#MY1234")
                && sent().substring(before).contains("POST fenvino_pass_config_app_querySkin")
                && sent().substring(before).contains("POST fenvino_public_account_reportDeviceInfo"));
    }

    /** The qiyin_beta build: AppApplication.projectInfo turns its PROJECT_NAME into envType 1. */
    @Test
    public void theOtherFlavourShowsItsCampusHomeAndItsTabs() throws Exception {
        copy("example-qiyin_beta");
        answerOk("fenvino_pass_applet_mineMenuInfo", "[{\"title\":\"我的钱包\",\"url\":\"wallet\"},"
                + "{\"title\":\"意见反馈\",\"url\":\"feedback\"}]");
        me.fenvino.android.utils.env.config.envType = 1;
        try {
            Activity home = openHome();
            View content = home.findViewById(R.id.frameLayout);
            settle(() -> shows(content, "Example news") && shows(content, "Example headline"));

            tab(home, 4).performClick();
            settle(() -> shows(content, "游客10001"));
            assertEquals("游客10001", LiveMessageFactory.createMessage("g1", "hi", null).getClientMessage().getSenderNickname());
            // the menu rows show on the test screen (a row is laid out only where the list has room), under the avatar
            settle(() -> shows(content, "我的钱包") && shows(content, "意见反馈"));
            assertTrue(content.findViewById(R.id.headImage).getHeight() > 0);
        } finally {
            me.fenvino.android.utils.env.config.envType = 0;
        }
    }

    /** The qiyin_beta build's Me tab for a user with a certified occupation and no enterprise: after a return to the app its badge shows once. */
    @Test
    public void theOtherFlavoursMeTabShowsAnOccupationBadgeOnceAfterAReturn() throws Exception {
        copy("example-qiyin_beta");
        answerOk("fenvino_service_account_getUserInfo", "{\"visitor-10001\":{\"base\":{\"accountNickName\":\"游客10001\"},"
                + "\"occupation\":{\"isOccupationCert\":\"1\",\"occupationPrise\":[{\"occupationName\":\"高级教师\"}]}}}");
        me.fenvino.android.utils.env.config.envType = 1;
        try {
            org.robolectric.android.controller.ActivityController<TabBarActivity> home = Robolectric.buildActivity(TabBarActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
            View content = home.get().findViewById(R.id.frameLayout);
            tab(home.get(), 4).performClick();
            settle(() -> shows(content, "高级教师"));
            com.fenvino.android.ui.main.me.MeFragment me = (com.fenvino.android.ui.main.me.MeFragment)
                    home.get().getSupportFragmentManager().findFragmentByTag("4");
            int asked = count("fenvino_service_account_getUserInfo");
            home.pause().stop().restart().start().resume();
            settle(() -> count("fenvino_service_account_getUserInfo") > asked && !me.isMeDataRequest());
            assertEquals(1, times(content, "高级教师"));
        } finally {
            me.fenvino.android.utils.env.config.envType = 0;
        }
    }

    /** The qiyin_beta build's 发现 (TanMainFragment's feed, main_recyc_image_item_qy): a finger on a video row's cover plays it there. */
    @Test
    public void theOtherFlavoursFoundFeedPlaysTheVideoRowTapped() throws Exception {
        copy("example-qiyin_beta");
        me.fenvino.android.utils.env.config.envType = 1;
        // its own video id: the shared player, left in an earlier test's feed, plays v1, and the row of the playing id hides its cover
        Path feed = data.resolve("fenvino_service_app_resList.json");
        Files.write(feed, new String(Files.readAllBytes(feed), "UTF-8").replace("\"v1\"", "\"qv1\"").getBytes("UTF-8"));
        pastTheGuides(); // as GuideManager.init does for this build (envType is set here after the app's start)
        try {
            Activity home = openHome();
            View content = home.findViewById(R.id.frameLayout);
            tab(home, 1).performClick();
            settle(() -> shows(content, "Example video"));
            View row = title(content, "Example video");
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            ViewGroup video = row.findViewById(R.id.container_video);
            int before = sent().length();
            tap(row.findViewById(R.id.video_cover));
                settle(() -> video.findViewById(R.id.jzvdplayer) != null && playReported(before, "qv1"));
        } finally {
            me.fenvino.android.utils.env.config.envType = 0;
        }
    }

    /** Whether the start of this video's play was reported since the log had this length (the last video's end may come after it). */
    private static boolean playReported(int from, String id) {
        for (String line : sent().substring(from).split("\n")) {
            if (line.contains("POST fenvino_pass_interplay_play_add ") && line.contains("\"playType\":\"0\"") && line.contains("\\\"" + id + "\\\"")) {
                return true;
            }
        }
        return false;
    }

    private static String video(String id, String title) {
        return "{\"dynamicId\":\"" + id + "\",\"dynamicType\":\"video\",\"dynamicTitle\":\"" + title + "\",\"dynamicContent\":\"" + title
                + "\",\"videoInfo\":{\"coverUrl\":\"news/news1.png\",\"coverW\":\"720\",\"coverH\":\"1280\",\"url\":\"video/" + id + ".mp4\"}}";
    }

    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Swipes the feed up step by step, as a finger does, until the row of this title has its cover's centre in the feed's upper half. */
    private static View swipeTo(RecyclerView feed, String title) {
        for (int i = 0; i < 200; i++) {
            View row = title(feed, title) == null ? null : rowOf(title(feed, title));
            int[] cover = new int[2];
            int[] list = new int[2];
            feed.getLocationInWindow(list);
            if (row != null) {
                row.findViewById(R.id.video_cover).getLocationInWindow(cover);
                if (cover[1] + row.findViewById(R.id.video_cover).getHeight() / 2 <= list[1] + feed.getHeight() / 2) {
                    return row;
                }
            }
            feed.scrollBy(0, 20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(title);
    }

    /** The 视频 channel's feed: after A视频甲 has played, A视频乙, bound in the row view A视频甲 left, plays its own video. */
    @Test
    public void theNextVideoRowPlaysItsOwnVideoInTheRowViewThePlayedOneLeft() throws Exception {
        answerOk("fenvino_service_app_resList", "{\"pagingParam\":\"1\",\"dynamicList\":[" + video("a1", "A视频甲")
                + ",{\"dynamicId\":\"i1\",\"dynamicType\":\"image\",\"dynamicTitle\":\"A图片\",\"dynamicContent\":\"A图片\","
                + "\"imgList\":[{\"url\":\"news/news1.png\",\"imgW\":\"720\",\"imgH\":\"720\"}]}," + video("a2", "A视频乙") + "]}");
        pastTheGuides();
        Activity home = openHome();
        View content = home.findViewById(R.id.frameLayout);
        settle(() -> shows(content, "视频"));
        title(content, "视频").performClick();
        settle(() -> shows(content, "A视频甲"));
        RecyclerView feed = (RecyclerView) rowOf(title(content, "A视频甲")).getParent();
        // a row view that leaves goes straight to the pool, as it does once the feed's cache is full
        feed.setItemViewCacheSize(0);
        View first = swipeTo(feed, "A视频甲");
        tap(first.findViewById(R.id.video_cover));
        settle(() -> playReported(0, "a1"));
        View next = swipeTo(feed, "A视频乙");
        assertTrue(next == first);
        ViewGroup video = next.findViewById(R.id.container_video);
        tap(next.findViewById(R.id.video_cover));
        settle(() -> video.findViewById(R.id.jzvdplayer) != null
                && ((cn.jzvd.Jzvd) video.findViewById(R.id.jzvdplayer)).jzDataSource.getCurrentUrl().toString().contains("a2.mp4"));
    }

    @Test
    public void theVideoFeedsNewsColumnTitleOpensTheColumn() throws Exception {
        Path answer = data.resolve("fenvino_service_app_resList.json");
        Files.writeString(answer, Files.readString(answer).replace("\"insertionType\": \"topic\"",
                "\"insertionType\": \"news\", \"insertionDesc\": \"Example column\", \"partId\": \"p1\""));
        pastTheGuides();
        Activity home = openHome();
        View content = home.findViewById(R.id.frameLayout);
        settle(() -> shows(content, "视频"));
        title(content, "视频").performClick();
        settle(() -> shows(content, "Example video"));
        View video = title(content, "Example video");
        while (!(video.getParent() instanceof RecyclerView)) {
            video = (View) video.getParent();
        }
        RecyclerView feed = (RecyclerView) video.getParent();
        feed.scrollToPosition(1);
        settle(() -> shows(content, "Example column") && feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        View row = (View) title(content, "Example column").getParent();
        assertEquals(R.id.rl_title, row.getId());
        assertTrue(inReach(row));
        // the user scrolls the feed until the whole row shows below the channel tabs
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        tap(row);
        Intent column = shadowOf(home).getNextStartedActivity();
        assertEquals(com.fenvino.android.ui.main.music.MusicHomeActivity.class.getName(), column.getComponent().getClassName());
    }

    /** An unpublished post left from the last run: its progress float opens the publish list. */
    @Test
    public void theUploadFloatOpensThePublishList() throws Exception {
        com.fenvino.android.entity.FabuBean post = new com.fenvino.android.entity.FabuBean();
        post.setId("f1");
        post.setResType("video");
        com.fenvino.android.video.PublishStore.savePublish(post);
        com.fenvino.android.video.PublishStore.addAtApplication();
        // earlier tests' homes are still on the app's stack, where the float looks for its home
        for (Activity old; (old = AppBase.getAppManager().getActivity(TabBarActivity.class)) != null; ) {
            AppBase.getAppManager().removeActivity(old);
        }
        try {
            Activity home = openHome();
            settle(() -> com.lzf.easyfloat.EasyFloat.getFloatView("FLOATKEY") != null);
            View tapArea = com.lzf.easyfloat.EasyFloat.getFloatView("FLOATKEY").findViewById(R.id.content);
            settle(() -> inReach(tapArea));
            tap(tapArea);
            settle(() -> com.fenvino.android.utils.FabuBigDialogHolder.dialog.getDialog() != null
                    && com.fenvino.android.utils.FabuBigDialogHolder.dialog.getDialog().isShowing());
            RecyclerView list = com.fenvino.android.utils.FabuBigDialogHolder.dialog.getView().findViewById(R.id.recyclerView);
            settle(() -> list.getChildCount() > 0 && list.getHeight() > 0);
        } finally {
            com.lzf.easyfloat.EasyFloat.dismiss("FLOATKEY");
            com.fenvino.android.video.PublishStore.publishQueue.clear();
            com.fenvino.android.video.PublishStore.deletePublish(post);
        }
    }

    /** The recommendation shown on start: its 不再提示 row turns the pop off and shows its check. */
    @Test
    public void theStartRecommendationsNoTipRowTurnsItOff() throws Exception {
        answerOk("fenvino_service_pass_config_popupRecommend", "[{\"configId\":\"c1\",\"type\":\"image\",\"popupType\":\"1\"}]");
        try {
            Activity home = openHome();
            settle(() -> home.findViewById(R.id.rl_no_tip) != null);
            View noTip = lastView(home, R.id.rl_no_tip);
            settle(() -> inReach(noTip));
            tap(noTip);
            settle(() -> count("fenvino_pass_config_popupNoShow") == 1);
            assertTrue(lastSent("fenvino_pass_config_popupNoShow").contains("\"isShow\":\"0\""));
            assertTrue(lastView(home, R.id.iv_no_tip).isSelected());
        } finally {
            // the other tests start without it (the list the app keeps for the session too)
            Files.delete(data.resolve("fenvino_service_pass_config_popupRecommend.json"));
            com.fenvino.android.api2.LiveRecommendRepository.recommendList = null;
        }
    }

    /** What a test does on the campus home. */
    private interface OnHome {
        void run(Activity home) throws Exception;
    }

    /**
     * The qiyin_beta build's campus home (its channel of type qiyinFindV2) answered with these sections and opened for the
     * test; the build and the sections' answer are put back after it, as the other tests start without them.
     */
    private static void onTheCampusHome(String sections, OnHome test) throws Exception {
        answerOk("fenvino_channel_getChannelListByBusiness", "{\"defaultId\":\"q1\",\"channelList\":"
                + "[{\"channelId\":\"q1\",\"channelName\":\"校园\",\"channelType\":\"qiyinFindV2\",\"webUrl\":\"\"}]}");
        answerOk("fenvino_service_pass_applet_businessAppletList", sections);
        me.fenvino.android.utils.env.config.envType = 1;
        try {
            test.run(openHome());
        } finally {
            me.fenvino.android.utils.env.config.envType = 0;
            Files.delete(data.resolve("fenvino_service_pass_applet_businessAppletList.json"));
        }
    }

    /** The qiyin_beta build's campus home (channel type qiyinFindV2): a section's title row opens the section's channel. */
    @Test
    public void theCampusHomesMusicTitleOpensItsChannel() throws Exception {
        onTheCampusHome("[{\"categoryType\":\"music\",\"titleType\":\"0\","
                + "\"categoryTitle\":\"Example music\",\"appletData\":{\"jumpApplet\":{\"title\":\"音乐\"}}}]", home -> {
            View content = home.findViewById(R.id.frameLayout);
            settle(() -> shows(content, "Example music"));
            View row = (View) title(content, "Example music").getParent();
            assertEquals(R.id.cl_title, row.getId());
            settle(() -> inReach(row));
            tap(row);
            Intent channel = shadowOf(home).getNextStartedActivity();
            assertEquals(com.fenvino.android.ui.main.music.MusicHomeActivity.class.getName(), channel.getComponent().getClassName());
        });
    }

    /** The campus home's applets: a finger on an applet's name opens it as the code routes it (a web applet, its page). */
    @Test
    public void theCampusHomesAppletOpensByFinger() throws Exception {
        onTheCampusHome("[{\"categoryType\":\"applet\",\"titleType\":\"0\",\"appletData\":"
                + "{\"appletList\":[{\"appletId\":\"a1\",\"title\":\"课表\",\"type\":\"1\",\"url\":\"http://127.0.0.1/h5/course\"}]}}]", home -> {
            View content = home.findViewById(R.id.frameLayout);
            settle(() -> shows(content, "课表"));
            View name = title(content, "课表");
            settle(() -> inReach(name));
            tap(name);
            Intent web = shadowOf(home).getNextStartedActivity();
            assertEquals("http://127.0.0.1/h5/course", web == null ? null : web.getStringExtra("url"));
        });
    }

    /** The campus home's space section: a finger on its picture of a link that came without its action leaves the home standing. */
    @Test
    public void theCampusHomesSpaceLinkWithoutItsActionLeavesTheHomeStanding() throws Exception {
        onTheCampusHome("[{\"categoryType\":\"space\",\"titleType\":\"0\",\"categoryTitle\":\"空间\",\"appletData\":"
                + "{\"dataList\":[{\"site\":\"1\",\"actionType\":\"1\",\"title\":\"链接\",\"imagePath\":\"news/news1.png\"}]}}]", home -> {
            View content = home.findViewById(R.id.frameLayout);
            settle(() -> shows(content, "空间"));
            View cover = ((View) title(content, "空间").getParent()).findViewById(R.id.iv_cover);
            settle(() -> inReach(cover));
            tap(cover);
            assertNull(shadowOf(home).getNextStartedActivity());
            assertTrue(shows(content, "空间"));
        });
    }

    /** The found feed's activity card: its title row opens all activities. */
    @Test
    public void theFeedsActivityTitleOpensAllActivities() throws Exception {
        pastTheGuides();
        Activity home = openHome();
        View content = home.findViewById(R.id.frameLayout);
        settle(() -> shows(content, "Example activity") && shows(content, "活动"));
        View row = (View) title(content, "活动").getParent();
        assertEquals(R.id.rl_title, row.getId());
        settle(() -> inReach(row));
        tap(row);
        assertEquals(com.fenvino.android.ui.actions.TotalActivityListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the media host has served the picture whose path starts so (a sized name such as x_60x60.png included). */
    private static boolean served(String path) {
        return sent().matches("(?s).*GET \\S*" + path + "\\S* 200.*");
    }

    /** The 视频 channel's row with its poster's avatar served: the head keeps its size in the row and a finger on it opens the poster's space. */
    @Test
    public void theFeedRowsHeadWithItsAvatarServedOpensThePostersSpace() throws Exception {
        Path answer = data.resolve("fenvino_service_app_resList.json");
        Files.writeString(answer, Files.readString(answer).replace("\"headAvatar\": \"\"", "\"headAvatar\": \"head/u1.png\""));
        servePictures("head/u1.png");
        pastTheGuides();
        Activity home = openHome();
        View content = home.findViewById(R.id.frameLayout);
        settle(() -> shows(content, "视频"));
        title(content, "视频").performClick();
        settle(() -> shows(content, "Example video") && served("head/u1"));
        settle();
        View head = rowOf(title(content, "Example video")).findViewById(R.id.head);
        assertTrue(inReach(head) && head.getHeight() < 100);
        // the user scrolls the feed to it, under the video
        head.requestRectangleOnScreen(new android.graphics.Rect(0, 0, head.getWidth(), head.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
        Thread.sleep(550);
        tap(head);
        Intent space = shadowOf(home).getNextStartedActivity();
        assertEquals(com.fenvino.android.ui.main.space.SchoolSpaceActivity2.class.getName(), space.getComponent().getClassName());
        assertEquals("u1", space.getStringExtra("userId"));
    }

    private static String news(String id) {
        return "{\"dynamicId\":\"" + id + "\",\"dynamicTitle\":\"" + id + "\",\"browseNum\":\"3\",\"isTop\":\"0\","
                + "\"cover\":{\"url\":\"news/c.png\"},\"userInfo\":{\"accountNickName\":\"Example\",\"headAvatar\":\"head/u2.png\"}}";
    }

    /** The news list (as the directory's 校园资讯 opens it) with its covers and avatars served: the avatar and cover keep their size, two rows show and a finger on the second opens its detail. */
    @Test
    public void theNewsListsRowsKeepTheirSizeWithTheirPicturesServed() throws Exception {
        answerOk("fenvino_service_channel_newsChannelDynamicList", "{\"pagingParam\":\"\",\"rows\":[" + news("n1") + "," + news("n2") + "]}");
        servePictures("news/c.png", "head/u2.png");
        Activity screen = com.fenvino.android.testing.TestGateway.open(NewsListActivity.class,
                host -> com.fenvino.android.utils.AppNavigator.go2NewsList(host, "c1"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        settle(() -> list.getChildCount() > 0 && served("news/c") && served("head/u2"));
        settle();
        View second = list.getLayoutManager().findViewByPosition(1);
        assertTrue(second != null && inReach(second));
        assertInReach(list.getLayoutManager().findViewByPosition(0), R.id.iv_header, R.id.iv_cover);
        Thread.sleep(550);
        tap(second.findViewById(R.id.tv_title));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.fenvino.android.ui.detail.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n2", detail.getStringExtra("dynamicId"));
    }

    /** The found feed with its pictures served: the activity card's cover spans the card and fits on the screen, the news row fits with its avatar in reach, and a finger opens each. */
    @Test
    public void theFeedsActivityAndNewsRowsKeepTheirSizeWithTheirPictures() throws Exception {
        Path answer = data.resolve("fenvino_service_page_queryHomePage.json");
        Files.writeString(answer, Files.readString(answer).replace("\"headAvatar\": \"\"", "\"headAvatar\": \"head/h1.png\"")
                .replace("\"labelName\"", "\"officialIcon\": \"head/h1.png\", \"labelName\""));
        servePictures("head/h1.png"); // the covers are the example's news/news1.png
        pastTheGuides();
        Activity home = openHome();
        View content = home.findViewById(R.id.frameLayout);
        settle(() -> shows(content, "Example activity") && shows(content, "Example news"));
        View activity = rowOf(title(content, "Example activity"));
        View news = rowOf(title(content, "Example news"));
        // the pictures are fetched (the covers as 300x300, the avatar as 60x60), then shown
        settle(() -> sent().contains("GET /files/news/news1_300x300.png 200") && sent().contains("GET /files/head/h1_60x60.png 200"));
        settle();
        View cover = activity.findViewById(R.id.iv_cover);
        assertWhollyShown(content, cover);
        assertEquals(activity.getWidth(), cover.getWidth());
        tap(cover);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("act1", detail.getStringExtra("dynamicId"));
        assertWhollyShown(content, news);
        assertTrue(inReach(news.findViewById(R.id.iv_header)));
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(news);
        detail = shadowOf(home).getNextStartedActivity();
        assertEquals(com.fenvino.android.ui.detail.NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1", detail.getStringExtra("dynamicId"));
    }

    /** The campus home with its pictures served: the campus news title picture and the news row keep their size, and a finger opens the news. */
    @Test
    public void theCampusHomesNewsRowKeepsItsSizeWithItsPictures() throws Exception {
        servePictures("campus/title.png", "campus/c1.png", "campus/h1.png");
        onTheCampusHome("[{\"categoryType\":\"campusNews\",\"titleType\":\"1\","
                + "\"categoryImg\":\"campus/title.png\",\"appletData\":{\"jumpApplet\":{\"title\":\"更多\"},\"newsList\":[{\"dynamicId\":\"cn1\","
                + "\"dynamicTitle\":\"Example campus news\",\"browseNum\":\"3\",\"cover\":{\"url\":\"campus/c1.png\"},"
                + "\"userInfo\":{\"accountNickName\":\"Writer\",\"headAvatar\":\"campus/h1.png\"}}]}}]", home -> {
            View content = home.findViewById(R.id.frameLayout);
            settle(() -> shows(content, "Example campus news"));
            View row = rowOf(title(content, "Example campus news"));
            View titleRow = ((View) row.getParent().getParent()).findViewById(R.id.cl_title);
            settle(() -> pictured(row.findViewById(R.id.iv_cover)) && pictured(titleRow.findViewById(R.id.iv_title)));
            assertTrue(titleRow.getHeight() + " px", inReach(titleRow) && titleRow.getHeight() < content.getHeight() / 4);
            assertWhollyShown(content, row);
            tap(row);
            Intent detail = shadowOf(home).getNextStartedActivity();
            assertEquals("cn1", detail.getStringExtra("dynamicId"));
        });
    }

    /**
     * The campus home with three sections, then a finger's pull at its top answered with the first two: the sections
     * show once each in page 1's order (the third, left out, stays where it was).
     */
    @Test
    public void aPullAtTheCampusHomesTopKeepsItsSectionsInOrder() throws Exception {
        String type = "fenvino_service_pass_applet_businessAppletList";
        String a = "{\"categoryType\":\"music\",\"titleType\":\"0\",\"categoryTitle\":\"甲\"}";
        String b = "{\"categoryType\":\"campusNews\",\"titleType\":\"0\",\"categoryTitle\":\"乙\"}";
        onTheCampusHome("[" + a + "," + b + ",{\"categoryType\":\"campusActivity\",\"titleType\":\"0\",\"categoryTitle\":\"丙\"}]", home -> {
            View content = home.findViewById(R.id.frameLayout);
            settle(() -> shows(content, "丙"));
            settle();
            View smart = title(content, "甲");
            while (!(smart instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)) {
                smart = (View) smart.getParent();
            }
            answerOk(type, "[" + a + "," + b + "]");
            int asked = count(type);
            drag(smart, -250);
            settle(() -> count(type) == asked + 1);
            settle();
            ViewGroup sections = smart.findViewById(R.id.container);
            StringBuilder order = new StringBuilder();
            for (int i = 0; i < sections.getChildCount(); i++) {
                for (String name : new String[] {"甲", "乙", "丙"}) {
                    order.append(times(sections.getChildAt(i), name) > 0 ? name : "");
                }
            }
            assertEquals("甲乙丙", order.toString());
        });
    }

    /** A finger's pull at the campus home's top that the gateway answers with its error page: the pull ends, the sections stay. */
    @Test
    public void aFailedPullAtTheCampusHomesTopEnds() throws Exception {
        String type = "fenvino_service_pass_applet_businessAppletList";
        onTheCampusHome("[{\"categoryType\":\"campusNews\",\"titleType\":\"0\",\"categoryTitle\":\"乙\"}]", home -> {
            View content = home.findViewById(R.id.frameLayout);
            settle(() -> shows(content, "乙"));
            settle();
            View smart = title(content, "乙");
            while (!(smart instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)) {
                smart = (View) smart.getParent();
            }
            answer(type, "<html><body>502 Bad Gateway</body></html>");
            int asked = count(type);
            drag(smart, -250);
            settle(() -> count(type) == asked + 1);
            settle(() -> !shows(content, "正在刷新..."));
            assertTrue(shows(content, "乙"));
        });
    }

    /** The qiyin_beta build's campus home on a service channel (AppletsFragment) whose applet list comes without data: it says so with the server's desc. */
    @Test
    public void aServiceChannelAnsweredWithoutAppletsShowsTheServersWord() throws Exception {
        answerOk("fenvino_channel_getChannelListByBusiness", "{\"defaultId\":\"s1\",\"channelList\":"
                + "[{\"channelId\":\"s1\",\"channelName\":\"服务\",\"channelType\":\"service\",\"webUrl\":\"\"}]}");
        answer("fenvino_pass_applet_businessAppletList", "{\"status\":\"0\",\"desc\":\"暂无服务\"}");
        me.fenvino.android.utils.env.config.envType = 1;
        try {
            View content = openHome().findViewById(R.id.frameLayout);
            settle(() -> shows(content, "暂无服务"));
        } finally {
            me.fenvino.android.utils.env.config.envType = 0;
            Files.delete(data.resolve("fenvino_pass_applet_businessAppletList.json"));
        }
    }

    /** A school opened in the directory just before the user leaves the home: its classes' request failing after the home is gone ends quietly. */
    @Test
    public void aDirectorysClassesFailingAfterTheHomeIsGoneEndQuietly() throws Exception {
        pastTheGuides();
        org.robolectric.android.controller.ActivityController<TabBarActivity> home = Robolectric.buildActivity(TabBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabBarActivity.class)).setup();
        View content = home.get().findViewById(R.id.frameLayout);
        tab(home.get(), 3).performClick();
        settle(() -> shows(content, "Example University") && shows(content, "校园资讯"));
        RecyclerView directory = home.get().getSupportFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.recyclerView);
        answer("fenvino_pass_school_selectOrgList", "<html>gateway down</html>");
        // the request goes out only once the home is gone, as a slow network would have it
        io.reactivex.schedulers.TestScheduler network = new io.reactivex.schedulers.TestScheduler();
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            int asked = count("fenvino_pass_school_selectOrgList");
            clickRow(directory, 0);
            home.pause().stop().destroy();
            network.triggerActions();
            assertEquals(asked + 1, count("fenvino_pass_school_selectOrgList"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** The image view shows a loaded picture (its placeholders are 24 px). */
    private static boolean pictured(View image) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) image).getDrawable();
        return d != null && d.getIntrinsicWidth() > 24;
    }

    /** Scrolls the row onto the screen as far as its list lets it, and checks that it lies wholly within the tab's content. */
    private static void assertWhollyShown(View content, View row) {
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        int[] in = new int[2];
        row.getLocationInWindow(at);
        content.getLocationInWindow(in);
        assertTrue(row.getHeight() + " px at " + at[1] + " in " + in[1] + ".." + (in[1] + content.getHeight()),
                at[1] >= in[1] && at[1] + row.getHeight() <= in[1] + content.getHeight());
    }

    /** A returning user, who has seen the first-run guides: their mask would take every tap. */
    private static void pastTheGuides() {
        GuideManager.homeGuideShown = GuideManager.detailGuideShown = GuideManager.channelGuideShown = true;
        // and in the preferences, which GuideManager.init reads on the Application's start thread, that may run later
        for (String guide : new String[] {"GUIDE_HOME", "GUIDE_DETAIL", "GUIDE_CHANNEL"}) {
            SpUtils.getInstance().put(guide, true);
        }
    }
}
