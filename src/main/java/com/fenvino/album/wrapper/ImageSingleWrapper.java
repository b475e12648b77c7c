/*
 * Single-file pick builder: it passes multiple as false, so the inherited select count is fixed at
 * 1. Its overrides only call the parent setter and narrow the return type, so a chain of calls
 * keeps the wrapper type.
 */
package com.fenvino.album.wrapper;

import android.content.Context;

import com.fenvino.album.ActionCallback;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.builder.AlbumBuilder;

import java.util.ArrayList;

/**
 * Pick of one file (an image, or an image or video for Album.album): the picker returns as soon as
 * a file is tapped.
 */
public class ImageSingleWrapper extends AlbumBuilder {

    public ImageSingleWrapper(Context context, int function) {
        // false here makes AlbumActivity complete on the first tap.
        super(context, function, false);
    }

    @Override
    public ImageSingleWrapper widget(Widget widget) {
        super.widget(widget);
        return this;
    }

    @Override
    public ImageSingleWrapper camera(boolean camera) {
        super.camera(camera);
        return this;
    }

    @Override
    public ImageSingleWrapper columnCount(int columnCount) {
        super.columnCount(columnCount);
        return this;
    }

    @Override
    public ImageSingleWrapper completeBtnType(int completeBtnType) {
        super.completeBtnType(completeBtnType);
        return this;
    }

    @Override
    public ImageSingleWrapper onResult(ActionCallback<ArrayList<AlbumFile>> result) {
        super.onResult(result);
        return this;
    }
}
