/*
 * Shows a message sender's name, with the school in front when there is one. setImMessage records
 * the message as pending and shows its own nickname if it has one. Otherwise the name is resolved
 * from the in-memory account cache, or from an asynchronous account request whose reply is posted
 * back to the UI thread. setNikName applies a reply only when it matches the sender of the message
 * still pending. It then copies the nickname, school and header URL onto that message, so binding
 * it again needs no lookup.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.android.chat.AccountRepository;
import com.fenvino.app.im.message.ImMessageUtils;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImMessage;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

/**
 * 带昵称的消息
 */
public class NameTextMsgView extends AppCompatTextView {
    /**
     * Last message bound to this view; it may be null. Async replies are compared against it, so a
     * reply for an earlier bound message is ignored.
     */
    private ImMessage pendingMessage;

    public NameTextMsgView(@NonNull Context context) {
        super(context);
    }

    public NameTextMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NameTextMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void request(String userId) {
        LogUtils.e("nametextmsg request" + userId);
        AccountRepository repository = new AccountRepository();
        // Each call makes a new repository; post runs the reply on the view's UI thread before the
        // text is touched.
        repository.getMeData(userId, (data) -> post(() -> setNikName(data)));
    }

    /**
     * 设置name和school
     *
     * @param school
     * @param name
     */
    private void setNameSchool(String school, String name) {
        // Example: school "A", name "B" gives "A  B" with two spaces; an empty school gives just
        // "B".
        StringBuilder text = new StringBuilder();
        if (!StringUtils.isEmpty(school)) {
            text.append(school);
            text.append("  ");
        }
        text.append(name);
        setText(text.toString());
    }

    public void setImMessage(ImMessage message) {
        // Stored before the null check, so binding null makes any pending reply be dropped; the
        // text already shown is left as is.
        this.pendingMessage = message;
        if (message == null) {
            return;
        }
        // A blank nickname on the message counts as missing and starts a lookup.
        if (!StringUtils.isTrimEmpty(message.nikeName)) {
            setNameSchool(message.school, message.nikeName);
        } else {
            requestName(message);
        }
    }

    public void setTribeName(String name) {
        setText(name);
    }

    /**
     * 获取name，优先使用之前查询过的
     *
     * @param message
     */
    private void requestName(ImMessage message) {
        // Only sender ids with this fixed prefix are looked up; for any other id the text is left
        // unchanged.
        if (!StringUtils.isTrimEmpty(message.formId) && message.formId.startsWith("myyuleaa")) {
            ImAccount account = AccountRepository.findInMemory(message.formId);
            if (account != null && !StringUtils.isTrimEmpty(account.nikeName)) {
                setNameSchool(account.school, account.nikeName);
            } else {
                // Cache miss or cached account without a nickname: fetch by the user id taken from
                // the sender id.
                request(ImMessageUtils.getUserId(message.formId));
            }
        }
    }

    private void requestTribe(String chatId) {
        AccountRepository repository = new AccountRepository();
        repository.getTribeInfo(chatId, (data) -> post(() -> {}));
    }

    private void setNikName(ImAccount account) {
        if (pendingMessage == null) {
            return;
        }
        String userId = ImMessageUtils.getUserId(pendingMessage.formId);
        // The user id is derived the same way as in requestName, so a reply for the current sender
        // matches here.
        if (userId.equals(account.userId)) {
            setNameSchool(account.school, account.nikeName);
            // Writes the result onto the message so a later setImMessage shows it directly.
            pendingMessage.nikeName = account.nikeName;
            pendingMessage.school = account.school;
            pendingMessage.headerUrl = account.headerUrl;
        }
    }
}
