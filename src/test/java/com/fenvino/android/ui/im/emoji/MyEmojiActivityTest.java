package com.fenvino.android.ui.im.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.testing.TestGateway;
import com.fenvino.android.ui.im.ImShareListActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.InnerMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * My emoji (opened from the emoji shop): the collected memes the gateway lists, in a list the user can reorder by drag; a row's button removes its pack.
 * A meme's publisher row, and the chat panel's page footer, open the publisher's packs; a chat emoji's preview opens its pack;
 * a forwarded meme's share list keeps its message bar in reach and says when a typed word matches no friend; in a video's share list a friend and a tribe are picked by a tap and get the video.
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
        assertTrue(inReach(screen.findViewById(R.id.rl_single_emoji)));
        screen.findViewById(R.id.rl_single_emoji).performClick();
        assertEquals(EmojiSingleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        answerOk("fenvino_else_emoji_delCollectMeme", null);
        Thread.sleep(550); // the adapter drops a tap within 500 ms of the last one (FastClickUtils), another class's too
        row(list, 0).findViewById(R.id.btn_add).performClick();
        waitFor(() -> adapter.getData().size() == 1);
        assertTrue(lastSent("fenvino_else_emoji_delCollectMeme").contains("\"memeId\":\"m1\""));
    }

    @Test
    public void aMemesPublisherRowOpensThePublishersPacks() throws Exception {
        answerOk("fenvino_else_emoji_queryMemeEmojis", "{\"emojiList\":[],\"publishUser\":{\"userId\":\"u7\",\"accountNickName\":\"小美\"}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MemeDetailActivity.class).putExtra("memeId", "m1").putExtra("memeName", "Cats");
        MemeDetailActivity meme = Robolectric.buildActivity(MemeDetailActivity.class, open).setup().get();
        waitFor(() -> "小美".contentEquals(((TextView) meme.findViewById(R.id.tv_name)).getText()));
        assertTrue(inReach(meme.findViewById(R.id.rl_publisher)));
        meme.findViewById(R.id.rl_publisher).performClick();
        Robolectric.buildActivity(EmojiPublisherActivity.class, shadowOf(meme).getNextStartedActivity()).setup();
        waitFor(() -> lastSent("fenvino_else_emoji_publishMemeList").contains("\"publishUserId\":\"u7\""));

        // The chat panel's page of the pack: its footer shows the publisher and opens the packs too.
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        chat.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FacePageFragment.newInstance(new ArrayList<>(), "m1")).commitNow();
        waitFor(() -> withText(chat.getWindow().getDecorView(), "小美") != null);
        View footer = chat.findViewById(R.id.footer);
        assertTrue(inReach(footer));
        footer.performClick();
        assertEquals(EmojiPublisherActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /** A chat meme forwarded (goShareFace, as the chat row's menu does): the share list keeps its message bar on the screen. */
    @Test
    public void aForwardedMemesShareListKeepsItsSendBarInReach() throws Exception {
        InnerMessage.Face face = new InnerMessage.Face();
        face.setEmojiId("e7");
        ImShareListActivity share = TestGateway.open(ImShareListActivity.class, host -> AppNavigator.goShareFace(host, face));
        View send = share.findViewById(R.id.btn_send);
        assertTrue(inReach(send) && inReach(share.findViewById(R.id.et_send)));
        send.performClick();
        assertTrue(ShadowToast.showedToast("请选择发送人！"));
    }

    /** The share list as the share menu's 私信 opens it (ShareDialog.start2SiXin): a tapped friend and tribe show their checks and 发送 sends both the video. */
    @Test
    public void aFriendAndATribeTappedInTheShareListGetTheVideo() throws Exception {
        answerOk("fenvino_service_relation_mutualAttentionUserList", "[{\"userId\":\"u5\",\"accountNickName\":\"小周\",\"headAvatar\":\"u5.png\"}]");
        servePictures("u5.png");
        answerOk("fenvino_external_getUserTribes", "{\"rows\":[{\"tribeId\":\"t5\",\"tribeName\":\"读书会\"}]}");
        answerOk("fenvino_service_interplay_share_click", "{\"shareId\":\"s5\"}");
        ShareIntentEntity video = new ShareIntentEntity();
        video.setShareType("0");
        video.setDynamicId("v5");
        video.setStartShareId("s1");
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", video);
        ImShareListActivity share = TestGateway.open(ImShareListActivity.class,
                host -> host.startActivity(new Intent(host, ImShareListActivity.class).putExtras(bundle)));
        RecyclerView friends = share.findViewById(R.id.recy_focus), tribes = share.findViewById(R.id.recy_tribe);
        waitFor(() -> { // the friend comes last, under its letter: scrolled to as a finger would
            friends.scrollToPosition(friends.getAdapter().getItemCount() - 1);
            return withText(friends, "小周") != null && withText(tribes, "读书会") != null;
        });
        View friend = friends.findContainingItemView(withText(friends, "小周")), tribe = tribes.findContainingItemView(withText(tribes, "读书会"));
        ImageView check = friend.findViewById(R.id.iv_check), tribeCheck = tribe.findViewById(R.id.iv_check);
        assertTrue(inReach(friend) && inReach(tribe) && inReach(check) && !tribeCheck.isShown());
        Object unpicked = check.getDrawable().getCurrent().getConstantState();
        tap(friend);
        tap(tribe);
        settle(); // the changed row may be bound again in another holder: looked up anew
        ImageView picked = friends.findContainingItemView(withText(friends, "小周")).findViewById(R.id.iv_check);
        assertTrue(picked.isSelected() && picked.getDrawable().getCurrent().getConstantState() != unpicked);
        // the picked friend shows in the picked strip as its served avatar, no wider than the strip is tall
        RecyclerView strip = share.findViewById(R.id.recy_select);
        waitFor(() -> strip.getChildCount() == 1 && served(strip.getChildAt(0).findViewById(R.id.iv_header)) && !strip.isLayoutRequested());
        assertTrue(strip.getChildAt(0).getWidth() <= strip.getHeight());
        ImageView tribePicked = tribes.findContainingItemView(withText(tribes, "读书会")).findViewById(R.id.iv_check);
        assertTrue(inReach(tribePicked) && tribePicked.getDrawable() != null);
        View send = share.findViewById(R.id.btn_send);
        assertTrue(inReach(send));
        tap(send);
        waitFor(() -> share.isFinishing());
        assertTrue(lastSent("fenvino_service_interplay_share_click").contains("\"resId\":\"v5\""));
        assertTrue(ImDataManager.getInstance().getDatas().containsKey(ImMessageUtils.getIMUserName("u5"))
                && ImDataManager.getInstance().getDatas().containsKey("t5"));
    }

    /** A word that matches no friend in the share list shows 无搜索结果, which the opened list doesn't show. */
    @Test
    public void aWordWithNoFriendInTheShareListSaysSo() throws Exception {
        answerOk("fenvino_service_relation_mutualAttentionUserList", "[{\"userId\":\"u5\",\"accountNickName\":\"小周\"}]");
        InnerMessage.Face face = new InnerMessage.Face();
        face.setEmojiId("e7");
        ImShareListActivity share = TestGateway.open(ImShareListActivity.class, host -> AppNavigator.goShareFace(host, face));
        RecyclerView friends = share.findViewById(R.id.recy_focus);
        waitFor(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() > 0);
        View none = withText(share.getWindow().getDecorView(), "无搜索结果");
        assertTrue(none == null || !none.isShown());
        ((EditText) share.findViewById(R.id.search_word)).setText("zzz");
        waitFor(() -> friends.getAdapter().getItemCount() == 0);
        View shown = withText(share.getWindow().getDecorView(), "无搜索结果");
        assertTrue("无搜索结果 " + shown, shown != null && inReach(shown));
    }

    @Test
    public void aChatEmojisPreviewShowsItsPackWhichOpensThePack() throws Exception {
        answerOk("fenvino_else_emoji_memeDetail", "{\"memeId\":\"m1\",\"memeName\":\"Cats\",\"memeDesc\":\"猫\"}");
        EmojiEntity.EmojiBean emoji = new EmojiEntity.EmojiBean();
        emoji.setMemeId("m1");
        emoji.setStaticImg(new EmojiEntity.EmojiImage());
        // As a chat's emoji row opens it (EmojiItemProvider).
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EmojiPreviewActivity.class).putExtra("data", emoji);
        EmojiPreviewActivity preview = Robolectric.buildActivity(EmojiPreviewActivity.class, open).setup().get();
        View pack = preview.findViewById(R.id.rl_memeinfo);
        waitFor(() -> withText(pack, "猫") != null);
        assertTrue(inReach(pack));
        pack.performClick();
        assertEquals("m1", shadowOf(preview).getNextStartedActivity().getStringExtra("memeId"));
    }
}
