/*
 * Home-page image slider built on the Banner view from the com.youth.banner library. setData
 * copies each entry's resource path into its image path, then sets up a rounded banner whose pages
 * load that path from the media base URL. Page clicks come back to this class as its
 * OnBannerListener and are forwarded to the listener given by setOnBannerListener, if there is
 * one.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.CategoryDataEntity;
import com.youth.banner.Banner;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 首页banner（轮播图）
 */

public class HomeNewCompanyBanner extends RelativeLayout implements OnBannerListener<BannerEntity> {

    private Banner banner;
    /**
     * Raw listener type; null until set, and clicks are dropped while it is null.
     */
    private OnBannerListener bannerListener;

    public HomeNewCompanyBanner(Context context) {
        this(context, null);
    }

    public HomeNewCompanyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewCompanyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_home_new_layout_company_banner, this);
        banner = findViewById(R.id.banner);
    }

    public void setData(CategoryDataEntity data) {
        // A null banner list leaves the banner as it was.
        if (data.getBannerList() != null) {
            List<BannerEntity> bannerList = data.getBannerList();

            // The loop variable shadows the banner field; entries with no resource keep the image
            // path they already had.
            for (BannerEntity banner : bannerList) {
                if (banner.getRes() != null) {
                    banner.setImagePath(banner.getRes().getPath());
                }
            }

            // An 8 dp corner radius converted to pixels, matching the 8.0F radius given to each
            // page's image load.
            banner.setBannerRound(DensityUtils.dp2px(getContext(), 8.0F));
            banner.setAdapter(new BannerImageAdapter<BannerEntity>(bannerList) {
                @Override
                public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                    String imagePath = System.getProperty("gateway.media.url", "https://img.cdn-host.example/v1/AUTH_ACCOUNT_ID/") + data.getImagePath();
                    ImageLoadUtils.loadRoundClipMiddle(
                            holder.imageView.getContext(),
                            imagePath,
                            R.drawable.shape_gray_devider,
                            holder.imageView,
                            8.0F);
                }
            }).setIndicator(new CircleIndicator(getContext()));
            banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));

            //轮播图点击
            banner.setOnBannerListener(this);
        }
    }

    public void setOnBannerListener(OnBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    public void OnBannerClick(BannerEntity data, int position) {
        if (bannerListener != null)
            bannerListener.OnBannerClick(data, position);
    }
}
