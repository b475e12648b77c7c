/*
 * Turns a server ConfigEntity into runtime settings: config() passes each section, in a fixed
 * order, to fields on AppConfig, LogUploadConfig and MeAppConfig, to SpUtils preference keys, and
 * to Gson JSON files made by FileUtils2. Each ratio and fill setting is written both in memory and
 * to prefs. When the built-in default is used, 0.0f or an empty string is stored instead, so the
 * later initVideoConfig, initImageConfig and getLogConfig calls restore only values the server
 * sent. Share menus and publish settings go to files and are parsed back by the matching getters,
 * while shareConfigs keeps the last function list in memory only.
 */
package com.fenvino.android.utils

import com.dianping.logan.LogUploadConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenvino.android.entity.ConfigEntity
import com.fenvino.android.entity.ShareMenuEntity
import com.fenvino.android.entity.SharePersonEntity
import me.fenvino.android.utils.FileUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.config.MeAppConfig

/**
 * 管理解析工具类
 */
object AppConfigManager {

    /**
     * 配置数据
     */
    private var shareConfigs: List<List<ConfigEntity.ShareConfig>>? = ArrayList()

    /**
     *  解析配置
     */
    fun config(configEntity: ConfigEntity?){
        //视频播放配置
        configVideoPlay(configEntity)
        //图片播放配置
        configImageDisplay(configEntity)
        //日记log配置
        configLog(configEntity?.getmLog())
        //分享配置数据
        this.shareConfigs = configEntity?.getFunction()
        //海报配置
        configPoster(configEntity?.getPoster())
        //YcShare配置
        configYcShare(configEntity)
        //视频发布配置
        configVideoPublish(configEntity?.getVideoPublish())
        //图文发布配置
        configImagePublish(configEntity?.getImagePublish())
        //活动发布url配置
        configActivityUrl(configEntity?.getActivityPublishUrl())
        //支付url配置
        configPaySettingUrl(configEntity?.getPaySettingUrl())
    }

    /**
     * 描述：配置分享
     */
    fun configShare(shares:List<List<ConfigEntity.ShareConfig>>?){
        // Gson turns a null list into the text null, so the file then holds that literal and
        // getShareConfig() parses it back to null. The fixed name share_file_name is the one that
        // getShareConfig() without arguments reads.
        var shareConfJson = Gson().toJson(shares)
        var shareFile = FileUtils2.createExternalFile("share_file_name", "stockcode")
        FileUtils2.write(
            shareFile, shareConfJson
                ?: ""
        )
    }

    /**
     * 描述：配置分享
     */
    fun configShare(shares:List<List<ConfigEntity.ShareConfig>>?,fileName:String){
        // Same as the overload above, but the caller picks the file name, which must match the one
        // later passed to getShareConfig(fileName) in the same stockcode directory.
        var shareConfJson = Gson().toJson(shares)
        var shareFile = FileUtils2.createExternalFile(fileName, "stockcode")
        FileUtils2.write(
            shareFile, shareConfJson
                ?: ""
        )
    }

    /**
     * 描述：配置分享
     */
    fun configShare(shares:ShareMenuEntity?,fileName:String){
        // Serializes a whole ShareMenuEntity; getShareMenu(fileName) with the same name reads it
        // back through ShareMenuType.
        var shareConfJson = Gson().toJson(shares)
        var shareFile = FileUtils2.createExternalFile(fileName, "stockcode")
        FileUtils2.write(
            shareFile, shareConfJson
                ?: ""
        )
    }


    /**
     * 描述：配置分享
     */
    fun configSharePerson(shares:SharePersonEntity?,fileName:String){
        // Counterpart of getSharePerson(fileName); a null entity is stored as the JSON text null,
        // which that getter parses back to null.
        var shareConfJson = Gson().toJson(shares)
        var shareFile = FileUtils2.createExternalFile(fileName, "stockcode")
        FileUtils2.write(
            shareFile, shareConfJson
                ?: ""
        )
    }



    /**
     * 清空log配置
     */
    private fun clearLogConfig(){
        // Prefs are set to "" rather than to the LogUploadConfig defaults, because getLogConfig skips empty
        // strings. A restart then keeps the LogUploadConfig values set here.
        SpUtils.getInstance().put("CONFIG_LOG_CRASH_UP_TYPE", "")
        SpUtils.getInstance().put("CONFIG_LOG_CRASH_UP_NET_TYPE", "")
        // These in-memory values are what stays in force for any log type that configLog does not
        // find in the server list.
        LogUploadConfig.crashUploadMethod = "0"
        LogUploadConfig.crashUploadNetwork = "1"
        SpUtils.getInstance().put("CONFIG_LOG_REQUEST_UP_TYPE", "")
        SpUtils.getInstance().put("CONFIG_LOG_REQUEST_UP_NET_TYPE", "")
        LogUploadConfig.requestUploadMethod = "1"
        LogUploadConfig.requestUploadNetwork = "0"
        SpUtils.getInstance().put("CONFIG_LOG_REQUEST_ERROR_UP_TYPE", "")
        SpUtils.getInstance().put("CONFIG_LOG_REQUEST_ERROR_UP_NET_TYPE", "")
        LogUploadConfig.errorRequestUploadMethod = "1"
        LogUploadConfig.errorRequestUploadNetwork = "0"
    }

    /**
     * Returns the list stored by the last config() or setConfigShares(). It is null when the
     * entity or its function list was null, and it is never read from or written to the share
     * file.
     */
    fun getConfigShares():List<List<ConfigEntity.ShareConfig>>?{
        return shareConfigs
    }

    /**
     * Replaces the in-memory list only; the share file is written separately through configShare.
     */
    fun setConfigShares(shares:List<List<ConfigEntity.ShareConfig>>?){
        shareConfigs = shares
    }

    /**
     * 获取配置分享信息
     */
    fun getShareConfig(): List<List<ConfigEntity.ShareConfig>>? {
        // Uses the same fixed name that configShare(shares) writes to, so the two form a save and
        // load pair.
        var shareFile = FileUtils2.createExternalFile("share_file_name", "stockcode")
        if(shareFile.exists()){
            // There is no empty check here, unlike the named overload. Gson gives null for empty
            // input, and malformed text raises its syntax exception to the caller because nothing
            // catches it.
            var readFile = FileUtils2.readFile(shareFile)
            var shareConfig = Gson().fromJson<List<List<ConfigEntity.ShareConfig>>>(readFile, ShareConfigListType().type)
            return shareConfig
        }
        // A missing file yields null, not the built-in default list.
        return null
    }

    /**
     * 获取配置分享信息
     */
    fun getShareMenu(fileName:String): ShareMenuEntity? {
        var shareFile = FileUtils2.createExternalFile(fileName, "stockcode")
        if(shareFile.exists()){
            var readFile = FileUtils2.readFile(shareFile)
            LogUtils.d("fdata str ="+readFile)
            // A null or empty read returns null before Gson is invoked.
            if(readFile == null||readFile.isEmpty()){
                return null
            }
            var shareConfig:ShareMenuEntity? = null
            // Any parse failure is swallowed and leaves shareConfig null. Callers therefore see
            // the same null for bad JSON as for a missing file; only the error log below tells the
            // two apart.
            try {
                shareConfig = Gson().fromJson<ShareMenuEntity>(readFile, ShareMenuType().type)
            }catch (e:Exception){

            }
            if(shareConfig==null){
                LogUtils.e("fdata is null")
            }
            return shareConfig
        }
        return null
    }

    /**
     * 获取配置分享信息
     */
    fun getSharePerson(fileName:String): SharePersonEntity? {
        // Same read path as getShareMenu, typed for SharePersonEntity through SharePersonType,
        // with parse errors also swallowed into a null result.
        var shareFile = FileUtils2.createExternalFile(fileName, "stockcode")
        if(shareFile.exists()){
            var readFile = FileUtils2.readFile(shareFile)
            LogUtils.d("fdata str ="+readFile)
            if(readFile == null||readFile.isEmpty()){
                return null
            }
            var shareConfig:SharePersonEntity? = null
            try {
                shareConfig = Gson().fromJson<SharePersonEntity>(readFile, SharePersonType().type)
            }catch (e:Exception){

            }
            if(shareConfig==null){
                LogUtils.e("fdata is null")
            }
            return shareConfig
        }
        return null
    }


    /**
     * 获取配置分享信息
     */
    fun getShareConfig(fileName:String): List<List<ConfigEntity.ShareConfig>>? {
        // Unlike getShareConfig(), this overload returns null for empty text first, but it still
        // lets Gson syntax exceptions reach the caller.
        var shareFile = FileUtils2.createExternalFile(fileName, "stockcode")
        if(shareFile.exists()){
            var readFile = FileUtils2.readFile(shareFile)
            LogUtils.d("fdata str ="+readFile)
            if(readFile == null||readFile.isEmpty()){
                return null
            }
            var shareConfig = Gson().fromJson<List<List<ConfigEntity.ShareConfig>>>(readFile, ShareConfigListDirectType().type)
            // An empty list is only logged, not turned into null, so callers must handle both null
            // and an empty result; for example, file text [] returns an empty list.
            if(shareConfig == null || shareConfig.isEmpty()){
                LogUtils.e("fdata is null")
            }
            return shareConfig
        }
        return null
    }

    /**
     * Subclassing TypeToken keeps the generic element type that erasure would drop, so Gson builds
     * ShareConfig objects rather than maps. ShareConfigListType and ShareConfigListDirectType
     * describe the same type.
     */
    class ShareConfigListType: TypeToken<List<List<ConfigEntity.ShareConfig>>>()
    class ShareConfigListDirectType: TypeToken<List<List<ConfigEntity.ShareConfig>>>()
    class ShareMenuType: TypeToken<ShareMenuEntity>()
    class SharePersonType: TypeToken<SharePersonEntity>()


    /**
     * 描述：配置海报
     */
    private fun configPoster(poster:String?){
        /**
         * Null and empty both store an empty string, so each config() overwrites any poster saved
         * by an earlier run rather than keeping it.
         */
        if (poster == null||poster.isEmpty()) {
            SpUtils.getInstance().put("YC_POSTER", "")
        } else {
            SpUtils.getInstance().put("YC_POSTER", poster)
        }
    }

    /**
     * 描述：配置分享
     */
    fun configYcShare(configEntity: ConfigEntity?){
        // A null entity or absent section is serialized as the text null and still overwrites the
        // share_yc_show_file_name file.
        var share = configEntity?.getYcShare();
        var shareConfJson = Gson().toJson(share)
        var shareFile = FileUtils2.createExternalFile("share_yc_show_file_name", "stockcode")
        FileUtils2.write(
            shareFile, shareConfJson
                ?: ""
        )
    }


    /**
     * 获取分享
     */
    fun getShare(): String? {
        // Returns the built-in JSON text, not anything written by configShare or configYcShare;
        // getShareDefalut parses this same text into objects.
        return shareDefalutJson
    }



    /**
     * 配置视频播放
     */
    fun configVideoPlay(configEntity: ConfigEntity?){
        //记录配置日期
        val currDate: String = TimeFormatUtils.dateFormat(System.currentTimeMillis())
        // configImageDisplay writes this key again during config(), so the stored value is the one
        // from the later of the two calls.
        SpUtils.getInstance().put("CONFIGDATE",currDate)

        // A missing entity, section or value falls back to the text 0, which routes to the default
        // branch below. A non-numeric or blank string instead makes toFloat throw
        // NumberFormatException, which stops the rest of config().
        var maxAspectRatio = configEntity?.getmHomeVideo()?.getMaxAspectRatio() ?: "0"
        var minAspectRatio = configEntity?.getmHomeVideo()?.getMinAspectRatio() ?: "0"


        // Example: max 1.5 sets baseHeightRatio to 1.5 and stores 1.5. Max 0 or below sets the
        // in-memory default 1.0 but stores 0.0f, which initVideoConfig skips because it applies
        // only positive values.
        if (maxAspectRatio.toFloat() > 0) {
            AppConfig.baseHeightRatio = maxAspectRatio.toFloat()
            SpUtils.getInstance().put("CONFIGHOMEMAXRTATION", AppConfig.baseHeightRatio);
        } else {
            AppConfig.baseHeightRatio = 1.0f
            SpUtils.getInstance().put("CONFIGHOMEMAXRTATION", 0.0f);
        }
        if (minAspectRatio.toFloat() > 0) {
            AppConfig.baseWidthRatio = minAspectRatio.toFloat()
            SpUtils.getInstance().put("CONFIGHOMEMINRTATION", AppConfig.baseWidthRatio);
        } else {
            // 0.5625 equals 9/16, the same default that configImageDisplay writes as 9f / 16f.
            AppConfig.baseWidthRatio = 0.5625f
            SpUtils.getInstance().put("CONFIGHOMEMINRTATION", 0.0f);
        }

        // isTrimEmpty treats whitespace-only text as absent, so it takes the default branch. The
        // home fill method lands in AppConfig.loginState, and the empty pref in the else branch
        // means initVideoConfig does not replace the in-memory default.
        if (!StringUtils.isTrimEmpty(configEntity?.getmHomeVideo()?.getFillingMethod())
        ) {
            AppConfig.loginState = configEntity?.getmHomeVideo()?.getFillingMethod()
            SpUtils.getInstance().put("CONFIGHOMEFILLTYPE", AppConfig.loginState)
        } else {
            AppConfig.loginState = "0"
            SpUtils.getInstance().put("CONFIGHOMEFILLTYPE", "")
        }

        //详情配置
        var maxAspectRatio2 = configEntity?.getmDetailVideo()?.getMaxAspectRatio() ?: "0"
        var minAspectRatio2 = configEntity?.getmDetailVideo()?.getMinAspectRatio()?:"0"

        // The detail-video pair follows the home-video rule: positive values are applied and
        // persisted, and anything else sets the built-in default in memory and stores 0.0f.
        if (maxAspectRatio2.toFloat() > 0) {
            AppConfig.aspectRatioMax = maxAspectRatio2.toFloat()
            SpUtils.getInstance().put("CONFIGDETAILMAXRTATION", AppConfig.aspectRatioMax);
        } else {
            AppConfig.aspectRatioMax = 1.2384615f
            SpUtils.getInstance().put("CONFIGDETAILMAXRTATION", 0.0f);
        }
        if (minAspectRatio2.toFloat() > 0) {
            AppConfig.aspectRatioMin = minAspectRatio2.toFloat()
            SpUtils.getInstance().put("CONFIGDETAILMINRTATION", AppConfig.aspectRatioMin);
        } else {
            AppConfig.aspectRatioMin = 0.5625f
            SpUtils.getInstance().put("CONFIGDETAILMINRTATION", 0.0f);
        }

        //填充方式
        if (!StringUtils.isTrimEmpty(configEntity?.getmDetailVideo()?.getFillingMethod())
        ) {
            AppConfig.onlineState = configEntity?.getmDetailVideo()?.getFillingMethod()
            SpUtils.getInstance().put("CONFIGDETAILFILLTYPE", AppConfig.onlineState)
        } else {
            // The home fill default is 0 while the detail default is 1. The empty pref means
            // initVideoConfig later leaves onlineState as it is.
            AppConfig.onlineState = "1"
            SpUtils.getInstance().put("CONFIGDETAILFILLTYPE", "")
        }
    }


    /**
     * 配置视频发布
     */
    private fun configVideoPublish(videoPublish:ConfigEntity.VideoPublish?){
        // A null section writes nothing, so the PUBLIC_VIDEO_CONFIG file from an earlier config()
        // stays in place. configPoster and configYcShare, by contrast, overwrite on null.
        videoPublish?.let {
            val videoJson = Gson().toJson(videoPublish)
            val videoFile = FileUtils2.createExternalFile("PUBLIC_VIDEO_CONFIG", "publishcache")

            FileUtils2.write(videoFile, videoJson
                ?: "")
        }
    }

    /**
     * 获取视频发布配置
     */
    fun getConfigVideoPublish(): ConfigEntity.VideoPublish? {
        // Returns null for a missing or empty file. Malformed JSON is not caught, so Gson's
        // exception reaches the caller.
        val formFile = FileUtils2.createExternalFile("PUBLIC_VIDEO_CONFIG", "publishcache")
        if(formFile.exists()){
            val form = FileUtils2.readFile(formFile)
            if(form==null||form.isEmpty()){
                return null
            }
            return Gson().fromJson<ConfigEntity.VideoPublish>(form, VideoPublishType().type)
        }
        return null
    }
    class VideoPublishType : TypeToken<ConfigEntity.VideoPublish>()


    /**
     * 配置图片发布
     */
    private fun configImagePublish(imagePublish:ConfigEntity.ImagePublish?){
        /**
         * Same keep-on-null rule as configVideoPublish, writing PUBLIC_IMAGE_CONFIG in the
         * publishcache directory.
         */
        imagePublish?.let {
            val imageJson = Gson().toJson(imagePublish)
            val ImageFile = FileUtils2.createExternalFile("PUBLIC_IMAGE_CONFIG", "publishcache")
            FileUtils2.write(ImageFile, imageJson
                ?: "")
        }
    }

    /**
     * 获取图片发布配置
     */
    fun getConfigImagePublish(): ConfigEntity.ImagePublish? {
        // Reads what configImagePublish wrote, with the same null and exception behavior as
        // getConfigVideoPublish.
        val formFile = FileUtils2.createExternalFile("PUBLIC_IMAGE_CONFIG", "publishcache")
        if(formFile.exists()){
            val form = FileUtils2.readFile(formFile)
            if(form==null||form.isEmpty()){
                return null
            }
            return Gson().fromJson<ConfigEntity.ImagePublish>(form, ImagePublishType().type)
        }
        return null
    }
    class ImagePublishType : TypeToken<ConfigEntity.ImagePublish>()

    /**
     * 初始化本地视频配置
     */
    fun initVideoConfig() {

        /**
         * Restores the six video settings written by configVideoPlay. Each value is applied only
         * when it is positive or non-blank, so keys stored as 0.0f or an empty string leave the
         * current AppConfig values in place.
         */
        val minRatio = SpUtils.getInstance().getFloat("CONFIGHOMEMINRTATION")
        if (minRatio > 0) {
            AppConfig.baseWidthRatio = minRatio;
        }

        val maxRatio = SpUtils.getInstance().getFloat("CONFIGHOMEMAXRTATION");
        if (maxRatio > 0) {
            AppConfig.baseHeightRatio = maxRatio;
        }

        val fillType = SpUtils.getInstance().getString("CONFIGHOMEFILLTYPE");
        if (!StringUtils.isTrimEmpty(fillType)) {
            AppConfig.loginState = fillType;
        }


        val minRatio2 = SpUtils.getInstance().getFloat("CONFIGDETAILMINRTATION")
        if (minRatio2 > 0) {
            AppConfig.aspectRatioMin = minRatio2;
        }

        val maxRatio2 = SpUtils.getInstance().getFloat("CONFIGDETAILMAXRTATION");
        if (maxRatio2 > 0) {
            AppConfig.aspectRatioMax = maxRatio2;
        }

        val fillType2 = SpUtils.getInstance().getString("CONFIGDETAILFILLTYPE");
        if (!StringUtils.isTrimEmpty(fillType2)) {
            AppConfig.onlineState = fillType2;
        }
    }

    /**
     * 配置图片展示
     */
    fun configImageDisplay(configEntity: ConfigEntity?){
        //记录配置日期
        val currDate: String = TimeFormatUtils.dateFormat(System.currentTimeMillis())
        SpUtils.getInstance().put("CONFIGDATE",currDate)
        // Same fallback-to-0 rule as configVideoPlay: a missing value takes the default branch,
        // and a non-numeric one throws from toFloat.
        val maxRatio = configEntity?.getmHomeImage()?.getMaxAspectRatio() ?: "0"
        val minRatio = configEntity?.getmHomeImage()?.getMinAspectRatio() ?: "0"
        // Example: a home max of 1.33 gives ratioUnit 1.33 and stores 1.33, while 0 gives
        // ratioUnit 1.0 in memory and 0.0f in prefs.
        if (maxRatio.toFloat() > 0) {
            AppConfig.ratioUnit = maxRatio.toFloat()
            SpUtils.getInstance().put("CONFIG_HOME_IMAGE_MAX_RTATION", AppConfig.ratioUnit);
        } else {
            AppConfig.ratioUnit = 1.0f
            SpUtils.getInstance().put("CONFIG_HOME_IMAGE_MAX_RTATION", 0.0f);
        }
        if (minRatio.toFloat() > 0) {
            AppConfig.ratioSmall = minRatio.toFloat()
            SpUtils.getInstance().put("CONFIG_HOME_IMAGE_MIN_RTATION", AppConfig.ratioSmall);
        } else {
            AppConfig.ratioSmall = (9f / 16f)
            SpUtils.getInstance().put("CONFIG_HOME_IMAGE_MIN_RTATION", 0.0f);
        }
        // The home image fill method is held in AppConfig.syncState, with a default of 0 when
        // blank.
        if (!StringUtils.isTrimEmpty(configEntity?.getmHomeImage()?.getFillingMethod())
        ) {
            AppConfig.syncState = configEntity?.getmHomeImage()?.getFillingMethod()
            SpUtils.getInstance().put("CONFIG_HOME_IMAGE_FILL_TYPE", AppConfig.syncState)
        } else {
            AppConfig.syncState = "0"
            SpUtils.getInstance().put("CONFIG_HOME_IMAGE_FILL_TYPE", "")
        }

        //详情图片配置
        val maxRatio2 = configEntity?.getmDetailImage()?.getMaxAspectRatio() ?: "0"
        val minRatio2 = configEntity?.getmDetailImage()?.getMinAspectRatio() ?: "0"
        if (maxRatio2.toFloat() > 0) {
            AppConfig.ratioLarge = maxRatio2.toFloat()
            SpUtils.getInstance().put("CONFIG_DETAIL_IMAGE_MAX_RTATION", AppConfig.ratioLarge);
        } else {
            AppConfig.ratioLarge = 1.2384615f
            SpUtils.getInstance().put("CONFIG_DETAIL_IMAGE_MAX_RTATION", 0.0f);
        }
        if (minRatio2.toFloat() > 0) {
            AppConfig.ratioSmallAlt = minRatio2.toFloat()
            SpUtils.getInstance().put("CONFIG_DETAIL_IMAGE_MIN_RTATION", AppConfig.ratioSmallAlt);
        } else {
            AppConfig.ratioSmallAlt = (9f / 16f)
            SpUtils.getInstance().put("CONFIG_DETAIL_IMAGE_MIN_RTATION", 0.0f);
        }
        if (!StringUtils.isTrimEmpty(configEntity?.getmDetailImage()?.getFillingMethod())
        ) {
            AppConfig.uploadState = configEntity?.getmDetailImage()?.getFillingMethod()
            SpUtils.getInstance().put("CONFIG_DETAIL_IMAGE_FILL_TYPE", AppConfig.uploadState)
        } else {
            // A blank detail fill method leaves uploadState at whatever an earlier config() or
            // initImageConfig set, while the pref is cleared, so the next initImageConfig does not
            // restore it.
            AppConfig.uploadState = AppConfig.uploadState
            SpUtils.getInstance().put("CONFIG_DETAIL_IMAGE_FILL_TYPE", "")
        }
    }

    /**
     * 初始化图片展示配置
     */
    fun initImageConfig() {
        // Mirror of initVideoConfig for the image keys written by configImageDisplay; only
        // positive ratios and non-blank fill types replace the current AppConfig values.
        val minRatio = SpUtils.getInstance().getFloat("CONFIG_HOME_IMAGE_MIN_RTATION")
        if (minRatio > 0) {
            AppConfig.ratioSmall = minRatio;
        }

        val maxRatio = SpUtils.getInstance().getFloat("CONFIG_HOME_IMAGE_MAX_RTATION");
        if (maxRatio > 0) {
            AppConfig.ratioUnit = maxRatio;
        }

        val fillType = SpUtils.getInstance().getString("CONFIG_HOME_IMAGE_FILL_TYPE");
        if (!StringUtils.isTrimEmpty(fillType)) {
            AppConfig.syncState = fillType;
        }

        val minRatio1 = SpUtils.getInstance().getFloat("CONFIG_DETAIL_IMAGE_MIN_RTATION")

        if (minRatio1 > 0) {
            AppConfig.ratioSmallAlt = minRatio1;
        }

        val maxRatio1 = SpUtils.getInstance().getFloat("CONFIG_DETAIL_IMAGE_MAX_RTATION");
        if (maxRatio1 > 0) {
            AppConfig.ratioLarge = maxRatio1;
        }

        val fillType1 = SpUtils.getInstance().getString("CONFIG_DETAIL_IMAGE_FILL_TYPE");
        if (!StringUtils.isTrimEmpty(fillType1)) {
            AppConfig.uploadState = fillType1;
        }
    }

    /**
     * 日志log配置
     */
    fun configLog(mLogs:List<ConfigEntity.MLog>?){
        // Clearing first makes the result depend only on this list. A type missing from it keeps
        // the clearLogConfig values and an empty pref, and with a null or empty list every type
        // ends at those values.
        clearLogConfig()
        mLogs?.let {
            // Items are applied in order, so when a type repeats the last item wins. A log type
            // other than 0, 1 or 2 matches no branch and is ignored.
            for (item in it) {
                when (item.getLogType()) {
                    "0" -> {
                        SpUtils.getInstance().put(
                            "CONFIG_LOG_CRASH_UP_TYPE",
                            item.getUploadMethod()
                        )//崩溃日志上传方法
                        SpUtils.getInstance().put(
                            "CONFIG_LOG_CRASH_UP_NET_TYPE",
                            item.getNetwork()
                        )//崩溃日志上传网络条件
                        // The same pair goes to prefs and to LogUploadConfig, so the running
                        // session uses it at once and getLogConfig can restore it later.
                        LogUploadConfig.crashUploadMethod = item.getUploadMethod()
                        LogUploadConfig.crashUploadNetwork = item.getNetwork()
                    }
                    "1" -> {
                        SpUtils.getInstance().put(
                            "CONFIG_LOG_REQUEST_UP_TYPE",
                            item.getUploadMethod()
                        )//请求日志上传方法
                        SpUtils.getInstance().put(
                            "CONFIG_LOG_REQUEST_UP_NET_TYPE",
                            item.getNetwork()
                        )//请求日志上传网络条件
                        LogUploadConfig.requestUploadMethod = item.getUploadMethod()
                        LogUploadConfig.requestUploadNetwork = item.getNetwork()
                    }
                    "2" -> {
                        SpUtils.getInstance().put(
                            "CONFIG_LOG_REQUEST_ERROR_UP_TYPE",
                            item.getUploadMethod()
                        )//请求异常日志上传方法
                        SpUtils.getInstance().put(
                            "CONFIG_LOG_REQUEST_ERROR_UP_NET_TYPE",
                            item.getNetwork()
                        )//请求异常日志上传网络条件
                        LogUploadConfig.errorRequestUploadMethod = item.getUploadMethod()
                        LogUploadConfig.errorRequestUploadNetwork = item.getNetwork()
                    }

                }
            }
        }
    }

    /**
     * 获取log配置
     */
    fun getLogConfig(){
        // Copies the six upload settings persisted by configLog into LogUploadConfig, one method
        // and one network value for each of the three log types.
        val crashUploadMethod =
            SpUtils.getInstance().getString("CONFIG_LOG_CRASH_UP_TYPE")
        // Only a non-empty stored value overrides LogUploadConfig. An empty or missing pref leaves the current
        // LogUploadConfig value untouched.
        if (!crashUploadMethod.isNullOrEmpty()) {
            LogUploadConfig.crashUploadMethod = crashUploadMethod
        }
        val crashUploadNetwork =
            SpUtils.getInstance().getString("CONFIG_LOG_CRASH_UP_NET_TYPE")
        if (!crashUploadNetwork.isNullOrEmpty()) {
            LogUploadConfig.crashUploadNetwork = crashUploadNetwork
        }
        val requestMethod = SpUtils.getInstance().getString("CONFIG_LOG_REQUEST_UP_TYPE")
        if (!requestMethod.isNullOrEmpty()) {
            LogUploadConfig.requestUploadMethod = requestMethod
        }
        val requestNetwork =
            SpUtils.getInstance().getString("CONFIG_LOG_REQUEST_UP_NET_TYPE")
        if (!requestNetwork.isNullOrEmpty()) {
            LogUploadConfig.requestUploadNetwork = requestNetwork
        }
        val errorRequestMethod =
            SpUtils.getInstance().getString("CONFIG_LOG_REQUEST_ERROR_UP_TYPE")
        if (!errorRequestMethod.isNullOrEmpty()) {
            LogUploadConfig.errorRequestUploadMethod = errorRequestMethod
        }
        val errorRequestNetwork =
            SpUtils.getInstance().getString("CONFIG_LOG_REQUEST_ERROR_UP_NET_TYPE")
        if (!errorRequestNetwork.isNullOrEmpty()) {
            LogUploadConfig.errorRequestUploadNetwork = errorRequestNetwork
        }

    }

    /**
     * 绑定活动url配置
     */
    private fun configActivityUrl(activityEditUrl:String?){
        // Null or empty stores an empty string, so an absent URL clears any URL saved earlier.
        if(activityEditUrl==null||activityEditUrl.isEmpty()){
            SpUtils.getInstance().put("ACTIVITY_EDIT_URL", "")
        }else{
            SpUtils.getInstance().put("ACTIVITY_EDIT_URL", activityEditUrl);
        }
    }


    /**
     * 支付设置url配置
     */
    private fun configPaySettingUrl(activityEditUrl:String?){
        // Only the in-memory MeAppConfig field is set and nothing goes to prefs, so the value
        // lasts until the process ends or config() runs again.
        if(activityEditUrl==null||activityEditUrl.isEmpty()){
            MeAppConfig.paySettingUrl = "";
        }else{
            MeAppConfig.paySettingUrl = activityEditUrl;
        }
    }



    /**
     * Built once when the object initializes. Each icon URL starts with the gateway.media.url
     * system property, or the fallback given, followed by a fixed path. The text is an array of
     * two groups of three entries, and each entry carries name, icon, action, type and login
     * fields.
     */
    private val shareDefalutJson = "[\n" +
            "            [\n" +
            "                {\n" +
            "                    \"name\": \"私信给好友\",\n" +
            "                    \"icon\": \"" + System.getProperty("gateway.media.url", "http://img.example/v1/AUTH_ACCOUNT_ID/") + "imagebucket1/1382251062368292864/27a3766c-4f51-4c6b-9c35-b345dcb9eb0c.png\",\n" +
            "                    \"action\": \"message\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"朋友圈\",\n" +
            "                    \"icon\": \"" + System.getProperty("gateway.media.url", "http://img.example/v1/AUTH_ACCOUNT_ID/") + "imagebucket1/1382251062368292864/0ac5c9ac-7c64-4b05-a6b8-87cbaf7a774f.png\",\n" +
            "                    \"action\": \"wxMoments\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"微信\",\n" +
            "                    \"icon\": \"" + System.getProperty("gateway.media.url", "http://img.example/v1/AUTH_ACCOUNT_ID/") + "imagebucket1/1382251062368292864/1ceb2d4d-2e0e-4621-b109-526627d233a4.png\",\n" +
            "                    \"action\": \"wxChat\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                }\n" +
            "            ],\n" +
            "            [\n" +
            "                {\n" +
            "                    \"name\": \"屏蔽\",\n" +
            "                    \"icon\": \"" + System.getProperty("gateway.media.url", "http://img.example/v1/AUTH_ACCOUNT_ID/") + "imagebucket1/1382251062368292864/eac105f9-c4c3-4d4e-b8cd-a07000804ac9.png\",\n" +
            "                    \"action\": \"shield\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"举报\",\n" +
            "                    \"icon\": \"" + System.getProperty("gateway.media.url", "http://img.example/v1/AUTH_ACCOUNT_ID/") + "imagebucket1/1382251062368292864/8e5dc53c-e8a8-4353-914c-c41bd2180612.png\",\n" +
            "                    \"action\": \"report\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"name\": \"删除\",\n" +
            "                    \"icon\": \"" + System.getProperty("gateway.media.url", "http://img.example/v1/AUTH_ACCOUNT_ID/") + "imagebucket1/1382251062368292864/055902cc-ce2b-4ce8-98d8-0cffeca0c3ea.png\",\n" +
            "                    \"action\": \"delete\",\n" +
            "                    \"type\": \"original\",\n" +
            "                    \"login\": \"0\"\n" +
            "                }\n" +
            "            ]\n" +
            "        ]"

    /**
     * 获取默认分享配置
     */
    private fun getShareDefalut(): List<List<ConfigEntity.ShareConfig>>? {
        // Parses the built-in text again on every call through ShareDefaultType, so each call
        // returns a fresh list.
        var shareConfig = Gson().fromJson<List<List<ConfigEntity.ShareConfig>>>(shareDefalutJson, ShareDefaultType().type)
        return shareConfig
    }
    class ShareDefaultType: TypeToken<List<List<ConfigEntity.ShareConfig>>>()

}
