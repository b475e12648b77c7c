/*
 * String status codes "1" through "5", from Status_Sending to Status_Read; compare them with
 * equals.
 */
package com.fenvino.android.entity;

public class LiveMsgStatus {
    public static final String Status_Sending = "1";
    public static final String Status_Fail = "2";
    public static final String Status_Send = "3";
    public static final String Status_Arrived = "4";
    public static final String Status_Read = "5";
}
