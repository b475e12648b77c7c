/*
 * Implements a conversation that keeps no message store of its own and acts only on message
 * objects handed to it. The count, unread, delete, draft, notice, time-range and retract
 * operations only log and return fixed values. Most update methods first pass a ResponseHelper
 * precondition check and then write fields of the ConversationMessage directly. Receipt and read
 * updates only touch the conversation's latest message. addMessage assigns an in-memory sequence
 * id and reports newer messages to ConversationManager. getTargetInfo builds a placeholder owner
 * on first use and starts a background fetch whose InfoCallback later fills in or clears it.
 */
package cn.zensaro.biz.group;

import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.httptask.task.GetConversationInfoTask;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.proto.TimedEntry;
import cn.zensaro.common.task.Task;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import sdk.api.im.callback.ExtraInfo;
import support.common.util.log.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class ConversationImpl extends BaseConversation
{
    /**
     * Decoded text, picked by index in the methods below for log lines, ResponseHelper checks and
     * callback messages.
     */
    private static final String[] strings;

    // Strings are stored XOR-encoded with a repeating five-value key
    static
    {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry is decoded character by character and interned, so equal decoded strings
        // share one instance.
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] data = encoded[n].toCharArray();
            int length = data.length;
            int i = 0;
            if ((length <= 1) || (length > i))
            {
                do
                {
                    int pos = i % 5;
                    data[i] = (char)(data[i] ^ (pos != 0 ? pos != 1 ? pos != 2 ? pos != 3 ? 38 : 87 : 27 : 116 : 47));
                    i++;
                } while (length > i);
            }
            decoded[n] = new String(data).intern();
        }
        strings = decoded;
    }

    /**
     * Per-instance counter for message ids; only nextSequence reads or writes it, under the
     * instance lock.
     */
    private int sequence = 0;

    /**
     * Returns the current value, then increments it. At MAX_VALUE it wraps first, so MAX_VALUE
     * itself is never returned: ..., MAX_VALUE-1, 0, 1, ... The lock gives concurrent addMessage
     * calls distinct ids until a wrap.
     */
    private synchronized int nextSequence()
    {
        if (sequence == Integer.MAX_VALUE)
            sequence = 0;
        return sequence++;
    }

    @Override
    public final Task<Long> countMessagesBetween(long beginTime, long endTime)
    {
        // The range is ignored; the task always resolves to 0.
        Logger.debug(logTag, strings[29]);

        return Task.fromResult(0L);
    }

    @Override
    public final Task<Void> updateReceipts(Collection<TimedEntry> receipts)
    {
        // A failed check returns null instead of a Task, so callers get no task to wait on.
        if (!ResponseHelper.checkPrecondition(strings[18], null))
            return null;

        for (TimedEntry receipt : receipts)
        {
            // Only the latest message is matched, and it is re-read on every pass. A receipt with
            // timestamp 500 updates it only if its server id is 500; level becomes the unreceipt
            // count and offset the unreceipt time.
            ConversationMessage message = (ConversationMessage)getLatestMessage();
            if (message != null)
            {
                if (receipt.getTimestamp() == message.getServerMessageId().longValue())
                {
                    message.setUnreceiptCnt(receipt.getLevel());
                    message.setUnreceiptMtime(receipt.getOffset());
                }
            }
        }

        return Task.fromResult(null);
    }

    /**
     * Shared with InfoCallback, which logs under the same tag.
     */
    static final String logTag = ConversationImpl.class.getSimpleName();

    @Override
    protected final String getTitle()
    {
        return title;
    }

    @Override
    public final void setDraft(String draft)
    {
        Logger.debug(logTag, strings[26]);
    }

    @Override
    protected final boolean deleteMessage(long messageSerial)
    {
        Logger.debug(logTag, strings[3]);

        return false;
    }

    /**
     * The id is assigned before the date check, so every added message gets one. A message whose
     * create time equals the last message date also becomes the latest: with last date 1000, a
     * message at 1000 is reported, one at 999 is not.
     */
    @Override
    protected final Message addMessage(ConversationMessage message)
    {
        message.setId(nextSequence());
        if (message.getCreateTime() >= getLastMsgDate())
            ConversationManager.getInstance().updateLatestMessage(this.type, this.targetId, this.targetAppKey, message);

        return message;
    }

    @Override
    public boolean updateMessageExtras(Message msg, Map<String, String> extras)
    {
        if (!ResponseHelper.checkPrecondition(strings[2], null))
            return false;

        // Replaces the whole extras map on the content. msg, its content and extras must all be
        // non-null; otherwise the inputs are logged and false is returned.
        if ((msg != null) && (msg.getContent() != null) && (extras != null))
        {
            ConversationMessage message = (ConversationMessage)msg;
            message.getContent().setExtras(extras);
            return true;
        }
        Logger.warn(logTag, new StringBuilder().append(strings[0]).append(msg).append(strings[1]).append(extras).toString());
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message msg, String key, String value) {
        if (!ResponseHelper.checkPrecondition(strings[6], null))
            return false;

        // The three typed overloads share one check string and one warning format; each writes a
        // single extra of its own type.
        if ((msg != null) && (msg.getContent() != null) && (key != null) && (value != null))
        {
            ConversationMessage message = (ConversationMessage)msg;
            message.getContent().setStringExtra(key, value);
            return true;
        }
        Logger.warn(logTag, new StringBuilder().append(strings[4]).append(msg).append(strings[5]).append(key).append(strings[7]).append(value).toString());
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message msg, String key, Number value)
    {
        if (!ResponseHelper.checkPrecondition(strings[6], null))
            return false;
        if ((msg != null) && (msg.getContent() != null) && (key != null) && (value != null))
        {
            ConversationMessage message = (ConversationMessage)msg;
            message.getContent().setNumberExtra(key, value);
            return true;
        }
        Logger.warn(logTag, new StringBuilder().append(strings[4]).append(msg).append(strings[5]).append(key).append(strings[7]).append(value).toString());
        return false;
    }

    @Override
    public boolean updateMessageExtra(Message msg, String key, Boolean value)
    {
        if (!ResponseHelper.checkPrecondition(strings[6], null))
            return false;
        if ((msg != null) && (msg.getContent() != null) && (key != null) && (value != null))
        {
            ConversationMessage message = (ConversationMessage)msg;
            message.getContent().setBooleanExtra(key, value);
            return true;
        }
        Logger.warn(logTag, new StringBuilder().append(strings[4]).append(msg).append(strings[5]).append(key).append(strings[7]).append(value).toString());
        return false;
    }

    @Override
    public final boolean setServerMessageId(Message msg, long svrMsgId)
    {
        if (!ResponseHelper.checkPrecondition(strings[28], null))
            return false;
        // Unlike the other updates, there is no null test on msg before the cast and write.
        ConversationMessage message = (ConversationMessage)msg;
        message.setServerMessageId(svrMsgId);
        return true;
    }

    @Override
    public final boolean updateMessageTime(Message msg, Long time)
    {
        if (!ResponseHelper.checkPrecondition(strings[10], null))
            return false;
        // Only a positive time is accepted; 0 or a negative value is logged and rejected.
        if ((msg != null) && (0L < time)) {
            ConversationMessage message = (ConversationMessage)msg;
            message.setMessageTime(time);
            return true;
        }
        Logger.warn(logTag, new StringBuilder().append(strings[8]).append(msg).append(strings[9]).append(time).toString());
        return false;
    }

    @Override
    public final boolean updateUnreceiptCount(Message msg, int unreceiptCnt, long unreceiptMtime)
    {
        if (!ResponseHelper.checkPrecondition(strings[27], null))
            return false;
        ConversationMessage message = (ConversationMessage)msg;
        // Only strictly newer data is applied. With a stored time of 200, a call with 200 returns
        // false and changes nothing, while 201 sets both count and time.
        if (unreceiptMtime > message.getUnreceiptMtime()) {
            message.setUnreceiptCnt(unreceiptCnt);
            message.setUnreceiptMtime(unreceiptMtime);
            return true;
        }
        return false;
    }

    @Override
    public final boolean updateMessageStatus(Message msg, MessageStatus status)
    {
        if (!ResponseHelper.checkPrecondition(strings[12], null))
            return false;
        if ((msg != null) && (status != null)) {
            ConversationMessage message = (ConversationMessage)msg;
            message.setStatus(status);
            return true;
        }
        Logger.warn(logTag, new StringBuilder().append(strings[8]).append(msg).append(strings[13]).append(status).toString());
        return false;
    }

    @Override
    public final boolean setContent(Message msg, MessageContent content)
    {
        if (!ResponseHelper.checkPrecondition(strings[21], null))
            return false;
        if ((msg != null) && (content != null)) {
            ConversationMessage message = (ConversationMessage)msg;
            // The enum and its string name are written together so the two content-type fields
            // stay in step with the new content.
            message.setContentType(content.getContentType());
            message.setContentTypeName(content.getContentType().toString());
            message.setContent(content);
            return true;
        }
        Logger.warn(logTag, new StringBuilder().append(strings[22]).append(msg).append(strings[23]).append(content).toString());
        return false;
    }

    @Override
    public final synchronized int getMessageCount()
    {
        Logger.debug(logTag, strings[11]);
        return 0;
    }

    @Override
    public final void setNotice(String notice)
    {
        Logger.debug(logTag, strings[25]);
    }

    @Override
    public Object getTargetInfo()
    {
        if (!ResponseHelper.checkPrecondition(strings[24], null))
            return null;

        // targetId must parse as a long, or parseLong throws. The title becomes the username only
        // when it differs from the id.
        if (targetInfo == null)
        {
            ConversationOwner info = new ConversationOwner(Long.parseLong(targetId));
            if (!targetId.equals(title))
            {
                info.setUsername(title);
            }
            // The placeholder is stored before the fetch starts, so calls made while it is pending
            // return it and start no second fetch. If the fetch fails, InfoCallback clears it and
            // the next call fetches again.
            targetInfo = info;
            new GetConversationInfoTask(Collections.singleton(Long.parseLong(targetId)), new InfoCallback(this), false).execute();
        }
        return targetInfo;
    }

    @Override
    public synchronized boolean setUnReadMessageCnt(int cnt)
    {
        Logger.debug(logTag, strings[14]);

        return false;
    }

    @Override
    public int getUnReadMsgCnt()
    {
        Logger.debug(logTag, strings[19]);
        return 0;
    }

    @Override
    public synchronized boolean resetUnreadCount()
    {
        Logger.debug(logTag, strings[17]);

        return false;
    }


    @Override
    public void retractMessage(Message msg, ExtraInfo callback)
    {
        Logger.debug(logTag, strings[16]);
        // The message is never retracted; the callback always gets error code 871326.
        ResponseHelper.invokeCallback(callback, 871326, strings[15]);
    }

    @Override
    public final boolean markReceipted(Collection<Long> svrMsgIds)
    {
        if (!ResponseHelper.checkPrecondition(strings[20], null))
            return false;

        // As with receipts, only the latest message can be marked. The result is true whenever the
        // check passes, even if no id matched. equals also copes with a latest message whose
        // server id is null.
        for (Long svrMsgId : svrMsgIds)
        {
            ConversationMessage message = (ConversationMessage)getLatestMessage();
            if (message != null)
            {
                if (svrMsgId.equals(message.getServerMessageId()))
                {
                    message.setHaveRead(1);
                }
            }
        }
        return true;
    }
}
