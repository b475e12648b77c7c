/*
 * View model for the head image screen with two click commands: one opens the HeadImgMorepo bottom
 * popup on the activity in front, the other closes the screen.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;

public class HeadImgViewModel extends BaseViewModel {
    public HeadImgViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The popup and its builder both use AppBase's current activity, which HeadImgMorepo casts to
     * HeadImgActivity and FragmentActivity, so this must run while that activity is on top.
     */
    public BindingCommand showMoreCommand = new BindingCommand<>(new VoidAction() {
        @Override
        public void call() {
            HeadImgMorepo meTaskListAdapter = new HeadImgMorepo(AppBase.getAppManager().currentActivity());
            new XPopup.Builder(AppBase.getAppManager().currentActivity())
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    })
                    .hasShadowBg(true) // 半透明背景
                    .autoDismiss(true) // 操作完是否自动消失
                    .popupPosition(PopupPosition.Bottom) //手动指定显示的位置
                    .dismissOnTouchOutside(true) // 点击外部是否让弹窗消失
                    .asCustom(meTaskListAdapter).show();

        }
    });

    /**
     * A tap on the content around the head image closes the screen.
     */
    public BindingCommand contentCommand = new BindingCommand<>(new VoidAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
