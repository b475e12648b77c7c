/*
 * Hosts a pull-to-refresh comment list. The view setup wires a SmartRefreshLayout and a
 * RecyclerView over the shared comments list. Every fetch goes through getComment, and its
 * CommentListObserver and CommentResultCallback write back into comments, page, pagingParam and
 * the adapter. Refresh, reload and an OK activity result replace the list from the first page,
 * while load-more advances page and sends the stored cursor. Tapping a row opens a detail screen,
 * plays music or navigates according to its resType; tapping the avatar or name opens the
 * commenter's space.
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
 * Shows a paged list of comments from the fenvino_service_comment_dynamicList request. Paging
 * follows the server cursor in pagingParam; page and pageSize only decide whether another page may
 * exist.
 */
public class DynamicCommentFragment extends BaseFragment {
    /**
     * Package-visible because the observer and callback switch load-more on and off and end its
     * animations through this field.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    DynamicCommentAdapter adapter;
    /**
     * Shared by reference with the adapter, which is built over it. The callback changes it in
     * place and then notifies the adapter.
     */
    ArrayList<MsgCommentsEntity.MsgCommentsBean> comments = new ArrayList<>();
    /**
     * Reused across calls: each fetch sends whatever pagingParam and version were last put here,
     * so callers set them before calling getComment.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_comment_dynamicList");
    /**
     * page and pageSize only test whether a full page arrived. When comments.size() is below page
     * * pageSize, there are no more pages.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Cursor supplied by the server in the last successful response; "0" asks for the first page.
     */
    String pagingParam = "0";

    /**
     * Ends both the refresh and the load-more animation, because the same observer serves both
     * gestures. Does nothing while refreshLayout is still unbound.
     */
    final void finishSmart() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    // type 1 replaces the list, type 2 appends the next page
    final void getComment(final int type) {
        // pageSize is written on every call, but the cursor is not; it comes from setRequestData,
        // onLoadMore or onRefresh.
        baseParams.put("pageSize", String.valueOf(pageSize));
        // The request runs on the io scheduler and its results arrive on the main thread, because
        // the observer touches views and the adapter.
        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_service_comment_dynamicList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentListObserver(this, type));
    }

    /**
     * Resets the cursor and page to the first page, then writes the cursor and the API version
     * into baseParams.
     */
    private void setRequestData() {
        pagingParam = "0";
        page = 1;
        baseParams.put("pagingParam", pagingParam);
        baseParams.put("version", "6.0");
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_msg_comment;
    }

    @Override
    public void initData() {
        super.initData();
        getComment(1);
    }

    @Override
    public void initView(View view) {
        // Loading shows until data arrives. The callback hides it once rows exist, or shows
        // no-data when the list is empty.
        showLoading();
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new DynamicCommentAdapter(comments);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes comments directly, which works because the adapter was built
                // over this same list.
                MsgCommentsEntity.MsgCommentsBean data = comments.get(position);
                if (data == null) {
                    return;
                }
                // Dispatches on resType, and unknown types do nothing. For images, resid falls
                // back to an empty string when dynamicInfo is missing, and the cover width and
                // height arrive as strings that are parsed to ints.
                if ("image".equals(data.getResType())) {
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    if (data.getDynamicInfo() != null) {
                        intent.putExtra("resid", data.getDynamicInfo().getDynamicId());
                    } else {
                        intent.putExtra("resid", "");
                    }
                    intent.putExtra("resType", data.getResType());
                    intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                    if (data.getCover() != null) {
                        MsgCommentsEntity.Cover cover = data.getCover();
                        intent.putExtra("width", StringUtils.parseInt(cover.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(cover.getCoverH()));
                        intent.putExtra("coverurl", cover.getCoverPath());
                    }
                    intent.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(data));
                    startActivity(intent);
                } else if ("video".equals(data.getResType())) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    if (data.getDynamicInfo() != null) {
                        intent.putExtra("resid", data.getDynamicInfo().getDynamicId());
                    } else {
                        intent.putExtra("resid", "");
                    }
                    MsgCommentsEntity.VideoInfo videoInfo = data.getVideoInfo();
                    if (videoInfo != null) {
                        // An empty path sends an empty url. Otherwise the path is added to the
                        // media base URL (a system property with a built-in default) and passed
                        // through the application's proxy.
                        intent.putExtra("url",
                                !StringUtils.isEmpty(videoInfo.getPath()) ?
                                        AppApplication.ProxyProvider.INSTANCE.getProxy(getContext())
                                                .getProxyUrl(System.getProperty("gateway.media.url", "https://video.media-host.example/v1/AUTH_ACCOUNT_ID/") +
                                                        videoInfo.getPath()) : "");
                        intent.putExtra("coverurl", videoInfo.getCoverPath());
                        intent.putExtra("width", StringUtils.parseInt(videoInfo.getImgWidth()));
                        intent.putExtra("height", StringUtils.parseInt(videoInfo.getImgHeight()));
                    }
                    startActivity(intent);
                } else if ("music".equals(data.getResType())) {
                    // Music plays only when its status is "0". A null result from the conversion
                    // also stops here, before the player is touched.
                    if (data.getMusicInfo() != null && "0".equals(data.getMusicInfo().getStatus())) {

                        YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(data);

                        if (musicInfo == null) {
                            return;
                        }
                        // The track is queued and played first, and then the floating player is
                        // shown for the same info.
                        MusicPlayer2.get().addAndPlay(musicInfo);

                        MusicFloatFacade.getInstance().show(musicInfo);
                    }
                } else if ("news".equals(data.getResType())) {
                    if (data.getDynamicInfo() != null) {
                        AppNavigator.go2NewsDetail(getContext(), data.getDynamicInfo().getDynamicId());
                    }
                } else if ("album".equals(data.getResType())) {
                    if (data.getDynamicInfo() != null) {
                        AppNavigator.go2AlbumInfo(getContext(), data.getDynamicInfo().getDynamicId());
                    }
                } else if ("imageActivity".equals(data.getResType())) {
                    if (data.getDynamicInfo() != null) {
                        AppNavigator.go2ActionDetail(getContext(), data.getDynamicInfo().getDynamicId());
                    }
                }
            }
        });
        // Only these two child views are registered, so the switch below handles just them.
        adapter.addChildClickViewIds(R.id.head, R.id.tv_name);
        adapter.setOnItemChildClickListener((adapter, childView, position) -> {
            MsgCommentsEntity.MsgCommentsBean entity = comments.get(position);
            MsgCommentsEntity.CommentInfo commentInfo = entity.getCommentInfo();

            // A row without commentInfo has no author to open.
            if (commentInfo == null) {
                return;
            }
            MsgCommentsEntity.UserInfo info = commentInfo.getUserInfo();
            switch (childView.getId()) {
                case R.id.head:
                case R.id.tv_name:
                    if (info != null) {
                        AppNavigator.go2AccountSpace(getActivity(), info.getUserId());
                    }
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //上拉加载更多
                if (comments.size() < page * pageSize) {
                    refreshlayout.finishLoadMore();
                } else {
                    // page is raised before the request; the observer lowers it again if this
                    // append fails.
                    page++;
                    baseParams.put("pagingParam", pagingParam);
                    getComment(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //下拉刷新
                baseParams.put("pagingParam", "0");
                // Refresh sends cursor "0" and resets page, then fetches with type 1 so that the
                // callback clears the old rows.
                page = 1;
                refreshLayout.finishRefresh();
                page = 1;
                getComment(1);
            }
        });
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Runs after the listeners are set and fills in the first-page cursor and the version.
        setRequestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result rebuilds baseParams from scratch and reloads the first page. Any other
        // result closes the host activity.
        if (resultCode == Activity.RESULT_OK) {
            baseParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_comment_dynamicList");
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
        // When offline, only a toast is shown and no request is sent.
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getComment(1);
        }
    }
}
