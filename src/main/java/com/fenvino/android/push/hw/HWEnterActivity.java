/*
 * Entry activity for notification taps. It reads the chat and push fields from the intent extras.
 * If a chat id is present or the type is blank, it routes to a chat screen chosen by the kind of
 * account. Otherwise it builds a PushDisplay.Push and passes it to AppNavigator. Each chat screen
 * is started with request code 1210, so when that screen returns, onActivityResult sends the user
 * to the home tab and this activity closes.
 */
package com.fenvino.android.push.hw;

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

public class HWEnterActivity extends PushBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        LogUtils.e("push= HWEnterActivity onCreate");
        // With no intent, the activity returns early and stays open but empty, because finish() is
        // not called on this path.
        if (null == intent) {
            return;
        }

            String chatId = getIntent().getStringExtra("chatId");
            String title = getIntent().getStringExtra("title");
            String subTitle = getIntent().getStringExtra("subTitle");
            String type = getIntent().getStringExtra("type");
            String pushId = getIntent().getStringExtra("pushId");
            String body= getIntent().getStringExtra("body");
            LogUtils.e("chatid="+chatId+",title="+title+",subTitle="+subTitle+",type="+type+body);
            // A chat id takes priority over the type. For example, type "x" with chatId "" goes to
            // parsePush, while type "x" with a chatId of "abc12345" routes to a chat.
            if(StringUtils.isTrimEmpty(type)||!StringUtils.isTrimEmpty(chatId)) {
                jump2activity(chatId,title);
            }else {
                PushDisplay.Push push = new PushDisplay.Push();
                push.setPushId(pushId);
                push.setType(type);
                push.setTitle(title);
                // Only the body is transformed, through ImMessageUtils.getPushParam. The other
                // push fields are copied as they were received.
                push.setBody(com.fenvino.app.im.message.ImMessageUtils.getPushParam(body));
                parsePush(push);
            }
    }
    /**
     * Hands the push to the navigator first. Afterwards, a blank type falls back to chat routing
     * using the original extras, and any other type just closes this activity.
     */
    private void parsePush(PushDisplay.Push push) {
        AppNavigator.go2PushIntent(HWEnterActivity.this,push);
        if (StringUtils.isTrimEmpty(push.getType())) {
            jump2activity(getIntent().getStringExtra("chatId"), getIntent().getStringExtra("title"));
        }else {
            finish();
        }
    }



    /**
     * The first matching check wins, so the special accounts never reach the prefix or length
     * tests. A blank id, or an id of 7 or fewer characters that matches nothing, goes home and
     * closes this activity.
     */
    private void jump2activity(String chatId,String nikeName) {
        if(!StringUtils.isTrimEmpty(chatId)) {
            if (ImMessageUtils.isInteractvieAccount(chatId)) {
                Intent _intent = new Intent(this, InteractiveMessageActivity.class);
                _intent.putExtra("chatId", chatId);
                _intent.putExtra("nikeName", nikeName);
                // All branches share request code 1210. onActivityResult relies on this code to go
                // home when the chat screen returns.
                startActivityForResult(_intent, 1210);
            } else if (ImMessageUtils.isActionAccount(chatId)) {
                Intent _intent = new Intent(this, ImActionMsgActivity.class);
                startActivityForResult(_intent, 1210);
            } else if (ImMessageUtils.isLikeAccount(chatId)) {
                Intent _intent = new Intent(this, LikeAndCollectionMeMsgActivity.class);
                startActivityForResult(_intent, 1210);
            } else if (ImMessageUtils.isCommentAccount(chatId)) {
                Intent _intent = new Intent(this, CommentAndAtMeMsgActivity.class);
                startActivityForResult(_intent, 1210);
            } else if (ImMessageUtils.isFoucsAccount(chatId)) {
                Intent _intent = new Intent(this, ImFoucsMessageActivity.class);
                _intent.putExtra("chatId", chatId);
                startActivityForResult(_intent, 1210);
            } else if (chatId.startsWith("myyuleaa")) {
                Intent _intent = new Intent(this, ImMessageActivity.class);
                _intent.putExtra("chatId", chatId);
                _intent.putExtra("nikeName", nikeName);
                startActivityForResult(_intent, 1210);
            } else if (chatId.length() > 7) {
                Intent _intent = new Intent(this, ImMessageActivity.class);
                _intent.putExtra("chatId", chatId);
                _intent.putExtra("nikeName", nikeName);
                _intent.putExtra("chatType", 1);
                startActivityForResult(_intent, 1210);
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
        // Any result for 1210 goes home, whatever the result code was, so backing out of a chat
        // screen lands on the main tabs instead of leaving this empty activity.
        if(1210==requestCode){
            gotoHome();
        }
    }

    private void gotoHome() {
        Intent intent = new Intent(this, TabBarActivity.class);
        startActivity(intent);
        // Passing 0 for both animations removes the transition, so the hop to home is not visible.
        overridePendingTransition(0, 0);
        finish();
    }
}
