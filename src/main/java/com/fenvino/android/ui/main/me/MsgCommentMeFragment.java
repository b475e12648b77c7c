/*
 * Fetches the user's comment notifications page by page and routes taps on them. Every request
 * uses the one requestParams map, which is edited in place: pageSize on each call, pagingParam
 * before paging, version on reset. getComment runs the call on an IO thread and hands the result
 * on the main thread to CommentListObserver2, together with a mode: 1 for a first load or refresh,
 * 2 for the next page. A next page is requested only when the list holds at least pageNo *
 * pageSize items. Item taps open a detail screen or start playback depending on getResType(), and
 * taps on the avatar or name open the commenter's space.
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
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.network.api.CollectionApi;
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
 * Lists comment notifications with pull-to-refresh and paging. comments is the same list the
 * adapter shows, and CommentListObserver2 mutates it in place.
 */
public class MsgCommentMeFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MsgCommentAdapter commentAdapter;
    ArrayList<MsgCommentsEntity.MsgCommentsBean> comments = new ArrayList<>();
    /**
     * Built with the base request data for the comment message list service. Later calls only add
     * or overwrite keys, so version stays in the map until onActivityResult replaces the whole
     * map.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_comment_messageList");
    /**
     * pageNo and pageSize form the load-more threshold. pagingParam is the value written to the
     * "pagingParam" key before each load-more, and it is reset to "0" together with pageNo 1.
     */
    int pageNo = 1;
    int pageSize = 10;
    String pagingParam = "0";


    /**
     * Ends both the refresh and the load-more indicators, so it works whichever one started the
     * request.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * pageSize is written on each call, but pagingParam and version must already be in the map,
     * because the request is sent with the map exactly as it stands.
     */
    final void getComment(int mode) {
        requestParams.put("pageSize", String.valueOf(pageSize));
        RetrofitClient.getInstance().create(CollectionApi.class).
                fenvino_service_comment_messageList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListObserver2(this, mode));

    }

    /**
     * Resets paging to the first page. Version only needs adding here because the map keeps it
     * afterwards.
     */
    private void setRequestData() {
        pagingParam = "0";
        pageNo = 1;
        requestParams.put("pagingParam", "0");
        requestParams.put("version", "6.0");
    }

    @Override
    public void initData() {
        getComment(1);
    }

    @Override
    public void initView(View view) {
        showLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows the fragment's own comments list, so positions from adapter callbacks
        // index comments directly.
        commentAdapter = new MsgCommentAdapter(comments);

        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A null entry or an unlisted resType does nothing. For image and video, resid
                // falls back to an empty string when there is no post info; news, album and
                // imageActivity need post info for the id and ignore the tap without it.
                MsgCommentsEntity.MsgCommentsBean bean = comments.get(position);

                if (bean == null) return;
                if ("image".equals(bean.getResType())) {
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    if (bean.getDynamicInfo() != null) {
                        intent.putExtra("resid", bean.getDynamicInfo().getDynamicId());
                    } else {
                        intent.putExtra("resid", "");
                    }
                    intent.putExtra("resType", bean.getResType());
                    intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());

                    if (bean.getCover() != null) {
                        MsgCommentsEntity.Cover cover = bean.getCover();
                        intent.putExtra("width", StringUtils.parseInt(cover.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(cover.getCoverH()));
                        intent.putExtra("coverurl", cover.getCoverPath());
                    }

                    intent.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(bean));
                    startActivity(intent);
                } else if ("video".equals(bean.getResType())) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    if (bean.getDynamicInfo() != null) {
                        intent.putExtra("resid", bean.getDynamicInfo().getDynamicId());
                    } else {
                        intent.putExtra("resid", "");
                    }

                    MsgCommentsEntity.VideoInfo videoInfo = bean.getVideoInfo();
                    if (videoInfo != null) {

                        // The player gets a proxy URL for the media prefix plus the path, or null
                        // when the path is empty. Without video info, only resid is sent.
                        intent.putExtra("url", StringUtils.isEmpty(videoInfo.getPath()) ? null : AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_YOUR_ACCOUNT_ID/") + videoInfo.getPath()));
                        intent.putExtra("coverurl", videoInfo.getCoverPath());
                        intent.putExtra("width", StringUtils.parseInt(videoInfo.getImgWidth()));
                        intent.putExtra("height", StringUtils.parseInt(videoInfo.getImgHeight()));

                    }

                    startActivity(intent);

                } else if ("music".equals(bean.getResType())) {
                    if (bean.getMusicInfo() == null) return;

                    // Only music with status "0" is played; any other status, or missing music
                    // info, ignores the tap.
                    if (!"0".equals(bean.getMusicInfo().getStatus())) return;

                    YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(bean);

                    if (musicInfo != null) {
                        MusicPlayer2.get().addAndPlay(musicInfo);
                        MusicFloatFacade.getInstance().show(musicInfo);
                    }

                } else if ("news".equals(bean.getResType())) {

                    if (bean.getDynamicInfo() != null)
                        AppNavigator.go2NewsDetail(getContext(), bean.getDynamicInfo().getDynamicId());

                } else if ("album".equals(bean.getResType())) {

                    if (bean.getDynamicInfo() != null)
                        AppNavigator.go2AlbumInfo(getContext(), bean.getDynamicInfo().getDynamicId());
                } else if ("imageActivity".equals(bean.getResType())) {
                    if (bean.getDynamicInfo() != null)
                        AppNavigator.go2ActionDetail(getContext(), bean.getDynamicInfo().getDynamicId());
                }

            }
        });


        commentAdapter.addChildClickViewIds( R.id.head, R.id.tv_name);

        commentAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Opens the account space of the comment's author, the same user whose name and avatar
            // the adapter binds. A missing comment or user ignores the tap.
            MsgCommentsEntity.CommentInfo info = comments.get(position).getCommentInfo();
            if (info == null) return;
            MsgCommentsEntity.UserInfo userInfo = info.getUserInfo();
            switch (view1.getId()) {
                case R.id.head:
                case R.id.tv_name:
                    if (userInfo != null)
                        AppNavigator.go2AccountSpace(getActivity(), userInfo.getUserId());
                    break;
            }
        });


        recyclerView.setAdapter(commentAdapter);
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {

                // Example: with pageNo 1 and pageSize 10, 10 items request page 2, while 7 items
                // do nothing because the last page was short. Unlike the refresh layout path, this
                // scroll path never stops the footer.
                if (comments.size() >= pageNo * pageSize) {
                    pageNo++;
                    requestParams.put("pagingParam", pagingParam);
                    getComment(2);
                }

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (comments.size() >= pageNo * pageSize) {
                    pageNo++;
                    requestParams.put("pagingParam", pagingParam);
                    getComment(2);
                } else {
                    // There is nothing more to load, so the footer is stopped at once instead of
                    // waiting for a request that is never sent.
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging without calling setRequestData; version is already in the map from
                // the first reset.
                pagingParam = "0";
                requestParams.put("pagingParam", pagingParam);
                pageNo = 1;
                getComment(1);
            }
        });

        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // Puts pagingParam "0" and version into the map and sets page 1, so the map holds them
        // before initData or the listeners send a request.
        setRequestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked. Any RESULT_OK rebuilds the map from scratch, which drops
        // version and pagingParam, so setRequestData runs before page 1 is reloaded. Any other
        // result finishes the host activity if it is still attached.
        if (resultCode == Activity.RESULT_OK) {
            requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_comment_messageList");
            setRequestData();
            getComment(1);
        } else {
            Activity activity = getActivity();
            if (activity != null) activity.finish();
        }

    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // When offline, this only shows the network error toast and sends nothing. When online, it
        // shows loading and reloads page 1 with reset paging, keeping the existing map.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            setRequestData();
            getComment(1);
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }
}
