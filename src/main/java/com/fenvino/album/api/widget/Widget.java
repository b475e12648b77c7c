/*
 * Holds the picker's appearance settings as an immutable value that is built in steps. A
 * Widget.Builder starts from defaults chosen by the style constant. Its setters overwrite single
 * values and return the builder for chaining, and build copies every value into final fields. When
 * no button style was given, the Widget constructor makes one from the same style constant, so a
 * built Widget always has a non-null ButtonStyle. ButtonStyle follows the same builder pattern for
 * its own two colours.
 */
package com.fenvino.album.api.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * Look of the picker screen: title, bar colours, the tick colours of items and folders, and the
 * button style. The dark style has light bar text, the light style dark bar text.
 */
public class Widget {

    /**
     * The Builder only checks for STYLE_DARK, so any other value, including STYLE_LIGHT, gets the
     * light bar defaults.
     */
    public static final int STYLE_LIGHT = 1;
    public static final int STYLE_DARK = 2;

    /**
     * The colour fields hold int colours like the android.graphics.Color constants, and each is
     * set once from the builder.
     */
    private final int uiStyle;
    private final String title;
    private final int statusBarColor;
    private final int toolBarColor;
    private final int navigationBarColor;
    private final int mediaItemCheckNormal;
    private final int mediaItemCheckSelected;
    private final int bucketItemCheckNormal;
    private final int bucketItemCheckSelected;
    private final ButtonStyle buttonStyle;

    private Widget(Builder builder) {
        uiStyle = builder.uiStyle;
        title = builder.title;
        statusBarColor = builder.statusBarColor;
        toolBarColor = builder.toolBarColor;
        navigationBarColor = builder.navigationBarColor;
        mediaItemCheckNormal = builder.mediaItemCheckNormal;
        mediaItemCheckSelected = builder.mediaItemCheckSelected;
        bucketItemCheckNormal = builder.bucketItemCheckNormal;
        bucketItemCheckSelected = builder.bucketItemCheckSelected;
        // A null button style is replaced by a default one of the same style, green when normal
        // and when pressed.
        buttonStyle = builder.buttonStyle == null ? ButtonStyle.newBuilder(builder.uiStyle).build() : builder.buttonStyle;
    }

    /**
     * The context argument is not read, and only the style constant decides the defaults.
     */
    public static Builder newDarkBuilder(Context context) {
        return new Builder(STYLE_DARK);
    }

    public static Builder newLightBuilder(Context context) {
        return new Builder(STYLE_LIGHT);
    }

    public int getUiStyle() {
        return uiStyle;
    }

    public String getTitle() {
        return title;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getToolBarColor() {
        return toolBarColor;
    }

    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    public int getMediaItemCheckNormal() {
        return mediaItemCheckNormal;
    }

    public int getMediaItemCheckSelected() {
        return mediaItemCheckSelected;
    }

    public int getBucketItemCheckNormal() {
        return bucketItemCheckNormal;
    }

    public int getBucketItemCheckSelected() {
        return bucketItemCheckSelected;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    /**
     * Each setter overwrites the default or an earlier call's value. Calling build again gives a
     * separate Widget with the builder's current values.
     */
    public static final class Builder {
        private final int uiStyle;
        /**
         * This has no default, so the title stays null unless title is called.
         */
        private String title;
        private int statusBarColor;
        private int toolBarColor;
        private int navigationBarColor;
        private int mediaItemCheckNormal;
        private int mediaItemCheckSelected;
        private int bucketItemCheckNormal;
        private int bucketItemCheckSelected;
        private ButtonStyle buttonStyle;

        private Builder(int uiStyle) {
            this.uiStyle = uiStyle;
            // The status bar and toolbar start black for STYLE_DARK and white for any other value.
            // The navigation bar starts black in both styles.
            int bar = uiStyle == STYLE_DARK ? Color.BLACK : Color.WHITE;
            statusBarColor = bar;
            toolBarColor = bar;
            navigationBarColor = Color.BLACK;
            // Unchecked ticks default to light grey and checked ones to green, for media items and
            // folders alike.
            mediaItemCheckNormal = Color.LTGRAY;
            mediaItemCheckSelected = Color.GREEN;
            bucketItemCheckNormal = Color.LTGRAY;
            bucketItemCheckSelected = Color.GREEN;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder toolBarColor(int color) {
            this.toolBarColor = color;
            return this;
        }

        public Builder navigationBarColor(int color) {
            this.navigationBarColor = color;
            return this;
        }

        /**
         * This sets both tick colours at once, so changing one means passing the other again.
         */
        public Builder mediaItemCheckSelector(int normalColor, int selectedColor) {
            this.mediaItemCheckNormal = normalColor;
            this.mediaItemCheckSelected = selectedColor;
            return this;
        }

        public Builder bucketItemCheckSelector(int normalColor, int selectedColor) {
            this.bucketItemCheckNormal = normalColor;
            this.bucketItemCheckSelected = selectedColor;
            return this;
        }

        /**
         * Passing null here brings back the default button style at build time.
         */
        public Builder buttonStyle(ButtonStyle buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        public Widget build() {
            return new Widget(this);
        }
    }

    /**
     * Background colours of the picker's buttons, normal and pressed.
     */
    public static class ButtonStyle {
        private final int uiStyle;
        private final int normalColor;
        private final int pressedColor;

        private ButtonStyle(Builder builder) {
            uiStyle = builder.uiStyle;
            normalColor = builder.normalColor;
            pressedColor = builder.pressedColor;
        }

        /**
         * This package-private entry is what the Widget constructor uses to build the default
         * button style.
         */
        static Builder newBuilder(int uiStyle) {
            return new Builder(uiStyle);
        }

        public static Builder newDarkBuilder(Context context) {
            return new Builder(STYLE_DARK);
        }

        public static Builder newLightBuilder(Context context) {
            return new Builder(STYLE_LIGHT);
        }

        public int getUiStyle() {
            return uiStyle;
        }

        public int getNormalColor() {
            return normalColor;
        }

        public int getPressedColor() {
            return pressedColor;
        }

        public static final class Builder {
            private final int uiStyle;
            /**
             * Both colours default to green, so a button looks the same when pressed unless
             * setButtonSelector changes them.
             */
            private int normalColor = Color.GREEN;
            private int pressedColor = Color.GREEN;

            private Builder(int uiStyle) {
                this.uiStyle = uiStyle;
            }

            public Builder setButtonSelector(int normalColor, int pressedColor) {
                this.normalColor = normalColor;
                this.pressedColor = pressedColor;
                return this;
            }

            /**
             * This copies the current colours, so later setter calls do not change ButtonStyles
             * that were already built.
             */
            public ButtonStyle build() {
                return new ButtonStyle(this);
            }
        }
    }
}
