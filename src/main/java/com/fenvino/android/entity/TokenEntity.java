/*
 * Serializable holder for a single token string, null until setToken is called.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class TokenEntity implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
