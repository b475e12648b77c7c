// Stand-in for the ckr PageView library (com.ckr.pageview, not served): only the members this app calls.
package com.ckr.pageview.Indicator;

/** Colours and widths of an indicator's marks. */
public class IndicatorConfig {
    private int selectedColor = 0xFFFFFFFF;
    private int normalColor = 0x88FFFFFF;
    private int selectedWidth;
    private int normalWidth;

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public void setSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public void setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
    }
}
