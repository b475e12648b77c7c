/*
 * Lets a user view and edit their education record as a chain of organisation nodes: a top node of
 * orgType "1", optional "2" and "3" levels, and a final "4" node, plus an admission year and an
 * education level. onCreate reads the launch extras and calls init, which wires the click handlers
 * and, in the "person" flow, loads the saved record through getdata into setSchoolData. Each row
 * click starts a picker activity with a request code from 101 to 104. onActivityResult stores the
 * returned SchoolEntity, clears deeper levels when the name changed and shows or hides rows
 * through showItem. The commit button sends all filled levels through updata, which posts a commit
 * event on RxBus after success.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict
import com.google.gson.internal.LinkedTreeMap
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.network.api.SchoolApi
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.login.FirstSelectChannelActivity
import com.fenvino.android.utils.RefreshFlags
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.AppConfig
import org.json.JSONArray
import org.json.JSONObject
import qiu.niorgai.StatusBarCompat

/**
 * Acts as the click listener for the rows and buttons registered in init; the four SchoolEntity
 * fields hold one node per orgType level, and updata reads them together.
 */
class CollegeInfoActivity : AppCompatActivity(), android.view.View.OnClickListener {
    /**
     * Level "2" node; null until it is loaded or picked, and reset by clearText(1) or by onResume
     * when a refresh is flagged.
     */
    var xueyuan: SchoolEntity? = null
    /**
     * Bound in onCreate before init, because the load started from init writes to it in
     * setSchoolData.
     */
    lateinit var tv_schoolname: TextView
    /**
     * Level "1" node; while it is null, the rl_aca_name click is refused with a toast.
     */
    var school: SchoolEntity? = null
    /**
     * Admission year; init sets it to the current calendar year, and setSchoolData or yearPick
     * overwrite it later. updata sends it as admissionTime, and the pickers receive it as the
     * "year" or "code" extra.
     */
    var year = 0
    /**
     * Read by init and by the success path of updata; when it is true, the jumpnext view is shown
     * and then clicked before the activity finishes.
     */
    var showChannel = false
    /**
     * Options picker for the study mode, built anew by each showXueliCheck; it is lateinit because
     * its own button handlers refer to it after build has assigned it.
     */
    lateinit var pickerView: OptionsPickerView<String>
    /**
     * Created lazily by showDialog and reused for later submissions.
     */
    private var loadingDialog: LoadingDialogHelper? = null

    /**
     * Level "3" node; cleared by clearText(1), by clearText(2) and when onResume reloads.
     */
    var zhuanye: SchoolEntity? = null
    /**
     * Level "4" node; commit is refused while it is null.
     */
    var classname: SchoolEntity? = null
    /**
     * Holds the display text "全日制" or "非全日制". setXueli fills it from the server code, and updata
     * maps it back to eduType "0" or "1"; no eduType is sent when it is empty.
     */
    var eduTypeValue = ""
    /**
     * Taken from the FROM extra, or "" when the extra is absent; comparing it with person selects
     * the edit-existing flow in init and updata.
     */
    var valuefrom = ""
    /**
     * 是否有学院
     */
    var hasXueYuan = true

    /**
     * 是否有专业
     */
    var hasZhuanYe = true

    /**
     * Education level code, "1" unless the "ebackgroud" extra gives another. setXueli maps "0" to
     * "3" to a label, and the code is sent with every query, commit and picker launch.
     */
    var eBackgroudn = "1"
    /**
     * Queries the saved education record for the current user. userIds is a JSON array string
     * holding only AppConfig.userId, and setSchoolData looks up that same id in the response. The
     * onRequest hook passed to TokenManager.dealStatus calls getdata again, and onSuccess hands
     * the whole response to setSchoolData.
     */
    fun getdata() {
        val map = HashMap<String, String>()
        val params =
            RetrofitClient.getBaseData(map, "fenvino_pass_school_queryEdu")
        val jsonArray = JSONArray()
        jsonArray.put(AppConfig.userId)
        params.put("searchParam", "1")
        params.put("userIds", jsonArray.toString())
        params.put("education", eBackgroudn)
        val schoolApi = RetrofitClient.getInstance().create(SchoolApi::class.java)
        // The request runs on the io scheduler and its callbacks on the main thread, so
        // setSchoolData can touch views directly. The callbacks also run only after init has
        // returned, so the loaded year replaces the current year set there.
        schoolApi.fenvino_pass_school_queryEdu(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MylObserver<Any, MRequest>() {
                // This query shows no dialog of its own, but a failure still dismisses one left
                // open by updata.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissDialog()
                    ToastUtils.showToastText(resources.getString(R.string.net_error))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(data: MbaseResponse<Any>) {
                    super.onNext(data)
                    TokenManager.dealStatus(data, this@CollegeInfoActivity, object : RequestListener {
                        override fun onRequest() {
                            getdata()
                        }

                        override fun onSuccess() {
                            setSchoolData(data)
                        }
                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_queryEdu")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Returns true when any element of orgnodes has an orgType equal to type; a null or empty list
     * gives false. Each element is cast to LinkedTreeMap, which is the shape Gson gives JSON
     * objects parsed into Any. Example: nodes with types "1", "3" and "4" give true for "3" and
     * false for "2".
     */
    private fun hasOrgType(type: String, orgnodes: ArrayList<Any>?): Boolean {
        if (orgnodes == null) {
            return false
        }
        orgnodes.forEach {
            val item = it as LinkedTreeMap<String, Any>
            if (type == item["orgType"]) {
                return true
            }
        }
        return false
    }

    /**
     * Configures the Pinyin library with the CnCityDict dictionary; onCreate calls it after init.
     */
    private fun initPinyin() {
        Pinyin.init(
            Pinyin.newConfig()
                .with(CnCityDict.getInstance(getApplicationContext()))
        )
    }

    /**
     * 提交教育信息后通过Rxbus发送通知
     */
    fun postCommitEdu() {
        // Subscribers on the default RxBus match on the action string; the payload itself is null.
        val commitPayload = ActionPayload("ACTION_COMMIT_EdUINFO", null)
        RxBus.getDefault().post(commitPayload)
    }

    /**
     * Applies a queryEdu response. It clears RefreshFlags.eduInfoChanged first, so onResume will
     * not reload until the flag is set again, and then does nothing unless status is "0". The data
     * map is keyed by user id, and its list holds one map per node; each node fills the entity and
     * the label for its orgType.
     */
    fun setSchoolData(status: MbaseResponse<Any>) {
        RefreshFlags.eduInfoChanged = false
        if (status.status == "0") {
            LogUtils.d(toString())
            if (status.data != null) {
                val map = status.data as? LinkedTreeMap<String, Any>
                val ids = map?.get(AppConfig.userId) as? ArrayList<Any>
                if (ids != null) {
                    // Row visibility is decided with hasOrgType over the whole list, so the
                    // outcome does not depend on node order. Example: types "1", "3" and "4" hide
                    // the "2" row, set hasXueYuan false and keep the "3" row shown.
                    for (j in ids.indices) {
                        val userItemMap = ids[j] as LinkedTreeMap<String?, Any>
                        if (userItemMap["orgType"] == "1") {
                            school = SchoolEntity()
                            school!!.orgId = userItemMap["orgId"] as String
                            school!!.orgName = userItemMap["orgName"] as String?
                            school!!.orgType = "1"
                            val calendar = Calendar.getInstance()
                            // Gson stores JSON numbers as Double. admissionTime is read as epoch
                            // milliseconds, and only its calendar year in the device time zone is
                            // kept.
                            calendar.timeInMillis = (userItemMap["admissionTime"] as Double).toLong()
                            year = calendar[Calendar.YEAR]
                            LogUtils.d("deiseb" + year)
                            (findViewById<View>(R.id.tvYear) as TextView).text = year.toString()

                            tv_schoolname.text = school?.orgName
                            // An eduType of "0" or "1" becomes the study mode that setXueli shows
                            // next to the level.
                            val eduType = userItemMap["eduType"] as String?
                            if (hasOrgType("2", ids)) {
                                hasXueYuan = true
                                setXueYuanVisibility(View.VISIBLE)
                            } else {
                                hasXueYuan = false
                                setXueYuanVisibility(View.GONE)
                            }
                            if (hasOrgType("3", ids)) {
                                hasZhuanYe = true
                                setZhuanYeVisibility(View.VISIBLE)
                            } else {
                                hasZhuanYe = false
                                setZhuanYeVisibility(View.GONE)
                            }
                            setXueli(eduType)
                        } else if (userItemMap["orgType"] == "2") {
                            xueyuan = SchoolEntity()
                            xueyuan!!.orgId = userItemMap["orgId"] as String
                            xueyuan!!.orgName = userItemMap["orgName"] as String?
                            xueyuan!!.orgType = "2"
                            (findViewById<View>(R.id.mtv_xueyuan_name) as TextView).text = xueyuan?.orgName
                            // Repeats the level "3" check, so the row state is right even when
                            // this node is read before the "1" node.
                            if (hasOrgType("3", ids)) {
                                hasZhuanYe = true
                                setZhuanYeVisibility(View.VISIBLE)
                            } else {
                                hasZhuanYe = false
                                setZhuanYeVisibility(View.GONE)
                            }
                        } else if (userItemMap["orgType"] == "3") {
                            zhuanye = SchoolEntity()
                            zhuanye!!.orgId = userItemMap["orgId"] as String
                            zhuanye!!.orgName = userItemMap["orgName"] as String?
                            zhuanye!!.orgType = "3"
                            (findViewById<View>(R.id.mtv_zhuanye_name) as TextView).text = zhuanye?.orgName
                        } else if (userItemMap["orgType"] == "4") {
                            classname = SchoolEntity()
                            classname!!.orgId = userItemMap["orgId"] as String
                            classname!!.orgName = userItemMap["orgName"] as String?
                            classname!!.orgType = "4"
                            (findViewById<TextView>(R.id.mtv_class_name)).text = classname?.orgName
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the level "2" row and its divider together; i is a View visibility constant.
     */
    private fun setXueYuanVisibility(i: Int) {
        findViewById<RelativeLayout>(R.id.rl_aca_name).visibility = i
        findViewById<View>(R.id.rl_aca_name_devider).visibility = i
    }

    /**
     * Builds the level label. A type of "0" or "1" sets eduTypeValue, while any other value,
     * including "" or null, keeps the current one; showXueliCheck relies on this. Example:
     * eBackgroudn "1" with type "0" gives "大学-全日制". With an empty eduTypeValue only "大学" shows,
     * and an eBackgroudn outside "0" to "3" gives "-全日制".
     */
    fun setXueli(type: String?) {

        if ("0" == type) {
            eduTypeValue = "全日制"
        } else if ("1" == type) {
            eduTypeValue = "非全日制"
        }
        val sb = StringBuilder()
        if ("0" == eBackgroudn) {
            sb.append("大专")
        } else if ("1" == eBackgroudn) {
            sb.append("大学")
        } else if ("2" == eBackgroudn) {
            sb.append("硕士")
        } else if ("3" == eBackgroudn) {
            sb.append("博士")
        }
        if (!eduTypeValue.isNullOrEmpty()) {
            sb.append("-")
            sb.append(eduTypeValue)
        }


        (findViewById<View>(R.id.tv_ebackgroud) as TextView).text = sb.toString()
    }

    /**
     * Same as setXueYuanVisibility, but for the level "3" row and its divider.
     */
    private fun setZhuanYeVisibility(i: Int) {
        findViewById<RelativeLayout>(R.id.rl_professional).visibility = i
        findViewById<View>(R.id.rl_professional_devider).visibility = i
    }

    /**
     * 根据下一级组织类型显示或隐藏学院、专业
     */
    private fun showItem(type: Int, nextOrgType: String?) {
        // The nextOrgType of the newly picked node tells which level comes next. For type 1, a
        // next of "2" shows both rows, "3" hides only the "2" row, and "4" hides both rows and
        // clears both flags. For type 2, a next of "3" shows the "3" row and "4" hides it. Other
        // combinations change nothing, and no branch sets a flag back to true; the row clicks do
        // that.
        when (type) {
            1 -> {
                when (nextOrgType) {
                    "2" -> {
                        setXueYuanVisibility(View.VISIBLE)
                        setZhuanYeVisibility(View.VISIBLE)
                    }
                    "3" -> {
                        setXueYuanVisibility(View.GONE)
                        hasXueYuan = false
                    }
                    "4" -> {
                        setXueYuanVisibility(View.GONE)
                        setZhuanYeVisibility(View.GONE)
                        hasXueYuan = false
                        hasZhuanYe = false
                    }
                }
            }
            2 -> {
                if (nextOrgType == "3") {
                    setZhuanYeVisibility(View.VISIBLE)
                } else if (nextOrgType == "4") {
                    setZhuanYeVisibility(View.GONE)
                    hasZhuanYe = false
                }
            }
        }
    }

    /**
     * Opens a picker of study modes. The select callback stores the chosen text and calls
     * setXueli(""), which keeps that text and redraws the label. In the custom layout, the sure
     * button calls returnData, which fires the select callback, and then dismisses; cancel only
     * dismisses.
     */
    private fun showXueliCheck() {
        val options1Items = listOf("专科", "大学")
        val options2Items = listOf("全日制", "非全日制")
        val options = arrayListOf<Any>()
        options.add(options2Items)
        options.add(options2Items)

        //条件选择器
        pickerView =
            OptionsPickerBuilder(
                this
            ) { options1, option2, options3, v ->
                if (options1 < options2Items.size) {
                    // The index is checked against options2Items because that is the list given to
                    // setPicker.
                    eduTypeValue = options2Items[options1]
                    setXueli("")
                }
            }
                .setLayoutRes(R.layout.pickview_options_xueli) { v ->
                    val tvCancel = v!!.findViewById<TextView>(R.id.tv_cancel)
                    val tvSure = v.findViewById<TextView>(R.id.tv_sure)
                    tvSure.setOnClickListener { //提交
                        pickerView.returnData()
                        pickerView.dismiss()
                    }
                    tvCancel.setOnClickListener { //取消
                        pickerView.dismiss()
                    }
                }.build()
        //条件选择器
        pickerView.setPicker(options2Items)
        pickerView.show()
    }

    /**
     * Saves the record. Each level whose entity has a non-empty orgName is added to orgNode in the
     * fixed order school, xueyuan, zhuanye, classname, so an empty level simply drops out.
     * Example: with no level "2", the array holds three objects with orgType "1", "3" and "4".
     */
    fun updata() {
        val api = RetrofitClient.getInstance().create(
            SchoolApi::class.java
        )
        val map = HashMap<String, String>()
        val params =
            RetrofitClient.getBaseData(
                map,
                "fenvino_pass_school_setEduInfo"
            )
        params["version"] = "3.0"

        // Sent as the bare year number, not as milliseconds as it is read back in setSchoolData.
        params["admissionTime"] = year.toString()
        //组装json
        val orgNodes = JSONArray()
        val entitys =
            arrayOf<SchoolEntity?>(school, xueyuan, zhuanye, classname)
        for (entity in entitys) {
            if (!entity?.orgName.isNullOrEmpty()) {
                val orgNode = JSONObject()
                orgNode.put("orgId", entity?.orgId)
                orgNode.put("orgType", entity?.orgType)
                orgNodes.put(orgNode)
            }
        }
        if (eduTypeValue == "全日制") {
            params["eduType"] = "0"
        } else if (eduTypeValue == "非全日制") {
            params["eduType"] = "1"
        }
        params["orgNode"] = orgNodes.toString()
        params["education"] = eBackgroudn
        params["toUserId"] = AppConfig.userId
        // onSubscribe shows the "提交中" dialog, and onComplete or onError dismisses it. The
        // onRequest hook runs updata again with freshly built parameters.
        api.fenvino_pass_school_setEduInfo3(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MylObserver<Any, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissDialog()
                    ToastUtils.showToastText(resources.getString(R.string.net_error))
                }

                override fun onComplete() {
                    dismissDialog()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    showDialog("提交中")
                }

                override fun onNext(status: MbaseResponse<Any>) {
                    super.onNext(status)
                    TokenManager
                        .dealStatus(status, this@CollegeInfoActivity, object : RequestListener {
                            override fun onRequest() {
                                updata()
                            }

                            override fun onSuccess() {
                                ToastUtils.showToastText(status.desc)
                                // Only status "0" counts as saved; the desc toast appears either
                                // way.
                                if (status.status == "0") {
                                    setResult(Activity.RESULT_OK)
                                    if (TextUtils.equals(valuefrom, person)) {
                                        finish()
                                    } else {
                                        // Clicking jumpnext runs the listener set in init, which
                                        // starts FirstSelectChannelActivity before this activity
                                        // finishes.
                                        if (showChannel) {
                                            val mJumpNext = findViewById<TextView>(R.id.jumpnext)
                                            mJumpNext.callOnClick()
                                        }
                                        finish()
                                    }
                                    // finish() does not stop execution, so the commit event is
                                    // still posted after either branch.
                                    postCommitEdu()
                                }
                            }
                        })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_setEduInfo")
                }
            })
    }

    /**
     * Clears the levels below the one that changed. Type 1 clears "2", "3" and "4"; type 2 clears
     * "3" and "4"; type 3 clears only "4". The entities become null and their labels empty, so
     * commit then needs a new "4" pick.
     */
    fun clearText(type: Int) {
        when (type) {
            1 -> {
                xueyuan = null
                zhuanye = null
                classname = null
                (findViewById<View>(R.id.mtv_xueyuan_name) as TextView).text = ""
                (findViewById<View>(R.id.mtv_zhuanye_name) as TextView).text = ""
                (findViewById<View>(R.id.mtv_class_name) as TextView).text = ""
            }
            2 -> {
                zhuanye = null
                classname = null
                (findViewById<View>(R.id.mtv_zhuanye_name) as TextView).text = ""
                (findViewById<View>(R.id.mtv_class_name) as TextView).text = ""
            }
            3 -> {
                classname = null

                (findViewById<View>(R.id.mtv_class_name) as TextView).text = ""
            }
        }
    }

    /**
     * Does nothing when no dialog was created yet or the dialog is already hidden.
     */
    fun dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismisss()
            }
        }
    }

    /**
     * Chooses the entry layout: the "person" flow loads saved data and shows back, showChannel
     * shows jumpnext, and any other case shows only back. The year defaults to the current year,
     * so the pickers get a value before one is chosen.
     */
    fun init() {
        if (TextUtils.equals(valuefrom, person)) {
            getdata()
            (findViewById<View>(R.id.btnBack) as RelativeLayout).visibility = View.VISIBLE
        } else if (showChannel) {
            (findViewById<View>(R.id.jumpnext) as TextView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.btnBack) as RelativeLayout).visibility = View.VISIBLE
        }
        val calendar = Calendar.getInstance()
        year = calendar[Calendar.YEAR]
        LogUtils.e(calendar[Calendar.YEAR].toString())
        (findViewById<View>(R.id.tvYear) as TextView).text = year.toString()
        val mJumpNext = findViewById<TextView>(R.id.jumpnext)
        // jumpnext opens FirstSelectChannelActivity without finishing this one; the success path
        // of updata also triggers this listener through callOnClick.
        mJumpNext.setOnClickListener {
            val intent = Intent(
                this@CollegeInfoActivity,
                FirstSelectChannelActivity::class.java
            )
            startActivity(intent)
        }
        (findViewById<View>(R.id.btnBack) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.rl_time) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.rl_college_name) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.rl_aca_name) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.rl_professional) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.rl_class_name) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.mcommit) as Button).setOnClickListener(this)
        (findViewById<View>(R.id.rl_erweima) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.rl_ebackgroud) as RelativeLayout).setOnClickListener(this)
    }

    /**
     * Request codes match the launches in onClick. For 101 to 103, the returned node replaces the
     * old one. When its orgName differs, deeper levels are cleared and rows are re-shown through
     * showItem, so picking the same name again keeps them. Code 104 only stores the class node,
     * and 105 only marks the result as OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> {
                    val s = data?.getSerializableExtra("data") as SchoolEntity?
                    tv_schoolname.text = s?.orgName
                    //修改学院、专业数据显示
                    if (s?.orgName != school?.orgName) {
                        clearText(1)
                        showItem(1, s?.nextOrgType)
                    }
                    school = s
                }
                102 -> {
                    val s = data?.getSerializableExtra("data") as SchoolEntity?
                    (findViewById<View>(R.id.mtv_xueyuan_name) as TextView).text = s?.orgName
                    if (s?.orgName != xueyuan?.orgName) {
                        clearText(2)
                        showItem(2, s?.nextOrgType)
                    }
                    xueyuan = s
                }
                103 -> {
                    val s = data?.getSerializableExtra("data") as SchoolEntity?
                    (findViewById<View>(R.id.mtv_zhuanye_name) as TextView).text = s?.orgName
                    if (s?.orgName != zhuanye?.orgName) {
                        clearText(3)
                        showItem(3, s?.nextOrgType)
                    }
                    zhuanye = s
                }
                104 -> {
                    classname = data?.getSerializableExtra("data") as SchoolEntity?
                    (findViewById<View>(R.id.mtv_class_name) as TextView).text = classname?.orgName
                }
                105 -> {
                    setResult(Activity.RESULT_OK)
                }
            }
        } else {
            // Any result other than OK from a child still marks this activity's result as OK.
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Row clicks launch picker activities with the current year, ebackgroud and the parent nodes
     * chosen so far; the request codes are handled in onActivityResult.
     */
    override fun onClick(v: android.view.View) {
        when (v.id) {
            R.id.btnBack -> finish()
            R.id.rl_time -> yearPick()
            R.id.rl_college_name -> {
                val intent = Intent(this, SchoolActivity::class.java)
                intent.putExtra("code", year.toString())
                intent.putExtra("ebackgroud", eBackgroudn)

                startActivityForResult(intent, 101)
            }
            R.id.rl_ebackgroud -> showXueliCheck()
            R.id.rl_aca_name -> {
                if (school == null) {
                    ToastUtils.showShort("请选择学校")
                    return
                }
                // Set back to true here because showItem may have cleared it after an earlier
                // school pick.
                hasXueYuan = true
                val intent1 = Intent(this, XueyuanActivity::class.java)
                intent1.putExtra("year", year)
                intent1.putExtra("school", school)
                intent1.putExtra("ebackgroud", eBackgroudn)

                startActivityForResult(intent1, 102)
            }
            R.id.rl_professional -> {
                // The level "2" node is required only while hasXueYuan is true; otherwise the
                // school id is passed as the parent code. Example: when hasXueYuan is false, code
                // is school.orgId.
                if (xueyuan == null && hasXueYuan) {
                    ToastUtils.showShort("请选择学院")
                    return
                }
                hasZhuanYe = true
                val xueyuanank = if (hasXueYuan) {
                    xueyuan?.orgId
                } else {
                    school?.orgId
                }
                val intent3 = Intent(this, ZhuanyeActivity::class.java)
                intent3.putExtra("code", xueyuanank)
                intent3.putExtra("orgType", xueyuan?.nextOrgType)
                intent3.putExtra("year", year)
                intent3.putExtra("school", school)
                intent3.putExtra("xueyuan", xueyuan)
                intent3.putExtra("ebackgroud", eBackgroudn)
                startActivityForResult(intent3, 103)
            }
            R.id.rl_class_name -> {
                // Same rule one level down: the level "3" node is required only while hasZhuanYe
                // is true.
                if (zhuanye == null && hasZhuanYe) {
                    ToastUtils.showShort("请选择专业")
                    return
                }
                // With no major level the academy id is used. The let then switches to the school
                // id when there is neither a major nor an academy level.
                val code = if (hasZhuanYe) {
                    zhuanye?.orgId
                } else {
                    xueyuan?.orgId
                }.let {
                    if (hasXueYuan || hasZhuanYe)
                        it
                    else
                        school?.orgId
                }
                val intent2 = Intent(this, ClassnumMainActivity::class.java)
                intent2.putExtra("code", code)
                intent2.putExtra("orgType", zhuanye?.nextOrgType)
                intent2.putExtra("year", year)
                intent2.putExtra("school", school)
                intent2.putExtra("xueyuan", xueyuan)
                intent2.putExtra("zhuanye", zhuanye)
                intent2.putExtra("ebackgroud", eBackgroudn)

                startActivityForResult(intent2, 104)
            }
            R.id.mcommit -> {
                // Commit needs the level "4" node; upper levels may be empty, and they are then
                // left out of orgNode.
                if (classname == null) {
                    ToastUtils.showToastText("请完善学校信息")
                    return
                }
                updata()
            }
            R.id.rl_erweima -> {
                // A year of 0 is refused; init normally replaces it with the current year.
                if (year == 0) {
                    ToastUtils.showToastText("请选择年份")
                } else {
                    val intent = Intent(
                        this@CollegeInfoActivity,
                        CollegeEditActivity::class.java
                    )
                    intent.putExtra("year", year)
                    intent.putExtra("ebackgroud", eBackgroudn)
                    startActivityForResult(intent, 105)
                }
            }
        }
    }

    /**
     * The extras must be read and tv_schoolname bound before init, which branches on valuefrom and
     * may start the load that writes the school label.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_info)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        tv_schoolname = findViewById<View>(R.id.mtv_schoolname) as TextView
        val intent = intent
        valuefrom = intent.getStringExtra(FROM) ?: ""
        eBackgroudn = intent.getStringExtra("ebackgroud") ?: "1"

        init()
        initPinyin()
    }

    override fun onResume() {
        super.onResume()
        // setSchoolData clears this flag. When it is set, the "2" and "3" nodes are dropped before
        // reloading, so they stay null when the new response has no such node.
        if (RefreshFlags.eduInfoChanged) {
            xueyuan = null
            zhuanye = null
            getdata()
        }
    }

    /**
     * Reuses one LoadingDialogHelper across calls and creates it on first use.
     */
    fun showDialog(title: String) {
        if (loadingDialog != null) {
            loadingDialog!!.show()
        } else {
            loadingDialog = LoadingDialogHelper(this@CollegeInfoActivity)
            loadingDialog!!.show()
        }
    }

    /**
     * Year-only time picker: the boolean array enables just the year column. It starts at the
     * current date, and a selection stores the picked year and updates tvYear.
     */
    fun yearPick() {
        val pickerView = TimePickerBuilder(
            this,
            OnTimeSelectListener { date, v ->
                val calendar = Calendar.getInstance()
                calendar.time = date
                year = calendar[Calendar.YEAR]
                (findViewById<View>(R.id.tvYear) as TextView).text = year.toString()
            }
        )
            .setType(booleanArrayOf(true, false, false, false, false, false))
            .setDividerColor(0x1b000000)
            .setCancelColor(resources.getColor(R.color.gray_80))
            .setTitleBgColor(0xffffffff.toInt())
            .setSubmitColor(resources.getColor(R.color.pink_myl)).build()
        val calendar = Calendar.getInstance()
        pickerView.setDate(calendar)
        pickerView.setTitleText("选择年份")
        pickerView.show()
    }

    /**
     * FROM is the intent extra key read in onCreate, and person is the value compared against
     * valuefrom.
     */
    companion object keys {
        val register = "register"
        val person = "person"
        val FROM = "from"
    }

}
