/*
 * Fetches a list of organizations from the network, shows it sorted by pinyin with a letter side
 * bar and a search box, and returns the tapped entry to the caller as the activity result.
 * onCreate reads the launching intent into year and school, then init wires the views and calls
 * getdata. dealdata turns the response into sorted SortEntry items kept in tdata and shown through
 * mAdapter. A search hands the adapter a filtered copy and clearing it hands back tdata, so tdata
 * always holds the full sorted list.
 */
package com.fenvino.android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.promeg.pinyinhelper.Pinyin
import com.fenvino.android.network.api.SchoolApi
import com.fenvino.android.az.AZTitleDecoration
import com.fenvino.android.az.ItemAdapter
import com.fenvino.android.az.PinyinComparator
import com.fenvino.android.az.SortEntry
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.search.SearchBar
import com.fenvino.android.utils.PinyinUtils
import com.fenvino.app.amine.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Collections

import kotlinx.android.synthetic.main.activity_xueyuan.*

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.search.FuzzySearchRule
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat
import com.fenvino.android.ui.weight.MylStateLayout

class XueyuanActivity : RxAppCompatActivity(), View.OnClickListener {
    /**
     * Full sorted list from the latest non-null response; null until then, so search and clear
     * have nothing to work on before data arrives.
     */
    var tdata: ArrayList<SortEntry<SchoolEntity>>? = null
    var mAdapter: ItemAdapter? = null
    var year: Int? = null
    var school: SchoolEntity? = null
    var defaultFuzzySearchRule: FuzzySearchRule =
        FuzzySearchRule()
    var eBackgroudn = "1"

    /**
     * 数据处理，拼音排序
     * @param data ArrayList<SchoolEntity>
     */
    private fun dealdata(data: ArrayList<SchoolEntity>){
        val mData = ArrayList<SortEntry<SchoolEntity>>()
        tdata = mData
        for (school in data) {
            val sort = SortEntry<SchoolEntity>()
            sort.value = school
            // Index letter is the uppercased first letter of the pinyin of the name's first
            // character; a first character whose pinyin is "xue" gives "X".
            sort.sortLetters =
                Pinyin.toPinyin(school.orgName[0]).substring(
                    0,
                    1
                ).uppercase()
            // Writes the full-name pinyin onto the SchoolEntity objects from the response
            // themselves, not onto copies.
            sort.value.fuzzySearchKey =
                PinyinUtils.getPinyin(school.orgName)
            mData.add(sort)
        }
        // The list is sorted before the adapter is built, so the adapter and its letter lookups
        // receive it already ordered.
        Collections.sort(mData, PinyinComparator())
        // Each call builds a new adapter with its own listener, replacing the previous one.
        mAdapter = ItemAdapter(mData)
        cyc.adapter = mAdapter
        mAdapter?.setListener(object :
            ItemAdapter.ItemClickListener {
            override fun onclick(position: Int) {
                LogUtils.d("什么？" + mAdapter?.getPosData<SchoolEntity>(position)?.orgName)
                val intent = Intent()
                // The row is read from the adapter rather than tdata, because after a search the
                // adapter holds a filtered list whose positions differ from tdata.
                intent.putExtra("data", mAdapter?.getPosData<SchoolEntity>(position))
                setResult(RESULT_OK, intent)
                finish()
            }

        })
    }

    /**
     * Filters every entry of tdata against the text currently in the search box, not the key given
     * to search(). Matches keep tdata's sorted order, and an empty result shows serarchNoResult.
     */
    private fun doSearch() {
        val mList = ArrayList<SortEntry<SchoolEntity>>()
        val keys = search.searchEdit.text.toString()
        tdata?.forEach {
            if (defaultFuzzySearchRule.accept(
                    keys,
                    it.value.orgName,
                    it.value.fuzzyKey
                )
            ) {
                mList.add(it)
            }
        }

        mAdapter?.setDataList(mList)
        if (mList.size == 0) {
            serarchNoResult.visibility=View.VISIBLE
        } else {
            serarchNoResult.visibility=View.GONE
        }
    }

    private fun getdata() {
        // If no school extra was passed, parentId and orgType are sent as null.
        val mhashMap = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_school_selectOrgList")
        mhashMap["searchTime"] = year?.toString()
        mhashMap["parentId"] = school?.orgId
        mhashMap["orgType"] = school?.nextOrgType

        val api = RetrofitClient.getInstance().create(SchoolApi::class.java)
        // Work runs on the IO thread and results are observed on the main thread, so dealdata and
        // the view updates run on the UI thread.
        api.fenvino_pass_school_selectOrgList(mhashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<ArrayList<SchoolEntity>, MRequest>() {

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                }

                override fun onNext(t: MbaseResponse<ArrayList<SchoolEntity>>) {
                    super.onNext(t)
                    // Non-null data always goes through dealdata, even when it is empty, so an
                    // empty response still replaces tdata and the adapter with an empty list
                    // before the no-data state is shown with the server's desc.
                    t.data?.let {
                        dealdata(it)
                        //数据处理
                        if (it.size > 0) {
                            myl_state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                        } else {
                            myl_state.setStateContent(t.desc)
                            myl_state.setErrorType(MylStateLayout.STATE_NODATA)
                        }
                    }
                    // Null data skips dealdata, leaving tdata and the adapter as they were.
                    if (t.data == null) {
                        myl_state.setStateContent(t.desc)
                        myl_state.setErrorType(MylStateLayout.STATE_NODATA)
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText(resources.getString(R.string.net_error))
                    // On failure the state layout is hidden and only a toast reports the error.
                    myl_state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_selectOrgList")
                }
            })
    }

    /**
     * 初始化
     */
    private fun init() {
        btnBack.setOnClickListener(this)
        btn_add.setOnClickListener(this)
        btn_add.visibility=View.VISIBLE
        tvTitle.text="学院列表"
        cyc.layoutManager = LinearLayoutManager(this)
        cyc.addItemDecoration(
            AZTitleDecoration(
                AZTitleDecoration.TitleDecorationConfig(
                    this
                )
            )
        )
        // The response is delivered on the main thread, so it arrives only after init has finished
        // setting up the side bar and search listeners below.
        getdata()

        side_bar.setOnSelectIndexItemListener {
            // Scrolls so the first row with the selected letter sits at the top, using offset 0.
            // Nothing happens before an adapter exists.
            mAdapter?.getSortLettersFirstPosition(it)?.let { position ->
                if (cyc.layoutManager is LinearLayoutManager) {
                    (cyc.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        position, 0
                    )
                } else
                    cyc.layoutManager?.scrollToPosition(position)
            }
        }
        search.listener = object : SearchBar.SearchBarListener {
            override fun clear() {
                // Clearing the search restores the full list and hides the no-result view.
                mAdapter?.setDataList(tdata)
                serarchNoResult.visibility=View.GONE
            }

            override fun search(key: String) {
                doSearch()
            }
        }
    }

    fun getIntentData() {
        // year defaults to 2022 when the extra is absent.
        year = intent.getIntExtra("year", 2022)
        school = intent.getSerializableExtra("school") as? SchoolEntity
        // A missing or empty nextOrgType becomes "2" before getdata reads it. When there is no
        // school extra, school stays null and nothing is set.
        if (school?.nextOrgType.isNullOrEmpty()) {
            school?.nextOrgType = "2"
        }
        eBackgroudn = intent.getStringExtra("ebackgroud") ?: "1"
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btn_add -> {
                // Passes every extra of this activity's launching intent on to
                // CollegeEditActivity. Nothing here reloads the list when that screen returns.
                startActivity(Intent(this,CollegeEditActivity::class.java).putExtras(intent))
           }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xueyuan)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        // Intent data must be read before init, because init calls getdata, which reads year and
        // school.
        getIntentData()
        init()
    }
}
