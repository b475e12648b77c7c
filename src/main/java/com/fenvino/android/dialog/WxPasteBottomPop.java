/*
 * Bottom popup that shows the given content text, a close icon and an action that launches another
 * app through MiniProgramLauncher. The action first checks whether the package com.tencent.mm is
 * installed. If it is not, a toast is shown and the popup stays open. The content is passed to the
 * constructor and applied in onCreate, after the library has inflated the layout.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.ToastUtils;

public class WxPasteBottomPop extends BottomPopupView implements View.OnClickListener {


    private ImageView closeView;
    private TextView contentView;
    private View wxPasteView;

    private String content;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wx_paste:
                // The popup closes only after a launch attempt, so it stays visible when the
                // package is missing.
                if (DeviceUtils2.isApplicationAvilible(getContext(), "com.tencent.mm")) {
                    MiniProgramLauncher.launchWx(getContext());
                    dismissOrHideSoftInput();
                } else {
                    ToastUtils.showToastText("您未安装微信！");
                }
                break;
            // Close dismisses the popup, or hides the soft keyboard if the library sees it open,
            // with no launch.
            case R.id.iv_close:
               dismissOrHideSoftInput();
                break;

            default:
                break;
        }
    }

    public WxPasteBottomPop(@NonNull Context context, String content) {
        super(context);
        this.content=content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_wx_paste;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        contentView=findViewById(R.id.tv_content);
        wxPasteView=findViewById(R.id.ll_wx_paste);
        closeView=findViewById(R.id.iv_close);
        wxPasteView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The content comes from the constructor, and a null value shows empty text.
        contentView.setText(content);
    }
}
