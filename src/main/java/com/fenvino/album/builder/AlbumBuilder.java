/*
 * Collects the options of one pick, each setter returning the builder for chaining. start() puts
 * the builder into AlbumActivity's static request field and launches the activity, which reads it
 * in onCreate; only one request can be pending at a time, a later start() replaces it. A
 * single-choice builder has its select count fixed at 1, and the getters supply the values the
 * activity reads.
 */
package com.fenvino.album.builder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvino.album.ActionCallback;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.app.album.AlbumActivity;

import java.util.ArrayList;

/**
 * One pick request: what the picker lists, how many files may be checked, and where the result
 * goes. start() opens AlbumActivity with it.
 */
public class AlbumBuilder {
    public static final int FUNCTION_CHOICE_IMAGE = 0;
    public static final int FUNCTION_CHOICE_ALBUM = 1;
    public static final int FUNCTION_GALLERY = 2;

    protected final Context context;
    private final int function;
    private final boolean multiple;
    private Widget widget;
    private boolean camera;
    /**
     * Two grid columns unless columnCount is set.
     */
    private int columnCount = 2;
    /**
     * No limit on checked files by default in a multiple pick.
     */
    private int selectCount = Integer.MAX_VALUE;
    private ArrayList<AlbumFile> checkedList;
    private boolean checkable = true;
    private int completeBtnType;
    private ActionCallback<ArrayList<AlbumFile>> result;
    private ActionCallback<String> cancel;
    private Class<?> startActivity;

    public AlbumBuilder(Context context, int function, boolean multiple) {
        this.context = context;
        this.function = function;
        this.multiple = multiple;
        // Single choice fixes the limit at one; selectCount() cannot change it later.
        if (!multiple) {
            selectCount = 1;
        }
    }

    public AlbumBuilder widget(Widget widget) {
        this.widget = widget;
        return this;
    }

    public AlbumBuilder camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public AlbumBuilder columnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public AlbumBuilder selectCount(int selectCount) {
        // Ignored for single choice, so the limit stays 1.
        if (multiple) {
            this.selectCount = selectCount;
        }
        return this;
    }

    public AlbumBuilder checkedList(ArrayList<AlbumFile> checkedList) {
        this.checkedList = checkedList;
        return this;
    }

    public AlbumBuilder checkable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    /**
     * 1: the finish button sends ("发送"); any other value: it completes ("完成").
     */
    public AlbumBuilder completeBtnType(int completeBtnType) {
        this.completeBtnType = completeBtnType;
        return this;
    }

    public AlbumBuilder onResult(ActionCallback<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    /**
     * Called when the picker is left without a pick.
     */
    public AlbumBuilder onCancel(ActionCallback<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    public ActionCallback<String> getCancel() {
        return cancel;
    }

    /**
     * After the pick this activity is started with the checked files in the extra "pic".
     */
    public AlbumBuilder setStartActivity(Class<?> startActivity) {
        this.startActivity = startActivity;
        return this;
    }

    public void start() {
        // Handed over through a static field rather than the intent.
        AlbumActivity.request = this;
        Intent intent = new Intent(context, AlbumActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public int getFunction() {
        return function;
    }

    public boolean isMultiple() {
        return multiple;
    }

    public Widget getWidget() {
        return widget;
    }

    public boolean hasCamera() {
        // The camera cell is never offered while browsing handed-in files, even if camera(true)
        // was set.
        return camera && function != FUNCTION_GALLERY;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public ArrayList<AlbumFile> getCheckedList() {
        // A missing list yields a fresh empty one on each call; it is not stored.
        return checkedList == null ? new ArrayList<AlbumFile>() : checkedList;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public int getCompleteBtnType() {
        return completeBtnType;
    }

    public ActionCallback<ArrayList<AlbumFile>> getResult() {
        return result;
    }

    public Class<?> getStartActivity() {
        return startActivity;
    }
}
