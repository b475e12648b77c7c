/*
 * Holds the state shared by requests that are tracked by id in MessageTaskDispatcher.pendingTasks:
 * a type code, a timeout, the id and the callback options. Subclasses turn their fields into a
 * ProtoMessage through buildPacket, which wrapResult pairs with the id. When a reply arrives,
 * dispatchResponse looks the id up and hands the reply to the registered request's onResponse, or
 * to its onError when the server reports the login as invalid. completeWith reports the outcome
 * through ResponseHelper and then drops the id from the table, so later replies for that id are
 * only logged.
 */
package cn.zensaro.biz.request;

import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.messaging.MessageTaskDispatcher;
import cn.zensaro.biz.messaging.RequestResult;
import cn.zensaro.common.event.EventBus;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Task;
import com.google.gson.annotations.Expose;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import sdk.api.im.callback.ExtraInfo;
import core.common.logging.util.Logger;

import java.util.concurrent.Executor;

public abstract class BaseRequest {
    private static final String[] STRINGS;
    @Expose
    protected long requestId = 0;
    @Expose
    protected long timeout = 0;
    protected int type;
    protected ExtraInfo options;

    /**
     * Continuation that ignores the finished task and completes its owner with the code and text
     * captured at construction, letting a subclass do work in a Task first and report only once
     * that work is done.
     */
    public static final class ResponseCallback implements Continuation {
        private BaseRequest owner;
        private int code;
        private String text;

        public ResponseCallback(BaseRequest owner, int code, String text) {
            this.owner = owner;
            this.code = code;
            this.text = text;
        }

        @Override
        public final Object then(Task task) {
            this.owner.completeWith(this.code, this.text);
            return null;
        }
    }

    abstract ProtoMessage buildPacket(long timeout, String str);

    public abstract void execute();

    public abstract void onError(String str);

    public abstract void onResponse(ProtoMessage protoMessage);

    public BaseRequest(int type, long timeout, long requestId) {
        this.type = type;
        this.requestId = requestId;
        this.timeout = timeout;
    }

    public final void setOptions(ExtraInfo options) {
        this.options = options;
    }

    public void onRetry() {
    }

    public final RequestResult wrapResult(String str) {
        return new RequestResult(this.requestId, buildPacket(this.timeout, str));
    }

    protected final void completeWith(int code, String message, Object... args) {
        ResponseHelper.invokeCallback(this.options, code, message, args);
        // Removal comes after the callback; once the id is gone, dispatchResponse for it logs and
        // returns without calling any handler.
        MessageTaskDispatcher.pendingTasks.remove(Long.valueOf(this.requestId));
    }

    public final void dispatchResponse(ProtoMessage protoMessage) {
        // The handler comes from the table rather than from this instance, so the request
        // registered under the id is the one that gets called.
        BaseRequest baseRequest = MessageTaskDispatcher.pendingTasks.get(this.requestId);
        boolean loginInvalid = false;
        if (baseRequest == null) {
            Logger.debug(STRINGS[3], STRINGS[0]);
            return;
        }
        String message = null;
        int code = protoMessage.meta.getCode();
        // The server reports the login as no longer valid: notify listeners and log out.
        if (protoMessage.getType() != 2 && (800013 == code || 800016 == code)) {
            EventBus.getDefault().post(new LoginStateChangeEvent(JMessageClient.getMyInfo(), LoginStateChangeEvent.Reason.user_login_status_unexpected));
            JMessageClient.logout();
            message = STRINGS[1];
            loginInvalid = true;
        }
        // At most one handler runs: for example code 800013 on a packet of type 4 logs out and
        // calls onError with STRINGS[1], while the same code on a type 2 packet goes to
        // onResponse.
        if (loginInvalid) {
            Logger.warn(STRINGS[3], STRINGS[2]);
            baseRequest.onError(message);
            return;
        }
        baseRequest.onResponse(protoMessage);
    }

    public final Executor getExecutor() {
        // Returns the UI executor when options are null or ask for the UI thread; only options
        // whose isRunInUIThread is false select the background executor.
        return (this.options == null || this.options.isRunInUIThread()) ? Task.UI_THREAD_EXECUTOR : Task.BACKGROUND_EXECUTOR;
    }

    public final int getType() {
        return this.type;
    }

    public final ExtraInfo getOptions() {
        return this.options;
    }

    // Decodes the XOR-obfuscated string table.
    static {
        String[] encoded = {"", "", "", ""};
        String[] strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            do {
                char key;
                // The key repeats every five characters, so positions 0, 5 and 10 share the first
                // key.
                switch (i % 5) {
                    case 0:
                        key = 'k';
                        break;
                    case 1:
                        key = 'y';
                        break;
                    case 2:
                        key = 'L';
                        break;
                    case 3:
                        key = '\u001b';
                        break;
                    default:
                        key = 'I';
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (chars.length > i);
            strings[n] = new String(chars).intern();
        }
        STRINGS = strings;
    }
}
