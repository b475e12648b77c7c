/*
 * Pairs a company's code and name with a public selected flag, which defaults to false and can be
 * changed directly.
 */
package com.fenvino.android.entity;

public class CompanyInfo {
    public boolean selected;//是否选中
    private String enterCode;//企业code,yes
    private String enterName;//企业名字,yes

    public String getEnterCode() {
        return enterCode;
    }

    public String getEnterName() {
        return enterName;
    }

    public void setEnterCode(String enterCode) {
        this.enterCode = enterCode;
    }

    public void setEnterName(String enterName) {
        this.enterName = enterName;
    }
}
