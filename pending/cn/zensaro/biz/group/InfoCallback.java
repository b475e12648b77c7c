/*
 * Receives the result of the owner-info fetch that ConversationImpl.getTargetInfo starts. On
 * success it copies the first returned owner into the conversation's placeholder, sets the title
 * and posts a refresh event so listeners redraw. On any other result it clears targetInfo, so the
 * next getTargetInfo call fetches again.
 */
package cn.zensaro.biz.group;

import cn.zensaro.common.event.EventBus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.internal.InternalCallback;
import support.common.util.log.Logger;

import java.util.List;

final class InfoCallback extends InternalCallback
{
    /**
     * The conversation whose package fields targetInfo, title and targetId this callback reads and
     * writes.
     */
    final ConversationImpl conversation;
    private static final String logMessage;

    InfoCallback(ConversationImpl conversation)
    {
        this.conversation = conversation;
    }

    @Override
    public final void gotResult(int responseCode, String responseMessage, Object extra)
    {
        List<ConversationOwner> userInfos = (List)extra;
        // The code is tested first, so the list size is read only when the response code is 0.
        // Only the first returned owner is used.
        if ((responseCode == 0) && (0< userInfos.size())) {
            ConversationOwner info = (ConversationOwner)this.conversation.targetInfo;
            info.copyFrom((ConversationOwner)userInfos.get(0));
            // The title falls back to the target id when the fetched owner has no name.
            this.conversation.title = (info.getName() == null ? this.conversation.targetId : info.getName());
            ConversationRefreshEvent event = new ConversationRefreshEvent(this.conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);

            EventBus.getInstance().post(event);
        }
        else {
            // Dropping the placeholder lets a later getTargetInfo call start a new fetch.
            this.conversation.targetInfo = null;
            Logger.info(ConversationImpl.logTag, logMessage);
        }
    }

    static {
        char[] data = "".toCharArray();
        int length = data.length;
        int i = 0;
        if ((length <= 1) || (length > i)) {
            do {
                char ch = data[i];
                int pos = i % 5;
                ch = (char)(ch ^ (pos != 0 ? pos != 1 ? pos != 2 ? pos != 3 ? 'M' : 'V' : 'd' : '-' : '_'));
                data[i] = ch; i++;
            } while (length > i);
        }
        logMessage = new String(data).intern();
    }
}
