/*
 * Trampoline activity opened from a push tap: onCreate reads the chatId and title extras, logs
 * them, and jump2activity routes to one of the message screens or straight to TabBarActivity.
 * Every message screen is started for result with request code 1210, and onActivityResult answers
 * that code by opening TabBarActivity and finishing. Closing the message screen therefore lands
 * the user on the home tabs whatever result it returned. The title extra is what the message
 * screens receive as the nikeName extra.
 */
package com.fenvino.android.push.mi;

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

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class XiaoMiEnterActivity extends PushBaseActivity {

    /**
     * Starts the tab home with the transition animation suppressed (0, 0) and finishes this
     * activity so it is not left on the back stack.
     */
    private void gotoHome() {
        startActivity(new Intent(this, TabBarActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Branch order decides the target, so a chatId matching several tests goes to the first. If
     * the chatId is blank, or is 7 or fewer chars and matches no test, it goes home and closes
     * this activity.
     */
    private void jump2activity(String chatId, String nickName) {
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
                // Only the chatId is forwarded here; unlike the interactive and chat branches, no
                // nickname is sent.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, returns home, because only the request code is
        // checked.
        if (1210 == requestCode) {
            gotoHome();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra("chatId");
        String title = getIntent().getStringExtra("title");
        LogUtils.e("push chatid=" + chatId + ",title=" + title);
        jump2activity(chatId, title);
    }
}
