package com.fenvino.android.chat;

import android.util.Log;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;
import com.ralreno.oncon.api.core.im.manager.MsgManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class ImDataManager {

    static final Object dataLock = new Object();
    private ConcurrentHashMap<String, ChatInfo> chatInfos = null;
    private ConcurrentHashMap<String, ImAccount> accounts = null; // 缓存
    private ConcurrentHashMap<String, ImGroup> groupAccounts = null; //缓存
    private ConcurrentHashMap<String, String> pendingUserIds = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> pendingTribeIds = new ConcurrentHashMap<>();
    //等待消息列表
    private List<ImMessage> sendDatas = null;
    private static volatile ImDataManager instance = null;
    //初始创建时间
    private long createTime = System.currentTimeMillis();
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private MessageBatcher messageHandler = new MessageBatcher();
    //添加接收监听
    private SIXmppReceiveMessageListener receiveListener = new SIXmppReceiveMessageListener() {
        @Override
        public void receiveMessage(String s, SIXmppMessage message) {
            if (message.contentType == SIXmppMessage.ContentType.TYPE_72) {
                if (com.fenvino.app.im.message.ImMessageUtils.fromMySelf(message)) {//若是自己发送的
                    message.status = SIXmppMessage.SendStatus.STATUS_SENT;
                    message.to = s;
                    MsgManager.getInstance().notifyStatusChanged(message);
                    return;
                }
                ImMessage imMessage = com.fenvino.app.im.message.ImMessageUtils.createMessage(message);
                if (com.fenvino.app.im.message.ImMessageUtils.chatGroupNeedReject(imMessage)) {
                    return;
                }
                addMessageData(s, imMessage);
            } else if (message.contentType == SIXmppMessage.ContentType.TYPE_WEBPAGE2) {
                NotificationHelper.getInstance().notifyNotificationPush(com.fenvino.app.im.message.ImMessageUtils.parseType50Pusbdisplay(message.textContent));
            }
        }

        @Override
        public void viewMessage(String s, ArrayList<SIXmppMessage> list) {
            LogUtils.e("imdata viewMessage " + s);
        }
    };

    private void addSendFileListener() {
        MessageListenerRegistry.getInstance().addImSendImageLister(new ImageUploadListener() {
            @Override
            public void onUploadError(List<PublishImageEntity> fails) {
                //失败
                ImMessageUtils.reSendUploadFileMessage(fails);
            }

            @Override
            public void onUploadSuccess(List<PublishImageEntity> successes) {
                /**
                 * 进行发送消息
                 */
                //获取文件消息
                ImMessageUtils.sendAllFileMessage(sendDatas, successes);
            }

            @Override
            public void onProgress(int i, List<PublishImageEntity> uploading) {

            }
        });
    }

    //发送监听
    private SIXmppSendMessageListener sendListener = new SIXmppSendMessageListener() {
        @Override
        public void statusChanged(SIXmppMessage message) {
            IMManager.getInstance().getIMChatManager().createChat(message.to).updateMessage(com.fenvino.app.im.message.ImMessageUtils.createMessage(message));
        }

        @Override
        public void statusChanged(ArrayList<SIXmppMessage> arrayList) {
        }
    };

    private ImDataManager() {
        ListenerManager.getInstance().addReceiverMessageListener(receiveListener);
        LogUtils.e("imdata siXmppReceiveMessageListener  注册成功");
        ListenerManager.getInstance().addSendMessageListener(sendListener);//添加发送监听
        //聊天列表
        chatInfos = new ConcurrentHashMap<>();
        //缓存消息账户
        accounts = new ConcurrentHashMap<>();
        //缓存消息群账户
        groupAccounts = new ConcurrentHashMap<>();
        //等待消息列表
        sendDatas = new ArrayList<>();
        //加载发图片监听
        addSendFileListener();
        //加载历史消息
        initHisitroyData();

        messageHandler.setMsgHandlerCallback(() -> notifyDataChanged(""));
    }

    public static ImDataManager getInstance() {
        if (instance == null) {
            synchronized (ImDataManager.class) {
                if (instance == null) {
                    instance = new ImDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 遍历填入数据
     *
     * @param chatInfo
     * @param msgs
     * @param group
     */
    private void findAccountAll(ChatInfo chatInfo, List<com.fenvino.app.im.data.entity.ImAccount> msgs,
                                List<com.fenvino.app.im.data.entity.ImGroup> group) {
        if (ChatInfo.Type.P2P == chatInfo.getChatType()) {
            if (msgs == null) {
                return;
            }

            for (com.fenvino.app.im.data.entity.ImAccount account : msgs) {

                if (StringUtils.isTrimEmpty(account.userId)) {
                    continue;
                }
                if (account.userId.equals(com.fenvino.app.im.message.ImMessageUtils.getUserId(chatInfo.getChatId()))) {
                    chatInfo.nikeName = account.nikeName;
                    chatInfo.headerUrl = account.headerUrl;
                    chatInfo.school = account.school;
                    chatInfo.indentityUrl = account.indentityUrl;
                    return;
                }
            }
        } else if (ChatInfo.Type.GROUP == chatInfo.getChatType()) {
            for (com.fenvino.app.im.data.entity.ImGroup imGroup : group) {
                if (StringUtils.isTrimEmpty(imGroup.groupId)) {
                    continue;
                }
                if (imGroup.groupId.equals(chatInfo.getChatId())) {
                    chatInfo.nikeName = imGroup.groupName;
                    chatInfo.headerUrl = imGroup.headerUrl;
                    chatInfo.setTop(StringUtils.parseInt(imGroup.isTop));
                    chatInfo.setMute(StringUtils.parseInt(imGroup.remind));
                    Log.e("info", "chatinfo== top" + chatInfo.nikeName + ",mute=" + chatInfo.getMute());
                    return;

                }
            }
        }

    }

    /**
     * 转发以及刷新列表
     *
     * @param chatId
     * @param cMsg
     * @param mEditMessage
     * @param type
     */
    private void forwdNoteAndRefreshChatList(String chatId, com.fenvino.app.im.data.entity.ImMessage cMsg, String mEditMessage, ChatInfo.Type type) {
        addMessageData(chatId, cMsg, false);
        notifyForwardListeners(cMsg);
        if (!StringUtils.isTrimEmpty(mEditMessage)) {
            com.fenvino.app.im.data.entity.ImMessage text = IMManager.getInstance().getIMChatManager().createChat(chatId).sendTextMessage(mEditMessage, type);
            addMessageData(chatId, text, false);
            notifyForwardListeners(text);
        }
    }


    /**
     * 转发消息通知
     *
     * @param eventMessage
     */
    private void notifyForwardListeners(ImMessage eventMessage) {
        for (ForwardListener forwardListener : MessageListenerRegistry.getInstance().getImForwardListeners()) {
            forwardListener.onForwardMessage(eventMessage);
        }
    }

    /**
     * 填入对象值
     *
     * @param chatInfo
     * @param innerMessage
     * @param msg
     * @param group
     */
    private void putValue(ChatInfo chatInfo, ImMessage innerMessage, com.fenvino.app.im.data.entity.ImAccount msg, com.fenvino.app.im.data.entity.ImGroup group) {
        if (ChatInfo.Type.P2P == innerMessage.chatInfoType) {
            if (msg != null) {
                if (chatInfo != null) {
                    chatInfo.setNikeName(msg.nikeName);
                    chatInfo.setHeaderUrl(msg.headerUrl);
                    chatInfo.setSchool(msg.school);
                    chatInfo.setIndentityUrl(msg.indentityUrl);

                }
                innerMessage.school = msg.school;
                innerMessage.nikeName = msg.nikeName;
                innerMessage.headerUrl = msg.headerUrl;
            }
        } else {
            if (group != null) {
                if (chatInfo != null) {
                    chatInfo.setNikeName(group.groupName);
                    chatInfo.setHeaderUrl(group.headerUrl);
                }
                innerMessage.chatName = group.groupName;
            }
            if (msg != null) {
                innerMessage.school = msg.school;
                innerMessage.nikeName = msg.nikeName;
                innerMessage.headerUrl = msg.headerUrl;
                innerMessage.indentityUrl = msg.indentityUrl;
            }
        }
    }



    /**
     * 获取账户信息
     */
    private void requestAccounts() {
        if (pendingUserIds.size() > 0) {
            for (String key : pendingUserIds.keySet()) {
                String userid = pendingUserIds.remove(key);
                new AccountRepository().getMeData(com.fenvino.app.im.message.ImMessageUtils.getUserId(userid), null);
            }
        }
        if (pendingTribeIds.size() > 0) {
            for (String key : pendingTribeIds.keySet()) {
                String tribeId = pendingTribeIds.remove(key);
                new AccountRepository().getTribeInfo(tribeId, null);
            }
        }
    }

    /**
     * 发送消息刷新
     *
     * @param chatId
     * @param cMsg
     * @param mEditMessage
     * @param type
     */
    private void sendNoteAndRefreshChatList(String chatId, com.fenvino.app.im.data.entity.ImMessage cMsg, String mEditMessage, ChatInfo.Type type) {
        addMessageData(chatId, cMsg, false);
        if (!StringUtils.isTrimEmpty(mEditMessage)) {
            com.fenvino.app.im.data.entity.ImMessage text = IMManager.getInstance().getIMChatManager().createChat(chatId).sendTextMessage(mEditMessage, type);
            addMessageData(chatId, text, false);
        }
    }

    /**
     * 若第一次加载,从数据中取出,并赋值
     *
     * @param chatInfo
     */
    private void setFirstChatInfoLastMsg(ChatInfo chatInfo) {
        ChatInfo historyChat = com.fenvino.app.im.manager.ImDataManager.getInstance().findChatInfoById(chatInfo.getChatId());
        if (historyChat != null) {
            if (historyChat.getLastMsg() != null) {
                chatInfo.setLastMsg(historyChat.getLastMsg());
            }
        }
    }

    private void setNofityFilter(ChatInfo chatInfo) {
        if (1 == chatInfo.getMute()) {
            //屏蔽通知
            NotificationHelper.getInstance().addNotificationFilter(chatInfo.getChatId());
        }
    }


    /**
     * 添加接收到的消息
     *
     * @param s
     * @param innerMessage
     */
    public void addMessageData(String s, ImMessage innerMessage) {
        innerMessage.chatId = s;
        if (IMManager.getInstance().getIMChatManager().createChat(s).findById(innerMessage.msgId) != null) {
            innerMessage.isExit = 0;
            return;
        }
        MessageListenerRegistry.getInstance().sendIMReceiveMessage(s, innerMessage);
        addMessageData(s, innerMessage, true);
    }

    /**
     * 基本消息实现
     *
     * @param chatId
     * @param innerMessage
     */
    public void addSendMessage(String chatId, ImMessage innerMessage) {
        if (chatId == null || innerMessage == null) {
            return;
        }
        if (chatInfos.containsKey(chatId)) {
            ChatInfo chatInfo = chatInfos.get(chatId);
            chatInfo.setLastMsg(innerMessage);
            chatInfo.setNoReadMsgCount(0);
            updateChatInfo(chatInfo);
        }
    }

    /**
     * 填充用户信息
     *
     * @param s
     */
    protected ImAccount fillAccountInfo(String s, ImMessage innerMessage) {
        if (ChatInfo.Type.P2P == innerMessage.chatInfoType) {
            com.fenvino.app.im.data.entity.ImAccount userData = getImAccountByUserid(com.fenvino.app.im.message.ImMessageUtils.getUserId(s));
            if (userData != null) {
                ChatInfo chatInfo = chatInfos.get(s);
                putValue(chatInfo, innerMessage, userData, null);
            } else {
                new AccountRepository().getMeData(com.fenvino.app.im.message.ImMessageUtils.getUserId(s), null);
            }
        } else if (ChatInfo.Type.GROUP == innerMessage.chatInfoType) {
            com.fenvino.app.im.data.entity.ImGroup imGroupAccountById = getImGroupAccountById(s);
            com.fenvino.app.im.data.entity.ImAccount msg = getImAccountByUserid(com.fenvino.app.im.message.ImMessageUtils.getUserId(innerMessage.formId));
            if (imGroupAccountById != null) {
                ChatInfo chatInfo = chatInfos.get(s);
                putValue(chatInfo, innerMessage, msg, imGroupAccountById);
            } else {
                new AccountRepository().getTribeInfo(s, null);
            }
        }
        return null;
    }

    protected boolean isChatting(String chatId) {
        ChatInfo chatInfo = chatInfos.get(chatId);
        if (chatInfo != null) {
            return chatInfo.isChatting();
        }
        return false;
    }

    /**
     * 改变聊天窗口当前的最后一条消息
     *
     * @param chatId
     * @param msg
     */
    public void changeLastMessage(String chatId, ImMessage msg) {
        if (chatId == null || msg == null) {
            return;
        }
        if (chatInfos.containsKey(chatId)) {
            ChatInfo chatInfo = chatInfos.get(chatId);
            ImMessage lastMessage = chatInfo.getLastMsg();
            if (lastMessage == null) {
                return;
            }

            if (msg.msgTime > lastMessage.msgTime) {
                chatInfo.setLastMsg(msg);
                updateChatInfo(chatInfo);
            }
        }
    }

    /**
     * 清除会话未读数
     *
     * @param chatId
     */
    public void clearChatListNewMsgCount(String chatId) {
        if (chatInfos.containsKey(chatId)) {
            ChatInfo chatInfo = chatInfos.get(chatId);
            chatInfo.setNoReadMsgCount(0);
            updateChatInfo(chatInfo);
            notifyDataChanged(chatId);
        }
    }

    /**
     * 插入chatinfo信息
     *
     * @param chatInfo
     */
    protected void saveChatInfo(ChatInfo chatInfo) {
        com.fenvino.app.im.manager.ImDataManager.getInstance().insertChatInfo(chatInfo);
    }

    /**
     * 聊天列表删除消息及聊天记录
     *
     * @param chatId
     */
    public void deleteChatFromDb(String chatId) {
        com.fenvino.app.im.manager.ImDataManager.getInstance().deleteChat(chatId);
        chatInfos.remove(chatId);
        IMManager.getInstance().getIMChatManager().deleteChatAll(chatId);
    }

    /**
     * 保存消息
     *
     * @param chatId
     * @param msg
     */
    protected void saveMessage(String chatId, ImMessage msg) {
        IMManager.getInstance().getIMChatManager().createChat(chatId).insertMessage(msg);
    }

    public void forwardFaceShare(List<UserEntity> userEntities, InnerMessage.Face face, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendFaceMessage(face, type);
                forwdNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public ConcurrentHashMap<String, ImAccount> getAccounts() {
        return accounts;
    }

    public List<ImAccount> getAllImAccount() {
        return com.fenvino.app.im.manager.ImDataManager.getInstance().getAllImaccount();
    }

    public List<com.fenvino.app.im.data.entity.ImGroup> getAllImGroupAccount() {
        return com.fenvino.app.im.manager.ImDataManager.getInstance().getAllImGroupAccount();
    }

    public ConcurrentHashMap<String, ChatInfo> getDatas() {
        return chatInfos;
    }

    public ConcurrentHashMap<String, ImGroup> getGroupAccounts() {
        return groupAccounts;
    }

    public com.fenvino.app.im.data.entity.ImAccount getImAccountByUserid(String userid) {
        if (StringUtils.isTrimEmpty(userid)) {
            return null;
        }
        if (accounts.containsKey(userid)) {
            return accounts.get(userid);
        } else {
            com.fenvino.app.im.data.entity.ImAccount account = com.fenvino.app.im.manager.ImDataManager.getInstance().getImAccountById(userid);
            if (account != null) {
                accounts.put(userid, account);
            }
            return account;
        }
    }

    public com.fenvino.app.im.data.entity.ImAccount getImAccountByUseridOnlyMemory(String userid) {
        if (StringUtils.isTrimEmpty(userid)) {
            return null;
        }
        if (accounts.containsKey(userid)) {
            return accounts.get(userid);
        }
        return null;
    }

    public com.fenvino.app.im.data.entity.ImGroup getImGroupAccountById(String groupId) {
        if (StringUtils.isTrimEmpty(groupId)) {
            return null;
        }
        if (groupAccounts.containsKey(groupId)) {
            return groupAccounts.get(groupId);
        } else {
            ImGroup group = com.fenvino.app.im.manager.ImDataManager.getInstance().getImGroupById(groupId);
            if (group != null) {
                groupAccounts.put(groupId, group);
            }
            return group;
        }
    }

    public void getMessageNoReadCount() {
        Collection<ChatInfo> chatInfoCollection = chatInfos.values();
        List<ChatInfo> chatList = new ArrayList<>();
        if (chatInfoCollection != null) {
            chatList.addAll(chatInfoCollection);
        }
        getMessageNoReadCount(chatList);
    }

    public List<com.fenvino.app.im.data.entity.ImMessage> getSendDatas() {
        return sendDatas;
    }

    protected List<com.fenvino.app.im.entity.ChatInfo> loadChatInfos() {
        return com.fenvino.app.im.manager.ImDataManager.getInstance().queryChatAll();
    }

    public void initHisitroyData() {
        chatInfos.clear();
        new Thread(() -> {
            List<com.fenvino.app.im.entity.ChatInfo> findChat = loadChatInfos();
            List<com.fenvino.app.im.data.entity.ImAccount> findAccount = getAllImAccount();
            List<com.fenvino.app.im.data.entity.ImGroup> group = getAllImGroupAccount();
            LogUtils.e("im findChat size==" + findChat.size() + ",findAccount=" + findAccount.size() + ",group=" + group.size());
            for (com.fenvino.app.im.entity.ChatInfo chatInfo : findChat) {
                findAccountAll(chatInfo, findAccount, group);
                setNofityFilter(chatInfo);
                if (chatInfo.getLastMsg() != null) {
                    LogUtils.d("chat111111 putchat  msg =" + chatInfo.getLastMsg().msgContent);
                } else {
                    LogUtils.d("chat111111 putchat  msg is null =");
                }
                chatInfos.put(chatInfo.getChatId(), chatInfo);
            }
            notifyDataChanged("");
            AppApplication.instance.getHandler().post(() -> getMessageNoReadCount());

        }).start();
    }

    public void insertImAccount(com.fenvino.app.im.data.entity.ImAccount account) {
        if (StringUtils.isTrimEmpty(account.userId)) {
            return;
        }
        if (accounts.containsKey(account.userId)) {
            com.fenvino.app.im.data.entity.ImAccount oldAccount = accounts.get(account.userId);
            oldAccount.nikeName = account.nikeName;
            oldAccount.headerUrl = account.headerUrl;
            oldAccount.school = account.school;
            oldAccount.indentityUrl = account.indentityUrl;
        } else {
            accounts.put(account.userId, account);
        }
        /**
         * 同步更新会话列表中的信息
         */

        String imUserIdName = ImMessageUtils.getIMUserName(account.userId);
        if (chatInfos.containsKey(imUserIdName)) {
            chatInfos.get(imUserIdName).indentityUrl = account.indentityUrl;
            chatInfos.get(imUserIdName).headerUrl = account.headerUrl;
            chatInfos.get(imUserIdName).nikeName = account.nikeName;
            chatInfos.get(imUserIdName).school = account.school;
        }
        com.fenvino.app.im.manager.ImDataManager.getInstance().insertAccount(account);
    }

    public void insertImGroup(com.fenvino.app.im.data.entity.ImGroup group) {
        if (StringUtils.isTrimEmpty(group.groupId)) {
            return;
        }
        if (groupAccounts.containsKey(group.groupId)) {
            com.fenvino.app.im.message.ImMessageUtils.compyImGroup(groupAccounts.get(group.groupId), group);
        } else {
            groupAccounts.put(group.groupId, group);
        }
        com.fenvino.app.im.manager.ImDataManager.getInstance().insertGroupInfo(group);
    }

    protected void updateChatInfo(ChatInfo chatInfo) {
        com.fenvino.app.im.manager.ImDataManager.getInstance().updateChaInfo(chatInfo);
    }

    public void notifyDataChanged(String chatId) {
        for (DataChangeListener changeListenter : MessageListenerRegistry.getInstance().getOnDataChangeListeners()) {
            if (changeListenter == null) {
                continue;
            }
            try {
                changeListenter.onDataChanged(chatId);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        ImDataManager.getInstance().getMessageNoReadCount();

    }

    public void sendActionShare(List<UserEntity> userEntities, InnerMessage.ActionShare actionShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendActionShareMessage(actionShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendActionTicket(List<UserEntity> userEntities, InnerMessage.Picture picture, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendActionTicketMessage(picture, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendAlbumShare(List<UserEntity> userEntities, InnerMessage.AlbumShare albumShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendAlbumShareMessage(albumShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendCertificateShare(List<UserEntity> userEntities, InnerMessage.CertificateShare certificateShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendCertificateShareMessage(certificateShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendCompetitionShare(List<UserEntity> userEntities, InnerMessage.CompetitionShare competitionShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendCompetitionShareMessage(competitionShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendImageShare(List<UserEntity> userEntities, InnerMessage.ImageShare imageShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendImageShareMessage(imageShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendLiveRoomShare(List<UserEntity> userEntities, InnerMessage.LiveRoomShare liveRoomShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendLiveRoomShareMessage(liveRoomShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendMusicShare(List<UserEntity> userEntities, InnerMessage.MusicShare musicShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendMusicShareMessage(musicShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendNewsShare(List<UserEntity> userEntities, InnerMessage.NewsShare newsShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendNewsShareMessage(newsShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendRankShare(List<UserEntity> userEntities, InnerMessage.RankShare rankShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendRankShareMessage(rankShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendTopicShare(List<UserEntity> userEntities, InnerMessage.TopicShare topicShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendTopicShareMessage(topicShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendTribeShare(List<UserEntity> userEntities, InnerMessage.TribeShare tribeShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendTribeShareMessage(tribeShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendVideoShare(List<UserEntity> userEntities, InnerMessage.VideoShare videoShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendVideoShareMessage(videoShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendVideoVidShare(List<UserEntity> userEntities, InnerMessage.VideoVidShare videoVidShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendVideoVidShareMessage(videoVidShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void sendWebShare(List<UserEntity> userEntities, InnerMessage.WebShare webShare, String mEditMessage) {
        if (userEntities != null) {
            for (UserEntity entity : userEntities) {
                ChatInfo.Type type = ChatInfo.Type.P2P;
                String chatId = null;
                if ("1".equals(entity.getType())) {
                    type = ChatInfo.Type.GROUP;
                    chatId = entity.getUserId();
                } else if ("0".equals(entity.getType())) {
                    type = ChatInfo.Type.P2P;
                    chatId = ImMessageUtils.getIMUserName(entity.getUserId());
                }
                if (StringUtils.isTrimEmpty(chatId)) {
                    return;
                }
                com.fenvino.app.im.data.entity.ImMessage cMsg = IMManager.getInstance().getIMChatManager().createChat(chatId).sendWebShareMessage(webShare, type);
                sendNoteAndRefreshChatList(chatId, cMsg, mEditMessage, type);
            }
        }
    }

    public void unInit() {
        ListenerManager.getInstance().removeReceiverMessageListener(receiveListener);
        ListenerManager.getInstance().removeSendMessageListener(sendListener);
        chatInfos.clear();
        accounts.clear();
        groupAccounts.clear();
        instance = null;


    }

    public void updateGroupMuteAndTop(ImGroup group) {

        ChatInfo chatInfo = chatInfos.get(group.groupId);
        if (chatInfo != null) {
            chatInfo.setTop(StringUtils.parseInt(group.isTop));
            chatInfo.setMute(StringUtils.parseInt(group.remind));
        }
    }

    /**
     * 更新消息
     *
     * @param message
     */
    public void updateMessage(ImMessage message) {
        IMManager.getInstance().getIMChatManager().createChat(message.toId).updateMessage(message);

    }

    /**
     * * 消息未读数
     */
    public void getMessageNoReadCount(List<ChatInfo> chatList) {
        int count = 0;
        int mutePint = 0;
        for (ChatInfo chatInfo : chatList) {//1免打扰
            if (1 == chatInfo.getMute()) {
                mutePint += chatInfo.getNoReadMsgCount();
            } else {
                count += chatInfo.getNoReadMsgCount();
            }

        }
        if (count == 0 && mutePint > 0) {
            count = -1;
        }

        for (ReadListener noReadListener : MessageListenerRegistry.getInstance().getImMessageNoReadListener()) {
            if (noReadListener == null) {
                continue;
            }
            try {
                noReadListener.noRead(count);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

        }
    }

    /**
     * 添加消息并更新会话列表，notifyChange 为 true 时保存消息
     *
     * @param chatId
     * @param innerMessage
     * @param notifyChange
     */
    public void addMessageData(String chatId, ImMessage innerMessage, boolean notifyChange) {
        if (chatId == null || innerMessage == null) {
            return;
        }
        synchronized (dataLock) {
            if (notifyChange) {
                saveMessage(chatId, innerMessage);
            }
            if (innerMessage.isExit == 0) {
                return;
            }
            // 是否是正在聊天的人决定未读数
            ChatInfo chatInfo;
            if (!chatInfos.containsKey(chatId)) {
                if (!chatInfos.containsKey(chatId)) {
                    chatInfo = new ChatInfo(chatId, innerMessage.chatInfoType, new ArrayList<>());
                    if (!isChatting(chatId) && notifyChange && innerMessage.isExit == 1) {
                        chatInfo.setNoReadMsgCount(chatInfo.getNoReadMsgCount() + 1);
                    } else {
                        chatInfo.setNoReadMsgCount(0);
                    }
                    chatInfo.setLastMsg(innerMessage);
                    chatInfos.put(chatId, chatInfo);
                    saveChatInfo(chatInfo);
                }
            } else {
                chatInfo = chatInfos.get(chatId);
                chatInfo.setLastMsg(innerMessage);
                if (!isChatting(chatId) && notifyChange && innerMessage.isExit == 1) {
                    chatInfo.setNoReadMsgCount(chatInfo.getNoReadMsgCount() + 1);
                } else {
                    chatInfo.setNoReadMsgCount(0);
                }
                updateChatInfo(chatInfo);
            }
        }
        fillAccountInfo(chatId, innerMessage);
        if (notifyChange && innerMessage.isExit == 1) {
            NotificationHelper.getInstance().notifyNotification(chatId, innerMessage);
        }
        messageHandler.handleMessage(chatId);

    }

}
