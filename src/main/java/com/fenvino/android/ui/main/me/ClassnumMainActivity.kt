/*
 * Lets the user pick one organization entry from a server list and hands it back to the screen
 * that opened it. onCreate reads code, orgType and year from the intent. init then wires the views
 * and calls getdata, which runs the request on an IO thread and passes the list to dealdata on the
 * main thread. dealdata tags each entry with an uppercase initial, sorts the entries and installs
 * the adapter; the side bar and the search bar then work on that sorted list kept in tdata.
 * Tapping a row returns the entry as the "data" extra with RESULT_OK and closes the screen.
 */
package com.fenvino.android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvino.android.az.AZTitleDecoration
import com.fenvino.android.az.AZTitleDecoration.TitleDecorationConfig
import com.fenvino.android.az.ItemAdapter
import com.fenvino.android.az.PinyinComparator
import com.fenvino.android.az.SortEntry
import com.fenvino.android.network.api.SchoolApi
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.search.SearchBar.SearchBarListener
import com.fenvino.android.utils.PinyinUtils
import com.fenvino.app.amine.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import kotlinx.android.synthetic.main.activity_classnum_main.*
import me.fenvino.android.search.FuzzySearchRule
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import com.github.promeg.pinyinhelper.Pinyin
import qiu.niorgai.StatusBarCompat
import com.fenvino.android.ui.weight.MylStateLayout

class ClassnumMainActivity : AppCompatActivity(), View.OnClickListener {
    var mAdapter: ItemAdapter? = null
    /**
     * Full sorted list from the last load; searches only swap the adapter's list, so tdata stays
     * intact and clear can restore it.
     */
    var tdata: ArrayList<SortEntry<SchoolEntity>>? = null
    var defaultFuzzySearchRule: FuzzySearchRule =
        FuzzySearchRule()

    var code: String? = null
    var orgType: String? = null
    var year: Int? = null
    var school: SchoolEntity? = null
    var xueyuan: SchoolEntity? = null
    var zhuanye: SchoolEntity? = null

    /**
     * Each call rebuilds tdata and creates a fresh adapter, so the click listener is attached to
     * the new adapter every time.
     */
    private fun dealdata(data: java.util.ArrayList<SchoolEntity>) {
        tdata = java.util.ArrayList()
        for (i in data) {
            val a = SortEntry<SchoolEntity>()
            a.setValue(i)
            // sort letter: first letter of the pinyin of the name's first character
            val pinyin = Pinyin.toPinyin(i.orgName.get(0))
            // Keeps only the first letter of the first character's pinyin, uppercased, e.g. a name
            // starting with 北 gives "BEI" and then "B", and a Latin name "abc" gives "A".
            a.sortLetters = pinyin.substring(0, 1).uppercase()
            // The search key comes from the pinyin of the whole name, not just its initial.
            i.fuzzySearchKey = PinyinUtils.getPinyin(
                i.orgName
            )
            tdata!!.add(a)
        }
        // Sorting puts entries that share an initial next to each other, which the side bar jump
        // relies on.
        Collections.sort(tdata, PinyinComparator())
        cyc.adapter = ItemAdapter(tdata!!).also { mAdapter = it }
        mAdapter?.setListener(object : ItemAdapter.ItemClickListener {
            // pos indexes the adapter's current list, which may be filtered search results, so the
            // entry is read from the adapter rather than from tdata.
            override fun onclick(pos: Int) {

                LogUtils.d("什么？" + mAdapter?.getPosData<SchoolEntity>(pos)?.orgName)
                val data = Intent()
                data.putExtra("data", mAdapter?.getPosData<SchoolEntity>(pos))
                setResult(RESULT_OK, data)
                finish()


            }

        })
    }

    private fun getdata() {
        // Base request map tagged with the list method name; year is sent as text under searchTime
        // and code as parentId.
        val data = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_school_selectOrgList")
        data.put("searchTime", year?.toString())
        data.put("parentId", code)
        data.put("orgType", orgType)
        val c = RetrofitClient.getInstance()
        val v = c.create(SchoolApi::class.java)
        v.fenvino_pass_school_selectOrgList(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<ArrayList<SchoolEntity>, MRequest>() {
                // On a network failure the user gets a toast and the state overlay is hidden,
                // leaving the list area as it was.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText(resources.getString(R.string.net_error))
                    myl_state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                }

                // Non-empty data hides the overlay; an empty list still installs an empty adapter
                // but shows the no-data state with the server's desc text.
                override fun onNext(t: MbaseResponse<ArrayList<SchoolEntity>>) {
                    super.onNext(t)
                    t.data?.let {
                        dealdata(it)
                        if (it.size > 0) {
                            myl_state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                        } else {
                            myl_state.setStateContent(t.desc)
                            myl_state.setErrorType(MylStateLayout.STATE_NODATA)
                        }
                    }
                    // The let block is skipped for null data, so this separate check is what shows
                    // the no-data state in that case.
                    if (t.data == null) {
                        myl_state.setStateContent(t.desc)
                        myl_state.setErrorType(MylStateLayout.STATE_NODATA)

                    }
                }

                override fun onType(): MRequest {

                    return MRequest("fenvino_pass_school_selectOrgList")
                }

                override fun onComplete() {

                }

            })
    }

    private fun init() {

        btnBack.setOnClickListener(this)
        btn_add.setVisibility(View.VISIBLE)
        btn_add.setOnClickListener(this)
        cyc.layoutManager = LinearLayoutManager(this)
        cyc.addItemDecoration(AZTitleDecoration(TitleDecorationConfig(this)))
        getdata()
        // index is the letter tapped on the side bar; nothing happens if the list has not loaded
        // yet or no entry starts with that letter.
        side_bar.setOnSelectIndexItemListener { index ->
            val mAdapter1 = mAdapter ?: return@setOnSelectIndexItemListener
            val itemPosition = mAdapter1.getSortLettersFirstPosition(index) ?: return@setOnSelectIndexItemListener
            if (cyc.layoutManager is LinearLayoutManager) {
                cyc.layoutManager?.run {
                    (this as LinearLayoutManager).scrollToPositionWithOffset(itemPosition, 0)
                }
            } else {
                cyc.layoutManager?.run {
                    scrollToPosition(itemPosition)
                }
            }
        }
        search.listener = (object : SearchBarListener {
            override fun search(key: String) {
                // The key argument is ignored; doSearch reads the text straight from the search
                // field.
                doSearch()
            }

            override fun clear() {
                // Clearing the search restores the full list and hides the no-result view.
                mAdapter?.setDataList(tdata)
                serarchNoResult.visibility = View.GONE
            }

        })

    }

    /**
     * Keeps the tdata entries the fuzzy rule accepts, in their sorted order; if nothing matches,
     * or tdata is still null, the no-result view is shown.
     */
    private fun doSearch() {
        var result: java.util.ArrayList<SortEntry<SchoolEntity>> = java.util.ArrayList()
        val key = search.searchEdit.text.toString()
        tdata?.let {
            for (item in it) {
                if (defaultFuzzySearchRule.accept(key, item.value.orgName, item.value.fuzzyKey)) {
                    result.add(item)
                }
            }
        }

        mAdapter?.setDataList(result)
        if (result.size == 0) {
            serarchNoResult.visibility = View.VISIBLE
        } else {
            serarchNoResult.visibility = View.GONE
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                finish()
            }
            R.id.btn_add -> {
                val it = Intent(this, CollegeEditActivity::class.java)
                // Copies every extra this screen received into the edit screen's intent; the edit
                // screen is opened without waiting for a result.
                it.putExtras(intent)
                startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classnum_main)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        code = intent.getStringExtra("code")
        orgType = intent.getStringExtra("orgType")
        // A missing or empty orgType falls back to the fixed type code "4".
        if (orgType.isNullOrEmpty()) {
            orgType = "4"
        }
        // Must run before init, because init calls getdata, which reads year.
        getIntentData()
        init()
    }

    fun  getIntentData(){
        // Falls back to a fixed default year when the caller passes none.
        year = intent.getIntExtra("year", 2022)
        school = intent.getSerializableExtra("school") as? SchoolEntity
        xueyuan = intent.getSerializableExtra("xueyuan") as? SchoolEntity
        zhuanye = intent.getSerializableExtra("zhuanye") as? SchoolEntity
    }

}
