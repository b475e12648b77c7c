/*
 * Shows a transparent-window dialog with a title and a percentage that the user cannot close. The
 * title must be passed to setTitle before the view is created, because it is applied only in
 * onViewCreated. setProgress has an effect only after onViewCreated has found the progress text.
 */
package com.fenvino.videoid.dialog;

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

import com.fenvino.videoid.R;

public class VideoDealDialog extends DialogFragment {

    private View rootView = null;
    private String title;
    private TextView progressText;
    private TextView titleText;

    private void initView() {
        progressText = rootView.findViewById(R.id.progress);
        titleText = rootView.findViewById(R.id.tv_title);
    }

    private void setText() {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Removes the title bar, makes the window and decor backgrounds transparent, and blocks
        // closing by outside touch or back press.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().getDecorView().setBackgroundColor(0);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return inflater.inflate(R.layout.mylvid_dialog_video_deal, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressText = view.findViewById(R.id.progress);
        titleText = view.findViewById(R.id.tv_title);
        // A null or empty title leaves the layout's own text in place.
        setText();
    }

    public void setOnClickListener(DealClickListener listener) {
    }

    public void setProgress(int progress) {
        // Calls made before onViewCreated are ignored; a value of 45 shows as "45%".
        if (progressText != null) {
            progressText.setText(progress + "%");
        }
    }

    public void setTitle(String title) {
        // Only stored; the displayed title picks it up at the next onViewCreated.
        this.title = title;
    }

    public interface DealClickListener {
    }
}
