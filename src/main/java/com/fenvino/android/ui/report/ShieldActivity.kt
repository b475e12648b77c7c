/*
 * Sets up the screen titled "屏蔽" with a pull-to-refresh container and a list. initView looks up
 * both views; initDatas then attaches a RefreshLoadMoreListener and calls initRecycler.
 */
package com.fenvino.android.ui.report

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.fenvino.android.ui.base.activitys.BaseTitleActivity
import com.fenvino.app.amine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class ShieldActivity : BaseTitleActivity() {

    lateinit var smart: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView

    override fun getLayoutById(): Int {
        return R.layout.activity_shield
    }

    override fun showTitleCenter(): String {
        return "屏蔽"
    }

    /**
     * smart is lateinit, so this only works after initView has assigned it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private fun initSmart() {
        smart.setOnRefreshLoadMoreListener(RefreshLoadMoreListener())
    }

    override fun initDatas(savedInstanceState: Bundle?) {
        initSmart()
        initRecycler()
    }

    private fun initRecycler() {

    }

    override fun initView() {
        smart = findViewById<SmartRefreshLayout>(R.id.smart)
        recyclerView = findViewById(R.id.recycler)
    }

    /**
     * As a nested class it holds no reference to the activity, so it cannot touch smart or
     * recyclerView directly.
     */
    class RefreshLoadMoreListener : OnRefreshLoadMoreListener {
        override fun onLoadMore(refreshLayout: RefreshLayout) {
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
        }

    }

}
