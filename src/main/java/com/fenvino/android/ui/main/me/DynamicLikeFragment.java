/*
 * Shows a paged list of like records in a pull-to-refresh list and, on tap, opens the liked
 * resource or the liking user's space. onViewCreated wires the adapter and refresh listeners,
 * builds the shared params map and fires the first getLike(1). Each getLike subscribes a new
 * LikeListObserver, which, with LikeResultCallback, writes back into likeList, page and
 * pagingParam on the main thread. The server pages by the pagingParam cursor it returns, while
 * page and pageSize only count locally how many rows should exist, and that count decides whether
 * load-more is allowed.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.music.MusicFloatFacade;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class DynamicLikeFragment extends BaseFragment {

    /**
     * Package-private so LikeListObserver can switch load-more on or off after each response.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    DynamicLikeAdapter adapter;
    /**
     * Backing list handed to the adapter; LikeResultCallback mutates it and then calls
     * notifyDataSetChanged, so the adapter always reads this same instance.
     */
    ArrayList<MsgLikeEntity.MsgLikeBean> likeList = new ArrayList<>();
    /**
     * Stays null until onViewCreated builds it, so getLike and both refresh callbacks must not run
     * earlier; every request reuses and mutates this one map.
     */
    private Map<String, String> params = null;
    /**
     * Never sent to the server; page * pageSize is the row count expected so far, used to gate
     * load-more and to place the footer.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Cursor taken from the last response; "0" restarts the list from the top.
     */
    String pagingParam = "0";



    @Override
    public void initView(View view) {
    }

    /**
     * Called by the observer on both completion and error, so the header and footer animations
     * always end; the null check covers a call before the layout is bound.
     */
    final void finishSmart(){
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Results arrive on the main thread because LikeResultCallback touches views; type 1 replaces
     * likeList, and any other value appends and has page rolled back if the request fails.
     */
    final void getLike( int type) {
        //1  刷新  2 加载更多
        this.params.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_service_thumb_thumbResInfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeListObserver(this, type));
    }


    /**
     * Called only once, right after params is created, so the first request starts from cursor
     * "0".
     */
    private void setRequestData() {
        page = 1;
        pagingParam = "0";
        this.params.put("pagingParam", pagingParam);
        this.params.put("version", "6.0");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaced later by the list, the no-data view or the net-error view, depending on the
        // response.
        showLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicLikeAdapter(likeList);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MsgLikeEntity.MsgLikeBean msgLikeBean = likeList.get(position);

                // Dispatch on the resource type string; any type not matched below does nothing on
                // tap.
                if ("image".equals(msgLikeBean.getResType())) {
                    Intent intentImage = new Intent(getActivity(), ImageDetailActivity.class);
                    intentImage.putExtra("resid", msgLikeBean.getResId());
                    intentImage.putExtra("resType", msgLikeBean.getResType());
                    intentImage.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                    // Size and cover extras are only added when a cover exists, so the detail
                    // screen must tolerate their absence.
                    if (msgLikeBean.getCover() != null) {
                        MsgLikeEntity.VideoInfo videoInfo = msgLikeBean.getCover();
                        intentImage.putExtra("width", StringUtils.parseInt(videoInfo.getCoverW()));
                        intentImage.putExtra("height", StringUtils.parseInt(videoInfo.getCoverH()));
                        intentImage.putExtra("coverurl", videoInfo.getCoverUrl());
                    }
                    intentImage.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(msgLikeBean));
                    startActivity(intentImage);

                } else if ("video".equals(msgLikeBean.getResType())) {
                    Intent intentVideo = new Intent(getActivity(), VideoDetailActivity.class);
                    intentVideo.putExtra("resid", msgLikeBean.getResId());
                    MsgLikeEntity.VideoInfo videoInfo = msgLikeBean.getVideoInfo();

                    if (videoInfo != null) {
                        String url;
                        // A blank relative path yields an empty url extra; otherwise the path is
                        // appended to the gateway.media.url base and routed through the app's
                        // proxy.
                        if (!StringUtils.isTrimEmpty(videoInfo.getUrl())) {
                            url = AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.app.example/v1/AUTH_ACCOUNT_ID/") + videoInfo.getUrl());
                        } else {
                            url = "";
                        }
                        intentVideo.putExtra("url", url);
                        intentVideo.putExtra("coverurl", videoInfo.getCoverUrl());
                        intentVideo.putExtra("width", StringUtils.parseInt(videoInfo.getCoverW()));
                        intentVideo.putExtra("height", StringUtils.parseInt(videoInfo.getCoverH()));
                    }
                    startActivity(intentVideo);
                } else if ("music".equals(msgLikeBean.getResType())) {

                    // Music plays only when its status is "0" and the converter yields a track; it
                    // is queued, played and shown in the floating player.
                    if (msgLikeBean.getMusicInfo() != null && "0".equals(msgLikeBean.getMusicInfo().getStatus())) {
                        YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(msgLikeBean);
                        if (musicInfo != null) {
                            MusicPlayer2.get().addAndPlay(musicInfo);
                            MusicFloatFacade.getInstance().show(musicInfo);
                        }

                    }

                } else if ("news".equals(msgLikeBean.getResType())) {
                    AppNavigator.go2NewsDetail(getContext(), msgLikeBean.getResId());
                }else if ("album".equals(msgLikeBean.getResType())) {
                    AppNavigator.go2AlbumInfo(getContext(), msgLikeBean.getResId());
                }else if("imageActivity".equals(msgLikeBean.getResType()))
                {
                    AppNavigator.go2ActionDetail(getContext(),msgLikeBean.getResId());
                }
            }
        });
        // Without registering these ids the child listener below receives no clicks.
        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            MsgCommentsEntity.UserInfo userInfo = likeList.get(position).getThumbUserInfo();
            // Rows without liker info ignore avatar and name taps.
            if(userInfo==null){
                return;
            }
            int id = view1.getId();
            if (id == R.id.head || id == R.id.tv_name) {
                AppNavigator.go2AccountSpace(getActivity(), userInfo.getUserId());
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore( @NonNull RefreshLayout refreshLayout) {
                // Load-more only when the previous page came back full; with page 1 and pageSize
                // 10, 10 rows lets page become 2, while 7 rows ends the footer with no request.
                if(likeList.size()>=page* pageSize){
                    page++;
                    // Sends the cursor saved from the last response, so the server returns the
                    // rows after it.
                    params.put("pagingParam",pagingParam);
                    getLike( 2);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh( @NonNull RefreshLayout refreshLayout) {

                    pagingParam = "0";
                    params.put("pagingParam", pagingParam);
                    // The header closes at once instead of waiting for the response; finishSmart
                    // runs again when the response ends.
                    DynamicLikeFragment.this.refreshLayout.finishRefresh();
                    page = 1;
                    getLike( 1);

            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));

                // Built after the listeners are set but before the first getLike, which needs a
                // non-null map.
                this.params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_thumb_thumbResInfoList");

        setRequestData();

        getLike( 1);
        LogUtils.e("DynamicLike  =init");
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // A retry keeps the current cursor in params instead of resetting it.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();

            getLike(1);
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }
}
