/*
 * Home-page card section showing a title, a subtitle and a two-column grid of applets from
 * HomeNewCardAdapter. Tapping a grid item opens that applet, and tapping the title area opens the
 * section's jump applet, both through AppNavigator. setData fills the texts and the grid and
 * decides whether the title is a link: the arrow icon and the stored data are present only when a
 * jump applet exists.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

public class HomeNewCardView extends RelativeLayout {
    private TextView titleText;
    private ImageView arrowIcon;
    private TextView subtitleText;
    private RecyclerView recyclerView;
    private ConstraintLayout titleContainer;
    private HomeNewCardAdapter adapter;
    private CategoryDataEntity data;

    public HomeNewCardView(Context context) {
        this(context, null);
    }

    public HomeNewCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_card2, this);

        titleContainer = findViewById(R.id.c_title);
        titleText = findViewById(R.id.tv_title);
        arrowIcon = findViewById(R.id.iv_right);
        subtitleText = findViewById(R.id.tv_subtitle);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new HomeNewCardAdapter();
        // Two columns; with nested scrolling turned off, the grid does not take part in nested
        // scrolling with a scrolling parent.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The applet is read from the adapter's current data at the tapped position; the
            // lambda parameter named adapter shadows the field, hence this.adapter.
            MyAppletsEntity.Applets bean = this.adapter.getData().get(position);
            AppNavigator.go2MyappletItem(getContext(), bean);
        });

        titleContainer.setOnClickListener(v -> {
            if (data != null) {
                AppNavigator.go2MyappletItem(getContext(), data.getJumpApplet());
            }
        });
    }

    public void setFoundTitleClickListener(TitleClickListener titleClickListener) {
    }

    public void setData(HomeCategoryEntity item) {
        // Title and subtitle are set as given, null included, with no empty-text handling.
        titleText.setText(item.getCategoryTitle());

        subtitleText.setText(item.getSubTitle());
        // A null applet list keeps the grid's previous items.
        if (item.getAppletData() != null && item.getAppletData().getAppletList() != null) {
            adapter.setNewInstance(item.getAppletData().getAppletList());
        }
        // data is kept only when a jump applet exists; otherwise it is reset to null, so the title
        // tap does nothing and the arrow is hidden.
        if (item.getAppletData() != null && item.getAppletData().getJumpApplet() != null) {
            data = item.getAppletData();
            arrowIcon.setVisibility(VISIBLE);
        } else {
            data = null;
            arrowIcon.setVisibility(GONE);
        }
    }
}
