/*
 * Holds seven payment-order strings behind getters only; none is parsed, so timestamp stays text.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

/**
 * Order made by fenvino_service_pay_orderWechatPay: the fields WeChat's PayReq takes
 * (MiniProgramLauncher.launchPay).
 */
public class PayOrderEntity implements Serializable {
    /**
     * No setter or value constructor exists, so an instance made with new returns null from every
     * getter.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword, so it cannot be used as a field name.
     */
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
