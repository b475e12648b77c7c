// Plain stand-in for China Mobile one-key login (com.cmic.gen.sdk, not served): this machine has no carrier network to vouch for a number,
// so loginAuth reports that no token is available and the app's SMS-code login runs instead.
// The look of the carrier's auth page, which never opens here: the builder only records what it is given. Only the members this app calls.
package com.cmic.gen.sdk.view;

import android.view.View;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class GenAuthThemeConfig {

    private final Map<String, Object[]> settings;

    private GenAuthThemeConfig(Map<String, Object[]> settings) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<String, Object[]>(settings));
    }

    public static class Builder {

        private final Map<String, Object[]> settings = new LinkedHashMap<String, Object[]>();

        private Builder put(String name, Object... values) {
            settings.put(name, values);
            return this;
        }

        public Builder setAuthContentView(View view) {
            return put("authContentView", view);
        }

        public Builder setStatusBar(int color, boolean lightColor) {
            return put("statusBar", color, lightColor);
        }

        public Builder setNumberSize(int size, boolean bold) {
            return put("numberSize", size, bold);
        }

        public Builder setNumberColor(int color) {
            return put("numberColor", color);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("numFieldOffsetY", offsetY);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("logBtnImgPath", path);
        }

        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            return put("logBtnText", text, color, size, bold);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("logBtnOffsetY", offsetY);
        }

        public Builder setLogBtnMargin(int left, int right) {
            return put("logBtnMargin", left, right);
        }

        public Builder setLogBtn(int width, int height) {
            return put("logBtn", width, height);
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            return put("logBtnClickListener", listener);
        }

        public Builder setWebDomStorage(boolean enabled) {
            return put("webDomStorage", enabled);
        }

        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            return put("checkBoxImgPath", checked, unchecked, width, height);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setPrivacyAlignment(String text, String clause1, String url1, String clause2, String url2,
                                           String clause3, String url3, String clause4, String url4) {
            return put("privacyAlignment", text, clause1, url1, clause2, url2, clause3, url3, clause4, url4);
        }

        public Builder setPrivacyText(int size, int color, int clauseColor, boolean gravityCenter, boolean bold) {
            return put("privacyText", size, color, clauseColor, gravityCenter, bold);
        }

        public Builder setCheckTipText(String text) {
            return put("checkTipText", text);
        }

        public Builder setPrivacyAlertView(boolean show) {
            return put("privacyAlertView", show);
        }

        public Builder setClauseColor(int baseColor, int clauseColor) {
            return put("clauseColor", baseColor, clauseColor);
        }

        public Builder setPrivacyMargin(int left, int right) {
            return put("privacyMargin", left, right);
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return put("privacyOffsetY", offsetY);
        }

        public Builder setNavColor(int color) {
            return put("navColor", color);
        }

        public Builder setNavTextColor(int color) {
            return put("navTextColor", color);
        }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(settings);
        }
    }
}
