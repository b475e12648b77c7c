/*
 * Shows a home-page tribe section: a title, either text or an image, above a horizontal list of
 * tribe entries. The constructor inflates the layout and wires up the adapter, and setData then
 * fills the title and the list from a category entity. Clicking an entry opens either the full
 * tribe list or one tribe's home screen.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.SpaceDataEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

public class HomeNewTribeView extends RelativeLayout {
    private HomeNewTribeAdapter adapter;
    private TextView titleText;
    private ImageView titleImage;

    public HomeNewTribeView(Context context) {
        this(context, null);
    }

    public HomeNewTribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewTribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout must be inflated into this view before the findViewById calls below, or they
        // return null.
        inflate(context, R.layout.item_home_new_layout_tribe, this);
        titleImage = (ImageView) findViewById(R.id.iv_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleText = (TextView) findViewById(R.id.tv_title);
        adapter = new HomeNewTribeAdapter(context, new HomeItemClickListener<SpaceDataEntity>() {
            @Override
            public void onItemClickListener(View parent, int position, SpaceDataEntity data) {
                if (data != null) {
                    // An entry whose getToAllTribePage is "1" opens the whole tribe list instead
                    // of a single tribe. Any other value starts TribeHomeActivity with the tribe
                    // id in the "tribeId" extra.
                    if ("1".equals(data.getToAllTribePage())) {
                        AppNavigator.go2TribeList(context, 1, "");
                    } else {
                        Intent intent = new Intent(context, TribeHomeActivity.class);
                        intent.putExtra("tribeId", data.getTribeId());
                        context.startActivity(intent);
                    }
                }
            }
        });
        // A horizontal, non-reversed layout, so the entries scroll sideways.
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    public void setData(HomeCategoryEntity item) {
        // Same as the two-argument form with a null skin entity.
        setData(item, null);
    }

    public void setData(HomeCategoryEntity item, SkinEntity skinEntity) {
        if (item.getAppletData() != null) {
        }
        // Title type "0" shows the text, or an empty string when the category title is empty. Type
        // "1" shows the category image. Any other value leaves both views as the last binding left
        // them.
        if ("0".equals(item.getTitleType())) {
            titleText.setText(StringUtils.isEmpty(item.getCategoryTitle()) ? "" : item.getCategoryTitle());
            titleText.setVisibility(VISIBLE);
            titleImage.setVisibility(GONE);
        } else if ("1".equals(item.getTitleType())) {
            // The image URL is the gateway.media.url system property, or a built-in default base,
            // with getCategoryImg appended directly, so the image path must not repeat the base.
            ImageLoadUtils.loadCoverClip(getContext(), System.getProperty("gateway.media.url", "https://images.example/v1/AUTH_ACCOUNT_ID/")+item.getCategoryImg(),titleImage);
            titleImage.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        }
        // The colour is applied even when the title is shown as an image. "#1A1A1A" is the
        // fallback passed to SkinManager under the key "middle".
        SkinManager.getInstance().setTextColor(titleText, skinEntity, "middle", "#1A1A1A");
        if (item.getAppletData() != null && item.getAppletData() != null &&
                item.getAppletData().getDataList() != null) {

            // Replaces the adapter's whole list. When the entity has no applet data or no data
            // list, the previously shown entries stay in place.
            adapter.setNewInstance(item.getAppletData().getDataList());
        }
    }

}
