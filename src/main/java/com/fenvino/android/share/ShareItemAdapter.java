/*
 * Binds each share menu entry to the item_share layout, showing its name and an icon. The icon is
 * a remote image when the entry has an icon path. Otherwise it is a bundled drawable that
 * getDefualtIcon picks from the entry's action, and that drawable is also the fallback for the
 * remote load.
 */
package com.fenvino.android.share;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class ShareItemAdapter extends MylBaseQuickAdapter<ShareMenuEntity.ShareItem,BaseViewHolder> {


    public ShareItemAdapter(List<ShareMenuEntity.ShareItem> data) {
        super(R.layout.item_share, data);
    }
    /**
     * Maps an action to its bundled drawable; a null, blank or unrecognised action gives 0, which
     * is not a valid resource id.
     */
    private @DrawableRes
    int getDefualtIcon(String action){
        if (StringUtils.isTrimEmpty(action)){
            return 0;
        }
        switch (action){
            case "wxChat":
                return R.drawable.wx_chat;
            case "wxMoments":
                return R.drawable.wx_circle;
            case "shield":
                return R.drawable.shiled;
            case "report":
                return R.drawable.report;
            case "delete":
                return R.drawable.trashbin;
            case "message":
                return  R.drawable.sixin_icon;
        }
        return 0;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareMenuEntity.ShareItem item) {
        baseViewHolder.setText(R.id.tv_name,item.getName());
        int defualt = getDefualtIcon(item.getAction());
        if (!StringUtils.isTrimEmpty(item.getIcon())){
            // The icon is appended to a base URL read from the gateway.media.url system property,
            // which has a built-in default, so the icon must be a relative path; for example
            // "a/b.png" loads from that base followed by a/b.png.
            ImageLoadUtils.loadFull(getContext(),System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/")+item.getIcon(),defualt,baseViewHolder.getView(R.id.iv_icon));
        }else {
            ImageLoadUtils.loadFull(getContext(),defualt,defualt,baseViewHolder.getView(R.id.iv_icon));
        }
          

    }
}
