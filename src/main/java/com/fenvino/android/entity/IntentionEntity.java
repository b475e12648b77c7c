/*
 * Serializable record of a title, a data type and a detail string, each stored and returned
 * unchanged.
 */
package com.fenvino.android.entity;

import java.io.Serializable;

public class IntentionEntity implements Serializable {

    private String title;
    /**
     * Free text; nothing here restricts it to a fixed set of values.
     */
    private String dataType;
    private String intentionDetail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getIntentionDetail() {
        return intentionDetail;
    }

    public void setIntentionDetail(String intentionDetail) {
        this.intentionDetail = intentionDetail;
    }
}
