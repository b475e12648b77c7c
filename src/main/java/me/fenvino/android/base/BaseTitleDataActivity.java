package me.fenvino.android.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

/**
 * Base of the data-bound screens with a title bar: the first title call puts the bound layout
 * under the title bar of activity_base_title (back button, centred title, divider line).
 */
public abstract class BaseTitleDataActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
    protected TextView titleView;
    protected TextView deliverView;
    protected RelativeLayout backButton;

    private void ensureTitleBar() {
        if (titleView != null) {
            return;
        }
        View content = binding.getRoot();
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            parent.removeView(content);
        }
        View frame = getLayoutInflater().inflate(R.layout.activity_base_title, null);
        FrameLayout contentLayout = frame.findViewById(R.id.layout_content);
        contentLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frame);
        titleView = frame.findViewById(R.id.title);
        deliverView = frame.findViewById(R.id.deliver);
        backButton = frame.findViewById(R.id.btnBack);
        backButton.setOnClickListener(v -> finish());
    }

    /** The centred title. */
    public void setmTitileCenter(String title) {
        ensureTitleBar();
        titleView.setText(title);
    }

    /** The divider line under the title bar (View.VISIBLE / INVISIBLE / GONE). */
    public void setDeliverVisibility(int visibility) {
        ensureTitleBar();
        deliverView.setVisibility(visibility);
    }
}
