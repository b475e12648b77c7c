/*
 * Builds the home-screen music section: a title bar, either text or image, a "more" label and a
 * horizontal list of songs. Tapping a song plays it, and tapping the title bar opens the music
 * channel named by the category's jump applet. setData stores the applet data for that tap, sets
 * the title and skin, then hands the song list to HomeNewMusicAdapter.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

public class HomeNewMusicView extends RelativeLayout {
    private TextView titleView;
    private HomeNewMusicAdapter musicAdapter;
    private ImageView titleIcon;
    private TextView moreView;

    /**
     * Applet data from the last setData call; the title-bar click handler reads its jump applet.
     */
    private CategoryDataEntity category;

    public HomeNewMusicView(Context context) {
        this(context, null);
    }

    public HomeNewMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_music, this);
        ConstraintLayout container = findViewById(R.id.cl_title);
        moreView = findViewById(R.id.tv_more);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        titleView = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        // Song taps with a null entity are ignored; otherwise the song is fetched and played
        // through EntityConverter.
        musicAdapter = new HomeNewMusicAdapter(context, (view, position, entity) -> {
            if (entity != null){
                EntityConverter.getMusicInfoAndPlayWithNoAction(entity, getContext());
            }
        });
        // Songs scroll sideways in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(musicAdapter);
        // Does nothing until setData has stored applet data that has a jump applet.
        container.setOnClickListener(v -> {
            if (category != null && category.getJumpApplet() != null){
                AppNavigator.go2ChannelInsertionItem(getContext(),"music","",category.getJumpApplet().getTitle());
            }
        });
    }

    public void setData(HomeCategoryEntity category){
        setData(category,null);
    }

    /**
     * category must not be null, since its applet data is read on the first line.
     */
    public void setData(HomeCategoryEntity category,SkinEntity skinEntity){
        this.category = category.getAppletData();
        // Title type "0" shows text and hides the icon, "1" loads the category image and hides the
        // text; any other value leaves both views as they were.
        if ("0".equals(category.getTitleType())) {
            titleView.setText(StringUtils.isEmpty( category.getCategoryTitle()) ? "" : category.getCategoryTitle());
            titleView.setVisibility(View.VISIBLE);
            titleIcon.setVisibility(View.GONE);
        } else if ("1".equals(category.getTitleType())) {
            String url =  category.getCategoryImg();
            ImageLoadUtils.loadCoverClip(getContext(),System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + url,titleIcon);
            titleIcon.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }

        SkinManager.getInstance().setTextColor(titleView,skinEntity,"middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(moreView,skinEntity,"middle", "#AEAEAE");
        
        // The skin is set before setNewInstance so that the full redraw it triggers already uses
        // the new colours.
        if (musicAdapter != null){
            musicAdapter.setSkinEntity(skinEntity);
        }
        if (category.getAppletData() != null){
            MyAppletsEntity.Applets applets = category.getAppletData().getJumpApplet();
            if (applets != null){
                moreView.setText(applets.getTitle());
            }
            // A null song list keeps the songs already shown.
            if (category.getAppletData() != null && category.getAppletData().getDataList() != null){
                musicAdapter.setNewInstance(category.getAppletData().getDataList());
            }
            
        }
        
        
    }
}
