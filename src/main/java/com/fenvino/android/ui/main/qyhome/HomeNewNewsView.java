/*
 * Home news section with a marquee of news items, a cover image and a "more" button. setData
 * stores the jump applet, applies the skin colors, replaces the marquee items when a news list is
 * present and loads the cover when a cover path is present. Tapping a marquee item opens the news
 * detail for that item's dynamic id. Tapping "more" forwards the click to the registered
 * TitleClickListener.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.stx.xmarqueeview.XMarqueeView;

import java.util.ArrayList;

import me.fenvino.android.utils.StringUtils;

public class HomeNewNewsView extends RelativeLayout {
    private  TextView moreButton;
    private ImageView coverView;
    private XMarqueeView marqueeView;
    private HomeNewsMarqueeAdapter newsAdapter;
    private TitleClickListener titleClickListener;
    private MyAppletsEntity.Applets jumpApplet;

    public HomeNewNewsView(Context context) {
        this(context,null);
    }

    public HomeNewNewsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeNewNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        inflate(context, R.layout.item_home_new_layout_news2, this);
        moreButton = findViewById(R.id.btn_more);
        coverView = findViewById(R.id.iv_cover);
        marqueeView = findViewById(R.id.marqueeview);
        newsAdapter = new HomeNewsMarqueeAdapter(new ArrayList<>());
        marqueeView.setAdapter(newsAdapter);
        // The item is looked up in the adapter's current data at tap time, so it reflects the
        // latest setData.
        newsAdapter.setOnItemClickListerner((adapter, view, position) -> AppNavigator.go2NewsDetail(getContext(),newsAdapter.getData().get(position).getDynamicId()));
        moreButton.setOnClickListener(view -> {
            // Taps are ignored when no listener is registered or when the button is not visible.
            if(titleClickListener != null && moreButton.getVisibility() == View.VISIBLE){
                // The tag "news" lets a TitleClickListener shared with other sections tell where
                // the click came from.
                view.setTag("news");
                titleClickListener.onTitleClick(view);
            }
        });
    }

    /**
     * Null until setData has been called with non-null data.
     */
    public MyAppletsEntity.Applets getJumpApplet(){
        return  jumpApplet;
    }
    public void setData(CategoryDataEntity data){
        setData(data,null);
    }
    public void setFoundTitleClickListener(TitleClickListener titleClickListener){
        this.titleClickListener = titleClickListener;
    }

    public void setData(CategoryDataEntity data, SkinEntity skinEntity){
        // Null data returns early, so the previous content and jump applet stay in place.
        if(data == null){
            return;
        }
        jumpApplet = data.getJumpApplet();
        SkinManager.getInstance().setTextColor(moreButton,skinEntity,"middle","#363636");

        if(newsAdapter != null){
            newsAdapter.setSkinEntity(skinEntity);
        }

        // A null news list keeps the previous marquee items; an empty cover path likewise keeps
        // the previous cover image.
        if(data.getNewsList() != null){
            newsAdapter.setData(data.getNewsList());
        }

        if(!StringUtils.isEmpty(data.getCover())){
            ImageLoadUtils.loadCoverClipMiddle(getContext(),System.getProperty("gateway.media.url", "https://img.media-cdn.example/v1/AUTH_PLACEHOLDER/") + data.getCover(),R.drawable.shape_gray_devider,coverView);
        }
    }
}
