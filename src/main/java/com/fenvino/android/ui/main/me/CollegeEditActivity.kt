/*
 * Lets the user edit an education record: school, college, major, class, admission year, degree
 * level and study mode. onCreate binds the views and fills them from intent extras. The year
 * picker and the study-mode picker then update year and eduTypeValue, which also sets the label
 * text. Submit checks the fields and packs the four organisation entities into a JSON orgNode
 * string. It then sends that through SchoolApi on the io scheduler and handles the reply on the
 * main thread. When the success dialog is clicked, the activity returns RESULT_OK, sets
 * RefreshFlags.eduInfoChanged, posts an RxBus event and finishes.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.network.api.SchoolApi
import com.fenvino.android.dialog.CollegeEditTipsDialog
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.utils.RefreshFlags
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.AppConfig
import org.json.JSONArray
import org.json.JSONObject
import qiu.niorgai.StatusBarCompat
import java.util.Calendar
import java.util.Date

/**
 * 学校修改页面
 */
class CollegeEditActivity : AppCompatActivity(),View.OnClickListener{
    lateinit var etTime: TextView
    lateinit var rl_time: View
    lateinit var etUniversity: EditText
    lateinit var etCollege: EditText
    lateinit var etProfessional: EditText
    lateinit var tv_ebackgroud: TextView
    lateinit var etClass: EditText
    private var loadingDialog: LoadingDialogHelper?=null
    /**
     * Starts null but is set by getIntentData, which uses 2022 when the "year" extra is absent;
     * the year picker later replaces it.
     */
    var year: Int? = null

    /**
     * The four entities are school, college, major and class, sent with orgType "1" to "4". The
     * first three may come from the intent with an orgId; classname is only created during
     * submission.
     */
    var  school: SchoolEntity? =null
    var  xueyuan: SchoolEntity? =null
    var  zhuanye: SchoolEntity? =null
    var  classname: SchoolEntity? =null
    lateinit  var pickerView: OptionsPickerView<String>
    /**
     * Education level code used by setXueli: "0" to "3" give 大专, 大学, 硕士, 博士; the default "1" is
     * kept when the intent has no "ebackgroud" extra.
     */
    var  eBackgroudn:String="1"
    /**
     * Empty until the study-mode picker sets it; only 全日制 and 非全日制 lead to an eduType parameter in
     * the request.
     */
    var  eduTypeValue:String=""

    /**
     * Existing entities are reused so an orgId from the intent is sent again; missing ones are
     * created. Names are assigned before validation, so a failed attempt still leaves the entities
     * updated. Only school and class are required; college and major may be blank.
     */
    fun commitSchoolInfo(){
        if (school==null){
            school=SchoolEntity()
        }
        school?.orgName =etUniversity.text.toString().trim()
        school?.orgType = "1"
        if (school?.orgName.isNullOrEmpty()){
            ToastUtils.showToastText("请填写学校")
            return
        }

        if (xueyuan==null){
            xueyuan=SchoolEntity()
        }
        xueyuan?.orgName =etCollege.text.toString().trim()
        xueyuan?.orgType = "2"
        if (zhuanye==null){
            zhuanye=SchoolEntity()
        }
        zhuanye?.orgName =etProfessional.text.toString().trim()
        zhuanye?.orgType = "3"

        if (classname==null){
            classname= SchoolEntity()
        }
        classname?.orgName =etClass.text.toString().trim()
        classname?.orgType = "4"
        if (classname?.orgName.isNullOrEmpty()){
            ToastUtils.showToastText("请填写班级")
            return
        }
        commitSchoolInfoRequest()
    }
    /**
     * Each request parameter comes from fields that commitSchoolInfo has just refreshed, so this
     * must run after that method.
     */
    private fun commitSchoolInfoRequest(){
        val service = RetrofitClient.getInstance().create(SchoolApi::class.java)
        val map: HashMap<String, String> = HashMap()
        val baseData = RetrofitClient.getBaseData(map, "fenvino_pass_school_setEduInfo")
        baseData.put("version","3.0")
        baseData.put("toUserId", AppConfig.userId)
        baseData.put("admissionTime",year?.toString())
        baseData.put("education",eBackgroudn)
        val array=JSONArray()
        val schools=arrayListOf<SchoolEntity?>()
        schools.add(school)
        schools.add(xueyuan)
        schools.add(zhuanye)
        schools.add(classname)
        // Entities with blank names are left out. For example, a blank college gives an array of
        // three objects with orgType 1, 3 and 4.
        for (itm in  schools){
            if (!itm?.orgName.isNullOrEmpty()){
                val org=JSONObject()
                org.put("orgId",itm?.orgId)
                org.put("orgName",itm?.orgName)
                org.put("orgType",itm?.orgType)
                array.put(org)
            }
        }

        // The two study-mode labels map to "0" and "1"; with any other value, eduType is left out
        // of the request.
        if ("全日制" == eduTypeValue) {
            baseData["eduType"] = "0"
        } else if ("非全日制" == eduTypeValue) {
            baseData["eduType"] = "1"
        }
        baseData.put("orgNode",array.toString())
        service.fenvino_pass_school_setEduInfo3(baseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onComplete() {
                    dismissDialog()
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_setEduInfo")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissDialog()
                    showResultFailDialog("请检查网络后重新提交")
                }

                // The loading dialog opens on subscribe, and onComplete or onError closes it.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showDialog("提交中")
                }

                override fun onNext(t: MbaseResponse<Any>) {
                    super.onNext(t)
                    // If dealStatus calls onRequest, the whole submission runs again from
                    // validation; onSuccess shows the server's desc in the success dialog.
                    TokenManager.dealStatus(
                        t, this@CollegeEditActivity, false, 0,
                        object : RequestListener {
                            override fun onRequest() {
                                commitSchoolInfo()
                            }

                            override fun onSuccess() {
                                showResultOkDialog(t.desc)
                            }
                        }, false, false)
                    // Status "1" shows desc in the failure dialog in addition to whatever
                    // dealStatus does.
                    if ("1" == t.status) {
                        showResultFailDialog(t.desc)
                    }
                }
            })
    }

    /**
     * Subscribers to RxBus receive this action string with a null payload.
     */
    private fun postCommitEdu(){
        val payload = ActionPayload("ACTION_COMMIT_EdUINFO", null)
        RxBus.getDefault().post(payload)
    }
    /**
     * Runs only from the success dialog's click, so the caller receives RESULT_OK and the refresh
     * flag only after a confirmed save.
     */
    private fun setBackOk(){
        setResult(Activity.RESULT_OK)
        RefreshFlags.eduInfoChanged = true
        postCommitEdu()
        finish()
    }
    /**
     * The argument only matters as "0" or "1"; any other value, such as the "" passed by the
     * picker, keeps the current eduTypeValue. For example, eBackgroudn "2" with 全日制 shows 硕士-全日制,
     * and an empty eduTypeValue drops the dash suffix.
     */
    fun setXueli(text: String){
        if ("0" == text) {
            eduTypeValue = "全日制"
        } else if ("1" == text) {
            eduTypeValue = "非全日制"
        }
        val sb=StringBuilder()
        if ("0" == eBackgroudn) {
            sb.append("大专")
        } else if ("1" == eBackgroudn) {
            sb.append("大学")
        }else if ("2" == eBackgroudn) {
            sb.append("硕士")
        }else if ("3" == eBackgroudn) {
            sb.append("博士")
        }
        if(!eduTypeValue.isNullOrEmpty()){
            sb.append("-")
            sb.append(eduTypeValue)
        }

        tv_ebackgroud.text =sb.toString()
    }
    /**
     * The dialog's click listener does nothing, so the user stays on the page to correct the data
     * and submit again.
     */
    private fun showResultFailDialog(resultStr:String?){
        val dialog = CollegeEditTipsDialog(this)
        if(!resultStr.isNullOrEmpty())dialog.setContentStr(resultStr)
        dialog.setTitleStr("提交失败")
        dialog.setOnClickListener { _, _ -> }
        dialog.show()
    }

    fun showResultOkDialog(resultStr: String?){
        val dialog = CollegeEditTipsDialog(this)
        if(!resultStr.isNullOrEmpty())dialog.setContentStr(resultStr)

        dialog.setOnClickListener { _, _ -> setBackOk() }
        dialog.show()
    }
    private fun showXueliCheck(){
        val list = listOf<String>("专科", "大学")
        val checkItem = listOf<String>("全日制", "非全日制")
        val options2Items :ArrayList< List<String>> =ArrayList()
        options2Items.add(checkItem)
        options2Items.add(checkItem)
        // Only checkItem is passed to setPicker, so options1 is the index of the study mode that
        // was picked.
        val picker = OptionsPickerBuilder(this) { options1, options2, options3, v ->
            if(options1<checkItem.size){
                eduTypeValue=checkItem[options1]
                setXueli("")
            }
        }.setLayoutRes(R.layout.pickview_options_xueli, CustomListener {
            val tvCancel = it.findViewById<TextView>(R.id.tv_cancel)
            val tvSure = it.findViewById<TextView>(R.id.tv_sure)
            tvSure.setOnClickListener {
                pickerView.returnData()
                pickerView.dismiss()
            }
            tvCancel.setOnClickListener { pickerView.dismiss() }
        }).build<String>()
        this.pickerView=picker
        this.pickerView.setPicker(checkItem)
        this.pickerView.show()
    }




    /**
     * Does nothing when no loading dialog has been created yet or it is already hidden.
     */
    fun  dismissDialog(){
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) loadingDialog!!.dismisss()
        }
    }
    /**
     * Must run after init because it writes into the bound views. The class field is not filled
     * from the intent.
     */
    fun getIntentData(){
        year=intent.getIntExtra("year",2022)
        eBackgroudn= intent.getStringExtra("ebackgroud") ?:"1"
        school= intent.getSerializableExtra("school") as? SchoolEntity
        xueyuan= intent.getSerializableExtra("xueyuan") as? SchoolEntity
        zhuanye= intent.getSerializableExtra("zhuanye") as? SchoolEntity
        etTime.text=year.toString()
        etUniversity.setText(school?.orgName)
        etCollege.setText(xueyuan?.orgName)
        etProfessional.setText(if (zhuanye!=null) zhuanye?.orgName else null)
    }
    /**
     * Binds the lateinit views. Every click listener is this activity, which dispatches by view id
     * in onClick.
     */
    fun init(){
        etTime=findViewById(R.id.etTime)
        rl_time=findViewById(R.id.rl_time)
        etUniversity=findViewById(R.id.etUniversity)
        etCollege=findViewById(R.id.etCollege)
        etProfessional=findViewById(R.id.etProfessional)
        tv_ebackgroud=findViewById(R.id.tv_ebackgroud)
        etClass=findViewById(R.id.etClass)
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener(this)
        findViewById<Button>(R.id.submit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_xueli).setOnClickListener(this)
        rl_time.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id;
        when(id){
            R.id.btnBack->{
                finish()
            }
            R.id.submit->{
                commitSchoolInfo()
            }
            R.id.rl_xueli->{
                showXueliCheck()
            }
            R.id.rl_time->{
                yearPick()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_edit)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        init()
        getIntentData()

    }

    /**
     * Creates the helper lazily on first use and reuses it after that, so repeated submissions
     * share one dialog.
     */
    fun showDialog(title: String){
        if (loadingDialog != null) {
            loadingDialog!!.show()
        } else {
            loadingDialog = LoadingDialogHelper(this)
            loadingDialog!!.show()
        }
    }

     fun yearPick() {
       // The type array shows only the year column; the callback reads just the YEAR field from
       // the chosen date and shows it.
       val pv=TimePickerBuilder(this,
            OnTimeSelectListener(fun(data: Date, v: View?) {
                val calendar=Calendar.getInstance()
                calendar.time=data
                year=calendar.get(Calendar.YEAR)
                etTime.text = year.toString()
            })).setType(booleanArrayOf(true, false, false, false, false, false))
            .setDividerColor(0x1B000000)
            .setCancelColor(resources.getColor(R.color.gray_80))
            .setTitleBgColor(0xFFFFFFFF.toInt())
            .setSubmitColor(resources.getColor(R.color.pink_myl))
            .build()
        // The picker opens on the current date, not on the year already stored.
        val c=Calendar.getInstance()

        pv.setDate(c)
        pv.setTitleText("选择年份")
        pv.show()
    }

}
