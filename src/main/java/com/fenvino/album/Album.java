package com.fenvino.album;

import android.content.Context;

import com.fenvino.album.builder.AlbumBuilder;
import com.fenvino.album.wrapper.ImageSingleWrapper;

/**
 * Entry of the picker: the config with the image loader, and the pick requests (images, images
 * and videos, or a gallery of files already picked).
 */
public final class Album {

    private static AlbumConfig sAlbumConfig;

    private Album() {
    }

    /**
     * The latest config replaces the earlier one.
     */
    public static void initialize(AlbumConfig albumConfig) {
        sAlbumConfig = albumConfig;
    }

    public static AlbumConfig getAlbumConfig() {
        if (sAlbumConfig == null) {
            sAlbumConfig = AlbumConfig.newBuilder(null).build();
        }
        return sAlbumConfig;
    }

    public static Choice image(Context context) {
        return new Choice(context, AlbumBuilder.FUNCTION_CHOICE_IMAGE);
    }

    public static Choice album(Context context) {
        return new Choice(context, AlbumBuilder.FUNCTION_CHOICE_ALBUM);
    }

    /**
     * Shows the given checked list; the files still checked when the user finishes are returned.
     */
    public static AlbumBuilder galleryAlbum(Context context) {
        return new AlbumBuilder(context, AlbumBuilder.FUNCTION_GALLERY, true);
    }

    public static final class Choice {
        private final Context context;
        private final int function;

        private Choice(Context context, int function) {
            this.context = context;
            this.function = function;
        }

        public AlbumBuilder multipleChoice() {
            return new AlbumBuilder(context, function, true);
        }

        public ImageSingleWrapper singleChoice() {
            return new ImageSingleWrapper(context, function);
        }
    }
}
