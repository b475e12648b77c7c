/*
 * Shows the video dynamics tagged with one label in a two-column staggered grid. The label id and
 * title come from the launching intent extras "id" and "name". getdata asks the label service for
 * 20 items older than an endTime cursor and passes the response to TokenManager.dealStatus with a
 * LabelDataCallback. That callback fills the adapter and the stateLayout held here. Refresh and
 * retry reload from cursor "0" in replace mode ("1"), while load-more sends the last item's
 * createTime in append mode ("2"). Tapping an item opens VideoDetailActivity.
 */
package com.fenvino.android.ui.search

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenvino.android.network.api.SearchApi
import com.fenvino.android.app.AppApplication
import com.fenvino.android.entity.searchLableData
import com.fenvino.android.entity.serachlableEntity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class LabelActivity:RxAppCompatActivity() {
    /**
     * LabelDataCallback reads this adapter directly. It is null until init creates it.
     */
    var adapter:SearchLableAdapter? = null
    /**
     * This is assigned in init before the first request. LabelDataCallback later switches it to
     * the no-data or hidden state.
     */
    lateinit var stateLayout : MylStateLayout
    /**
     * type is handed unchanged to LabelDataCallback: "1" replaces the list and the header totals,
     * and "2" appends. time becomes endTime, where "0" asks for the first page and a createTime
     * asks for the page after that item.
     */
    private fun getdata(type : String ,time:String){
        var params = RetrofitClient.getBaseData(HashMap(), "fenvino_service_label_labelDynamicList")
        params["endTime"]=time
        // The label comes from the "id" intent extra, which is null if the launcher did not set
        // it.
        params["labelId"]= intent.getStringExtra("id")
        params["pageSize"]= "20"
        RetrofitClient.getInstance().create(SearchApi::class.java).fenvino_service_label_labelDynamicList(params)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : Observer<MbaseResponse<searchLableData>>{
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                }

                // The response is applied only through the callback. It carries this request's
                // type, so replace and append stay tied to the call that issued them.
                override fun onNext(t: MbaseResponse<searchLableData>) {
                    TokenManager.dealStatus(t,this@LabelActivity,LabelDataCallback(t,type,this@LabelActivity))
                }

                // The network-error state shows only while the grid is empty. When items are
                // already shown, a failed page leaves them in place without any message. If
                // adapter is still null, null == 0 is false and no error state appears.
                override fun onError(e: Throwable) {
                    var iserror = adapter?.data?.size==0
                    if(iserror)
                        findViewById<MylStateLayout>(R.id.state).setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                }
            })
    }
    private fun init(){
        StatusBarCompat.setStatusBarColor(this,resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        stateLayout = findViewById<MylStateLayout>(R.id.state)
        // The loading state covers the screen until the first response or a failure changes it.
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)
        findViewById<TextView>(R.id.lableName).text=intent.getStringExtra("name")
        findViewById<RelativeLayout>(R.id.headl).setOnClickListener {
            finish()
        }
        var layoutManager = StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL);
        findViewById<RecyclerView>(R.id.cyc).layoutManager = layoutManager
        adapter = SearchLableAdapter(this)
        findViewById<RecyclerView>(R.id.cyc).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.cyc).adapter = adapter
        // The clicked position indexes adapter.data. dynamicId is always sent as "resid", and
        // video extras are added only when videoInfo exists.
        adapter?.setOnItemClickListener { baseadapter, view, i ->
            var bean = adapter!!.data.get(i) as serachlableEntity
            var intent = Intent(this@LabelActivity,VideoDetailActivity::class.java).putExtra("resid",bean.dynamicInfo.dynamicId)
            if(bean.dynamicInfo.videoInfo!=null){
                var proxy = AppApplication.ProxyProvider.getProxy(applicationContext)!!;
                // The video URL is the media base URL plus videoInfo.url, rewritten by the
                // application's proxy. The !! throws if getProxy returns null.
                intent.putExtra("url", proxy.getProxyUrl(System.getProperty("gateway.media.url", "https://video.app.example/v1/AUTH_ACCOUNT_ID/") + bean.dynamicInfo.videoInfo.url));
                intent.putExtra("coverurl", bean.dynamicInfo.videoInfo.coverUrl)
                // Cover width and height arrive as strings and are converted with
                // StringUtils.parseInt before being put into the intent.
                intent.putExtra("width", StringUtils.parseInt(bean.dynamicInfo.videoInfo.coverW))
                intent.putExtra("height", StringUtils.parseInt(bean.dynamicInfo.videoInfo.coverH))
            }
            startActivity(intent)
        }
        // The first page loads in replace mode with cursor "0".
        getdata("1","0")
        findViewById<SmartRefreshLayout>(R.id.msamrt).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getdata("1","0")
                // finishRefresh(200) runs right after the request is sent, so the header closes
                // after 200 ms whether or not the response has arrived.
                findViewById<SmartRefreshLayout>(R.id.msamrt).finishRefresh(200);
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With no items there is no cursor to page from, so load-more ends without a
                // request.
                val last = adapter?.data?.lastOrNull()
                if (last == null) {
                    findViewById<SmartRefreshLayout>(R.id.msamrt).finishLoadMore()
                    return
                }
                // The last item's createTime becomes the next endTime. If it is null, the !!
                // throws.
                var time = last.dynamicInfo.createTime
                getdata("2",time!!)
                findViewById<SmartRefreshLayout>(R.id.msamrt).finishLoadMore(200);
            }

        })
        findViewById<SmartRefreshLayout>(R.id.msamrt).setRefreshHeader(MylClassicsHeader(applicationContext));
        findViewById<SmartRefreshLayout>(R.id.msamrt).setRefreshFooter(ClassicsFooter(applicationContext));
        // A tap on the state layout only shows a toast when the network is unavailable. Otherwise
        // it shows loading again and reloads the first page.
        stateLayout.setOnLayoutClickListener {
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
            }else{
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)
                getdata("1","0")
            }
        }
    }
    /**
     * init must run after setContentView because every view it touches is found by id in
     * activity_label.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_label)
        init()
    }
}
