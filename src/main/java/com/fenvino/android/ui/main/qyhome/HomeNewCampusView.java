/*
 * Home-page campus activities section that splits an activity list across two horizontal rows,
 * each driven by its own HomeNewCampusAdapter. A tap in either row opens ActionDetailActivity for
 * that activity, and a tap on the title row opens the section's jump applet. setData stores the
 * category data the title tap reads, shows a text or image title, and pushes the skin into both
 * adapters before filling them. At most six activities go to the top row and the next six at most
 * to the bottom row, which is hidden when there are six or fewer.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.detail.ActionDetailActivity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeNewCampusView extends RelativeLayout {

    private TextView titleText, moreText;
    private ImageView titleIcon;
    /**
     * Null until setData supplies applet data; the title tap is ignored while it is null.
     */
    private CategoryDataEntity data;
    private HomeNewCampusAdapter topAdapter;
    private HomeNewCampusAdapter bottomAdapter;
    /**
     * Kept as a field because setData switches its visibility.
     */
    private RecyclerView bottomRecycler;

    public HomeNewCampusView(Context context) {
        this(context, null);
    }

    public HomeNewCampusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewCampusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_campus, this);
        ConstraintLayout constraintLayout = findViewById(R.id.cl_title);

        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        moreText = findViewById(R.id.tv_more);
        RecyclerView topRecycler = findViewById(R.id.recyclerView_top);
        bottomRecycler = findViewById(R.id.recyclerView_bottom);

        topAdapter = new HomeNewCampusAdapter(context, (v, position, bean) -> {
            if (bean != null) {
                //点击活动
                Intent intent = new Intent(getContext(), ActionDetailActivity.class);
                // The activity id is sent under the "dynamicId" key, the same extra name the news
                // section uses.
                intent.putExtra("dynamicId", bean.getActivityId());
                getContext().startActivity(intent);
            }
        });
        topRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        topRecycler.setAdapter(topAdapter);

        // Same tap handling as the top row, on a second adapter instance.
        bottomAdapter = new HomeNewCampusAdapter(context, (v, position, bean) -> {
            if (bean != null) {
                //点击活动
                Intent intent = new Intent(getContext(), ActionDetailActivity.class);
                intent.putExtra("dynamicId", bean.getActivityId());
                getContext().startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        bottomRecycler.setLayoutManager(layoutManager);
        bottomRecycler.setAdapter(bottomAdapter);

        constraintLayout.setOnClickListener(v -> {
            if (data != null) {
                AppNavigator.go2MyappletItem(getContext(), data.getJumpApplet());
            }
        });
    }

    public void setData(HomeCategoryEntity item) {
        setData(item, null);
    }

    public void setData(HomeCategoryEntity item, SkinEntity skinEntity) {
        CategoryDataEntity appletData = item.getAppletData();
        data = appletData;
        // As in the news section, only "0" and "1" change the title views.
        if ("0".equals(item.getTitleType())) {
            String title = StringUtils.isEmpty(item.getCategoryTitle()) ? "" : item.getCategoryTitle();
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
            titleIcon.setVisibility(GONE);
        } else if ("1".equals(item.getTitleType())) {
            String icon = System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + item.getCategoryImg();
            // This overload of loadCoverClip also receives R.drawable.icon_compus_title.
            ImageLoadUtils.loadCoverClip(getContext(), icon, R.drawable.icon_compus_title, titleIcon);
            titleIcon.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        }

        SkinManager.getInstance().setTextColor(moreText, skinEntity, "middle", "#AEAEAE");
        SkinManager.getInstance().setTextColor(titleText, skinEntity, "middle", "#1A1A1A");

        // Both adapters get the skin before their lists are set, so the rebinds use it.
        if (topAdapter != null) {
            topAdapter.setSkinEntity(skinEntity);
        }
        if (bottomAdapter != null) {
            bottomAdapter.setSkinEntity(skinEntity);
        }

        if (item.getAppletData() != null) {
            MyAppletsEntity.Applets jumpApplet = item.getAppletData().getJumpApplet();
            if (jumpApplet != null) {
                moreText.setText(jumpApplet.getTitle());
            }

            if (item.getAppletData() != null && item.getAppletData().getActivityList() != null) {
                List<CategoryDataEntity.ActionBean> list = item.getAppletData().getActivityList();
                if (list != null) {
                    // Example: 15 activities put items 0 to 5 on top and 6 to 11 on the bottom,
                    // and items 12 to 14 are not shown; with 8, the bottom gets subList(6, 8), two
                    // items.
                    if (list.size() > 6) {
                        bottomRecycler.setVisibility(VISIBLE);
                        topAdapter.setNewInstance(list.subList(0, 6));
                        bottomAdapter.setNewInstance(list.subList(6, Math.min(12, list.size())));
                    } else {
                        // Six or fewer all go to the top row; the hidden bottom adapter keeps
                        // whatever items it held before.
                        topAdapter.setNewInstance(list);
                        bottomRecycler.setVisibility(GONE);
                    }
                }
            }
        }
    }
}
