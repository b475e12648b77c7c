/*
 * DialogFragment that shows a title and a percentage progress text on a transparent, title-less,
 * non-cancelable window. Set the title with setTitle before the view is created, because
 * onViewCreated applies it only once. setProgress writes to the progress view only after
 * onViewCreated has found it, and calls made earlier are dropped.
 */
package com.fenvino.android.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvino.common.R;

public class VideoDealDialog extends DialogFragment {


    private View rootView = null;
    private TextView titleView;
    private TextView progressView;
    private String title;

    private void initView() {

        progressView = rootView.findViewById(R.id.progress);
        titleView = rootView.findViewById(R.id.tv_title);

    }

    private void setText() {

       if(!TextUtils.isEmpty(title)){
           titleView.setText(title);
       }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Window setup happens here, before the inflated view is attached to the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return inflater.inflate(R.layout.dialog_video_deal, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound from the view passed in here, and only after that can setProgress and
        // setText reach them.
        progressView = view.findViewById(R.id.progress);
        titleView = view.findViewById(R.id.tv_title);
        setText();
    }

    /**
     * For example, setProgress(42) shows "42%". There is no range check, so a value such as 150 is
     * shown as "150%".
     */
    public void setProgress(int value){
        if(progressView!=null){
            progressView.setText(value+"%");
        }
    }

    /**
     * The title is only stored, so a change made after onViewCreated does not update the view.
     */
    public void setTitle(String str) {

        title = str;
    }

    public void setOnClickListener(ClickListener listener) {

    }


    public interface ClickListener {

    }
}
