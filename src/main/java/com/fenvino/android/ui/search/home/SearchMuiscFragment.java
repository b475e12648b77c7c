/*
 * Shows the combined music search, where one response holds music, singer and album rows, as
 * stacked sections of a vlayout DelegateAdapter under a pull-to-refresh layout with load-more
 * switched off. changeSelect or a refresh resets the cached "music_all" SearchParam to page 1, and
 * searchKeywords posts the request. MusicSearchObserver and MusicSearchCallback bring the response
 * back to setData. setData empties the three row lists, sorts the new rows into them by type and
 * rebuilds the whole adapter stack, ending with a single footer section.
 */
package com.fenvino.android.ui.search.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.music.PlayCountReporter;
import com.fenvino.android.ui.adapter.SearchFooterAdapter;
import com.fenvino.android.ui.adapter.SearchMusicAlbumAdapter;
import com.fenvino.android.ui.adapter.SearchMusicSingerAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;

public class SearchMuiscFragment extends LazyFragment implements OnItemClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    private View noResultView;
    /**
     * Set by initView or lazyInit; until then changeSelect only logs and does nothing.
     */
    private boolean initialized;

    /**
     * Package-visible so MusicSearchCallback can read pageNum. setData uses it without a null
     * check, so a search must have assigned it first.
     */
    SearchParam searchParam;
    private DelegateAdapter delegateAdapter;
    /**
     * Holds the section adapters in display order (music, singers, albums, footer); the list is
     * emptied and refilled on every initRecycle.
     */
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    //音乐信息
    private SearchMusicSingerAdapter musicAdapter;

    private SearchMusicSingerAdapter singerAdapter;

    private SearchMusicAlbumAdapter albumAdapter;

    private SearchFooterAdapter footerAdapter;

    /**
     * The same list objects are passed to each newly built section adapter, and setData refills
     * them before the rebuild.
     */
    private List<SearchEntity.Rows> musicRows = new ArrayList<>();
    private List<SearchEntity.Rows> singerRows = new ArrayList<>();
    private List<SearchEntity.Rows> albumRows = new ArrayList<>();
    /**
     * Holds the empty row added in initView, which gives the footer section an item to show.
     */
    private List<SearchEntity.Rows> footerRows = new ArrayList<>();

    /**
     * Footer rows are left alone so the footer section keeps its entry.
     */
    private void clear() {
        singerRows.clear();
        musicRows.clear();
        albumRows.clear();
    }

    ;

    // 音乐搜索不支持加载更多
    final void checkEnableLoadMore() {
    }

    /**
     * 关闭加载更多
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void initRecycle() {
        adapters.clear();
        // A fresh layout manager and DelegateAdapter are built on each call, so the sections match
        // the row lists filled just before.
        MylVirtualLayoutManager layoutManager = new MylVirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the new pool at 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        musicAdapter = new SearchMusicSingerAdapter(getContext(), linearLayoutHelper, 0, musicRows);
        adapters.add(musicAdapter);
        musicAdapter.addChildClickViewIds(R.id.c_wrap);
        // Tapping the c_wrap area of a music row converts the row with
        // EntityConverter.getMusicInfo and passes it to PlayCountReporter.play; singer rows get
        // the same handler below.
        musicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.c_wrap) {
                    PlayCountReporter.play(EntityConverter.getMusicInfo(musicAdapter.getData().get(position)));
                }
            }
        });
        singerAdapter = new SearchMusicSingerAdapter(getContext(), new LinearLayoutHelper(), 1, singerRows);

        adapters.add(singerAdapter);
        singerAdapter.addChildClickViewIds(R.id.c_wrap);
        singerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.c_wrap) {
                    PlayCountReporter.play(EntityConverter.getMusicInfo(singerAdapter.getData().get(position)));
                }
            }
        });
        albumAdapter = new SearchMusicAlbumAdapter(getContext(), new LinearLayoutHelper(), 2, albumRows);
        adapters.add(albumAdapter);

        // SingleLayoutHelper shows the footer as one block after the album section.
        footerAdapter = new SearchFooterAdapter(getContext(), new SingleLayoutHelper(), 6, footerRows);
        adapters.add(footerAdapter);


        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

    }

    private void initSmart() {
        // This is a static field, so the empty text applies to every ClassicsFooter in the
        // process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with pagingParam "0" and the keyword stored in the
                // cached param.
                searchParam = SearchParamCache.getParam("music_all");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        // Load-more stays disabled and its listener does nothing, because one request returns the
        // whole grouped result.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //警告 音乐不集成加载更多
        });
    }

    ;

    private void nofityMyData() {
        // Redraws the three content sections from their current lists; the footer section is not
        // notified.
        musicAdapter.notifyDataSetChanged();
        singerAdapter.notifyDataSetChanged();
        albumAdapter.notifyDataSetChanged();
    }

    final void searchKeywords(String keywords) {
        Map<String, String> body = new HashMap<>();
        // Builds the same request as the image tab except that searchType is "music_all";
        // searchParam must be non-null here.
        body = RetrofitClient.getBaseData(body, "fenvino_service_search_appGlobal");
        body.put("searchValue", keywords);
        body.put("pageNum", String.valueOf(searchParam.getPageNum()));
        body.put("pageSize", String.valueOf(searchParam.getPageSize()));
        body.put("searchType", "music_all");
        body.put("sortType", searchParam.getSortType());
        body.put("pagingParam", searchParam.getPagingParam());
        body.put("version", "2.0");
        // The request runs on the IO scheduler, and the observer callbacks run on the main thread.
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicSearchObserver(this, keywords));
    }

    public void addData(SearchEntity data) {
        if (null != data) {
            List<SearchEntity.Rows> addImageData = data.getRows();
            if (null != addImageData) {
                // Only the page number advances here; no rows are shown, because load-more does
                // not request further pages.
                searchParam.setPageNum(searchParam.getPageNum() + 1);
            }
        }
    }

    public void changeSelect() {
        if (initialized) {
            SearchParam searchParam = SearchParamCache.getParam("music_all");
            // A search only starts when the shared keyword differs from the one stored in the
            // cached param, and storing it below makes a repeated call do nothing.
            if (!SearchParamCache.keyword.equals(searchParam.getKeyword())) {
                this.searchParam = searchParam;
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchParam.setKeyword(SearchParamCache.keyword);
                showLoading();
                searchKeywords(SearchParamCache.keyword);
                LogUtils.d("changeSelect --- search");
            }
        } else {
            LogUtils.d("changeSelect --- music no init()");
        }
    }

    public void clearData() {
        if (null != delegateAdapter) {
            // The list is hidden rather than emptied; setData makes it visible again when results
            // arrive.
            recyclerView.setVisibility(View.INVISIBLE);
            noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        hideLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        // Adds the empty row that the footer section displays.
        SearchEntity.Rows rows = new SearchEntity.Rows();
        footerRows.add(rows);
        initSmart();
        initialized = true;

    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_music;
    }

    @Override
    public void lazyInit() {
        initialized = true;
        LogUtils.d(" --- music init()");
        return;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void setData(SearchEntity data) {
        // The lists are emptied first so a response's rows never mix with rows from the previous
        // keyword.
        clear();
        if (null != data && null != noResultView) {

            // The sort list is stored before the rows are checked, so it is kept even for an empty
            // result.
            searchParam.setSortEntities(data.getSortList());
            List<SearchEntity.Rows> imgData = data.getRows();
            if (null != imgData && imgData.size() > 0) {
                noResultView.setVisibility(View.GONE);

                for (SearchEntity.Rows rows : imgData) {
                    // Rows whose type is not music, singer or album are dropped. For example, rows
                    // typed music, album and video give one music row, one album row and nothing
                    // for video.
                    if ("music".equals(rows.getType())) {
                        musicRows.add(rows);
                    } else if ("singer".equals(rows.getType())) {
                        singerRows.add(rows);
                    } else if ("album".equals(rows.getType())) {
                        albumRows.add(rows);
                    }
                }

                recyclerView.setVisibility(View.VISIBLE);
                initRecycle();
            } else {
                // With no rows, the sections are rebuilt from the emptied lists, so old results
                // disappear behind the no-result view.
                initRecycle();
                noResultView.setVisibility(View.VISIBLE);
            }

        } else if (null != delegateAdapter) {
            // With null data or an unbound view, the existing sections are only redrawn from their
            // lists, which clear() has already emptied.
            nofityMyData();
        }
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }
}
