package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class JournalEntity implements Serializable {

    private List<Object> rows;

    public List<Object> getRows() {
        return rows;
    }

    public void setRows(List<Object> rows) {
        this.rows = rows;
    }
}
