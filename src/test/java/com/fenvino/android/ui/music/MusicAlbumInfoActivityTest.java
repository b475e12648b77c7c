/*
 * Exercises the album screen that go2MusicAlbumInfo opens, using gateway replies set before each
 * action and touch input that the base class and local loops dispatch. Most tests start from
 * openAlbum, which shows album a1 with a full page of twenty songs and the page-2 cursor p2. The
 * checks cover where controls lie and whether they are in reach, the title background's alpha as
 * the list scrolls, like handling when the gateway refuses, the comment pop's empty text, and the
 * paging cursor each list request carries. Request counts carry over between tests, so they are
 * compared against a baseline taken in the test.
 */
package com.fenvino.android.ui.music;

import static com.fenvino.android.testing.TestGateway.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayService;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** An album (go2MusicAlbumInfo): its introduce arrow, share row and play-all are in reach and do their jobs; back and share lie at the top in the title bar, whose background fades in as a finger scrolls the songs; a pull at its top asks page 1 again, a drag past a full page of songs asks page 2 with its cursor. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MusicAlbumInfoActivityTest extends GatewayTestBase {

    @Test
    public void introduceShareAndPlayAllAreInReach() throws Exception {
        // PlayService is built from the service intent the application already started and is only
        // created here, so the player has its service before play-all is tapped.
        ServiceController<PlayService> playService = Robolectric.buildService(PlayService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // Registers the song's URL, gateway.media.url plus the audioPath s1.mp3, with
        // ShadowMediaPlayer as 180000 ms long with no preparation delay, so the player can load
        // the song that play-all queues.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(System.getProperty("gateway.media.url") + "s1.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
        answerOk("fenvino_service_music_appAlbumDetail", "{\"albumId\":\"a1\",\"albumName\":\"夏天\",\"introduce\":\"简介\",\"shareNum\":\"3\"}");
        answerOk("fenvino_service_music_queryAppAlbumMusicList", "{\"rows\":[{\"dynamicId\":\"s1\",\"songName\":\"歌一\",\"audioPath\":\"s1.mp3\"}]}");
        // open builds the album from what go2MusicAlbumInfo starts for a1.
        FragmentActivity album = open(MusicAlbumInfoActivity.class, host -> AppNavigator.go2MusicAlbumInfo(host, "a1"));
        waitFor(() -> "夏天".contentEquals(((TextView) album.findViewById(R.id.tv_album_name)).getText()));
        int[] ids = {R.id.iv_right, R.id.ll_share, R.id.btn_play};
        // The wait holds until all three targets are in reach at once, because the page fills in
        // only after the gateway answers.
        waitFor(() -> inReach(album.findViewById(ids[0])) && inReach(album.findViewById(ids[1])) && inReach(album.findViewById(ids[2])));

        album.findViewById(R.id.iv_right).performClick();
        // The introduce arrow starts MusicAlbumIntroduceActivity, which the test reads back from
        // the album's shadow.
        assertEquals(MusicAlbumIntroduceActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        album.findViewById(R.id.ll_share).performClick();
        // The share row shows a fragment tagged share_dialog.
        waitFor(() -> album.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        waitFor(() -> withText(album.getWindow().getDecorView(), "歌一") != null);
        album.findViewById(R.id.btn_play).performClick();
        // Play-all starts from the only song listed, so s1 becomes the current track.
        assertEquals("s1", MusicPlayer2.get().getPlayMusic().getDynamicId());
        playService.destroy(); // stops the player, which later test classes share
    }

    /** A page of songs from..to and the cursor of the next page (the album's and the rank's). */
    static String songs(int from, int to, String next) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i <= to; i++) {
            rows.append(i == from ? "" : ",").append("{\"dynamicId\":\"s").append(i).append("\",\"songName\":\"歌").append(i).append("\"}");
        }
        return "{\"pagingParam\":\"" + next + "\",\"rows\":[" + rows + "]}";
    }

    /** The album a1 as go2MusicAlbumInfo opens it, with a full first page of songs (cursor p2) shown. */
    private static FragmentActivity openAlbum() throws Exception {
        // thumbNum 4 is the like count the like tests read back, and isThumb 0 leaves the album
        // unliked.
        answerOk("fenvino_service_music_appAlbumDetail", "{\"albumId\":\"a1\",\"albumName\":\"夏天\",\"thumbNum\":\"4\",\"isThumb\":\"0\"}");
        answerOk("fenvino_service_music_queryAppAlbumMusicList", songs(1, 20, "p2"));
        FragmentActivity album = open(MusicAlbumInfoActivity.class, host -> AppNavigator.go2MusicAlbumInfo(host, "a1"));
        RecyclerView songs = album.findViewById(R.id.recycle_music);
        // The wait is for at least the 20 songs of songs(1, 20, "p2"), and settle then lets layout
        // finish so callers can find position 0 already laid out.
        waitFor(() -> songs.getAdapter().getItemCount() >= 20);
        settle();
        return album;
    }

    @Test
    public void backAndShareAreAtTheTopAndTheTitleFadesInAsTheSongsScroll() throws Exception {
        FragmentActivity album = openAlbum();
        RecyclerView songs = album.findViewById(R.id.recycle_music);
        View title = album.findViewById(R.id.title);
        int[] at = new int[2];
        // Each button must be in reach and lie wholly within the title bar's height measured from
        // the window top: its top at y 0 or below and its bottom no lower than title.getHeight().
        for (int id : new int[] {R.id.iv_back, R.id.iv_share}) {
            View v = album.findViewById(id);
            v.getLocationInWindow(at);
            assertTrue(v.getResources().getResourceEntryName(id) + " at y " + at[1], inReach(v) && at[1] >= 0 && at[1] + v.getHeight() <= title.getHeight());
        }
        // The title background starts fully transparent.
        assertEquals(0, title.getBackground().getAlpha());

        drag(songs.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_rank), 300); // the first song: the header folds under the title bar
        drag(songs, 300); // and the songs scroll
        // After the two 300 px drags the background is fully opaque.
        assertEquals(255, title.getBackground().getAlpha());
        tap(album.findViewById(R.id.iv_share));
        waitFor(() -> album.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        ((DialogFragment) album.getSupportFragmentManager().findFragmentByTag("share_dialog")).dismiss();
        tap(album.findViewById(R.id.iv_back));
        assertTrue(album.isFinishing());
    }

    @Test
    public void tapsOnTheTitleBarsBlankPartOverTheFoldedHeaderDoNothing() throws Exception {
        FragmentActivity album = openAlbum();
        RecyclerView songs = album.findViewById(R.id.recycle_music);
        View screen = album.getWindow().getDecorView();
        drag(songs.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_rank), 300); // the header folds: its like/comment/share row under the title bar
        // This is the decor child count before the taps; a comment pop would add a child.
        int layers = ((ViewGroup) screen).getChildCount();
        // Three taps, each a down and an up 50 ms apart, at x 60, 160 and 250, all at y 50, which
        // falls within the title bar.
        for (int x : new int[] {60, 160, 250}) {
            long t = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 50, 0));
        }
        settle();
        // The like count still reads 4 and no like request was sent, so none of the taps reached
        // the folded like button.
        assertEquals("4", ((TextView) album.findViewById(R.id.tv_like_num)).getText().toString());
        assertEquals(0, count("fenvino_service_thumb_add"));
        assertEquals(layers, ((ViewGroup) screen).getChildCount()); // no comment pop
        assertNull(album.getSupportFragmentManager().findFragmentByTag("share_dialog"));
    }

    @Test
    public void aRefusedLikeTakesTheCountAndTheLikeBack() throws Exception {
        FragmentActivity album = openAlbum();
        // status 1 makes the gateway refuse the like.
        answer("fenvino_service_thumb_add", "{\"status\":\"1\",\"desc\":\"busy\"}");
        album.findViewById(R.id.ll_like).performClick();
        // The count returns to 4, so any rise shown on the tap is taken back once the refusal
        // arrives.
        waitFor(() -> "4".contentEquals(((TextView) album.findViewById(R.id.tv_like_num)).getText()));
        album.findViewById(R.id.ll_like).performClick(); // still not liked: a like again, no unlike
        waitFor(() -> count("fenvino_service_thumb_add") == 2);
        assertEquals(0, count("fenvino_service_thumb_delete"));
    }

    @Test
    public void theCommentPopOverTenCommentsAndOverTheLikesShowsNoEmptyText() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Ten level-1 comments, c1 to c10, all from the same user and each with its own
        // createTime.
        for (int i = 1; i <= 10; i++) {
            rows.append(i == 1 ? "" : ",").append("{\"commentInfo\":{\"commentId\":\"c").append(i).append("\",\"content\":\"评论").append(i)
                    .append("\",\"level\":\"1\",\"createTime\":\"17000000000").append(i).append("\"},\"userInfo\":{\"userId\":\"u2\",\"accountNickname\":\"小周\"}}");
        }
        answerOk("fenvino_service_comment_commentList", "[" + rows + "]");
        answerOk("fenvino_service_thumb_userList", "[{\"userId\":\"u3\",\"accountNickname\":\"小吴\",\"createTime\":\"1700000000001\"}]");
        // Both lists are answered before the album opens, ahead of the pop that asks for them.
        FragmentActivity album = openAlbum();
        ViewGroup screen = (ViewGroup) album.getWindow().getDecorView();
        tap(album.findViewById(R.id.ll_comment));
        // The pop is taken as the decor view's last child, the one the tap added.
        View pop = screen.getChildAt(screen.getChildCount() - 1);
        waitFor(() -> withText(pop, "评论1") != null);
        settle();
        assertEquals("暂无评论 shown over the comments", 0, shownTexts(pop, "暂无评论")); // the pop's own or its pages'

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a user's pause, and a frame drawn in it (Robolectric
        pop.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888))); // draws none), which ends the tab row's scroll
        // The likes tab's label carries the album's thumbNum of 4.
        tap(withText(pop, "点赞 4")); // the likes tab
        waitFor(() -> withText(pop, "小吴") != null && withText(pop, "小吴").isShown());
        assertEquals("暂无评论 shown over the likes", 0, shownTexts(pop, "暂无评论"));
    }

    /** How many shown text views under view read text (the pop's own empty text and its pages'). */
    static int shownTexts(View view, String text) {
        // Counts the view itself when it is a shown TextView with the exact text, then adds the
        // counts of its children recursively; a pop holding one shown and one hidden 暂无评论 gives 1.
        int n = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shownTexts(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void aPullAtTheTopAsksPage1AndADragPastAFullPageAsksPage2WithItsCursor() throws Exception {
        FragmentActivity album = openAlbum();
        RecyclerView songs = album.findViewById(R.id.recycle_music);
        View screen = album.getWindow().getDecorView();
        int asked = count("fenvino_service_music_queryAppAlbumMusicList"); // the class's other tests asked too

        drag(songs.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_rank), -250); // a pull at the top of the songs
        // The pull asks for page 1 again, with pagingParam 0.
        waitFor(() -> count("fenvino_service_music_queryAppAlbumMusicList") == asked + 1);
        assertTrue(lastSent("fenvino_service_music_queryAppAlbumMusicList"), lastSent("fenvino_service_music_queryAppAlbumMusicList").contains("\"pagingParam\":\"0\""));
        settle();

        // Drags up until the list can scroll no further, capped at 40 drags so a list that keeps
        // scrolling cannot hang the test.
        for (int i = 0; i < 40 && songs.canScrollVertically(1); i++) {
            drag(screen, 300);
        }
        // Page 2, songs 21 to 40 with cursor p3, is answered only now, just before the drag that
        // should ask for it.
        answerOk("fenvino_service_music_queryAppAlbumMusicList", songs(21, 40, "p3"));
        drag(screen, 300); // past the end
        waitFor(() -> count("fenvino_service_music_queryAppAlbumMusicList") == asked + 2);
        // The request carries p2, the cursor from page 1's reply.
        assertTrue(lastSent("fenvino_service_music_queryAppAlbumMusicList"), lastSent("fenvino_service_music_queryAppAlbumMusicList").contains("\"pagingParam\":\"p2\""));
        // At least 40 items means both pages are listed.
        waitFor(() -> songs.getAdapter().getItemCount() >= 40);
        drag(screen, 150); // and on: page 2's rows come onto the screen
        waitFor(() -> withText(songs, "歌21") != null && withText(songs, "歌21").getGlobalVisibleRect(new Rect()));
    }
}
