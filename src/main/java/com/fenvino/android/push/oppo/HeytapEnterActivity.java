/*
 * Trampoline activity opened from a Heytap push tap that chooses between two routes in onCreate.
 * When the intent carries a non-blank type but a blank chatId, the extras are packed into a
 * PushDisplay.Push and handed to AppNavigator.go2PushIntent through parsePush. Otherwise
 * jump2activity routes by chatId, starting a message screen for result with request code 1210 or
 * going home. onActivityResult turns the return from any code-1210 screen into a jump to
 * TabBarActivity, which also finishes this activity.
 */
package com.fenvino.android.push.oppo;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.push.PushBaseActivity;
import com.fenvino.android.ui.im.ImActionMsgActivity;
import com.fenvino.android.ui.im.ImFoucsMessageActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;
import com.fenvino.android.ui.main.me.CommentAndAtMeMsgActivity;
import com.fenvino.android.ui.main.me.LikeAndCollectionMeMsgActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.im.data.entity.PushDisplay;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class HeytapEnterActivity extends PushBaseActivity {

    /**
     * Opens the tab home without a transition animation and finishes this trampoline so it leaves
     * no screen behind.
     */
    private void gotoHome() {
        startActivity(new Intent(this, TabBarActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    private void jump2activity(String chatId, String nickName) {
        // Branch order decides the target. A blank chatId, or one of 7 or fewer chars matching no
        // test, goes home and closes this activity.
        if (!StringUtils.isTrimEmpty(chatId)) {
            if (ImMessageUtils.isInteractvieAccount(chatId)) {
                Intent intent = new Intent(this, InteractiveMessageActivity.class);
                intent.putExtra("chatId", chatId);
                intent.putExtra("nikeName", nickName);
                startActivityForResult(intent, 1210);
            } else if (ImMessageUtils.isActionAccount(chatId)) {
                /**
                 * 活动消息
                 */
                startActivityForResult(new Intent(this, ImActionMsgActivity.class), 1210);
            } else if (ImMessageUtils.isLikeAccount(chatId)) {
                /**
                 * 赞与收藏消息
                 */
                startActivityForResult(new Intent(this, LikeAndCollectionMeMsgActivity.class), 1210);
            } else if (ImMessageUtils.isCommentAccount(chatId)) {
                /**
                 * 评论与@消息
                 */
                startActivityForResult(new Intent(this, CommentAndAtMeMsgActivity.class), 1210);
            } else if (ImMessageUtils.isFoucsAccount(chatId)) {
                /**
                 * 关注我的消息
                 */
                Intent intent = new Intent(this, ImFoucsMessageActivity.class);
                // The focus screen gets only the chatId; the nickname is not forwarded.
                intent.putExtra("chatId", chatId);
                startActivityForResult(intent, 1210);
            } else if (chatId.startsWith("myyuleaa")) {
                Intent intent = new Intent(this, ImMessageActivity.class);
                intent.putExtra("chatId", chatId);
                intent.putExtra("nikeName", nickName);
                startActivityForResult(intent, 1210);
            } else if (chatId.length() > 7) {
                Intent intent = new Intent(this, ImMessageActivity.class);
                intent.putExtra("chatId", chatId);
                intent.putExtra("nikeName", nickName);
                intent.putExtra("chatType", 1);
                startActivityForResult(intent, 1210);
            } else {
                gotoHome();
            }
        } else {
            gotoHome();
        }
    }

    /**
     * 解析push消息进行跳转
     */
    private void parsePush(PushDisplay.Push push) {
        //解析push
        AppNavigator.go2PushIntent(this, push);
        // AppNavigator runs first in both cases. A blank type then falls back to chatId routing
        // using the intent's own extras, and a non-blank type simply finishes this activity, with
        // no return to home through onActivityResult.
        if (StringUtils.isTrimEmpty(push.getType())) {
            jump2activity(getIntent().getStringExtra("chatId"), getIntent().getStringExtra("title"));
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so a cancelled screen also leads home.
        if (1210 == requestCode) {
            gotoHome();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent() ) {
            String chatId = getIntent().getStringExtra("chatId");
            String title = getIntent().getStringExtra("title");
            String subTitle = getIntent().getStringExtra("subTitle");
            String type = getIntent().getStringExtra("type");
            String pushId = getIntent().getStringExtra("pushId");
            String body = getIntent().getStringExtra("body");
            LogUtils.e("chatid=" + chatId + ",title=" + title+",subTitle="+subTitle+",type="+type+body);
            // The navigator path needs both conditions, a non-blank type and a blank chatId; a
            // message carrying a chatId is always routed by chatId, even if it also has a type.
            if (!StringUtils.isTrimEmpty(type) && StringUtils.isTrimEmpty(chatId)) {
                PushDisplay.Push push = new PushDisplay.Push();
                push.setPushId(pushId);
                push.setType(type);
                push.setTitle(title);
                // The raw body extra is converted by the IM module's getPushParam before being
                // stored on the Push; this ImMessageUtils is a different class from the one used
                // for the chatId tests.
                push.setBody(com.fenvino.app.im.message.ImMessageUtils.getPushParam(body));
                parsePush(push);
            } else {
                jump2activity(chatId, title);
            }
        }

    }
}
