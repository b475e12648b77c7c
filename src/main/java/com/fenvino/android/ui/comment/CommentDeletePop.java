/*
 * Bottom sheet that confirms deleting a comment. The delete button passes its click to the
 * listener given through setBtnClickListener and then closes the sheet, while the cancel button
 * only closes it. Both buttons are looked up and wired in onCreate, so clicks work only once the
 * layout has been built.
 */
package com.fenvino.android.ui.comment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.app.amine.R;

public class CommentDeletePop extends BottomPopupView implements View.OnClickListener {

    private Button btnDelete,btnCancle;
    private DeleteClickListener clickListener;

    public CommentDeletePop(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The click is matched against the ids of the two buttons found in onCreate; a click from
        // any other view does nothing.
        int id = v.getId();
        if (id == btnDelete.getId()) {
            if (clickListener !=  null){
                clickListener.onClick(v);
            }
            // The sheet closes after delete whether or not a listener was set.
            dismiss();
        }else if (id == btnCancle.getId()){
            dismissOrHideSoftInput();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        btnDelete = findViewById(R.id.btn_delete);
        btnCancle = findViewById(R.id.btn_cancle);

        btnDelete.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
    }

    public interface DeleteClickListener{
        void onClick(View v);
    }

    public void setBtnClickListener(DeleteClickListener listener){
        clickListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_comment_delete;
    }
}
