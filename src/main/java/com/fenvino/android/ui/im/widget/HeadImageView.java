/*
 * Circular avatar that resolves a header path from whichever IM object is bound: an account, chat
 * info, group, stored message or XMPP message. Each setter stores its object and shows the path
 * that object carries. When the path is blank, the setter fetches user or tribe data through
 * AccountRepository and applies the result on the UI thread with post. A fetched header is written
 * back into the bound object, so a later bind of the same object can display it without a request.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.ImMessageUtils;
import com.ralreno.oncon.api.SIXmppMessage;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class HeadImageView extends AppCompatImageView {

    /**
     * None of these fields is ever cleared. setHeader checks them in the order chat info, XMPP
     * message, account, stored message, so the earliest non-null binding in that order decides
     * which reply is applied.
     */
    private ImAccount account;
    private ChatInfo chatInfo;
    private SIXmppMessage xmppMessage;
    private ImGroup    group;
    private ImMessage  imMessage;

    public HeadImageView(@NonNull Context context) {
        super(context);
    }

    public HeadImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The path is appended to the media base URL taken from the gateway.media.url system property,
     * or to its built-in default. A blank path shows the head drawable, which is also the
     * placeholder while loading.
     */
    private void display(String headerUrl) {
        if (!StringUtils.isTrimEmpty(headerUrl)) {
            ImageLoadUtils.loadCircle(getContext(),
                    System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + headerUrl,
                    R.drawable.head,
                    HeadImageView.this);
        } else {
            setImageResource(R.drawable.head);
        }
    }

    private void request(String userid) {
        LogUtils.e("headimage request=" + userid);
        AccountRepository repository = new AccountRepository();
        // post queues setHeader onto this view's UI thread, where view changes must run.
        repository.getMeData(userid, data -> post(() -> setHeader(data)));
    }

    private void requestTribe(String userid) {
        AccountRepository repository = new AccountRepository();
        repository.getTribeInfo(userid, data -> post(() -> {
            if (data != null) {
                setHeadTribe(data);
            }
        }));
    }

    private void setHeadTribe(TribeInfoEntity data) {
        if (chatInfo != null) {
            chatInfo.setNikeName(data.getTribeName());
            chatInfo.setHeaderUrl(data.getTribePic());
        }
        display(data.getTribePic());
    }

    /**
     * Applies fetched account data only if its user id matches the bound object's sender or chat.
     * Any mismatch, for example a view rebound to another user before the reply arrived, is
     * ignored.
     */
    private void setHeader(ImAccount data) {
        if (this.chatInfo != null) {
            if (ImMessageUtils.getUserId(chatInfo.getChatId()).equals(data.userId)) {
                display(data.headerUrl);
                this.chatInfo.setHeaderUrl(data.headerUrl);
            }
        } else if (this.xmppMessage != null) {
            if (ImMessageUtils.getUserId(xmppMessage.from).equals(data.userId)) {
                display(data.headerUrl);
                // Stores the header in thumbnailFileId, which setXmppMessage reads as the header
                // path on the next bind.
                this.xmppMessage.thumbnailFileId = data.headerUrl;
            }
        } else if (this.account != null) {
            if (account.userId.equals(data.userId)) {
                display(data.headerUrl);
                this.account.headerUrl = data.headerUrl;
            }
        } else if (this.imMessage != null) {
            if (ImMessageUtils.getUserId(imMessage.formId).equals(data.userId)) {
                display(data.headerUrl);
                this.imMessage.headerUrl = data.headerUrl;
            }
        }

    }

    private void setUrlAndGroupId(String headerUrl, String groupId) {
        if (StringUtils.isTrimEmpty(headerUrl)) {
            requestTribe(groupId);
        } else {
            display(headerUrl);
        }
    }

    private void setUrlAndUserid(String headerUrl, String userid) {
        if (StringUtils.isTrimEmpty(headerUrl)) {
            request(userid);
        } else {
            display(headerUrl);
        }
    }

    public void setAccount(ImAccount account) {
        this.account = account;
        setUrlAndUserid(account.headerUrl, account.userId);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        // Group chats resolve through tribe info. Other chats go through setUrl, which can also
        // use the nickname and the in-memory account cache.
        if (chatInfo.getChatType() == ChatInfo.Type.GROUP) {
            if (StringUtils.isTrimEmpty(chatInfo.getHeaderUrl())) {
                requestTribe(chatInfo.getChatId());
            } else {
                display(chatInfo.getHeaderUrl());
            }
        } else {
            setUrl(chatInfo.getHeaderUrl(), chatInfo.nikeName, chatInfo.getChatId());
        }
    }

    public void setImGroup(ImGroup group) {
        this.group = group;
        setUrlAndGroupId(group.headerUrl, group.groupId);
    }

    public void setImMessage(ImMessage imMessage) {
        this.imMessage = imMessage;
        // Only sender ids with this prefix are resolved. Any other message leaves the image as it
        // was.
        if (!StringUtils.isTrimEmpty(imMessage.formId) && imMessage.formId.startsWith("myyuleaa")) {
            setUrl(imMessage.headerUrl, imMessage.nikeName, imMessage.formId);
        }
    }

    public void setUrl(String headerUrl, String nikeName, String chatId) {
        // A request happens only when both header and nickname are blank. For example, a blank
        // header with a nickname present goes to display, which shows the head drawable without
        // fetching.
        if (StringUtils.isTrimEmpty(headerUrl) && StringUtils.isTrimEmpty(nikeName)) {
            setImageResource(R.drawable.head);
            // The cache is looked up by the raw chat id, while the request uses the user id
            // derived from it. A cached entry with a blank header keeps the head drawable and
            // sends no request.
            ImAccount cacheInfo = AccountRepository.findInMemory(chatId);
            if (cacheInfo == null) {
                request(ImMessageUtils.getUserId(chatId));
            } else {
                if (!StringUtils.isTrimEmpty(cacheInfo.headerUrl)) {
                    display(cacheInfo.headerUrl);
                }
            }
        } else {
            display(headerUrl);
        }
    }

    public void setXmppMessage(SIXmppMessage xmppMessage) {
        this.xmppMessage = xmppMessage;
        setUrl(xmppMessage.thumbnailFileId, xmppMessage.nickname, xmppMessage.from);
    }
}
