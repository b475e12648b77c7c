/*
 * Previews one emoji passed in the intent and, when the emoji belongs to a meme, loads that meme's
 * details to show its cover, description and an add button. The details request goes out through
 * getMemeInfo, and its result comes back through MemeInfoObserver and MemeInfoCallback to
 * dealData. Adding the meme posts ACTION_MEME_CHANGE on RxBus. The activity also listens for that
 * action, so an add made on any screen updates this button for the same meme. The right title icon
 * opens a bottom popup whose add option collects the single emoji instead.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.fenvino.android.api2.EmojiCollectionManager;
import com.fenvino.android.api2.MemeCollectApi;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.dialog.EmojiLookBottomPop;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * 表情预览
 */
public class EmojiPreviewActivity extends BaseTitleActivity implements View.OnClickListener,EmojiLookBottomPop.OnPopItemClickListener {
    private AppCompatImageView emojiImage;
    private RelativeLayout memeInfoLayout;
    private ImageView coverImage;
    private TextView nameText;
    private Button addButton;
    /**
     * Set only when the details request returns data; the meme row click and the bus handler both
     * wait on it.
     */
    private EmojiEntity.MemeInfo memeInfo;
    /**
     * Holds the emoji from the intent extra data; both add paths and notifyMemeChange read it.
     */
    private EmojiEntity.EmojiBean emojiBean;
    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_preview;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {

        // Needs emojiImage and memeInfoLayout from initView to be assigned before this runs.
        emojiBean = getIntent().getParcelableExtra("data");
        if (emojiBean != null) {
            // Type 1 shows the dynamic image when one exists and falls back to the static one; all
            // other types show the static image. Each URL is the gateway.media.url system
            // property, or a fixed default, followed by the image's path.
            if("1".equals(emojiBean.getEmojiType())){
                if(emojiBean.getDynamicImg()!=null) {
                    ImageLoadUtils.loadRoundClipMiddleNoScale(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + emojiBean.getDynamicImg().getUrl(), R.drawable.shape_gray_devider, emojiImage, 4.0F);
                }else{
                    ImageLoadUtils.loadRoundClipMiddleNoScale(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + emojiBean.getStaticImg().getUrl(), R.drawable.shape_gray_devider, emojiImage, 4.0F);
                }
            }else {
                ImageLoadUtils.loadRoundClipMiddleNoScale(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + emojiBean.getStaticImg().getUrl(), R.drawable.shape_gray_devider, emojiImage, 4.0F);
            }
            // A blank memeId means the emoji has no meme, so the meme row stays hidden and no
            // request is sent.
            if (StringUtils.isTrimEmpty(emojiBean.getMemeId())) {
                memeInfoLayout.setVisibility(View.INVISIBLE);
            } else {
                getMemeInfo(emojiBean.getMemeId());
            }
        }

        // The bus subscription is set up even when no emoji was passed.
        subscribe();
    }


    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        emojiImage = findViewById(R.id.iv_emoji);
        rightImage.setVisibility(View.VISIBLE);
        memeInfoLayout = findViewById(R.id.rl_memeinfo);
        coverImage = findViewById(R.id.iv_cover);
        nameText = findViewById(R.id.tv_name);
        addButton = findViewById(R.id.btn_add);
        rightImage.setImageResource(R.drawable.icon_more_hor_black);
        rightImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
        memeInfoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // On success the button switches to added and the change is posted on the bus, so
                // other screens showing the same meme can update too.
                new MemeCollectApi().addMeme(this, emojiBean.getMemeId(), new MemeCollectApi.MemeCollectCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showToastText("添加成功");
                        notifyMemeChange();
                        setAddButtonStatue("1");
                    }
                });
                break;
            case R.id.btn_right:
                // Opens the bottom popup; its item clicks come back to onAddClick and
                // onZhuanFaClick.
                EmojiLookBottomPop emojiLookBottomPop = new EmojiLookBottomPop(this);
                emojiLookBottomPop.setOnPopItemClickListener(this);
                XPopup.Builder builder = new XPopup.Builder(this);
               builder.hasShadowBg(true)
                        .autoDismiss(true)
                        .popupPosition(PopupPosition.Bottom)
                        .dismissOnTouchOutside(true).asCustom(emojiLookBottomPop).show();
                break;
            case R.id.rl_memeinfo:
                // Does nothing until the meme details have loaded.
                if (memeInfo != null) {
                    Intent intent = new Intent(this, MemeDetailActivity.class);
                    intent.putExtra("memeId",memeInfo.getMemeId());
                    intent.putExtra("memeName",memeInfo.getMemeName());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onAddClick() {
        // Collects only this emoji, while the add button adds the whole meme by its memeId.
        new EmojiCollectionManager().collectionFace(this,emojiBean);
    }

    @Override
    public void onZhuanFaClick() {
    }

    /**
     * Package-private so that MemeInfoCallback can repeat the request. The base parameters from
     * RetrofitClient.getBaseData get memeId and businessType 0 added, the call runs on the io
     * scheduler, and its result arrives on the main thread.
     */
    final void getMemeInfo(String memeId) {

        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_else_emoji_memeDetail");
        data.put("memeId", memeId);
        data.put("businessType", "0");
        RetrofitClient.getInstance().create(EmojiApi.class).fenvino_else_emoji_memeDetail(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemeInfoObserver(this,memeId));
    }

    /**
     * Stores the details even while the activity is finishing, but then skips all view work; null
     * details hide the meme row, and the details' isCollection value sets the button state.
     */
    final void dealData(EmojiEntity.MemeInfo memeInfo) {
        if (memeInfo != null) {
            this.memeInfo = memeInfo;
            if (isFinishing()) {
                return;
            }
            memeInfoLayout.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadRoundCoverClip(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + memeInfo.getMemeIcon(), R.drawable.shape_gray_devider, coverImage, 7.0F);
            nameText.setText(memeInfo.getMemeDesc());
            setAddButtonStatue(memeInfo.getIsCollection());
        } else {
            memeInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void notifyMemeChange() {
        // The posted bean carries only memeId and isCollection 1, which are the only fields the
        // handler in subscribe reads.
        MemeEntity.MemeBean memeBean = new MemeEntity.MemeBean();
        memeBean.setMemeId(emojiBean.getMemeId());
        memeBean.setIsCollection("1");
        ActionPayload actionPayload = new ActionPayload("ACTION_MEME_CHANGE", memeBean);
        RxBus.getDefault().post(actionPayload);
    }

    /**
     * 设置添加按钮的状态
     *
     * @param statue （1，已添加；其他，添加）
     */
    private void setAddButtonStatue(String statue) {
        // Disabling the button in the added state stops a second add request for the same meme.
        if ("1".equals(statue)) {
            addButton.setText("已添加");
            addButton.setEnabled(false);
            addButton.setBackgroundResource(R.drawable.yuanjiao_18_gray_cecece);
        } else {
            addButton.setText("添加");
            addButton.setEnabled(true);
            addButton.setBackgroundResource(R.drawable.yuanjiao_180_blue);
        }
    }

    private void subscribe() {
        // Events are handled on the main thread, since the handler changes the add button.
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    String action = o.getAction();

                    if ("ACTION_MEME_CHANGE" == action) {
                        Object data = o.getData();
                        if (data instanceof MemeEntity.MemeBean) {
                            MemeEntity.MemeBean mb = (MemeEntity.MemeBean) data;
                            if (mb != null) {
                                // Only an event for the meme on screen changes the button, and
                                // only after its details have loaded.
                                if (memeInfo != null && memeInfo.getMemeId().equals(mb.getMemeId())) {
                                    setAddButtonStatue(mb.getIsCollection());
                                }
                            }
                        }
                    }
                });
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        // Hands the subscription made in subscribe to DisposableManager.remove when the activity
        // is destroyed.
        DisposableManager.remove(subscription);
        subscription = null;
    }

    private Disposable subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

}
