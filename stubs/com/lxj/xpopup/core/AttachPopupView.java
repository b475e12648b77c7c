// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A popup opened next to a view (the builder's atView) or at a touch point: below it when there
 * is room, else above; aligned to its left edge, or its right edge when it lies in the right half.
 */
public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;
    /** the builder's offsets, added to the place next to the anchor */
    protected int defaultOffsetX = 0;
    protected int defaultOffsetY = 0;
    public boolean isShowUp;
    public boolean isShowLeft;
    /** when set, doAttach leaves the content's size alone instead of fitting it to the room */
    protected boolean isContentSizeFixed = false;

    public AttachPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = createContainer(context);
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected FrameLayout createContainer(Context context) {
        return new FrameLayout(context);
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0 && attachPopupContainer.getChildCount() == 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false);
            attachPopupContainer.addView(impl);
        }
    }

    @Override
    protected void doPosition() {
        defaultOffsetX = popupInfo.offsetX;
        defaultOffsetY = popupInfo.offsetY;
        doAttach();
    }

    /** Opens upward when the room below ran out or the builder asked for Top, unless it asked for Bottom. */
    protected boolean isShowUpToTarget() {
        if (popupInfo.popupPosition == PopupPosition.Bottom) {
            return false;
        }
        return isShowUp || popupInfo.popupPosition == PopupPosition.Top;
    }

    /** Places the content by the anchor, then starts the show animation. */
    public void doAttach() {
        if (popupInfo.atView == null && popupInfo.touchPoint == null) {
            throw new IllegalArgumentException("atView() or watchView() must be called for AttachPopupView before show()!");
        }
        Rect anchor;
        if (popupInfo.touchPoint != null) {
            anchor = new Rect((int) popupInfo.touchPoint.x, (int) popupInfo.touchPoint.y,
                    (int) popupInfo.touchPoint.x, (int) popupInfo.touchPoint.y);
        } else {
            int[] location = new int[2];
            popupInfo.atView.getLocationOnScreen(location);
            anchor = new Rect(location[0], location[1], location[0] + popupInfo.atView.getMeasuredWidth(),
                    location[1] + popupInfo.atView.getMeasuredHeight());
        }
        View content = getPopupContentView();
        int contentHeight = content.getMeasuredHeight();
        int contentWidth = content.getMeasuredWidth();
        int screenHeight = XPopupUtils.getScreenHeight(getContext());
        int windowWidth = XPopupUtils.getWindowWidth(getContext());
        isShowUp = anchor.bottom + contentHeight + defaultOffsetY > screenHeight
                && anchor.top > screenHeight / 2;
        isShowLeft = anchor.centerX() < windowWidth / 2;

        if (!isContentSizeFixed) {
            int room = isShowUpToTarget() ? anchor.top - XPopupUtils.getStatusBarHeight() - defaultOffsetY
                    : screenHeight - anchor.bottom - defaultOffsetY;
            if (room > 0 && contentHeight > room) {
                android.view.ViewGroup.LayoutParams params = content.getLayoutParams();
                params.height = room;
                content.setLayoutParams(params);
            }
        }
        content.post(() -> {
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            float x;
            if (popupInfo.isCenterHorizontal) {
                x = anchor.centerX() - width / 2f + defaultOffsetX;
            } else {
                x = isShowLeft ? anchor.left + defaultOffsetX : anchor.right - width - defaultOffsetX;
            }
            float y = isShowUpToTarget() ? anchor.top - height - defaultOffsetY : anchor.bottom + defaultOffsetY;
            content.setTranslationX(Math.max(0, Math.min(x, windowWidth - width)));
            content.setTranslationY(y);
            initAndStartAnimation();
        });
    }
}
