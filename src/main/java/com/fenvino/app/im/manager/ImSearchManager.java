/*
 * Keeps a local search index in step with accounts, groups and messages, and answers text searches
 * against it. Each account, group or message becomes an ImMessageCopy whose content type marks its
 * kind and whose content holds the searchable text. That copy is then inserted, updated or deleted
 * through ImMessageSearchManager. getSearch2 runs one match, splits the hits into messages,
 * accounts and groups, and resolves them through ImDataManager into full accounts and groups with
 * per-chat message lists.
 */
package com.fenvino.app.im.manager;

import android.annotation.SuppressLint;

import com.fenvino.app.im.data.db.ImMessageSearchManager;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImMsgAccSearchResult;
import com.fenvino.app.im.entity.ImMsgSearchResult;
import com.fenvino.app.im.entity.ImSearchResult;
import com.fenvino.app.im.message.ImMessageUtils;
import com.ralreno.oncon.api.SIXmppMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class ImSearchManager {

    private static ImSearchManager instance;

    private ImSearchManager(){

    }
    /**
     * Lazily creates the single manager under a class lock. The manager keeps no state besides
     * this reference.
     */
    public static ImSearchManager getInstance() {
        if(instance == null) {
            synchronized(ImSearchManager.class) {
                if(instance == null) {
                    instance = new ImSearchManager();
                }
            }
        }
        return instance;
    }

    public void closeDb(){
        ImMessageSearchManager.getInstance().closeDb();
    }

    /**
     * A group row uses the group id as both chat id and group id, and the group name is its
     * searchable text.
     */
    private static ImMessageCopy createGroupAccountMsg(ImGroup account){
        ImMessageCopy copy = new ImMessageCopy();
        copy.setChat_id(account.groupId);
        copy.setContent(account.groupName);
        copy.setGroupId(account.groupId);
        copy.setContentType(ImMessageCopy.ContentType.GROUP.ordinal());
        return copy;
    }

    private static ImMessageCopy createMsg(ImAccount account){
        ImMessageCopy copy = new ImMessageCopy();
        copy.setChat_id(account.userId);
        // School and nickname are joined with no separator into one searchable string; for
        // example, school "Bay" and nickname "Li" give "BayLi".
        copy.setContent(account.school+account.nikeName);
        copy.setUserId(account.userId);
        copy.setContentType(ImMessageCopy.ContentType.ACCOUNT.ordinal());
        return copy;
    }

    private static ImMessageCopy createMsg(String chatId, SIXmppMessage msg){
        ImMessageCopy copy = new ImMessageCopy();
        copy.setChat_id(chatId);
        copy.setFromId(msg.from);
        // The chat type is stored as its enum ordinal in text form, so the second constant becomes
        // "1". Reordering that enum therefore changes what stored rows mean.
        copy.setMsgType(""+msg.chatType.ordinal());
        copy.setMsg_id(msg.id);
        copy.setContent(msg.textContent);
        copy.setContentType(ImMessageCopy.ContentType.MSG.ordinal());
        return copy;
    }

    /**
     * Works as an upsert keyed by user id: if a row with that chat id exists it is updated,
     * otherwise a new row is inserted. A repeat call for the same account therefore takes the
     * update path.
     */
    public boolean insertAccount(ImAccount account){
        ImMessageCopy copy = createMsg(account);
        ImMessageCopy copyFromDb = ImMessageSearchManager.getInstance().findImMessageByChatId(account.userId);
        if(copyFromDb!=null){
            return ImMessageSearchManager.getInstance().updateMessage(copy);
        }else{
            return ImMessageSearchManager.getInstance().insertMessage(copy);
        }

    }

    /**
     * Takes the update path directly, without checking for an existing row as insertAccount does.
     */
    public boolean updateAccount(ImAccount account){
        ImMessageCopy copy = createMsg(account);
        return ImMessageSearchManager.getInstance().updateMessage(copy);
    }


    /**
     * Builds the same row shape as insertGroupAccount, so delete and update both see the group id
     * in chat id and group id.
     */
    public boolean deleteGroupAccount(ImGroup account){
        ImMessageCopy copy = createGroupAccountMsg(account);
        return ImMessageSearchManager.getInstance().deleteGroup(copy);
    }

    /**
     * Inserts without any lookup, unlike insertAccount, so repeated calls for one group each take
     * the insert path.
     */
    public boolean insertGroupAccount(ImGroup account){
        ImMessageCopy copy = createGroupAccountMsg(account);

        return ImMessageSearchManager.getInstance().insertMessage(copy);

    }

    public boolean updateGroupAccount(ImGroup account){
        ImMessageCopy copy = createGroupAccountMsg(account);
        return ImMessageSearchManager.getInstance().updateGroup(copy);
    }

    public boolean insertMessage(String chatId,SIXmppMessage msg){
        ImMessageCopy copy = createMsg(chatId, msg);
        return ImMessageSearchManager.getInstance().insertMessage(copy);
    }

    /**
     * Same as the SIXmppMessage overload, except that ImMessageUtils.createMsg builds the row.
     */
    public boolean insertMessage(String chatId,ImMessage msg){
        ImMessageCopy copy = ImMessageUtils.createMsg(chatId, msg);
        return ImMessageSearchManager.getInstance().insertMessage(copy);
    }

    /**
     * Only the message id is set on the row passed on for deletion.
     */
    public boolean deleteMessage(String msgId){
        ImMessageCopy copy = new ImMessageCopy();
        copy.setMsg_id(msgId);
        return ImMessageSearchManager.getInstance().deleteMessage(copy);
    }

    /**
     * 从数据库匹配数据
     */
    public List<ImMessageCopy> getMatch(String text){
        // Each hit is logged at error level and the list is returned unchanged.
        List<ImMessageCopy> messageCopyList = ImMessageSearchManager.getInstance().match(text);
        for (ImMessageCopy imMessageCopy : messageCopyList) {
            LogUtils.e("match="+imMessageCopy.toString());
        }
        return messageCopyList;
    }

    public ImMsgAccSearchResult getMatch2(String text){
        return ImMessageSearchManager.getInstance().matcham(text);
    }

    /**
     * Keys starting with "myyuleaa" become P2P results holding the account looked up through
     * ImMessageUtils.getUserId(key). Any other key is treated as a group id. Each result carries
     * that chat's hits and is stored under the same chat id.
     */
    private Map<String,ImMsgSearchResult> searchAccount( Map<String, List<ImMessageCopy>> messageCopyMsgList){
        Map<String,ImMsgSearchResult> result = new HashMap<>();
        for (Map.Entry<String, List<ImMessageCopy>> entry : messageCopyMsgList.entrySet()) {
            String k = entry.getKey();
            if(k.startsWith("myyuleaa")){
                String userId = ImMessageUtils.getUserId(k);
                ImAccount account = ImDataManager.getInstance().getImAccountById(userId);
                ImMsgSearchResult msgSearchResult = new ImMsgSearchResult();
                msgSearchResult.setType(ChatInfo.Type.P2P);
                msgSearchResult.setAccount(account);
                msgSearchResult.setMessageCopy(entry.getValue());
                result.put(k,msgSearchResult);
            }else{
                ImGroup imGroup = ImDataManager.getInstance().getImGroupById(k);
                ImMsgSearchResult msgSearchResult = new ImMsgSearchResult();
                msgSearchResult.setGroup(imGroup);
                msgSearchResult.setType(ChatInfo.Type.GROUP);
                // Fills in the group's hits in place with sender accounts before that same list is
                // attached to the result.
                findGroupRealPerson(entry.getValue());
                msgSearchResult.setMessageCopy(entry.getValue());
                result.put(k,msgSearchResult);
            }
        }
        return result;
    }

    private void findGroupRealPerson(List<ImMessageCopy> imMessageCopyList) {
        if(imMessageCopyList!=null){
            for (ImMessageCopy imMessageCopy : imMessageCopyList) {

                // Hits with a blank sender id are left without an account.
                if (StringUtils.isTrimEmpty(imMessageCopy.getFromId())) continue;

                ImAccount realPerson = ImDataManager.getInstance().getImAccountById(ImMessageUtils.getUserId(imMessageCopy.getFromId()));
                // If the lookup misses, a placeholder account carrying the full sender id, not the
                // extracted user id, is attached. Every hit with a non-blank sender therefore ends
                // up with an account.
                if(realPerson==null){
                    realPerson = new ImAccount();
                    realPerson.userId = imMessageCopy.getFromId();
                }
                imMessageCopy.setImAccount(realPerson);
            }
        }
    }

    /**
     * Looks each hit up by chat id and keeps whatever the lookup returns, so the output has one
     * entry per hit in the same order. searchGroup instead drops hits whose group is not found.
     */
    private List<ImAccount> searchAcc( List<ImMessageCopy>  imMessageCopyList){
        List<ImAccount> result = new ArrayList<>();
        for (ImMessageCopy imMessageCopy : imMessageCopyList) {
            result.add(ImDataManager.getInstance().getImAccountById(imMessageCopy.getChat_id()));
        }
        return result;
    }
    private List<ImGroup> searchGroup( List<ImMessageCopy>  imMessageCopyList){
        List<ImGroup> result = new ArrayList<>();
        for (ImMessageCopy imMessageCopy : imMessageCopyList) {
            ImGroup group = ImDataManager.getInstance().getImGroupById(imMessageCopy.getChat_id());
            if(group!=null){
                result.add(group);
            }

        }
        return result;
    }

    /**
     * Groups the local matches by chat id; always returns an empty list.
     *
     * @param text the query to search.
     */
    @Deprecated
    @SuppressLint("NewApi")
    public List<ImSearchResult> getSearch(String text) {
        List<ImSearchResult> result = new ArrayList<>();
        if( !StringUtils.isTrimEmpty(text)){
            List<ImMessageCopy> messageCopyMsgList = getMatch(text);
            Map<String, List<ImMessageCopy>> messageCopyMsgListPerChatId = messageCopyMsgList.stream().collect(Collectors.groupingBy(x -> {return x.getChat_id();}));

        }
        return result;
    }

    /**
     * Searches the local messages, accounts and groups matching the text.
     *
     * @param text the query to search.
     * @return the search result, or null for blank text
     */
    @SuppressLint("NewApi")
    public ImSearchResult getSearch2(String text) {
        ImSearchResult result = null;
        if( !StringUtils.isTrimEmpty(text)){
            ImMsgAccSearchResult messageCopyMsgAccList = getMatch2(text);

            // Message hits are bucketed by chat id and turned into one ImMsgSearchResult per chat.
            // The list order follows the HashMap's values and is not sorted.
            Map<String, List<ImMessageCopy>> messageCopyMsgStrRM = messageCopyMsgAccList.getMessageCopy().stream().collect(Collectors.groupingBy(x -> {return x.getChat_id();}));
            Map<String, ImMsgSearchResult> imMsgSearchRM = searchAccount(messageCopyMsgStrRM);
            List<ImMsgSearchResult> listIMS = imMsgSearchRM.values().stream().collect(Collectors.toList());

            List<ImAccount> rsAcc = searchAcc(messageCopyMsgAccList.getAccount());

            // one entry per chat id
            List<ImMessageCopy> c2p = messageCopyMsgAccList.getGroups().stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(
                                    () -> new TreeSet<>(Comparator.comparing(ImMessageCopy::getChat_id))
                            ),
                            ArrayList::new)
            );
            // The TreeSet keeps the first hit for each chat id and sorts by chat id, so hits for
            // g2, g1, g2 become [g1, g2] before the groups are looked up.
            List<ImGroup> rsGroup = searchGroup(c2p);



            // A result is built for any non-blank text, even when all three lists are empty.
            result = new ImSearchResult();
            result.setAccount(rsAcc);
            result.setMessageCopy(listIMS);
            result.setGroups(rsGroup);

        }
        return result;
    }





}
