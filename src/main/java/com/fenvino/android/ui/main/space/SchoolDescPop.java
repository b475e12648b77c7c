/*
 * Bottom-sheet popup that shows a description under an optional title and closes from its close
 * icon. Its height is capped at 70% of the screen.
 */
package com.fenvino.android.ui.main.space;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.app.amine.R;
import me.fenvino.android.utils.StringUtils;

public class SchoolDescPop extends BottomPopupView {


    private ImageView closeButton;
    private String desc;
    private TextView descView;
    private String title;
    private TextView titleView;



    public SchoolDescPop(@NonNull Context context,String desc) {
        super(context);
        this.desc = desc;
    }

    /**
     * The title is used only if it is not blank.
     */
    public SchoolDescPop(@NonNull Context context,String title, String desc) {
        super(context);
        this.desc = desc;
        this.title = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_school_desc;
    }

    @Override
    protected int getMaxHeight() {
        // For example, a 2000-pixel screen gives a cap of 1400 pixels.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        closeButton = findViewById(R.id.iv_close);
        descView = findViewById(R.id.tv_desc);
        titleView = findViewById(R.id.title);
        descView.setText(desc);
        // A null or blank title leaves the layout's own title text in place.
        if (!StringUtils.isTrimEmpty(title)) {
            titleView.setText(title);
        }
        closeButton.setOnClickListener((view)->{
            dismiss();
        });
    }
}
