/*
 * One selectable option within a config type: ids and names for both the type and the option, plus
 * a checked flag that starts false.
 */
package com.fenvino.android.entity;

public class RecommendSetEntity {
    private String configTypeId;

    private String configTypeName;

    private String optionId;

    private String optionName;

    /**
     * Per instance only: toggling one option leaves other options with the same configTypeId
     * unchanged, so an exclusive choice must be kept by the caller.
     */
    private boolean checked;

    public String getConfigTypeId() {
        return configTypeId;
    }

    public String getConfigTypeName() {
        return configTypeName;
    }

    public String getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setConfigTypeId(String configTypeId) {
        this.configTypeId = configTypeId;
    }

    public void setConfigTypeName(String configTypeName) {
        this.configTypeName = configTypeName;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
