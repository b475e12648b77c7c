/*
 * Handles one home-page response for the fragment that issued it, remembering which page it asked
 * for. Each response first goes through `TokenManager.dealStatus`, which either asks for the same
 * page again or runs the success path. On success the fragment's cursor and row list are updated,
 * page 1 clears the old sections and is cached, and the rows are rendered. The observer then sets
 * load-more, footer and state layout from isNext and the row count. Completion and errors stop the
 * refresh animations.
 */
package com.fenvino.android.ui.main;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class RecommendObserver extends MylObserver<FoundEntity, MRequest> {

    final FoundFragment2 fragment;
    /**
     * 1 means a fresh first page (clear the sections and cache the response); any other value
     * appends to what is shown.
     */
    final int page;
    RecommendObserver(FoundFragment2 fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Runs when the stream completes, so the pull or load-more animation stops whatever the
        // response said.
        fragment.finishRefreshAndLoadmore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.finishRefreshAndLoadmore();
        // The network-error state appears only when nothing has been received or rendered,
        // including cached rows; otherwise the current content stays.
        if (fragment.foundList.size() == 0&&!fragment.hasData) {
            fragment.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<FoundEntity> response) {
        super.onNext(response);
        // The status handler decides what follows: `onRequest` repeats the request, `onSuccess`
        // applies the data.
        TokenManager.INSTANCE.dealStatus(response, fragment.getContext(), false, 0,new RequestListener() {
            @Override
            public void onRequest() {
                // Repeats the query for the same page with the fragment's current cursor and a new
                // observer.
                fragment.getFoundData(page);
            }

            @Override
            public void onSuccess() {

                if (response.getData() != null) {
                    // Rows are added before rendering so the footer and empty-state checks below
                    // count this page.
                    fragment.foundList.addAll(response.getData().getRows());

                    fragment.sortValue = response.getData().getSortValue();
                    fragment.nextFlag = response.getData().getIsNext();

                    // On page 1, old sections are removed before `dealFoundEntity` re-adds them,
                    // so they appear in the new response's order. Only this page is written to the
                    // cache.
                    if (page == 1) {
                        //移除View
                        fragment.setMyViewVisiablity();

                        //只缓存第一页的数据
                        if(fragment.cacheModel!=null)
                            fragment.cacheModel.saveRequestChaceData(response);
                    }

                    //数据处理
                    fragment.dealFoundEntity(response.getData());

                    // Any isNext other than "1" keeps load-more on. "1" turns it off and appends
                    // the end-of-list footer, but only when at least one row has arrived since the
                    // last refresh.
                    if (!"1".equals(response.getData().getIsNext())) {

                        fragment.get2();
                        fragment.refreshLayout.setEnableLoadMore(true);
                    } else {
                        //没有更多的数据
                        if (fragment.foundList.size() != 0) {
                            fragment.addFooter();
                        }
                        fragment.refreshLayout.setEnableLoadMore(false);
                    }
                }

                // Runs even when data is null: with no rows and status "0", the server's
                // description is shown in the no-data state; any other case hides the state
                // layout.
                if (fragment.foundList.size() == 0 && "0".equals(response.getStatus())) {
                    fragment.stateLayout.setStateContent(response.getDesc());

                    ///说明刷新后，没获取到数据
                    fragment.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                } else {
                    fragment.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                }
            }
        }, true);

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_page_queryHomePage");
    }

}
