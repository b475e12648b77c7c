/*
 * Base activity that gives subclasses swipe-to-go-back through BGASwipeBackHelper and shows the
 * music float while it lives. The helper is built and configured before super.onCreate, and the
 * back key and a completed swipe both go through it. Subclasses can override the left-edge flag
 * and choose a status bar colour that works with the swipe layout.
 */
package com.fenvino.android.ui.base.activitys;

import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.jaeger.library.StatusBarUtil;
import com.fenvino.android.ui.music.MusicFloatManager;

public class BaseSwipBackActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    protected BGASwipeBackHelper swipeBackHelper;

    private void initSwipeBackFinish() {
        // The activity is passed both as the host and as the Delegate, so the slide callbacks
        // further down receive this helper's events.
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        // 设置滑动返回是否可用。
        swipeBackHelper.setSwipeBackEnable(true);
        //  设置true：滑动返回的时候只支持从屏幕左侧滑动返回。false：全屏任意位置可滑动返回。
        swipeBackHelper.setIsOnlyTrackingLeftEdge(setIsOnlyTrackingLeftEdge());
        // 设置是否是微信滑动返回样式。true：是。
        swipeBackHelper.setIsWeChatStyle(false);
        // 设置是否显示滑动返回的阴影效果。true：会显示。
        swipeBackHelper.setIsNeedShowShadow(true);
        // 设置阴影区域的透明度是否根据滑动的距离渐变。true：会。
        swipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值。0.5：当滑动超过0.5时，也就是滑动距离达到了屏幕的一半的时候。
        swipeBackHelper.setSwipeBackThreshold(0.5f);
        // 设置底部导航条是否悬浮在内容上。
        swipeBackHelper.setIsNavigationBarOverlap(false);
    }

    @Override
    public void onBackPressed() {
        // A back press during a slide is dropped, so a second close is not started while the swipe
        // is still moving.
        if (swipeBackHelper.isSliding()) {
            return;
        }
        swipeBackHelper.backward();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper is set up before super.onCreate, so it exists before any subclass code runs;
        // onBackPressed and onSwipeBackLayoutExecuted rely on it being non-null.
        initSwipeBackFinish();
        super.onCreate(savedInstanceState);
        MusicFloatManager.getInstance().showOnly();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with showOnly in onCreate, so the music float is dismissed when this activity is
        // destroyed.
        MusicFloatManager.getInstance().dissmissFloat();
    }


    /**
     * 是否只能左侧滑动返回
     *
     * @return IsOnlyTrackingLeftEdge
     */
    public boolean setIsOnlyTrackingLeftEdge() {
        return false;
    }


    protected void setDefaultStatusBarColor(@ColorInt int statusBarColor) {
        // Uses a fixed alpha of 112 out of the 0–255 range accepted by setStatusBarColor.
        setStatusBarColor(statusBarColor, 112);
    }

    public void setStatusBarColor(@ColorInt int statusBarColor, @IntRange(from = 0, to = 255) int statusBarAlpha) {
        StatusBarUtil.setColorForSwipeBack(this, statusBarColor, statusBarAlpha);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float v) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Runs when the helper reports that the swipe went past its threshold and was released,
        // and hands control back to the helper's swipeBackward.
        swipeBackHelper.swipeBackward();
    }



}
