/*
 * The long-press hook depends on call order: showBottomDialog sets a flag that initPopupContent
 * reads once, and only then is a hierarchy listener put on the pager, which attaches the dialog to
 * each page as it is added. All the other overrides only forward to the library and return this.
 */
package com.fenvino.android.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * The app's image viewer: XPopup's viewer whose setters chain on this type, plus a bottom dialog
 * (long press on the pager) that saves the current image.
 */
public class MylImageViewerPopupView2 extends ImageViewerPopupView {
    /**
     * Read only in initPopupContent, so changing it afterwards neither adds nor removes the
     * long-press dialog.
     */
    private boolean showBottomDialog = false;

    public MylImageViewerPopupView2(@NonNull Context context) {
        super(context);
    }

    /**
     * Must be called before initPopupContent runs, and it returns this so it fits the same setter
     * chain.
     */
    public MylImageViewerPopupView2 showBottomDialog(boolean show) {
        this.showBottomDialog = show;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        if (showBottomDialog) {
            // A ViewGroup keeps a single hierarchy listener, so this replaces any listener the
            // pager already had.
            pager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View page) {
                    // A page that is a ViewGroup is taken to hold the image as its first child;
                    // any other page takes the listener itself.
                    View image = page instanceof ViewGroup ? ((ViewGroup) page).getChildAt(0) : page;
                    image.setOnLongClickListener(v -> {
                        // The list has one item, so which is not checked and any choice saves.
                        new AlertDialog.Builder(getContext())
                                .setItems(new String[]{"保存图片"}, (dialog, which) -> save())
                                .show();
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    });
                }

                // Removed pages need no cleanup, because the listener lives on the page view
                // itself.
                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
        }
    }

    /**
     * Each override from here on forwards to the library and narrows the return type, so a chain
     * that starts with a library setter can still reach showBottomDialog.
     */
    @Override
    public MylImageViewerPopupView2 setImageUrls(List<Object> urls) {
        super.setImageUrls(urls);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 setSrcView(ImageView srcView, int position) {
        super.setSrcView(srcView, position);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 setXPopupImageLoader(XPopupImageLoader imageLoader) {
        super.setXPopupImageLoader(imageLoader);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        super.setSrcViewUpdateListener(listener);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 isInfinite(boolean isInfinite) {
        super.isInfinite(isInfinite);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 isShowPlaceholder(boolean show) {
        super.isShowPlaceholder(show);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 isShowSaveButton(boolean show) {
        super.isShowSaveButton(show);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 isShowIndicator(boolean show) {
        super.isShowIndicator(show);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 setPlaceholderColor(int color) {
        super.setPlaceholderColor(color);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 setPlaceholderStrokeColor(int color) {
        super.setPlaceholderStrokeColor(color);
        return this;
    }

    @Override
    public MylImageViewerPopupView2 setPlaceholderRadius(int radius) {
        super.setPlaceholderRadius(radius);
        return this;
    }
}
