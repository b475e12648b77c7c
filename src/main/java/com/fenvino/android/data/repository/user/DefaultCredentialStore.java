/*
 * Implements the user credential prefs as a lazily built singleton. Its getters and setters read
 * and write the user name and password in SpUtils storage under the keys "UserName" and
 * "password".
 */
package com.fenvino.android.data.repository.user;

import com.fenvino.android.api.UserPrefs;
import com.fenvino.android.data.source.local.room.AppDatabase;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.SpUtils;

public class DefaultCredentialStore implements UserPrefs {

    private static volatile DefaultCredentialStore instance = null;

    /**
     * Clears the singleton so the next getInstance builds a new one.
     */
    public static void destroyInstance(){
        instance = null;
    }

    /**
     * Only calls getDatabase and discards the result; the credential methods never touch the
     * database.
     */
    private DefaultCredentialStore(){
        AppDatabase.Companion.getDatabase(AppContextHolder.getContext());
    }


    public static DefaultCredentialStore getInstance(){
        if (instance == null) {
            synchronized (DefaultCredentialStore.class) {
                if (instance == null) {
                    instance = new DefaultCredentialStore();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPassword() {
        return SpUtils.getInstance().getString("password");
    }

    @Override
    public String getUserName() {
        return SpUtils.getInstance().getString("UserName");
    }

    @Override
    public void savePassword(String password) {
        SpUtils.getInstance().put("password",password);
    }

    @Override
    public void saveUserName(String userName) {
        SpUtils.getInstance().put("UserName",userName);
    }


}
