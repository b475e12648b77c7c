/*
 * Full-width centered dialog promoting a live stream. It shows a cover image and up to two channel
 * buttons, and each opens an applet page through AppNavigator with the url, type and param copied
 * from the entity or one of its channels. One constructor takes only a SureListener and the other
 * only the entity. In the listener-only form, the cover and channel taps skip navigation. Closing
 * hands the entity to LiveFloatManager before dismissing.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.ui.music.LiveFloatManager;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

public class LiveTipDialog extends CenterPopupView implements View.OnClickListener {
    private LiveRecommedEntity entity;
    private Button yixinButton,otherButton;
    /**
     * Set only by the listener constructor; btn_yixin calls it before any navigation.
     */
    private SureListener listener;
    private ImageView coverImage,closeIcon;
    public LiveTipDialog(@NonNull Context context, LiveTipDialog.SureListener listener) {
        super(context);
        this.listener=listener;
    }
    public LiveTipDialog(@NonNull Context context, LiveRecommedEntity entity) {
        super(context);
        this.entity=entity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_live_tip;
    }

    @Override
    protected int getMaxWidth() {
        // Lets the dialog grow to the full screen width reported by DensityUtils.
        return DensityUtils.getScreenWidth(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        yixinButton=findViewById(R.id.btn_yixin);
        otherButton=findViewById(R.id.btn_other);
        coverImage=findViewById(R.id.ivCover);
        closeIcon=findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        yixinButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        if(null!=entity){
            // The cover URL is a media base read from the system property gateway.media.url (with
            // a built-in default), followed by the entity's preview image path. shape_gray_devider
            // is passed as the placeholder drawable, and 7 as the rounding value for
            // ImageLoadUtils.
            ImageLoadUtils.loadRoundTopClipMiddle(getContext(),System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/")+entity.getPreviewImage(), R.drawable.shape_gray_devider,coverImage,7);
            if (null!=entity.getChannel()){
                // One channel relabels only the first button and two relabel both; any other count
                // leaves the layout texts unchanged.
                if (entity.getChannel().size()==1){
                    yixinButton.setText(entity.getChannel().get(0).getChannelName());
                }else if (entity.getChannel().size()==2){
                    yixinButton.setText(entity.getChannel().get(0).getChannelName());
                    otherButton.setText(entity.getChannel().get(1).getChannelName());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_other:
                // Needs a second channel; with fewer, the tap does nothing.
                if (null==entity||null==entity.getChannel()||entity.getChannel().size()<2){
                    break;
                }
                LiveRecommedEntity.LiveChannel channel=entity.getChannel().get(1);
                // The channel fields are copied into an Applets object because that is the type
                // AppNavigator.go2MyappletItem takes.
                MyAppletsEntity.Applets applets=new MyAppletsEntity.Applets();
                applets.setUrl(channel.getUrl());
                applets.setType(channel.getType());
                applets.setParam(channel.getParam());
                AppNavigator.go2MyappletItem(getContext(),applets);
                break;
            case R.id.btn_yixin:
                // The listener fires even when there is no entity or channel to open.
                if (null!=listener){
                    listener.onSure();
                }
                if (null==entity||null==entity.getChannel()||entity.getChannel().isEmpty()){
                    break;
                }
                 // Reuses the channel and applets variables declared in the btn_other case, which
                 // share the switch scope.
                 channel=entity.getChannel().get(0);
                applets=new MyAppletsEntity.Applets();
                applets.setUrl(channel.getUrl());
                applets.setType(channel.getType());
                applets.setParam(channel.getParam());
                AppNavigator.go2MyappletItem(getContext(),applets);
                break;
            case R.id.iv_close:
                // In the listener-only form, this passes a null entity to show.
                new LiveFloatManager().show(entity);
                dismiss();
                break;
            case R.id.ivCover:
                if (null==entity){
                    break;
                }
                applets=new MyAppletsEntity.Applets();
                // A cover tap opens the entity's own url, type and param instead of a channel's.
                applets.setUrl(entity.getUrl());
                applets.setType(entity.getType());
                applets.setParam(entity.getParam());
                AppNavigator.go2MyappletItem(getContext(),applets);
                break;
        }
    }

    /**
     * Used with the listener-only constructor; onSure runs on each tap of the first channel
     * button.
     */
    public interface SureListener{
        void onSure();
    }
}
