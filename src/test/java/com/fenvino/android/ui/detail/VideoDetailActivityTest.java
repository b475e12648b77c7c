/*
 * Drives the video detail screen under Robolectric against canned gateway answers. The comment
 * list, comment add and collection add answers are set once for the class, while each test sets
 * the detail answer through detail(status, canView) and its own extra answers before opening the
 * screen through AppNavigator. Tests then wait on view state or on requests reaching the gateway,
 * since answers arrive asynchronously. Screens that the detail starts are not launched by
 * Robolectric, so their intents are read from the shadow activity and built by hand. Two tests
 * replace the RxJava io scheduler to control when requests run, and reset it in a finally block.
 */
package com.fenvino.android.ui.detail;

import static com.fenvino.android.testing.TestGateway.log;
import static com.fenvino.android.testing.TestGateway.open;
import static com.fenvino.android.testing.TestGateway.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.ForwardingActivity;
import com.fenvino.android.ui.search.LabelActivity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.google.gson.Gson;

import me.fenvino.android.utils.SpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Video detail opened as go2VideoDetail opens it: the detail fills, its comments are asked for and
 * listed, its labels show and a tap opens the label's feed, an over-long comment is refused and a
 * short one is sent and shown on top; a tapped comment pops its replies under it, with its likers'
 * avatars in a row and a 关注 that a finger reaches; a deleted item shows the deleted view. The
 * share sheet spans the screen with a group's entries side by side, its 转发 opens the forward
 * screen that forwards the video, its 屏蔽 shows the answer and closes its loading dialog, and its message bar shows
 * once a person is picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class VideoDetailActivityTest extends GatewayTestBase {

    /**
     * Runs once before all tests, so these three answers are shared. The list holds two comments,
     * c1 and c2, which is why the tests wait for a count of 2, and then 3 once c3 is added.
     */
    @BeforeClass
    public static void answers() throws Exception {
        answer("fenvino_service_comment_commentList", "{\"status\":\"0\",\"data\":["
                + comment("c1", "第一条") + "," + comment("c2", "第二条") + "]}");
        answer("fenvino_service_comment_add", "{\"status\":\"0\",\"data\":{\"commentId\":\"c3\"}}");
        answer("fenvino_service_collection_add", "{\"status\":\"0\"}");
    }

    /**
     * Builds one comment entry as the list answers carry it: a level 1 comment by user u9 whose
     * avatar is u9.png. For this reason the follow test expects followId u9, and the avatar test
     * waits for u9.png to be served.
     */
    private static String comment(String id, String content) {
        return "{\"commentInfo\":{\"commentId\":\"" + id + "\",\"content\":\"" + content + "\",\"level\":\"1\","
                + "\"createTime\":\"1700000000000\"},\"userInfo\":{\"userId\":\"u9\",\"accountNickname\":\"读者\",\"headAvatar\":\"u9.png\"}}";
    }

    /**
     * Sets the detail answer for video v1 by 小林, with two labels: l1 晚会 and l2 操场. The status goes
     * into dynamicInfo and canView sits at the top level. As the tests below use them, detail("0",
     * "0") gives a viewable live item, detail("1", "0") the deleted view and detail("0", "1") the
     * no-permission notice.
     */
    private static void detail(String status, String canView) throws Exception {
        answer("fenvino_service_pass_dynamic_detail", "{\"status\":\"0\",\"canView\":\"" + canView + "\",\"data\":[{\"dynamicInfo\":"
                + "{\"status\":\"" + status + "\",\"message\":\"内容已删除\",\"dynamicId\":\"v1\",\"dynamicType\":\"1\","
                + "\"dynamicContent\":\"操场上的晚会\",\"commentNum\":\"2\",\"likeNum\":\"5\",\"isReveal\":\"0\","
                + "\"dynamicLabelInfoList\":[{\"labelId\":\"l1\",\"labelName\":\"晚会\"},{\"labelId\":\"l2\",\"labelName\":\"操场\"}],"
                + "\"userInfo\":{\"userId\":\"u1\",\"accountNickName\":\"小林\",\"orgName\":\"一中\"},"
                + "\"videoInfo\":{\"url\":\"v1.mp4\",\"coverUrl\":\"v1.png\",\"coverW\":\"640\",\"coverH\":\"360\"}}}]}");
    }

    /**
     * Covers one flow in order, since later steps rely on the screen state that earlier ones
     * leave: the filled detail, collect, the label tap and its feed, then the refused comment and
     * the accepted one.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void detailFillsItsCommentsListAndAnAddedCommentShowsOnTop() throws Exception {
        detail("0", "0");
        SpUtils.getInstance().put("NICKNAME", "我");
        VideoDetailActivity screen = open(VideoDetailActivity.class, host -> AppNavigator.go2VideoDetail(host, "v1"));
        TextView name = screen.findViewById(R.id.tv_name);
        BaseQuickAdapter<CommentsEntity, ?> comments =
                (BaseQuickAdapter<CommentsEntity, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        // Both conditions are awaited together. The name comes from the detail answer and the two
        // rows from the separate comment list answer, and either may land first.
        waitFor(() -> "小林".contentEquals(name.getText()) && comments.getData().size() == 2);
        assertEquals("全部评论 (2)", ((TextView) screen.findViewById(R.id.tv_comment_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_bottom).getVisibility());
        // the bottom bar and the back button lie on the screen, below the player and the scrolling detail
        assertInReach(screen.getWindow().getDecorView(), R.id.btnBack);
        assertInReach(screen.findViewById(R.id.rl_bottom), R.id.et_comment_bottom, R.id.iv_like, R.id.iv_comment, R.id.iv_share,
                R.id.iv_dianzan, R.id.iv_shoucan);
        screen.findViewById(R.id.iv_shoucan).performClick();
        waitForRequest("POST fenvino_service_collection_add");
        RecyclerView labels = screen.findViewById(R.id.labelList);
        // The label list is measured and laid out by hand at exactly 1080 by 400 px so that it has
        // child views to count and tap. With two labels in the answer, two children are expected.
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        labels.layout(0, 0, 1080, 400);
        assertEquals(2, labels.getChildCount());
        // Position 1 is the second label, l2 操场, so the started intent must carry id l2.
        View second = labels.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("操场", ((TextView) second.findViewById(R.id.txt)).getText().toString());
        second.performClick();
        // Robolectric records the started intent instead of launching the activity, and
        // getNextStartedActivity takes that intent off the record.
        Intent label = shadowOf(screen).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("l2", label.getStringExtra("id"));
        // the label feed's title row shows the label and closes the feed
        LabelActivity feed = Robolectric.buildActivity(LabelActivity.class, label).setup().get();
        View back = feed.findViewById(R.id.headl);
        assertTrue(inReach(back) && withText(back, "操场") != null);
        back.performClick();
        assertTrue(feed.isFinishing());

        screen.findViewById(R.id.et_comment_bottom).performClick();
        EditText input = screen.findViewById(R.id.et_input);
        // The text is 201 copies of 長 written as 长. This send must be refused, so the input stays
        // and the log later holds no run of 长长长.
        input.setText(new String(new char[201]).replace('\0', '长'));
        screen.findViewById(R.id.tv_send).performClick();
        assertNotNull(screen.findViewById(R.id.et_input));
        input.setText("说得好");
        screen.findViewById(R.id.tv_send).performClick();

        // Only the second, short text reaches the gateway. The list then grows from 2 to 3 with
        // the new comment at index 0, and the title count follows to 3.
        waitForRequest("POST fenvino_service_comment_add");
        waitFor(() -> comments.getData().size() == 3);
        assertEquals("说得好", comments.getData().get(0).getCommentInfo().getContent());
        String sent = log();
        assertFalse(sent, sent.contains("长长长"));
        assertEquals("全部评论 (3)", ((TextView) screen.findViewById(R.id.tv_comment_title)).getText().toString());
    }

    /** A label's feed with no items: a pull past its end asks nothing more. */
    @Test
    public void aPullPastTheEndOfAnEmptyLabelFeedAsksNothing() throws Exception {
        // An empty list answer means the feed has nothing to page. The count taken first lets the
        // test tell its own requests from earlier ones.
        answerOk("fenvino_service_label_labelDynamicList", "{\"list\":[]}");
        int before = count("fenvino_service_label_labelDynamicList");
        LabelActivity feed = Robolectric.buildActivity(LabelActivity.class, new Intent().putExtra("id", "l2")).setup().visible().get();
        // Opening the feed makes exactly one request. After the 300 px drag the count must still
        // be before + 1.
        waitFor(() -> count("fenvino_service_label_labelDynamicList") == before + 1);
        settle();
        drag(feed.findViewById(R.id.cyc), 300);
        settle();
        assertEquals(before + 1, count("fenvino_service_label_labelDynamicList"));
    }

    @Test
    public void aTappedCommentPopsItsRepliesUnderItsHeadRow() throws Exception {
        // The reply answer holds one reply, r1 同感, and the likers answer holds three users with
        // avatars h5, h6 and h7. All four pictures are served so that the avatar checks can wait
        // for them.
        answer("fenvino_service_comment_replayList", "{\"status\":\"0\",\"data\":[" + comment("r1", "同感") + "]}");
        answer("fenvino_service_thumb_userList", "{\"status\":\"0\",\"data\":[{\"userId\":\"u5\",\"headAvatar\":\"h5.png\"},"
                + "{\"userId\":\"u6\",\"headAvatar\":\"h6.png\"},{\"userId\":\"u7\",\"headAvatar\":\"h7.png\"}]}");
        servePictures("u9.png", "h5.png", "h6.png", "h7.png");
        detail("0", "0");
        VideoDetailActivity screen = open(VideoDetailActivity.class, host -> AppNavigator.go2VideoDetail(host, "v1"));
        RecyclerView comments = screen.findViewById(R.id.recyclerView);
        waitFor(() -> comments.getAdapter().getItemCount() >= 2);
        // Row 1 is the second comment, c2 第二条, which becomes the head row of the replies list.
        clickRow(comments, 1);

        // The replies list shares the recyclerView id with the comment list, so the last view with
        // that id is taken.
        RecyclerView replies = lastView(screen, R.id.recyclerView);
        // Two items are expected: the head row for c2 and the single reply r1.
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertNotNull(withText(row(replies, 1), "同感"));
        View head = row(replies, 0);
        assertEquals("第二条", ((TextView) head.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("关注", ((TextView) head.findViewById(R.id.btn_look)).getText().toString());
        int[] likers = {R.id.head1, R.id.head2, R.id.head3};
        // Each of head1, head2 and head3 must show a served picture, one for each liker in the
        // answer.
        waitFor(() -> java.util.Arrays.stream(likers).allMatch(id -> served(row(replies, 0).findViewById(id))));
        // the commenter's avatar, served, has its size in the head row and in the reply's
        waitFor(() -> sent().matches("(?s).*GET \\S*u9\\S* 200.*"));
        assertInReach(row(replies, 0), R.id.iv_header);
        assertInReach(row(replies, 1), R.id.iv_header);
        // laid out in the pop: the likers' served avatars are small squares in one row
        replies.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View shown = replies.findViewHolderForAdapterPosition(0).itemView;
        int[] first = new int[2], at = new int[2];
        shown.findViewById(R.id.head1).getLocationInWindow(first);
        for (int id : likers) {
            View liker = shown.findViewById(id);
            liker.getLocationInWindow(at);
            // Each liker avatar must be square, under 40 px high, and at the same window y as
            // head1, which puts all three in one row.
            assertTrue(liker.getWidth() + "x" + liker.getHeight() + " at " + at[1], liker.getWidth() == liker.getHeight() && liker.getHeight() < 40 && at[1] == first[1]);
        }
        // a finger's drag on the list shows 关注, and a finger on it follows the commenter
        drag(replies, replies.getHeight() / 2);
        View follow = shown.findViewById(R.id.btn_look);
        int[] list = new int[2];
        replies.getLocationInWindow(list);
        follow.getLocationInWindow(at);
        // 关注 must be reachable and must lie wholly inside the list's vertical bounds, in window
        // coordinates, after the drag.
        assertTrue("关注 at " + at[1], inReach(follow) && at[1] >= list[1] && at[1] + follow.getHeight() <= list[1] + replies.getHeight());
        tap(follow);
        assertEquals("已关注", ((TextView) follow).getText().toString());
        // Following sends followId u9, the user id that every comment built by comment() carries.
        waitFor(() -> lastSent("fenvino_pass_relation_add").contains("\"followId\":\"u9\""));
    }

    @Test
    public void aDeletedItemShowsTheDeletedView() throws Exception {
        detail("1", "0");
        VideoDetailActivity screen = open(VideoDetailActivity.class, host -> AppNavigator.go2VideoDetail(host, "v1"));
        // The deleted view is found by its iv_delete id, and the author's avatar is then expected
        // to be invisible.
        waitFor(() -> screen.findViewById(R.id.iv_delete) != null);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_header).getVisibility());
    }

    @Test
    public void aVideoTheViewerMayNotSeeShowsTheNoticeInPlaceOfThePlayer() throws Exception {
        detail("0", "1");
        VideoDetailActivity screen = open(VideoDetailActivity.class, host -> AppNavigator.go2VideoDetail(host, "v1"));
        android.view.ViewGroup player = screen.findViewById(R.id.jz_video);
        // The player container must hold only one child: a TextView with the notice, in place of
        // the player.
        waitFor(() -> player.getChildCount() == 1 && player.getChildAt(0) instanceof TextView
                && "该视频暂无权限查看".contentEquals(((TextView) player.getChildAt(0)).getText()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFirstShareShowsTheGatewaysMenuAndReportAsksALoggedOutUserToLogIn() throws Exception {
        // The menu has two groups. Group 0 holds 转发; group 1 holds 举报, which needs no login, and
        // 删除, which does. Hence the two rows, and report at rows[1][0].
        answer("fenvino_pass_config_app_shareMenu", "{\"status\":\"0\",\"data\":{\"menu\":["
                + "[{\"name\":\"转发\",\"action\":\"forward\",\"login\":\"0\",\"menuId\":\"m1\"}],"
                + "[{\"name\":\"举报\",\"action\":\"report\",\"login\":\"0\",\"menuId\":\"m2\"},"
                + "{\"name\":\"删除\",\"action\":\"delete\",\"login\":\"1\",\"menuId\":\"m3\"}]]}}");
        detail("0", "0");
        // The user is logged out, so the report tap is expected to send the user to the login
        // screen.
        SpUtils.getInstance().put("IS_LOGIN", false);
        VideoDetailActivity screen = open(VideoDetailActivity.class, host -> AppNavigator.go2VideoDetail(host, "v1"));
        TextView name = screen.findViewById(R.id.tv_name);
        waitFor(() -> "小林".contentEquals(name.getText()));

        // the share icon (a placeholder, the dialog's way in) has a size before it is tapped
        View shareIcon = screen.findViewById(R.id.iv_share);
        assertTrue(shareIcon.isShown() && shareIcon.getWidth() > 0 && shareIcon.getHeight() > 0);
        shareIcon.performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        ShareDialog share = (ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("share_dialog");
        BaseQuickAdapter<List<ShareMenuEntity.ShareItem>, ?> rows = (BaseQuickAdapter<List<ShareMenuEntity.ShareItem>, ?>)
                ((RecyclerView) share.requireView().findViewById(R.id.share_info)).getAdapter();
        waitFor(() -> rows.getData().size() == 2);
        ShareMenuEntity.ShareItem report = rows.getData().get(1).get(0);
        assertEquals("举报", report.getName());
        // Full width at the bottom, as the dialog sets its window; a group's items side by side.
        shadowOf(Looper.getMainLooper()).idle();
        // This is compared after the looper has been drained, so the dialog window has been laid
        // out. Its decor width must equal the display width.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, share.getDialog().getWindow().getDecorView().getWidth());
        RecyclerView group = ((RecyclerView) share.requireView().findViewById(R.id.share_info))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler);
        assertEquals(2, group.getChildCount());
        // Group 1 has two entries. The first must end at or before the start of the second, and
        // the second must end within the group's width.
        assertTrue(group.getChildAt(0).getRight() <= group.getChildAt(1).getLeft() && group.getChildAt(1).getRight() <= group.getWidth());

        // The dialog's click handler is called directly with the report entry instead of tapping
        // its view.
        share.onShareItemClick(report);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MLoginActivity.class.getName(), next.getComponent().getClassName());

        // logged in, 转发 opens the forward screen, which forwards this video
        SpUtils.getInstance().put("IS_LOGIN", true);
        // Group 0's only entry is 转发. With login now set, it starts the forward screen, whose
        // intent is built here so that its send can be checked for forwardDynamicId v1.
        share.onShareItemClick(rows.getData().get(0).get(0));
        ForwardingActivity forward = Robolectric.buildActivity(ForwardingActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) forward.findViewById(R.id.edit)).setText("好看");
        forward.findViewById(R.id.btnForward).performClick();
        waitFor(() -> lastSent("fenvino_service_pass_dynamic_forward").contains("\"forwardDynamicId\":\"v1\""));
    }

    @Test
    public void shieldInTheShareMenuShowsTheAnswerAndClosesTheLoadingDialog() throws Exception {
        // The share menu is set directly to one group with a single 屏蔽 entry, instead of coming
        // from a gateway answer.
        AppConfigManager.INSTANCE.configShare(new Gson().fromJson(
                "{\"menu\":[[{\"name\":\"屏蔽\",\"action\":\"shield\",\"menuId\":\"m5\"}]]}", ShareMenuEntity.class), "share_detail_file_name");
        answer("fenvino_service_pass_dynamic_shield", "{\"status\":\"0\",\"desc\":\"已屏蔽该内容\"}");
        detail("0", "0");
        SpUtils.getInstance().put("IS_LOGIN", true);
        VideoDetailActivity screen = open(VideoDetailActivity.class, host -> AppNavigator.go2VideoDetail(host, "v1"));
        waitFor(() -> "小林".contentEquals(((TextView) screen.findViewById(R.id.tv_name)).getText()));
        tap(screen.findViewById(R.id.iv_share));
        View sheet = ((ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("share_dialog")).requireView();
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        // The request goes out once the menu is gone, so its answer comes after the dismissal, as on a device.
        List<Runnable> held = new ArrayList<>();
        // Io work is queued in held instead of running, so the shield request stays pending while
        // the menu is dismissed.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        try {
            tap(withText(sheet, "屏蔽"));
            waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("share_dialog") == null);
        } finally {
            // The reset sits in finally so that the scheduler hook is undone even when the wait
            // fails.
            RxJavaPlugins.reset();
        }
        // The latest dialog is the loading one. It is still showing because its request has not
        // run yet.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Each queued io task runs on its own thread, so the answer arrives only after the
        // dismissal.
        held.forEach(request -> new Thread(request).start());
        waitFor(() -> lastSent("fenvino_service_pass_dynamic_shield").contains("\"dynamicId\":\"v1\""));
        // The answer's desc is shown as a toast, and the loading dialog must close along with it.
        waitFor(() -> ShadowToast.showedToast("已屏蔽该内容") && !loading.isShowing());
    }

    @Test
    public void aPersonPickedInTheShareDialogShowsTheMessageBar() throws Exception {
        // One menu entry, 私信, and one share person, 小王 with id p1, are set directly, so the
        // sheet's person row has one entry.
        AppConfigManager.INSTANCE.configShare(new Gson().fromJson(
                "{\"menu\":[[{\"name\":\"私信\",\"action\":\"message\",\"menuId\":\"m4\"}]]}", ShareMenuEntity.class), "share_detail_file_name");
        AppConfigManager.INSTANCE.configSharePerson(new Gson().fromJson(
                "{\"sharePersons\":[{\"name\":\"小王\",\"id\":\"p1\",\"type\":\"1\"}]}", SharePersonEntity.class), "share_person_name");
        detail("0", "0");
        SpUtils.getInstance().put("IS_LOGIN", true);
        VideoDetailActivity screen = open(VideoDetailActivity.class, host -> AppNavigator.go2VideoDetail(host, "v1"));
        screen.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((ShareDialog) screen.getSupportFragmentManager().findFragmentByTag("share_dialog")).requireView();
        // Before a person is picked, the message input is hidden.
        assertFalse(sheet.findViewById(R.id.et_send).isShown());
        settle(); // 小王 has no picture: what the image host gives for it loads meanwhile
        View person = ((RecyclerView) sheet.findViewById(R.id.share_person)).getChildAt(0);
        assertTrue(person.getHeight() + " px", inReach(person) && person.getHeight() < 120);
        clickRow(sheet.findViewById(R.id.share_person), 0);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rl_send).getVisibility());
        assertTrue(sheet.findViewById(R.id.et_send).isShown() && sheet.findViewById(R.id.btn_send).isShown());
        // Picking the person swaps the menu for the message bar: rl_send becomes visible with its
        // input and send button shown, and share_info is gone.
        assertEquals(View.GONE, sheet.findViewById(R.id.share_info).getVisibility());
    }
}
