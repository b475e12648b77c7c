/*
 * Holds a motto string together with three groups of form settings: a category choice
 * (CategoryInfo), organisation details (SpaceInfo) and an audit choice (AuditInfo). CategoryInfo
 * and AuditInfo both hold their choices as Option, which implements the picker library's
 * IPickerViewData so that a list of options can be handed to a picker as it is, with
 * getPickerViewText supplying each label. Defaults are stored as ids or values (defaultCategoryId,
 * defaultOptionValue) on both the groups and the options, and nothing here checks them against the
 * lists.
 */
package com.fenvino.android.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class MottoEntity {

    private String motto;
    private CategoryInfo tribeCategoryInfo;
    private SpaceInfo tribeSpaceInfo;
    private AuditInfo needAuditInfo;

    public String getMotto() {
        return motto;
    }

    public CategoryInfo getTribeCategoryInfo() {
        return tribeCategoryInfo;
    }

    public SpaceInfo getTribeSpaceInfo() {
        return tribeSpaceInfo;
    }

    public AuditInfo getNeedAuditInfo() {
        return needAuditInfo;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setTribeCategoryInfo(CategoryInfo tribeCategoryInfo) {
        this.tribeCategoryInfo = tribeCategoryInfo;
    }

    public void setTribeSpaceInfo(SpaceInfo tribeSpaceInfo) {
        this.tribeSpaceInfo = tribeSpaceInfo;
    }

    public void setNeedAuditInfo(AuditInfo needAuditInfo) {
        this.needAuditInfo = needAuditInfo;
    }

    /**
     * The choices are kept in categorys, and defaultCategoryId is stored on its own; no code here
     * looks that id up among the options' categoryId values.
     */
    public static class CategoryInfo {
        private String showName;
        private List<Option> categorys;
        private String defaultCategoryId;

        public String getShowName() {
            return showName;
        }

        public List<Option> getCategorys() {
            return categorys;
        }

        public String getDefaultCategoryId() {
            return defaultCategoryId;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setCategorys(List<Option> categorys) {
            this.categorys = categorys;
        }

        public void setDefaultCategoryId(String defaultCategoryId) {
            this.defaultCategoryId = defaultCategoryId;
        }
    }

    /**
     * Holds both category fields and option fields, so the same class serves
     * CategoryInfo.categorys and AuditInfo.options; which pair is filled depends only on the
     * setters called, and getPickerViewText picks whichever name is present.
     */
    public static class Option implements IPickerViewData {

        private String categoryId;
        private String categoryName;
        private String optionName;
        private String optionValue;
        private String defaultOptionValue;
        private String defaultCategoryId;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getOptionName() {
            return optionName;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public String getDefaultOptionValue() {
            return defaultOptionValue;
        }

        public String getDefaultCategoryId() {
            return defaultCategoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }

        public void setDefaultOptionValue(String defaultOptionValue) {
            this.defaultOptionValue = defaultOptionValue;
        }

        public void setDefaultCategoryId(String defaultCategoryId) {
            this.defaultCategoryId = defaultCategoryId;
        }

        /**
         * Chooses the picker label: categoryName when StringUtils.isTrimEmpty rejects it,
         * otherwise optionName under the same test, otherwise the initial empty string. Examples:
         * categoryName "Art" with optionName "Yes" gives "Art"; a categoryName that isTrimEmpty
         * reports as empty with optionName "Yes" gives "Yes"; when both are reported empty the
         * result is "". Because categoryName is checked first, an option that has both names set
         * always shows its category name.
         */
        @Override
        public String getPickerViewText() {

            String text = "";
            if (!StringUtils.isTrimEmpty(categoryName)) {
                text = categoryName;
            } else if (!StringUtils.isTrimEmpty(optionName)) {
                text = optionName;
            }
            return text;
        }
    }

    /**
     * Organisation details for the form; admissionTime and the other fields are plain strings that
     * are not parsed or validated here.
     */
    public static class SpaceInfo {
        private String showName;
        private String orgId;
        private String orgType;
        private String orgName;
        private String admissionTime;

        public String getShowName() {
            return showName;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgType() {
            return orgType;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getAdmissionTime() {
            return admissionTime;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgType(String orgType) {
            this.orgType = orgType;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setAdmissionTime(String admissionTime) {
            this.admissionTime = admissionTime;
        }
    }

    /**
     * The audit choice: options holds the selectable Option entries and defaultOptionValue is kept
     * separately, with no code here matching it against the options' optionValue.
     */
    public static class AuditInfo {
        private String showName;
        private String defaultOptionValue;
        private List<Option> options;

        public String getShowName() {
            return showName;
        }

        public String getDefaultOptionValue() {
            return defaultOptionValue;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setDefaultOptionValue(String defaultOptionValue) {
            this.defaultOptionValue = defaultOptionValue;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }
    }
}
