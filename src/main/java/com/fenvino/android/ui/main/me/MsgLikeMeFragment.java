/*
 * Shows a paged, pull-to-refresh list of the likes the user received and opens the liked item when
 * a row is tapped. getLike sends the shared requestParams map to the thumbed-resource list API on
 * an IO thread and hands the result, with a type, to LikeListObserver2 on the main thread. As
 * LikeListCallback shows, type 1 replaces likeList and type 2 appends to it. Paging is
 * cursor-based: pagingParam keeps the cursor from the last response, pageNum counts the pages
 * loaded, and setRequestData resets both before a fresh first load.
 */
package com.fenvino.android.ui.main.me;

import android.app.Activity;
import android.content.Intent;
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
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class MsgLikeMeFragment extends BaseFragment {
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MsgLikeAdapter adapter;
    /**
     * This list is shared with the adapter and written by the response handling. Any clear or add
     * must be followed by a notify call before the rows change on screen.
     */
    ArrayList<MsgLikeEntity.MsgLikeBean> likeList = new ArrayList<>();
    /**
     * The map carries the API method name from getBaseData plus the paging keys added later.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_thumb_toThumbedResInfoList");
    /**
     * pageNum counts the pages loaded so far and is compared with likeList.size() in onLoadMore.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * The server's cursor for the next page, starting at "0" and overwritten from each response
     * that has data.
     */
    String pagingParam = "0";

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Called with type 1 to reload the first page and type 2 to append the next one. Only pageSize
     * is written here, so pagingParam and version must already be in requestParams, put there by
     * setRequestData or by the refresh and load-more handlers.
     */
    final void getLike(int type) {
        requestParams.put("pageSize", String.valueOf(pageSize));//修改Map中某一个键对应的值
        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_service_thumb_toThumbedResInfoList(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeListObserver2(this, type));//subscribe()订阅并指定Observer观察者
    }

    /**
     * Resets paging to the first page: the field cursor and the map entry both go back to "0" and
     * pageNum to 1. It does not send a request itself.
     */
    void setRequestData() {
        pagingParam = "0";
        pageNum = 1;
        requestParams.put("pagingParam", "0");
        requestParams.put("version", "6.0");
    }

    @Override
    public void initView(View view) {
        // Loading shows before the first request. The response handling later hides it or shows
        // the empty state.
        showLoading();

        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgLikeAdapter(likeList);
        // Taps open a screen chosen by resType. Types not listed here do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                MsgLikeEntity.MsgLikeBean item = likeList.get(i);
                if ("image".equals(item.getResType())) {
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putExtra("resid", item.getResId());
                    intent.putExtra("resType", item.getResType());
                    intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());

                    if (item.getCover() != null) {
                        MsgLikeEntity.VideoInfo coverInfo = item.getCover();
                        // The cover size strings are parsed with StringUtils.parseInt before being
                        // passed as the width and height extras.
                        intent.putExtra("width", StringUtils.parseInt(coverInfo.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(coverInfo.getCoverH()));
                        intent.putExtra("coverurl", coverInfo.getCoverUrl());
                    }
                    intent.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(item));
                    startActivity(intent);
                } else if ("video".equals(item.getResType())) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("resid", likeList.get(i).getResId());
                    MsgLikeEntity.VideoInfo videoInfo = likeList.get(i).getVideoInfo();
                    if (videoInfo != null) {
                        // A non-blank video URL is prefixed with the media base URL and routed
                        // through the application's proxy provider. A blank one puts a null url
                        // extra.
                        intent.putExtra("url", (!StringUtils.isTrimEmpty(videoInfo.getUrl())) ? AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.media-cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/") + videoInfo.getUrl()) : null);
                        intent.putExtra("coverurl", videoInfo.getCoverUrl());
                        intent.putExtra("width", StringUtils.parseInt(videoInfo.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(videoInfo.getCoverH()));
                    }
                    startActivity(intent);
                } else if ("music".equals(item.getResType())) {
                    if (item.getMusicInfo() != null) {
                        // Music plays and the floating player shows only when the music status is
                        // "0" and the conversion yields a non-null MusicInfo. Otherwise the tap
                        // does nothing.
                        if ("0".equals(item.getMusicInfo().getStatus())) {
                            YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(item);
                            if (musicInfo != null) {
                                MusicPlayer2.get().addAndPlay(musicInfo);
                                MusicFloatFacade.getInstance().show(musicInfo);
                            }
                        }
                    }
                } else if ("news".equals(item.getResType())) {
                    AppNavigator.go2NewsDetail(getContext(), item.getResId());
                } else if ("album".equals(item.getResType())) {
                    AppNavigator.go2AlbumInfo(getContext(), item.getResId());
                } else if (("imageActivity").equals(item.getResType())) {
                    AppNavigator.go2ActionDetail(getContext(), item.getResId());
                }
            }
        });
        // The head and the name both open the liker's account space. A row without thumbUserInfo
        // ignores the tap.
        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        adapter.setOnItemChildClickListener((adapter, view1, i) -> {
            MsgCommentsEntity.UserInfo userInfo = likeList.get(i).getThumbUserInfo();
            if (userInfo != null) {
                int id = view1.getId();
                if (id == R.id.head || id == R.id.tv_name) {
                    AppNavigator.go2AccountSpace(getActivity(), userInfo.getUserId());
                }
            }
        });

        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More is requested only if the last page was full. With pageSize 10 and pageNum
                // 2, 20 rows load page 3, while 15 rows mean the last page was short and nothing
                // is sent.
                if (likeList.size() >= pageNum * pageSize) {
                    // The cursor saved from the previous response selects the next page.
                    requestParams.put("pagingParam", pagingParam);
                    getLike(2);
                    // pageNum is raised right after the call. The response is delivered on the
                    // main thread after this handler returns, so LikeListObserver2.onComplete
                    // already sees the new page count.
                    pageNum++;//启动加载新页数据
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from cursor "0" and page 1 and asks for type 1, so the list
                // is replaced rather than appended to.
                requestParams.put("pagingParam", "0");
                MsgLikeMeFragment.this.refreshLayout.finishRefresh();
                pageNum = 1;
                getLike(1);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        // The map is rebuilt from a fresh HashMap each time the view is created, so no paging keys
        // carry over from an earlier view.
        requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_thumb_toThumbedResInfoList");
        setRequestData();
        // On first load, setRequestData resets paging and then page one is requested.
        getLike(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a child screen returns RESULT_OK, the list is requested again with type 1, using
        // the paging values currently in requestParams.
        if (resultCode == Activity.RESULT_OK) {
            getLike(1);
        }
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without a network, only a toast shows. Otherwise the loading view returns and the first
        // page is requested from scratch.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            setRequestData();
            getLike(1);
        }
    }
}
