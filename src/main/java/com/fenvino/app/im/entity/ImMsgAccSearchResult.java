/*
 * Serializable holder for three lists of ImMessageCopy, split into account, message and group
 * matches. They are filled through the constructor or the setters and returned as the stored
 * references.
 */
package com.fenvino.app.im.entity;

import com.fenvino.app.im.data.entity.ImMessageCopy;

import java.io.Serializable;
import java.util.List;

public class ImMsgAccSearchResult implements Serializable {

    private List<ImMessageCopy> account;
    private List<ImMessageCopy> messageCopy;
    private List<ImMessageCopy> groups;

    /**
     * This is the only constructor, so all three lists are passed in together; any of them may be
     * null, since they are assigned without checks.
     */
    public ImMsgAccSearchResult(List<ImMessageCopy> account, List<ImMessageCopy> messageCopy, List<ImMessageCopy> groups) {
        this.account = account;
        this.messageCopy = messageCopy;
        this.groups = groups;
    }

    public List<ImMessageCopy> getAccount() {
        return account;
    }

    public List<ImMessageCopy> getGroups() {
        return groups;
    }

    public List<ImMessageCopy> getMessageCopy() {
        return messageCopy;
    }

    public void setAccount(List<ImMessageCopy> account) {
        this.account = account;
    }

    public void setGroups(List<ImMessageCopy> groups) {
        this.groups = groups;
    }

    public void setMessageCopy(List<ImMessageCopy> messageCopy) {
        this.messageCopy = messageCopy;
    }
}
