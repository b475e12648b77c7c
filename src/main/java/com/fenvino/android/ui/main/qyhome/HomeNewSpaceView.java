/*
 * Renders one home-page space block: a title shown as text or as an image, a right-hand cover
 * image, and a list of up to three left entries drawn by HomeNewSpaceAdapter. setData picks the
 * title style and splits the block's data list by each item's site value into one right item and
 * the left rows, then refreshes both. A tap on the right image or on a left row ends in
 * jumpByType, which opens a page chosen by the item's actionType. rightData is the state shared by
 * setData, showRightImg and the right image's click listener.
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

import com.bumptech.glide.Glide;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.SpaceDataEntity;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeNewSpaceView extends RelativeLayout {

    private HomeNewSpaceAdapter adapter;
    private ImageView titleCover;
    private TextView titleText;
    private ImageView rightImage;
    /**
     * Entity behind the right cover image. When it is null, showRightImg clears the image and taps
     * on it do nothing.
     */
    private SpaceDataEntity rightData;

    public HomeNewSpaceView(Context context) {
        this(context, null);
    }

    public HomeNewSpaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_space, this);
        titleCover = findViewById(R.id.iv_title_cover);
        titleText = findViewById(R.id.tv_title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        rightImage = findViewById(R.id.iv_cover);
        // Left-row taps go straight to jumpByType; null entities are skipped.
        adapter = new HomeNewSpaceAdapter(context, (view, position, data) -> {
            if (data != null) {
                jumpByType(data);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Turning this off keeps the inner list out of nested scrolling with the enclosing page.
        recyclerView.setNestedScrollingEnabled(false);
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightData != null) {
                    jumpByType(rightData);
                }
            }
        });
    }

    /**
     * 按 actionType 跳转到对应页面
     */
    private void jumpByType(SpaceDataEntity data) {
        String actionType = data.getActionType();
        // actionType must be non-null, since a switch on a null String throws
        // NullPointerException. Values other than "1" to "11" match no case and navigate nowhere.
        switch (actionType) {
            case "1":
                if (data.getAction() != null) {
                    AppNavigator.go2JsWebView(getContext(), data.getAction().getParam(), data.getTitle(), "", "1");
                }
                break;
            case "2":
                if (data.getAction() != null) {
                    AppNavigator.go2VideoDetail(getContext(), data.getAction().getParam());
                }
                break;
            case "3":
                if (data.getAction() != null) {
                    AppNavigator.go2ImageDetail(getContext(), data.getAction().getParam());
                }
                break;
            case "4":
                if (data.getAction() != null) {
                    AppNavigator.go2NewsDetail(getContext(), data.getAction().getParam());
                }
                break;
            case "5":
                // Type "5" is the only branch that does not read getAction(); the whole entity
                // goes to EntityConverter.
                EntityConverter.getMusicInfoAndPlay(data, getContext());
                break;
            case "6":
                if (data.getAction() != null) {
                    // Album and rank pages are started directly with an Intent that carries the
                    // action param under the albumId or rankId extra.
                    Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", data.getAction().getParam());
                    getContext().startActivity(intent);
                }
                break;
            case "7":
                if (data.getAction() != null) {
                    Intent intent = new Intent(getContext(), MusicRankActivity.class);
                    intent.putExtra("rankId", data.getAction().getParam());
                    getContext().startActivity(intent);
                }
                break;
            case "8":
                if (data.getAction() != null) {
                    AppNavigator.go2TopicDetail(getContext(), data.getAction().getParam());
                }
                break;
            case "9":
                if (data.getAction() != null) {
                    AppNavigator.go2TribeHome(getContext(), data.getAction().getParam());
                }
                break;
            case "10":
                if (data.getAction() != null) {
                    AppNavigator.go2SchoolSpace(getContext(), data.getAction().getParam());
                }
                break;
            case "11":
                if (data.getAction() != null) {
                    AppNavigator.go2YcHome(getContext(), data.getAction().getParam());
                }
                break;
        }
    }

    /**
     * Clears the image when no right item was picked.
     */
    private void showRightImg() {
        if (rightData == null) {
            Glide.with(getContext()).clear(rightImage);
        } else {
            // The URL is built the same way as in HomeNewSpaceAdapter, but the image is loaded
            // without the crop and rounding transformations.
            String url = "";
            if (!StringUtils.isEmpty(rightData.getImagePath())) {
                url = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + rightData.getImagePath();
            }
            Glide.with(getContext())
                    .load(url)
                    .error(R.drawable.gradient_bg_white_to_c2c2c2_6r)
                    .into(rightImage);
        }
    }

    public void setData(HomeCategoryEntity data) {
        data.getAppletData();

        // titleType "0" shows the category title as text, and "1" loads the category image through
        // ImageLoadUtils.loadCoverClip with icon_space_title as an argument. Any other value
        // leaves both title views as they were.
        if ("0".equals(data.getTitleType())) {
            //文字
            titleText.setText(StringUtils.isEmpty(data.getCategoryTitle()) ? "" : data.getCategoryTitle());
            titleText.setVisibility(VISIBLE);
            titleCover.setVisibility(GONE);
        } else if ("1".equals(data.getTitleType())) {
            ImageLoadUtils.loadCoverClip(getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + data.getCategoryImg(), R.drawable.icon_space_title, titleCover);
            titleCover.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        }
        // When appletData or its data list is null, neither the right image nor the left list is
        // touched, so both keep what an earlier setData showed.
        if (data.getAppletData() != null) {
            if (data.getAppletData() != null && data.getAppletData().getDataList() != null) {
                List<SpaceDataEntity> dataEntities = data.getAppletData().getDataList();
                List<SpaceDataEntity> lefts = new ArrayList<>();
                // Resetting first stops a right item from a previous call from surviving a new
                // list that has none.
                rightData = null;
                // Example: sites 0,1,0,1,0,0 make the second item rightData and the first, third
                // and fifth items the left rows. The fourth item (a second "1") and the sixth (a
                // fourth "0") are dropped, as are items with any other site.
                for (SpaceDataEntity item : dataEntities) {
                    String site = item.getSite();
                    if ("1".equals(site) && rightData == null) {
                        rightData = item;
                    } else if ("0".equals(site) && lefts.size() < 3) {
                        lefts.add(item);
                    }
                }
                // This must run after the scan because it reads the rightData chosen here.
                showRightImg();
                adapter.setNewInstance(lefts);
            }
        }
    }
}
