/*
 * Shows a home section with a title, a subtitle and a horizontal list of activity items. setData
 * fills the texts and skin colours, passes the skin to the adapter and replaces the activity list.
 * It also records the section's jump applet, which callers can read through getJumpApplet. Tapping
 * an item opens its URL in a web view. Tapping the title passes the view, tagged "video", to a
 * listener registered through setFoundTitleClickListener.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

public class HomeNewActivityView extends RelativeLayout {
    private ConstraintLayout titleLayout;
    private TextView titleView;
    private TextView subtitleView;
    private RecyclerView recyclerView;
    private HomeNewActionAdapter adapter;
    private TitleClickListener foundTitleClickListener;
    /**
     * Jump applet kept from the most recent setData call that supplied one; it is null until then.
     */
    private MyAppletsEntity.Applets jumpApplet;

    public HomeNewActivityView(Context context) {
        this(context, null);
    }

    public HomeNewActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_activity2, this);
        titleLayout = findViewById(R.id.c_title);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);

        recyclerView = findViewById(R.id.recycle_video);

        adapter = new HomeNewActionAdapter();

        // A horizontal, non-reversed linear layout puts the activity cards in one scrolling row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Reads the item from the adapter's current data at the clicked position, then opens
            // its URL with its title in the JS web view.
            CategoryDataEntity.ActionBean bean = adapter.getData().get(position);
            AppNavigator.go2JsWebView(getContext(), bean.getUrl(), bean.getTitle(), "", "1");
        });
        titleLayout.setOnClickListener(v -> {
            if (foundTitleClickListener != null) {
                // Tags the title view "video" so the shared title listener can tell which section
                // was tapped.
                v.setTag("video");
                foundTitleClickListener.onTitleClick(v);
            }
        });
    }

    public void setData(HomeCategoryEntity entity) {
        setData(entity, null);
    }

    /**
     * entity must not be null. The skin is pushed to the adapter before the new list arrives, so
     * the rebinds use the new colours.
     */
    public void setData(HomeCategoryEntity entity, SkinEntity skinEntity) {
        titleView.setText(entity.getCategoryTitle());
        subtitleView.setText(entity.getSubTitle());
        SkinManager.getInstance().setTextColor(titleView, skinEntity, "middle", "#383838");
        SkinManager.getInstance().setTextColor(subtitleView, skinEntity, "middle", "#000000");
        if (adapter != null) {
            adapter.setSkinEntity(skinEntity);
        }
        if (entity.getAppletData() != null && entity.getAppletData().getActivityList() != null) {
            adapter.setNewInstance(entity.getAppletData().getActivityList());
        }

        // jumpApplet is only overwritten when the data carries one. A later call without one keeps
        // the earlier value.
        if (entity.getAppletData() != null && entity.getAppletData().getJumpApplet() != null) {
            jumpApplet = entity.getAppletData().getJumpApplet();
        }

    }

    public MyAppletsEntity.Applets getJumpApplet() {
        return jumpApplet;
    }

    public void setFoundTitleClickListener(TitleClickListener foundTitleClickListener) {
        this.foundTitleClickListener = foundTitleClickListener;
    }
}
