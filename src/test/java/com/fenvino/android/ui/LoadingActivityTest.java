package com.fenvino.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.app.amine.R;
import com.fenvino.videoid.activity.VidPlayListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

import cn.jzvd.Jzvd;
import com.fenvino.android.testing.GatewayTestBase;
import me.fenvino.android.utils.SpUtils;

/**
 * The app's start from its manifest on a first run: AppApplication, the launcher LoadingActivity
 * with its privacy dialog; agreeing registers a visitor through the gateway stand-in and opens
 * TabBarActivity. A videoChannel link opens the Vid feed on its video.
 */
// instrumentedPackages: a sandbox of its own, so RetrofitClient loads after the gateway.* settings are set.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class LoadingActivityTest extends GatewayTestBase {

    /**
     * Runs once before the first test, so every test starts from the example answers. An answer
     * file that a test overwrites under data stays that way for the following tests unless the
     * test writes it back.
     */
    @BeforeClass
    public static void example() throws Exception {
        copyExample();
    }

    // A first run: no stored agreement or user id (SpUtils and AppConfig outlive a test in the sandbox).
    @Before
    public void freshInstall() {
        SpUtils.getInstance().clear();
        // An empty userId together with a cleared SpUtils is the first-run state. Tests that need
        // a stored user set the field again after this.
        me.fenvino.android.utils.AppConfig.userId = "";
    }

    @Test
    public void firstRunAsksForPrivacyThenRegistersAVisitorAndOpensHome() throws Exception {
        // Checks the manifest wiring first: the sandbox application must be AppApplication, and
        // the package's launch intent must target LoadingActivity. The rest of the test then
        // starts the app the way a launcher would.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy.findViewById(R.id.webView));
        // Nothing may be started before the user agrees.
        assertEquals(null, shadowOf(loading).getNextStartedActivity());

        privacy.findViewById(R.id.btn_sure).performClick();
        // A one-element array lets the lambda keep the Intent it polled. getNextStartedActivity
        // removes the Intent from the queue, so a second call would return null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);

        assertEquals(TabBarActivity.class.getName(), next[0].getComponent().getClassName());
        // Agreeing stores AGREE_PRIVACY and the visitor id taken from the example answer to the
        // visitor request.
        assertTrue(SpUtils.getInstance().getBoolean("AGREE_PRIVACY"));
        assertEquals("visitor-10001", SpUtils.getInstance().getString("userId"));
        String sent = sent();
        assertTrue(sent, sent.contains("POST fenvino_server_gateway_rsa"));
        assertTrue(sent, sent.contains("POST fenvino_public_account_visitor"));
        // every request names the app and its version (AppApplication sets them)
        assertTrue(sent, sent.contains("\"appId\":\"com.fenvino.app.amine\"") && sent.contains("\"appVersion\":\"6.5.25\""));

        // Builds the home screen from the captured Intent, so the hand-off is checked through to a
        // laid-out bottomTab.
        Activity home = Robolectric.buildActivity(TabBarActivity.class, next[0]).setup().get();
        assertNotNull(home.findViewById(R.id.bottomTab));
    }

    @Test
    public void aRefusedKeyShowsTheServersWordsAndATapAsksAgain() throws Exception {
        // Makes the gateway_rsa request fail with a non-zero status and a desc. The screen is
        // expected to show that desc as its error text rather than a generic message.
        answer("fenvino_server_gateway_rsa", "{\"status\":\"1\",\"desc\":\"服务维护中\"}");
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        android.widget.TextView words = loading.findViewById(R.id.tv_state_layout_error);
        waitFor(() -> "服务维护中".contentEquals(words.getText()));
        assertTrue(inReach(words));
        // Both counts are taken before the retry, so the assertions below measure only what the
        // tap sends.
        int asked = count("fenvino_server_gateway_rsa"), visitors = count("fenvino_public_account_visitor");
        // Copies the example answer back over the refusal so the retry succeeds. This also returns
        // the data folder to the state that example left it in, for the later tests.
        Files.copy(new java.io.File("stubs/gateway/example/fenvino_server_gateway_rsa.json").toPath(),
                data.resolve("fenvino_server_gateway_rsa.json"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        tap(words);
        waitFor(() -> count("fenvino_public_account_visitor") > visitors);
        // One tap sends exactly one more gateway_rsa request, which is then followed by a new
        // visitor registration.
        assertEquals(asked + 1, count("fenvino_server_gateway_rsa"));
    }

    @Test
    public void aStoredUserWhoAgreesAtLastGoesHome() throws Exception {
        // A stored userId without AGREE_PRIVACY still gets the dialog, and nothing starts until
        // the user agrees.
        me.fenvino.android.utils.AppConfig.userId = "visitor-10001";
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(loading).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
        assertEquals(TabBarActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void anUnreadablePrivacyTextShowsRetryAndATapAsksAgain() throws Exception {
        java.nio.file.Path privacy = data.resolve("fenvino_else_agreement_getAgreementContent.json");
        // Keeps the example agreement bytes so they can be written back both for the retry and in
        // the finally block.
        byte[] text = Files.readAllBytes(privacy);
        // An HTML body that is not JSON makes the agreement text unreadable, so the screen should
        // show its retry state instead of the dialog.
        answer("fenvino_else_agreement_getAgreementContent", "<html>502 Bad Gateway</html>");
        try {
            Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            android.view.View state = loading.findViewById(R.id.tv_state_layout_error);
            waitFor(() -> inReach(state));
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

            // Restoring the answer before the tap lets the retry load the text and then show the
            // dialog.
            Files.write(privacy, text);
            tap(state);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Runs even when an assertion fails, so later tests in the class still read the real
            // agreement answer.
            Files.write(privacy, text);
        }
    }

    @Test
    public void cancellingThePrivacyDialogClosesTheApp() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();

        // Cancelling finishes LoadingActivity, starts nothing and stores no agreement.
        assertTrue(loading.isFinishing());
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
        assertTrue(!SpUtils.getInstance().getBoolean("AGREE_PRIVACY"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theVideoChannelLinkOpensTheVidFeedOnItsVideo() throws Exception {
        // Agreement and a user id are stored up front, so the link is followed without waiting on
        // the dialog.
        SpUtils.getInstance().put("AGREE_PRIVACY", true);
        me.fenvino.android.utils.AppConfig.userId = "visitor-10001";
        answerOk("fenvino_service_pass_dynamic_detail", "[{\"dynamicInfo\":{"
                + "\"dynamicId\":\"v1\",\"videoInfo\":{\"url\":\"v1.mp4\",\"coverUrl\":\"v1.png\"}}}]");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("amine://app/videoChannel?dynamicId=v1"));
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, link).setup().get();
        Intent[] next = new Intent[1];
        // Any activity started before the feed is consumed and skipped. The poll ends only on an
        // Intent for VidPlayListActivity.
        waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null
                && VidPlayListActivity.class.getName().equals(next[0].getComponent().getClassName()));

        Activity feed = Robolectric.buildActivity(VidPlayListActivity.class, next[0]).setup().get();
        RecyclerView pages = feed.findViewById(R.id.recyclerView);
        // Unchecked cast: the item type is confirmed only through getDynamicId below.
        BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?> videos = (BaseQuickAdapter<MainRecycDataEntity.DynamicInfoBean, ?>) pages.getAdapter();
        // Waits until the first page is bound and its rl_container holds a Jzvd player as its
        // first child, which shows the video itself was set up and not just the list.
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null && ((android.view.ViewGroup) pages
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container)).getChildAt(0) instanceof Jzvd);
        assertEquals("v1", videos.getData().get(0).getDynamicId());
    }
}
