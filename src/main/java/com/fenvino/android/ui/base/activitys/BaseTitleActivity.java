/*
 * Abstract base activity, without swipe-back, that puts each subclass layout inside a shared
 * title-bar shell. onCreate looks up the header views, adds the subclass layout to the content
 * frame, and then calls initView, sets the title and calls initDatas, in that order. The music
 * float is shown at the end of onCreate and dismissed in onDestroy. Subclasses can change the
 * header background, the back icon and the right image's layout params, and can use a loading
 * dialog that is created when first needed.
 */
package com.fenvino.android.ui.base.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.app.amine.R;

public abstract class BaseTitleActivity extends AppCompatActivity {

    public TextView titleView, deliverView, rightTextView;
    protected ImageView backImage, rightOneImage, rightImage;
    protected RelativeLayout backButton, headerLayout;
    private FrameLayout contentLayout = null;
    /**
     * Stays null until the first showLoading, which is why hideLoading checks for null before
     * dismissing.
     */
    private LoadingDialogHelper loadingDialog;

    public void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismisss();
        }
    }

    public abstract int getLayoutById();

    public abstract void initDatas(Bundle savedInstanceState);

    public abstract void initView();

    /**
     * 是否需要显示 标题 View
     *
     * @return true 显示，false 不显示
     */
    public boolean showTitleView() {
        return true;
    }

    /**
     * 显示标题描述
     */
    public String showTitleCenter() {
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        backButton = (RelativeLayout) findViewById(R.id.btnBack);
        headerLayout = (RelativeLayout) findViewById(R.id.headl);
        backImage = (ImageView) findViewById(R.id.iv_back);
        rightImage = (ImageView) findViewById(R.id.btn_right);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        rightOneImage = (ImageView) findViewById(R.id.btn_right_one);
        deliverView = (TextView) findViewById(R.id.deliver);
        contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        // The title view is looked up with an id from the androidx.media R class, not from the
        // app's own R.
        titleView = (TextView) findViewById(androidx.media.R.id.title);
        backButton.setOnClickListener((v) -> {
            finish();
        });

        int layoutId = getLayoutById();
        // If getLayoutById returns 0, the content frame stays empty; with a null root, the
        // inflated layout gets the FrameLayout's default params.
        if (layoutId != 0) {
            contentLayout.addView(LayoutInflater.from(this).inflate(layoutId, null));
        }
        if (!showTitleView()) {
            titleView.setVisibility(View.GONE);
        }
        // initView runs before the title is set, so any title text set in initView is overwritten
        // by showTitleCenter(), which returns an empty string by default.
        initView();
        titleView.setText(showTitleCenter());
        initDatas(savedInstanceState);
        // The music float is shown only after the subclass has finished its setup, and onDestroy
        // dismisses it again.
        MusicFloatManager.getInstance().showOnly();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicFloatManager.getInstance().dissmissFloat();
    }

    public void setDeliverVisibility(int visibility) {
        deliverView.setVisibility(visibility);
    }

    public void setNarBackgroundColor(int color) {
        // headerLayout is only assigned in onCreate, so calling this earlier throws a
        // NullPointerException.
        headerLayout.setBackgroundColor(color);
    }

    public void setIvBackGroundRes(int res) {
        backImage.setImageResource(res);
    }


    public RelativeLayout.LayoutParams getBtnRightLayoutParams() {
        // The cast needs btn_right to sit directly inside a RelativeLayout; if it does not, a
        // ClassCastException is thrown.
        return (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
    }


    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(this);
        }
        loadingDialog.show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
