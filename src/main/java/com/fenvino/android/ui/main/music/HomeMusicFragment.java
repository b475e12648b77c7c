/*
 * Builds the music home screen as a vertical container of section views: one for new songs, one
 * for the rank list and one for albums, filled from a paged home page request. getFoundData sends
 * the request with the current sortValue and a page size of 3. FoundDataObserver and
 * ResponseHandler write the reply into dataList, sortValue, isNext and hasRows, then call
 * dealFoundEntity, which creates each section view once and reattaches it on later loads.
 * Pull-to-refresh and the state layout's retry both reset sortValue to "0" and clear dataList
 * before asking for page 1. Title clicks from the sections come back through onTitleClick.
 */
package com.fenvino.android.ui.main.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.ui.main.FoundDataRequest;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.music.MusicAlbumActivity;
import com.fenvino.android.ui.music.MusicSingleActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * @ClassName HomeMusicFragment
 * @Description 天天听歌首页
 */
public class HomeMusicFragment extends Fragment implements TitleClickListener {
    /**
     * Section views are created on the first row of their business type and then kept, so a
     * refresh reuses them instead of building new ones.
     */
    private MusicRankView rankView;
    private NewSongView newSongView;
    private MuiscAlbumView albumView;
    private LinearLayout container;
    //使用公共接口
    Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_musicHomePage");
    /**
     * Sent as the "sortValue" parameter on every request and replaced by the value in each
     * successful response, so a load-more continues from where the last reply ended; "0" starts
     * from the beginning.
     */
    String sortValue = "0";
    /**
     * Copied from each response. Load-more only sends a request while it is "0", and
     * ResponseHandler treats "1" as meaning there is no further page.
     */
    String isNext = "0";
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    /**
     * Collects every row received since the last reset; whether it is empty decides if the error
     * or no-data state is shown.
     */
    List<HomeMusicEntity.HomeMusicBean> dataList = new ArrayList<>();
    private Button publishButton;
    FoundDataRequest cacheModel;
    /**
     * Turns true once any response carried at least one row and is never reset, so a later failed
     * refresh keeps the loaded sections instead of showing the network error.
     */
    boolean hasRows=false;
    /**
     * Kept so that onDestroy can hand the same subscription to DisposableManager.remove.
     */
    private Disposable subscription;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the parent; initView looks up the child views later.
        return inflater.inflate(R.layout.fragment_home_music, container, false);
    }

    /**
     * 添加底部布局
     */
    void addFooter() {
        // The footer is appended after the last child, so it sits below every section view; a
        // later page-1 reload removes it again along with the sections, because it is not at index
        // 0.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        container.addView(view);
    }

    private void addSecndView(View view) {
        // Reattaches a section view that a page-1 reload detached; if the view is still a child
        // nothing changes, which stops it from being added twice.
        if (!hasChildView(view)) {
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that still has one, so the view is detached from any old parent first.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            container.addView(view);
        }
    }

    /**
     * 按业务类型分发数据到各模块
     */
    void dealFoundEntity(HomeMusicEntity foundEntity) {
        if (foundEntity != null) {
            List<HomeMusicEntity.HomeMusicBean> loadData = foundEntity.getRows();
            if (loadData != null) {
                for (HomeMusicEntity.HomeMusicBean mbean : loadData) {
                    hasRows=true;
                    // Rows are handled in response order, so a newly created section is appended
                    // in the position its row appears. For example, rows music, rank, album on the
                    // first load give children new songs, ranking, albums after the first child.
                    // Business types other than these three are ignored.
                    switch (mbean.getBusinessType()) {
                        case "music":
                            initMusicRecycle(mbean);
                            break;
                        case "rank":
                            initRankRecycle(mbean);
                            break;
                        case "album":
                            initAlbumRecycle(mbean);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Called on both completion and error so that neither spinner keeps running; the null check
     * covers a call before initView has set refreshLayout.
     */
    void finishRefreshAndLoadmore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 请求音乐首页数据
     */
    void getFoundData(int page) {
        // The same baseParams map is reused, so these puts overwrite the values from the previous
        // call.
        baseParams.put("sortValue", sortValue);
        baseParams.put("pageSize", "3");
        // The network call runs on the io scheduler and the observer runs on the main thread,
        // which it needs because it changes views.
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_music_musicHomePage(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FoundDataObserver(this, page));
    }

    private boolean hasChildView(View view) {
        if (container != null) {
            int childCount = container.getChildCount();
            //从1 开始，过滤头布局
            for (int i = 1; i < childCount; i++) {
                // The loop starts at index 1, so only children after the first one count as
                // attached.
                View childAt = container.getChildAt(i);
                if (view == childAt) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化专辑
     */
    private void initAlbumRecycle(HomeMusicEntity.HomeMusicBean foundMusic) {
        // Follows the same pattern as the other two init methods. The first call creates the view,
        // registers this fragment for title clicks and appends it. Later calls only reattach it.
        // The data is set on every call.
        if (foundMusic != null) {
            if (albumView == null) {
                albumView = new MuiscAlbumView(getContext());
                albumView.setFoundTitleClickListener(this);
                container.addView(albumView);
            } else {
                addSecndView(albumView);
            }
            albumView.setData(foundMusic);
        }
    }

    /**
     * 从已缓存中获取数据
     */
    private void initCacheModel() {
        cacheModel = new FoundDataRequest("fenvino_service_page_queryHomePage", "found");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<FoundEntity>>() {
            @Override
            public void onLoad() {
                getFoundData(1);
            }

            @Override
            public void onSuccess(MbaseResponse<FoundEntity> response, boolean cache) {
                if (response != null) {
                    FoundEntity data = response.getData();

                }
            }
        });
        cacheModel.getRequestChaceDataAndLoad();
    }

    /**
     * 初始化最新歌曲
     */
    private void initMusicRecycle(HomeMusicEntity.HomeMusicBean foundMusic) {
        if (foundMusic != null) {
            if (newSongView == null) {
                newSongView = new NewSongView(getContext());
                newSongView.setFoundTitleClickListener(this);
                container.addView(newSongView);
            } else {
                addSecndView(newSongView);
            }
            newSongView.setData(foundMusic);
        }
    }

    /**
     * 初始化排行榜
     */
    private void initRankRecycle(HomeMusicEntity.HomeMusicBean foundMusic) {
        if (foundMusic != null) {
            if (rankView == null) {
                rankView = new MusicRankView(getContext());
                rankView.setFoundTitleClickListener(this);
                container.addView(rankView);
            } else {
                addSecndView(rankView);
            }
            rankView.setData(foundMusic);
        }
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        container = view.findViewById(R.id.container);
        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);
        publishButton = view.findViewById(R.id.btn_music_publish);
        // The publish button opens a dialog and does no request.
        publishButton.setOnClickListener((v) -> {
            showPublishDialog();
        });
        // Tapping the state layout retries from the beginning, with the same reset that
        // pull-to-refresh does.
        stateLayout.setOnLayoutClickListener((v) -> {
            sortValue = "0";
            dataList.clear();
            getFoundData(1);
        });
        sortValue = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Every load-more sends page 2. The page number only decides whether old sections
                // are cleared; the position in the list is carried by sortValue.
                if ("0".equals(isNext)) {
                    getFoundData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets the cursor and the rows so that ResponseHandler rebuilds the
                // sections from page 1.
                sortValue = "0";
                dataList.clear();
                getFoundData(1);
            }
        });
        dataList.clear();
    }

    /**
     * 去除二级界面
     */
    void setMyViewVisiablity() {
        // The children are collected first and removed in a second pass. Removing inside the index
        // loop would shift the later children: with children 0 to 3, removing child 1 moves child
        // 2 to index 1, so the next step at i=2 would skip it.
        int childCount = container.getChildCount();
        List<View> viewList = new ArrayList<>();
        //从1 开始，过滤头布局
        for (int i = 1; i < childCount; i++) {
            if (container != null) {
                View childAt = container.getChildAt(i);
                viewList.add(childAt);
            }
        }

        for (View view : viewList) {
            container.removeView(view);
        }
    }

    /**
     * 显示发布信息
     */
    private void showPublishDialog() {
        // Confirming copies the address to the clipboard, shows a toast and dismisses the dialog;
        // cancelling does nothing here.
        UpdateDialog2 updateDialog2 = new UpdateDialog2(getContext());
        updateDialog2.setContentStr("\n提示\n\n请通过电脑端网页进行数字发行的申请\n\n请访问：www.publisher.example");
        updateDialog2.setSureStr("复制链接");
        updateDialog2.setCancleStr("取消");
        updateDialog2.setOnClickListener(new UpdateDialog2.Listener() {
            @Override
            public void onSure(View view, UpdateDialog2 dialog) {
                StringUtils.clipboard("www.publisher.example", getContext());
                ToastUtils.showToastText("已复制链接");
                dialog.dismisss();
            }

            @Override
            public void onCancle(View view) {

            }
        });
        updateDialog2.show();
    }

    private void subscribe() {
        // Listens for ActionPayload events on the main thread, but the handler body is empty, so
        // each event is received and nothing happens.
        subscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {

                });
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        // Paired with subscribe in onCreate, so the registration lasts for the fragment's life
        // rather than its view's.
        DisposableManager.remove(subscription);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run before the first request, because the observer's callbacks use
        // refreshLayout, stateLayout and container.
        initView(view);
        getFoundData(1);

    }

    @Override
    public void onTitleClick(View view) {
        // Each section view sets the tag just before calling back: "music" opens the single-song
        // list, "album" opens the album list and "rank" has no action.
        String tag = (String) view.getTag();
        switch (tag) {
            case "music":
                startActivity(new Intent(getActivity(), MusicSingleActivity.class));
                break;
            case "rank":

                break;
            case "album":
                startActivity(new Intent(getActivity(), MusicAlbumActivity.class));
                break;
        }
    }

    /**
     * 留空二级处理接口
     */
    void get2(){
    }
}
