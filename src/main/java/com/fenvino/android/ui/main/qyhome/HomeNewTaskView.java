/*
 * Shows the task-centre block: a header with a text or image title and a "more" label, above a
 * list of tasks drawn by HomeNewTaskAdapter. setData fills the header and applies the optional
 * skin to the header texts and to the adapter, then hands the block's rows to the adapter. A
 * header tap opens the block's jump applet kept in appletData. A task's go button opens the applet
 * described by that task's jump info. Both go through AppNavigator.go2MyappletItem.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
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
import com.fenvino.android.entity.TaskEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

/**
 * 任务中心
 */
public class HomeNewTaskView extends RelativeLayout {

    private HomeNewTaskAdapter taskAdapter;
    private TextView titleText;
    private ImageView titleIcon;
    private TextView moreText;
    /**
     * Stored by setData and read by the header click listener; while it is null, header taps do
     * nothing.
     */
    private CategoryDataEntity appletData;

    public HomeNewTaskView(Context context) {
        this(context, null);
    }

    public HomeNewTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_task, this);
        ConstraintLayout headLayout = findViewById(R.id.cl_title);
        moreText = findViewById(R.id.tv_more);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        taskAdapter = new HomeNewTaskAdapter(context, (view, position, data) -> {
            if (data != null) {
                // The task's jump info is copied field by field (type, url, applet id) into a new
                // MyAppletsEntity.Applets. That is the type go2MyappletItem takes, the same type
                // the header click passes.
                TaskEntity.JumpAppletInfo jumpAppletInfo = data.getJumpAppletInfo();
                MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
                applets.setType(jumpAppletInfo.getType());
                applets.setUrl(jumpAppletInfo.getUrl());
                applets.setAppletId(jumpAppletInfo.getJumpAppletId());
                AppNavigator.go2MyappletItem(getContext(), applets);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(taskAdapter);
        headLayout.setOnClickListener((view) -> {
            if (appletData != null) {
                AppNavigator.go2MyappletItem(getContext(), appletData.getJumpApplet());
            }
        });
    }

    public void setData(HomeCategoryEntity data) {
        // Without a skin, the adapter receives null and every row shows its divider.
        setData(data, null);
    }

    public void setData(HomeCategoryEntity data, SkinEntity skinEntity) {
        appletData = data.getAppletData();
        if ("0".equals(data.getTitleType())) {
            //文字
            titleText.setText(StringUtils.isEmpty(data.getCategoryTitle()) ? "" : data.getCategoryTitle());
            titleText.setVisibility(VISIBLE);
            titleIcon.setVisibility(GONE);
        } else if ("1".equals(data.getTitleType())) {
            // Unlike the space block, no placeholder drawable is passed for the title image here.
            ImageLoadUtils.loadCoverClip(getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + data.getCategoryImg(), titleIcon);
            titleIcon.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        }
        //更多和标题的字体颜色
        SkinManager.getInstance().setTextColor(titleText, skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(moreText, skinEntity, "middle", "#AEAEAE");
        // The skin is handed over before setNewInstance, so the rebind that follows already uses
        // it.
        if (taskAdapter != null) {
            taskAdapter.setSkinEntity(skinEntity);
        }

        // With no applet data or no rows, the list and the more label keep what an earlier call
        // set.
        if (data.getAppletData() != null && data.getAppletData() != null && data.getAppletData().getRows() != null) {
            MyAppletsEntity.Applets moreApplet = data.getAppletData().getJumpApplet();
            if (moreApplet != null) {
                // An empty title on the jump applet falls back to the label 任务中心. A null jump
                // applet leaves the label unchanged.
                moreText.setText(StringUtils.isEmpty(moreApplet.getTitle()) ? "任务中心" : moreApplet.getTitle());
            }
            taskAdapter.setNewInstance(data.getAppletData().getRows());
        }

    }

}
