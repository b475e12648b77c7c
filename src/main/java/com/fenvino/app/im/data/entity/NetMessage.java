/*
 * Plain holder for a message from the network: group id, sender, message id, body and date, each a
 * string with a matching getter and setter. It has no Room or Gson annotations and is not
 * Serializable. Nothing here parses mDate, so its format is whatever the code filling it supplies.
 */
package com.fenvino.app.im.data.entity;

public class NetMessage {

    private String mGroupID;
    private String mSender;
    private String mMessageID;
    private String mMessage;
    private String mDate;

    public String getmDate() {
        return mDate;
    }

    public String getmGroupID() {
        return mGroupID;
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmMessageID() {
        return mMessageID;
    }

    public String getmSender() {
        return mSender;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setmGroupID(String mGroupID) {
        this.mGroupID = mGroupID;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setmMessageID(String mMessageID) {
        this.mMessageID = mMessageID;
    }

    public void setmSender(String mSender) {
        this.mSender = mSender;
    }
}
