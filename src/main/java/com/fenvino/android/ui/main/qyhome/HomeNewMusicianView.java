/*
 * Home section that shows a three-column grid of musicians under a title that is either text or an
 * image. setData keeps the entity's applet data, discards any existing popup, sets up the title
 * and fills the grid with the first category's rows. Tapping the text title opens a drop-down
 * popup of categories; picking one runs refreshData, which refills the grid with that category's
 * rows and closes the popup. Tapping a grid item or the title bar opens the section's jump applet.
 * All of these taps do nothing while the applet data is null.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MusicianEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.ScreenUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeNewMusicianView extends RelativeLayout {
    private  TextView titleView;
    private  ImageView arrowView;
    private ImageView titleImage;
    private HomeNewMusicianAdapter musicianAdapter;
    private PopupWindow popupWindow;
    /**
     * Replaced on every setData and read by the grid, title bar and popup handlers and by
     * refreshData.
     */
    private CategoryDataEntity categoryData;

    public HomeNewMusicianView(Context context) {
        this(context,null);
    }

    public HomeNewMusicianView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeNewMusicianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        inflate(context, R.layout.item_home_new_layout_musician, this);
        ConstraintLayout titleBar = findViewById(R.id.cl_title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_arrow);
        titleImage = findViewById(R.id.iv_title);
        // Every grid item opens the same section-level jump applet; the tapped position and item
        // are not used.
        musicianAdapter = new HomeNewMusicianAdapter(context, (view, postion, data) -> {
            if(categoryData != null){
                AppNavigator.go2MyappletItem(getContext(),categoryData.getJumpApplet());
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        recyclerView.setAdapter(musicianAdapter);

        titleBar.setOnClickListener(view -> {
            if(categoryData != null){
                AppNavigator.go2MyappletItem(getContext(),categoryData.getJumpApplet());
            }
        });

        // The text title is visible only when the title type is "0", so the popup can only be
        // reached in that mode.
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               alertPopUpWindow();
            }
        });
    }

    /**
     * Does nothing before setData. The popup and its list are built on first open and reused on
     * every later open until setData supplies new data.
     */
    private void alertPopUpWindow(){
        if(categoryData == null){
            return;
        }

        if(popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = layoutInflater.inflate(R.layout.popup_musician, null);
            RecyclerView recyclerView = popUpView.findViewById(R.id.recyclerView);
            // The category list is captured when the popup is first built. setData drops the
            // popup, so the next open rebuilds it with the new categories.
            HomeNewMusicianTypeAdapter adapter = new HomeNewMusicianTypeAdapter(getContext(),categoryData.getCategoryList(), new HomeItemClickListener<String>() {
                @Override
                public void onItemClickListener(View view, int position, String data) {
                    refreshData(data);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);


            popupWindow = new PopupWindow();
            // Fixed size of 70 by 103 dp, converted to pixels for the current screen density.
            popupWindow.setWidth(ScreenUtils.dpToPx(getContext(), 70));
            popupWindow.setHeight(ScreenUtils.dpToPx(getContext(), 103));
            // A touch outside the popup dismisses it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(popUpView);
        }
        popupWindow.showAsDropDown(titleView);
    }

    private void refreshData(String category){
        if(categoryData == null){
            return;
        }

        List<MusicianEntity> musicianEntities = categoryData.getData();
        List<MusicianEntity.MusicianBean> data = new ArrayList<>();
        if(musicianEntities != null){
            for(MusicianEntity entity : musicianEntities){
                // The first entity whose category name equals the chosen one supplies the rows. If
                // none matches, data stays empty and the grid is cleared.
                if(entity.getCategoryName().equals(category)){
                    data.addAll(entity.getRows());
                    break;
                }
            }
        }
        // Replaces the grid contents even when the list is empty, and then closes the popup if one
        // exists.
        musicianAdapter.setNewInstance(data);
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    public void setData(HomeCategoryEntity entity){
        setData(entity,null);
    }

    public void setData(HomeCategoryEntity entity, SkinEntity skinEntity){
        // entity must be non-null. If its applet data is null, the grid is not refreshed and the
        // click handlers ignore taps.
        categoryData = entity.getAppletData();
        // The old popup is dismissed and dropped so that it is rebuilt from the new category list
        // on the next open.
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Title type "0" shows the text title and arrow, and "1" shows a loaded image instead. Any
        // other value leaves the visibility from the previous call unchanged.
        if("0".equals(entity.getTitleType())){
            titleView.setText(StringUtils.isEmpty(entity.getCategoryTitle()) ? "" : entity.getCategoryTitle());
            titleView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            titleImage.setVisibility(View.GONE);
        }else if("1".equals(entity.getTitleType())){
            ImageLoadUtils.loadCoverClip(getContext(),System.getProperty("gateway.media.url", "https://img.media-cdn.example/v1/AUTH_PLACEHOLDER/") + entity.getCategoryImg(),titleImage);
            titleImage.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }
        // Uses the skin's "middle" text color when one is supplied, with "#1A1A1A" as the fallback
        // color.
        SkinManager.getInstance().setTextColor(titleView,skinEntity,"middle","#1A1A1A");

        if(musicianAdapter != null){
            musicianAdapter.setSkinEntity(skinEntity);
        }

        if(categoryData != null){
            List<String> categories = categoryData.getCategoryList();
            // The grid starts on the first category; for example, categories ["A", "B"] show the
            // rows of A until B is picked in the popup.
            if(categories != null && categories.size() > 0){
                refreshData(categories.get(0));
            }
        }
    }
}
