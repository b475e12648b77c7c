/*
 * Tests the collection screen, whose type tabs come from the gateway config and whose pages each
 * ask for their own type's collected items. The first test primes five tabs and one two-row reply
 * shared by all tabs. It clicks each tab and checks the resType that was sent, the current pager
 * index, the list's size and height, and for the image tab the cover and avatar. The second test
 * makes a load-more fail and checks that the next pull asks again with the same cursor.
 */
package com.fenvino.android.ui.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.fenvino.android.utils.SpUtils;

/**
 * My collection (AppNavigator.go2Collection): the type tabs come from the gateway's config, and
 * each tab asks for its own type's collected items and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MyCollectionTest extends GatewayTestBase {

    /**
     * Each pair is a resType and its tab label; the array order is the tab order and so the
     * expected pager index.
     */
    private static final String[][] TABS = {{"video", "视频"}, {"image", "图片"}, {"music", "音乐"},
            {"news", "资讯"}, {"imageActivity", "活动"}};

    @Test
    public void eachTypeTabListsItsCollectedItems() throws Exception {
        // A comma goes before each entry once the builder holds more than the opening bracket.
        StringBuilder config = new StringBuilder("[");
        for (String[] tab : TABS) {
            config.append(config.length() > 1 ? "," : "").append("{\"resType\":\"").append(tab[0])
                    .append("\",\"resTypeName\":\"").append(tab[1]).append("\",\"channelId\":\"c1\"}");
        }
        answerOk("fenvino_interplay_config_getResTypeConfigList", config.append("]").toString());
        // One reply serves every tab: a video row and an image row whose cover is 720x1280, a
        // portrait picture, and whose author has an avatar.
        answerOk("fenvino_service_collection_collectResInfoList", "{\"pagingParam\":\"2\",\"rows\":["
                + "{\"resId\":\"r1\",\"resType\":\"video\",\"resContent\":\"第一条\",\"collectNum\":\"3\"},"
                + "{\"resId\":\"r2\",\"resType\":\"image\",\"resContent\":\"第二条\",\"collectNum\":\"1\","
                + "\"cover\":{\"coverPath\":\"cover/r2.png\",\"coverW\":\"720\",\"coverH\":\"1280\"},\"userInfo\":{\"headAvatar\":\"head/c2.png\"}}]}");
        servePictures("cover/r2.png", "head/c2.png");
        SpUtils.getInstance().put("IS_LOGIN", true);
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        // Waiting for the last label means all five tabs have been built from the config.
        waitFor(() -> withText(collection.binding.magicIndicator, "活动") != null);
        // the title bar's back (binding_1) shows with a size
        assertTrue(inReach(((android.view.ViewGroup) collection.binding.getRoot()).getChildAt(0)));

        for (int i = 0; i < TABS.length; i++) {
            String type = TABS[i][0];
            withText(collection.binding.magicIndicator, TABS[i][1]).performClick();
            // The same reply serves every tab, so the resType in the sent request is what shows
            // that this tab asked for its own type.
            waitFor(() -> sent().contains("\"resType\":\"" + type + "\""));
            // The resumed fragment with a view is taken as the page now shown.
            Fragment page = collection.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.isResumed() && f.getView() != null).findFirst().get();
            assertEquals(i, collection.binding.viewPager.getCurrentItem());
            RecyclerView list = page.getView().findViewById(R.id.recyclerView);
            // Every tab's list must hold the two rows of the shared reply.
            waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
            assertTrue("list " + list.getWidth() + "x" + list.getHeight(), list.getHeight() > list.getRootView().getHeight() / 2); // the pager takes the screen under the tabs
            if ("image".equals(type)) {
                // the big picture row keeps its cover under half the screen and its author's avatar sized, pictures served
                View big = list.getLayoutManager().findViewByPosition(1);
                waitFor(() -> big.findViewById(R.id.iv_cover).getTag(R.id.glide_custom_view_target_tag) instanceof Request
                        && ((Request) big.findViewById(R.id.iv_cover).getTag(R.id.glide_custom_view_target_tag)).isComplete());
                settle();
                int cover = big.findViewById(R.id.iv_cover).getHeight();
                // A 720x1280 cover shown at full width would be taller than wide, so the check is
                // that it stays above zero and under half the root height.
                assertTrue(cover > 0 && cover < big.getRootView().getHeight() / 2 && inReach(big.findViewById(R.id.iv_header)));
            }
        }
        // The config request must name the interplay type collection.
        assertTrue(lastSent("fenvino_interplay_config_getResTypeConfigList").contains("\"interplayType\":\"collection\""));
        // the title bar's back (binding_1, bound to backClickCommand) closes the screen
        ((ViewGroup) collection.binding.getRoot()).getChildAt(0).performClick();
        assertTrue(collection.isFinishing());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextPull() throws Exception {
        // A single tab keeps just one page and one list in the fragment manager.
        answerOk("fenvino_interplay_config_getResTypeConfigList", "[{\"resType\":\"video\",\"resTypeName\":\"视频\",\"channelId\":\"c1\"}]");
        StringBuilder rows = new StringBuilder();
        // The first page holds 20 rows, r0 to r19, with the cursor p2.
        for (int i = 0; i < 20; i++) {
            rows.append(i > 0 ? "," : "").append("{\"resId\":\"r").append(i).append("\",\"resType\":\"video\",\"status\":\"0\"}");
        }
        String type = "fenvino_service_collection_collectResInfoList";
        answerOk(type, "{\"pagingParam\":\"p2\",\"rows\":[" + rows + "]}");
        SpUtils.getInstance().put("IS_LOGIN", true);
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        // Any fragment whose list holds at least 20 items means the first page has been bound.
        waitFor(() -> collection.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
                && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 20));
        RecyclerView list = collection.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
        int pages = count(type);
        // A malformed reply makes the pull for page 2 fail.
        answer(type, "{broken");
        // Dragging from row 19, the last row, by half the list height pulls for more.
        dragFromRow(list, 19, list.getHeight() / 2);
        // translationY back at 0 means the pulled list has settled, so the next drag starts from
        // rest.
        waitFor(() -> count(type) == pages + 1 && list.getTranslationY() == 0);
        // the failed page 2 is asked for again on the next pull (the old code kept the page count raised and sent nothing)
        answerOk(type, "{\"pagingParam\":\"p3\",\"rows\":[{\"resId\":\"r20\",\"resType\":\"video\",\"status\":\"0\"}]}");
        dragFromRow(list, 19, list.getHeight() / 2);
        waitFor(() -> count(type) == pages + 2);
        // The retry must send p2 again, the cursor from the first page's reply.
        assertTrue(lastSent(type).contains("\"pagingParam\":\"p2\""));
    }
}
