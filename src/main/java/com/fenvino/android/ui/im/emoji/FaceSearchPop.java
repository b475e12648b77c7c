/*
 * Shows a bottom popup where the user types a keyword, sees matching emojis in a four-column grid
 * and pages through them, with recent search keywords shown before any search. onCreate calls
 * initView, which finds the views and wires the search bar, and then initDatas, which builds both
 * adapters and loads the keyword history 140 ms later. A search calls getFace, whose result goes
 * through SearchFaceObserver and SearchFaceCallback; these write back into emojiList, pagingParam
 * and pageIndex, so those fields are state shared with the two helper classes. Tapping an emoji
 * hands it and showType to the FaceResultListener and closes the popup, while a long press opens a
 * bubble from which the emoji can be collected.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.android.api2.EmojiCollectionManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.dialog.EmojiLookBubbleAttachPopup;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.WeakCallbackHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

import com.fenvino.android.utils.DensityUtils;

public class FaceSearchPop extends BottomPopupView implements View.OnClickListener, OnLoadMoreListener, OnItemLongClickListener, EmojiLookBubbleAttachPopup.OnLookButtonClickListener {
    SmartRefreshLayout refreshLayout;
    private SearchBar searchBar;
    /**
     * Holds every emoji loaded for the current keyword across pages; it is the adapter's data
     * list, so SearchFaceCallback clears or appends to it and then calls notifyDataSetChanged.
     */
    List<EmojiEntity.EmojiBean> emojiList = new ArrayList<>();
    MemeAdapter memeAdapter;
    private RecyclerView recyclerView;
    private FaceResultListener resultListener = null;
    private RelativeLayout closeLayout;
    MylStateLayout stateLayout;
    RecyclerView historyRecyclerView;
    private RecommendAdapter historyAdapter;
    int pageSize = 15;
    /**
     * One more than the number of pages loaded for the current keyword: SearchFaceCallback adds
     * one after each successful page, and a new search resets it to 1.
     */
    int pageIndex = 1;
    private String searchKeyword = "";
    /**
     * Passed unchanged to FaceResultListener.onResult together with the chosen emoji.
     */
    private int showType = 1;

    public FaceSearchPop(@NonNull Context context, FaceResultListener resultListener, int showType) {
        super(context);
        this.resultListener = resultListener;
        this.showType = showType;
    }

    /**
     * A single parameter map built once per popup and reused by every search request; getFace
     * overwrites its pageSize, pagingParam and searchValue entries each time.
     */
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_else_emoji_search");
    /**
     * Paging cursor sent with the next search; it starts at "0", a new search resets it to "0",
     * and each successful page replaces it with the value the response returns.
     */
    String pagingParam = "0";

    private void getData() {
        getFace(1);
    }

    /**
     * Sends one search request for searchKeyword; type 1 is a fresh search whose result replaces
     * emojiList, and type 2 is the next page appended to it. An empty or whitespace-only keyword
     * returns at once without a request.
     */
    final void getFace(int type) {
        if (StringUtils.isTrimEmpty(searchKeyword)) {
            return;
        }
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("searchValue", searchKeyword);
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_search(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchFaceObserver(this, type));
    }


    private void getHistFace() {
        Map<String, String> requestParams2 = RetrofitClient.getBaseData(new HashMap(), "fenvino_else_emoji_searchRecord");
        requestParams2.put("limit", "12");
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_searchRecord(requestParams2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SearchHistoryEntity>, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.d("onError====fenvino_else_emoji_searchRecord");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<List<SearchHistoryEntity>> response) {
                        super.onNext(response);

                        LogUtils.d("onNext fenvino_else_emoji_searchRecord");
                        // The response goes to TokenManager.dealStatus; when it calls onRequest
                        // this method runs again, and onSuccess replaces the history list with the
                        // returned records, leaving it unchanged when the data is null.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), true, 100, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getHistFace();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    historyAdapter.getData().clear();
                                    historyAdapter.getData().addAll(response.getData());
                                    historyAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        // Hidden once dealStatus returns, whichever listener method it called.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_else_emoji_searchRecord");
                    }
                });
    }

    private void initAdapter() {
        // Needs initView to have run first, since recyclerView is only looked up there.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        memeAdapter = new MemeAdapter();
        // A tap is reported only when a FaceResultListener was given and the emoji has a non-empty
        // id; the keyboard is hidden before the result is handed over, and the popup then closes.
        memeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (resultListener != null && !StringUtils.isEmpty(emojiList.get(position).getEmojiId())) {
                KeyboardUtils.hideSoftInput(searchBar.searchEdit);
                resultListener.onResult(emojiList.get(position), showType);
                dismiss();
            }
        });
        memeAdapter.setOnItemLongClickListener(this);
        // Makes emojiList the adapter's data, which is why later changes to emojiList appear after
        // notifyDataSetChanged.
        memeAdapter.setNewInstance(emojiList);
        recyclerView.setAdapter(memeAdapter);
    }

    private void initHistory() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW);
        historyRecyclerView.setLayoutManager(flexboxLayoutManager);
        historyAdapter = new RecommendAdapter();
        historyRecyclerView.setAdapter(historyAdapter);
        // Tapping a keyword copies it into searchKeyword and the edit box and hides the cursor;
        // this handler does not call getFace itself.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            searchKeyword = historyAdapter.getData().get(position).getKeyword();
            searchBar.searchEdit.setText(searchKeyword);
            searchBar.searchEdit.setCursorVisible(false);
        });
    }

    private WeakCallbackHandler delayHandler;

    private void initSearchBar() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.searchEdit.setHint("搜索表情");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBar.searchWordLayout.getLayoutParams();
        params.height = (int) getResources().getDimension(com.fenvino.app.amine.R.dimen.dp_37);
        searchBar.searchWordLayout.setLayoutParams(params);
        searchBar.searchEdit.setGravity(Gravity.LEFT);
        searchBar.searchWordLayout.setBackgroundResource(com.fenvino.app.amine.R.drawable.yuanjiao_16_gray_f2);
        searchBar.listener = new SearchBar.SearchBarListener() {
            @Override
            public void clear() {
                // With the keyword emptied, the searchData call below returns without a request,
                // so the net effect is to show the history list and hide the results.
                searchKeyword = "";
                pageIndex = 1;
                searchData();
                historyRecyclerView.setVisibility(VISIBLE);
                refreshLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void search(String keyWord) {
                // A new keyword restarts paging at pageIndex 1 and pagingParam "0", and searchData
                // asks with type 1 so the results replace the old list.
                searchKeyword = keyWord;
                pageIndex = 1;
                pagingParam = "0";
                searchData();
            }
        };
    }

    private void searchData() {
        getFace(1);
    }

    @Override
    public void dismiss() {
        if (null != searchBar.searchEdit) {
            KeyboardUtils.hideSoftInput(searchBar.searchEdit);
        }
        super.dismiss();
    }

    @Override
    protected void beforeDismiss() {
        super.beforeDismiss();
        KeyboardUtils.hideSoftInput(searchBar.searchEdit);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the screen height; on a 2000 px tall screen that is 1600 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .8);
    }

    @Override
    protected int getImplLayoutId() {
        return com.fenvino.app.amine.R.layout.pop_search_face;
    }

    /**
     * Must run after initView, since both adapters attach to views found there; the history
     * request is posted through delayHandler to run 140 ms after this call.
     */
    public void initDatas() {
        initAdapter();
        initHistory();
        delayHandler = new WeakCallbackHandler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHistFace();
            }
        }, 140);
    }

    /**
     * Sets the results area up for paging only: pull-to-refresh is off, a classic footer shows
     * loading, and this popup's onLoadMore asks for the next page.
     */
    public void initView() {
        recyclerView = this.findViewById(com.fenvino.app.amine.R.id.recy);
        historyRecyclerView = this.findViewById(com.fenvino.app.amine.R.id.recycler_history);
        stateLayout = this.findViewById(com.fenvino.app.amine.R.id.state);
        closeLayout = this.findViewById(com.fenvino.app.amine.R.id.rl_close);
        refreshLayout = this.findViewById(com.fenvino.app.amine.R.id.smart);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnLoadMoreListener(this);
        closeLayout.setOnClickListener(this);
        initSearchBar();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initDatas();
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        EmojiLookBubbleAttachPopup emojiLookBubbleAttachPopup = new EmojiLookBubbleAttachPopup(this.getContext());
        emojiLookBubbleAttachPopup.setmEmojiBean(emojiList.get(position));
        emojiLookBubbleAttachPopup.setShowType(3);
        emojiLookBubbleAttachPopup.setOnButtonViewClickListener(this);
        emojiLookBubbleAttachPopup
                .setBubbleBgColor(Color.WHITE)
                .setArrowWidth(XPopupUtils.dp2px(getContext(), 5))
                .setArrowHeight(XPopupUtils.dp2px(getContext(), 6))
                .setBubbleRadius(DensityUtils.dp2px(getContext(), 9));
        // The bubble sits 6 dp above the pressed view with no dimmed backdrop and is destroyed
        // when dismissed.
        new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Top)
                .isDestroyOnDismiss(true)
                .atView(view)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(getContext(), 6))
                .asCustom(emojiLookBubbleAttachPopup)
                .show();
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int size = emojiList.size();
        // Asks for the next page only if the list is non-empty and holds at least as many items as
        // full pages would give. For example, pageIndex 3 with pageSize 15 needs size >= 30.
        // Otherwise no request is sent and the footer is closed.
        if (size >= (pageIndex - 1) * pageSize && size > 0) {
            // Type 2 appends the next page, sending the pagingParam saved from the last response.
            getFace(2);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLookButtonClick(EmojiEntity.EmojiBean emojiBean) {
        new EmojiCollectionManager().collectionFace(getContext(), emojiBean);
    }

    /**
     * Receives the emoji the user tapped and the showType this popup was built with.
     */
    public interface FaceResultListener {
        void onResult(EmojiEntity.EmojiBean emojiBean, int showType);
    }
}
