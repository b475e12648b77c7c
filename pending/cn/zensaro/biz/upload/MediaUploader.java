/*
 * Holds the state of one media upload and reports its end. startUpload checks the file and records
 * the callback, key, media id, content type and cancel checker, switching to message mode when a
 * ConversationMessage is given. finishUpload reports the outcome. In message mode a nonzero code
 * marks the message send_fail in its conversation, while success flags the content as uploaded and
 * writes it back through setContent. The callback then receives the code, plus the media id only
 * in key mode, and message-mode tasks are removed from UploadRegistry. Message mode relies on
 * startUpload having set targetMessage before finishUpload runs.
 */
package cn.zensaro.biz.upload;

import cn.zensaro.biz.cache.ContentDecoder;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.group.BaseConversation;
import cn.zensaro.biz.group.ConversationMessage;
import cn.zensaro.biz.manager.ConversationManager;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageStatus;
import sdk.api.im.callback.ExtraInfo;
import support.common.util.cancel.CancelChecker;
import support.common.util.log.Logger;

import java.io.File;

class MediaUploader implements UploadTask
{
    private static final String[] strings;

    // Strings are stored XOR-encoded with a repeating five-value key
    static
    {
        String[] encoded = {"", "", ""};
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
                    data[i] = (char)(data[i] ^ (pos != 0 ? pos != 1 ? pos != 2 ? pos != 3 ? 4 : 87 : 114 : 103 : 79));
                    i++;
                } while (length > i);
            }
            decoded[n] = new String(data).intern();
        }
        strings = decoded;
    }

    final void finishUpload(boolean result, int responseCode, String responseMessage, String mediaId)
    {
        // Failure is decided by responseCode alone; result is only used on success. A code of 0
        // with result false still takes the success path and records the file as not uploaded.
        if (responseCode != 0 && isMessageBased)
        {
            MessageStatus status = MessageStatus.send_fail;
            BaseConversation conv = ConversationManager.getInstance().getConversation(targetMessage.getTargetType(), targetMessage.getTargetID(), targetMessage.getTargetAppKey());
            boolean changed = false;
            if (conv != null)
                changed = conv.updateMessageStatus(targetMessage, status);
            // false when no conversation is found or it rejects the status change; this is only
            // logged.
            if (!changed)
                Logger.debug(strings[1], strings[0]);
        }
        else if (isMessageBased)
        {
            content.setFileUploaded(result);
            if (!this.checkConversationAccepts())
                Logger.debug(strings[1], strings[0]);
        }
        if (this.callback != null)
        {
            // Message-mode callers get only code and message; key-mode callers also get the media
            // id.
            if (this.isMessageBased)
                ResponseHelper.invokeCallback(this.callback, responseCode, responseMessage);
            else
                ResponseHelper.invokeCallbackWithData(this.callback, responseCode, responseMessage, mediaId);
        }
        // The registry entry is keyed by the message's target id, app key and message id.
        if (this.isMessageBased)
            UploadRegistry.removeTask(targetMessage.getTargetID(), targetMessage.getTargetAppKey(), targetMessage.getId());
    }

    @Override
    public boolean startUpload(File file, String key, ContentType type, ConversationMessage groupMessage, ExtraInfo callback, CancelChecker checker)
    {
        this.callback = callback;

        // This runs before isMessageBased is set for this call, so on a new instance only the
        // callback branch of finishUpload runs, with a null media id.
        if (file == null || !file.exists())
        {
            finishUpload(false, 871309, strings[2], null);

            return false;
        }

        this.fileKey = key;
        String mediaId;
        // In message mode the media id comes from the content's existing media id; in key mode it
        // comes from the key.
        if (groupMessage != null)
        {
            this.isMessageBased = true;
            this.targetMessage = groupMessage;
            this.content = ((MediaContent)groupMessage.getContent());
            mediaId = ContentDecoder.resolveMediaId(this.content.getMediaID());
        }
        else
        {
            this.isMessageBased = false;
            mediaId = ContentDecoder.resolveKey(this.fileKey);
        }
        this.mediaId = mediaId;

        this.contentType = type;
        this.file = file;
        // A missing checker is replaced by one that never cancels, so cancelChecker is non-null
        // after any successful start.
        this.cancelChecker = (checker == null ? new CancelChecker(){
            @Override
            public final boolean isCancelled() {
                return false;
            }
        }
        : checker);

        // false is returned only for a missing file; all other inputs are accepted.
        return true;
    }

    boolean isMessageBased = false;
    String fileKey = null;
    private ExtraInfo callback;
    ConversationMessage targetMessage;
    MediaContent content;
    File file;
    String mediaId;
    ContentType contentType;
    CancelChecker cancelChecker;

    /**
     * true only when the message's conversation exists and accepts the content through setContent.
     */
    final boolean checkConversationAccepts()
    {
        BaseConversation conv = ConversationManager.getInstance().getConversation(this.targetMessage.getTargetType(), this.targetMessage.getTargetID(), this.targetMessage.getTargetAppKey());
        return (conv != null) && (conv.setContent(this.targetMessage, this.content));
    }
}
