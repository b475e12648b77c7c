/*
 * Shows a home section with a title, a subtitle, a right-hand count label and a two-column
 * staggered grid of applet items. setData stores the section's applet data, fills the texts and
 * skin colours, and hands the item list to the grid adapter. Taps on a grid item, the title area
 * or the right label all open the same jump target from the stored applet data. These taps do
 * nothing until setData has stored that data.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

public class HomeNewActionView extends RelativeLayout {
    private ConstraintLayout titleLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView rightView;
    private RecyclerView recyclerView;

    private HomeNewActionNAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Applet data from the last setData call, read by every click handler; it is null before the
     * first call.
     */
    private CategoryDataEntity entity;

    public HomeNewActionView(Context context) {
        this(context, null);
    }

    public HomeNewActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflates the layout with this view as its parent, so the findViewById lookups below
        // resolve inside it.
        inflate(context, R.layout.item_home_new_layout_action2, this);
        titleLayout = findViewById(R.id.c_title);
        titleView = findViewById(R.id.tv_title);
        ImageView iv_right = findViewById(R.id.iv_right);
        subtitleView = findViewById(R.id.tv_subtitle);
        rightView = findViewById(R.id.tv_right);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new HomeNewActionNAdapter();

        new GridLayoutManager(getContext(), 2);
        // Items go into two vertical columns, and each column stacks independently of item height.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Turns off nested scrolling so the grid does not scroll on its own inside the enclosing
        // scrolling container.
        recyclerView.setNestedScrollingEnabled(false);

        // The clicked position is ignored, so every item leads to the section's single jump
        // applet.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (entity != null){
                AppNavigator.go2MyappletItem(getContext(),entity.getJumpApplet());
            }
        });

        titleLayout.setOnClickListener(v -> {
            if (entity != null){
                AppNavigator.go2MyappletItem(getContext(),entity.getJumpApplet());
            }
        });
        rightView.setOnClickListener(v -> {
            if (entity != null){
                AppNavigator.go2MyappletItem(getContext(),entity.getJumpApplet());
            }
        });
    }


    public void setData(HomeCategoryEntity entity) {
        setData(entity, null);
    }

    /**
     * entity is dereferenced at once, so it must not be null. skinEntity may be null; the colour
     * strings are passed to SkinManager as defaults.
     */
    public void setData(HomeCategoryEntity entity, SkinEntity skinEntity) {
        this.entity = entity.getAppletData();
        titleView.setText(entity.getCategoryTitle());
        subtitleView.setText(entity.getSubTitle());
        SkinManager.getInstance().setTextColor(titleView, skinEntity, "middle", "#383838");
        SkinManager.getInstance().setTextColor(subtitleView, skinEntity, "middle", "#000000");
        SkinManager.getInstance().setTextColor(rightView, skinEntity, "middle", "#000000");
        if (entity.getAppletData() != null) {
            if (entity.getAppletData().getList() != null) {
                // The adapter's items are replaced only when a list is present; otherwise the grid
                // keeps what it showed before.
                adapter.setNewInstance(entity.getAppletData().getList());
            }
            //新增 n条商机
            if (entity.getAppletData().getTotal() > 0) {
                // Builds a label of the form "新增 N 条商机" with only the number in red. For example,
                // a total of 12 gives "新增 12 条商机". When the total is zero or less, the label keeps
                // its earlier text.
                rightView.setText("新增 ");
                SpannableString assetString = new SpannableString(entity.getAppletData().getTotal() + "");
                assetString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4545")), 0, assetString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                rightView.append(assetString);
                rightView.append(" 条商机");
            }
        }
    }

    public void setFoundTitleClickListener(TitleClickListener foundTitleClickListener) {
    }
}
