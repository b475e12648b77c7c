/*
 * Serializable holder for one search hit: an account, a group, a ChatInfo.Type and the matching
 * message copies. Nothing here ties type to which of account or group is filled.
 */
package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.io.Serializable;
import java.util.List;

public class ImMsgSearchResult implements Serializable {

    private ImAccount account;
    private ImGroup group;

    /**
     * Reuses ChatInfo.Type, so its values are P2P, GROUP or BATCH.
     */
    private ChatInfo.Type type;

    private List<ImMessageCopy> messageCopy;

    public ImAccount getAccount() {
        return account;
    }

    public ImGroup getGroup() {
        return group;
    }

    public List<ImMessageCopy> getMessageCopy() {
        return messageCopy;
    }

    public ChatInfo.Type getType() {
        return type;
    }

    public void setAccount(ImAccount account) {
        this.account = account;
    }

    public void setGroup(ImGroup group) {
        this.group = group;
    }

    public void setMessageCopy(List<ImMessageCopy> messageCopy) {
        this.messageCopy = messageCopy;
    }

    public void setType(ChatInfo.Type type) {
        this.type = type;
    }
}
