/*
 * Collects a student's admission year and a four-level organisation chain (school, college, major,
 * class), then submits them to the server. Each level is picked in a child activity. That activity
 * is opened only after the level above it is chosen, and it receives the parent's orgId as its
 * "code" extra. onActivityResult stores the returned entity and clears every level below it, so
 * the chain stays consistent. Commit sends the year and the chain with a progress dialog. On
 * success it fires the jumpnext click, which opens the next screen, and then closes this one.
 */
package com.fenvino.android.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.fenvino.android.network.api.SchoolApi
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.main.me.ClassnumMainActivity
import com.fenvino.android.ui.main.me.CollegeEditActivity
import com.fenvino.android.ui.main.me.SchoolActivity
import com.fenvino.android.ui.main.me.XueyuanActivity
import com.fenvino.android.ui.main.me.ZhuanyeActivity
import com.fenvino.app.amine.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.HashMap

import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.ToastUtils

import org.json.JSONArray
import org.json.JSONObject

class PerfectSchoolInfoActivity : RxAppCompatActivity(), View.OnClickListener {


    /**
     * Assigned only in showDialog, so dismissDialog checks isInitialized before touching it.
     */
    private lateinit var dialog: MaterialDialog


    /**
     * Starts as the current year (set in init) and is replaced by the picker; updata sends it as
     * admissionTime.
     */
    var year: Int? = null
    /**
     * The four selections below form a hierarchy in this order; changing one level in
     * onActivityResult nulls all later ones.
     */
    var school: SchoolEntity? = null
    var xueyuan: SchoolEntity?=null
    var zhuanye: SchoolEntity? = null
    var classname: SchoolEntity?=null
    var s: SchoolEntity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perfect_school_info)
        init()
    }

    /**
     * Builds the base request for the setEduInfo method, adds admissionTime, and encodes the chain
     * as orgNode. Then it subscribes, showing the dialog while the call runs.
     */
    private fun updata() {

        var api = RetrofitClient.getInstance().create(SchoolApi::class.java)
        val hashMap = HashMap<String, String>()
        val baseData = RetrofitClient.getBaseData(hashMap, "fenvino_pass_school_setEduInfo")
        baseData["admissionTime"] = "$year"
        val jsonArray = JSONArray()
        // Order fixes the array order: school, college, major, class. A null level still adds an
        // element; org.json drops keys put with null, so that element is {}. For example, with no
        // class picked the array holds three filled objects and then {}.
        val listOf = listOf(school,xueyuan, zhuanye,classname)
        for (i in listOf) {
            val jsbj = JSONObject()
            jsbj.put("orgId", i?.orgId)
            jsbj.put("orgType", i?.orgType)
            jsonArray.put(jsbj)
        }
        baseData["orgNode"] = jsonArray.toString()
        // The call runs on the io scheduler and results arrive on the main thread, so the dialog,
        // toast and view calls below stay on the UI thread.
        api.fenvino_pass_school_setEduInfo(baseData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<MbaseResponse<Any>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        showDialog("提交中")
                    }

                    override fun onNext(t: MbaseResponse<Any>) {
                        // Only status "0" counts as success. Any other status closes the dialog,
                        // shows a message and leaves the screen open.
                        if (t.status == "0") {
                            dismissDialog()
                            // Reuses the jumpnext listener set in init to start the next activity,
                            // then finish removes this screen from the back stack.
                            findViewById<TextView>(R.id.jumpnext).callOnClick()
                            finish()
                        } else {
                            dismissDialog()
                            ToastUtils.showShort("提交失败")
                        }
                    }

                    // Errors only close the dialog, with no message; the selections are kept, so
                    // commit can be pressed again.
                    override fun onError(e: Throwable) {
                        dismissDialog()
                    }
                })

    }

    fun dismissDialog() {
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Setting year here lets the school row open without first using the picker. The view shows
     * the bare number until the picker replaces it with a suffixed text.
     */
    fun init() {
        year = Calendar.getInstance().get(Calendar.YEAR)
        findViewById<TextView>(R.id.tvYear).text = "$year"
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_time).setOnClickListener(this)//入学时间
        findViewById<LinearLayout>(R.id.collegeNotFound).setOnClickListener(this)//学校未找到
        findViewById<RelativeLayout>(R.id.rl_college_name).setOnClickListener(this)  //大学名字
        findViewById<RelativeLayout>(R.id.rl_aca_name).setOnClickListener(this)//学院名字
        findViewById<RelativeLayout>(R.id.rl_professional).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_class_name).setOnClickListener(this)
        // This listener is a lambda rather than onClick; updata triggers it on success through
        // callOnClick.
        findViewById<TextView>(R.id.jumpnext).setOnClickListener {
            startActivity(Intent(this,FirstSelectChannelActivity::class.java))
        }
        findViewById<Button>(R.id.commit).setOnClickListener(this)
    }

    /**
     * Request codes 101–104 map to school, college, major and class. Results other than RESULT_OK
     * are ignored, so a cancelled pick keeps the old value. The nullable cast yields null when the
     * "data" extra is absent. Example: a new school (101) also empties college, major and class
     * and their texts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                101 -> {
                    school = data?.getSerializableExtra("data") as SchoolEntity?
                    findViewById<TextView>(R.id.tv_schoolname).text =  school?.orgName
                    xueyuan = null
                    zhuanye = null
                    classname = null
                    findViewById<TextView>(R.id.tv_xueyuan_name).text = ""
                    findViewById<TextView>(R.id.tv_zhuanye_name).text = ""
                    findViewById<TextView>(R.id.tv_class_name).text = ""
                }
                102 -> {
                    xueyuan = data?.getSerializableExtra("data") as SchoolEntity?
                    findViewById<TextView>(R.id.tv_xueyuan_name).text = xueyuan?.orgName
                    zhuanye = null
                    classname = null
                    findViewById<TextView>(R.id.tv_zhuanye_name).text = ""
                    findViewById<TextView>(R.id.tv_class_name).text = ""
                }
                103 -> {
                    zhuanye = data?.getSerializableExtra("data") as SchoolEntity?
                    findViewById<TextView>(R.id.tv_zhuanye_name).text =zhuanye?.orgName
                    classname = null
                    findViewById<TextView>(R.id.tv_class_name).text = ""
                }

                104 -> {
                    classname = data?.getSerializableExtra("data") as SchoolEntity?
                    findViewById<TextView>(R.id.tv_class_name).text = classname?.orgName
                }
            }
        }
    }

    /**
     * Each picker row checks that its parent level is set, and shows a toast and returns if not.
     * Otherwise it passes the parent's orgId as "code" so the child list can be limited to that
     * parent.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnBack -> finish()
            R.id.rl_time ->yearPick()
            R.id.collegeNotFound ->{
                val r=CollegeEditActivity()
                startActivityForResult(Intent(this, CollegeEditActivity::class.java), 100)
            }
            R.id.rl_college_name -> {
                if (year==null){
                    ToastUtils.showShort("请选择年份")
                    return
                }
               startActivityForResult(Intent(this, SchoolActivity::class.java), 101)
            }
            R.id.rl_aca_name ->{
                if (school==null){
                    ToastUtils.showShort("请选择学校")
                    return
                }
                val intent = Intent(this, XueyuanActivity::class.java)
                intent.putExtra("code",school?.orgId)
                startActivityForResult(intent, 102)
            }
            R.id.rl_professional ->{
                if (xueyuan==null){
                    ToastUtils.showShort("请选择学院")
                    return
                }
              val intent = Intent(this, ZhuanyeActivity::class.java)
                intent.putExtra("code",xueyuan?.orgId)
                startActivityForResult(intent, 103)
            }
            R.id.rl_class_name ->{
                if (zhuanye ==null){
                    ToastUtils.showShort("请选择专业")
                    return
                }
              val intent = Intent(this, ClassnumMainActivity::class.java)
                intent.putExtra("code",zhuanye?.orgId)
                startActivityForResult(intent, 104)
            }
            R.id.commit -> updata()
        }
    }


    fun showDialog(title: String) {
        // The dialog is built anew on each call, so each submit shows it with the
        // new title.
        dialog = MaterialDialog.Builder(this).title(title).progress(true, 0).build()
        dialog.show()
    }

    /**
     * The boolean array enables only the first column, so the picker offers just a year. It opens
     * on the current date, and a choice updates both year and the tvYear text.
     */
    fun yearPick() {
        val build = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            val year1 = calendar.get(Calendar.YEAR)
            year = year1
            // Unlike init, this text adds a suffix character after the number.
            findViewById<TextView>(R.id.tvYear).text = "${year1}年"
        }).setType(booleanArrayOf(true, false, false, false, false, false))
                .build()
        val calendar = Calendar.getInstance()
        build.setDate(calendar)
        build.setTitleText("选择年份")
        build.show()
    }
}
