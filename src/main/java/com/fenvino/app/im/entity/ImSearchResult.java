/*
 * Serializable top-level search result that combines per-conversation message hits with separate
 * lists of matching accounts and groups.
 */
package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;

import java.io.Serializable;
import java.util.List;

public class ImSearchResult implements Serializable {

    /**
     * Holds ImMsgSearchResult entries, each carrying its own message list, rather than a flat list
     * of ImMessageCopy.
     */
    private List<ImMsgSearchResult> messageCopy;
    private List<ImAccount> account;
    private List<ImGroup> groups;


    public List<ImAccount> getAccount() {
        return account;
    }

    public List<ImGroup> getGroups() {
        return groups;
    }

    public List<ImMsgSearchResult> getMessageCopy() {
        return messageCopy;
    }

    public void setAccount(List<ImAccount> account) {
        this.account = account;
    }

    public void setGroups(List<ImGroup> groups) {
        this.groups = groups;
    }

    public void setMessageCopy(List<ImMsgSearchResult> messageCopy) {
        this.messageCopy = messageCopy;
    }
}
