/*
 * Wraps a rounded image carousel that is sized and filled from a category's banner list, and
 * forwards banner taps to a listener set from outside. The view registers itself as the carousel's
 * click listener and passes each click on, so a listener set before or after setData is the one
 * used. The business value, set through setBusiness, only affects the carousel height, so it must
 * be set before setData to take effect.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.CategoryDataEntity;
import com.youth.banner.Banner;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.ScreenUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeNewIndexBanner extends RelativeLayout implements OnBannerListener<BannerEntity> {
    private  Banner bannerView;
    private  OnBannerListener bannerListener;
    /**
     * Defaults to "21", which selects the taller 154dp carousel; any other value gives 110dp.
     */
    private String business = "21";

    public HomeNewIndexBanner(Context context) {
        this(context, null);
    }

    public HomeNewIndexBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewIndexBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_index_banner, this);
        bannerView = findViewById(R.id.banner);
    }


    public void setBusiness(String business){
        this.business = business;
    }

    public void setData(CategoryDataEntity categoryDataEntity){
        // A null banner list skips everything, including the height change and the click
        // registration.
        if (categoryDataEntity.getBannerList() != null){
            ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
            // Height is converted from dp at call time, e.g. 154dp on a 3.0 density screen becomes
            // 462px.
            if ("21".equals(business)){
                lp.height = ScreenUtils.dpToPx(getContext(),154.0f);
            }else {
                lp.height = ScreenUtils.dpToPx(getContext(),110.0f);
            }
            bannerView.setLayoutParams(lp);

            List<BannerEntity> bannerList = categoryDataEntity.getBannerList();
            // Copies each banner's resource path into imagePath, which onBindView reads; banners
            // without a resource keep their existing imagePath.
            for (BannerEntity bannerItem : bannerList){
                if (bannerItem.getRes() != null){
                    bannerItem.setImagePath(bannerItem.getRes().getPath());
                }
            }
            bannerView.setBannerRound(DensityUtils.dp2px(getContext(),8.0f));
            bannerView.setAdapter(new BannerImageAdapter<BannerEntity>(bannerList) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                    // The image URL is the "gateway.media.url" system property, or the built-in
                    // prefix when unset, followed by the banner's relative image path.
                    ImageLoadUtils.loadRoundClipMiddle(holder.imageView.getContext(),System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + data.getImagePath(),
                            R.drawable.shape_gray_devider,  holder.imageView,8.0f);
                }
            }).setIndicator(new CircleIndicator(getContext()));
            bannerView.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
            // Registers this view, not bannerListener, so later calls to setOnBannerListener still
            // reach the carousel through OnBannerClick.
            bannerView.setOnBannerListener(this);
        }
    }

    public void setOnBannerListener(OnBannerListener listener){
        this.bannerListener = listener;
    }

    @Override
    public void OnBannerClick(BannerEntity data, int position) {
        // Clicks are dropped when no outside listener has been set.
        if (this.bannerListener != null){
            this.bannerListener.OnBannerClick(data,position);
        }
    }
}
