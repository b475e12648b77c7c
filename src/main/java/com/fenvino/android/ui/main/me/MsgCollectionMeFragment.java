/*
 * Shows the paged list of collection notices for the user's posts, with pull-to-refresh, load-more
 * and taps that open the collected item. initView builds the list over the shared beans list and
 * requests the first page. getLike sends the request with the mutable params map, and a
 * CollectionObserver with its CollectionResultCallback writes results back into beans, page and
 * pagingParam. page counts the pages loaded and pagingParam holds the server's cursor for the next
 * page. Refresh and setRequestData point the request back at the first page.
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
import com.fenvino.android.entity.CollectionEntity;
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

/**
 * 通知
 */
public class MsgCollectionMeFragment extends BaseFragment {


    /**
     * Package-private so CollectionObserver and CollectionResultCallback can drive the refresh
     * layout, adapter and list directly.
     */
    SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    MsgColletionMeAdapter adapter;
    /**
     * Shared by the adapter, the click handlers and the result callback; positions from click
     * events index straight into it.
     */
    ArrayList<CollectionEntity.CollectionBean> beans = new ArrayList<>();
    /**
     * Request parameters for the collection-list service; replaced again in initView, and its
     * pagingParam, pageSize and resType entries are what each request sends.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_collection_messageList");

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }


    /**
     * Pages loaded so far, starting at 1; load-more raises it and a failed load-more lowers it
     * again.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Cursor stored from each response; a first-page load sends "0" instead.
     */
    String pagingParam = "0";

    @Override
    public void initView(View rootView) {
        showLoading();
        smartRefreshLayout = rootView.findViewById(R.id.smart);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgColletionMeAdapter(beans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //查看收藏的动态
                CollectionEntity.CollectionBean collectionBean = beans.get(position);
                if ("image".equals(collectionBean.getResType())) {
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putExtra("resid", collectionBean.getResId());
                    intent.putExtra("resType", collectionBean.getResType());
                    intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                    // Cover size and URL go along only when a cover exists; the image list is
                    // always built from the whole bean.
                    if (collectionBean.getCover() != null) {
                        MsgCommentsEntity.Cover message = collectionBean.getCover();
                        intent.putExtra("width", StringUtils.parseInt(message.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(message.getCoverH()));
                        intent.putExtra("coverurl", message.getCoverPath());
                    }
                    intent.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(collectionBean));
                    startActivity(intent);
                } else if ("video".equals(collectionBean.getResType())) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("resid", collectionBean.getResId());
                    MsgLikeEntity.VideoInfo videoInfo = beans.get(position).getVideoInfo();
                    if (videoInfo != null) {
                        String url = videoInfo.getUrl();
                        // A non-blank relative video path gets the media gateway base, which the
                        // gateway.media.url system property can override, and is routed through
                        // the app's proxy; a blank path is sent as null.
                        if (!StringUtils.isTrimEmpty(url)) {
                            url = AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).
                                    getProxyUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_ACCOUNT_ID/") + videoInfo.getUrl());
                        } else {
                            url = null;
                        }
                        intent.putExtra("url", url);
                        intent.putExtra("coverurl", videoInfo.getCoverUrl());
                        intent.putExtra("width", StringUtils.parseInt(videoInfo.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(videoInfo.getCoverH()));
                    }
                    startActivity(intent);
                } else if ("music".equals(collectionBean.getResType())) {
                    // Music plays only with audio info and status "0"; the track is added to the
                    // shared player and started, and the floating music control is shown.
                    if (collectionBean.getAudioInfo() != null && "0".equals(collectionBean.getStatus())) {
                        YCMusic.MusicInfo info = EntityConverter.getMusicInfo(collectionBean);
                        if (info != null) {
                            MusicPlayer2.get().addAndPlay(info);
                            MusicFloatFacade.getInstance().show(info);
                        }
                    }
                } else if ("news".equals(collectionBean.getResType())) {

                    AppNavigator.go2NewsDetail(getContext(), collectionBean.getResId());
                } else if ("album".equals(collectionBean.getResType())) {

                    AppNavigator.go2AlbumInfo(getContext(), collectionBean.getResId());
                } else if ("imageActivity".equals(collectionBean.getResType())) {
                    AppNavigator.go2ActionDetail(getContext(), collectionBean.getResId());

                }
            }
        });
        // Taps on the avatar or the name open the space of the user who collected; rows without
        // user info ignore them.
        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            MsgCommentsEntity.UserInfo userInfo = beans.get(position).getUserInfo();
            if (userInfo == null) {
                return;
            }
            int id = view.getId();
            if (id == R.id.head || id == R.id.tv_name) {
                AppNavigator.go2AccountSpace(getActivity(), userInfo.getUserId());
            }
        });
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested only if every page so far was full, for example page
                // 1 with 10 beans. page is raised after subscribing, and because results come
                // through the main-thread scheduler afterwards, the observer already sees the new
                // value.
                if (beans.size() >= page * pageSize) {
                    params.put("pagingParam", pagingParam);
                    getLike(2);
                    page++;
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh spinner is stopped at once and the cursor reset, so the first page
                // replaces the list.
                params.put("pagingParam", "0");
                smartRefreshLayout.finishRefresh();
                page = 1;
                getLike(1);
            }
        });
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        smartRefreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        // Rebuilt on each initView, which drops any keys put earlier; then the first page and all
        // resource types are requested.
        params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_collection_messageList");
        setRequestData();
        params.put("resType","all");
        getLike(1);

    }

    /**
     * Points the next request at the first page; the caller still has to call getLike(1).
     */
    private void setRequestData(){
        pagingParam = "0";
        page = 1;
        params.put("pagingParam", "0");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //收藏刷新
        if (resultCode == Activity.RESULT_OK) {
            setRequestData();
            getLike(1);
        }
    }


    /**
     * Stops both indicators, since the observer does not track which one was started.
     */
    final void finishLoadMoreAndRefresh() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    final void getLike(int loadType) {
        // Only pageSize is written here; pagingParam and page must already be set by the caller.
        // Each call gets a new observer carrying loadType, which decides replace versus append.
        params.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_collection_messageList(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionObserver(this, loadType));

    }


    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without a network only a toast is shown; otherwise loading shows and the first page is
        // fetched with the current params.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getLike(1);
        }
    }
}
