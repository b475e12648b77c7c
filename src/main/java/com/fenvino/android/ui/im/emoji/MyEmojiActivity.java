/*
 * Shows the meme list returned by the collectMemeList endpoint. getMemeList fetches the whole list
 * and passes the reply through TokenManager.dealStatus. On success it replaces the adapter's rows,
 * and dealBottom then shows either the empty state or a footer. Tapping a row's btn_add child
 * calls delateMeme, whose DelMemeObserver and DelMemeCallback remove that row and post
 * ACTION_MEME_CHANGE through notifyMemeChange. The RxBus subscription made in initDatas reloads
 * the list when another screen posts that event, and it is removed in onDestroy. initDatas uses
 * the views looked up in initView.
 */
package com.fenvino.android.ui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.EmojiApi;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

public class MyEmojiActivity extends BaseTitleActivity implements OnItemChildClickListener, OnItemClickListener {

    private RelativeLayout singleEmojiLayout;
    private RecyclerView recyclerView;
    EmojiMyAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Built once with the list action name and reused unchanged by every getMemeList call;
     * delateMeme builds its own map instead.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_collectMemeList");
    private MylStateLayout stateLayout;
    private Disposable subscription;
    private String lastId = "0";
    /**
     * pageSize feeds the load-more check in onComplete and the footer added by dealBottom.
     */
    private int pageSize = 10;
    private int pageIndex = 1;


    /**
     * Runs after the rows were replaced. An empty list shows the no-data state with the response's
     * desc text. Otherwise the state layout is hidden and a footer is added that also carries
     * desc.
     */
    private void dealBottom(MbaseResponse<List<MemeEntity.MemeBean>> response) {
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            stateLayout.setStateContent(response.getDesc());
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            adapter.addMylFooterView(1, pageSize, 1, response.getDesc());
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_emoji_my;
    }

    @Override
    public String showTitleCenter() {
        return "\u6211\u7684\u8868\u60c5";
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmojiMyAdapter();
        adapter.setOnItemChildClickListener(this);
        // Drag is enabled, so rows can move after a click. For that reason the delete result looks
        // the bean up again with indexOf instead of using the clicked position.
        adapter.getDraggableModule().setDragEnabled(true);
        recyclerView.setAdapter(adapter);
        // Only btn_add is registered as a child click view, so onItemChildClick fires for that
        // button alone.
        adapter.addChildClickViewIds(R.id.btn_add);
        adapter.setOnItemClickListener(this);
        getMemeList();
        subscribe();
        // Tapping the state layout, whether it shows the error or the no-data state, runs the list
        // request again.
        stateLayout.setOnLayoutClickListener(v -> getMemeList());
    }

    /**
     * Package-private so DelMemeCallback can send the delete again from onRequest. It uses a fresh
     * parameter map with the delete action and memeId. The reply is observed on the main thread,
     * where the callback changes the adapter.
     */
    final void delateMeme(MemeEntity.MemeBean bean, int position) {
        Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_else_emoji_delCollectMeme");
        baseParams.put("memeId", bean.getMemeId());
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_delCollectMeme(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelMemeObserver(this, position, bean));
    }

    private void finishSamrt() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void getMemeList() {
        RetrofitClient.getInstance().create(EmojiApi.class)
                .fenvino_else_emoji_collectMemeList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<MemeEntity.MemeBean>, MRequest>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   super.onSubscribe(d);
                               }

                               @Override
                               public MRequest onType() {
                                   return new MRequest("fenvino_else_emoji_collectMemeList");
                               }

                               @Override
                               public void onComplete() {
                                   super.onComplete();
                                   // Both branches leave load-more disabled, as initView set it.
                                   // finishSamrt then stops any running refresh or load-more
                                   // animation.
                                   if (adapter.getData().size() < (pageIndex - 1) * pageSize) {
                                       refreshLayout.setEnableLoadMore(false);
                                   } else {
                                       refreshLayout.setEnableLoadMore(false);
                                   }
                                   finishSamrt();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   finishSamrt();
                                   // The network-error state only replaces an empty list, so after
                                   // a failed reload the existing rows stay visible.
                                   if (adapter.getData().size() == 0) {
                                       stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                                   }
                               }

                               @Override
                               public void onNext(MbaseResponse<List<MemeEntity.MemeBean>> response) {
                                   super.onNext(response);
                                   // dealStatus calls back into this listener: onRequest issues
                                   // the same list call again, and onSuccess applies the data.
                                   TokenManager.INSTANCE.dealStatus(response, MyEmojiActivity.this, new RequestListener() {
                                       @Override
                                       public void onRequest() {
                                           getMemeList();
                                       }

                                       @Override
                                       public void onSuccess() {
                                           // A null data list leaves the current rows untouched
                                           // and skips dealBottom. Otherwise all rows are
                                           // replaced, not merged.
                                           if (response.getData() != null) {
                                               adapter.getData().clear();
                                               adapter.getData().addAll(response.getData());
                                               dealBottom(response);
                                           }
                                       }
                                   });
                               }
                           }

                );
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        // Pull-to-refresh and load-more start switched off, so the list changes only through
        // getMemeList and the delete path.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        singleEmojiLayout = findViewById(R.id.rl_single_emoji);
        stateLayout = findViewById(R.id.state);
        recyclerView = findViewById(R.id.recyclerView);
        rightImage.setImageResource(R.drawable.emoji_set);
        rightImage.setVisibility(View.GONE);
        rightImage.setOnClickListener(v -> {
        });
        singleEmojiLayout.setOnClickListener(v -> startActivity(new Intent(this, EmojiSingleActivity.class)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    private void subscribe(){
        //订阅
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data->{
                    // Only a MemeBean payload on an ACTION_MEME_CHANGE event triggers a full
                    // reload. Other actions and payload types are ignored.
                    if("ACTION_MEME_CHANGE"==data.getAction()){
                        Object object = data.getData();
                        if(object!=null && object instanceof MemeEntity.MemeBean){
                            MemeEntity.MemeBean value = (MemeEntity.MemeBean)object;
                            //如果是我自己发送的消息，直接忽略
                            if(MyEmojiActivity.class.getName().equals(value.getIsMySend())){
                                return;
                            }
                            getMemeList();
                        }
                    }
                });
        // The subscription is registered with DisposableManager and removed from it by
        // unSubscribe, which runs from onDestroy.
        DisposableManager.add(subscription);
    }

    private void unSubscribe(){
        DisposableManager.remove(subscription);
        subscription = null;
    }

    /**
     * The posted bean carries only memeId, the collection flag and this class name in isMySend.
     * Receivers cannot read any other fields from it.
     */
    final void notifyMemeChange(String memeId, String isCollection){
        MemeEntity.MemeBean value = new MemeEntity.MemeBean();
        value.setMemeId(memeId);
        value.setIsCollection(isCollection);
        value.setIsMySend(MyEmojiActivity.class.getName());
        ActionPayload payload = new ActionPayload("ACTION_MEME_CHANGE", value);
        RxBus.getDefault().post(payload);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position indexes the adapter's current data, and a null bean at that index is ignored.
        MemeEntity.MemeBean bean = this.adapter.getData().get(position);
        if (bean != null) {
            delateMeme(bean, position);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Opens the detail screen with the row's memeId and memeName as extras.
        MemeEntity.MemeBean bean = this.adapter.getData().get(position);
        Intent intent = new Intent(this, MemeDetailActivity.class);
        intent.putExtra("memeId", bean.getMemeId());
        intent.putExtra("memeName", bean.getMemeName());
        startActivity(intent);
    }

}
