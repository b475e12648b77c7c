/*
 * Serializable wrapper around one list of MusicRankInfoEntity.JournalInfo rows; serializing it
 * requires those elements to be serializable as well.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class JournalEntity implements Serializable {

    private List<MusicRankInfoEntity.JournalInfo> rows;

    public List<MusicRankInfoEntity.JournalInfo> getRows() {
        return rows;
    }

    public void setRows(List<MusicRankInfoEntity.JournalInfo> rows) {
        this.rows = rows;
    }
}
