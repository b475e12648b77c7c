/*
 * Shows every emoji of one meme pack in a four-column grid, under a header with the pack name and
 * the publisher's name and avatar. Arguments supply an initial list and the pack id. When an id is
 * present, the fragment asks EmojiRepository for a cached copy; if the repository calls onLoad
 * instead, it fetches the list from the network. Either way, results are appended to the list the
 * adapter shows. Taps go to an EmojiSelectionListener set by the host, long presses open a bubble
 * popup, and the header footer opens the publisher page.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.api2.EmojiRepository;
import com.fenvino.android.dialog.EmojiLookBubbleAttachPopup;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;

/**
 * Description : 显示表情包里的每个表情
 */
public class FacePageFragment extends Fragment implements OnItemClickListener, OnItemLongClickListener, View.OnClickListener, EmojiLookBubbleAttachPopup.OnLookButtonClickListener {
    private RecyclerView recyclerView;
    private RelativeLayout deleteLayout;
    private Button deleteButton;

    private MemeAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Comes from the "data" argument or starts empty. It is handed to the adapter, so appended
     * items show after notifyDataSetChanged.
     */
    private List<EmojiEntity.EmojiBean> emojiList;
    /**
     * May stay null; each use checks it first.
     */
    private EmojiSelectionListener listener;
    private String memeId;
    private View headerView;
    private LinearLayout footerLayout;

    private TextView memeNameView;//表情包标题
    private ImageView avatarView;//用户头像
    private TextView userNameView;//用户名称

    private EmojiRepository emojiRepository = new EmojiRepository();
    private EmojiListRequest request;
    /**
     * Last loaded pack data. The header footer click needs it for the publisher and does nothing
     * until it is set.
     */
    private EmojiEntity emojiEntity;

    /**
     * Fills the publisher area inside the header. The avatar URL is the gateway.media.url system
     * property, or its built-in default, with the head avatar path appended. Loading is skipped
     * when the fragment is detached or has no context.
     */
    private void addFooterView(EmojiEntity emojiEntity) {
        if (emojiEntity == null || emojiEntity.getPublishUser() == null) return;
        userNameView.setText(emojiEntity.getPublishUser().getAccountNickName());
        if (!isDetached() && getContext() != null) {
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.emoji-host.example/v1/AUTH_ACCOUNT_ID/") + emojiEntity.getPublishUser().getHeadAvatar(), R.drawable.head, avatarView);
        }
    }

    /**
     * Needs adapter and headerView from initView. Adds the header only if the adapter has none
     * yet, then loads the pack when a memeId was given.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {

            emojiList = arguments.getParcelableArrayList("data");
            memeId = arguments.getString("emojiId");
        }
        if (emojiList == null) {
            emojiList = new ArrayList<>();
        }
        if (!adapter.hasHeaderLayout()) {
            adapter.addHeaderView(headerView);
        }
        adapter.setNewInstance(emojiList);
        adapter.addMylFooterView(1, emojiList.size(), 2, "");
        if (memeId != null) {

            request = new EmojiListRequest(EmojiRepository.memeEmojisAction, memeId);
            emojiRepository.getCacheEmoji(request, new ModelListener<MbaseResponse<EmojiEntity>>() {
                @Override
                public void onLoad() {

                    // The network result is applied only if the list is still empty, so it never
                    // stacks on items already present from the arguments or the cache.
                    emojiRepository.getEmojiList(getActivity(), memeId, false, new EmojiRepository.EmojiListListener() {
                        @Override
                        public void onSuccess(EmojiEntity emojiEntity) {
                            if (FacePageFragment.this.emojiList.size() == 0) {
                                FacePageFragment.this.emojiEntity = emojiEntity;
                                FacePageFragment.this.emojiList.addAll(emojiEntity.getEmojiList());
                                adapter.notifyDataSetChanged();
                                if (emojiEntity.getMemeInfo() != null) {
                                    memeNameView.setText(emojiEntity.getMemeInfo().getMemeName());
                                }
                                addFooterView(emojiEntity);
                            }
                        }

                        public void onError() {

                        }
                    });
                }

                @Override
                public void onSuccess(MbaseResponse<EmojiEntity> entity, boolean isCache) {
                    // Cached data is appended without that emptiness check, so it adds to any list
                    // passed in the arguments.
                    if (entity.getData() != null && entity.getData().getEmojiList() != null) {
                        FacePageFragment.this.emojiList.addAll(entity.getData().getEmojiList());
                        adapter.notifyDataSetChanged();
                        if (entity.getData().getMemeInfo() != null) {
                            memeNameView.setText(entity.getData().getMemeInfo().getMemeName());
                        }
                        emojiEntity = entity.getData();
                        addFooterView(entity.getData());
                    }
                }
            });
        }

    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_all);
        deleteLayout = view.findViewById(R.id.rl_emoji_delete);
        deleteButton = view.findViewById(R.id.btn_delete);

        deleteLayout.setVisibility(View.GONE);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_section_text, null);
        memeNameView = headerView.findViewById(R.id.tv_name);

        headerView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
        avatarView = headerView.findViewById(R.id.iv_cover);
        userNameView = headerView.findViewById(R.id.tv_user_name);
        footerLayout = headerView.findViewById(R.id.footer);

        footerLayout.setOnClickListener(this);
        layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        deleteLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Stores the list under "data" and the pack id under "emojiId", the keys initData reads back.
     */
    public static FacePageFragment newInstance(ArrayList<EmojiEntity.EmojiBean> datas, String memeId) {
        FacePageFragment fragment = new FacePageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", datas);
        bundle.putString("emojiId", memeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the publisher page with the publish user and pack id. Nothing happens until
            // pack data has loaded.
            case R.id.footer:
                //跳转到发布者的主页
                if (emojiEntity == null) return;
                Intent intent = new Intent(getActivity(), EmojiPublisherActivity.class);
                intent.putExtra("data", emojiEntity.getPublishUser());
                intent.putExtra("memeId", memeId);
                startActivity(intent);
                break;
            // Any other registered click, from the delete layout or delete button, is reported as
            // a delete request.
            default:
                if (listener != null) {
                    listener.onEmojiDelete();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_page, container, false);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (listener != null) {
            // Passes the tapped bean taken from the adapter's own data.
            listener.onFaceSelection(this.adapter.getData().get(position));
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Shows a look bubble for the pressed emoji, anchored to its view. It is white with a 5 by
        // 6 dp arrow and 9 dp corners, offset 6 dp down, and destroyed on dismiss. Returning true
        // consumes the long press.
        EmojiLookBubbleAttachPopup bubbleAttachPopup = new EmojiLookBubbleAttachPopup(getContext());
        EmojiEntity.EmojiBean bean = this.adapter.getData().get(position);
        bubbleAttachPopup.setmEmojiBean(bean);
        bubbleAttachPopup.setShowType(1);
        bubbleAttachPopup.setOnButtonViewClickListener(this);
        bubbleAttachPopup
                .setBubbleBgColor(Color.WHITE)
                .setArrowWidth(XPopupUtils.dp2px(getContext(), 5))
                .setArrowHeight(XPopupUtils.dp2px(getContext(), 6))
                .setBubbleRadius(DensityUtils.dp2px(getContext(), 9));

        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(getContext(), 6f))
                .asCustom(bubbleAttachPopup)
                .show();
        return true;
    }

    @Override
    public void onLookButtonClick(EmojiEntity.EmojiBean bean) {
        // Opens the detail page of the pack the bean belongs to.
        Intent intent = new Intent(getActivity(), MemeDetailActivity.class);
        intent.putExtra("memeId", bean.getMemeId());
        startActivity(intent);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views and adapter must exist before initData fills them.
        initView(view);
        initData();
    }

    public void setOnEmojiOperationListener(EmojiSelectionListener listener) {
        this.listener = listener;
    }

}
