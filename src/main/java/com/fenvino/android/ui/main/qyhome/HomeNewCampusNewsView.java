/*
 * Home-page section showing a title row and a vertical list of campus news backed by
 * HomeNewCampusNewsAdapter. initView inflates the layout and wires two tap paths: a news row opens
 * NewsDetailActivity with the item's dynamic id, and the title row opens the section's jump applet
 * through AppNavigator. setData stores the category data the title tap reads, shows either a text
 * or an image title, applies skin colours, and then passes the skin and the news list to the
 * adapter in that order.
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
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

public class HomeNewCampusNewsView extends RelativeLayout {

    private TextView moreText, titleText;
    private ImageView titleIcon;
    /**
     * Set on every setData call, null included; the title tap does nothing while it is null.
     */
    private CategoryDataEntity data;
    private HomeNewCampusNewsAdapter adapter;

    public HomeNewCampusNewsView(Context context) {
        this(context, null);
    }

    public HomeNewCampusNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewCampusNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_campus_news, this);
        ConstraintLayout constraintLayout = findViewById(R.id.cl_title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        moreText = findViewById(R.id.tv_more);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        // Taps with a null bean are ignored; the id travels under the "dynamicId" extra key.
        adapter = new HomeNewCampusNewsAdapter(context, (v, position, bean) -> {
            if (bean != null) {
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("dynamicId", bean.getDynamicId());
                getContext().startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        constraintLayout.setOnClickListener(v -> {
            if (data != null) {
                AppNavigator.go2MyappletItem(getContext(), data.getJumpApplet());
            }
        });
    }

    /**
     * Same as passing no skin, which gives the default colours.
     */
    public void setData(HomeCategoryEntity item) {
        setData(item, null);
    }

    public void setData(HomeCategoryEntity item, SkinEntity skinEntity) {
        CategoryDataEntity appletData = item.getAppletData();
        data = appletData;
        // Title type "0" shows the text and hides the icon, while "1" loads an image and hides the
        // text. Any other value leaves both views as an earlier setData left them.
        if ("0".equals(item.getTitleType())) {
            String title = StringUtils.isEmpty(item.getCategoryTitle()) ? "" : item.getCategoryTitle();
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
            titleIcon.setVisibility(GONE);
        } else if ("1".equals(item.getTitleType())) {
            String icon = System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + item.getCategoryImg();
            ImageLoadUtils.loadCoverClip(getContext(), icon, titleIcon);
            titleIcon.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        }

        SkinManager.getInstance().setTextColor(moreText, skinEntity, "middle", "#AEAEAE");
        SkinManager.getInstance().setTextColor(titleText, skinEntity, "middle", "#1A1A1A");

        // The skin is handed over before the list, so the full rebind triggered by setNewInstance
        // already uses it.
        if (adapter != null) {
            adapter.setSkinEntity(skinEntity);
        }

        // Without applet data, the more text and the news rows keep their previous values; a null
        // news list also keeps the old rows.
        if (item.getAppletData() != null) {
            MyAppletsEntity.Applets jumpApplet = item.getAppletData().getJumpApplet();
            if (jumpApplet != null) {
                moreText.setText(jumpApplet.getTitle());
            }

            if (item.getAppletData() != null && item.getAppletData().getNewsList() != null) {
                adapter.setNewInstance(item.getAppletData().getNewsList());
            }
        }
    }
}
