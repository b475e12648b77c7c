/*
 * Home section that shows applet shortcuts as swipeable pages with a round-line page indicator.
 * The adapter is created when the view is built. setData applies the skin, picks one row per page
 * for short lists, attaches the adapter and loads the list. The title forwards taps, tagged
 * "applet", to the registered listener, but only while the arrow is visible.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ckr.pageview.Indicator.BaseIndicator;
import com.ckr.pageview.Indicator.RoundLinesIndicator;
import com.ckr.pageview.view.PageView;
import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.app.amine.R;

public class HomeNewAppletView extends RelativeLayout {
    private TextView titleView;
    private ImageView arrowView;
    private PageView pageView;
    private HomeNewAppletAdapter adapter;
    private TitleClickListener clickListener;

    public HomeNewAppletView(Context context) {
        this(context, null);
    }

    public HomeNewAppletView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewAppletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_applet2, this);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_right);
        pageView = findViewById(R.id.pageview);
        // The page indicator uses light blue for normal pages and a stronger blue for the selected
        // page.
        BaseIndicator indicator = new RoundLinesIndicator(getContext());
        indicator.getIndicatorConfig().setNormalColor(Color.parseColor("#97C9FC"));
        indicator.getIndicatorConfig().setSelectedColor(Color.parseColor("#0388FE"));
        pageView.setIndicator(indicator);


        // The adapter is created here but attached to the PageView only when setData receives a
        // list.
        adapter = new HomeNewAppletAdapter(context);

        titleView.setOnClickListener(v -> {
            // The arrow's visibility gates the title click. With the arrow gone, taps never reach
            // the listener.
            if (clickListener != null && arrowView.getVisibility() == View.VISIBLE) {

                v.setTag("applet");
                clickListener.onTitleClick(v);
            }
        });


        // Both the title and the arrow start hidden, and nothing in this class makes them visible
        // again.
        titleView.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
    }


    public void setData(CategoryDataEntity entity) {
        setData(entity, null);
    }

    /**
     * entity must not be null. The skin goes to the adapter before updateAll, so the new cells
     * bind with it.
     */
    public void setData(CategoryDataEntity entity, SkinEntity skinEntity) {
        SkinManager.getInstance().setTextColor(titleView, skinEntity, "middle", "#1A1A1A");
        if (adapter != null) {
            adapter.setSkinEntity(skinEntity);
        }
        if (entity.getAppletList() != null) {
            // A list of 5 or fewer applets is laid out as a single row. Longer lists keep the
            // PageView's existing row setting.
            if (entity.getAppletList().size() <= 5) {
                pageView.setPageRow(1);
            }
            // The adapter is reattached on every call before updateAll replaces the full list.
            pageView.setAdapter(adapter);
            pageView.updateAll(entity.getAppletList());
        }
    }

    public void setFoundTitleClickListener(TitleClickListener foundTitleClickListener) {
        this.clickListener = foundTitleClickListener;
    }

}
