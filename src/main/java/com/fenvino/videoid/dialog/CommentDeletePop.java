/*
 * Bottom popup with a delete button and a cancel button. Cancel only dismisses it or hides the
 * soft input. Delete first calls the listener set through setBtnClickListener, if any, and then
 * dismisses the popup.
 */
package com.fenvino.videoid.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.videoid.R;

public class CommentDeletePop extends BottomPopupView implements View.OnClickListener {

    public CommentDeletePop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mylvid_pop_comment_delete;
    }

    private Button deleteButton;
    private Button cancelButton;

    @Override
    protected void onCreate() {
        super.onCreate();

        deleteButton = findViewById(R.id.btn_delete);
        cancelButton = findViewById(R.id.btn_cancle);

        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private CommentDeletePop.ClickListener clickListener;

    /**
     * Must be set before the delete button is tapped; with no listener, delete just closes the
     * popup.
     */
    public void setBtnClickListener(CommentDeletePop.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancle) {
            dismissOrHideSoftInput();
        } else if (id == R.id.btn_delete) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }

            // Runs after the listener returns, so the popup closes whether or not a listener was
            // set.
            dismiss();
        }
    }

    public interface ClickListener {
        void onClick(View v);
    }
}
