/*
 * Shows a tribe's resources in a paged list with pull-to-refresh and load-more, and lets the user
 * open an item, visit its author's space, or pin, unpin and delete it from a popup menu.
 * onViewCreated reads tribeId and resType from the arguments, builds the views, resets paging and
 * loads the first page. getData sends the shared option map through TribeApi, and each response
 * goes to TokenManager.dealStatus, whose onRequest calls getData again and whose onSuccess passes
 * the result to dealRequestData. mDatas is the list given to the adapter, so clearing or appending
 * to it and then notifying redraws the screen.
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
import com.fenvino.android.network.api.TribeApi
import com.fenvino.android.ui.detail.NewsDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.ToastUtils

/**
 * 部落资源
 */
class TribeNewsFragment : RxFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    lateinit var mAdapter: TribeNewsAdapter

    var tribeId:  String? = null
    var topBean:  List<MbaseResponse.TopBean> ? = null
    /**
     * One mutable map is reused by every request; reSetReqeust and getData overwrite its keys in
     * place, so a value stays until it is replaced.
     */
    var option = RetrofitClient.getBaseData(HashMap(), "fenvino_service_getTribeRes")
    var mDatas: ArrayList<MainRecycDataEntity> = arrayListOf()
    /**
     * The value is copied from each response and sent back with the next request, which moves
     * paging forward; reSetReqeust sets it to "0" for a fresh load.
     */
    var pagingParam: String = "0"       //分页参数
    var resType:  String? = "0"       //资源类型
    var sortType: String = "0"       //排序类型

    /**
     * Starts at 1 and grows by one for each response whose data is non-null, so after two received
     * pages it is 3.
     */
    var pageNum: Int = 1//当前页码
    var pageSize: Int = 10//每页展示个数

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tribe_recycle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tribeId = arguments?.getString("tribeId")
        // A missing argument sets resType to null, which replaces its "0" default before
        // reSetReqeust puts it into the map.
        resType = arguments?.getString("resType")

        initView(view)
        // Paging must be reset before the first load so the request carries pageSize, resType and
        // pagingParam "0".
        reSetReqeust()
        getData(1)
    }

    private fun adapterClick() {
        mAdapter.addChildClickViewIds(
            R.id.head,
            R.id.name,
            R.id.title,
            R.id.tv_university,
            R.id.rl_university_wrap,
            R.id.iv_more
        )

        //多个视图
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.head, R.id.name -> {
                    val mainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity
                    val dynamicInfo = mainRecycDataEntity.dynamicInfo
                    // The account space opens only when both dynamicInfo and its userInfo are
                    // non-null; otherwise the tap does nothing.
                    if(dynamicInfo!=null){
                        val userInfo = dynamicInfo.userInfo
                        if(userInfo!=null){
                            val id = userInfo.userId
                            AppNavigator.go2AccountSpace(context, id, VideoDetailActivity.FROM_HOME)
                        }
                    }
                }
                R.id.iv_more -> {//更多
                    val item = adapter.getItem(position) as MainRecycDataEntity
                    showMorePop(view, item)
                }
            }
        }

        //单个视图
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(activity, NewsDetailActivity::class.java)
            // The position indexes mDatas directly, which depends on mDatas being the list passed
            // to the adapter in initView.
            intent.putExtra("dynamicId",mDatas[position].dynamicInfo.dynamicId)
            startActivity(intent)
        }
        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // This assigns a static field, so every ClassicsFooter created afterwards shows an empty
        // no-more-data text.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Type 2 appends the next page; type 1 in onRefresh first resets paging and then
                // replaces the list.
                getData(2)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetReqeust()
                getData(1)
            }
        })
    }

    /**
     * Type 1 clears the list before adding the new items, and any other type appends them. With
     * pageSize 10, a first load of 10 items leaves pageNum at 2, so the footer is told page 1,
     * size 10, received 10. Null data adds nothing and leaves pageNum unchanged.
     */
    fun dealRequestData(response: MbaseResponse<List<MainRecycDataEntity>>, type: Int) {
        pagingParam = response!!.pagingParam
        if (type == 1) {
            mDatas.clear()
        }
        var size = 0
        response.data?.let {
            pageNum++
            mDatas.addAll(it)
            size = it.size
        }

        mAdapter.notifyDataSetChanged()

        if (mDatas.size == 0) {
            // An empty list shows the no-data state, using the server's desc as its text.
            mylStateLayout.setStateContent(response.desc)
            mylStateLayout.setErrorType(MylStateLayout.STATE_NODATA_YC)
        } else {
            mylStateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
            mAdapter.addMylFooterView(pageNum-1, pageSize, size, response.desc)
        }
    }

    private fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    fun getData(type: Int) {
        // tribeId, pagingParam and sortType are written again on every call; pageSize and resType
        // are set only by reSetReqeust.
        option.put("tribeId", tribeId)
        option.put("pagingParam", pagingParam)
        option.put("sortType", sortType)
        RetrofitClient.getInstance().create(TribeApi::class.java)
            .fenvino_service_getTribeNewsRes(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<List<MainRecycDataEntity>, MRequest>() {
                override fun onType(): MRequest? {
                    return MRequest("fenvino_service_getTribeRes")
                }

                override fun onComplete() {
                    super.onComplete()
                    // Load-more stays on only while the list holds at least a full page per page
                    // counted. After two pages pageNum is 3, so the threshold is 20, and a list of
                    // 15 items turns load-more off.
                    if (mDatas.size < (pageNum - 1) * pageSize) {
                        smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true)
                    }
                    finishRefreshAndLoad()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Any failure switches the state layout to the network-error view, even when
                    // earlier pages are already showing.
                    mylStateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                    finishRefreshAndLoad()
                }

                override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, context, object  : RequestListener {
                        override fun onRequest() {
                            // Repeats the request with the same type, so a retry keeps its replace
                            // or append behaviour.
                            getData(type)
                        }

                        override fun onSuccess() {
                            dealRequestData(res, type)
                        }
                    })
                }
            })
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter = TribeNewsAdapter(activity as Activity)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
        // The adapter gets mDatas itself, which is why dealRequestData only changes mDatas and
        // then calls notifyDataSetChanged.
        mAdapter.setNewInstance(mDatas)
        adapterClick()
    }

    /**
     * 菜单点击回调
     */
    private fun moreClickResult(entity: MainRecycDataEntity, option: MainRecycDataEntity.OptionBean, dynamicId: String) {
        // The option type is compared with fixed strings: "top" opens the pin dialog, "unTop" and
        // "delete" open a confirm dialog, and any other value does nothing.
        if("top"==option.optionType){//置顶
            val dialog = TribeTopDialog(context, topBean)
            dialog.setOnClickListener(object : TribeTopDialog.Listener {
                override fun onSure(view: View?, dialog: TribeTopDialog?, topId: String?) {
                    dialog?.dismisss()
                    // The current time in milliseconds is passed as a string together with the
                    // topId chosen in the dialog. On success only a toast appears; the list is not
                    // reloaded.
                    TribeResourceApi().top(activity,tribeId,dynamicId,System.currentTimeMillis().toString() ,topId,object :TribeResourceApi.TribeResultListener{
                        override fun onSuccess(text: String) {
                            ToastUtils.showToastText(text)
                        }
                        fun onError() {
                        }

                    })
                }

                override fun onCancle(view: View?) {
                }
            })
            dialog.show()
        }else if("unTop"==option.optionType){//取消置顶
            val dialog = TribeDeleteDialog(context)
            // The same confirm dialog is used for deleting; here it gets custom text asking the
            // user to confirm unpinning.
            dialog.setContentStr("确定取消置顶吗?")
            dialog.setOnClickListener(object : TribeDeleteDialog.Listener {
                override fun onSure(view: View?, dialog: TribeDeleteDialog?) {
                    dialog?.dismisss()
                    TribeResourceApi().unTop(activity,tribeId,dynamicId,object :TribeResourceApi.TribeResultListener{
                       override fun onSuccess(text: String) {
                            ToastUtils.showToastText(text)
                        }
                        fun onError() {
                        }

                    })
                }

                override fun onCancle(view: View?) {
                }
            })
            dialog.show()
        }else if("delete"==option.optionType){//删除
            // No content string is set, so the delete confirmation shows the dialog's own default
            // text.
            val dialog = TribeDeleteDialog(context)
            dialog.setOnClickListener(object : TribeDeleteDialog.Listener {
                override fun onSure(view: View?, deleteDialog: TribeDeleteDialog?) {
                    deleteDialog?.dismisss()
                    // The dialog is dismissed before the delete request starts, and the item stays
                    // in mDatas until the next refresh.
                    TribeResourceApi().delete(activity,tribeId,dynamicId,object :TribeResourceApi.TribeResultListener{
                        override fun onSuccess(text: String) {
                            ToastUtils.showToastText(text)
                        }
                        fun onError() {
                        }

                    })
                }

                override fun onCancle(view: View?) {
                }
            })
            dialog.show()
        }
    }

    /**
     * Restores the first-page state: pagingParam "0", pageNum 1, plus pageSize and resType written
     * into the shared map.
     */
    private fun reSetReqeust() {
        option.put("pageSize", pageSize.toString())
        pagingParam = "0"
        pageNum = 1
        option.put("resType", resType)
    }

    /**
     * 删除、置顶弹框
     */
    private fun showMorePop(view: View ,entity: MainRecycDataEntity) {
        // The popup gets the item's own option list and dynamicId, and the chosen option comes
        // back with that id to moreClickResult.
        val popup: MoreAttachPopup =
            MoreAttachPopup(activity, entity.dynamicInfo.option, entity.dynamicInfo.dynamicId)
        popup.setOnMoreClickListener { bean, dyId ->
            moreClickResult(entity, bean, dyId)
        }
        val builder = XPopup.Builder(activity)
        // The popup is anchored to the tapped more icon, opens below it and has no dimmed
        // background.
        builder.atView(view)
        builder.hasShadowBg(false)
        builder.popupPosition(PopupPosition.Bottom)
        builder.asCustom(popup).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
