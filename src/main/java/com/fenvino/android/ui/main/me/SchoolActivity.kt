/*
 * Shows a list of schools loaded from the server, groups them by the first letter of their pinyin,
 * and sends the school the user taps back to the caller as the activity result. onCreate reads the
 * extras and calls init. init wires the views and starts getdata. On success, getdata's observer
 * passes the list to dealdata, which fills the shared tdata list and creates mAdapter. The search
 * bar and the side index bar work through mAdapter with safe calls, so they do nothing until the
 * first response has built it.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvino.android.az.AZTitleDecoration
import com.fenvino.android.az.ItemAdapter
import com.fenvino.android.az.PinyinComparator
import com.fenvino.android.az.SortEntry
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.network.api.SchoolApi
import com.fenvino.android.ui.search.SearchBar
import com.fenvino.android.utils.PinyinUtils
import com.fenvino.app.amine.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import kotlinx.android.synthetic.main.activity_school.*
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.search.FuzzySearchRule
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import com.github.promeg.pinyinhelper.Pinyin
import qiu.niorgai.StatusBarCompat
import com.fenvino.android.ui.weight.MylStateLayout

class SchoolActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Full sorted list built by dealdata. doSearch filters from it, and clear() puts it back. It
     * stays null until a non-null response arrives.
     */
    var tdata: ArrayList<SortEntry<SchoolEntity>>? = null

    var defaultFuzzySearchRule = FuzzySearchRule()

    var mAdapter: ItemAdapter? = null
    /**
     * Read from the "code" extra and sent to the server as the "searchTime" parameter.
     */
    var code : String ?= null

    var eBackgroudn: String ="1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        code=intent.getStringExtra("code")
        eBackgroudn = intent.getStringExtra("ebackgroud") ?: "1"
        init()

    }

    /**
     * Each call replaces tdata and creates a new adapter, so a second response would discard the
     * old list and its click listener.
     */
    private fun dealdata(list: ArrayList<SchoolEntity>)
    {
         tdata = arrayListOf<SortEntry<SchoolEntity>>()
        for (e: SchoolEntity in list) {

            var a = SortEntry<SchoolEntity>()
            a.setValue(e)

            // 取拼音首字母作为分组字母
            var pinyin = Pinyin.toPinyin(e.orgName.trim(), ",")
            // The uppercased first character of the comma-joined pinyin, so a name whose pinyin
            // reads "bei,jing,..." is filed under "B".
            var sortLetters = pinyin.substring(0, 1).uppercase()
            a.setSortLetters(sortLetters)
            // The fuzzy key is built from the untrimmed name, unlike the sort letter above.
            // doSearch matches against both this key and orgName.
            a.value.setFuzzySearchKey(PinyinUtils.getPinyin(e.orgName))
            tdata!!.add(a)

        }
        // Sorting happens before the adapter receives the list, so the side bar lookups and letter
        // titles work from the ordered entries.
        Collections.sort(tdata, PinyinComparator())

        mAdapter = ItemAdapter(tdata)
        cyc.adapter = mAdapter
        mAdapter?.setListener(
            object : ItemAdapter.ItemClickListener {
                override fun onclick(i: Int) {

                    var entity = mAdapter?.getPosData(i) as SchoolEntity?

                    LogUtils.d("什么？" + entity?.orgName)
                    val intent = Intent()
                    //把返回数据存入Intent
                    intent.putExtra("data", mAdapter?.getPosData(i) as SchoolEntity?)
                    //设置返回数据
                    setResult(Activity.RESULT_OK, intent)
                    //关闭Activity
                    this@SchoolActivity.finish()
                }
            })

    }


    /**
     * Each search filters the full tdata again rather than the list currently shown, so earlier
     * filters never narrow later ones.
     */
    private fun doSearch() {

        var tempData = ArrayList<SortEntry<SchoolEntity>>()

        val key = search.searchEdit.getText().toString()
        // Before any data has loaded, tempData stays empty and the no-result view is shown.
        tdata?.let {
            for (item in tdata!!) {
                if (defaultFuzzySearchRule.accept(
                        key,
                        item.value.orgName,
                        item.value.fuzzyKey
                    )
                ) {
                    tempData.add(item)
                }
            }
        }


        // Only the adapter's list changes; tdata is left untouched so clear() can restore it.
        mAdapter?.setDataList(tempData)
        if (tempData.size == 0) {
            serarchNoResult.visibility = View.VISIBLE
        } else {
            serarchNoResult.visibility = View.GONE
        }


    }

    fun getdata() {

        // Starts from the shared base parameters for the "fenvino_pass_school_selectList" method,
        // then adds searchTime.
        val mdata = RetrofitClient.getBaseData(
            HashMap<String, String>(),
            "fenvino_pass_school_selectList"
        )
            mdata.put("searchTime", code);

        val retrofitUtil = RetrofitClient.getInstance()
        val searchApi = retrofitUtil.create(SchoolApi::class.java)
        searchApi.fenvino_pass_school_selectList(mdata)
            .subscribeOn(Schedulers.io())//网络请求发生在IO线程
            .observeOn(AndroidSchedulers.mainThread())//返回主线程更新UI
            .subscribe(object : MylObserver<ArrayList<SchoolEntity>, MRequest>() {


                override fun onError(e: Throwable) {
                    super.onError(e)

                    LogUtils.d(e.message)
                    ToastUtils.showToastText(resources.getString(R.string.net_error))
                    // After the toast, the state layout is hidden and the list stays as it was.
                    myl_state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(t: MbaseResponse<ArrayList<SchoolEntity>>) {
                    super.onNext(t)

                    // A non-null list goes through dealdata even when empty. Its size then decides
                    // between hiding the state layout and showing the server's desc with the
                    // no-data state.
                    t.data?.let {
                        dealdata(it)

                        if (it.size>0)
                        {
                            myl_state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)

                        }else{
                            myl_state.setStateContent(t.desc)
                            myl_state.setErrorType(MylStateLayout.STATE_NODATA)
                        }
                    }

                    // The let block above skips a null list, so this branch shows the no-data
                    // state for it.
                    if (t?.data==null)
                    {

                            myl_state.setStateContent(t.desc)
                            myl_state.setErrorType(MylStateLayout.STATE_NODATA)

                    }


                }

                override fun onComplete() {

                }

                override fun onType(): MRequest {

                    // Tags the observer with the same method name used to build the request
                    // parameters.
                    return MRequest("fenvino_pass_school_selectList")
                }

            })

    }

    private fun init()
    {
        btnBack.setOnClickListener(this)
        btn_add.setOnClickListener(this)
        btn_add.visibility=View.VISIBLE
        cyc.layoutManager = LinearLayoutManager(this);
        val titleItemDecoration = AZTitleDecoration(

            AZTitleDecoration.TitleDecorationConfig(this)
        )
        cyc.addItemDecoration(titleItemDecoration)
        // The loading state shows until onNext or onError replaces it.
        myl_state.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)
        getdata()

        // The side bar's selected index is mapped to the first adapter position for that letter.
        // The offset of 0 puts that item at the top of the list.
        side_bar.setOnSelectIndexItemListener { index ->
            val position: Int? = mAdapter?.getSortLettersFirstPosition(index)

            if (position != null) {
                if (cyc.getLayoutManager() is LinearLayoutManager) {
                    (cyc.getLayoutManager() as LinearLayoutManager).scrollToPositionWithOffset(
                        position,
                        0
                    )
                } else {
                    cyc.getLayoutManager()?.scrollToPosition(position)
                }
            }
        }



        search.listener = object : SearchBar.SearchBarListener {
            // Reads the text from the edit field instead of using the key argument.
            override fun search(key: String) {
                doSearch()
            }

            override fun clear() {
                mAdapter?.setDataList(tdata)
                serarchNoResult.visibility = View.GONE
            }
        }

    }

    override fun onClick(view: View?) {
         when( view?.id)
         {
             R.id.btnBack->{
                 finish()
             }

             R.id.btn_add->{

                 val intent = Intent(this, CollegeEditActivity::class.java)
                 // Copies this activity's extras, including "code" and "ebackgroud", into the new
                 // intent. It is started without a result, so this screen stays open underneath.
                 intent.putExtras(getIntent())
                 startActivity(intent)
             }
         }
    }
}
