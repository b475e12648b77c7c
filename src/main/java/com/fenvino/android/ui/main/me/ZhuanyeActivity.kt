/*
 * Shows a pinyin-sorted, letter-indexed list of organisations fetched from a school API, lets the
 * user narrow it with a fuzzy search, and returns the tapped entity to the caller as an activity
 * result. onCreate reads the intent extras, then init wires the views and calls getdata, whose
 * response passes through dealdata to build tdata and a fresh adapter. doSearch filters tdata into
 * that adapter, and clearing the search puts the full tdata back. The add button forwards the
 * incoming extras to CollegeEditActivity.
 */
package com.fenvino.android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gjiazhe.wavesidebar.WaveSideBar
import com.github.promeg.pinyinhelper.Pinyin
import com.fenvino.android.R
import com.fenvino.android.network.api.SchoolApi
import com.fenvino.android.az.AZTitleDecoration
import com.fenvino.android.az.ItemAdapter
import com.fenvino.android.az.PinyinComparator
import com.fenvino.android.az.SortEntry
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.search.SearchBar
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.PinyinUtils
import com.fenvino.app.amine.R as AmineR
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Locale
import me.fenvino.android.search.FuzzySearchRule
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class ZhuanyeActivity : AppCompatActivity(), View.OnClickListener {
    var code: String? = null
    var orgType: String? = null
    var mAdapter: ItemAdapter? = null
    /**
     * Full sorted list from the last response; it stays unfiltered so both search and clear can
     * start from it, and it is null until data arrives.
     */
    var tdata: ArrayList<SortEntry<SchoolEntity>>? = null
    var defaultFuzzySearchRule: FuzzySearchRule = FuzzySearchRule()

    /**
     * Sent as searchTime; getIntentData defaults it to 2022, so it is not null once onCreate has
     * run.
     */
    var year: Int? = null //年份

    var school: SchoolEntity? = null //学校

    var xueyuan: SchoolEntity? = null //学院

    var eBackgroudn: String = "1" //学历

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AmineR.layout.activity_zhuanye)
        StatusBarCompat.setStatusBarColor(this@ZhuanyeActivity, resources.getColor(AmineR.color.white))
        StatusBarCompat.changeToLightStatusBar(this@ZhuanyeActivity)
        code = intent.getStringExtra("code")
        orgType = intent.getStringExtra("orgType")
        // A missing or empty orgType becomes "3" before it is sent as the orgType request
        // parameter.
        if (orgType == null || orgType!!.isEmpty()) {
            orgType = "3"
        }
        // Must run before init, because init calls getdata, which reads year.
        getIntentData()
        init()
    }

    /**
     * Wraps each entity in a SortEntry that carries a sort letter and a pinyin key, replaces
     * tdata, and builds a new adapter with its click listener on every call; a name with no
     * characters would make get(0) throw.
     */
    private fun dealdata(data: ArrayList<SchoolEntity>) {
        tdata = ArrayList()
        for (i in data.indices) {
            val sortModel = SortEntry<SchoolEntity>().apply {
                value = data[i]
                // sort letter: upper-case first letter of the name's pinyin
                val c = Pinyin.toPinyin(data[i].orgName.get(0)).substring(0, 1).uppercase(Locale.getDefault())
                sortLetters = c
                // The pinyin of the whole name, which fuzzy search can match against besides the
                // raw name.
                value.fuzzySearchKey = PinyinUtils.getPinyin(data[i].orgName)
            }
            tdata!!.add(sortModel)
        }
        // Sorting happens before the adapter is built, so the adapter receives the list already in
        // comparator order.
        Collections.sort(tdata, PinyinComparator())
        findViewById<RecyclerView>(R.id.cyc).adapter =
            ItemAdapter(tdata as List<SortEntry<SchoolEntity>>?).also {
                mAdapter = it
            }
        // A tap places the entity at that position in the "data" extra, sets RESULT_OK and closes
        // the screen.
        mAdapter?.setListener(object : ItemAdapter.ItemClickListener {
            override fun onclick(pos: Int) {
                val orgName = (mAdapter?.getPosData(pos) as SchoolEntity?)?.orgName
                LogUtils.d("什么？$orgName")
                val intent = Intent()
                intent.putExtra("data", mAdapter?.getPosData(pos) as SchoolEntity?)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * Reads the text straight from the search field and filters the full tdata each time, so
     * narrowing and widening a query both work from scratch; for example, 20 entries with 3
     * matches show 3 rows and hide the no-result panel, while 0 matches show it.
     */
    private fun doSearch() {
        val string = findViewById<SearchBar>(R.id.search).searchEdit.getText().toString()
        val tList: MutableList<SortEntry<SchoolEntity>> = java.util.ArrayList()
        tdata?.let {
            for (cb in it) {
                if (defaultFuzzySearchRule.accept(string, cb.value.orgName, cb.value.fuzzyKey)) {
                    tList.add(cb)
                }
            }
        }
        mAdapter?.setDataList(tList)
        if (tList.size == 0) {
            findViewById<RelativeLayout>(R.id.serarchNoResult).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.serarchNoResult).visibility = View.GONE
        }
    }

    /**
     * Starts from the base parameters built for the selectOrgList method and adds year, parent
     * code and orgType; the request runs on the IO scheduler and results are handled on the main
     * thread.
     */
    private fun getdata() {
        val params =
            RetrofitClient.getBaseData(HashMap(), "fenvino_pass_school_selectOrgList")
        params["searchTime"] = year?.toString()
        params["parentId"] = code
        params["orgType"] = orgType

        RetrofitClient.getInstance().create(SchoolApi::class.java)
            .fenvino_pass_school_selectOrgList(params)
            .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : MylObserver<ArrayList<SchoolEntity>, MRequest>() {
                override fun onNext(t: MbaseResponse<ArrayList<SchoolEntity>>) {
                    super.onNext(t)
                    val mSmsModelList = t.data
                    // A non-empty list hides the state layout; an empty list shows the response
                    // desc as the no-data state.
                    if (mSmsModelList != null) {
                        dealdata(mSmsModelList)
                        if ((mSmsModelList.size > 0)) {
                            findViewById<MylStateLayout>(R.id.myl_state)
                                .setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                        } else {
                            findViewById<MylStateLayout>(R.id.myl_state).setStateContent(
                                t.desc)
                            findViewById<MylStateLayout>(R.id.myl_state)
                                .setErrorType(MylStateLayout.STATE_NODATA)
                        }
                    }
                    // A null list falls back to the same no-data state, so null and empty data
                    // look alike to the user.
                    if (t.data == null) {
                        findViewById<MylStateLayout>(R.id.myl_state).setStateContent(
                            t.desc)
                        findViewById<MylStateLayout>(R.id.myl_state)
                            .setErrorType(MylStateLayout.STATE_NODATA)
                    }
                }

                // On failure a network-error toast is shown and the state layout is hidden rather
                // than left covering the screen.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText(resources.getString(AmineR.string.net_error))
                    findViewById<MylStateLayout>(R.id.myl_state)
                        .setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                // Tags the observer with the same method name used to build the request
                // parameters.
                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_selectOrgList")
                }

                override fun onComplete() {
                }
            })


    }

    /**
     * The layout manager and title decoration are set before getdata, so the list is ready when
     * the response arrives.
     */
    private fun init() {
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add).setVisibility(View.VISIBLE)
        findViewById<RecyclerView>(R.id.cyc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.cyc).addItemDecoration(
            AZTitleDecoration(
                AZTitleDecoration.TitleDecorationConfig(
                    this
                )
            )
        )
        getdata()
        findViewById<WaveSideBar>(R.id.side_bar).setOnSelectIndexItemListener { index ->
            val position = mAdapter?.getSortLettersFirstPosition(
                index
            )
            // Position is null while no adapter exists yet, so taps on the side bar before data
            // loads do nothing.
            if (position != null) {
                if (findViewById<RecyclerView>(R.id.cyc).layoutManager is LinearLayoutManager) {
                    // put the first item of the letter at the top
                    (findViewById<RecyclerView>(R.id.cyc).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        position.toInt(),
                        0
                    )
                } else {
                    // Fallback for other layout managers, which only brings the item into view
                    // rather than pinning it to the top.
                    findViewById<RecyclerView>(R.id.cyc).layoutManager?.scrollToPosition(position)
                }
            }
        }


        // Clear restores the unfiltered tdata and hides the no-result panel; search ignores its
        // key and lets doSearch reread the field.
        findViewById<SearchBar>(R.id.search).listener = (object : SearchBar.SearchBarListener {
            override fun clear() {
                mAdapter?.setDataList(tdata)
                findViewById<RelativeLayout>(R.id.serarchNoResult).visibility = View.GONE
            }

            override fun search(key: String) {
                doSearch()
            }
        })
    }


    fun getIntentData() {
        year = intent.getIntExtra("year", 2022)
        // Safe casts turn a missing extra, or one of another type, into null instead of throwing.
        school = intent.getSerializableExtra("school") as? SchoolEntity
        xueyuan = intent.getSerializableExtra("xueyuan") as? SchoolEntity
        // A missing education-level extra falls back to "1".
        eBackgroudn = intent.getStringExtra("ebackgroud") ?: "1"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            AmineR.id.btnBack -> finish()
            // Passes every extra of the incoming intent on, so the edit screen gets the same code,
            // orgType and year; 100 is the request code for its result.
            AmineR.id.btn_add -> {
                val intent = Intent(this, CollegeEditActivity::class.java)
                intent.putExtras(getIntent())
                startActivityForResult(intent, 100)
            }
        }
    }


}
