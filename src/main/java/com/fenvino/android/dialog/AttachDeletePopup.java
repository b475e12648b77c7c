/*
 * Shows a delete-confirmation popup anchored either to a view or to a touch point, with a confirm
 * pair (trash icon and text) and a cancel pair. A click on any of the four views dismisses the
 * popup. The confirm pair calls onSure first, and the overridden dismiss then calls onCancle, so
 * confirming fires both callbacks in that order. onCreate sizes the popup to the width of the
 * anchor's parent. doAttach replaces the library placement: it chooses above or below and left or
 * right, limits the content size to the room left on screen, then sets translation offsets and
 * starts the animation on the next layout pass.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.graphics.PointF;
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

/**
 * 功能描述:删除确认弹窗
 * */
public class AttachDeletePopup extends AttachPopupView implements View.OnClickListener {

    private ImageView trashImageView;
    private ImageView trashCancelImageView;
    private TextView trashTextView;
    private TextView trashCancelTextView;
    private DeleteListener listener;
    /**
     * Fallback width in px; onCreate replaces it with the anchor parent's width when that width is
     * positive.
     */
    private int popupWidth = 500;
    /**
     * Used only when fixedHeight is true. onCreate sets it to 91dp when the anchor has a parent;
     * without a parent it stays at 800 px.
     */
    private int popupHeight = 800;
    /**
     * When true, doAttach gives the impl view popupHeight as its height.
     */
    private boolean fixedHeight = false;
    /**
     * Computed inside the posted runnables and applied as the content view's translation.
     */
    protected float offsetX = 0f, offsetY = 0f;

    // 上面的大小高度的边界
    protected float maxContentHeight = XPopupUtils.getAppHeight(getContext());
    /**
     * A 10dp margin subtracted from every room calculation in doAttach.
     */
    protected int gapPx = XPopupUtils.dp2px(getContext(), 10);

    public AttachDeletePopup(@NonNull Context context, DeleteListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * With fixedHeight true, the popup height is fixed by onCreate and applied in doAttach.
     */
    public AttachDeletePopup(@NonNull Context context,boolean fixedHeight, DeleteListener listener) {
        super(context);
        this.fixedHeight = fixedHeight;
        this.listener = listener;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_attach_delete_small;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The width follows the parent of popupInfo.atView. A parent that is not laid out yet reports
        // 0.
        ViewGroup parent = (ViewGroup) popupInfo.atView.getParent();
        if (parent != null) {
            popupWidth = parent.getWidth();
            // The height is fixed only when a parent exists.
            if (fixedHeight){
                popupHeight = XPopupUtils.dp2px(getContext(),91);
            }
        }
        // Falls back to 500 px so the impl view never gets a zero or negative width.
        if (popupWidth <= 0) popupWidth = 500;
        initView();
    }

    /**
     * Both confirm views and both cancel views route their clicks to onClick.
     */
    private void initView() {
        trashImageView = findViewById(R.id.iv_trash);
        trashCancelImageView = findViewById(R.id.iv_trash_cancle);
        trashTextView = findViewById(R.id.tv_trash);
        trashCancelTextView = findViewById(R.id.tv_trash_cancle);
        //设置点击监听
        trashImageView.setOnClickListener(this);
        trashCancelImageView.setOnClickListener(this);
        trashTextView.setOnClickListener(this);
        trashCancelTextView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Calls super first, then onCancle. Because onClick ends in dismiss, listeners also
        // receive onCancle after onSure.
        super.dismiss();
        if (listener != null){
            listener.onCancle();
        }
    }

    @Override
    public void doAttach() {
        // Recomputed on each attach so the limit follows the current app height.
        maxContentHeight = XPopupUtils.getAppHeight(getContext()) - gapPx;
        final boolean isRtl = (XPopupUtils.isLayoutRtl(getContext()));
        if (popupInfo.touchPoint == null) {
            int[] locations = new int[2];
            popupInfo.getAtView().getLocationOnScreen(locations);
            // Anchor bounds in screen coordinates, built from its on-screen location plus its
            // measured size.
            Rect rect = new Rect(locations[0], locations[1], locations[0] + popupInfo.getAtView().getMeasuredWidth(),
                    locations[1] + popupInfo.getAtView().getMeasuredHeight());
            final Rect finalRect = rect;
            int centerX = (finalRect.left + finalRect.right) / 2;
            int maxWidth = 0;  //可使用的空间
            int maxHeight = 0;   //顶部或者底部是否超出了maxContentHeight

            // maxHeight briefly serves as a 0/1 flag. For example, bottom 1800 plus content height
            // 300 is more than a limit of 2000, so the flag is 1 and the popup shows above.
            maxHeight = ((finalRect.bottom + getPopupContentView().getMeasuredHeight() > maxContentHeight)) ? 1 : 0;
            isShowUp = maxHeight != 0;
            // On this path isShowLeft is forced false, so in left-to-right layout the content
            // aligns to the anchor's right edge.
            isShowLeft = false;

            // 测量内容高度
            if (!isContentSizeFixed) {
                ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();

                // The room above the anchor down to the status bar, or below it to the screen
                // bottom, reduced by the gap.
                if (isShowUpToTarget()) {
                    maxHeight = finalRect.top - XPopupUtils.getStatusBarHeight();
                } else {
                    maxHeight = XPopupUtils.getScreenHeight(getContext()) - finalRect.bottom;
                }
                maxHeight -= gapPx;

                // With isShowLeft false, this is the anchor's right coordinate minus the gap,
                // which is the space to its left.
                maxWidth = isShowLeft ? XPopupUtils.getWindowWidth(getContext()) - finalRect.left : finalRect.right;
                maxWidth -= gapPx;

                // Limits only shrink the content: a measured size larger than the room becomes the
                // limit, and smaller content keeps its params.
                if (getPopupContentView().getMeasuredHeight() > maxHeight) {
                    params.height = maxHeight;
                }
                if (getPopupContentView().getMeasuredWidth() > maxWidth) {
                    params.width = (maxWidth);
                }
                getPopupContentView().setLayoutParams(params);
            }
            // The impl view always takes popupWidth, independent of the limits applied above.
            ViewGroup.LayoutParams params = getPopupImplView().getLayoutParams();
            params.width = popupWidth;
            if (fixedHeight) {
                params.height = popupHeight;
            }
            getPopupImplView().setLayoutParams(params);
            // Posted so the measured width read below reflects the params just set.
            getPopupContentView().post(new Runnable() {
                @Override
                public void run() {
                    if (isRtl) {
                        offsetX = isShowLeft ?
                                -(XPopupUtils.getWindowWidth(getContext())
                                        - finalRect.left
                                        - getPopupContentView().getMeasuredWidth() - defaultOffsetX) :
                                -(XPopupUtils.getWindowWidth(getContext()) - finalRect.right + defaultOffsetX);
                    } else {
                        // For example, with right 1000, content width 300 and default offset 0,
                        // offsetX is 700, so the content's right edge meets the anchor's right
                        // edge.
                        offsetX = isShowLeft ? finalRect.left + defaultOffsetX : finalRect.right - getPopupContentView().getMeasuredWidth() - defaultOffsetX;
                    }

                    // limit x
                    if (popupInfo.isCenterHorizontal) {
                        if (isShowLeft) {
                            if (isRtl) {
                                offsetX -= (finalRect.width() - getPopupContentView().getMeasuredWidth()) / 2f;
                            } else {
                                offsetX += (finalRect.width() - getPopupContentView().getMeasuredWidth()) / 2f;
                            }
                        } else {
                            if (isRtl) {
                                offsetX += (finalRect.width() - getPopupContentView().getMeasuredWidth()) / 2f;
                            } else {
                                offsetX -= (finalRect.width() - getPopupContentView().getMeasuredWidth()) / 2f;
                            }
                        }
                    }

                    // The content top aligns with the anchor top whether or not isShowUp is set;
                    // only the size limit above depends on isShowUp.
                    offsetY = finalRect.top;

                    getPopupContentView().setTranslationX(offsetX);
                    getPopupContentView().setTranslationY(offsetY);
                    // The animation starts only after the translation is set, so it runs at the
                    // final position.
                    initAndStartAnimation();
                }
            });
        } else {
            // A long-press point recorded by XPopup overrides the touch point supplied in
            // popupInfo.
            PointF longClickPoint = XPopup.longClickPoint;
            if (longClickPoint != null) {
                popupInfo.touchPoint = longClickPoint;
            }
            // 下方放不下时，触摸点位于屏幕下半部分则显示在上方
            if (popupInfo.touchPoint.y + getPopupContentView().getMeasuredHeight() > maxContentHeight) {
                // For example, on a 2000 px screen a touch at y 1200 shows the popup above, while
                // a touch at y 900 keeps it below even though it overflows.
                isShowUp = popupInfo.touchPoint.y > XPopupUtils.getScreenHeight(getContext()) / 2;
            } else {
                isShowUp = false;
            }
            // A touch in the left half sets isShowLeft, and the popup then extends rightward from
            // the point.
            isShowLeft = popupInfo.touchPoint.x < XPopupUtils.getWindowWidth(getContext()) / 2;

            // 测量内容高度
            ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();
            int maxHeight;
            if (isShowUpToTarget()) {
                // The room between the status bar and the touch point, or between the touch point
                // and the screen bottom, less the gap; the cast truncates fractional pixels.
                maxHeight = (int) (popupInfo.touchPoint.y - XPopupUtils.getStatusBarHeight() - gapPx);
            } else {
                maxHeight = (int) (XPopupUtils.getScreenHeight(getContext()) - popupInfo.touchPoint.y - gapPx);
            }
            // The horizontal room on the side the popup extends toward.
            int maxWidth = (int) ((isShowLeft ? XPopupUtils.getWindowWidth(getContext()) - popupInfo.touchPoint.x
                    : popupInfo.touchPoint.x) - gapPx);
            if (getPopupContentView().getMeasuredHeight() > maxHeight) {
                params.height = maxHeight;
            }
            if (getPopupContentView().getMeasuredWidth() > maxWidth) {
                params.width = maxWidth;
            }
            getPopupContentView().setLayoutParams(params);

            getPopupContentView().post(new Runnable() {
                @Override
                public void run() {
                    if (isRtl) {
                        offsetX = -(isShowLeft ?
                                XPopupUtils.getWindowWidth(getContext()) - popupInfo.touchPoint.x - getPopupContentView().getMeasuredWidth() - defaultOffsetX :
                                XPopupUtils.getWindowWidth(getContext()) - popupInfo.touchPoint.x + defaultOffsetX);
                    } else {
                        // In left-to-right layout the content starts at the touch x when
                        // isShowLeft is set, and ends at it otherwise.
                        offsetX = isShowLeft ? popupInfo.touchPoint.x + defaultOffsetX : popupInfo.touchPoint.x - getPopupContentView().getMeasuredWidth() - defaultOffsetX;
                    }
                    // limit x
                    if (popupInfo.isCenterHorizontal) {
                        if (isShowLeft) {
                            if (isRtl) {
                                offsetX += getPopupContentView().getMeasuredWidth() / 2f;
                            } else {
                                offsetX -= getPopupContentView().getMeasuredWidth() / 2f;
                            }
                        } else {
                            if (isRtl) {
                                offsetX -= getPopupContentView().getMeasuredWidth() / 2f;
                            } else {
                                offsetX += getPopupContentView().getMeasuredWidth() / 2f;
                            }
                        }
                    }
                    // When shown above, the bottom edge sits at the touch y minus the default
                    // offset; when shown below, the top edge starts at the touch y plus that
                    // offset.
                    if (isShowUpToTarget()) {
                        offsetY = popupInfo.touchPoint.y - getPopupContentView().getMeasuredHeight() - defaultOffsetY;
                    } else {
                        offsetY = popupInfo.touchPoint.y + defaultOffsetY;
                    }
                    getPopupContentView().setTranslationX(offsetX);
                    getPopupContentView().setTranslationY(offsetY);
                    initAndStartAnimation();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two confirm views trigger onSure; the cancel views just fall through to
        // dismiss.
        if (id == R.id.iv_trash || id == R.id.tv_trash){
            if (listener != null){
                listener.onSure();
            }
        }
        dismiss();
    }

    public interface DeleteListener {
        //确认删除
        void onSure();

        //取消
        void onCancle();
    }
}
