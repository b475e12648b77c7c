/*
 * Contract for storing and reading back a user name and password.
 */
package com.fenvino.android.api;

/**
 * 用户信息及偏好设置
 */

public interface UserPrefs {

    void saveUserName(String name);

    String getUserName();

    void savePassword(String password);

    String getPassword();
}
