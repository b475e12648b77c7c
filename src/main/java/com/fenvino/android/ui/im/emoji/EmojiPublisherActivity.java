/*
 * Shows the memes published by one user, passed in as the "data" extra, in a paged list with
 * pull-to-refresh and load-more, and lets each row be collected or uncollected. List loads go from
 * getMemeList through MemeListObserver and MemeListCallback, which write back into the
 * package-visible adapter, pagingParam and pageIndex. Collect toggles go through addMeme or
 * delateMeme and their observers and callbacks. Changes are broadcast on RxBus as
 * ACTION_MEME_CHANGE, changes from elsewhere are applied to matching rows, and a change to the
 * meme from the "memeId" extra is returned as the activity result.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import qiu.niorgai.StatusBarCompat;

public class EmojiPublisherActivity extends BaseTitleActivity implements OnItemChildClickListener, OnItemClickListener {
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    EmojiShopAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView headerImage;
    private TextView nameText;
    private TextView accountText;
    private UserInfo.UserBase userBase;
    private String memeId;//点击进来的表情包id,
    /**
     * Built once and reused by every list request; getMemeList overwrites its three paging keys
     * before each call.
     */
    private Map<String, String> publishParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_publishMemeList");

    /**
     * Server-issued cursor, set from each accepted response in MemeListCallback and reset to "0"
     * on refresh or retry.
     */
    String pagingParam = "0";//请求下一页时候带上
    int pageSize = 15;//每页显示数量
    /**
     * Count of accepted pages plus one; MemeListObserver.onComplete compares the row count with
     * (pageIndex - 1) * pageSize to decide whether more pages exist.
     */
    int pageIndex = 1;//第几页（刷新之后从2开始）
    /**
     * Last known collection state of the meme from the "memeId" extra, updated only by
     * notifyMemeChange.
     */
    private String isCollection = "0";//是否收藏
    /**
     * RxBus subscription, registered with DisposableManager in subscribe and removed in onDestroy.
     */
    private Disposable subscription;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Uses the views looked up in initView, so that must already have run; with no "data"
        // extra userBase stays null and getMemeList sends nothing.
        userBase = (UserInfo.UserBase) getIntent().getSerializableExtra("data");
        memeId = getIntent().getStringExtra("memeId");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmojiShopAdapter();
        adapter.addChildClickViewIds(R.id.btn_add);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        //默认加载
        getMemeList(1);
        setUserInfo();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current pagingParam, so the server continues after the last
                // page it sent.
                getMemeList(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagingParam = "0";
                pageIndex = 1;
                getMemeList(1);
            }
        });
        // Tapping the state layout retries with the same reset as pull-to-refresh.
        stateLayout.setOnLayoutClickListener(view -> {
            pagingParam = "0";
            pageIndex = 1;
            getMemeList(1);
        });
        subscribe();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        headerImage = findViewById(R.id.iv_header);
        nameText = findViewById(R.id.tv_name);
        accountText = findViewById(R.id.tv_account);
        accountText.setOnClickListener(view -> {
            if (userBase != null) {
                AppNavigator.go2AccountSpace(EmojiPublisherActivity.this, userBase.getUserId());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the RxBus subscription registered in subscribe.
        unSubscribe();
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_publisher;
    }

    /*获取表情包*/
    final void getMemeList(int page) {
        // Without a publisher id no request is made, so the list and the refresh indicators are
        // left as they are.
        if (userBase == null || StringUtils.isTrimEmpty(userBase.getUserId())) {
            return;
        }
        publishParams.put("publishUserId", userBase.getUserId());
        publishParams.put("pagingParam", pagingParam);
        publishParams.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_publishMemeList(publishParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemeListObserver(this, page));
    }

    /*收藏表情*/
    final void addMeme(MemeEntity.MemeBean bean, int position) {
        // Each collect call builds a fresh parameter map; bean and position travel with
        // CollectObserver so the callback can update that same row.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectMeme");
        params.put("memeId", bean.getMemeId());
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_collectMeme(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectObserver(this, bean, position));
    }

    /*取消收藏*/
    final void delateMeme(MemeEntity.MemeBean bean, int position) {
        // Same steps as addMeme but against the uncollect endpoint, with DeleteObserver carrying
        // the bean and position.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_delCollectMeme");
        params.put("memeId", bean.getMemeId());
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_delCollectMeme(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteObserver(this, bean, position));
    }

    /**
     * Called by MemeListCallback after rows were cleared or appended, and only when o.getData() is
     * non-null.
     */
    final void dealBottom(MbaseResponse<MemeEntity> o) {
        adapter.notifyDataSetChanged();
        // Counts the rows in this response only, 0 when the server sends none; it is passed to the
        // footer along with pageSize.
        int size = o.getData().getRows() == null ? 0 : o.getData().getRows().size();
        // An empty list after the update shows the no-data state with the server's description
        // text.
        if (adapter.getData().size() == 0) {
            stateLayout.setStateContent(o.getDesc());
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            adapter.addMylFooterView(1, pageSize, size, o.getDesc());
        }
    }


    /**
     * Stops both the refresh and the load-more indicators; the null check covers calls made before
     * initView has set the layout.
     */
    final void finishSamrt() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /*通知表情包状态变更*/
    final void notifyMemeChange(String memeId, String isCollection) {
        // Only the meme this screen was opened for feeds the activity result, so the caller
        // receives its latest isCollection.
        if (StringUtils.equals(memeId, this.memeId)) {
            this.isCollection = isCollection;
            Intent intent = new Intent();
            intent.putExtra("isCollection", this.isCollection);
            setResult(RESULT_OK, intent);
        }
        //列表更新状态
        MemeEntity.MemeBean bean = new MemeEntity.MemeBean();
        bean.setMemeId(memeId);
        bean.setIsCollection(isCollection);
        // isMySend carries this class's name as a sender tag; subscribe skips events with this
        // tag, because the row was already updated locally.
        bean.setIsMySend(EmojiPublisherActivity.class.getName());
        ActionPayload payload = new ActionPayload("ACTION_MEME_CHANGE", bean);
        RxBus.getDefault().post(payload);
    }

    private void setUserInfo() {
        if (userBase != null) {
            titleView.setText(userBase.getAccountNickName());
            nameText.setText(userBase.getAccountNickName());
            // The avatar URL is the gateway.media.url system property, or the built-in base when
            // that is unset, followed by the user's avatar path.
            ImageLoadUtils.loadCircleBig(this, System.getProperty("gateway.media.url", "https://img.avatar-cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/") + userBase.getHeadAvatar(), R.drawable.head, headerImage);
        }
    }

    /**
     * Applies an outside collection change to the first row with the same memeId and redraws only
     * that row; if no row matches, nothing changes.
     */
    private void findMemeChangeStatue(MemeEntity.MemeBean memeBean) {
        List<MemeEntity.MemeBean> datas = adapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            if (memeBean.getMemeId().equals(datas.get(i).getMemeId())) {
                datas.get(i).setIsCollection(memeBean.getIsCollection());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /*订阅状态变更*/
    private void subscribe() {
        subscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    if ("ACTION_MEME_CHANGE" == payload.getAction()) {
                        Object object = payload.getData();
                        if (object instanceof MemeEntity.MemeBean) {
                            MemeEntity.MemeBean memeBean = (MemeEntity.MemeBean) object;
                            if (EmojiPublisherActivity.class.getName().equals(memeBean.getIsMySend())) {//本类收藏过来的变更，不更新
                                return;
                            }
                            findMemeChangeStatue(memeBean);
                        }
                    }
                });
        // Registering with DisposableManager lets unSubscribe remove this same subscription later.
        DisposableManager.add(subscription);
    }

    /*取消订阅状态变更*/
    private void unSubscribe() {
        DisposableManager.remove(subscription);
        subscription = null;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only btn_add is registered as a child click view, so this toggles collection: "1" means
        // collected and leads to delateMeme, any other value to addMeme.
        MemeEntity.MemeBean bean = this.adapter.getData().get(position);
        if (bean != null) {//收藏
            if ("1".equals(bean.getIsCollection())) {
                delateMeme(bean, position);
            } else {
                addMeme(bean, position);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Opens the meme detail screen with the tapped meme's id and name.
        MemeEntity.MemeBean bean = this.adapter.getData().get(position);
        if (bean != null) {
            Intent intent = new Intent(this, MemeDetailActivity.class);
            intent.putExtra("memeId", bean.getMemeId());
            intent.putExtra("memeName", bean.getMemeName());
            startActivity(intent);
        }
    }


}
