/*
 * A FrameLayout that shows up to five circular avatars overlapping horizontally. Both setters
 * remove earlier children and build an 18 dp image for each of the first five entries. Each image
 * is loaded from the base URL plus the entry, with the head drawable as fallback, and is offset by
 * 9 dp so neighbours overlap by half. The two setters differ only in which end the first entry
 * sits at.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.DensityUtils;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.common.R;

import java.util.List;

public class OverlayAvatarView extends FrameLayout {
    /**
     * The base URL is read from a system property, with a built-in default. Each list entry is
     * appended to it as a path.
     */
    private static final String IMAGE_URL_HEAD = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/");

    public OverlayAvatarView(@NonNull Context context) {
        super(context);
    }

    public OverlayAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayAvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        // count is the smaller of the list size and 5: 8 entries give 5, 3 give 3, and an empty
        // list adds nothing.
        int count = 5;
        if (list.size() <= 5) {
            count = list.size();
        }
        for (int i = 0; i < count; i++) {
            int width = DensityUtils.dp2px(getContext(), 18);
            LayoutParams layoutParams = new LayoutParams(width, width);
            // Entry i sits at 9·i dp, so entry 0 is leftmost. Later entries are added later, so
            // they draw over the one to their left.
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 9) * i;
            ImageView iv = new ImageView(getContext());
            ImageLoadUtils.loadCircle(getContext(), IMAGE_URL_HEAD + list.get(i), R.drawable.head, iv);
            addView(iv, layoutParams);
        }
    }

    public void setDataReverse(List<String> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        int count = 5;
        if (list.size() <= 5) {
            count = list.size();
        }
        for (int i = 0; i < count; i++) {
            int width = DensityUtils.dp2px(getContext(), 18);
            LayoutParams layoutParams = new LayoutParams(width, width);
            // Offsets are mirrored: with 3 entries, entry 0 sits at 18 dp, entry 1 at 9 and entry
            // 2 at 0. Entry 0 is at the right and is drawn beneath the others.
            layoutParams.leftMargin = (count - i - 1) * DensityUtils.dp2px(getContext(), 9) ;
            ImageView iv = new ImageView(getContext());
            // The head drawable is shown at once, before the load call for that entry.
            iv.setImageResource(R.drawable.head);
            ImageLoadUtils.loadCircle(getContext(), IMAGE_URL_HEAD + list.get(i), R.drawable.head, iv);
            addView(iv, layoutParams);
        }
    }
}
