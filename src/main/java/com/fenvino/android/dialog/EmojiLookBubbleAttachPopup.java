/*
 * A bubble popup attached to a view that previews one emoji image and offers one action button
 * whose label and behavior depend on showType. setShowType and setmEmojiBean must be called before
 * the popup is created, because onCreate reads them once to set the label and load the image. Type
 * 0 is a two-step delete: the first tap swaps in a confirm button, and only that confirm calls the
 * listener. Types 1 and 3 pass the bean to the listener at once and dismiss. Type 2 shows the
 * bean's description, and tapping its button does nothing.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import me.fenvino.android.utils.StringUtils;
import com.fenvino.app.amine.R;

/**
 * 表情预览气泡弹窗，按钮的文字和点击行为由 showType 决定
 */
public class EmojiLookBubbleAttachPopup extends BubbleAttachPopupView implements View.OnClickListener {

    private TextView btnDelete;
    private TextView btnDeleteConfirm;
    private ImageView ivEmoji;
    /*类型*/
    private int showType = 0;//0 删除 1 查看专辑 2 显示表情描述 3 添加到表情

    private EmojiEntity.EmojiBean emojiBean;//数据

    public void setShowType(int showType) {
        this.showType = showType;
    }

    private OnLookButtonClickListener buttonClickListener;
    public void setOnButtonViewClickListener(OnLookButtonClickListener listener){
        this.buttonClickListener = listener;
    }

    public void setmEmojiBean(EmojiEntity.EmojiBean bean){
        this.emojiBean = bean;
    }

    public EmojiLookBubbleAttachPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_look_emoji;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Removes the bubble's inner padding and gives it a light gray shadow.
        bubbleContainer.setBubblePadding(0);
        bubbleContainer.setShadowColor(Color.parseColor("#F4F4F4"));
        btnDelete = findViewById(R.id.btn_delete);
        ivEmoji = findViewById(R.id.iv_emoji);
        btnDeleteConfirm = findViewById(R.id.btn_delete_confrim);
        btnDelete.setOnClickListener(this);
        btnDeleteConfirm.setOnClickListener(this);
        if(showType == 1){//查看专辑
            btnDelete.setText("查看专辑");
        }else if(showType == 2){//显示表情描述
            if(emojiBean!=null){
                btnDelete.setText(emojiBean.getEmojiDesc());
            }
        }else if(showType == 3){//添加到表情
            btnDelete.setText("添加到表情");
        }


        // The dynamic image is used when its URL is non-blank; otherwise the static image is used.
        // The relative URL is appended to the base from the gateway.media.url system property, or
        // its built-in default. The image corners use a 9dp radius converted to pixels.
        if(emojiBean!=null){
            if(emojiBean.getDynamicImg()!=null && !StringUtils.isTrimEmpty(emojiBean.getDynamicImg().getUrl())){
                ImageLoadUtils.loadRoundTopClipMiddle(getContext(),System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/")+emojiBean.getDynamicImg().getUrl(), R.drawable.shape_gray_devider,ivEmoji, XPopupUtils.dp2px(getContext(),9.0f));
            }else if(emojiBean.getStaticImg()!=null){
                ImageLoadUtils.loadRoundTopClipMiddle(getContext(),System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/")+emojiBean.getStaticImg().getUrl(), R.drawable.shape_gray_devider,ivEmoji, XPopupUtils.dp2px(getContext(),9.0f));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_delete:
                // The first tap in delete mode swaps the buttons instead of deleting, so the user
                // must confirm with a second tap.
                if(showType ==0){//删除
                    btnDelete.setVisibility(GONE);
                    btnDeleteConfirm.setVisibility(VISIBLE);
                }else if(showType == 1 || showType == 3){
                    if(buttonClickListener!=null){
                        buttonClickListener.onLookButtonClick(emojiBean);
                    }
                    dismiss();
                }
                break;
            case R.id.btn_delete_confrim:
                // Passes emojiBean as stored, which is null if setmEmojiBean was never called.
                if(buttonClickListener!=null){
                    buttonClickListener.onLookButtonClick(emojiBean);
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the bean for the type 1 and type 3 action and for the confirmed delete.
     */
    public interface OnLookButtonClickListener{
        void onLookButtonClick(EmojiEntity.EmojiBean entity);
    }
}
