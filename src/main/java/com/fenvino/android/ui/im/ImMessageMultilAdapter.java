/*
 * Renders a chat as a multi-type list: an instance initializer registers one item provider per
 * message kind, and getItemType maps each message's msgType to the type key the base adapter uses
 * to pick a provider. sendDeleteMesge posts a delete-single-message action carrying the message on
 * the RxBus default bus. setChatId stores the chat id in a package-private field.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.app.im.data.entity.ImMessage;

import java.util.List;

import me.fenvino.android.bus.RxBus;

public class ImMessageMultilAdapter extends BaseProviderMultiAdapter<ImMessage> {
    {
        // Providers are registered in an instance initializer, so both constructors get the same
        // set before any binding happens.
        addItemProvider(new TextMessageProvider(this));  //处理不同类型的消息
        addItemProvider(new VideoShareProvider(this));
        addItemProvider(new NewsShareProvider(this));
        addItemProvider(new MusicShareProvider(this));
        addItemProvider(new ImMessageVideoShareProvider(this));
        addItemProvider(new CompetitionShareProvider(this));
        addItemProvider(new NotifyProvider(this));
        addItemProvider(new MsgTribeShareProvider(this));
        addItemProvider(new AlbumShareMessageProvider(this));
        addItemProvider(new RankShareItemProvider(this));
        addItemProvider(new ImPictureProvider(this));
        addItemProvider(new VideoMessageProvider(this));
        addItemProvider(new WebShareItemProvider(this));
        addItemProvider(new EmojiItemProvider(this));
        addItemProvider(new MsgTribeInviteProvider(this));
        addItemProvider(new TribeInviteItemProvider(this));
        addItemProvider(new TopicShareItemProvider(this));
        addItemProvider(new ShopPayMessageProvider(this));
        addItemProvider(new MsgActionShareProvider(this));
        addItemProvider(new CertificateShareProvider(this));
        addItemProvider(new WalletEntryProvider(this));
        addItemProvider(new DrawNoticeProvider(this));
        addItemProvider(new VideoVidShareProvider(this));
        addItemProvider(new ImMessageLiveRoomShareProvider(this));
        addItemProvider(new ImMessageLiveStartProvider(this));
    }

    String chatId;

    @Override
    protected int getItemType(List<? extends ImMessage> data, int position) {
        // Values listed below pass through unchanged; for example msgType 25 stays 25, while 3, 4,
        // 9 or 21 through 24 become 0.
        int type = data.get(position).msgType;

        // unsupported message types fall back to the text provider
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                break;
            default:
                type = 0;
        }
        return type;
    }


    public void sendDeleteMesge(ImMessage message) {
        // This method changes no adapter data itself; it only publishes the action with the
        // message attached.
        ActionPayload actionPayload = new ActionPayload("ACTION_IM_DELETE_MESSAGE_SINGLE", message);
        RxBus.getDefault().post(actionPayload);

    }

    public ImMessageMultilAdapter() {
    }


    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
