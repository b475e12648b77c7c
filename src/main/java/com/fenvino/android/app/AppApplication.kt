/*
 * Sets up process-wide state when the app starts. onCreate stores itself in instance, creates a
 * handler, loads the saved token and user id into AppConfig, writes fixed version and package
 * values, and configures crash handling and Logan logging. Network monitoring and push start only
 * when the stored AGREE_PRIVACY flag is true. Slower setup (log upload scheduling, screen size,
 * media, emoji and guide setup) runs on a background thread started from onCreate, so later steps
 * must not depend on it. ProxyProvider lazily creates one video cache proxy per application, and a
 * foreground tracker listener stops video playback when the app goes to the background.
 */
package com.fenvino.android.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.JobIntentService
import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper
import com.danikula.videocache.HttpProxyCacheServer
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import com.fenvino.android.chat.ImDataManager
import com.fenvino.android.music.MediaSessionHelper
import com.fenvino.android.music.MusicPlayer2
import com.fenvino.android.music.PlayService
import com.fenvino.android.push.PushRegistrar
import com.fenvino.android.service.UpLogFileIntentService
import com.fenvino.android.ui.LoadingActivity
import com.fenvino.android.ui.guide.GuideManager
import com.fenvino.android.ui.im.emoji.EmojiRepository
import com.fenvino.android.utils.AppConfigManager
import com.fenvino.android.utils.VideoPlayerManager
import com.fenvino.android.video.PublishStore
import com.fenvino.app.amine.R
import com.ralreno.oncon.api.util.Log
import me.fenvino.android.base.BaseApplication
import me.fenvino.android.crash.CaocConfig
import me.fenvino.android.http.upload.UploadServiceConfig
import me.fenvino.android.utils.AppUrls
import me.fenvino.android.utils.FileUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.NetWorkStateManager
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.AppConfig
import ren.yale.android.cachewebviewlib.CacheType
import ren.yale.android.cachewebviewlib.ResourceInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig

class AppApplication : BaseApplication() {

    /**
     * Null until the first ProxyProvider.getProxy call; after that, every caller gets the same
     * server.
     */
    private var proxy: HttpProxyCacheServer? = null
    /**
     * Backing field for the mHandler override; getHandler reads through mHandler to this field.
     */
    private var handler: Handler? = null
    fun getHandler(): Handler? {
        return mHandler
    }

    override var mHandler: Handler?
        get() = handler
        set(handler) {
            this.handler = handler
        }

    companion object {
        /**
         * Assigned at the start of onCreate; reading it earlier throws because it is lateinit.
         */
        lateinit var instance: AppApplication

        fun getMyApp(): Application {
            return instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Uses the looper of the thread running onCreate; the !! throws if that thread has none.
        mHandler = Handler(Looper.myLooper()!!)
        AppConfig.token = SpUtils.getInstance().getString("token")
        setLogLever()
        initCrash()
        initLogan()

        projectInfo()

        BGASwipeBackHelper.init(this, null)

        if (SpUtils.getInstance().getBoolean("AGREE_PRIVACY")) {
            NetWorkStateManager.getInstance().init(this)
        }


        //客户端版本标识
        AppConfig.cAccessKey = "143"
        AppConfig.CHANNEL = "2025-03-05"
        //客户端版本号
        AppConfig.appVersion = "6.5.25"
        // The other names its readers use (H5 bridge, crash report, uploads, terminal report).
        AppConfig.version = AppConfig.appVersion
        AppConfig.versionName = AppConfig.appVersion
        AppConfig.VERSION_NAME = AppConfig.appVersion
        AppConfig.VERSIONNAME = AppConfig.appVersion
        AppConfig.clientVersion = AppConfig.appVersion
        //应用的包名
        AppConfig.packageName = "com.fenvino.app.amine"

        AppConfig.appId = "com.fenvino.app.amine"
        // A stored APP_ID replaces the package name only under isZxqx and only when it is not
        // empty. appId keeps its default value.
        if (AppUrls.isZxqx()) {
            var appid = SpUtils.getInstance().getString("APP_ID")
            LogUtils.d("get appid= $appid")
            if (!TextUtils.isEmpty(appid)) {
                AppConfig.packageName = appid
                LogUtils.d("get appid app_package_name= $appid")
            }
        }
        AppConfig.userId  = SpUtils.getInstance().getString("userId")
        var userid = AppConfig.userId
        // Both checks must pass, so a stored user id of only spaces, such as "  ", still leaves
        // isLogin false because it is blank.
        AppConfig.isLogin = !TextUtils.isEmpty(userid) && !userid.isNullOrBlank()


        ImDataManager.getInstance()
        // Work started here runs alongside the rest of onCreate and may finish after onCreate
        // returns.
        Thread {
            var timeSpan = SpUtils.getInstance().getLong("VIDEOLOGFILETIME")
            // A stored value of -1 is treated as "no start time yet", and the current time becomes
            // the start.
            if (timeSpan == -1L) {
                SpUtils.getInstance().put("VIDEOLOGFILETIME", System.currentTimeMillis())
            } else if (timeSpan != -1L && System.currentTimeMillis() - timeSpan > 86400000L) {
                val intent = Intent()
                intent.putExtra("file", timeSpan)
                JobIntentService.enqueueWork(
                    this@AppApplication,
                    UpLogFileIntentService::class.java,
                    1,
                    intent
                )
            }
            // Screen size comes from the display metrics of the app resources at startup.
            com.fenvino.android.utils.AppConfig.screenWidth = resources.displayMetrics.widthPixels
            com.fenvino.android.utils.AppConfig.screenHeight = resources.displayMetrics.heightPixels
            AppConfigManager.initVideoConfig()
            AppConfigManager.initImageConfig()
            AppConfigManager.getLogConfig()
            PublishStore.addAtApplication()
            EmojiRepository.getAllEmojiFromDb()
            // instance is already assigned before this thread starts, so passing it here is valid.
            GuideManager.init(instance)

        }.start()
        initPush()

        UploadServiceConfig.initialize(this, "upload", false);
        resigeterLifeCircle()
//启动 PlayService
        var intent = Intent(this, PlayService::class.java)
        // startService can throw, for example IllegalStateException when a background start is not
        // allowed. In that case, the player and media session are initialized directly in this
        // process instead.
        try {
            startService(intent)
            android.util.Log.e("info", "startService=========")
        } catch (e: Exception) {
            MusicPlayer2.get().init(this);
            MediaSessionHelper.get().init(this)
        }

    }

    private fun initCrash() {
        // Catches uncaught exceptions, shows the error page without details, allows a restart into
        // LoadingActivity, and treats crashes less than 2000 ms apart as repeated crashes.
        CaocConfig.Builder.create() //背景模式
            .backgroundMode(0) //是否启动全局异常捕获
            .enabled(true) //是否显示错误详细信息
            .showErrorDetails(false) //是否显示重启按钮
            .showRestartButton(true) //是否显示错误页面
            .showErrorActivity(true) //是否跟踪Activity
            .trackActivities(true) //崩溃的间隔时间(毫秒)
            .minTimeBetweenCrashesMs(2000) //错误图标
            .errorDrawable(R.mipmap.ic_launcher) //重启的activity

            .restartActivity(LoadingActivity::class.java)
            .apply()
    }

    private fun initLogan() {
        // The cache goes in internal app storage and log files go in the external "logan_v1"
        // directory; the key and IV are each 16 bytes, as the setter names require.
        Logan.init(
            LoganConfig.Builder()
                .setCachePath(applicationContext.filesDir.absolutePath)
                .setPath(FileUtils2.getDiskExternalDir("logan_v1").absolutePath)
                .setEncryptKey16("0123456789012345".toByteArray())
                .setEncryptIV16("0123456789012345".toByteArray())
                .build()
        );
        Logan.setDebug(true);
    }

    private fun initPush() {
        // Push registration waits for the same privacy flag that gates network monitoring in
        // onCreate.
        if (SpUtils.getInstance().getBoolean("AGREE_PRIVACY")) {
            val pushRegistrar = PushRegistrar(this)
            pushRegistrar.registerPush()
        }
    }

    private fun initWebCache() {
        // FORCE cache type with separate static and dynamic directories; json and png are added to
        // the cached extensions and swf is removed.
        val builder = WebViewCacheInterceptor.Builder(this)
        builder.setCachePath(FileUtils2.getDiskCacheDir("webview"))
        builder.setDynamicCachePath(FileUtils2.getDiskCacheDir("dynamic_webview_cache"))
        builder.setCacheType(CacheType.FORCE)
        builder.setResourceInterceptor(CacheInterceptor())

        val extensionConfig = CacheExtensionConfig()
        extensionConfig.addExtension("json")
            .addExtension("png")
            .removeExtension("swf")
        builder.setCacheExtensionConfig(extensionConfig)

        WebViewCacheInterceptorInst.getInstance().init(builder)
    }

    private fun projectInfo() {
        try {
            val appInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            // If metaData or the key is missing, the resulting exception is caught below, and
            // envType and isDaojushen keep their current values.
            val version = appInfo.metaData.getString("PROJECT_NAME")
            // Only these two PROJECT_NAME values change envType, to 1 or 2; any other value leaves
            // it as it is.
            if ("qiyin_beta" == version) {
                me.fenvino.android.utils.env.config.envType = 1
            } else if ("yxszhfw" == version) {
                me.fenvino.android.utils.env.config.envType = 2
            }
            if ("com.industry.electransfer.android" == packageName) {
                AppConfig.isDaojushen = false
            }
            LogUtils.d("projectInfo $version")
        } catch (e: Exception) {
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    /**
     * 创建代理
     *
     * @return proxy.
     */
    private fun newProxy(): HttpProxyCacheServer {
        // 1024 * 1024 * 1024 is 1073741824 bytes (1 GiB). This fits in Int before it is widened to
        // Long.
        return HttpProxyCacheServer.Builder(this)
            .maxCacheSize((1024 * 1024 * 1024).toLong())
            .cacheDirectory(FileUtils2.getDiskExternalDir("video_cache"))
            .build()
    }


    //代理 代理对象为空则创建
    object ProxyProvider {
        /**
         * 代理
         *
         * @param context 上下文
         * @return proxy.
         */
        fun getProxy(context: Context): HttpProxyCacheServer? {
            // The cast requires the application context to be an AppApplication; any other class
            // throws ClassCastException.
            val application = context.applicationContext as AppApplication
            var proxy = application.proxy
            if (proxy == null) {
                proxy = application.newProxy()
                application.proxy = proxy
            }
            return proxy
        }
    }

    //监听 app 进入前台或者后台
    private fun resigeterLifeCircle() {
        // The listener added here stays registered unless unResigeterLifeCircle removes all
        // listeners.
        ForegroundTracker.get(this)
            .addListener(LifeCycleListener())
    }

    //取消监听 app 进入前台或者后台
    private fun unResigeterLifeCircle() {
        ForegroundTracker.get(this).removeAllListener()
    }


    class LifeCycleListener : ForegroundTracker.Listener {
        override fun onBecameBackground() {
            //结束所有播放活动
            VideoPlayerManager.finishPaly()
        }

        /**
         * Returning to the foreground does nothing, so playback stopped on backgrounding is not
         * resumed here.
         */
        override fun onBecameForeground() {
        }
    }

    private fun setLogLever() {

        LogUtils.logLevel = 7
        Log.LOG_LEVEL = 8
    }


    class CacheInterceptor : ResourceInterceptor {
        /**
         * Returns true for every URL, so each request is offered to the web cache.
         */
        override fun interceptor(url: String?): Boolean {
            return true
        }
    }
}
