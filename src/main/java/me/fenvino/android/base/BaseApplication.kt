/*
 * Application base that hands itself to setApplication on creation. That call stores the static
 * instance, initialises AppContextHolder and registers AppBase for activity lifecycle callbacks.
 */
package me.fenvino.android.base

import android.app.Application
import android.os.Handler
import me.fenvino.android.utils.AppContextHolder

/**
 * Base of the app's Application: registers itself for the static helpers and keeps the activity stack.
 */
open class BaseApplication : Application() {
    open var mHandler: Handler? = null

    override fun onCreate() {
        super.onCreate()
        setApplication(this)
    }

    companion object {
        private var sInstance: Application? = null

        @JvmStatic
        @Synchronized
        fun setApplication(application: Application) {
            // The same object passed twice returns early, so the callbacks are not registered a
            // second time.
            if (sInstance === application) {
                return
            }
            sInstance = application
            AppContextHolder.init(application)
            application.registerActivityLifecycleCallbacks(AppBase.getAppManager())
        }

        @JvmStatic
        fun getInstance(): Application {
            // Throws until setApplication has run.
            return sInstance ?: throw NullPointerException("BaseApplication has not been set; call setApplication first")
        }
    }
}
