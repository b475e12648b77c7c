/*
 * Runs a report screen that loads report categories from the server, lets the user tick
 * categories, write a description and attach up to five images, then sends everything as one
 * request. Each picked image is uploaded as soon as it is chosen, and its AlbumEntity in materials
 * keeps its own upload status and the returned url. Submitting starts a timer that checks those
 * statuses every five seconds for up to two minutes, re-uploads failed images while the network is
 * up, and sends the report only once every image entry is uploaded. An add-picture placeholder
 * sits at index 0 of materials until five images are attached, and album and showPic keep
 * materials, imageList and remainCount in step.
 */
package com.fenvino.android.ui.report

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.api.upload.UploadCallback
import com.fenvino.android.api.upload.Uploader
import com.fenvino.android.network.api.ReportApi
import com.fenvino.android.databinding.ActivityReportBinding
import com.fenvino.livebroadcast.dialog.StaggeredItemDecoration
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.dialog.PermissionsIntroduceDialog
import com.fenvino.android.entity.AlbumEntity
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import com.fenvino.album.ActionCallback
import com.fenvino.album.Album
import com.fenvino.album.AlbumConfig
import com.fenvino.album.AlbumFile
import com.fenvino.album.api.widget.Widget
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import me.fenvino.android.base.BaseTitleDataActivity
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.DeviceUtils2
import me.fenvino.android.utils.PermissionDialogs
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.AppConfig
import qiu.niorgai.StatusBarCompat
import com.fenvino.android.ui.weight.MylStateLayout

/**
 * Screen state lives in these fields. The upload callbacks, the polling timer and the network
 * observers all read and change the same materials list on the main thread.
 */
class ReportActivity : BaseTitleDataActivity<ActivityReportBinding, ReportViewModel>() {
    var weiguiAdapter: ReportTypeAdapter? = null
    var quanyiAdapter: ReportTypeAdapter? = null
    var typeInfoAdapter: ReportInfoAdapter? = null
    var materialAdapter: MaterialAdapter? = null
    /**
     * Id of the item being reported, taken from the launch intent. It is sent as contentId, or as
     * an empty string when no intent data set it.
     */
    var resId: String? = null
    var loadingProgress: LoadingDialogHelper? = null

    /**
     * Album picker look, built once in buildAlbum and passed to every album() call.
     */
    var widget: Widget? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_report
    }

    override fun initVariableId(): Int {
        return 3
    }

    /**
     * Sets up the screen in a fixed order. The intent is read first so resType is known before
     * getReportType asks for categories, and the adapters are created before the request is sent
     * so its response has lists to fill.
     */
    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()

        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        val intent = intent
        // Without a ShareIntentEntity, resId stays null and resType keeps its default of "video".
        val shareIntentEntity: ShareIntentEntity? =
            intent.getParcelableExtra<ShareIntentEntity>("data")
        if (null != shareIntentEntity) {
            resId = shareIntentEntity?.dynamicId
            if (null != shareIntentEntity.dynamicType) {
                resType = shareIntentEntity.dynamicType
            }
        }

        setmTitileCenter("举报")

        // Shows the loading state and hides the content until getReportType succeeds and swaps
        // them back.
        binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)
        binding.contentLayout.visibility = View.INVISIBLE
        initReportType()

        getReportType()
        editTextTouch()
        initMatrials()

        binding.submitButton.setOnClickListener {
            commitReport()
        }


    }

    var materials = ArrayList<AlbumEntity>()

    /**
     * Sets up the three-column picture grid. The add placeholder is inserted before the adapter is
     * attached, so the grid opens with only the add tile.
     */
    @SuppressLint("WrongConstant")
    fun initMatrials() {
        addPicAdd()
        materialAdapter = MaterialAdapter(materials)
        var recyclerViewLayoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.materialRecycler.setLayoutManager(recyclerViewLayoutManager)
        binding.materialRecycler.setAdapter(materialAdapter)
        materialAdapter!!.addChildClickViewIds(R.id.iv_add, R.id.iv_image)
        // Tapping the add tile opens the picker; tapping a picture opens the gallery, where images
        // can be unchecked.
        materialAdapter!!.setOnItemChildClickListener { adapter, view, i ->
            when (view?.id) {
                R.id.iv_add -> {
                    choisePic()
                }
                R.id.iv_image -> {
                    showPic()
                }
            }
        }
        // Album.initialize and the widget are set up here, before any tap can reach album().
        buildAlbum()
    }

    /**
     * Registers ReportImageLoader as the album image loader and builds the picker theme kept in
     * widget.
     */
    private fun buildAlbum() {

        Album.initialize(
            AlbumConfig.newBuilder(this)
                .setAlbumLoader(ReportImageLoader())
                .build()
        )

        widget = Widget.newDarkBuilder(this)
            .title("相机胶卷")
            .statusBarColor(Color.GRAY)
            .toolBarColor(Color.GRAY)
            .navigationBarColor(Color.WHITE)
            .mediaItemCheckSelector(
                resources.getColor(R.color.albumSelectorNormal),
                Color.BLUE
            )
            .bucketItemCheckSelector(
                resources.getColor(R.color.albumSelectorNormal),
                Color.BLUE
            )
            .buttonStyle(
                Widget.ButtonStyle.newLightBuilder(this)
                    .setButtonSelector(Color.WHITE, Color.WHITE)
                    .build()
            )
            .build()


    }

    /**
     * Shows an explanation dialog, then asks for both storage permissions in one request.
     */
    private fun choisePic() {
        PermissionsIntroduceDialog.showReadDialog(this)
        var rxPermission = RxPermissions(this)
        // requestEachCombined emits a single Permission for both entries, so onNext runs once.
        // Granted opens the picker. Denied with no rationale left (the user chose not to be asked
        // again) shows a dialog pointing to settings. A plain denial only closes the explanation
        // dialog.
        rxPermission.requestEachCombined(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            .subscribe(object : io.reactivex.rxjava3.core.Observer<Permission> {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {

                }

                override fun onComplete() {

                }

                override fun onNext(permission: Permission) {
                    PermissionsIntroduceDialog.dismissDialog()
                    if (permission.granted) {
                        album()
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        PermissionDialogs.showPermissionsDialog(
                            this@ReportActivity,
                            "权限申请", "请打开存储权限"
                        )
                    }
                }

                override fun onError(e: Throwable) {

                }

            })
    }

    /**
     * Opens the multi-select picker, capped at remainCount so the total number of images never
     * goes above maxCount.
     */
    private fun album() {
        Album.image(this)
            .multipleChoice()
            .widget(widget)
            .camera(true)
            .columnCount(3)
            .selectCount(remainCount)
            .onResult(object : ActionCallback<ArrayList<AlbumFile>> {
                // Each picked file becomes an AlbumEntity appended to materials, and its upload
                // starts right away.
                override fun onAction(result: ArrayList<AlbumFile>) {
                    // 这里的result是已选择的图片数据。
                    for (albumFile in result) {
                        val entity = converAlbum(albumFile)
                        materials.add(entity)
                        uploadImage(entity)
                    }
                    imageList.addAll(result)
                    // Example: two images already attached and three more picked gives imageList
                    // size 5, so remainCount is 0.
                    remainCount = maxCount - imageList.size
                    // Five images plus the placeholder make six entries. Index 0 holds the
                    // placeholder from addPicAdd, so removing it hides the add tile once the limit
                    // is reached.
                    if (materials.size >= 6) {
                        materials.removeAt(0)
                    }
                    materialAdapter!!.notifyDataSetChanged()
                }
            })
            .onCancel(object : ActionCallback<String> {
                override fun onAction(result: String) {

                }
            })
            .start()
    }

    /**
     * The AlbumFile objects the user has chosen. showPic passes them to the gallery as its checked
     * list.
     */
    var imageList = ArrayList<AlbumFile>()
    val maxCount = 5

    /**
     * How many more images the picker may return. It is recomputed after every album() or showPic
     * result.
     */
    var remainCount: Int = maxCount

    /**
     * Opens the gallery with every chosen image checked. Unchecked ones are dropped from materials
     * when the gallery returns.
     */
    private fun showPic() {

        Album.galleryAlbum(this)
            .checkedList(imageList)
            .checkable(true)
            .onResult(object : ActionCallback<ArrayList<AlbumFile>> {
                override fun onAction(result: ArrayList<AlbumFile>) {
                    // 这里的result是用户点击了预览或者选择按钮时，已选择的图片数据；如果用户没有选中，那么也可能是空的。
                    imageList = result
                    remainCount = maxCount - result.size
                    // Collects, in ascending order, the indexes of image entries whose path is not
                    // in the result. Entries with itemType 0 (the placeholder) are never
                    // collected.
                    val positonList = ArrayList<Int>()
                    for (e in 0 until materials.size) {
                        var select = false
                        for (albumFile in result) {
                            if (materials[e].getmPath() == albumFile?.path) {
                                select = true
                            }
                        }
                        if (materials[e].itemType != 0 && !select) {
                            positonList.add(e)
                        }
                    }
                    // Removing from the highest index down keeps the lower indexes valid. Example:
                    // removing 1 then 3 in ascending order would remove the wrong entry at the
                    // second step.
                    positonList.reverse()
                    for (i in positonList) {
                        materials.removeAt(i)
                    }
                    // Example: five images with no placeholder, one unchecked, leaves four
                    // entries, so the add tile is inserted again at index 0.
                    if (materials.size < 5 && !hasAddItem()) {
                        addPicAdd()
                    }
                    materialAdapter!!.notifyDataSetChanged()
                }
            })
            .onCancel(object : ActionCallback<String> {
                override fun onAction(result: String) {
                }
            })
            .start()
    }

    /**
     * Reports whether the placeholder, the entry with itemType 0, is in materials.
     */
    private fun hasAddItem(): Boolean {
        for (albumEntity in materials) {
            if (albumEntity.itemType == 0) return true
        }
        return false
    }

    /**
     * Copies the picker's file data into the entity the grid and the upload code use. The path set
     * here is what upload callbacks and showPic compare against.
     */
    private fun converAlbum(albumFile: AlbumFile): AlbumEntity {
        return AlbumEntity().apply {
            setmPath(albumFile.path)
            setmBucketName(albumFile.bucketName)
            setmAddDate(albumFile.addDate)
            setmDuration(albumFile.duration)
            setmLatitude(albumFile.latitude)
            setmLongitude(albumFile.longitude)
            setmMediaType(albumFile.mediaType)
            setmMimeType(albumFile.mimeType)
            setmSize(albumFile.size)
            setmThumbPath(albumFile.thumbPath)
            isChecked = albumFile.isChecked
            isDisable = albumFile.isDisable()
        }
    }

    /**
     * One Uploader instance serves every image upload from this screen.
     */
    var uploadManager = Uploader()
    /**
     * Upload status on the entity: 1 while uploading, 2 once a url is back, 3 after an error.
     * checkUpOK reads these values.
     */
    private fun uploadImage(albumEntity: AlbumEntity) {
        albumEntity.setUpload(1)
        uploadManager.upload(albumEntity.getmPath(), "2", object : UploadCallback {
            override fun onSuccess(list: List<String>?) {

            }

            override fun progress(progress: Int) {

            }

            // Marking the entity 3 lets checkUpOK upload it again later. The toast appears only
            // when the network is down.
            override fun error(e: Throwable) {
                albumEntity.setUpload(3)
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showToastText("上传图片失败，请检查网络")
                }
            }

            // The path must match this entity's path before the url is stored, so a callback for
            // another file cannot mark this entry as uploaded.
            override fun onSuccess(path: String, url: String) {
                if (path == albumEntity.getmPath()) {
                    albumEntity.url = url
                    albumEntity.setUpload(2)
                }
            }

        }
        )
    }

    /**
     * Inserts the add tile at index 0 as an entity with item type 0. album() and showPic rely on
     * it being at index 0.
     */
    fun addPicAdd() {
        var albumEntity = AlbumEntity()
        albumEntity.mitemType = 0
        materials.add(0, albumEntity)
    }

    /**
     * Checks the input before submitting. At least one ticked category and a live network are
     * needed, and either check failing stops with a toast before the loading dialog appears.
     */
    private fun commitReport() {
        var repostCylceData = ArrayList<String>()
        var typeDataNo = ArrayList<String>()

        // typeData holds the category groups from getReportType. Only the ticked children of each
        // group give ids.
        for (data in typeData) {
            var repostCylce = ArrayList<String>()
            for (chid in data.childrenType) {
                if (chid.isChecked) {
                    repostCylce.add(chid.reportTypeId)
                }
            }
            repostCylceData.addAll(repostCylce)
        }
        if (repostCylceData.size <= 0) {
            ToastUtils.showToastText("请选择举报类型")
            return
        }

        val content = binding.reportEditText.text.toString()

        if (!NetworkUtil.isNetAvailable(applicationContext)) {
            ToastUtils.showToastErrorText("没有网络连接\n无法提交举报")
            return
        }
        showLoading()
        var mediaData = ArrayList<ReportTypeEntity.MaterialType>()

        // typeDataNo is still empty here. It is passed as the second id list that uploadReport
        // adds to the first.
        checkPicUpload(repostCylceData, typeDataNo, content, mediaData)


    }

    // 每5秒检查一次图片是否上传完成，最多等待2分钟
    private fun checkPicUpload(
        cylceData: ArrayList<String>,
        data: ArrayList<String>,
        content: String,
        mediaData: ArrayList<ReportTypeEntity.MaterialType>
    ) {
        // Fires about every five seconds for two minutes. The report is sent at the first tick
        // where every image is uploaded.
        object : CountDownTimer(120000L, 5000) {
            override fun onTick(millisUntilFinished: Long) {

                if (checkUpOK()) {
                    for (alEntity in materials) {
                        if (alEntity.itemType == 1 && alEntity.isUpload() == 2) {
                            var mariterial = ReportTypeEntity.MaterialType("image", alEntity.url)
                            mediaData.add(mariterial)
                        }
                    }
                    uploadReport(
                        cylceData,
                        data,
                        content,
                        mediaData
                    )
                    // Stopping the timer here keeps onFinish from running, so the report is sent
                    // only once.
                    cancel()
                }
            }

            /**
             * Last check at the two-minute mark. If images are still unfinished, the loading
             * dialog is closed and nothing is sent.
             */
            override fun onFinish() {
                if (checkUpOK()) {
                    for (alEntity in materials) {
                        if (alEntity.itemType == 1 && alEntity.isUpload() == 2) {
                            var mariterial = ReportTypeEntity.MaterialType("image", alEntity.url)
                            mediaData.add(mariterial)
                        }
                    }
                    uploadReport(
                        cylceData,
                        data,
                        content,
                        mediaData
                    )
                } else {

                    ToastUtils.showToastText("上传图片失败，请重试！")
                    dismissLoading()
                }
            }

        }.start()
    }

    // isUpload: 2 上传成功，3 上传失败（有网络时重新上传）
    private fun checkUpOK(): Boolean {
        // Returns true once every entry is either a non-image or an uploaded image. An entry with
        // status 3 starts a new upload when the network is up, and so counts as pending this time.
        // Example: placeholder, one uploaded and one still uploading give 1 + 1 against 3 entries,
        // so false. With no images, the placeholder alone makes it true.
        var unOkNum = 0

        var okNum = 0
        for (alEntity in materials) {
            if (alEntity.itemType == 1) {
                if (alEntity.isUpload() == 2) {
                    okNum++
                } else if (alEntity.isUpload() == 3) {
                    if (NetworkUtil.isNetAvailable(applicationContext)) {
                        uploadImage(alEntity)
                    }
                }
            } else {
                unOkNum++
            }
        }
        if (unOkNum + okNum == materials.size) return true else return false

    }

    /**
     * Builds the request body by hand and sends the report. On success it shows the server's
     * message and closes the screen.
     */
    fun uploadReport(
        wId: ArrayList<String>,
        qId: ArrayList<String>,
        desc: String,
        materialType: ArrayList<ReportTypeEntity.MaterialType>
    ) {
        val map: MutableMap<String, Any> = HashMap()
        map["id"] = RetrofitClient.getRandomNumber()
        map["version"] = "1.0"
        map["appId"] = "com.fenvino.app.amine"
        map["appVersion"] = "6.5.25"
        // If there is no user id, the device id is sent as userId as well.
        val useId =
            if (TextUtils.isEmpty(AppConfig.userId)) DeviceUtils2.getAndroidDeviceId() else AppConfig.userId
        map["userId"] = useId
        val deviceId = DeviceUtils2.getAndroidDeviceId()
        map["deviceId"] = deviceId
        map["action"] = "request"
        map["type"] = "fenvino_pass_else_other_addReportInfo"
        map["contentType"] = resType
        map["contentId"] = resId ?: ""
        map["reportDescription"] = desc
        // wId is changed here. The second list's ids are added to it, and the combined list is
        // sent as reportType.
        wId.addAll(qId)
        map["reportType"] = wId
        map["file"] = materialType

        RetrofitClient.getInstance().create(ReportApi::class.java)
            .fenvino_pass_else_other_addReportInfo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<Any>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: MbaseResponse<Any>) {
                    TokenManager
                        .dealStatus(t, applicationContext, object : RequestListener {
                            // When dealStatus calls onRequest, the same report is sent again with
                            // the same arguments.
                            override fun onRequest() {
                                uploadReport(wId, qId, desc, materialType)
                            }

                            override fun onSuccess() {
                                ToastUtils.showToastText(t.desc)
                                finish()
                            }
                        })
                }

                // The loading dialog is closed on error and on completion, so the user can try
                // submitting again.
                override fun onError(e: Throwable) {
                    dismissLoading()
                    ToastUtils.showToastText("提交举报失败，请重试！")

                }

                override fun onComplete() {
                    dismissLoading()
                }
            })


    }

    /**
     * Creates the loading dialog on first use and reuses it after that.
     */
    private fun showLoading() {
        if (null == loadingProgress) loadingProgress = LoadingDialogHelper(this)
        loadingProgress!!.show()
    }

    private fun dismissLoading() {
        loadingProgress?.dismisss()
    }

    /**
     * Lets the description box scroll inside the scrolling page and shows a live character count.
     */
    fun editTextTouch() {
        binding.reportEditText.setOnTouchListener(View.OnTouchListener { v, event ->
            if (v != null && v.id == R.id.et_report) {

                val et = binding.reportEditText
                // While the text can scroll, the parent is told not to take the gesture, and it
                // gets it back on ACTION_UP. Returning false lets the EditText still handle the
                // touch itself.
                if (canVerticalScroll(et)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        })
        binding.reportEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length out of 200, for example "37/200".
                binding.reportNumView.text = "${s.toString().length}/${"200"}"
            }

        })

    }

    /**
     * scrollRange is the text layout height minus the visible area inside the padding. Example:
     * layout 600, view 300, paddings 20 and 20 give 600 - 260 = 340, so scrollY 0 returns true
     * since 0 < 339. A short text, such as layout 100, gives -160, and both tests are false.
     */
    fun canVerticalScroll(et: EditText): Boolean {
        val scrollY = et.scrollY
        val scrollRange: Int = et.getLayout().getHeight()
            .minus(et.height - et.compoundPaddingTop - et.compoundPaddingBottom)
        return if (scrollRange == 0) {
            false
        } else scrollY > 0 || scrollY < scrollRange - 1
    }

    /**
     * Two two-column grids with spacing for the first two category groups, and a vertical list
     * that shows all the groups.
     */
    fun initReportType() {
        weiguiAdapter = ReportTypeAdapter(this)
        var recyclerViewLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.weiguiRecycler.setLayoutManager(recyclerViewLayoutManager)
        binding.weiguiRecycler.addItemDecoration(StaggeredItemDecoration(10))
        binding.weiguiRecycler.setAdapter(weiguiAdapter)

        quanyiAdapter = ReportTypeAdapter(this)
        var recyclerViewLayoutManager2 =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.quanyiRecycler.setLayoutManager(recyclerViewLayoutManager2)
        binding.quanyiRecycler.addItemDecoration(StaggeredItemDecoration(10))
        binding.quanyiRecycler.setAdapter(quanyiAdapter)

        typeInfoAdapter = ReportInfoAdapter()
        var recyclerViewLayoutManager3 =
            LinearLayoutManager(this)
        binding.typeInfoRecycler.setLayoutManager(recyclerViewLayoutManager3)
        binding.typeInfoRecycler.setAdapter(typeInfoAdapter)
    }

    var weiguiData = ArrayList<ReportTypeEntity.RealyType>()
    var quanyiData = ArrayList<ReportTypeEntity.RealyType>()
    /**
     * The category groups from the last successful load. commitReport reads the ticked children
     * from them.
     */
    var typeData: List<ReportTypeEntity.ChildrenType> = ArrayList()
    /**
     * Content type sent both when loading categories and when reporting. It is replaced by the
     * intent's dynamicType when one is present.
     */
    var resType: String = "video"

    /**
     * Loads the report categories for resType and fills the lists from the first one or two
     * groups.
     */
    private fun getReportType() {
        val map: MutableMap<String, String> = HashMap()
        val basereq = RetrofitClient.getBaseData(
            map,
            "fenvino_pass_else_other_queryReportType"
        )
        // businessType is added after the base request data is built, so categories depend on the
        // content type.
        basereq["businessType"] = resType

        RetrofitClient.getInstance().create(ReportApi::class.java)
            .fenvino_pass_else_other_queryReportType(basereq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<ReportTypeEntity>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: MbaseResponse<ReportTypeEntity>) {
                    TokenManager
                        .dealStatus(t, this@ReportActivity, object : RequestListener {
                            override fun onRequest() {
                                getReportType()
                            }

                            override fun onSuccess() {
                                // Only status "0" fills the screen. Any other status leaves the
                                // loading state showing.
                                if (t.status == "0") {
                                    val size = t.data?.reportType?.size
                                    // Two or more groups fill both grids from groups 0 and 1.
                                    // Exactly one group fills only the first grid. Zero groups
                                    // show the server's message in the no-data state.
                                    if (size!! > 1) {
                                        weiguiData =
                                            t.data?.reportType?.get(0)?.childrenType as ArrayList<ReportTypeEntity.RealyType>
                                        quanyiData =
                                            t.data?.reportType?.get(1)?.childrenType as ArrayList<ReportTypeEntity.RealyType>
                                        var size1 = t.data?.reportType?.size

                                        if (size1!! > 0) {
                                            typeData = t.data?.reportType!!
                                        }

                                        weiguiAdapter?.setNewInstance(t.data?.reportType?.get(0)?.childrenType)
                                        quanyiAdapter?.setNewInstance(t.data?.reportType?.get(1)?.childrenType)
                                        typeInfoAdapter?.setNewInstance(t.data?.reportType)

                                        binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                                        binding.contentLayout.visibility = View.VISIBLE

                                    } else if (size == 1) {
                                        weiguiData =
                                            t.data?.reportType?.get(0)?.childrenType as ArrayList<ReportTypeEntity.RealyType>

                                        var size1 = t.data?.reportType?.size

                                        if (size1!! > 0) {
                                            typeData = t.data?.reportType!!
                                        }

                                        weiguiAdapter?.setNewInstance(t.data?.reportType?.get(0)?.childrenType)
                                        typeInfoAdapter?.setNewInstance(t.data?.reportType)

                                        binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                                        binding.contentLayout.visibility = View.VISIBLE
                                    } else {
                                        binding.stateLayout.setStateContent(t.desc)
                                        binding.stateLayout.setErrorType(MylStateLayout.STATE_NODATA)
                                    }


                                }
                            }
                        })
                }

                // A failed request switches the state layout to the network-error view. The
                // content stays hidden.
                override fun onError(e: Throwable) {
                    binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                }

                override fun onComplete() {
                }
            })


    }


}
