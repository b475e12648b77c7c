/*
 * Shows one tribe's resources that match a search keyword as a paged list, with pull-to-refresh,
 * load-more and per-item pin, unpin and delete actions. onViewCreated reads tribeId and resType
 * from the arguments, builds the list and resets paging, but loads nothing by itself; rows arrive
 * from changeSelect, from the refresh gestures or from setData. Network results from getData and
 * responses passed to setData both go through dealRequestData. That method fills mDatas, the list
 * the adapter displays, and moves pageNum and pagingParam forward. The request map option keeps
 * its values between calls, so each request reuses whatever the last reset or search wrote into
 * it.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.TribeDeleteDialog
import com.fenvino.android.dialog.TribeTopDialog
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.SearchParam
import com.fenvino.android.network.api.TribeApi
import com.fenvino.android.ui.detail.NewsDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.search.home.SearchParamCache
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils

/**
 * 圈子搜索
 */
class TribeSearchNewsFragment : RxFragment() {


    /**
     * Bound in initView, along with the other lateinit views below; reading any of them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_tribe_recycle, container, false)


    lateinit var mylStateLayout: MylStateLayout

    /**
     * Shared parameter map: reSetReqeust writes pageSize and resType into it, and getData writes
     * tribeId, pagingParam and searchParam, so values persist from one request to the next.
     */
    var option = RetrofitClient.getBaseData(HashMap(), "fenvino_service_tribe_searchTribeRes") //请求参数
    lateinit var mAdapter: TribeNewsAdapter
    /**
     * Handed to the adapter in initView and only changed in place (clear, addAll), never
     * reassigned, so notifyDataSetChanged and the item click both see the current rows.
     */
    var mDatas = ArrayList<MainRecycDataEntity>()
    var sortType = "0" //排序方式

    /**
     * Stays null until changeSelect assigns it, so refresh and load-more send an empty keyword
     * until then.
     */
    private var param: SearchParam? = null //当前类别
    /**
     * Number of the next page to load: set to 1 by a reset or a search, and increased after each
     * response whose data is not null.
     */
    var pageNum = 1
    var pageSize = 10
    var searchParam = "" //搜索参数
    /**
     * Cursor sent to the server as pagingParam; "0" starts from the beginning.
     */
    var pagingParam = "0"
    /**
     * Replaced by the "resType" argument in onViewCreated, which can make it null before it is
     * written into option.
     */
    var resType: String? = "0" //新闻或视频资源类型

    var topBean: List<MbaseResponse.TopBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Read from the arguments; sent with every search request and every pin, unpin or delete call.
     */
    var tribeId: String? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be read before reSetReqeust, because that method copies resType into
        // option.
        tribeId = arguments?.getString("tribeId")
        resType = arguments?.getString("resType")
        initView(view)

        reSetReqeust()
    }

    /**
     * 重置各种请求参数
     */
    private fun reSetReqeust() {
        // pageNum goes back to 1 (and is copied into param), which makes dealRequestData clear
        // the list on the next response.
        option["pageSize"] = pageSize.toString()
        pagingParam = "0"
        option["resType"] = resType
        pageNum = 1
        param?.pageNum = pageNum
    }


    private fun initParam() {
        param ?: kotlin.run {
            param = SearchParamCache.getParam("video")
        }
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = TribeNewsAdapter(activity as Activity)

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
        mAdapter.setNewInstance(mDatas)

        adapterClick()
    }


    /**
     * Only head, name and iv_more have a branch in the listener below; taps on the other
     * registered ids reach it but do nothing.
     */
    private fun adapterClick() {
        mAdapter.addChildClickViewIds(
            R.id.head,
            R.id.name,
            R.id.title,
            R.id.tv_university,
            R.id.rl_university_wrap,
            R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.head, R.id.name -> {
                    // If the row has no dynamic info or no user info, the tap is ignored.
                    var userInfo = (adapter.getItem(position) as MainRecycDataEntity)
                        .getDynamicInfo()
                        ?.getUserInfo()
                    if (userInfo != null) {
                        AppNavigator.go2AccountSpace(context, userInfo.userId, VideoDetailActivity.FROM_HOME)
                    }
                }
                R.id.iv_more -> {
                    showMorePop(view, adapter.getItem(position) as MainRecycDataEntity)
                }
            }
        }

        // A tap on the row itself opens NewsDetailActivity for that row's dynamicId, looked up in
        // mDatas by adapter position.
        mAdapter.setOnItemClickListener { adapter, view, position ->

            val intent = Intent(activity, NewsDetailActivity::class.java)
            intent.putExtra(
                "dynamicId",
                mDatas[position].dynamicInfo.dynamicId
            )
            startActivity(intent)

        }

        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // This is a static field, so the empty text applies to every ClassicsFooter, not only this
        // fragment's footer.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Both refresh and load-more send the keyword changeSelect searched (empty before
            // any search).
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getData(param?.keyword ?: "")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetReqeust()
                getData(param?.keyword ?: "")
            }
        })

    }

    /**
     * 显示更多操作
     */
    private fun showMorePop(view: View?, entity: MainRecycDataEntity) {
        // The popup is built from the row's own option list; the option the user picks comes back
        // with the dynamicId to moreClickResult. It is anchored below the tapped view with no
        // dimmed background.
        val moreAttachPopup = MoreAttachPopup(
            activity,
            entity.dynamicInfo.option,
            entity.dynamicInfo.dynamicId
        )
        moreAttachPopup.setOnMoreClickListener { optionBean, dynamicId ->
            moreClickResult(entity, optionBean, dynamicId)
        }
        XPopup.Builder(activity).atView(view)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(moreAttachPopup)
            .show()
    }

    /**
     * Dispatches on optionType: "top", "unTop" and "delete" each open a confirmation dialog, and
     * any other type does nothing. On confirm, the dialog is dismissed before the API call, and on
     * success the server's text is shown as a toast; the list itself is not reloaded.
     */
    private fun moreClickResult(
        entity: MainRecycDataEntity,
        optionBean: MainRecycDataEntity.OptionBean,
        dynamicId: String
    ) {

        if ("top" == optionBean.optionType) {
            val topDialog = TribeTopDialog(context, topBean)
            topDialog.setOnClickListener(object : TribeTopDialog.Listener {
                override fun onCancle(view: View?) {

                }

                override fun onSure(view: View?, dialog: TribeTopDialog?, data: String?) {
                    dialog?.dismisss()
                    val tribeResourceApi = TribeResourceApi()
                    // The current epoch time in milliseconds, as a string, goes to the pin call
                    // with the dialog's choice.
                    val time = System.currentTimeMillis().toString()
                    tribeResourceApi.top(
                        activity,
                        tribeId,
                        dynamicId,
                        time,
                        data,
                        object : TribeResourceApi.TribeResultListener {
                            override fun onSuccess(text: String) {
                                ToastUtils.showToastText(text)
                            }

                            fun onError() {

                            }
                        })
                }
            });

            topDialog.show()
        } else if ("unTop" == optionBean.optionType) {
            /*
             * 取消置顶
             */
            val deleteDialog = TribeDeleteDialog(context)
            deleteDialog.setContentStr("确定取消置顶吗?")
            deleteDialog.setOnClickListener(object : TribeDeleteDialog.Listener {
                override fun onCancle(view: View?) {

                }

                override fun onSure(view: View?, dialog: TribeDeleteDialog?) {
                    dialog?.dismisss()
                    var tribeResourceApi = TribeResourceApi()
                    tribeResourceApi.unTop(
                        activity,
                        tribeId,
                        dynamicId,
                        object : TribeResourceApi.TribeResultListener {
                            override fun onSuccess(text: String) {
                                ToastUtils.showToastText(text)
                            }

                            fun onError() {

                            }

                        })
                }
            });
            deleteDialog.show()


        } else if ("delete" == optionBean.optionType) {
            val deleteDialog = TribeDeleteDialog(context)
            deleteDialog.setOnClickListener(object : TribeDeleteDialog.Listener {
                override fun onCancle(view: View?) {

                }

                override fun onSure(view: View?, dialog: TribeDeleteDialog?) {
                    dialog?.dismisss()
                    var tribeResourceApi = TribeResourceApi()
                    tribeResourceApi.delete(
                        activity,
                        tribeId,
                        dynamicId,
                        object : TribeResourceApi.TribeResultListener {
                            override fun onSuccess(text: String) {
                                ToastUtils.showToastText(text)
                            }

                            fun onError() {

                            }

                        })
                }
            });
            deleteDialog.show()
        }
    }

    /**
     * 获取网络数据
     */
    private fun getData(key: String) {
        // Paging is driven by pagingParam, not by pageNum; the request runs on the io scheduler
        // and its callbacks run on the main thread.
        option.put("tribeId", tribeId)
        option.put("pagingParam", pagingParam)
        option.put("searchParam", key)


        RetrofitClient.getInstance().create(TribeApi::class.java)
            .fenvino_service_tribe_searchTribeRes(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<List<MainRecycDataEntity>, MRequest>() {

                // Example: after two pages, pageNum is 3 and the threshold is (3 - 1) * 10 = 20.
                // With 15 rows, 15 < 20 turns load-more off; with 20 rows it stays on.
                override fun onComplete() {
                    super.onComplete()
                    if (mDatas.size < (pageNum - 1) * pageSize) {
                        smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true)
                    }
                    finishRefreshAndLoad()
                }

                // Under the Rx contract, onComplete does not run after an error, so the load-more
                // setting keeps its previous state and only the spinners are stopped here.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    mylStateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR) //请求失败页面
                    finishRefreshAndLoad()
                }


                override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
                    super.onNext(res)
                    // dealStatus picks the path: onRequest repeats the same request with the same
                    // key, and onSuccess passes the response on to dealRequestData.
                    TokenManager.dealStatus(res, context, object : RequestListener {

                        override fun onRequest() {
                            getData(key)
                        }

                        override fun onSuccess() {
                            dealRequestData(res)
                        }
                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_tribe_searchTribeRes")
                }

            })
    }

    private fun dealRequestData(response: MbaseResponse<List<MainRecycDataEntity>>) {
        // An empty cursor does not overwrite the stored one, so the next load-more repeats the
        // last known cursor. param still gets the raw value, even when it is empty.
        if (!response?.pagingParam.isNullOrEmpty()) {
            pagingParam = response.pagingParam
        }
        param?.pagingParam = response.pagingParam
        // A first page (pageNum 1, set by a refresh or a search) replaces the list, whether or not
        // a search has set param yet.
        if (pageNum == 1) { //下拉刷新，需要清空数据
            mDatas.clear()
        }


        var dataSize: Int = 0
        // When data is null, pageNum does not advance and nothing is appended. On a first page,
        // the list has already been cleared, so it ends up empty.
        if (response.data != null) { //判断是否请求到有效数据
            pageNum++
            param?.pageNum = pageNum

            mDatas.addAll(response.data)
            dataSize = response.data.size
        }
        mAdapter.notifyDataSetChanged()



        // An empty list shows the no-data state with the server's desc as its text.
        if (mDatas.size == 0) { //请求时没数据显示无数据页面
            mylStateLayout.setStateContent(response?.desc)
            mylStateLayout.setErrorType(MylStateLayout.STATE_NODATA_YC)
        } else {
            mylStateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT) //显示内容
            // Passes the number of pages loaded, the page size, this page's row count and desc.
            // Example: a first page of 10 rows gives (1, 10, 10, desc).
            mAdapter.addMylFooterView(pageNum - 1, pageSize, dataSize, response.desc)
        }
    }

    /**
     * Called from outside when the shared search keyword may have changed. It sends a request only
     * when SearchParamCache.keyword differs from the keyword of the param returned for "news". The
     * reset to page 1 means dealRequestData clears the old rows once the answer arrives, not
     * immediately.
     */
    fun changeSelect() {
        var selected = SearchParamCache.getParam("news")
        if (SearchParamCache.keyword != selected.keyword) { //没有改变，不请求数据
            param = selected
            selected?.pageNum = 1
            pageNum = 1
            pagingParam = "0"
            param?.keyword = SearchParamCache.keyword
            val keyword = SearchParamCache.keyword

            getData(keyword)
            LogUtils.d("changeSelect --- search")
        }
    }

    /**
     * Called after both success and error, so whichever gesture started the request has its
     * spinner stopped.
     */
    private fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * Public entry for a response that was fetched outside this fragment; it updates the list in
     * the same way as a network result.
     */
    fun setData(listMbaseResponse: MbaseResponse<List<MainRecycDataEntity>>) {
        // The response was fetched elsewhere. Resetting first treats it as a first page, so it
        // replaces the list.
        this.reSetReqeust()
        this.dealRequestData(listMbaseResponse)
    }
}
