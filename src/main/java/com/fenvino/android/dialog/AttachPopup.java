/*
 * Shows a small delete-or-cancel popup, built on XPopup's AttachPopupView, placed either at a
 * touch point or over an anchor view. onCreate takes the popup width from the anchor's parent and
 * wires the four clickable views. doAttach then picks which side of the touch point or anchor to
 * open on and caps the content size to the free screen space. A posted runnable turns the measured
 * size into translations and starts the show animation. Clicks on the trash icon or text report
 * onSure, and each dismiss, including the one that follows onSure, reports onCancle when a
 * callback is set.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.app.amine.R;

public class AttachPopup extends AttachPopupView implements View.OnClickListener {

    private ImageView trashIcon;
    private ImageView trashCancelIcon;
    private TextView trashText;
    private TextView trashCancelText;
    private AttachPopup.AttachPopupCallback listener;
    /**
     * Fallback width in pixels, kept when there is no anchor view or its parent reports a width of
     * 0.
     */
    private int popupWidth=500;
    /**
     * Applied to the implementation view only when fixedHeight is set; onCreate replaces it with
     * 169dp when the anchor has a parent, otherwise this 800px value is used.
     */
    private int popupHeight=800;
    /**
     * When true, doAttach forces the implementation view's height to popupHeight instead of
     * letting the layout size it.
     */
    private boolean fixedHeight=false;



    public AttachPopup(@NonNull Context context,AttachPopupCallback listener) {
        super(context);
        this.listener=listener;
    }

    public AttachPopup(@NonNull Context context, boolean f,AttachPopupCallback listener) {
        super(context);
        this.fixedHeight=f;
        this.listener=listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_attach_delete;
    }


    /**
     * Must run before any click can be handled; all four views route to onClick, which tells
     * confirm from cancel by view id.
     */
    private void initView() {
        trashIcon = findViewById(R.id.iv_trash);
        trashCancelIcon = findViewById(R.id.iv_trash_cancle);
        trashText = findViewById(R.id.tv_trash);
        trashCancelText=findViewById(R.id.tv_trash_cancle);
        trashIcon.setOnClickListener(this);
        trashCancelIcon.setOnClickListener(this);
        trashText.setOnClickListener(this);
        trashCancelText.setOnClickListener(this);
    }

    /**
     * Written by the runnables posted in doAttach and applied as translations of the content view.
     */
    protected float offsetX = 0, offsetY = 0;
    /**
     * Starts as the app height and is recomputed as app height minus margin at the start of every
     * doAttach, so the vertical overflow checks keep a 10dp gap.
     */
    protected float maxContentHeight = XPopupUtils.getAppHeight(getContext());
    protected int margin = XPopupUtils.dp2px(getContext(), 10f);


    @Override
    public void dismiss() {
        // Every close path passes through here, so the callback gets onCancle both after a cancel
        // click and after a confirm click that already fired onSure.
        super.dismiss();
        if (listener!=null){
            listener.onCancle();
        }
    }


    public interface AttachPopupCallback {
        void onSure();
        void onCancle();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Only the trash icon and trash text confirm; the two cancel views fall straight through
        // to dismiss.
        if (id==R.id.iv_trash||id==R.id.tv_trash){
            if (listener!=null){
                listener.onSure();
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // atView is null when the popup is shown at a touch point; the width then stays at its
        // default.
        ViewGroup viewGroup=popupInfo.atView!=null?(ViewGroup)popupInfo.atView.getParent():null;
        if (viewGroup!=null){
            popupWidth=viewGroup.getWidth();
            if (fixedHeight){
                popupHeight=XPopupUtils.dp2px(getContext(),169f);
            }
        }
        // A parent that is not yet laid out reports 0, e.g. getWidth() of 0 leaves popupWidth at
        // 500.
        popupWidth=popupWidth>0?popupWidth:500;
        initView();
    }

    @Override
    public void doAttach() {
        maxContentHeight = XPopupUtils.getAppHeight(getContext()) - margin;
        final boolean isRTL = XPopupUtils.isLayoutRtl(getContext());
        if (popupInfo.touchPoint != null) {
            // A recorded long-click position takes precedence over the touch point given at show
            // time.
            if (XPopup.longClickPoint != null) {
                popupInfo.touchPoint = XPopup.longClickPoint;
            }

            // Opens upward only when the touch is in the lower half and the content would run past
            // maxContentHeight; e.g. screen 2000, touch y 1500, height 600: 1500 > 1000 and 2100 >
            // 1970 (app height 2000 minus a 30px margin), so up is true.
            boolean up = popupInfo.touchPoint.y > XPopupUtils.getScreenHeight(getContext()) / 2
                    && (popupInfo.touchPoint.y + getPopupContentView().getMeasuredHeight()) > maxContentHeight;

            isShowUp = up;
            // True for touches in the left half of the window; in left-to-right layouts offsetX
            // then starts at the touch x, so the popup extends to its right.
            isShowLeft = popupInfo.touchPoint.x < XPopupUtils.getWindowWidth(getContext()) / 2;
            ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();
            // Free space on the side the popup opens to: below the touch down to the screen
            // bottom, or above it up to the status bar, each less margin.
            int maxHeight = (int) (!isShowUpToTarget() ? (XPopupUtils.getScreenHeight(getContext()) - popupInfo.touchPoint.y) - margin : popupInfo.touchPoint.y - XPopupUtils.getStatusBarHeight() - margin);
            int maxWidth = (int) ((isShowLeft ? XPopupUtils.getWindowWidth(getContext()) - popupInfo.touchPoint.x : popupInfo.touchPoint.x) - margin);
            // The size is only ever reduced to fit, never enlarged.
            if (getPopupContentView().getMeasuredHeight() > maxHeight) {
                params.height = maxHeight;
            }
            if (getPopupContentView().getMeasuredWidth() > maxWidth) {
                params.width = maxWidth;
            }
            getPopupContentView().setLayoutParams(params);

            // Posted so the offsets use the measured size after the new layout params have taken
            // effect.
            getPopupContentView().post(new Runnable() {
                @Override
                public void run() {
                    if (isRTL) {
                        // In right-to-left layouts the offset is measured from the window's right
                        // edge and then negated.
                        offsetX = isShowLeft ? XPopupUtils.getWindowWidth(getContext()) - popupInfo.touchPoint.x - getPopupContentView().getMeasuredWidth() - AttachPopup.this.defaultOffsetX
                                : XPopupUtils.getWindowWidth(getContext()) - popupInfo.touchPoint.x + AttachPopup.this.defaultOffsetX;
                        offsetX = -offsetX;
                    } else {
                        offsetX = isShowLeft ? popupInfo.touchPoint.x + AttachPopup.this.defaultOffsetX
                                : popupInfo.touchPoint.x - getPopupContentView().getMeasuredWidth() - AttachPopup.this.defaultOffsetX;
                    }
                    // Shifts by half the content width so the popup's centre, rather than its
                    // edge, lines up with the touch point.
                    if (popupInfo.isCenterHorizontal) {
                        if (isShowLeft) {
                            if (isRTL) {
                                offsetX = offsetX + getPopupContentView().getMeasuredWidth() / 2f;
                            } else {
                                offsetX = offsetX - getPopupContentView().getMeasuredWidth() / 2f;
                            }
                        } else {
                            if (isRTL) {
                                offsetX = offsetX - getPopupContentView().getMeasuredWidth() / 2f;
                            } else {
                                offsetX = offsetX + getPopupContentView().getMeasuredWidth() / 2f;
                            }
                        }
                    }
                    offsetY = isShowUpToTarget() ? (popupInfo.touchPoint.y - getPopupContentView().getMeasuredHeight()) - AttachPopup.this.defaultOffsetY : popupInfo.touchPoint.y + AttachPopup.this.defaultOffsetY;
                    getPopupContentView().setTranslationX(offsetX);
                    getPopupContentView().setTranslationY(offsetY);
                    initAndStartAnimation();
                }
            });
            // Touch-point placement is complete, so the anchor-view path below is skipped.
            return;
        }
        int[] locations = new int[2];
        popupInfo.atView.getLocationOnScreen(locations);
        // Anchor bounds in screen coordinates, built from its on-screen top-left corner plus its
        // measured size.
        final Rect rect = new Rect(locations[0], locations[1], locations[0] + popupInfo.atView.getMeasuredWidth(),
                locations[1] + popupInfo.atView.getMeasuredHeight());
        int centerX = (rect.left + rect.right) / 2;
        int centerY = (rect.top + rect.bottom) / 2;
        // Opens upward when the popup would run past maxContentHeight below the anchor; e.g.
        // bottom 1700 plus height 400 is 2100 > 1970, so it shows upward.
        boolean up = rect.bottom + getPopupContentView().getMeasuredHeight() > maxContentHeight;
        isShowUp = up;
        // Always false on this path, so in left-to-right layouts the popup's right edge lines up
        // with the anchor's right edge.
        isShowLeft = false;

        // Library flag; when the content size is fixed, the caps below are not applied.
        if (!isContentSizeFixed) {

            ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();
            int maxHeight = (!isShowUpToTarget() ? (XPopupUtils.getScreenHeight(getContext()) - rect.bottom) - margin : rect.top - XPopupUtils.getStatusBarHeight() - margin);
            // With isShowLeft false this is always rect.right minus margin.
            int maxWidth = ((isShowLeft ? XPopupUtils.getWindowWidth(getContext()) - rect.left : rect.right) - margin);
            if (getPopupContentView().getMeasuredHeight() > maxHeight) {
                params.height = maxHeight;
            }
            if (getPopupContentView().getMeasuredWidth() > maxWidth) {
                params.width = maxWidth;
            }
            getPopupContentView().setLayoutParams(params);
        }
        // Runs whether or not the caps applied: the implementation view always takes popupWidth,
        // and its height is forced only when fixedHeight is set.
        ViewGroup.LayoutParams params = getPopupImplView().getLayoutParams();
        params.width = popupWidth;
        if (fixedHeight){
            params.height = popupHeight;
        }
        getPopupImplView().setLayoutParams(params);
        getPopupContentView().post(new Runnable() {
            @Override
            public void run() {
                if (isRTL) {
                    offsetX = isShowLeft ? XPopupUtils.getWindowWidth(getContext()) - rect.left - getPopupContentView().getMeasuredWidth() - AttachPopup.this.defaultOffsetX
                            : XPopupUtils.getWindowWidth(getContext()) - rect.right + AttachPopup.this.defaultOffsetX;
                    offsetX = -offsetX;
                } else {
                    // Example: an anchor right edge of 1080, a content width of 1080 and a
                    // defaultOffsetX of 0 give offsetX 0.
                    offsetX = isShowLeft ? rect.left + AttachPopup.this.defaultOffsetX
                            : rect.right - getPopupContentView().getMeasuredWidth() - AttachPopup.this.defaultOffsetX;
                }
                // Centring moves by half the width difference between anchor and popup; e.g.
                // anchor 400, popup 200, left-to-right and not isShowLeft: offsetX changes by
                // -(400-200)/2 = -100.
                if (popupInfo.isCenterHorizontal) {
                    if (isShowLeft) {
                        if (isRTL) {
                            offsetX = offsetX - (rect.width() - getPopupContentView().getMeasuredWidth()) / 2f;
                        } else {
                            offsetX = offsetX + (rect.width() - getPopupContentView().getMeasuredWidth()) / 2f;
                        }
                    } else {
                        if (isRTL) {
                            offsetX = offsetX + (rect.width() - getPopupContentView().getMeasuredWidth()) / 2f;
                        } else {
                            offsetX = offsetX - (rect.width() - getPopupContentView().getMeasuredWidth()) / 2f;
                        }
                    }
                }
                // The popup overlaps the anchor: downward its top edge aligns with the anchor top,
                // upward its bottom edge with the anchor bottom, so it stays on the screen.
                offsetY = isShowUpToTarget() ? rect.bottom - getPopupContentView().getMeasuredHeight() : rect.top;
                getPopupContentView().setTranslationX(offsetX);
                getPopupContentView().setTranslationY(offsetY);
                initAndStartAnimation();
            }
        });

    }

}
