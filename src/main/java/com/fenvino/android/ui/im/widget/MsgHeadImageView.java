/*
 * Composite avatar made of a circular head image and a small identity badge anchored at the bottom
 * right. It is built in code: initAttrs reads the two sizes from XML attributes, then init creates
 * both child image views at those sizes. Each setter stores its IM object and shows the header and
 * badge paths it carries. When the header is blank, the setter fetches user or tribe data through
 * AccountRepository and applies the result on the UI thread, but only if the view is still bound
 * to the same user or group.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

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

import me.fenvino.android.utils.StringUtils;

public class MsgHeadImageView extends RelativeLayout {

    private ImAccount                    account;
    private ChatInfo                     chatInfo;
    private SIXmppMessage                xmppMessage;
    private ImGroup                      group;
    private ImMessage                     imMessage;
    /**
     * Pixel sizes used when the view is created without XML attributes. When attributes are
     * present, initAttrs replaces both before init reads them.
     */
    private int                          headSize       = 200;
    private int                          smallImageSize = 30;
    private AppCompatImageView           headImageView, smallImageView;


    public MsgHeadImageView(Context context) {
        this(context, null);
    }

    public MsgHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
        // Must follow initAttrs, because init builds the layout params from headSize and
        // smallImageSize.
        init(context);
    }

    /**
     * Sets both images in one call. A blank header path shows the head drawable, and the identity
     * path then decides the badge.
     */
    private void display(String headerUrl, String indentityUrl) {
        if (!StringUtils.isTrimEmpty(headerUrl)) {
            ImageLoadUtils.loadCircle(getContext(),
                    System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + headerUrl,
                    R.drawable.head,
                    headImageView);
        } else {
            headImageView.setImageResource(R.drawable.head);
        }

        disPlayIndentityUrl(indentityUrl);
    }


    private void disPlayIndentityUrl(String indentityUrl) {
        // A non-blank identity path shows the badge. A blank one hides it with INVISIBLE, so the
        // badge still keeps its space in the layout.
        if (!StringUtils.isTrimEmpty(indentityUrl)) {
            smallImageView.setVisibility(VISIBLE);
            ImageLoadUtils.loadCircle(getContext(),
                    System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + indentityUrl,
                    R.drawable.transport,
                    smallImageView);
        } else {
            smallImageView.setVisibility(INVISIBLE);
        }

    }

    private void init(Context context) {
        headImageView = new AppCompatImageView(context);
        smallImageView = new AppCompatImageView(context);
        LayoutParams headImageViewParams = new LayoutParams(headSize,headSize);
        headImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(headImageView,headImageViewParams);

        LayoutParams smallIdentityImageParams = new LayoutParams(smallImageSize,smallImageSize);
        smallIdentityImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallIdentityImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Half the badge size lifts the badge above the bottom edge, for example 15 px for the 30
        // px default.
        smallIdentityImageParams.bottomMargin = smallImageSize/2;
        addView(smallImageView,smallIdentityImageParams);

    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, com.fenvino.android.R.styleable.MsgHeadImageView);
            // index 0: head size, index 1: small identity image size
            headSize = (int) array.getDimension(0,getResources().getDimension(R.dimen.dp_41));
            smallImageSize = (int) array.getDimension(1,getResources().getDimension(R.dimen.dp_15));
            array.recycle();
        }
    }

    private void request(String userid) {
        AccountRepository repository = new AccountRepository();
        repository.getMeData(userid, data -> post(() -> setHeader(data)));
    }

    private void requestTribe(String userid) {
        AccountRepository repository = new AccountRepository();
        repository.getTribeInfo(userid, data -> post(() -> {
            // Drops a reply for a group this view is no longer bound to, so a rebound view never
            // shows another group's picture.
            if (isCurrentTribe(userid)) {
                setHeadTribe(data);
            }
        }));
    }

    /**
     * Chat info takes precedence. When it is set, only a group chat with the same id matches, even
     * if a group is also bound.
     */
    private boolean isCurrentTribe(String groupId) {
        if (chatInfo != null) {
            return chatInfo.getChatType() == ChatInfo.Type.GROUP
                    && TextUtils.equals(groupId, chatInfo.getChatId());
        }
        return group != null && TextUtils.equals(groupId, group.groupId);
    }

    private void setHeadTribe(TribeInfoEntity data) {
        if (data != null) {
            if (chatInfo != null) {
                chatInfo.setNikeName(data.getTribeName());
                chatInfo.setHeaderUrl(data.getTribePic());
            }

            display(data.getTribePic(),"");
        } else{
            display("","");
        }
    }

    /**
     * Matches by user id. The first non-null binding in the order chat info, XMPP message,
     * account, stored message decides which id the reply must match, and a mismatch is ignored.
     */
    private void setHeader(ImAccount data) {
        if (chatInfo != null) {
            if (ImMessageUtils.getUserId(chatInfo.getChatId()).equals(data.userId)) {
                display(data.headerUrl,data.indentityUrl);
                chatInfo.setHeaderUrl(data.headerUrl);
                // With both paths written back, the next setChatInfo for this same object displays
                // directly without a request.
                chatInfo.setIndentityUrl(data.indentityUrl);
            }
        } else if (xmppMessage != null) {
            if (ImMessageUtils.getUserId(xmppMessage.from).equals(data.userId)) {
                display(data.headerUrl,data.indentityUrl);
                xmppMessage.thumbnailFileId = data.headerUrl;
            }
        } else if (account != null) {
            if (account.userId.equals(data.userId)) {
                display(data.headerUrl,data.indentityUrl);
                account.headerUrl = data.headerUrl;
                account.indentityUrl = data.indentityUrl;
            }
        } else if (imMessage != null) {
            if (ImMessageUtils.getUserId(imMessage.formId).equals(data.userId)) {
                display(data.headerUrl, data.indentityUrl);
                imMessage.headerUrl = data.headerUrl;
                imMessage.indentityUrl = data.indentityUrl;
            }
        }

    }

    private void setUrlAndGroupId(String headerUrl, String groupId) {
        if (StringUtils.isTrimEmpty(headerUrl)) {
            requestTribe(groupId);
        } else {
            display(headerUrl,"");
        }
    }

    private void setUrlAndUserid(String headerUrl, String userid, String indentityUrl) {
        if (StringUtils.isTrimEmpty(headerUrl)) {
            request(userid);
        } else {
            display(headerUrl, indentityUrl);
        }

    }

    /**
     * Both getters return the child created in init, which is never null once construction
     * finishes.
     */
    public AppCompatImageView getHeadImageView() {
        if (headImageView != null) {
            return headImageView;
        }
        return null;
    }

    public AppCompatImageView getSmallCircleImageView() {
        if (smallImageView != null) {
            return smallImageView;
        }
        return null;
    }

    public void setAccount(ImAccount account) {
        this.account = account;
        setUrlAndUserid(account.headerUrl, account.userId, account.indentityUrl);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        // The null is stored first, so later replies fall through to the other bindings in
        // setHeader and isCurrentTribe.
        if(chatInfo==null){
            return;
        }
        if (chatInfo.getChatType() == ChatInfo.Type.GROUP) {
            if (StringUtils.isTrimEmpty(chatInfo.getHeaderUrl())) {
                // Clears any earlier picture and badge while the tribe request is pending.
                display("", "");
                requestTribe(chatInfo.getChatId());

            } else {
                display(chatInfo.getHeaderUrl(), chatInfo.getIndentityUrl());
            }

        } else {
            setUrl(chatInfo.getHeaderUrl(), chatInfo.nikeName, chatInfo.getChatId(), chatInfo.getIndentityUrl());
        }

        // Re-applies the badge from chat info whenever the header is blank. For example, a single
        // chat with a blank header and a blank nickname gets only the head drawable from setUrl,
        // and this line then shows its badge.
        if (StringUtils.isTrimEmpty(chatInfo.getHeaderUrl())) {
            disPlayIndentityUrl(chatInfo.getIndentityUrl());
        }

    }

    public void setImGroup(ImGroup group) {
        this.group = group;
        setUrlAndGroupId(group.headerUrl, group.groupId);
    }

    public void setImMessage(ImMessage imMessage) {
        this.imMessage = imMessage;
        // Only sender ids with this prefix are resolved. Any other message leaves both images as
        // they were.
        if (!StringUtils.isTrimEmpty(imMessage.formId) && imMessage.formId.startsWith("myyuleaa")) {
            setUrl(imMessage.headerUrl, imMessage.nikeName, imMessage.formId, imMessage.indentityUrl);
        }
    }

    public void setSmallImageViewVisibility(int visibility) {
        if (smallImageView != null) {
            smallImageView.setVisibility(visibility);
        }
    }

    public void setUrl(String headerUrl, String nikeName, String chatId, String indentityUrl) {
        // Fetches only when both header and nickname are blank. A nickname with a blank header
        // shows the head drawable and the given badge, with no request.
        if (StringUtils.isTrimEmpty(headerUrl) && StringUtils.isTrimEmpty(nikeName)) {
            headImageView.setImageResource(R.drawable.head);
            request(ImMessageUtils.getUserId(chatId));
        } else {
            display(headerUrl, indentityUrl);
        }

    }

}
