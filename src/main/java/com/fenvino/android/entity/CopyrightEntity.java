package com.fenvino.android.entity;

import java.util.List;

public class CopyrightEntity {
    private String applyDesc;
    private String developer;
    private String copyright;
    private FilingsInfo filingsInfo;
    /**
     * Agreement entries are kept in list order. Nothing here removes duplicates or checks that
     * each entry has both a name and a URL.
     */
    private List<Agreement> agreementList;

    public static class FilingsInfo{
        private String filingsUrl;
        private String filingsNumber;

        public String getFilingsNumber() {
            return filingsNumber;
        }

        public String getFilingsUrl() {
            return filingsUrl;
        }

        public void setFilingsNumber(String filingsNumber) {
            this.filingsNumber = filingsNumber;
        }

        public void setFilingsUrl(String filingsUrl) {
            this.filingsUrl = filingsUrl;
        }
    }
    /**
     * Name and URL are independent strings, so a caller showing the name as a link must handle a
     * null or empty URL itself.
     */
    public static class Agreement{
        private String agreementName;
        private String agreementUrl;

        public String getAgreementName() {
            return agreementName;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementName(String agreementName) {
            this.agreementName = agreementName;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }
    }

    public List<Agreement> getAgreementList() {
        return agreementList;
    }

    public String getApplyDesc() {
        return applyDesc;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getDeveloper() {
        return developer;
    }

    public FilingsInfo getFilingsInfo() {
        return filingsInfo;
    }

    public void setAgreementList(List<Agreement> agreementList) {
        this.agreementList = agreementList;
    }

    public void setApplyDesc(String applyDesc) {
        this.applyDesc = applyDesc;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setFilingsInfo(FilingsInfo filingsInfo) {
        this.filingsInfo = filingsInfo;
    }
}
