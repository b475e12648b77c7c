/*
 * Runs the publish menus against gateway answers stubbed with answer, with login and other flags
 * stored in SpUtils beforehand. Each test registers the applet list before the menu is shown. The
 * tests then reach entries either by taps or by direct onItemClick calls, and wait on the fragment
 * manager, the dialog's views and the activity's queue of started intents.
 */
package com.fenvino.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.entity.MyAppletsEntity;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.actions.CreateActionActivity;
import com.fenvino.android.video.PreviewVideoActivity;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The publish menu as TabBarActivity's publish button shows it, logged in (ReleaseFragment, and
 * ReleaseFragmentQy in the other flavour): the gateway's publish applets give the entries (an
 * unknown one does nothing); picture opens the album, video the preview, action the create screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class ReleaseFragmentTest extends GatewayTestBase {

    /** Taps the tab bar's publish button by finger, as a user opens the menu, and waits for its entries. */
    private static Dialog showMenu(AppCompatActivity tabs) throws Exception {
        // The current "dialog" fragment, null or a menu from an earlier call, is kept so the wait
        // below spots the new one by identity.
        Object before = tabs.getSupportFragmentManager().findFragmentByTag("dialog");
        tap(tabs.findViewById(R.id.ivPublish));
        waitFor(() -> tabs.getSupportFragmentManager().findFragmentByTag("dialog") != before);
        ReleaseFragment menu = (ReleaseFragment) tabs.getSupportFragmentManager().findFragmentByTag("dialog");
        // The camera entry turning visible is taken as the sign that the gateway's entries have
        // been applied to the sheet.
        waitFor(() -> menu.getDialog() != null && menu.getDialog().findViewById(R.id.ll_camera).getVisibility() == View.VISIBLE);
        assertInReach(menu.getDialog().getWindow().getDecorView(), R.id.ll_image, R.id.ll_camera, R.id.ll_tribe, R.id.close);
        return menu.getDialog();
    }

    @Test
    public void thePublishButtonShowsTheGatewaysEntriesAndEachOpensItsScreen() throws Exception {
        // The fourth applet, musicPublish, is one this menu has no entry for.
        answer("fenvino_pass_applet_businessApplet", "{\"status\":\"0\",\"desc\":\"success\",\"data\":["
                + "{\"url\":\"videoPublish\",\"title\":\"视频\"},{\"url\":\"imagePublish\",\"title\":\"图片\"},"
                + "{\"url\":\"activityPublish\",\"title\":\"活动\"},{\"url\":\"musicPublish\",\"title\":\"音乐\"}]}");
        SpUtils.getInstance().put("IS_LOGIN", true);
        // Storage read and write are granted up front for the picture and video entries.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        copyExample();
        SpUtils.getInstance().put("AGREE_PRIVACY", true);
        SpUtils.getInstance().put("userId", "user-42");
        AppCompatActivity tabs = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        // The publish button's listener is attached after setup, so the test waits for it before
        // tapping.
        waitFor(() -> tabs.findViewById(R.id.ivPublish).hasOnClickListeners());

        Dialog sheet = showMenu(tabs);
        // Each entry is tapped on a freshly shown menu, so the sheet is reopened through showMenu
        // before the next entry.
        tap(sheet.findViewById(R.id.ll_tribe));
        waitFor(() -> started(tabs, CreateActionActivity.class));

        tap(showMenu(tabs).findViewById(R.id.ll_image));
        // Passing null asks started for an album screen, matched by "Album" in the class name.
        waitFor(() -> started(tabs, null));

        tap(showMenu(tabs).findViewById(R.id.ll_camera));
        waitFor(() -> started(tabs, PreviewVideoActivity.class));

        Dialog closing = showMenu(tabs);
        tap(closing.findViewById(R.id.close));
        // The close entry only has to dismiss the sheet.
        waitFor(() -> !closing.isShowing());
    }

    @Test
    public void aSchoolSpacesMenuKeepsTheTribeEntryHidden() throws Exception {
        // The gateway offers the same video, image and activity applets as above. The menu is then
        // shown directly with form 10 in its arguments, which must keep ll_tribe gone while image
        // and camera show.
        answer("fenvino_pass_applet_businessApplet", "{\"status\":\"0\",\"desc\":\"success\",\"data\":["
                + "{\"url\":\"videoPublish\",\"title\":\"视频\"},{\"url\":\"imagePublish\",\"title\":\"图片\"},"
                + "{\"url\":\"activityPublish\",\"title\":\"活动\"}]}");
        SpUtils.getInstance().put("IS_LOGIN", true);
        AppCompatActivity space = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as SchoolSpaceActivity2's publish button opens it
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("form", 10);
        ReleaseFragment menu = new ReleaseFragment();
        menu.setArguments(bundle);
        menu.show(space.getSupportFragmentManager(), "dialog");
        waitFor(() -> menu.getDialog() != null && menu.getDialog().findViewById(R.id.ll_camera).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, menu.getDialog().findViewById(R.id.ll_image).getVisibility());
        assertEquals(View.GONE, menu.getDialog().findViewById(R.id.ll_tribe).getVisibility());
    }

    /** Whether the activity has started the screen (an album screen for null), passing over the others it started. */
    private static boolean started(AppCompatActivity tabs, Class<?> screen) {
        // Drains the started-activity queue one intent at a time, so screens started before the
        // wanted one are consumed and skipped. An intent without a component counts as an empty
        // name and matches neither test.
        for (android.content.Intent i; (i = shadowOf(tabs).getNextStartedActivity()) != null; ) {
            String name = i.getComponent() == null ? "" : i.getComponent().getClassName();
            if (screen == null ? name.contains("Album") : name.equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theOtherFlavoursMenuListsTheGatewaysEntriesAndEachOpensItsScreen() throws Exception {
        // The replace on "title" gives each applet an icon path, applet/a.png, ahead of its title,
        // so all three rows share one icon that servePictures then offers.
        answer("fenvino_pass_applet_businessApplet", ("{\"status\":\"0\",\"desc\":\"success\",\"data\":["
                + "{\"type\":\"0\",\"url\":\"videoPublish\",\"title\":\"视频\"},{\"type\":\"0\",\"url\":\"tribePublish\",\"title\":\"活动\"},"
                + "{\"type\":\"0\",\"url\":\"musicPublish\",\"title\":\"音乐\"}]}").replace("\"title\"", "\"icon\":\"applet/a.png\",\"title\""));
        servePictures("applet/a.png");
        SpUtils.getInstance().put("IS_LOGIN", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity tabs = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The other flavour's menu is shown on a plain activity, so only the gateway list decides
        // its rows.
        ReleaseFragmentQy menu = new ReleaseFragmentQy();
        menu.show(tabs.getSupportFragmentManager(), "dialog");
        waitFor(() -> menu.getDialog() != null);
        RecyclerView list = menu.getDialog().findViewById(R.id.recyclerView);
        BaseQuickAdapter<MyAppletsEntity.Applets, ?> entries = (BaseQuickAdapter<MyAppletsEntity.Applets, ?>) list.getAdapter();
        // Rows follow gateway order: index 0 is videoPublish, 1 is tribePublish and 2 is
        // musicPublish.
        waitFor(() -> entries.getData().size() == 3);

        // An entry this build doesn't know does nothing.
        menu.onItemClick(entries, list, 2);
        assertNull(shadowOf(tabs).getNextStartedActivity());
        menu.onItemClick(entries, list, 1);
        assertEquals(CreateActionActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        menu.onItemClick(entries, list, 0);
        // The video entry's screen is not started at once, so the test peeks until an intent is
        // queued before taking it.
        waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        assertEquals(PreviewVideoActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // shown again, its icons served: the three rows keep their size in the sheet and a finger on the second opens its screen
        ReleaseFragmentQy again = new ReleaseFragmentQy();
        again.show(tabs.getSupportFragmentManager(), "dialog");
        waitFor(() -> again.getDialog() != null);
        RecyclerView rows = again.getDialog().findViewById(R.id.recyclerView);
        // Waits until the base class's request log shows the icon fetched with status 200 and all
        // three rows are laid out.
        waitFor(() -> sent().matches("(?s).*GET \\S*applet/a\\S* 200.*") && rows.getChildCount() == 3);
        settle();
        Thread.sleep(550);
        // A real tap on row 1, tribePublish, must open the create screen just as the direct
        // onItemClick did.
        tap(rows.getLayoutManager().findViewByPosition(1));
        assertEquals(CreateActionActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }
}
