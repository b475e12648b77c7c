/*
 * Turns client-side actions (sending messages, account, friend, group and conversation operations)
 * into request objects and hands each one to RequestSender.send. Nearly every entry point first
 * reads the session user id from SessionManager, where 0 means no session. When the id is 0, most
 * of them answer through the caller's callback with code 871300 and stop. Otherwise they build one
 * request, attach the callback to it, record it in pendingTasks under its request id, and send it.
 * A second path keeps a repeating heartbeat on the main looper that periodically sends a
 * sync-status request. resetAll and logoutUser tear down the shared caches, queues and session
 * fields.
 */
package cn.zensaro.biz.messaging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.zensaro.biz.ChatBroadcaster;
import cn.zensaro.biz.SessionManager;
import cn.zensaro.biz.event.MessageEventSender;
import cn.zensaro.biz.group.Conversation2;
import cn.zensaro.biz.group.ConversationMessage;
import cn.zensaro.biz.httptask.task.BaseTask;
import cn.zensaro.biz.httptask.task.GetGroupMembersTask;
import cn.zensaro.biz.httptask.task.TaskFlags;
import cn.zensaro.biz.manager.CacheStore;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.NotifyRecordStore;
import cn.zensaro.biz.manager.UserCache;
import cn.zensaro.biz.request.AddGroupMembersRequest;
import cn.zensaro.biz.request.BaseRequest;
import cn.zensaro.biz.request.BatchDeleteRequest;
import cn.zensaro.biz.request.BatchRemoveRequest;
import cn.zensaro.biz.messaging.request.ChatRoomCreateRequest;
import cn.zensaro.biz.messaging.request.ChatRoomMessageRequest;
import cn.zensaro.biz.messaging.request.ConversationCreateRequest;
import cn.zensaro.biz.request.ConversationDeleteRequest;
import cn.zensaro.biz.request.ConversationMuteRequest;
import cn.zensaro.biz.request.ConversationUpdateRequest;
import cn.zensaro.biz.request.CreateGroupRequest;
import cn.zensaro.biz.messaging.request.DeleteUserRequest;
import cn.zensaro.biz.messaging.request.DropFriendRequest;
import cn.zensaro.biz.messaging.request.FileUploadRequest;
import cn.zensaro.biz.messaging.request.FriendAcceptRequest;
import cn.zensaro.biz.messaging.request.FriendRejectRequest;
import cn.zensaro.biz.messaging.request.FriendRemarkRequest;
import cn.zensaro.biz.messaging.request.FriendRequestSendRequest;
import cn.zensaro.biz.messaging.request.GroupApproveRequest;
import cn.zensaro.biz.messaging.request.GroupAvatarRequest;
import cn.zensaro.biz.messaging.request.GroupCreateRequest;
import cn.zensaro.biz.messaging.request.GroupDeleteRequest;
import cn.zensaro.biz.messaging.request.GroupExitRequest;
import cn.zensaro.biz.messaging.request.GroupInfoRequest;
import cn.zensaro.biz.messaging.request.GroupInviteRequest;
import cn.zensaro.biz.request.GroupMemberListRequest;
import cn.zensaro.biz.messaging.request.GroupMembersAddRequest;
import cn.zensaro.biz.messaging.request.GroupMembersUpdateRequest;
import cn.zensaro.biz.messaging.request.GroupMuteRequest;
import cn.zensaro.biz.messaging.request.GroupNameRequest;
import cn.zensaro.biz.request.GroupOptionsRequest;
import cn.zensaro.biz.messaging.request.GroupOwnerRequest;
import cn.zensaro.biz.messaging.request.GroupRemoveRequest;
import cn.zensaro.biz.messaging.request.GroupSettingsRequest;
import cn.zensaro.biz.messaging.request.GroupUpdateRequest;
import cn.zensaro.biz.messaging.request.LoginRequest;
import cn.zensaro.biz.messaging.request.LogoutRequest;
import cn.zensaro.biz.messaging.request.MessageContentRequest;
import cn.zensaro.biz.request.MessageIdsRequest;
import cn.zensaro.biz.request.MessageListRequest;
import cn.zensaro.biz.messaging.request.MessageRequest;
import cn.zensaro.biz.messaging.request.MessageUpdateRequest;
import cn.zensaro.biz.messaging.request.PasswordRequest;
import cn.zensaro.biz.messaging.request.ReadReceiptRequest;
import cn.zensaro.biz.request.RemoveGroupMembersRequest;
import cn.zensaro.biz.request.SendMessageRequest;
import cn.zensaro.biz.request.SendMessageRequest2;
import cn.zensaro.biz.messaging.request.SessionLogoutRequest;
import cn.zensaro.biz.request.SetExtraRequest;
import cn.zensaro.biz.request.SetFlagsRequest;
import cn.zensaro.biz.messaging.request.TaskCancelRequest;
import cn.zensaro.biz.request.TextMessageRequest;
import cn.zensaro.biz.messaging.request.UnreadCountRequest;
import cn.zensaro.biz.messaging.request.UserFlagRequest;
import cn.zensaro.biz.messaging.request.UserInfoFieldsRequest;
import cn.zensaro.biz.messaging.request.UserInfoQueryRequest;
import cn.zensaro.biz.messaging.request.UserInfoRequest;
import cn.zensaro.biz.messaging.request.UserMuteRequest;
import cn.zensaro.biz.messaging.request.UserQueryRequest;
import cn.zensaro.biz.messaging.request.UserSyncRequest;
import cn.zensaro.biz.messaging.store.RequestRegistry;
import cn.zensaro.biz.messaging.store.TaskCache;
import cn.zensaro.biz.queue.OfflineQueue;
import cn.zensaro.biz.queue.RetryQueue;
import cn.zensaro.biz.receipt.ReceiptQueue;
import cn.zensaro.biz.receipt.ReceiptStore;
import cn.zensaro.biz.resource.AccountCleaner;
import cn.zensaro.biz.resource.FileUploader;
import cn.zensaro.biz.sync.SyncState;
import cn.zensaro.biz.cache.ContentDecoder;
import cn.zensaro.biz.utils.LocalCache;
import cn.zensaro.biz.cache.ResponseHelper;
import cn.zensaro.biz.cache.UserInfoFetcher;
import cn.zensaro.core.task.Task;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.StatusCallback;
import cn.jpush.im.android.api.callback.ValueCallback;
import cn.jpush.im.android.api.content.ClearableContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ConversationTarget;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.SendOptions;
import sdk.api.im.callback.ExtraInfo;
import sdk.core.db.transaction.TransactionContext;
import core.common.util.callback.ResultCallback;
import core.common.util.log.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Holds only static state and static methods, so every caller in the process shares one
 * pendingTasks map, one heartbeat handler and the session read from SessionManager.
 */
public final class MessageTaskDispatcher {
    // Encoded string table, decoded once when the class is loaded.
    private static final String[] STRINGS = new String[69];

    static {
        // The literal must keep exactly 69 entries. A longer array makes the loop below write past
        // the end of STRINGS, and a shorter one leaves the last STRINGS slots null.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        // Each table entry is decoded with the same five-key cycle, so entries in this table
        // differ only by their encoded text.
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i], 2, 86, 41, 83, 86);
        }
    }

    /**
     * Uses its own key set rather than the table keys, and is only sent back by loginUser when the
     * requested user name already matches the session.
     */
    private static final String LOGIN_RESULT_TEXT = decode("", 126, 39, 125, 44, 85);

    /**
     * Keyed by request id. A put with an id that is already present replaces the earlier request,
     * so two calls sharing an id leave only the later one recorded. This class only adds entries
     * and clears the whole map in resetAll. The synchronized wrapper covers single calls, but
     * iteration still needs to lock the map.
     */
    public static Map<Long, BaseRequest> pendingTasks = Collections.synchronizedMap(new HashMap<Long, BaseRequest>());
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whatever thread schedules
     * it. Message what value 1 is the only heartbeat message this class sends, checks or removes.
     */
    private static Handler heartbeatHandler = new HeartbeatHandler(Looper.getMainLooper());

    // Reverses the per-character XOR applied to the string tables.
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * All three overloads delegate to buildSendResult. This one and the SendOptions-last overload
     * differ only in parameter order.
     */
    public static TaskResult sendMessage(
            final long targetUid, final SendOptions options, final Message msg,
            final long requestId, final ResultCallback resultCallback) {
        return buildSendResult(targetUid, options, msg, requestId, resultCallback);
    }

    /**
     * Sends without SendOptions by passing null through to the request constructor.
     */
    public static TaskResult sendMessage(
            long targetUid, Message msg, long requestId, ResultCallback resultCallback) {
        return buildSendResult(targetUid, null, msg, requestId, resultCallback);
    }

    /**
     * Takes the message before the options, the reverse of the first overload, so calls that pass
     * both must match the chosen signature.
     */
    public static TaskResult sendMessage(long targetUid, Message msg, SendOptions option,
            long requestId, ResultCallback resultCallback) {
        return buildSendResult(targetUid, option, msg, requestId, resultCallback);
    }

    /**
     * Clears every cache, registry and queue this layer knows about, then wipes the session
     * credentials. The order matters: stopHeartbeat only acts while the session user id is
     * non-zero, so it runs before setUserId(0L). Moving the session reset above it would leave the
     * heartbeat and the offline and retry queues running.
     */
    public static void resetAll() {
        SyncState.reset();
        MessageEventSender.getInstance().clear();
        RequestRegistry.entries.clear();
        ConversationManager.getInstance().clear();
        UserCache.getInstance().clear();
        UserInfoFetcher.clear();
        CacheStore.getInstance().clear();
        stopHeartbeat();
        TaskFlags.resetFlag();
        NotifyRecordStore.getInstance().clear();
        TaskCache.getInstance().clear();
        GetGroupMembersTask.clearGidCache();
        LocalCache.getInstance().clear();
        ReceiptStore.getInstance().clear();

        // Dropping the map also drops the callbacks attached to any request still waiting for a
        // response.
        pendingTasks.clear();
        SessionManager.setUserName("");
        SessionManager.setPassword("");
        SessionManager.setToken("");
        // Setting 0 puts every guarded method into its no-session branch until a new login sets a
        // real id.
        SessionManager.setUserId(0L);
    }

    /**
     * Returns a TaskResult synchronously. Code 0 means only that a request was built, recorded and
     * handed to RequestSender, not that it was delivered. A missing session returns 871300, and
     * serialised JSON that fails the STRINGS[31] check returns 871318; neither case sends
     * anything. The callback reaches RequestSender directly here, unlike most other methods, which
     * attach it to the request.
     */
    private static TaskResult buildSendResult(final long targetId, final SendOptions option, final Message msg,
            final long requestId, final ResultCallback resultCallback) {
        TaskResult result = new TaskResult();
        long userId = SessionManager.getUserId();
        int code;
        String description;
        // With no session the message is not cloned or serialised at all, so the caller's message
        // object is untouched on this path.
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[27] + userId);
            code = 871300;
            description = STRINGS[2];
            return result.setCode(code).setMessage(description);
        }

        // The cast requires msg to be a ConversationMessage, or a ClassCastException is thrown.
        // Local paths are cleared on the object returned by clone(), and the later serialisation
        // is done from that object.
        ConversationMessage clone = (ConversationMessage) ((ConversationMessage) msg).clone();
        MediaContent mediaContent;
        // Image content loses both its thumbnail and local path, while voice and file content lose
        // only their local path. Every other content type passes through this switch unchanged.
        switch (clone.getContentType()) {
            case image: {
                ImageContent imageContent = (ImageContent) clone.getContent();
                mediaContent = imageContent;
                imageContent.setLocalThumbnailPath(null);
                mediaContent.setLocalPath(null);
                break;
            }
            case voice:
                mediaContent = (VoiceContent) clone.getContent();
                mediaContent.setLocalPath(null);
                break;
            case file:
                mediaContent = (FileContent) clone.getContent();
                mediaContent.setLocalPath(null);
                break;
            default:
                break;
        }
        // Any content type that implements ClearableContent gets its own cleanup as well,
        // including image, voice and file content already handled above.
        if (clone.getContent() instanceof ClearableContent) {
            ((ClearableContent) clone.getContent()).clearLocalInfosWhenSend();
        }

        MessageRequest request = null;
        String messageJson;
        if (clone != null) {
            Logger.verbose(STRINGS[25], STRINGS[29] + clone.toString());
            // The JSON is produced after the local-path clearing, so it reflects the cleared
            // fields.
            messageJson = clone.toJson();
            Logger.verbose(STRINGS[25], STRINGS[24] + messageJson);
        } else {
            messageJson = null;
        }
        Logger.warn(STRINGS[0], STRINGS[28] + messageJson.length());

        // The serialised message must contain the marker held in STRINGS[31]. Without it the
        // method returns 871318 and nothing is recorded in pendingTasks or sent.
        if (!messageJson.contains(STRINGS[31])) {
            code = 871318;
            description = STRINGS[26];
            return result.setCode(code).setMessage(description);
        } else {
            // The request class is chosen from the target type of the original message, not the
            // clone. Single targets use SendMessageRequest2 and group targets use
            // TextMessageRequest, both with (target, json, requestId, userId, options, msg).
            // Chatroom targets use ChatRoomMessageRequest, whose constructor takes userId before
            // requestId and takes no SendOptions.
            ConversationType type = msg.getTargetType();
            switch (type) {
                case single:
                    request = new SendMessageRequest2(targetId, messageJson, requestId, userId,
                            option, msg);
                    break;
                case group:
                    request = new TextMessageRequest(targetId, messageJson, requestId, userId,
                            option, msg);
                    break;
                case chatroom:
                    request = new ChatRoomMessageRequest(
                            targetId, messageJson, userId, requestId, msg);
                    break;
                default:
                    break;
            }
            // The entry is stored before send is called, so it already exists when RequestSender
            // starts handling the request.
            pendingTasks.put(requestId, request);
            Context context = ChatBroadcaster.context;
            // This is the only send in the class that passes a non-null callback to RequestSender.
            // Every other method passes null there.
            RequestSender.send(request, resultCallback);

            code = 0;
            description = STRINGS[30];
            return result.setCode(code).setMessage(description);
        }
    }

    /**
     * The hasMessages check keeps repeated calls from queuing a second heartbeat chain. The first
     * beat fires 2 seconds later, and nothing starts when the session user id is 0.
     */
    public static void startHeartbeat() {
        if (!heartbeatHandler.hasMessages(1) &&
                0L != SessionManager.getUserId()) {
            Logger.info(STRINGS[0], STRINGS[15]);
            heartbeatHandler.sendEmptyMessageDelayed(1, 2000L);
        }
    }

    /**
     * Removes any queued beat before queuing one 30 seconds out, so the next beat is pushed back
     * instead of duplicated. When there is no session, nothing is removed and the old schedule
     * stands.
     */
    public static void restartHeartbeat() {
        if (0L != SessionManager.getUserId()) {
            heartbeatHandler.removeMessages(1);
            Logger.info(STRINGS[0], STRINGS[16]);
            heartbeatHandler.sendEmptyMessageDelayed(1, 30000L);
        }
    }

    /**
     * Also stops the offline and retry queues. The whole method is skipped when the session user
     * id is already 0, which is why callers that clear the session must stop the heartbeat first.
     */
    public static void stopHeartbeat() {
        if (0L != SessionManager.getUserId()) {
            Logger.info(STRINGS[0], STRINGS[55]);
            heartbeatHandler.removeMessages(1);
            OfflineQueue.getInstance().stop();
            RetryQueue.getInstance().stop();
        }
    }

    /**
     * Clearing an executor's queue discards only tasks that have not started; running tasks carry
     * on. Each cast assumes the executor field holds a ThreadPoolExecutor, or a ClassCastException
     * is thrown before the remaining queues are cleared.
     */
    private static void clearExecutorQueues() {
        ((ThreadPoolExecutor) Task.executor).getQueue().clear();
        TransactionContext.cancelPending();
        ((ThreadPoolExecutor) ReceiptQueue.executor).getQueue().clear();
        ((ThreadPoolExecutor) BaseTask.executor).getQueue().clear();
    }

    /**
     * Package-visible entry point to the same queue clearing, used here by loginUser before
     * switching accounts.
     */
    static void clearPendingTasks() {
        clearExecutorQueues();
    }

    /**
     * The request id is the target user id itself, so two concurrent queries for the same user
     * share one pendingTasks key and the later request replaces the earlier one. Type 1 builds a
     * UserInfoQueryRequest and any other value builds a UserQueryRequest. The result goes back
     * through the ExtraInfo attached with setOptions.
     */
    public static void queryUserInfo(final int type, final long targetUid, ExtraInfo extraInfo) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[32]);
            ResponseHelper.respond(extraInfo, 871300, STRINGS[2]);

            return;
        }

        long requestId = targetUid;
        BaseRequest request;
        if (type == 1) {
            request = new UserInfoQueryRequest(targetUid, userId);
        } else {
            request = new UserQueryRequest(targetUid, userId);
        }

        request.setOptions(extraInfo);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Returns at once and does the work on the Task executor, so the outcome arrives only through
     * the callback. When the name differs from the session's, it first discards queued work,
     * cleans the account and runs resetAll, so no state from the previous user survives into the
     * new login. The password is passed through ContentDecoder.encode before it goes into the
     * LoginRequest.
     */
    public static void loginUser(final Context context, final String userName,
            final String password, final long requestId, final ExtraInfo callback) {
        Task.submit(new Callable<Object>() {
            @Override
            public Object call() {
                // Calling equals on userName means a null user name throws inside the submitted
                // task instead of at the call site.
                if (!userName.equals(SessionManager.getUserName())) {
                    clearPendingTasks();
                    AccountCleaner.clear();
                    resetAll();
                    String encryptLoginPassword = ContentDecoder.encode(password);
                    BaseRequest loginRequest = new LoginRequest(userName, encryptLoginPassword,
                            JMessageClient.getSdkVersionString(), requestId);
                    loginRequest.setOptions(callback);
                    pendingTasks.put(requestId, loginRequest);
                    RequestSender.send(loginRequest, null);

                } else {
                    // A login for the user name already in the session is answered with code 0 and
                    // no network request, and the session is not reset.
                    ResponseHelper.respond(callback, 0, LOGIN_RESULT_TEXT);
                }

                return null;
            }
        });
    }

    /**
     * Follows the common pattern: check for no session (871300 through the callback), build one
     * request with the session user id, attach the callback, record it under requestId, then send
     * with a null direct callback.
     */
    public static void updateUserInfo(long targetUid, int type, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[9] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new UserInfoRequest(targetUid, type, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * The session check runs before the null-data check, so a caller with no session and null data
     * receives 871300, not 871320.
     */
    public static void uploadFile(FileUploader.FileData fileData, ExtraInfo options, long requestId) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        // Null file data is answered with 871320 and STRINGS[50] and logged as an error. Nothing
        // is recorded or sent.
        if (fileData == null) {
            Logger.error(STRINGS[0], STRINGS[49]);
            ResponseHelper.respond(options, 871320, STRINGS[50]);

            return;
        }

        BaseRequest request = new FileUploadRequest(userId, fileData, requestId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * The list and the group id go straight into GroupOwnerRequest without local checks. Any
     * validation of the members happens past this point.
     */
    public static void setGroupOwner(long groupId, List<Long> members,
            long requestId, ExtraInfo extraInfo) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[35] + userId);
            ResponseHelper.respond(extraInfo, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new GroupOwnerRequest(groupId, members, requestId, userId);
        request.setOptions(extraInfo);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Unlike most guards, the no-session log line appends the target user id, not the session id.
     */
    public static void dropFriend(long targetUid, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[34] + targetUid);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new DropFriendRequest(targetUid, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Has no session guard and records nothing in pendingTasks, because resetAll clears that map
     * right after. The logout request is built and sent while the session id is still set, before
     * AccountCleaner, queue clearing and resetAll wipe local state. ChatBroadcaster.release runs
     * last.
     */
    public static void logoutUser(String string, long requestId) {
        long userId = SessionManager.getUserId();
        BaseRequest request = new LogoutRequest(string, requestId, userId);

        RequestSender.send(request, null);
        AccountCleaner.clear();
        clearExecutorQueues();
        resetAll();
        ChatBroadcaster.release();
    }

    /**
     * The group id and the list of ids are passed to GroupExitRequest together. This method
     * applies no check of its own to either.
     */
    public static void exitGroup(long groupId, List<Long> groupIds, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[14] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupExitRequest(groupId, groupIds, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Rejects a list that includes the session user with 871317. The long id is autoboxed to Long
     * for contains, so it matches Long elements by value. For example, a list holding 42L is
     * rejected when the session id is 42. A null list throws at that check.
     */
    public static void removeUsers(List<Long> userIds, long requestId, ExtraInfo extraInfo) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[59] + userId);
            ResponseHelper.respond(extraInfo, 871300, STRINGS[2]);
            return;
        }

        if (userIds.contains(userId)) {
            Logger.warn(STRINGS[0], STRINGS[59] + userId);
            ResponseHelper.respond(extraInfo, 871317, STRINGS[3]);
            return;
        }

        BaseRequest request = new BatchRemoveRequest(userIds, requestId, userId);
        request.setOptions(extraInfo);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Same guard-build-record-send sequence as the other group methods, with
     * AddGroupMembersRequest carrying the list as given.
     */
    public static void addGroupMembers(long groupId, List<Long> censusList,
            long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[22] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new AddGroupMembersRequest(groupId, censusList, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Fire-and-forget. There is no session guard, no callback and no pendingTasks entry, so the
     * caller gets no response from this layer.
     */
    public static void sendFriendRequest(long targetUid, long requestId) {
        long userId = SessionManager.getUserId();
        BaseRequest request = new FriendRequestSendRequest(targetUid, requestId, userId);

        RequestSender.send(request, null);
    }

    /**
     * The passwords go into PasswordRequest exactly as passed. Only loginUser encodes a password
     * before sending.
     */
    public static void updateUserPassword(String oldPassword, String newPassword,
            long targetUid, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[11]);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new PasswordRequest(targetUid, oldPassword, newPassword, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Reports through a StatusCallback instead of ExtraInfo, using respondStatus and
     * setStatusCallback. The target id here is a String. The constructor receives count before
     * level, the reverse of this method's parameter order.
     */
    public static void updateUserProfile(String targetUid, String birth, Integer sex,
            int level, int count, String nickName, long requestId, StatusCallback options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[44] + userId);
            ResponseHelper.respondStatus(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new CreateGroupRequest(
                targetUid, birth, sex, count, level, nickName, requestId, userId);

        request.setStatusCallback(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * UserSyncRequest takes the session user id before the request id, unlike most constructors in
     * this class.
     */
    public static void syncUserInfo(long targetUid, long requestId, ExtraInfo extraInfo) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[36]);
            ResponseHelper.respond(extraInfo, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new UserSyncRequest(targetUid, userId, requestId);
        request.setOptions(extraInfo);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Rejects both a missing session and a code of 0, and in both cases only logs an error without
     * notifying anyone. Single conversations send the UserInfo id with type 3, group conversations
     * send the GroupInfo id with type 4, and chatroom conversations are logged and skipped. Any
     * other type sends target 0 with type 0. The target-info casts must match the conversation
     * type. Nothing is recorded in pendingTasks.
     */
    public static void sendConversationTask(Conversation conversation, int code, long requestId) {
        long userId = SessionManager.getUserId();
        if (userId == 0L || code == 0) {
            Logger.error(STRINGS[0], STRINGS[63] + userId + STRINGS[64] + code);
            return;
        }

        int conversationType;
        long targetId;
        Object targetObject = conversation.getTargetInfo();
        switch (conversation.getType()) {
            case single:
                targetId = ((UserInfo) targetObject).getUserID();
                conversationType = 3;
                break;
            case group:
                targetId = ((GroupInfo) targetObject).getGroupID();
                conversationType = 4;
                break;
            case chatroom:
                Logger.debug(STRINGS[0], STRINGS[62]);
                return;
            default:
                targetId = 0L;
                conversationType = 0;
                break;
        }

        SetFlagsRequest request = new SetFlagsRequest(targetId,
                conversationType, code, requestId, userId);

        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * The boolean and the id list are forwarded unchanged to ChatRoomCreateRequest. This method
     * gives them no meaning of its own.
     */
    public static void createChatRoom(long targetId, boolean b, List<Long> censusList,
            long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[8] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new ChatRoomCreateRequest(targetId, b, censusList, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * The three strings are forwarded in the order given. Callers must keep that order, because
     * the request constructor is the only place that gives them meaning.
     */
    public static void updateUserInfoFields(long targetUid, String aString,
            String bString, String cString, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[40] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new UserInfoFieldsRequest(
                targetUid, aString, bString, cString, requestId, userId);

        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Only the group id reaches GroupAvatarRequest. Any image data has to travel by some other
     * route, since this method takes none.
     */
    public static void updateGroupAvatar(long groupId, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[12] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new GroupAvatarRequest(groupId, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * The string and the flag are forwarded unchanged to UserMuteRequest, together with the usual
     * request id and session id.
     */
    public static void setUserMute(long targetUid, String string, boolean b,
            long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[47] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new UserMuteRequest(targetUid, string, b, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Besides the session guard, a target equal to the session user is refused with 871317 before
     * any request is built.
     */
    public static void updateUserRemark(long targetUid, int code, String ruserName, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[17]);

            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        if (targetUid == userId) {
            Logger.warn(STRINGS[0], STRINGS[18] + userId);

            ResponseHelper.respond(options, 871317, STRINGS[3]);

            return;
        }

        BaseRequest request = new ConversationUpdateRequest(targetUid, code, ruserName, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * GroupMuteRequest takes the session user id before the request id, so the argument order
     * differs from most constructors here.
     */
    public static void muteGroupMembers(long groupId, List<Long> forbiddenList,
            long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[23] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupMuteRequest(groupId, forbiddenList, userId, requestId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * A list containing the session user's own id is refused with 871317 via the same boxed
     * contains check as removeUsers. A null list throws there.
     */
    public static void addBlacklist(List<Long> forbiddenList, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[4] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        if (forbiddenList.contains(userId)) {
            Logger.warn(STRINGS[0], STRINGS[4] + userId);
            ResponseHelper.respond(options, 871317, STRINGS[3]);
            return;
        }

        BaseRequest request = new BatchDeleteRequest(forbiddenList, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * The only method here that creates its own request id, through ResponseHelper.nextRequestId,
     * so the caller cannot correlate by id and relies on the ValueCallback. A null message is
     * answered with 871301 after being logged as fatal. The session check runs first.
     */
    public static void sendProtobufTask(final cn.zensaro.support.google.protobuf.b message,
            final boolean needServerCallback,
            final ValueCallback<cn.zensaro.support.google.protobuf.b> cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[66]);
            ResponseHelper.respondValue(cb, 871300, STRINGS[2]);
            return;
        }

        if (message == null) {
            Logger.fatal(STRINGS[0], STRINGS[65]);
            ResponseHelper.respondValue(cb, 871301, STRINGS[67]);
            return;
        }

        long requestId = ResponseHelper.nextRequestId();
        BaseRequest request = new SendMessageRequest(userId, requestId, needServerCallback, message);
        request.setValueCallback(cb);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Delivers the created conversation through a ValueCallback set on the request rather than
     * ExtraInfo. No-session failures use respondValue.
     */
    public static void createConversationTask(
            final ConversationTarget targetInfo, final long requestId,
            final ValueCallback<Conversation> cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[57]);
            ResponseHelper.respondValue(cb, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new ConversationCreateRequest(targetInfo, userId, requestId);
        request.setValueCallback(cb);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Despite its name, this method builds a ConversationMuteRequest. The int code is forwarded
     * unchanged.
     */
    public static void removeBlacklist(long targetUid, int cCode, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[19] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new ConversationMuteRequest(targetUid, cCode, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Builds a MessageIdsRequest, which takes the session user id before the request id. The
     * collection is passed in without copying or validation.
     */
    public static void removeGroupMembers(long fromId, long targetUid, Collection<Long> removeList,
            long requestId, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[13] + userId);
            ResponseHelper.respond(cb, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new MessageIdsRequest(fromId, targetUid, removeList, userId, requestId);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Same argument layout as removeGroupMembers, but builds GroupInviteRequest.
     */
    public static void inviteGroupMembers(long fromId, long targetUid, Collection<Long> inviteList,
            long requestId, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[33] + userId);
            ResponseHelper.respond(cb, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupInviteRequest(fromId, targetUid, inviteList, userId, requestId);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Sorts the caller's list in place with LongComparator before building the request, so the
     * request always sees ascending order and the caller's list is changed afterwards. For
     * example, a list of 9, 3, 5 becomes 3, 5, 9. An unmodifiable list makes Collections.sort
     * throw UnsupportedOperationException.
     */
    public static void createGroup(long targetUid, List<Long> censusList,
            String desc, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[6] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        Collections.sort(censusList, new ResponseHelper.LongComparator());
        BaseRequest request = new GroupCreateRequest(targetUid, censusList, desc, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Both ids are forwarded in the order given into GroupUpdateRequest, after the usual session
     * guard.
     */
    public static void updateGroupTask(long targetUid, long groupId, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[51] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupUpdateRequest(targetUid, groupId, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Only the target id and the request id go into GroupDeleteRequest. The session user id is
     * added as with the other group calls.
     */
    public static void deleteGroupTask(long targetUid, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[61] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupDeleteRequest(targetUid, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * The int and the boolean are forwarded unchanged to UserFlagRequest, after the usual session
     * guard.
     */
    public static void setUserFlag(final long targetUid, final int aInt, final boolean bool,
            final long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[21] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new UserFlagRequest(targetUid, aInt, bool, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Like sendFriendRequest, this has no session guard, callback or pendingTasks entry. It sends
     * with whatever session id is current, 0 included.
     */
    public static void deleteUserTask(long targetUid, long requestId) {
        long userId = SessionManager.getUserId();
        BaseRequest request = new DeleteUserRequest(targetUid, requestId, userId);

        RequestSender.send(request, null);
    }

    /**
     * Has no session guard and is not recorded. The heartbeat calls it after checking the session
     * itself, passing the sync key, sync event key, sync receipt key and sync version in the first
     * four positions.
     */
    public static void updateMessageStatus(long fromId, long targetUid, long messageId, int code,
            long requestId) {
        long userId = SessionManager.getUserId();
        BaseRequest request = new GroupOptionsRequest(
                fromId, targetUid, messageId, code, requestId, userId);

        RequestSender.send(request, null);
    }

    /**
     * GroupSettingsRequest takes the session user id before the request id.
     */
    public static void updateGroupSettings(long groupId, List<Long> blockList, long requestId,
            ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[20] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new GroupSettingsRequest(groupId, blockList, userId, requestId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Sends a read receipt without a request id, callback or pendingTasks entry, and without
     * checking for a session.
     */
    public static void sendReadReceipt(long targetUid, long msgId) {
        long userId = SessionManager.getUserId();
        BaseRequest request = new ReadReceiptRequest(targetUid, msgId, userId);

        RequestSender.send(request, null);
    }

    /**
     * Carries two separate message id values plus a code and content text. Callers must match the
     * parameter order, because the request constructor receives them in that same order.
     */
    public static void updateMessageContent(final long fromId, final long targetUid,
            final long msgId, final long messageId, final int code, final String content,
            final long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[54] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new MessageContentRequest(fromId,
                targetUid, msgId, messageId, code, content, requestId, userId);

        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * GroupRemoveRequest takes the session user id before the request id, like the other
     * member-list requests.
     */
    public static void removeGroupMemberList(long targetUid, List<Long> removeList, long requestId, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[7] + userId);
            ResponseHelper.respond(cb, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupRemoveRequest(targetUid, removeList, userId, requestId);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Forwards the whole collection of approval events in one request, so one callback answers for
     * all of them.
     */
    public static void approveGroupJoin(Collection<GroupApprovalEvent> events, long requestId, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[60] + userId);
            ResponseHelper.respond(cb, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupApproveRequest(events, userId, requestId);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Reports a missing session by returning false instead of calling back. true means only that
     * the request was recorded and sent. Unlike logoutUser, no local state is cleared here.
     */
    public static boolean logoutSession(String string, long requestId) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            return false;
        }

        BaseRequest request = new SessionLogoutRequest(string, requestId, userId);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);

        return true;
    }

    /**
     * GroupMembersUpdateRequest takes the session user id before the request id.
     */
    public static void updateGroupMembers(long groupId, List<Long> userIdList,
            long requestId, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[10] + userId);
            ResponseHelper.respond(cb, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupMembersUpdateRequest(groupId, userIdList, userId, requestId);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Builds GroupMembersAddRequest, which takes the session user id before the request id, unlike
     * addGroupMembers.
     */
    public static void addMembersToGroup(long targetUid, Collection<Long> censusList,
            long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[58] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupMembersAddRequest(targetUid, censusList, userId, requestId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * The no-session log line carries the target id, not the session id.
     */
    public static void clearUnreadCount(long targetUid, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[68] + targetUid);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new UnreadCountRequest(targetUid, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Refuses to act on the session user's own id with 871317 before building FriendRejectRequest.
     */
    public static void rejectFriendRequest(long targetUid, long requestId, ExtraInfo callback) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[37] + targetUid);
            ResponseHelper.respond(callback, 871300, STRINGS[2]);

            return;
        }

        if (userId == targetUid) {
            Logger.warn(STRINGS[0], STRINGS[38] + userId);

            ResponseHelper.respond(callback, 871317, STRINGS[3]);

            return;
        }

        BaseRequest request = new FriendRejectRequest(targetUid, requestId, userId);
        request.setOptions(callback);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Both ids and the new name go to GroupNameRequest in the order given, after the usual session
     * guard.
     */
    public static void setGroupName(final long groupId, final long targetUid,
            final String newGroupName, final long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[1] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new GroupNameRequest(groupId, targetUid, newGroupName, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * The same self-target refusal (871317) as acceptFriendRequest and rejectFriendRequest.
     */
    public static void updateFriendRemark(long targetUid, long requestId, ExtraInfo callback) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[42]);
            ResponseHelper.respond(callback, 871300, STRINGS[2]);

            return;
        }

        if (targetUid == userId) {
            Logger.warn(STRINGS[0], STRINGS[41] + userId);

            ResponseHelper.respond(callback, 871317, STRINGS[3]);

            return;
        }

        BaseRequest request = new FriendRemarkRequest(targetUid, requestId, userId);
        request.setOptions(callback);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Builds SetExtraRequest from the target id and the nickname text.
     */
    public static void setUserNickname(long targetUid, String newNickname, long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[48] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new SetExtraRequest(
                targetUid, newNickname, requestId, userId);

        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * The code and the name are forwarded together into GroupInfoRequest after the usual session
     * guard.
     */
    public static void updateGroupInfo(long targetUid, int code, String newGroupName,
            long requestId, ExtraInfo options) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[56] + userId);
            ResponseHelper.respond(options, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new GroupInfoRequest(
                targetUid, code, newGroupName, requestId, userId);
        request.setOptions(options);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Builds MessageListRequest from the group id and the id list.
     */
    public static void setGroupAdmins(long groupId, List<Long> adminList, long requestId, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[5] + userId);
            ResponseHelper.respond(cb, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new MessageListRequest(groupId, adminList, requestId, userId);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Refuses the session user's own id with 871317, then records and sends FriendAcceptRequest.
     */
    public static void acceptFriendRequest(long targetUid, long requestId, ExtraInfo callback) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[52] + targetUid);
            ResponseHelper.respond(callback, 871300, STRINGS[2]);

            return;
        }

        if (userId == targetUid) {
            Logger.warn(STRINGS[0], STRINGS[53] + userId);

            ResponseHelper.respond(callback, 871317, STRINGS[3]);

            return;
        }

        BaseRequest request = new FriendAcceptRequest(targetUid, requestId, userId);
        request.setOptions(callback);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Builds ConversationDeleteRequest for the target id after the usual session guard.
     */
    public static void deleteFriend(long targetUid, long requestId, ExtraInfo callback) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[43] + targetUid);
            ResponseHelper.respond(callback, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new ConversationDeleteRequest(targetUid, requestId, userId);
        request.setOptions(callback);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Builds GroupMemberListRequest, which takes the session user id before the request id.
     */
    public static void removeGroupAdmins(long targetUid, Collection<Long> admins, long requestId, ExtraInfo callback) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[45] + userId);
            ResponseHelper.respond(callback, 871300, STRINGS[2]);
            return;
        }

        BaseRequest request = new GroupMemberListRequest(targetUid, admins, userId, requestId);
        request.setOptions(callback);
        pendingTasks.put(requestId, request);
        Context context = ChatBroadcaster.context;
        RequestSender.send(request, null);
    }

    /**
     * Builds RemoveGroupMembersRequest from the group id and the id list.
     */
    public static void updateGroupAdmins(long groupId, List<Long> idList, long requestId, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[46] + userId);

            ResponseHelper.respond(cb, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new RemoveGroupMembersRequest(groupId, idList, requestId, userId);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Sends a TaskCancelRequest like any other request: it is recorded under its own request id
     * and gets its own callback.
     */
    public static void cancelTask(long targetUid, long requestId, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            Logger.warn(STRINGS[0], STRINGS[39] + targetUid);
            ResponseHelper.respond(cb, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new TaskCancelRequest(targetUid, requestId, userId);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * The cast requires the message to be a ConversationMessage. This guard answers 871300 without
     * writing a log line.
     */
    public static void updateMessageTask(long targetUid, long requestId,
            Conversation2 conversation2,
            Message message, ExtraInfo cb) {
        long userId = SessionManager.getUserId();
        if (userId == 0L) {
            ResponseHelper.respond(cb, 871300, STRINGS[2]);

            return;
        }

        BaseRequest request = new MessageUpdateRequest(
                targetUid, userId, requestId, conversation2, (ConversationMessage) message);
        request.setOptions(cb);
        pendingTasks.put(requestId, request);
        RequestSender.send(request, null);
    }

    /**
     * Mutable holder returned by buildSendResult. Its setters return this so a code and message
     * can be set in one chain. Every return path in buildSendResult sets both fields. A fresh
     * instance has code 0 and a null message, and code 0 is also what the success path returns.
     */
    public static final class TaskResult {
        private int code;
        private String message;

        public final TaskResult setCode(int i) {
            this.code = i;
            return this;
        }

        public final TaskResult setMessage(String s) {
            this.message = s;
            return this;
        }

        public final String getMessage() {
            return this.message;
        }

        public final int getCode() {
            return this.code;
        }
    }

    /**
     * Has its own two-entry string table with a separate key set. Entry 0 is the log tag and entry
     * 1 is the message logged on each beat.
     */
    private static final class HeartbeatHandler extends Handler {
        private static final String[] STRINGS = {
                decode("", 120, 84, 44, 103, 1),
                decode("", 120, 84, 44, 103, 1)
        };

        HeartbeatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(android.os.Message message) {
            // Only what value 1 does work. The beat is handed to the Task executor so the main
            // thread is not blocked. Each beat schedules the next one 300 seconds later, but only
            // after confirming a session. A beat that finds user id 0 returns early and schedules
            // nothing, which ends the chain until startHeartbeat or restartHeartbeat runs again.
            if (message.what == 1) {
                Logger.warn(STRINGS[0], STRINGS[1]);
                Task.submit(new Callable<Object>() {
                    @Override
                    public Object call() {
                        long userId = SessionManager.getUserId();
                        if (userId == 0L) {
                            return null;
                        }
                        Context context = ChatBroadcaster.context;
                        // Goes through updateMessageStatus, which adds no session check or
                        // pendingTasks entry. Each beat draws a new request id from nextRequestId.
                        updateMessageStatus(
                                SessionManager.getSyncKey(userId),
                                SessionManager.getSyncEventKey(userId),
                                SessionManager.getSyncReceiptKey(userId),
                                SessionManager.getSyncVersion(),
                                ResponseHelper.nextRequestId()
                        );

                        // Schedule the next heartbeat.
                        HeartbeatHandler.this.sendEmptyMessageDelayed(1, 300000L);
                        // Callable requires a return value. The result is not read by this
                        // handler.
                        return null;
                    }
                });
            }

            // Passes every message, heartbeat or not, to the base Handler after any heartbeat work
            // has been queued.
            super.handleMessage(message);
        }
    }
}
