package com.fenvino.android.ui.im.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.app.amine.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My emoji (opened from the emoji shop): the collected memes the gateway lists, in a list the user can reorder by drag; a row's button removes its pack.
 * A meme's publisher row opens the publisher's packs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "gateway")
public class MyEmojiActivityTest extends GatewayTestBase {
    @BeforeClass
    public static void answers() throws Exception {
        answerOk("fenvino_else_emoji_collectMemeList", "["
                + "{\"memeId\":\"m1\",\"memeName\":\"Cats\",\"memeIcon\":\"cats.png\"},"
                + "{\"memeId\":\"m2\",\"memeName\":\"Dogs\",\"memeIcon\":\"dogs.png\"}]");
    }

    @Test
    public void myEmojiListsTheCollectedMemesWithDragOnAndRemovesOne() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyEmojiActivity.class);
        MyEmojiActivity screen = Robolectric.buildActivity(MyEmojiActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertTrue(adapter.getDraggableModule().isDragEnabled());
        assertEquals("Cats", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        answerOk("fenvino_else_emoji_delCollectMeme", null);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils), another class's too
        row(list, 0).findViewById(R.id.btn_add).performClick();
        waitFor(() -> adapter.getData().size() == 1);
        assertTrue(lastSent("fenvino_else_emoji_delCollectMeme").contains("\"memeId\":\"m1\""));
    }

    @Test
    public void aMemesPublisherRowOpensThePublishersPacks() throws Exception {
        answerOk("fenvino_else_emoji_queryMemeEmojis", "{\"publishUser\":{\"userId\":\"u7\",\"accountNickName\":\"小美\"}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemeDetailActivity.class).putExtra("memeId", "m1").putExtra("memeName", "Cats");
        MemeDetailActivity meme = Robolectric.buildActivity(MemeDetailActivity.class, open).setup().get();
        waitFor(() -> "小美".contentEquals(((TextView) meme.findViewById(R.id.tv_name)).getText()));
        meme.findViewById(R.id.rl_publisher).performClick();
        Robolectric.buildActivity(EmojiPublisherActivity.class, shadowOf(meme).getNextStartedActivity()).setup();
        waitFor(() -> lastSent("fenvino_else_emoji_publishMemeList").contains("\"publishUserId\":\"u7\""));
    }
}
