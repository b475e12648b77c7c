/*
 * Shows one meme pack: its cover, name, description and publisher, a grid of its emojis, and a
 * button that adds the pack to or removes it from the user's collection. initDatas reads the
 * memeId and memeName extras and calls getEmojiList, whose result goes through MemeDetailObserver
 * and MemeDetailCallback back into dealData; pull-to-refresh and a tap on the state layout repeat
 * the same request. emojiEntity holds the last loaded pack and carries the collection flag, "1"
 * meaning collected, which the button, the publisher screen's result and the change event posted
 * on RxBus read or update. Tapping an emoji opens a preview bubble above it.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.api2.MemeCollectApi;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.dialog.EmojiLookBubbleAttachPopup;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

import com.fenvino.android.utils.DensityUtils;

import qiu.niorgai.StatusBarCompat;

public class MemeDetailActivity extends BaseTitleActivity implements View.OnClickListener, OnItemChildClickListener {
    private ImageView coverImage;
    private ImageView headerImage;
    private TextView titleView2;
    private TextView descView;
    private RecyclerView emojiRecyclerView;
    private MemeAdapter emojiAdapter;
    MylStateLayout stateLayout;
    SmartRefreshLayout refreshLayout;
    private Button collectButton;
    /**
     * Pack id from the memeId extra; used for every reload, collection call and change event.
     */
    private String memeId;
    /**
     * Last pack applied by dealData; null until the first successful response, and the click
     * handlers do nothing while it is null.
     */
    private EmojiEntity emojiEntity;
    private RelativeLayout publisherLayout;
    private TextView nameView;


    /**
     * Fills the screen from a loaded pack; it returns without touching any view once the activity
     * is finishing, since the response arrives asynchronously.
     */
    final void dealData(EmojiEntity data) {
        if (isFinishing()) {
            return;
        }
        refreshLayout.setVisibility(View.VISIBLE);
        emojiEntity = data;
        EmojiEntity.MemeInfo memeInfo = data.getMemeInfo();
        if (memeInfo != null) {
            // Image URLs are the gateway.media.url system property, or the built-in default when
            // it is unset, followed by the path taken from the response.
            ImageLoadUtils.loadRoundClipMiddle(
                    this,
                    System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + memeInfo.getMemeIcon(),
                    R.drawable.shape_gray_devider, coverImage, 4);

            titleView2.setText(memeInfo.getMemeName());
            titleView.setText(memeInfo.getMemeName());
            descView.setText(memeInfo.getMemeDesc());
        }
        if ("1".equals(data.getIsReveal())) {
            collectButton.setVisibility(View.GONE);
        }
        setBtnStatue(data.getIsCollection());
        if (data.getPublishUser() != null) {
            ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + data.getPublishUser().getHeadAvatar(), R.drawable.head, headerImage);
            nameView.setText(data.getPublishUser().getAccountNickName());
        }
        // The grid is replaced rather than appended to, so a refresh shows only the latest list; a
        // null emoji list leaves the grid empty.
        emojiAdapter.getData().clear();
        if (data.getEmojiList() != null) {
            emojiAdapter.getData().addAll(data.getEmojiList());
        }
        emojiAdapter.notifyDataSetChanged();
    }

    /**
     * Posts ACTION_MEME_CHANGE on RxBus with the pack id and its current collection flag for
     * subscribers of the bus; emojiEntity must be non-null, which both callers in onClick ensure.
     */
    private void notifyMemeChange() {
        MemeEntity.MemeBean bean = new MemeEntity.MemeBean();
        bean.setMemeId(memeId);
        bean.setIsCollection(emojiEntity.getIsCollection());
        ActionPayload actionPayload = new ActionPayload("ACTION_MEME_CHANGE", bean);
        RxBus.getDefault().post(actionPayload);
    }

    /**
     * "1" means collected: the button reads 移除 (remove) and is selected; any other value, null
     * included, gives 添加 (add) and not selected.
     */
    private void setBtnStatue(String isCollection) {
        if ("1".equals(isCollection)) {
            collectButton.setText("移除");
            collectButton.setSelected(true);
        } else {
            collectButton.setText("添加");
            collectButton.setSelected(false);
        }
    }

    /**
     * Loads the pack's details and emojis for the given id; MemeDetailObserver applies the
     * response on the main thread.
     */
    public void getEmojiList(String meme) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_else_emoji_queryMemeEmojis");
        params.put("memeId", meme);
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_queryMemeEmojis(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemeDetailObserver(this, meme));
    }


    @Override
    public int getLayoutById() {
        return R.layout.activity_meme_detail;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        memeId = getIntent().getStringExtra("memeId");
        String memeName = getIntent().getStringExtra("memeName");
        // The title shows the passed name at once, before the request returns; dealData later
        // overwrites it with the name from the server.
        titleView.setText(memeName);
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        emojiAdapter = new MemeAdapter();
        emojiRecyclerView.setAdapter(emojiAdapter);
        // Only taps on the emoji image view reach onItemChildClick.
        emojiAdapter.addChildClickViewIds(R.id.iv_emoji);
        emojiAdapter.setOnItemChildClickListener(this);
        getEmojiList(memeId);
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        coverImage = findViewById(R.id.iv_cover);
        headerImage = findViewById(R.id.iv_header);
        titleView2 = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        collectButton = findViewById(R.id.btn_add);
        nameView = findViewById(R.id.tv_name);
        emojiRecyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        refreshLayout = findViewById(R.id.smart);
        publisherLayout = findViewById(R.id.rl_publisher);
        collectButton.setOnClickListener(this);
        publisherLayout.setOnClickListener(this);
        // Only pull-to-refresh is used; the request sends no paging parameters, so there is
        // nothing to load more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getEmojiList(memeId);
            }
        });
        stateLayout.setOnLayoutClickListener(v -> {
            getEmojiList(memeId);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String isCollection = data.getStringExtra("isCollection");
            if (!StringUtils.isTrimEmpty(isCollection)) {
                if (emojiEntity != null) {
                    emojiEntity.setIsCollection(isCollection);
                }
                setBtnStatue(isCollection);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The button toggles on the current flag, removing when it is "1" and adding otherwise;
        // the flag, the button and the bus event change only inside the MemeCollectApi callback.
        if (id == R.id.btn_add) {
            if (emojiEntity != null) {
                if ("1".equals(emojiEntity.getIsCollection())) {
                    new MemeCollectApi().delateMeme(this, memeId, () -> {
                        emojiEntity.setIsCollection("0");
                        setBtnStatue(emojiEntity.getIsCollection());
                        notifyMemeChange();
                    });
                } else {
                    new MemeCollectApi().addMeme(this, memeId, () -> {
                        emojiEntity.setIsCollection("1");
                        setBtnStatue(emojiEntity.getIsCollection());
                        notifyMemeChange();
                    });
                }
            }
        } else if (id == R.id.rl_publisher) {
            // Opens the publisher screen with the publisher object and memeId and expects a
            // result, handled in onActivityResult.
            if (emojiEntity != null && emojiEntity.getPublishUser() != null) {
                Intent intent = new Intent(this, EmojiPublisherActivity.class);
                intent.putExtra("data", emojiEntity.getPublishUser());
                intent.putExtra("memeId", memeId);
                startActivityForResult(intent, 100);
            }
        }
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        EmojiLookBubbleAttachPopup emojiLookBubbleAttachPopup = new EmojiLookBubbleAttachPopup(this);
        emojiLookBubbleAttachPopup.setmEmojiBean(emojiAdapter.getData().get(position));
        emojiLookBubbleAttachPopup.setShowType(2);
        emojiLookBubbleAttachPopup
                .setBubbleBgColor(Color.WHITE)
                .setArrowWidth(XPopupUtils.dp2px(this, 5))
                .setArrowHeight(XPopupUtils.dp2px(this, 6))
                .setBubbleRadius(DensityUtils.dp2px(this, 9));
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .atView(view)
                .popupPosition(PopupPosition.Top)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(this, 6))
                .asCustom(emojiLookBubbleAttachPopup)
                .show();
    }
}
