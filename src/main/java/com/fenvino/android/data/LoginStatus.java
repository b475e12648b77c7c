package com.fenvino.android.data;

/**
 * Posted on RxBus (as an ActionPayload's data) when the user logs in or out.
 */
public class LoginStatus {

    private boolean islogin;

    public boolean getIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }
}
