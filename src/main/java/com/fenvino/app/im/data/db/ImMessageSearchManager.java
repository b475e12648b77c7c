package com.fenvino.app.im.data.db;

import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ImMsgAccSearchResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.FileUtils2;

/**
 * Holds the signed-in user's search index (SearchDbHelper's search.db in the per-user "imdb"
 * directory) and opens it on first use.
 */
public class ImMessageSearchManager {
    private static volatile ImMessageSearchManager instance;

    private SearchDbHelper helper;

    public static ImMessageSearchManager getInstance() {
        if (instance == null) {
            synchronized (ImMessageSearchManager.class) {
                if (instance == null) {
                    instance = new ImMessageSearchManager();
                }
            }
        }
        return instance;
    }

    private synchronized SearchDbHelper getHelper() {
        if (helper == null) {
            File dir = FileUtils2.getDiskExternalDir(FileUtils2.addUserId2Dir("imdb"));
            dir.mkdirs();
            helper = new SearchDbHelper(AppContextHolder.getContext(), dir.getAbsolutePath());
        }
        return helper;
    }

    /** Closes the index; the next call opens the then signed-in user's one. */
    public synchronized void closeDb() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public boolean insertMessage(ImMessageCopy message) {
        return getHelper().insertMessage(message);
    }

    /** Updates the account row of message's chat id. */
    public boolean updateMessage(ImMessageCopy message) {
        return getHelper().updateAccount(message);
    }

    public boolean updateGroup(ImMessageCopy message) {
        return getHelper().updateGroup(message);
    }

    public boolean deleteMessage(ImMessageCopy message) {
        return getHelper().deleteMessage(message);
    }

    public boolean deleteGroup(ImMessageCopy message) {
        return getHelper().deleteGroup(message);
    }

    public ImMessageCopy findImMessageByChatId(String chatId) {
        return getHelper().findImMessageByChatId(chatId);
    }

    /** Messages whose content matches text. */
    public List<ImMessageCopy> match(String text) {
        List<ImMessageCopy> list = getHelper().matchMessageContent(text);
        return list == null ? new ArrayList<ImMessageCopy>() : list;
    }

    /** Messages, accounts and groups whose content matches text. */
    public ImMsgAccSearchResult matcham(String text) {
        return getHelper().matchMessageAccountContent(text);
    }
}
