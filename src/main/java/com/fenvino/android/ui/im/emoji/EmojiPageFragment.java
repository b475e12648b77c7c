/*
 * Shows one page of emojis in a grid of spanCount columns, with header rows that span the whole
 * width. The list comes from the fragment arguments. An all-emoji header is put in front of it,
 * and addLastEmoji then puts a recent section in front of that, built from the shared static list
 * in this package's EmojiRepository. When an emojiId is given, results from the api2
 * EmojiRepository cache and then from the network are appended after that. Taps on emoji cells and
 * on the delete views are passed to the EmojiSelectionListener set through
 * setOnEmojiOperationListener.
 */
package com.fenvino.android.ui.im.emoji;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.EmojiRepository;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;

public class EmojiPageFragment extends Fragment implements OnItemClickListener, View.OnClickListener {


    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private EmojiAdapter emojiAdapter;
    private EmojiSectionAdapter sectionAdapter;
    /**
     * Sets the grid's column count and also the most entries the recent section takes from the
     * shared list.
     */
    private int spanCount = 7;

    private EmojiSelectionListener operationListener;


    /**
     * Holds the header placeholders and emojis in display order; the span lookup, addLastEmoji and
     * the list changes followed by notifyDataSetChanged all work on it.
     */
    private List<EmojiEntity.EmojiBean> emojiList;
    private String emojiId;

    private EmojiRepository emojiRepository = new EmojiRepository();
    private RelativeLayout deleteLayout;
    private Button deleteButton;
    private EmojiEntity.EmojiBean recentPlaceholder;
    private EmojiEntity.EmojiBean allPlaceholder;
    /**
     * Becomes true once initData has built the list, so setVisibility never rebuilds the recent
     * section before the list and adapter exist.
     */
    private boolean dataLoaded = false;
    private EmojiListRequest cacheRequest;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emoji_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData hands the list to the adapter created there.
        initView(view);
        initData();

        Log.d("liulv", "onViewCreated");
    }


    /**
     * Rebuilds the recent section at the head of the list: it drops whatever sits before the all
     * header, then inserts the newest shared entries under a recent header.
     */
    private void addLastEmoji() {
        //清除掉最近使用
        int recentIndex = emojiList.indexOf(allPlaceholder);
        // Example: a recent header, three emojis, then the all header at index 4 means four items
        // are removed, leaving the all header at 0; an index of 0 or -1 removes nothing.
        if (recentIndex > 1) {
            for (int i = 0; i < recentIndex; i++) {
                emojiList.remove(0);
            }
        }
        // The shared list is sorted and copied while holding the lock on its class, so code
        // locking the same class cannot change it partway through.
        synchronized (com.fenvino.android.ui.im.emoji.EmojiRepository.class) {
            Collections.sort(com.fenvino.android.ui.im.emoji.EmojiRepository.emojiList, new EmojiUpdateTimeComparator());
            // end is the smaller of the shared list size and spanCount; with 10 entries and 7
            // columns it is 7, which fills exactly one row.
            int end = com.fenvino.android.ui.im.emoji.EmojiRepository.emojiList.size() >= spanCount ? spanCount : com.fenvino.android.ui.im.emoji.EmojiRepository.emojiList.size();
            if (end > 0) {
                // Inserting at index 0 from end-1 down to 0 keeps the sorted order, so shared item
                // 0 lands right after the recent header; when end is 0 no header is added.
                for (int i = end - 1; i >= 0; i--) {
                    emojiList.add(0, com.fenvino.android.ui.im.emoji.EmojiRepository.emojiList.get(i));
                }
                emojiList.add(0, recentPlaceholder);
            }
        }

        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the list and emoji set id from the arguments, using an empty list when none came, then
     * adds the headers and the recent section before any remote data arrives.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.emojiList = arguments.getParcelableArrayList("data");
            this.emojiId = arguments.getString("emojiId");
        }
        if (emojiList == null) {
            emojiList = new ArrayList<>();
        }
        // Both placeholders have section header, so the span lookup gives each a full row and
        // onItemClick ignores them.
        recentPlaceholder = new EmojiEntity.EmojiBean();
        recentPlaceholder.setSection("header");
        recentPlaceholder.setPlaceholder("最近使用");
        allPlaceholder = new EmojiEntity.EmojiBean();
        allPlaceholder.setSection("header");
        allPlaceholder.setPlaceholder("全部表情");
        sectionAdapter.setNewInstance(emojiList);
        dataLoaded = true;
        // The all header must be in place before addLastEmoji, which looks it up to find where the
        // recent section ends.
        emojiList.add(0, allPlaceholder);
        addLastEmoji();

        sectionAdapter.addMylFooterView(3, emojiList.size(), 2, "哈哈");

        // Remote loading runs only when an emoji set id was given: the cache is asked first, and
        // the network call is made from the listener's onLoad.
        if (emojiId != null) {
            cacheRequest = new EmojiListRequest(EmojiRepository.memeEmojisAction,emojiId);
            emojiRepository.getCacheEmoji(cacheRequest, new ModelListener<MbaseResponse<EmojiEntity>>() {
                @Override
                public void onLoad() {
                    emojiRepository.getEmojiList(getActivity(), emojiId, true, new EmojiRepository.EmojiListListener() {

                        @Override
                        public void onSuccess(EmojiEntity entity) {
                            //防止加载两次（缓存完了网络也完了）
                            if(emojiList.size() - emojiList.indexOf(allPlaceholder) < 3) {
                                // The check passes only while at most one item follows the all
                                // header. With the header at index 8 and size 9 the difference is
                                // 1 and the items are added; after 40 cached emojis it is 41 and
                                // the network result is dropped.
                                emojiList.addAll(entity.getEmojiList());
                                sectionAdapter.notifyDataSetChanged();
                            }
                        }

                        public void onError() {

                        }
                    });
                }

                @Override
                public void onSuccess(MbaseResponse<EmojiEntity> response, boolean isCache) {
                    // Cached results are appended only when both the data and its emoji list are
                    // present; the isCache flag is not consulted.
                    if(response.getData()!=null&&response.getData().getEmojiList()!=null){
                        emojiList.addAll(response.getData().getEmojiList());
                        sectionAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_all);
        deleteLayout = view.findViewById(R.id.rl_emoji_delete);
        deleteButton = view.findViewById(R.id.btn_delete);

        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);

        // Header rows take all spanCount columns, so each sits on its own row; every other item
        // takes one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String name = emojiList.get(position).getSection();
                if ("header".equals(name)) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        emojiAdapter = new EmojiAdapter();
        sectionAdapter = new EmojiSectionAdapter();
        recyclerView.setAdapter(sectionAdapter);
        emojiAdapter.setFastClick(true);

        //设置监听

        emojiAdapter.setOnItemClickListener(this);
        // Grid taps come back to onItemClick, and both delete views share onClick.
        sectionAdapter.setOnItemClickListener(this);
        deleteLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }

    /**
     * Stores the arguments under the keys data and emojiId, which initData reads back.
     */
    public static EmojiPageFragment newInstance(ArrayList<EmojiEntity.EmojiBean> list, String emojiId) {
        EmojiPageFragment emojiPageFragment = new EmojiPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", list);
        bundle.putString("emojiId", emojiId);
        emojiPageFragment.setArguments(bundle);
        return emojiPageFragment;
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        if (operationListener != null) {
            // The position indexes the adapter's data. Header rows are skipped so only emojis
            // reach the listener, and nothing happens while no listener is set.
            EmojiEntity.EmojiBean emojiBean = sectionAdapter.getData().get(i);
            if ("header".equals(emojiBean.getSection())) {
                return;
            }

            operationListener.onEmojiSelection(emojiBean);
        }
    }

    public void setOnEmojiOperationListener(EmojiSelectionListener listener) {
        this.operationListener = listener;
    }

    /**
     * Only VISIBLE has an effect: it refreshes the recent row so new picks show when the page
     * returns, and it is skipped until initData has run.
     */
    public void setVisibility(int visibility) {
        // View.VISIBLE 是显示 View.GONE 是隐藏
        if (visibility == View.VISIBLE) {
            if (dataLoaded) {
                addLastEmoji();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both delete views lead to the same onEmojiDelete call, with no emoji attached.
        if (operationListener != null) {
            Log.d("info", "onEmojiDelete=" + operationListener);
            operationListener.onEmojiDelete();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("liulv", "hidden=" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("liulv", "onResume");
    }
}
