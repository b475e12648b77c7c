/*
 * Drives the home search screen in Robolectric against canned gateway answers. Each test first
 * sets the answers for the type list, the search config and the global search. It then builds the
 * activity, waits for the tabs that the type list names, and types a word and presses the
 * keyboard's search key. Request counts and the body of the last request show what the screen
 * asked. View lookups by text show what it drew and where, so a layout change that pushes rows off
 * the screen fails these tests.
 */
package com.fenvino.android.ui.search.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home search as the found feed's search button opens it: a search shows its result rows. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class HomeSearchActivityTest extends GatewayTestBase {

    @Test
    public void aSearchShowsItsResultRowsUnderTheTabs() throws Exception {
        // Answers are set before the activity is built, because the tab titles waited for below
        // come only from this type list.
        answerOk("fenvino_search_typeList", "[{\"searchType\":\"all\",\"searchDesc\":\"综合\",\"isDefault\":\"0\"},"
                + "{\"searchType\":\"tribe\",\"searchDesc\":\"部落\",\"isDefault\":\"0\"}]");
        answerOk("fenvino_service_search_getSearchConfig", "{}");
        answerOk("fenvino_service_search_appGlobal", "{\"rows\":[{\"type\":\"user\",\"userId\":\"u1\","
                + "\"accountNickName\":\"Example Student\",\"orgName\":\"Example University\",\"headAvatar\":\"head/u1.png\"}]}");
        // The avatar path is served so that the row's image view gets a real picture and its
        // measured size can be checked.
        servePictures("head/u1.png");
        // visible() attaches the window, so the views are laid out; without it, heights stay 0 and
        // isShown is false.
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().visible().get();
        View pager = activity.findViewById(R.id.viewPager);
        // The search cannot start until the indicator has its tabs, so the test waits for the
        // first tab's title.
        waitFor(() -> withText(activity.findViewById(R.id.magicIndicator), "综合") != null);
        SearchBox box = activity.findViewById(R.id.searchbox);
        box.searchEdit.setText("Example");
        // This sends the search through the same editor action that the keyboard's search key
        // fires, not through a direct call.
        box.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the tab row under the search box leaves the pager below it room to show the rows
        waitFor(() -> {
            View name = withText(pager, "Example Student");
            // The pager must have a height and the name must be shown with a height, so a row that
            // is present but squeezed to nothing fails.
            return pager.getHeight() > 0 && name != null && name.isShown() && name.getHeight() > 0;
        });
        assertTrue(lastSent("fenvino_service_search_appGlobal").contains("\"searchValue\":\"Example\""));
        // the row's avatar holds its served picture at the row's size, beside the name on the screen
        waitFor(() -> sent().matches("(?s).*GET /files/head/u1\\S* 200.*"));
        settle();
        View student = withText(pager, "Example Student");
        // The avatar is looked up from the name's parent, so it is the same row's image and not
        // another row's.
        View avatar = ((View) student.getParent()).findViewById(R.id.iv_header);
        // The bounds 100 and 470 keep the avatar row-sized and the name within the visible part of
        // the screen.
        assertTrue(inReach(avatar) && avatar.getHeight() < 100 && inReach(student) && student.getBottom() < 470);

        // the 部落 tab: a tribe without a picture keeps a row-sized avatar, so its name is on the screen
        answerOk("fenvino_service_search_appGlobal", "{\"rows\":[{\"type\":\"tribe\",\"tribeId\":\"t1\",\"tribeName\":\"Example Tribe\"}]}");
        withText(activity.findViewById(R.id.magicIndicator), "部落").performClick();
        waitFor(() -> {
            View name = withText(pager, "Example Tribe");
            // A non-null drawable means the avatar has something to size by, even with no picture
            // in the answer.
            return name != null && ((ImageView) ((View) name.getParent()).findViewById(R.id.iv_header)).getDrawable() != null;
        });
        settle();
        View name = withText(pager, "Example Tribe");
        assertTrue(inReach(name) && name.getBottom() < 470);
    }

    @Test
    public void theVideoSectionsTitleOpensTheVideoTab() throws Exception {
        answerOk("fenvino_search_typeList", "[{\"searchType\":\"all\",\"searchDesc\":\"综合\",\"isDefault\":\"0\"},"
                + "{\"searchType\":\"video\",\"searchDesc\":\"视频\",\"isDefault\":\"0\"}]");
        answerOk("fenvino_service_search_getSearchConfig", "{}");
        // The video row carries only a dynamic id, which is enough for the 综合 results to build
        // their video section.
        answerOk("fenvino_service_search_appGlobal", "{\"rows\":[{\"type\":\"video\",\"dynamicInfo\":{\"dynamicId\":\"d1\"}}]}");
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().visible().get();
        waitFor(() -> withText(activity.findViewById(R.id.magicIndicator), "视频") != null);
        SearchBox box = activity.findViewById(R.id.searchbox);
        box.searchEdit.setText("Example");
        box.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The all_video section exists only once the search's answer has been bound, so its
        // presence marks that the search is done.
        waitFor(() -> activity.findViewById(R.id.all_video) != null);
        settle();
        View title = activity.findViewById(R.id.all_video).findViewById(R.id.rl_title);
        assertTrue(inReach(title));
        tap(title);
        // Item 1 is the 视频 tab, the second entry of this test's type list, so the title tap
        // switched tabs.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem() == 1);
    }

    /** The sort button's pop lists the sort options the search gave; a finger on one searches again sorted that way. */
    @Test
    public void aSortOptionInTheSortPopSearchesAgain() throws Exception {
        answerOk("fenvino_search_typeList", "[{\"searchType\":\"all\",\"searchDesc\":\"综合\",\"isDefault\":\"0\"}]");
        answerOk("fenvino_service_search_getSearchConfig", "{}");
        // The empty rows keep the page plain, and the two sort entries are what the sort pop must
        // list.
        answerOk("fenvino_service_search_appGlobal", "{\"rows\":[],\"sortList\":[{\"sortDesc\":\"综合排序\",\"sortType\":\"3\"},"
                + "{\"sortDesc\":\"最新发布\",\"sortType\":\"2\"}]}");
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().visible().get();
        waitFor(() -> withText(activity.findViewById(R.id.magicIndicator), "综合") != null);
        SearchBox box = activity.findViewById(R.id.searchbox);
        // The count is taken before the search, so before + 1 below marks this search and before +
        // 2 marks the sorted one.
        int before = count("fenvino_service_search_appGlobal");
        box.searchEdit.setText("Example");
        box.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count("fenvino_service_search_appGlobal") == before + 1);
        // its answer has come: the sort button shows the options it gave (before, it says the tab has none)
        waitFor(() -> SearchParamCache.getParam("all").getSortEntities() != null);
        settle();
        tap(activity.findViewById(R.id.btn_sort));
        // The pop is searched from the decor view, since it is not inside the pager.
        waitFor(() -> withText(activity.getWindow().getDecorView(), "最新发布") != null);
        settle();
        View latest = withText(activity.getWindow().getDecorView(), "最新发布");
        assertTrue(inReach(latest));
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one
        tap(latest);
        waitFor(() -> count("fenvino_service_search_appGlobal") == before + 2);
        // sortType 2 belongs to 最新发布, the option tapped, so the new search carries the chosen
        // sort.
        assertTrue(lastSent("fenvino_service_search_appGlobal").contains("\"sortType\":\"2\""));
    }

    /** 综合 turns load-more off and only its own check may turn it on, which it never does: a finger's drag past the end of a full page asks nothing. */
    @Test
    public void aDragPastTheEndOfAFullAllPageAsksNothing() throws Exception {
        answerOk("fenvino_search_typeList", "[{\"searchType\":\"all\",\"searchDesc\":\"综合\",\"isDefault\":\"0\"}]");
        answerOk("fenvino_service_search_getSearchConfig", "{}");
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 15; i++) { // the tab's pageSize
            rows.append(i == 1 ? "" : ",").append("{\"type\":\"user\",\"userId\":\"u").append(i).append("\",\"accountNickName\":\"用户").append(i).append("\"}");
        }
        // 15 rows fill a page, and the pagingParam gives a next page to ask for, so only the tab's
        // own load-more setting keeps the drag quiet.
        answerOk("fenvino_service_search_appGlobal", "{\"pagingParam\":\"p1\",\"rows\":[" + rows + "]}");
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().visible().get();
        View pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> withText(activity.findViewById(R.id.magicIndicator), "综合") != null);
        SearchBox box = activity.findViewById(R.id.searchbox);
        box.searchEdit.setText("Example");
        box.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> withText(pager, "用户1") != null);
        View list = withText(pager, "用户1");
        // The rows sit inside the recycler, so the test climbs from the row's text up to the list
        // itself.
        while (list.getId() != R.id.recyclerView) {
            list = (View) list.getParent();
        }
        ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        // Idling applies the scroll before the drag, so the drag starts at the list's end.
        shadowOf(Looper.getMainLooper()).idle();
        int before = count("fenvino_service_search_appGlobal");
        drag(list, list.getHeight() / 2);
        settle();
        // An equal count means the drag past the end sent no further global search.
        assertEquals(before, count("fenvino_service_search_appGlobal"));
    }

    /** A word searched on 用户, then 综合 by finger and a pull at its top: 综合 searches the word again. */
    @Test
    public void aPullOnAllAfterAWordOnUsersSearchesTheWord() throws Exception {
        // 综合 is marked as the default tab here, and 用户 is the second tab.
        answerOk("fenvino_search_typeList", "[{\"searchType\":\"all\",\"searchDesc\":\"综合\",\"isDefault\":\"1\"},"
                + "{\"searchType\":\"user\",\"searchDesc\":\"用户\",\"isDefault\":\"0\"}]");
        answerOk("fenvino_service_search_getSearchConfig", "{}");
        answerOk("fenvino_service_search_appGlobal", "{\"rows\":[{\"type\":\"user\",\"userId\":\"u1\",\"accountNickName\":\"Maple Student\"}]}");
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().visible().get();
        View tabs = activity.findViewById(R.id.magicIndicator);
        waitFor(() -> withText(tabs, "综合") != null);
        int before = count("fenvino_service_search_appGlobal");
        SearchBox box = activity.findViewById(R.id.searchbox);
        box.searchEdit.setText("Maple");
        box.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // before + 1 is the search for the typed word.
        waitFor(() -> count("fenvino_service_search_appGlobal") == before + 1);
        settle();
        tap(withText(tabs, "综合"));
        // before + 2 is the search that the tap on 综合 sets off.
        waitFor(() -> count("fenvino_service_search_appGlobal") == before + 2);
        settle();
        View all = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchAllFragment).findFirst().get().getView();
        drag(all, -300);
        // before + 3 is the pull's search, and its body must still carry the word typed earlier.
        waitFor(() -> count("fenvino_service_search_appGlobal") == before + 3);
        String pull = lastSent("fenvino_service_search_appGlobal");
        assertTrue(pull, pull.contains("\"searchValue\":\"Maple\""));
    }
}
