/*
 * Holds the image loader and locale chosen through Builder. The constructor replaces a null loader
 * with AlbumLoader.NONE and a null locale with Locale.getDefault(), so neither getter returns
 * null. There are no setters, so values are fixed after build().
 */
package com.fenvino.album;

import android.content.Context;

import java.util.Locale;

public class AlbumConfig {

    private AlbumLoader albumLoader;
    private Locale locale;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public AlbumLoader getAlbumLoader() {
        return albumLoader;
    }

    public Locale getLocale() {
        return locale;
    }

    private AlbumConfig(Builder builder) {
        albumLoader = builder.albumLoader == null ? AlbumLoader.NONE : builder.albumLoader;
        // The default locale is read when build() runs, so a later change to the default does not
        // reach this config.
        locale = builder.locale == null ? Locale.getDefault() : builder.locale;
    }

    public static final class Builder {
        private AlbumLoader albumLoader;
        private Locale locale;

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }


        /**
         * The Context argument is not stored.
         */
        private Builder(Context context) {
        }

        public Builder setAlbumLoader(AlbumLoader albumLoader) {
            this.albumLoader = albumLoader;
            return this;
        }

        public Builder setLocale(Locale locale) {
            this.locale = locale;
            return this;
        }
    }
}
