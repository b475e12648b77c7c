// Plain stand-in for Huawei HMS Push (com.huawei.hms:push, not served): this machine has no HMS Core, so no push token is issued.
// A received message; only the members this app calls.
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;
    private final String messageType;

    public RemoteMessage(String data, String messageType) {
        this.data = data;
        this.messageType = messageType;
    }

    public String getData() {
        return data;
    }

    public String getMessageType() {
        return messageType;
    }
}
