package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.BannerOnItemClickListener;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class ImageBannerAdapter extends BannerAdapter<MainRecycDataEntity.ImageBean, BannerImageHolder> {
    private BannerOnItemClickListener<MainRecycDataEntity.ImageBean> itemClickListener;
    private Context context;
    /**
     * "0" or blank means full-screen mode. Any other value means the banner is not full-screen.
     * The constructor always overwrites this default.
     */
    private String scaleMode = "0";

    public ImageBannerAdapter(List<MainRecycDataEntity.ImageBean> mDatas, Context context,String scaleMode) {
        super(mDatas);
        this.context = context;
        this.scaleMode = scaleMode;
    }

    public BannerOnItemClickListener<MainRecycDataEntity.ImageBean> getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(BannerOnItemClickListener<MainRecycDataEntity.ImageBean> listener){
        this.itemClickListener = listener;
    }

    @Override
    public void onBindView(BannerImageHolder holder, MainRecycDataEntity.ImageBean data, int position, int size) {

        // 未全屏
        if(!"0".equals(scaleMode) && !StringUtils.isTrimEmpty(scaleMode)){
            // Not full-screen: always FIT_CENTER, so the whole image shows. Long images, as judged
            // by isLongImage on the stored width and height, use the second loader.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if(StringUtils.isLongImage(data.getImgW(), data.getImgH())){
                ImageLoadUtils.loadCoverClipForBanner2(context,
                        System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + data.getUrl(),
                        R.drawable.shape_gray_devider,
                        holder.imageView,
                        data.getImgW(),
                        data.getImgH()
                );
            }else{
                ImageLoadUtils.loadCoverClipForBanner(context,
                        System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + data.getUrl(),
                        R.drawable.shape_gray_devider,
                        holder.imageView,
                        data.getImgW(),
                        data.getImgH()
                );
            }
        }else{
            // 全屏 长图FIT_CENTER
            if(StringUtils.isLongImage(data.getImgW(), data.getImgH())){
                // Full-screen long image: FIT_CENTER, so the whole image shows instead of a
                // cropped strip.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoadUtils.loadCoverClipForBanner2(context,
                        System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + data.getUrl(),
                        R.drawable.shape_gray_devider,
                        holder.imageView,
                        data.getImgW(),
                        data.getImgH()
                );
            }else{
                // Full-screen normal image: CENTER_CROP fills the page and crops the overflow.
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadUtils.loadCoverClipForBanner(context,
                        System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + data.getUrl(),
                        R.drawable.shape_gray_devider,
                        holder.imageView,
                        data.getImgW(),
                        data.getImgH()
                );
            }
        }

        // The listener is read at bind time. It must be set before pages bind, or pages bound
        // earlier get no click handler.
        if(itemClickListener != null){
            // 点击banner事件
            holder.imageView.setOnClickListener(v -> {
                itemClickListener.onBannerItemClicker(v, data, position);
            });
        }
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int i) {
        ImageView imageView = new AppCompatImageView(parent.getContext());
        // MATCH_PARENT makes the image fill the banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // 默认全屏
        if("0".equals(scaleMode) || StringUtils.isTrimEmpty(scaleMode)){
            // Only the full-screen default is set here. onBindView sets the scale type again for
            // every item, because long images switch to FIT_CENTER.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        return new BannerImageHolder(imageView);
    }

}
