/*
 * Keeps one conversation's messages. It reads and writes a per-chat database obtained from
 * MessageDbManager, mirrors inserts and deletes into ImSearchManager's index, and records messages
 * inserted through this instance in an in-memory list. Most send methods build an InnerMessage
 * with a numeric type code, serialize it with Gson, wrap it with a push preview built by the
 * private getPush* helpers, send it through MessageSendManager and store the result with
 * insertMessage. Pictures and videos take two steps: createImageMessage or createVideoMessage
 * stores a local draft, and sendImageMessage or sendVideoMessage later sends it and rewrites the
 * stored row. Queries page rows from the DAO and pass each through covertMsg, which sets direction
 * and parses the payload, while covertMsg2 turns rows into SIXmppMessage for the wire.
 */
package com.fenvino.app.im.chat;

import com.google.gson.Gson;
import com.fenvino.app.im.data.db.ImMessageDatabase;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.manager.ImDataManager;
import com.fenvino.app.im.manager.ImSearchManager;
import com.fenvino.app.im.manager.MessageDbManager;
import com.fenvino.app.im.message.ImMessageUtils;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

/**
 * 消息store
 */
public class ChatMessageStore {

    /**
     * Per-conversation message database from MessageDbManager, opened with the constructor
     * argument as given (prefix included), whereas the username field holds the stripped form;
     * every DAO call in this class goes through it.
     */
    private ImMessageDatabase messageDb;
    /**
     * Conversation id with a leading +86 or 0086 removed. It is the peer passed to the text sends,
     * the key for search-index writes, and the value a row's toId is compared with to decide
     * message direction.
     */
    private String username=null;
    /**
     * Set to "+86" by the constructor only when it stripped a prefix; otherwise null until
     * setCountryCode is called.
     */
    private String countryCode=null;
    /**
     * Filled only when the id does not start with "myyuleaa" and ImDataManager resolves a group
     * for it; getPushChatName returns it for every non-P2P chat, so the push name may be null
     * there.
     */
    private String groupName;
    /**
     * Timestamp held for callers through setUseTime and getUseTime; nothing else in this class
     * reads it.
     */
    private long useTime;
    /**
     * Shared Gson instance that serializes each InnerMessage payload into the JSON kept in
     * msgContent.
     */
    private Gson gson=new Gson();
    /**
     * Messages passed to insertMessage or insertMessage2 on this instance, in call order. Entries
     * are never removed, and insertMessage appends even when the row already exists, so one msgId
     * can appear more than once; findMessage is its only reader.
     */
    private List<ImMessage> messages;



    /**
     * Normalizes the id before use: for "+86123" the +86 branch cuts 3 characters giving "123",
     * for "0086123" it cuts 4, also giving "123", and countryCode becomes "+86" in both cases; any
     * other id is kept unchanged. A null id throws NullPointerException at the first startsWith.
     */
    protected ChatMessageStore(String username) {
        if(username.startsWith("+86")||username.startsWith("0086")){
            this.countryCode="+86";
            this.username=username.substring(username.startsWith("+86")?3:4,username.length());
        }else{
            this.username=username;
        }
        // The raw argument, not the stripped field, selects the database, so "+86123" and "123"
        // open databases under different keys.
        this.messageDb=MessageDbManager.getInstance().getMessageDb(AppContextHolder.getContext(),username);
        this.messages=new ArrayList<>();
        // 单聊账号不查群信息
        if(!username.startsWith("myyuleaa")){
            // The group lookup also uses the raw argument; a miss leaves groupName null.
            ImGroup group=ImDataManager.getInstance().getImGroupById(username);
            if(group!=null){
                this.groupName=group.groupName;
            }
        }
    }

    /**
     * Closes the chat in MessageDbManager using the stripped id held in username.
     */
    public void closeSixmppChat(){
        MessageDbManager.getInstance().closeChat(username);
    }

    /**
     * 转换类型
     */
    private  ImMessage covertMsg(ImMessage msg){
        // Fills the display fields on the same object it returns, so rows from the DAO are mutated
        // in place. A row addressed to this conversation counts as sent by the local user, any
        // other as received. msgType is then re-derived from the parsed payload: a payload whose
        // type string is "5" yields msgType 5, whatever the column held before.
        if(msg.toId.equals(username)){
            msg.sourceType=SIXmppMessage.SourceType.SEND_MESSAGE;
        }else{
            msg.sourceType=SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        }
        msg.innerMessage=ImMessageUtils.parserInnerMsg(msg.msgContent);
        msg.msgType= StringUtils.parseInt(msg.innerMessage.getType());
        return msg;
    }

    /**
     * 转换类型
     */
    private  SIXmppMessage covertMsg2(ImMessage msg){
        // Builds a wire message from a stored row. contentType is set to TYPE_TEXT whatever
        // msgType holds, and the id, sender and time of the row are carried over unchanged.
        SIXmppMessage message=new SIXmppMessage();
        message.device= SIXmppMessage.Device.DEVICE_ANDROID;
        message.id=msg.msgId;
        message.textContent=msg.msgContent;
        message.from=msg.formId;
        if(ChatInfo.Type.P2P.ordinal()==msg.chatType){
            message.to=msg.toId;
        }else{
            message.to=msg.toId;
        }
        // chatType and sendStatus are used as enum ordinals; a value outside SIXmppThreadInfo.Type
        // or SendStatus makes values()[...] throw ArrayIndexOutOfBoundsException.
        message.chatType= SIXmppThreadInfo.Type.values()[msg.chatType];
        message.contentType= SIXmppMessage.ContentType.TYPE_TEXT;
        message.time=msg.msgTime;
        // Same direction rule as covertMsg, applied to the copied recipient.
        if(message.to.equals(username)){
            message.sourceType= SIXmppMessage.SourceType.SEND_MESSAGE;
        }else{
            message.sourceType= SIXmppMessage.SourceType.RECEIVE_MESSAGE;
        }
        message.status= SIXmppMessage.SendStatus.values()[msg.sendStatus];
        return message;
    }

    /**
     * Reverse mapping used by insertMessage2: copies id, content, parties, time and status, takes
     * msgType from the content-type ordinal rather than from a parsed payload, and leaves
     * chatType, sourceType and innerMessage unset.
     */
    private ImMessage createMessage(SIXmppMessage yxmsg){
        ImMessage msg=new ImMessage();
        msg.msgId=yxmsg.id;
        msg.msgContent=yxmsg.textContent;
        msg.formId=yxmsg.from;
        msg.toId=yxmsg.to;
        msg.msgType=yxmsg.contentType.ordinal();
        msg.msgTime=yxmsg.time;
        msg.sendStatus=yxmsg.status.ordinal();
        return msg;
    }

    /**
     * 创建信封
     */
    private SIXmppMessage createYxMessage(String toId, SIXmppMessage.ContentType ctype, SIXmppThreadInfo.Type chatype){
        // Builds a fresh outgoing draft with a random UUID id, the connected account as sender,
        // the current time and STATUS_DRAFT. When chatype is null, chatType keeps whatever default
        // SIXmppMessage gives it.
        SIXmppMessage mess=new SIXmppMessage();
        mess.device=SIXmppMessage.Device.DEVICE_ANDROID;
        mess.from=IMConnectionManager.getInstance().getUsername();
        mess.id=UUID.randomUUID().toString();
        mess.sourceType=SIXmppMessage.SourceType.SEND_MESSAGE;
        mess.status=SIXmppMessage.SendStatus.STATUS_DRAFT;
        mess.atList=null;
        mess.time=System.currentTimeMillis();
        mess.to=toId;

        mess.contentType=ctype;
        if(chatype!=null){
            mess.chatType=chatype;
        }
        return mess;
    }

    /**
     * Appends to the in-memory list before the existence check, then writes to the database and
     * the search index only when no row with this msgId exists yet. isExit records the outcome on
     * the caller's object: passing the same msgId twice gives isExit 1 and one insert the first
     * time, isExit 0 and no write the second, while the list holds both objects.
     */
    public void insertMessage(ImMessage msg){
        messages.add(msg);
        ImMessage findMsg=findById(msg.msgId);
        if(findMsg==null){
            msg.isExit=1;
            messageDb.imMessageDao().insert(msg);
            //同时更新索引
            ImSearchManager.getInstance().insertMessage(username,msg);
        }else{
          msg.isExit=0;
        }
    }

    /**
     * 不建议使用
     */
    @Deprecated
    public void insertMessage2(SIXmppMessage msg){
        // Unlike insertMessage there is no existence check, so a repeated id is handed to the DAO
        // insert again; the search index receives the SIXmppMessage rather than the converted row.
        ImMessage imMessage=createMessage(msg);
        messages.add(imMessage);
        messageDb.imMessageDao().insert(imMessage);
        //同时更新索引
        ImSearchManager.getInstance().insertMessage(username,msg);
    }

    /**
     * Clears every row of this conversation's database, then drops its search-index entries
     * through an ImGroup that carries only groupId. Both results are only logged, and the
     * in-memory list is left as is.
     */
    public void deleteAllMessage(){
        int res=messageDb.imMessageDao().deleteAll();
        ImGroup group=new ImGroup();
        group.groupId=username;
        boolean dbRes=ImSearchManager.getInstance().deleteGroupAccount(group);
        LogUtils.e("deleteAllMessage chatid="+username+",res="+res+",searchdb="+dbRes);
    }


    /**
     * Only the exact lowercase string "desc" selects the descending page; null or any other value
     * falls to ascending. A null DAO result yields an empty list, and each row is passed through
     * covertMsg before it is returned.
     */
    public List<ImMessage> queryBy(int offset,int num,String order){
        List<ImMessage> mess=new ArrayList<>();
        if("desc".equals(order)){
            mess=messageDb.imMessageDao().getByLimitDesc(offset,num);
        }else{
            mess=messageDb.imMessageDao().getByLimit(offset,num);
        }
        List<ImMessage> respimmesste=new ArrayList<>();
        if(mess!=null){
            for(ImMessage item:mess){
                LogUtils.e("query by ="+item.toString());
                respimmesste.add(covertMsg(item));
            }
        }
      return respimmesste;
    }

    /**
     * Same paging and order rule as queryBy, but each row becomes a SIXmppMessage through
     * covertMsg2, so every row must carry valid chatType and sendStatus ordinals.
     */
    public List<SIXmppMessage> queryBy2(int offset,int num,String order){
        List<ImMessage> mess=new ArrayList<>();
        if("desc".equals(order)){
            mess=messageDb.imMessageDao().getByLimitDesc(offset,num);
        }else{
            mess=messageDb.imMessageDao().getByLimit(offset,num);
        }
        List<SIXmppMessage> respimmesste=new ArrayList<>();
        if(mess!=null){
            for(ImMessage item:mess){
                LogUtils.e("query by ="+item.toString());
                respimmesste.add(covertMsg2(item));
            }
        }
      return respimmesste;
    }


    /**
     * Pages rows of a single msgtype; order handling, the null case and conversion match queryBy.
     */
    public List<ImMessage> queryByMsgType(int offset,int num,int msgtype,String order){
        List<ImMessage> mess=new ArrayList<>();
        if("desc".equals(order)){
            mess=messageDb.imMessageDao().getByTypeLimitDesc(offset,num,msgtype);
        }else{
            mess=messageDb.imMessageDao().getByTypeLimit(offset,num,msgtype);
        }
        List<ImMessage> respimmesste=new ArrayList<>();
        if(mess!=null){
            for(ImMessage item:mess){
                LogUtils.e("query by ="+item.toString());
                respimmesste.add(covertMsg(item));
            }
        }
        return respimmesste;
    }

    /**
     * Window query bounded by begin and end on top of the type filter; the combined rows pass
     * through covertMsg like the other queries.
     */
    public List<ImMessage> queryByMsgType(int offset, int num, long begin, long end,int msgtype,String order){
        List<ImMessage> mess=new ArrayList<>();
        if("desc".equals(order)){
            // For "desc", the descending page (the rows before the anchor message) is reversed into
            // ascending order and the ascending page (the anchor and the rows after it) is appended
            // after it: a window of up to twice num rows around the anchor, in order, with no row in
            // both halves.
            List<ImMessage> res1=messageDb.imMessageDao().getByTypeLimitDesc(offset,num,begin,end,msgtype);
            if(res1!=null){
                Collections.reverse(res1);
                mess.addAll(res1);
            }
           List<ImMessage> res=messageDb.imMessageDao().getByTypeLimit(offset,num,begin,end,msgtype);
            if(res!=null){
               mess.addAll(res);
            }
        }else{
            // Any order other than "desc" fetches only the ascending page, so no rows before the
            // anchor are returned.
            mess=messageDb.imMessageDao().getByTypeLimit(offset,num,begin,end,msgtype);
        }
        List<ImMessage> respimmesste=new ArrayList<>();
        if(mess!=null){
            for(ImMessage item:mess){
                LogUtils.e("query by ="+item.toString());
                respimmesste.add(covertMsg(item));
            }
        }
        return respimmesste;
    }

    /**
     * Fetches at most num rows between beginTime and endTime by handing both times to getByIdLimit
     * or getByIdLimitDesc; order follows the same exact-"desc" rule as queryBy.
     */
    public List<ImMessage> queryByHistory(long beginTime,long endTime,int num,String order){
        LogUtils.e("query by param="+beginTime+",beginId"+endTime+",order="+order);
        List<ImMessage> mess=new ArrayList<>();
        if("desc".equals(order)){
            mess=messageDb.imMessageDao().getByIdLimitDesc(beginTime,endTime,num);
        }else{
            mess=messageDb.imMessageDao().getByIdLimit(beginTime,endTime,num);
        }
        List<ImMessage> respimmesste=new ArrayList<>();
        if(mess!=null){
            for(ImMessage item:mess){
                LogUtils.e("query by ="+item.toString());
                respimmesste.add(covertMsg(item));
            }
        }
        return respimmesste;
    }

    /**
     * Returns the number of rows removed, so 0 means no such message. The search index is touched
     * only when at least one row went, and the in-memory list is not changed.
     */
    public int deleteById(String msgId){
        int res=messageDb.imMessageDao().deleteById(msgId);
        boolean dbRes=false;
        if(res>0){
           dbRes= ImSearchManager.getInstance().deleteMessage(msgId);
        }
        LogUtils.e("deleteById id="+msgId+",res="+res+",searchdb="+dbRes);
        return res;
    }


    /**
     * Returns the stored row as is, without covertMsg, so sourceType and innerMessage are not
     * filled; null when the id is absent. insertMessage uses it for its duplicate check.
     */
    public ImMessage findById(String msgId){
        ImMessage findres= messageDb.imMessageDao().getById(msgId);
        return findres;
    }

    /**
     * Maps a message id to the row's mid, with -1 meaning the id is not stored; callers must test
     * for -1 before using the value.
     */
    public long queryIndexById(String msgId) {
        ImMessage imMessage = findById(msgId);
        if (imMessage != null) {
            return imMessage.mid;
        } else {
            return -1;
        }
    }

    /**
     * Like findById but returns the row after covertMsg, with direction, payload and type filled,
     * or null when absent.
     */
    public ImMessage findImMessageById(String msgId){
        ImMessage msg=messageDb.imMessageDao().getById(msgId);
        if(msg!=null){
            return covertMsg(msg);
        }else{
            return null;
        }
    }

    /**
     * Row count of this conversation's database.
     */
    public int queryCount(){
        return messageDb.imMessageDao().getCount();
    }

    /**
     * Copies only sendStatus and msgTime from msg onto the stored row, so content and the other
     * columns keep their stored values; if no row has msg.msgId nothing is written.
     */
    public void updateMessage(ImMessage msg){
        ImMessage rawmsg=messageDb.imMessageDao().getById(msg.msgId);
        LogUtils.e("update start =="+msg.msgId);
        if(rawmsg!=null){
            rawmsg.sendStatus=msg.sendStatus;
            rawmsg.msgTime=msg.msgTime;
            LogUtils.d("time=====local="+rawmsg.msgTime+",server="+msg.msgTime);
            LogUtils.e("update=="+ messageDb.imMessageDao().update(rawmsg)+",status="+rawmsg.sendStatus+",msgid="+msg.msgId);
        }
    }

    /**
     * As updateMessage, but also rewrites the stored content from msg.innerMessage through
     * ImMessageUtils.innermsg2Msgcontext, so msg.innerMessage must hold the new payload.
     */
    public void updateMessage4Context(ImMessage msg){
        ImMessage rawmsg=messageDb.imMessageDao().getById(msg.msgId);
        LogUtils.e("update start =="+msg.msgId);
        if(rawmsg!=null){
            rawmsg.sendStatus=msg.sendStatus;
            rawmsg.msgTime=msg.msgTime;
            rawmsg.msgContent = ImMessageUtils.innermsg2Msgcontext(msg.innerMessage);
            LogUtils.d("time=====local="+rawmsg.msgTime+",server="+msg.msgTime);
            LogUtils.e("update=="+ messageDb.imMessageDao().update(rawmsg)+",status="+rawmsg.sendStatus+",msgid="+msg.msgId);
        }
    }


    /**
     * Finds the row by oldId and overwrites its id, status, time and content with msg's values, so
     * the stored row can take on a different msgId. Nothing happens when oldId is not stored.
     */
    public void updateMessage4Image(ImMessage msg,String oldId){
        ImMessage rawmsg=messageDb.imMessageDao().getById(oldId);
        LogUtils.e("updateMessage4Image =="+oldId+",new id ="+msg.msgId);
        if(rawmsg!=null){
            rawmsg.msgId=msg.msgId;
            rawmsg.sendStatus=msg.sendStatus;
            rawmsg.msgTime=msg.msgTime;
            rawmsg.msgContent=msg.msgContent;
            LogUtils.e("updateMessage4Image =="+ messageDb.imMessageDao().update(rawmsg)+",status="+rawmsg.sendStatus);
        }
    }

    /**
     * 发送文本
     */
    public ImMessage sendTextMessage(String text, InnerMessage.Extension extension, String chatName, String headImgUrl, ChatInfo.Type chatinfoType){
        // Text payload has type "0". Unlike the share senders, the push name and head image come
        // from the caller. The wire text wraps the payload JSON together with the push text and
        // goes to this conversation's id with the chat type mapped from chatinfoType.
        InnerMessage<String> innerMessage = new  InnerMessage<String>();
        innerMessage.setExtension(extension);
        innerMessage.setType("0");
        innerMessage.setBody(text);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String pushContent=getPushContext(text, chatinfoType);
        String pushText=ImMessageUtils.createPushText(pushContent,chatName,headImgUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        // The returned message's content is then replaced with the bare payload JSON and
        // innerMessage is set, so the row stored by insertMessage holds the payload without the
        // push wrapper.
        ImMessage yxmsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext, sixChattype,false));
        yxmsg.msgContent=msgContent;
        yxmsg.msgType= StringUtils.parseInt("0");
        yxmsg.innerMessage=innerMessage;
        insertMessage(yxmsg);
        return yxmsg;
    }


    /**
     * 新闻分享
     */
    public ImMessage sendNewsShareMessage(InnerMessage.NewsShare news,ChatInfo.Type chatinfoType) {
        // The share senders below follow this shape: build an InnerMessage with a fixed type code
        // ("5" here), serialize it, build a preview of a bracketed label plus a title, name it
        // with getPushChatName and the app head image, send through
        // MessageSendManager.sendTextMessage, then set msgType and store with insertMessage. In a
        // group chat with nickname "Ann" and title "X" the preview becomes "Ann:[乐闻]X". Unlike
        // sendTextMessage, msgContent and innerMessage are not reset, so the stored row keeps what
        // ImMessageUtils.createMessage took from the send result.
        InnerMessage<InnerMessage.NewsShare> innerMessage = new InnerMessage<InnerMessage.NewsShare>();
        innerMessage.setType("5");
        innerMessage.setBody(news);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[乐闻]"+news.getTitle(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext, sixChattype,false));
        yxMsg.msgType= StringUtils.parseInt("5");
        insertMessage(yxMsg);
        return yxMsg;
    }

    /**
     * 发图片
     */
    public ImMessage sendImageMessage(ImMessage pic){
        // Second step for a picture made by createImageMessage. The payload sent is a copy made by
        // ImMessageUtils.copyInnerPictureMessge, while the JSON of the original inner message is
        // what is kept locally. pic must carry chatInfoType and headerUrl for the push text, and
        // valid chatType and sendStatus ordinals for covertMsg2.
        InnerMessage copyPic=ImMessageUtils.copyInnerPictureMessge(pic.innerMessage);
        String msgContent=gson.toJson(pic.innerMessage);
        String sendContent=gson.toJson(copyPic);
        String chatid=getPushChatId(pic.chatInfoType);
        String chatName=getPushChatName(pic.chatInfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[图片]",pic.chatInfoType),chatName,pic.headerUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(sendContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(pic.chatInfoType);
        // covertMsg2 carries over the draft's id, sender, recipient and time; the text and chat
        // type are then replaced with the wrapped payload and the type derived from chatInfoType.
        SIXmppMessage sixMsg=covertMsg2(pic);
        sixMsg.textContent=sendtext;
        sixMsg.chatType=sixChattype;
        SIXmppMessage res=MessageSendManager.getInstance().sendMessage(sixMsg,false,false,false);
        pic.msgContent=msgContent;
        ImMessage yxMsg=ImMessageUtils.createImageMessage(pic,res);
        yxMsg.msgContent=msgContent;
        yxMsg.msgType= StringUtils.parseInt("2");
        yxMsg.innerMessage=pic.innerMessage;
        // Instead of inserting, the existing row is updated through updateMessage4Image, keyed by
        // the id on the message built from the send result, with msgType 2.
        updateMessage4Image(yxMsg,yxMsg.msgId);
        return yxMsg;
    }

    /**
     * 图文分享
     */
    public ImMessage sendImageShareMessage(InnerMessage.ImageShare image, ChatInfo.Type chatinfoType) {
        // Picture-and-text share, type "7", preview "[图文]" plus the share content.
        InnerMessage<InnerMessage.ImageShare> innerMessage = new InnerMessage<InnerMessage.ImageShare>();
        innerMessage.setType("7");
        innerMessage.setBody(image);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[图文]"+image.getContent(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("7");
        insertMessage(yxMsg);
        return yxMsg;
    }

    /**
     * 发话题
     */
    public ImMessage sendTopicShareMessage(InnerMessage.TopicShare topic, ChatInfo.Type chatinfoType) {
        // Topic share, type "19", preview "[话题]" plus the topic name.
        InnerMessage<InnerMessage.TopicShare> innerMessage = new InnerMessage<InnerMessage.TopicShare>();
        innerMessage.setType("19");
        innerMessage.setBody(topic);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[话题]"+topic.getTopicName(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("19");
        insertMessage(yxMsg);
        return yxMsg;
    }

    /**
     * 发活动
     */
    public ImMessage sendActionShareMessage(InnerMessage.ActionShare action,ChatInfo.Type chatinfoType) {
        // Activity share, type "25", preview "[活动]" plus the dynamic title.
        InnerMessage<InnerMessage.ActionShare> innerMessage = new InnerMessage<InnerMessage.ActionShare>();
        innerMessage.setType("25");
        innerMessage.setBody(action);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[活动]"+action.getDynamicTitle(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("25");
        insertMessage(yxMsg);
        return yxMsg;
    }


    /**
     * Sends a ticket picture as type "2" with preview "[图片]". It goes through the text-send and
     * insertMessage path rather than the draft-then-update path used by sendImageMessage.
     */
    public ImMessage sendActionTicketMessage(InnerMessage.Picture ticket, ChatInfo.Type chatinfoType) {
        InnerMessage<InnerMessage.Picture> innerMessage = new InnerMessage<InnerMessage.Picture>();
        innerMessage.setType("2");
        innerMessage.setBody(ticket);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[图片]",chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("2");
        insertMessage(yxMsg);
        return yxMsg;
    }


    /**
     * 发自定义表情
     */
    public ImMessage sendFaceMessage(InnerMessage.Face face, ChatInfo.Type chatinfoType) {
        // Custom face, type "16"; the preview is the icon name with no bracketed label.
        InnerMessage<InnerMessage.Face> innerMessage = new InnerMessage<InnerMessage.Face>();
        innerMessage.setType("16");
        innerMessage.setBody(face);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext(face.getIconName(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("16");
        insertMessage(yxMsg);
        return yxMsg;
    }


    /**
     * 专辑分享
     */
    public ImMessage sendAlbumShareMessage(InnerMessage.AlbumShare album, ChatInfo.Type chatinfoType) {
        // Album share, type "12", preview "[专辑]" plus the album name.
        InnerMessage<InnerMessage.AlbumShare> innerMessage = new InnerMessage<InnerMessage.AlbumShare>();
        innerMessage.setType("12");
        innerMessage.setBody(album);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[专辑]"+album.getAlbumName(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("12");
        insertMessage(yxMsg);
        return yxMsg;
    }


    /**
     * 排行榜分享
     */
    public ImMessage sendRankShareMessage(InnerMessage.RankShare rank, ChatInfo.Type chatinfoType) {
        // Ranking share, type "13", preview "[榜单]" plus the rank name.
        InnerMessage<InnerMessage.RankShare> innerMessage = new InnerMessage<InnerMessage.RankShare>();
        innerMessage.setType("13");
        innerMessage.setBody(rank);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[榜单]"+rank.getRankName(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("13");
        insertMessage(yxMsg);
        return yxMsg;
    }


    /**
     * 分享音乐
     */
    public ImMessage sendMusicShareMessage(InnerMessage.MusicShare music, ChatInfo.Type chatinfoType) {
        // Music share, type "6", preview "[音乐]" plus the song name.
        InnerMessage<InnerMessage.MusicShare> innerMessage = new InnerMessage<InnerMessage.MusicShare>();
        innerMessage.setType("6");
        innerMessage.setBody(music);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[音乐]"+music.getSongName(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("6");
        insertMessage(yxMsg);
        return yxMsg;
    }


    /**
     * 分享真象
     */
    public ImMessage sendCompetitionShareMessage(InnerMessage.CompetitionShare conpetition, ChatInfo.Type chatinfoType) {
        // Competition share, type "8", preview "[真象]" plus the competition name.
        InnerMessage<InnerMessage.CompetitionShare> innerMessage = new InnerMessage<InnerMessage.CompetitionShare>();
        innerMessage.setType("8");
        innerMessage.setBody(conpetition);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[真象]"+conpetition.getCompetitionName(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("8");
        insertMessage(yxMsg);
        return yxMsg;
    }


    /**
     * 分享视频
     */
    public ImMessage sendVideoShareMessage(InnerMessage.VideoShare video, ChatInfo.Type chatinfoType) {
        // Video share, type "1"; the preview is the fixed label "[视频分享]" without a title.
        InnerMessage<InnerMessage.VideoShare> innerMessage = new InnerMessage<InnerMessage.VideoShare>();
        innerMessage.setType("1");
        innerMessage.setBody(video);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[视频分享]",chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("1");
        insertMessage(yxMsg);
        return yxMsg;
    }

    /**
     * 分享证书
     */
    public ImMessage sendCertificateShareMessage(InnerMessage.CertificateShare certificate, ChatInfo.Type chatinfoType) {
        // Certificate share, type "26", preview "[证书]" plus the certificate name.
        InnerMessage<InnerMessage.CertificateShare> innerMessage = new InnerMessage<InnerMessage.CertificateShare>();
        innerMessage.setType("26");
        innerMessage.setBody(certificate);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[证书]"+certificate.getCertificateName(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("26");
        insertMessage(yxMsg);
        return yxMsg;
    }
    /**
     * 直播间分享
     */
    public ImMessage sendLiveRoomShareMessage(InnerMessage.LiveRoomShare liveRoom, ChatInfo.Type chatinfoType) {
        // Live-room share, type "30". Its preview uses the same "[乐闻]" label as the news share,
        // followed by the room topic.
        InnerMessage<InnerMessage.LiveRoomShare> innerMessage = new InnerMessage<InnerMessage.LiveRoomShare>();
        innerMessage.setType("30");
        innerMessage.setBody(liveRoom);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[乐闻]"+liveRoom.getRoomTopic(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("30");
        insertMessage(yxMsg);
        return yxMsg;
    }

    /**
     * 部落分享
     */
    public ImMessage sendTribeShareMessage(InnerMessage.TribeShare tribe, ChatInfo.Type chatinfoType) {
        // Tribe share, type "10"; the label comes from AppConfig.tribeSharePrefix and is followed
        // by the tribe name.
        InnerMessage<InnerMessage.TribeShare> innerMessage = new InnerMessage<InnerMessage.TribeShare>();
        innerMessage.setType("10");
        innerMessage.setBody(tribe);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext(AppConfig.tribeSharePrefix +tribe.getTribeName(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("10");
        insertMessage(yxMsg);
        return yxMsg;
    }

    /**
     * 网页分享
     */
    public ImMessage sendWebShareMessage(InnerMessage.WebShare weburl, ChatInfo.Type chatinfoType) {
        // Web-page share, type "15", preview "[网页]" plus the page title.
        InnerMessage<InnerMessage.WebShare> innerMessage = new InnerMessage<InnerMessage.WebShare>();
        innerMessage.setType("15");
        innerMessage.setBody(weburl);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[网页]"+weburl.getTitle(),chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yxMsg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,sixChattype,false));
        yxMsg.msgType=StringUtils.parseInt("15");
        insertMessage(yxMsg);
        return yxMsg;
    }



    /**
     * Type "29" share whose preview text comes from ImMessageUtils.getVideoVidShareText rather
     * than a fixed label; the rest follows the other share senders.
     */
    public ImMessage sendVideoVidShareMessage(InnerMessage.VideoVidShare video, ChatInfo.Type chatinfoType) {
        InnerMessage<InnerMessage.VideoVidShare> innerMessage = new InnerMessage<InnerMessage.VideoVidShare>();
        innerMessage.setType("29");
        innerMessage.setBody(video);
        String msgContent=gson.toJson(innerMessage);
        String chatid=getPushChatId(chatinfoType);
        String pushContent = ImMessageUtils.getVideoVidShareText(video);
        String chatName=getPushChatName(chatinfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext(pushContent,chatinfoType),chatName, AppConfig.headImageUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(msgContent,pushText);
        SIXmppThreadInfo.Type six_chattype=ImMessageUtils.getChatType(chatinfoType);
        ImMessage yx_msg=ImMessageUtils.createMessage(MessageSendManager.getInstance().sendTextMessage(username,sendtext,six_chattype,false));
        yx_msg.msgType=StringUtils.parseInt("29");
        insertMessage(yx_msg);
        return yx_msg;
    }

    /**
     * Sends an already built message. msg.chatType indexes ChatInfo.Type here and
     * SIXmppThreadInfo.Type inside covertMsg2, so the value must be a valid ordinal of both. The
     * head image is always AppConfig.headImageUrl, and nothing is written to the database.
     */
    public ImMessage sendMessage(ImMessage msg){
        ChatInfo.Type type=ChatInfo.Type.values()[msg.chatType];
        String pushStr=ImMessageUtils.getPushMessageBody(msg);
        String chatId=getPushChatId(type);
        String chatName=getPushChatName(type);
        String headerUrl=AppConfig.headImageUrl;
        String pushContent=getPushContext(pushStr,type);
        String pushText=ImMessageUtils.createPushText(pushContent,chatName,headerUrl,chatId);
        String sendText=ImMessageUtils.createSendText(msg.msgContent,pushText);
        // This assignment must come before covertMsg2, which copies msgContent into textContent;
        // that is how the push wrapper reaches the wire.
        msg.msgContent=sendText;
        SIXmppMessage sixMsg=covertMsg2(msg);
        SIXmppMessage res=MessageSendManager.getInstance().sendMessage(sixMsg,false,false,false);
        ImMessage resMsg=ImMessageUtils.createMessage(res);
        // After the send, msg's content is overwritten with the content of the message built from
        // the result, and that new message is returned.
        msg.msgContent=resMsg.msgContent;
        return resMsg;
    }

    /**
     * Sends msg as given with all three flags false; no wrapping, storing or status update happens
     * here.
     */
    public SIXmppMessage sendMessage2(SIXmppMessage msg){
        SIXmppMessage res=MessageSendManager.getInstance().sendMessage(msg,false,false,false);
        return res;
    }

    /**
     * Sends text raw to this conversation as P2P, without an InnerMessage payload or push text,
     * and stores it through insertMessage2, which has no duplicate check.
     */
    @Deprecated
    public SIXmppMessage sendTextMessage2(String text){
        SIXmppMessage yxMsg= MessageSendManager.getInstance().sendTextMessage(username,text, SIXmppThreadInfo.Type.P2P,false);
        insertMessage2(yxMsg);
        return yxMsg;
    }


    /**
     * Video counterpart of sendImageMessage: the payload sent is a copy from copyInnerVideoMessge,
     * the preview is "[视频]", the type is 14, and the stored row is updated through
     * updateMessage4Image.
     */
    public ImMessage sendVideoMessage(ImMessage video){
        InnerMessage copyPic=ImMessageUtils.copyInnerVideoMessge(video.innerMessage);
        String msgContent=gson.toJson(video.innerMessage);
        String sendContent=gson.toJson(copyPic);
        String chatid=getPushChatId(video.chatInfoType);
        String chatName=getPushChatName(video.chatInfoType);
        String pushText=ImMessageUtils.createPushText(getPushContext("[视频]",video.chatInfoType),chatName,video.headerUrl,chatid);
        String sendtext=ImMessageUtils.createSendText(sendContent,pushText);
        SIXmppThreadInfo.Type sixChattype=ImMessageUtils.getChatType(video.chatInfoType);
        SIXmppMessage sixMessage=covertMsg2(video);
        sixMessage.textContent=sendtext;
        sixMessage.chatType=sixChattype;
        SIXmppMessage res=MessageSendManager.getInstance().sendMessage(sixMessage,false,false,false);
        video.msgContent=msgContent;
        ImMessage yxMsg=ImMessageUtils.createImageMessage(video,res);
        yxMsg.msgContent=msgContent;
        yxMsg.msgType=StringUtils.parseInt("14");
        yxMsg.innerMessage=video.innerMessage;
        updateMessage4Image(yxMsg,yxMsg.msgId);
        return yxMsg;
    }

    /**
     * First step of a picture send. Builds a type "2" message addressed to this conversation, with
     * the connected account as sender and a fresh UUID, and stores it through insertMessage;
     * nothing goes out until sendImageMessage is called with it.
     */
    public ImMessage createImageMessage(InnerMessage.Picture pic,String from,String headUrl,ChatInfo.Type chatInfoType){
        InnerMessage<InnerMessage.Picture> innerMessage = new InnerMessage<InnerMessage.Picture>();
        innerMessage.setType("2");
        innerMessage.setBody(pic);
        String msgContext=gson.toJson(innerMessage);
        ImMessage yxMsg=ImMessageUtils.createMessage(username,chatInfoType);
        yxMsg.formId=IMConnectionManager.getInstance().getUsername();
        yxMsg.msgId=UUID.randomUUID().toString();
        yxMsg.msgContent=msgContext;
        yxMsg.msgType= StringUtils.parseInt("2");
        yxMsg.innerMessage=innerMessage;
        insertMessage(yxMsg);
        return yxMsg;
    }

    /**
     * First step of a video send, type "14". headerUrl is kept on the message because
     * sendVideoMessage reads it for the push text, and nikeName is stored with it.
     */
    public ImMessage createVideoMessage(InnerMessage.Video video,String nikeName,String headerUrl,ChatInfo.Type chatInfoType){
        InnerMessage<InnerMessage.Video> innerMessage = new InnerMessage<InnerMessage.Video>();
        innerMessage.setType("14");
        innerMessage.setBody(video);
        String msgContext=gson.toJson(innerMessage);
        ImMessage yxMsg=ImMessageUtils.createMessage(username,chatInfoType);
        yxMsg.formId=IMConnectionManager.getInstance().getUsername();
        yxMsg.msgId=UUID.randomUUID().toString();
        LogUtils.e("createVideoMessage msgid="+yxMsg.msgId);
        yxMsg.msgContent=msgContext;
        yxMsg.msgType= StringUtils.parseInt("14");
        yxMsg.innerMessage=innerMessage;
        yxMsg.headerUrl=headerUrl;
        yxMsg.nikeName=nikeName;
        insertMessage(yxMsg);
        return yxMsg;
    }



    /**
     * Stores a caller-supplied time; getUseTime returns it, 0 until set.
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public long getUseTime() {
        return useTime;
    }

    /**
     * The prefix-stripped conversation id.
     */
    public String getUsername() {
        return username;
    }

    /**
     * "+86" when the constructor stripped a prefix, or whatever setCountryCode stored later;
     * otherwise null.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }



    /**
     * Updates only the stored send status from the SIXmppMessage status ordinal; the second log
     * line re-reads the row to show the persisted value. Nothing happens when no row has res.id.
     */
    public void updateMessage2(SIXmppMessage res){
        ImMessage rawmsg=messageDb.imMessageDao().getById(res.id);
        if(rawmsg!=null){
            rawmsg.sendStatus=res.status.ordinal();
            LogUtils.e("update=="+ messageDb.imMessageDao().update(rawmsg)+",status="+rawmsg.sendStatus);
            LogUtils.e("find update=="+",status="+messageDb.imMessageDao().getById(res.id).sendStatus);
        }
    }

    /**
     * Linear scan of the in-memory list only, so messages not inserted through this instance are
     * never found. The first match gets its sendStatus updated in memory, not in the database;
     * null when no id matches.
     */
    public ImMessage findMessage(SIXmppMessage res){
        for(ImMessage item:messages){
            if(item.msgId.equals(res.id)){
                item.sendStatus=res.status.ordinal();
                return item;
            }
        }
        return null;
    }

    /**
     * Text send with no extension, the conversation id as push chat name and an empty head image
     * URL.
     */
    public ImMessage sendTextMessage(String text,ChatInfo.Type chatinfoType){
        return sendTextMessage(text,null,username,"",chatinfoType);
    }





    /**
     * P2P pushes carry the connected account's own id as chat id; other chat types carry this
     * conversation's id.
     */
    private String getPushChatId(ChatInfo.Type type){
        if(ChatInfo.Type.P2P==type){
            return IMConnectionManager.getInstance().getUsername();
        }else{
            return username;
        }
    }

    /**
     * Only GROUP chats get the sender's nickname prefixed: nickname "Ann" and text "[图片]" give
     * "Ann:[图片]". P2P and other types pass the text through unchanged.
     */
    private String getPushContext(String text,ChatInfo.Type type){
        if(ChatInfo.Type.GROUP==type){
            return AppConfig.nickname+":"+text;
        }
        return text;
    }

    /**
     * P2P uses the local nickname; every other type uses groupName, which is null when the
     * constructor found no group.
     */
    private String getPushChatName(ChatInfo.Type type){
        if(ChatInfo.Type.P2P==type){
            return AppConfig.nickname;
        }
        return groupName;
    }

}
