/*
 * Renders a display name for a bound ChatInfo, SIXmppMessage or ImAccount. One-to-one chats and
 * accounts show the school plus the nickname, with the nickname part coloured. A blank nickname
 * starts an asynchronous profile request. Group chats show the tribe name and fetch tribe info
 * when that name is blank. Replies are posted to the UI thread and checked against what is bound
 * at that moment before being shown. Resolved names are then written back onto the bound chat,
 * message or account.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.message.ImMessageUtils;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.entity.ChatInfo;
import com.ralreno.oncon.api.SIXmppMessage;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class NameTextView extends AppCompatTextView {
    /**
     * Bound chat; replies are matched against its chat id, and it takes precedence over the other
     * two bindings.
     */
    private ChatInfo chatInfo;
    private SIXmppMessage sitchMessage;
    private ImAccount account;

    public NameTextView(@NonNull Context context) {
        super(context);
    }

    public NameTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NameTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void request(String userId) {
        LogUtils.e("nametext request" + userId);
        AccountRepository repository = new AccountRepository();
        // Each call makes a new repository; post moves the reply onto the UI thread.
        repository.getMeData(userId, (data) -> post(() -> setNikName(data)));
    }

    private void requestTribe(String chatId) {
        AccountRepository repository = new AccountRepository();
        repository.getTribeInfo(chatId, (entity) -> post(() -> {
            // Drops the tribe reply if the view was bound to another chat, or none, while the
            // request was in flight.
            if (this.chatInfo != null && chatId.equals(this.chatInfo.getChatId())) {
                setNiknameTribe(entity);
            }
        }));
    }

    /**
     * 赋昵称给各个item
     *
     * @param data
     */
    private void setNikName(ImAccount data) {
        // A null reply leaves the current text untouched.
        if (data == null) {
            return;
        }
        // Bindings are checked in order, chat, then message, then account; only the first non-null
        // one is considered.
        if (this.chatInfo != null) {
            // Match: show the name and cache it on the chat so the next bind skips the request.
            if (ImMessageUtils.getUserId(chatInfo.getChatId()).equals(data.userId)) {
                setTextSchoolAndName(data.school, data.nikeName);
                this.chatInfo.setNikeName(data.nikeName);
            } else if (StringUtils.isTrimEmpty(this.chatInfo.getNikeName())) {
                // On a reply for a different user, the chat's raw user id is shown when the chat
                // has no name.
                setText(ImMessageUtils.getUserId(chatInfo.getChatId()));
            }
        } else if (this.sitchMessage != null) {
            // For a bound message, the sender id is converted the same way and the nickname is
            // cached on the message.
            if (ImMessageUtils.getUserId(this.sitchMessage.from).equals(data.userId)) {
                setTextSchoolAndName(data.school, data.nikeName);
                this.sitchMessage.nickname = data.nikeName;
            }
        } else if (this.account != null && this.account.userId.equals(data.userId)) {
            // The account reply must carry the same user id; the nickname is stored on the bound
            // account.
            this.account.nikeName = data.nikeName;
            setTextSchoolAndName(data.school, data.nikeName);
        }
    }

    private void setNiknameTribe(TribeInfoEntity data) {
        // A null tribe reply blanks the text; a valid one also stores the tribe name and picture
        // on the bound chat.
        if (data != null) {
            if (this.chatInfo != null) {
                chatInfo.setNikeName(data.getTribeName());
                chatInfo.setHeaderUrl(data.getTribePic());
            }
            setTribeName(data.getTribeName());
        } else {
            setTribeName("");
        }
    }

    /**
     * 设置name和school
     *
     * @param school
     * @param name
     */
    private void setTextSchoolAndName(String school, String name) {
        setTextSchoolAndName(school, name, null);
    }

    /**
     * 显示名字
     *
     * @param account
     */
    public void setAccount(ImAccount account) {
        // account must be non-null, since its user id is read before anything else.
        LogUtils.e("nametext setAccount" + account.userId);
        this.account = account;
        setName(account.school, account.nikeName, account.userId);
    }

    public void setChatInfo(ChatInfo info) {
        setChatInfo(info, null);
    }

    public void setName(String school, String nikName, String userId) {
        setName(school, nikName, userId, null);
    }

    public void setNameNull(String school, String nikName) {
        // Always blanks the text; the school and nickname arguments are not used.
        setText("");
    }

    public void setTribeName(String name) {
        setText(name);
    }

    private void setTextSchoolAndName(String school, String name, SkinEntity skinEntity) {
        int schoolLength = 0;
        if (StringUtils.isEmpty(school)) {
        } else {
            // Example: school "Abc", name "Li" gives "Abc Li" with schoolLength 3.
            schoolLength = school.length();
            name = school + " " + name;
        }
        // Default colour for the nickname part, used when no skin colour is given.
        int color = getResources().getColor(R.color.textcolor);

        // A skin colour overrides the default; Color.parseColor throws IllegalArgumentException on
        // a string it cannot parse.
        if (skinEntity != null && skinEntity.getMiddle() != null && !StringUtils.isEmpty(skinEntity.getMiddle().getDefaultColor())) {
            color = Color.parseColor(skinEntity.getMiddle().getDefaultColor());
        }
        SpannableString spannableString = new SpannableString(name);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The span runs from schoolLength to the end, so the school keeps the view's own colour.
        // In the "Abc Li" example, characters 3 to 6 (" Li") get the span. With no school the span
        // covers the whole text.
        spannableString.setSpan(foregroundColorSpan, schoolLength, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * info must be non-null. It is stored first so the tribe reply check in requestTribe sees it.
     * Chat types other than P2P and GROUP leave the text unchanged.
     */
    public void setChatInfo(ChatInfo info, SkinEntity entity) {
        this.chatInfo = info;
        if (ChatInfo.Type.P2P == info.getChatType()) {
            setName(info.getSchool(), info.nikeName, ImMessageUtils.getUserId(info.getChatId()), entity);
        } else if (ChatInfo.Type.GROUP == info.getChatType()) {
            if (StringUtils.isTrimEmpty(info.getNikeName())) {
                // Blanks the text while the tribe request runs, so a previous chat's name is not
                // left showing.
                setTribeName("");
                requestTribe(info.getChatId());
            } else {
                setTribeName(info.getNikeName());
            }
        }
    }

    public void setName(String school, String nikName, String userId, SkinEntity entity) {
        if (StringUtils.isTrimEmpty(nikName)) {
            // No text is set until the reply arrives; the fetched name is then drawn without the
            // skin colour, because setNikName passes none.
            request(userId);
        } else {
            setTextSchoolAndName(school, nikName, entity);
        }
    }
}
