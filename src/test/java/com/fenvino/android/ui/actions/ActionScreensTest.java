package com.fenvino.android.ui.actions;

import static com.fenvino.android.testing.TestGateway.log;
import static com.fenvino.android.testing.TestGateway.open;
import static com.fenvino.android.testing.TestGateway.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.detail.ActionDetailActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.qyhome.HomeNewCampusView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.google.gson.Gson;

import me.fenvino.android.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The action screens as the app opens them: the "activityFriend" applet's action list and the
 * friends of one action; the action detail (applet "activity" / go2ActionDetail), want-join and
 * sign-up; the create screen's 活动类型 picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ActionScreensTest extends GatewayTestBase {

    /**
     * Builds an applet entry the way the app reads it from JSON, with type 0 and the given url.
     * go2MyappletItem chooses the screen from that url: the tests expect activityFriend to open
     * ActionListActivity and myActivity to open ActionAboutMeActivity, and open asserts this.
     */
    private static MyAppletsEntity.Applets applet(String url) {
        return new Gson().fromJson("{\"type\":\"0\",\"url\":\"" + url + "\"}", MyAppletsEntity.Applets.class);
    }

    /**
     * Each list screen used here keeps its rows in a BaseQuickAdapter on a RecyclerView with id
     * recyclerView. The cast throws if a screen uses another adapter.
     */
    private static BaseQuickAdapter<?, ?> list(android.app.Activity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void theActionListListsTheGatewaysActionsAndOneOpensItsFriends() throws Exception {
        answer("fenvino_service_dynamic_queryActivityList", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"pagingParam\":\"2\",\"rows\":["
                + "{\"dynamicId\":\"a1\",\"title\":\"篮球赛\",\"tribeId\":\"t1\"},{\"dynamicId\":\"a2\",\"title\":\"读书会\",\"tribeId\":\"t2\"}]}}");
        // Two friends, only u1 with an avatar. The first row is therefore the one whose picture
        // gets served.
        answer("fenvino_service_dynamic_queryActivityUser", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"rows\":["
                + "{\"userId\":\"u1\",\"accountNickname\":\"小林\",\"headAvatar\":\"u1.png\"},{\"userId\":\"u2\",\"accountNickname\":\"小周\"}]}}");
        servePictures("u1.png");
        ActionListActivity actions = open(ActionListActivity.class, host -> AppNavigator.go2MyappletItem(host, applet("activityFriend")));
        // The rows come from the gateway answer, so the test waits until both are in the adapter.
        waitFor(() -> list(actions).getData().size() == 2);

        // A blank search is ignored: no search goes out.
        actions.search("  ");
        // Clicks position 1, so the friends screen must receive a2, the id of the second row, not
        // of the first.
        actions.onItemClick(list(actions), actions.findViewById(R.id.recyclerView), 1);
        Intent friends = shadowOf(actions).getNextStartedActivity();
        assertEquals("a2", friends.getStringExtra("dynamicId"));
        ActionFriendListActivity screen = Robolectric.buildActivity(ActionFriendListActivity.class, friends).setup().get();
        waitFor(() -> list(screen).getData().size() == 2);
        // with its picture served a friend's avatar keeps its place and a finger on it opens the friend's space
        com.fenvino.android.ui.weight.MylHeadImageView head = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_header);
        // Waits for the served picture to be in the head image, so the tap below hits the avatar
        // as it is finally laid out.
        waitFor(() -> served(head.getHeadImageView()));
        tap(head);
        assertEquals(com.fenvino.android.ui.main.space.SchoolSpaceActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The friends request must carry a2. The earlier blank search must not appear in the log
        // with its two spaces.
        String sent = log();
        assertTrue(sent, sent.contains("\"dynamicId\":\"a2\""));
        assertTrue(sent, !sent.contains("\"searchValue\":\"  \""));
    }

    @Test
    public void theDetailFillsWantJoinGoesToTheGatewayAndSignUpAsksALoggedOutUserToLogIn() throws Exception {
        // The detail answer gives category 0 and a start and end 3600000 ms apart, which is one
        // hour: 1700003600000 − 1700000000000.
        answer("fenvino_service_pass_dynamic_activityDetail", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"isWantojoin\":\"0\",\"isBoring\":\"0\","
                + "\"activityInfo\":{\"title\":\"篮球赛\",\"categoryType\":\"0\",\"startTime\":\"1700000000000\",\"endTime\":\"1700003600000\"},"
                + "\"userInfo\":{\"userId\":\"u1\",\"accountNickName\":\"小林\",\"orgName\":\"一中\"}}}");
        answer("fenvino_service_interplay_wantojoin_add", "{\"status\":\"0\"}");
        answer("fenvino_service_collection_add", "{\"status\":\"0\"}");
        // Logged out, so 报名 (ll_join) must lead to MLoginActivity instead of the sign-up form.
        SpUtils.getInstance().put("IS_LOGIN", false);
        ActionDetailActivity detail = open(ActionDetailActivity.class, host -> AppNavigator.go2ActionDetail(host, "a1"));
        TextView title = detail.findViewById(R.id.tv_title);
        // A filled title means the detail answer has arrived and been bound.
        waitFor(() -> "篮球赛".contentEquals(title.getText()));
        // the bottom bar and the title bar's share lie on the screen; the detail above them scrolls with its rows' height
        assertInReach(detail.getWindow().getDecorView(), R.id.btn_right);
        assertInReach(detail.findViewById(R.id.rl_bottom), R.id.iv_share, R.id.iv_dianzan, R.id.iv_collect, R.id.ll_want,
                R.id.ll_no_want, R.id.ll_join);
        // Each of these views must be laid out with a height. The failure message names the
        // resource that came out empty.
        for (int id : new int[]{R.id.iv_cover, R.id.tv_name, R.id.rb_hot, R.id.comment_recycle}) {
            assertTrue(detail.getResources().getResourceEntryName(id), detail.findViewById(id).getHeight() > 0);
        }
        detail.findViewById(R.id.iv_collect).performClick();
        // waitForRequest polls at most 250 times with a 20 ms sleep each, about five seconds, and
        // then fails with the whole log as its message.
        waitForRequest("POST fenvino_service_collection_add");

        detail.findViewById(R.id.ll_want).performClick();
        // Want-join must send wantojoinType 1, with the action id a1 as its resId.
        waitForRequest("\"wantojoinType\":\"1\"");
        assertTrue(log().contains("\"resId\":\"a1\""));

        detail.findViewById(R.id.ll_join).performClick();
        assertEquals(MLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The detail as a campus activity card opens it, by finger: it asks its first comment page once, by 最热, and shows it. */
    @Test
    public void theDetailFromACampusCardShowsItsFirstCommentPage() throws Exception {
        answerOk("fenvino_service_comment_commentList", "[{\"commentInfo\":{\"commentId\":\"c1\",\"content\":\"好热闹\","
                + "\"createTime\":\"1700000000000\"},\"userInfo\":{\"userId\":\"u2\",\"accountNickname\":\"小周\"}}]");
        // Counted before the screen opens, so the assertion below proves there was exactly one
        // comment-list request, not a repeated first page.
        int before = count("fenvino_service_comment_commentList");
        // The host shows a campus view with the single activity a1. Idle lets the RecyclerView lay
        // out its first card before the tap, because without it getChildAt(0) would find no child.
        ActionDetailActivity detail = open(ActionDetailActivity.class, host -> {
            HomeNewCampusView campus = new HomeNewCampusView(host);
            host.setContentView(campus);
            campus.setData(new Gson().fromJson("{\"titleType\":\"0\",\"appletData\":{\"activityList\":"
                    + "[{\"activityId\":\"a1\",\"title\":\"篮球赛\"}]}}", HomeCategoryEntity.class));
            shadowOf(Looper.getMainLooper()).idle();
            tap(((RecyclerView) campus.findViewById(R.id.recyclerView_top)).getChildAt(0));
        });
        waitFor(() -> withText(detail.findViewById(R.id.comment_recycle), "好热闹") != null);
        // Settles after the comment is shown, so a request sent late would still be counted below.
        settle();
        assertEquals(before + 1, count("fenvino_service_comment_commentList"));
        String asked = lastSent("fenvino_service_comment_commentList");
        // The last comment request must ask for a1, sortType 0 (the order the doc comment calls
        // 最热) and page 1.
        assertTrue(asked, asked.contains("\"resId\":\"a1\"") && asked.contains("\"sortType\":\"0\"") && asked.contains("\"pageNum\":\"1\""));
    }

    @Test
    public void theCreateScreensTypePickerShowsTheChosenType() throws Exception {
        // Stores an editor page URL. The only thing checked later is that the web editor loads
        // exactly this URL.
        SpUtils.getInstance().put("ACTIVITY_EDIT_URL", "http://127.0.0.1:1/edit");
        // as the publish menu's action entry opens it
        CreateActionActivity create = Robolectric.buildActivity(CreateActionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateActionActivity.class)).setup().get();
        assertEquals("请输入活动标题", ((TextView) create.findViewById(R.id.et_name)).getHint().toString());
        // the form scrolls: the poster, the dates, each row (its title inside it) and 创建 are in reach
        for (int id : new int[]{R.id.iv_header, R.id.tv_start_date, R.id.tv_end_date, R.id.rl_address, R.id.rl_detail,
                R.id.rl_org, R.id.rl_invite, R.id.rl_tool, R.id.btn_create}) {
            assertTrue(inReach(create.findViewById(id)));
        }
        // The organiser row must contain its 主办方 title. pick(1) chooses the picker entry that must
        // then read 个人 in tv_org_value.
        assertNotNull(withText(create.findViewById(R.id.rl_org), "主办方"));
        create.findViewById(R.id.rl_org).performClick();
        pick(1);
        assertEquals("个人", ((TextView) create.findViewById(R.id.tv_org_value)).getText().toString());

        // 活动地址 opens the place screen, whose region row opens the region picker
        create.findViewById(R.id.rl_address).performClick();
        // Built from the Intent that the address row started, so this also checks that the row
        // opens this screen.
        CreateActionAddressActivity place = Robolectric.buildActivity(CreateActionAddressActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        View region = place.findViewById(R.id.rl_address);
        assertTrue(inReach(region) && inReach(place.findViewById(R.id.rb_live)));
        region.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the region row is clicked and the looper is idle, the last address view in the
        // place screen must be shown, which is the region picker.
        assertTrue(lastView(place, R.id.address).isShown());

        // 活动工具 opens the chosen labels, whose add row opens the label picker
        create.findViewById(R.id.rl_tool).performClick();
        CreateActionLableCheckedActivity labels = Robolectric.buildActivity(CreateActionLableCheckedActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        assertTrue(inReach(labels.findViewById(R.id.ll_add)));
        // Two categories with one label each. Whichever tab is open, its list should therefore
        // hold exactly one row.
        answerOk("fenvino_pass_dynamic_queryCategoryLabel", "[{\"categoryName\":\"类型\",\"labelInfo\":[{\"labelId\":\"l1\",\"labelName\":\"篮球\"}]},"
                + "{\"categoryName\":\"工具\",\"labelInfo\":[{\"labelId\":\"l2\",\"labelName\":\"话筒\"}]}]");
        labels.findViewById(R.id.ll_add).performClick();
        Intent pick = shadowOf(labels).getNextStartedActivity();
        assertEquals(CreateActionLableActivity.class.getName(), pick.getComponent().getClassName());
        // the picker's second tab by finger: its list takes the room under the tabs, and a finger on a row checks its label
        CreateActionLableActivity picker = Robolectric.buildActivity(CreateActionLableActivity.class, pick).setup().get();
        RecyclerView second = picker.findViewById(R.id.recyclerView2);
        tap(picker.findViewById(R.id.btn_label2));
        // Waits for the second list's single row with no layout pending, so the heights read below
        // are final.
        waitFor(() -> second.getChildCount() == 1 && !second.isLayoutRequested());
        // room is the window height below the tab button: root height minus the button's top in
        // the window minus its height. For example, with a 1920 px root and a 100 px button at 200
        // px, room is 1620 and the list needs more than 1458 px (integer 9/10).
        int[] tabs = new int[2];
        picker.findViewById(R.id.btn_label2).getLocationInWindow(tabs);
        int room = second.getRootView().getHeight() - tabs[1] - picker.findViewById(R.id.btn_label2).getHeight();
        assertTrue("list " + second.getHeight() + " of " + room + " px", second.getHeight() > room * 9 / 10);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils)
        tap(second.getChildAt(0));
        // The tap must have checked the first label in the adapter's data, not just changed how
        // the row looks.
        assertTrue(((ActionLabelEntity.ActionLabel) ((BaseQuickAdapter<?, ?>) second.getAdapter()).getItem(0)).getChecked());

        // with an editor page set, 活动详情 opens the web editor, which loads the page and shows its 保存
        create.findViewById(R.id.rl_detail).performClick();
        CreateActionDetailActivity2 editor = Robolectric.buildActivity(CreateActionDetailActivity2.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        // editorWebView is a static field of CreateActionActivity. The editor must attach that
        // same WebView under its container and have loaded the stored URL.
        assertTrue(inReach(editor.findViewById(R.id.tv_right)) && CreateActionActivity.editorWebView.getParent() == editor.findViewById(R.id.container));
        assertEquals("http://127.0.0.1:1/edit", shadowOf(CreateActionActivity.editorWebView).getLastLoadedUrl());
    }

    /** 我报名的活动 as its applet opens it: 最新 reloads by time; a row's 邀请参与 opens the invite screen. */
    @Test
    public void myActionsSortByTimeAndARowsInviteOpensTheInviteScreen() throws Exception {
        answer("fenvino_service_pass_dynamic_publishedActivity", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"rows\":["
                + "{\"dynamicId\":\"a1\",\"title\":\"篮球赛\",\"activityType\":\"1\",\"poster\":{\"path\":\"p.png\"}}]}}");
        ActionAboutMeActivity mine = open(ActionAboutMeActivity.class, host -> AppNavigator.go2MyappletItem(host, applet("myActivity")));
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        // The wait covers both the row and its invite button, because the button becomes reachable
        // only once the row is fully laid out.
        waitFor(() -> rows.getChildCount() == 1 && inReach(rows.getChildAt(0).findViewById(R.id.btn_tickets)));
        settle();
        View invite = rows.getChildAt(0).findViewById(R.id.btn_tickets);
        assertTrue(inReach(invite) && inReach(mine.findViewById(R.id.rb_time)));
        assertTrue("list " + rows.getHeight() + " px", rows.getHeight() > rows.getRootView().getHeight() / 2); // the sort row leaves the list the screen
        mine.findViewById(R.id.rb_time).performClick();
        // 最新 (rb_time) must trigger a reload with sortType 1.
        waitForRequest("\"sortType\":\"1\"");
        invite.performClick();
        // The invite button found before the reload still has to start CreateActionInviteActivity.
        assertEquals(CreateActionInviteActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sign-up as the detail's 报名 opens it: the form's 提交 sends it; an action with seats opens the seat map,
     * whose picked seat's strip and 确认选座 are in reach; the ticket then shows the user, its 进入 opens the group
     * chat and 查看票夹 the ticket's detail.
     */
    @Test
    public void aSignUpPicksASeatAndItsTicketOpensTheGroupChat() throws Exception {
        // categoryType 1 in the sign-up answer is what should send the user on to the seat map.
        answer("fenvino_service_dynamic_activity_signUp", "{\"status\":\"0\",\"data\":{\"categoryType\":\"1\"}}");
        // A single seat at grid row 1, column 1, whose trueSeat is row 3, column 5. The label
        // should show the true seat, while the commit should send the grid position.
        answer("fenvino_service_pass_dynamic_activitySeat", "{\"status\":\"0\",\"data\":{\"title\":\"篮球赛\",\"seats\":["
                + "{\"status\":\"1\",\"position\":{\"row\":\"1\",\"column\":\"1\"},\"trueSeat\":{\"row\":\"3\",\"column\":\"5\"}}]}}");
        answer("fenvino_pass_dynamic_activitySeatCommit", "{\"status\":\"0\"}");
        answer("fenvino_service_dynamic_activity_ticketInfo", "{\"status\":\"0\",\"data\":{\"tribeId\":\"t1\",\"categoryType\":\"1\","
                + "\"seatNum\":\"3排5座\",\"shareUrl\":\"http://127.0.0.1/t\",\"userInfo\":{\"accountNickName\":\"小林\"},"
                + "\"activityInfo\":{\"title\":\"篮球赛\",\"type\":\"0\",\"image\":{\"path\":\"p.png\"}}}}");
        // Logged in with a nickname, so the form can be submitted without being sent to the login
        // screen first.
        SpUtils.getInstance().put("IS_LOGIN", true);
        SpUtils.getInstance().put("NICKNAME", "小林");
        Intent form = new Intent(RuntimeEnvironment.getApplication(), ActionSignUpActivity.class)
                .putExtra("dynamicId", "a1").putExtra("chatId", "t1");
        ActionSignUpActivity signUp = Robolectric.buildActivity(ActionSignUpActivity.class, form).setup().get();
        // All four school fields get the same text before 提交.
        int[] fields = {R.id.et_xuexiao, R.id.et_xueyuan, R.id.et_zhuanye, R.id.et_banji};
        for (int id : fields) {
            ((TextView) signUp.findViewById(id)).setText("一");
        }
        View commit = signUp.findViewById(R.id.btn_commit);
        assertTrue(inReach(commit));
        commit.performClick();
        // peekNextStartedActivity leaves the Intent queued, so the next step can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);

        SeatsActivity seats = Robolectric.buildActivity(SeatsActivity.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        View map = seats.findViewById(R.id.seat_view);
        waitFor(() -> "篮球赛".contentEquals(((TextView) seats.findViewById(R.id.tv_title)).getText()) && map.getHeight() > 0);
        settle();
        // An ACTION_UP at (1, 1) px with zero times and meta state. It lands on the only seat,
        // which the label check below confirms was picked.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        View seatCommit = seats.findViewById(R.id.btn_commit);
        settle();
        assertTrue(inReach(seats.findViewById(R.id.ll_seats)) && inReach(seatCommit));
        assertEquals("3排5座", ((TextView) seats.findViewById(R.id.tv_select_seat)).getText().toString());
        seatCommit.performClick();
        waitFor(() -> shadowOf(seats).peekNextStartedActivity() != null);
        // The seat commit sends the grid row 1, not the true row 3.
        assertTrue(log().contains("\"row\":\"1\""));

        ActionSignUpTicketActivity ticket = Robolectric.buildActivity(ActionSignUpTicketActivity.class,
                shadowOf(seats).getNextStartedActivity()).setup().get();
        waitFor(() -> "小林".contentEquals(((TextView) ticket.findViewById(R.id.tv_name)).getText()));
        settle();
        for (int id : new int[]{R.id.iv_header, R.id.btn_enter, R.id.btn_tickets}) {
            assertTrue(inReach(ticket.findViewById(id)));
        }
        ticket.findViewById(R.id.btn_enter).performClick();
        // Here both the answer's tribeId and the form's chatId are t1, so this check cannot tell
        // which one was used. The own-page test below separates the two.
        assertEquals("t1", shadowOf(ticket).getNextStartedActivity().getStringExtra("chatId"));
        ticket.findViewById(R.id.btn_tickets).performClick();
        // 查看票夹 must open the ticket detail with from set to 2.
        assertEquals("2", shadowOf(ticket).getNextStartedActivity().getStringExtra("from"));
    }

    /** The invite screen as a row's 邀请参与 opens it: a school's check box checks it, which enables 确认, and 确认 sends the invite. */
    @Test
    public void anInviteeIsCheckedByItsBoxAndConfirmSendsTheInvite() throws Exception {
        answer("fenvino_service_school_queryContact", "{\"status\":\"0\",\"data\":{\"schoolList\":["
                + "{\"orgId\":\"s1\",\"orgName\":\"一中\",\"orgType\":\"1\"},{\"orgId\":\"s2\",\"orgName\":\"二中\",\"orgType\":\"1\"}]}}");
        answer("fenvino_service_dynamic_activity_invite", "{\"status\":\"0\",\"desc\":\"success\"}");
        CreateActionInviteActivity invite = Robolectric.buildActivity(CreateActionInviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateActionInviteActivity.class).putExtra("dynamicId", "a1")).setup().get();
        RecyclerView rows = invite.findViewById(R.id.recyclerView);
        // Two schools, so two rows. Row 1 is s2, which the sent invite must name.
        waitFor(() -> rows.getChildCount() == 2);
        settle();
        ImageView check = rows.getChildAt(1).findViewById(R.id.iv_check);
        assertTrue(inReach(check));
        // Before the tap the box shows icon_circle_check. Afterwards it must show
        // icon_circle_checked.
        assertEquals(R.drawable.icon_circle_check, shadowOf(check.getDrawable()).getCreatedFromResId());
        tap(check);
        settle();
        // The view is looked up again after settling, so the check reads the row as it is now
        // rather than a view from before the tap.
        ImageView checked = rows.getChildAt(1).findViewById(R.id.iv_check);
        assertEquals(R.drawable.icon_circle_checked, shadowOf(checked.getDrawable()).getCreatedFromResId());
        View confirm = invite.findViewById(R.id.tv_right);
        // Checking a school must enable 确认 as well as keep it reachable.
        assertTrue(confirm.isEnabled() && inReach(confirm));
        tap(confirm);
        waitForRequest("POST fenvino_service_dynamic_activity_invite");
        // The invite must carry s2, the school whose box was tapped.
        assertTrue(log().contains("\"id\":\"s2\""));
    }

    /** A ticket whose answer names no group: 查看票夹 opens the ticket's own page, whose 进入 still opens the group chat the sign-up named. */
    @Test
    public void theTicketsOwnPageKeepsTheGroupChatOfTheSignUp() throws Exception {
        // No tribeId in this answer, so the only source of the chat id t1 is the chatId extra from
        // the sign-up.
        answer("fenvino_service_dynamic_activity_ticketInfo", "{\"status\":\"0\",\"data\":{\"categoryType\":\"1\","
                + "\"seatNum\":\"3排5座\",\"userInfo\":{\"accountNickName\":\"小林\"},"
                + "\"activityInfo\":{\"title\":\"篮球赛\",\"type\":\"0\",\"image\":{\"path\":\"p.png\"}}}}");
        SpUtils.getInstance().put("IS_LOGIN", true);
        ActionSignUpTicketActivity ticket = Robolectric.buildActivity(ActionSignUpTicketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionSignUpTicketActivity.class)
                        .putExtra("dynamicId", "a1").putExtra("chatId", "t1")).setup().get();
        waitFor(() -> "小林".contentEquals(((TextView) ticket.findViewById(R.id.tv_name)).getText()));
        ticket.findViewById(R.id.btn_tickets).performClick();
        // The own page is built only from the Intent that 查看票夹 started. The chat id therefore has
        // to travel inside that Intent.
        ActionSignUpTicketActivity own = Robolectric.buildActivity(ActionSignUpTicketActivity.class,
                shadowOf(ticket).getNextStartedActivity()).setup().get();
        waitFor(() -> "小林".contentEquals(((TextView) own.findViewById(R.id.tv_name)).getText()));
        own.findViewById(R.id.btn_enter).performClick();
        Intent chat = shadowOf(own).getNextStartedActivity();
        assertNotNull(chat);
        // The own page's 进入 must still start the chat with t1.
        assertEquals("t1", chat.getStringExtra("chatId"));
    }

    /** The sign-up form's 地址 is what 提交 sends as the address, not the 班级 typed above it. */
    @Test
    public void aSignUpSendsTheTypedAddress() throws Exception {
        // categoryType 0 here, unlike the seat test's 1.
        answer("fenvino_service_dynamic_activity_signUp", "{\"status\":\"0\",\"data\":{\"categoryType\":\"0\"}}");
        SpUtils.getInstance().put("NICKNAME", "小林");
        ActionSignUpActivity signUp = Robolectric.buildActivity(ActionSignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionSignUpActivity.class).putExtra("dynamicId", "a1")).setup().get();
        // Every field above the address holds 一. If 一 were sent as the address, that would show
        // the 班级 field had been sent in its place.
        for (int id : new int[]{R.id.et_xuexiao, R.id.et_xueyuan, R.id.et_zhuanye, R.id.et_banji}) {
            ((TextView) signUp.findViewById(id)).setText("一");
        }
        ((TextView) signUp.findViewById(R.id.et_address)).setText("人民路1号");
        signUp.findViewById(R.id.btn_commit).performClick();
        waitForRequest("POST fenvino_service_dynamic_activity_signUp");
        // The submitted request must carry exactly the text typed into et_address.
        assertTrue(log(), log().contains("\"address\":\"人民路1号\""));
    }
}
