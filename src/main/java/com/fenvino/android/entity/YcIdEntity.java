/*
 * Single-field holder for a competitionId string, null until setCompetitionId is called.
 */
package com.fenvino.android.entity;

public class YcIdEntity {
    private String competitionId;

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }
}
