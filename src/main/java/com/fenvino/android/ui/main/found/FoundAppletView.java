/*
 * Shows a titled, paged grid of applets. setData sets the title, shows the right arrow only when
 * the bean's isJump is "1", and feeds the applet rows to a PageView with a round-lines indicator.
 * A title tap reaches the registered TitleClickListener only while that arrow is visible, and the
 * view is tagged "applet" before the call.
 */
package com.fenvino.android.ui.main.found;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ckr.pageview.Indicator.RoundLinesIndicator;
import com.ckr.pageview.view.PageView;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.adapter.FoundAppletAdapter;
import com.fenvino.app.amine.R;

public class FoundAppletView extends RelativeLayout {

    private TitleClickListener titleClickListener;
    private TextView tv_title;
    private ImageView iv_right;
    private PageView pageView;
    private FoundAppletAdapter adapter;

    public FoundAppletView(Context context) {
        this(context, null);
    }

    public FoundAppletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoundAppletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化ui
     *
     * @param context context
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_found_layout_applet, this);
        tv_title = findViewById(R.id.tv_title);
        iv_right = findViewById(R.id.iv_right);
        pageView = findViewById(R.id.pageview);
        pageView.setIndicator(new RoundLinesIndicator(getContext()));

        adapter = new FoundAppletAdapter(context);
        tv_title.setOnClickListener(view -> {
            // Uses the arrow's visibility as the jump flag: when isJump is not "1" the arrow is
            // INVISIBLE and the callback is skipped.
            if (titleClickListener != null && iv_right.getVisibility() == VISIBLE) {
                view.setTag("applet");
                titleClickListener.onTitleClick(view);
            }
        });
    }

    public void setData(FoundEntity.FoundBean data) {
        tv_title.setText(data.getName());
        if ("1".equals(data.getIsJump())) {
            iv_right.setVisibility(VISIBLE);
        } else {
            iv_right.setVisibility(INVISIBLE);
        }
        if (data.getApplet() != null) {
            // A null rows list returns before the adapter is attached, leaving the PageView as it
            // was.
            if (data.getApplet().getRows() == null) return;
            // With five or fewer applets the page is set to one row; otherwise the PageView keeps
            // its current row setting.
            if (data.getApplet().getRows().size() <= 5) {

                pageView.setPageRow(1);
            }
            // Sets the same adapter instance again on each call; updateAll then passes in the new
            // rows.
            pageView.setAdapter(adapter);
            pageView.updateAll(data.getApplet().getRows());
        }
    }

    public void setFoundTitleClickListener(TitleClickListener listener) {
        this.titleClickListener = listener;
    }
}
