/*
 * A Jzvd player that hides most standard controls unless detailPage is set, loops on completion
 * while repeat is true, and reports play counts through PlayCountReporter. setUp(url, id) first
 * reports progress for the previous resource, then stores the new id and reports a start at "0"
 * percent. onStatePlaying caches the duration that progress reports divide by. onBackGroud reports
 * once and sets isBackGroundUpload, which suppresses further progress reports until playback
 * resumes. The listener receives double-tap and preparing callbacks.
 */
package com.fenvino.android.shortvideov

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.jzvd.Jzvd
import cn.jzvd.JZDataSource
import com.fenvino.android.entity.PlayResEntity
import com.fenvino.android.entity.YCMusicReq
import com.fenvino.android.shortvideo.MylJzvdStd
import com.fenvino.android.videov.playcount.PlayCountReporter
import com.fenvino.common.R

open class JzvdStdTikTok : MylJzvdStd {
    /**
     * Receives onDoubleClick and onPreparing; while it is null, both are skipped.
     */
    private var listener: PageListener? = null
    private var currentId: String? = ""
    /**
     * Read by onCompletion to choose between looping and stopping.
     */
    private var repeat: Boolean? = true

    /**
     * Holds the resource id being counted and the flag that suppresses repeat progress reports
     * after going to the background.
     */
    private var playResEntity: PlayResEntity = PlayResEntity()
    /**
     * Starts at 1 so a report made before the first onStatePlaying does not divide by zero;
     * onStatePlaying refreshes it.
     */
    private var duration = 1L
    /**
     * Switches between the stripped feed UI (false) and the standard controls (true).
     */
    private var detailPage = false


    /**
     * Drops the report when the id is null or empty, so a cleared resId sends nothing.
     */
    private fun playCount(resourceId: String?, palyPercent: String?, play_type: String?) {
        if (resourceId == null || resourceId.length == 0) {
            return
        }
        val cb = YCMusicReq()
        cb.playType = play_type
        cb.resId = resourceId
        cb.resType = "video"
        cb.playPercentage = palyPercent
        PlayCountReporter().playCount(cb)

    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility= View.GONE
        topContainer.visibility= View.GONE
        titleTextView.visibility = GONE
    }

    /**
     * Returns early after a background report or when resId is null; an empty resId passes through
     * here and is then dropped by playCount.
     */
    fun computePalyCount() {
        if (!playResEntity.isBackGroundUpload) {
            val resourceId = playResEntity.resId ?: return
            var percent: Long
            // Integer math truncates: mCurrentPosition of 30000 with duration 120000 gives 3000000 / 120000 = 25.
            percent = mCurrentPosition * 100
            var d_time = duration
            // Long division by zero throws ArithmeticException, so a zero duration is treated as
            // 1.
            if (d_time == 0L) {
                d_time = 1
            }
            percent = percent / d_time
            if (percent < 0) {
                percent = 0
            }
            playCount(resourceId, percent.toString(), "1")
        }
    }

    /**
     * When state is 0, 7 or 8, nothing is hidden. Otherwise hiding is queued with post and runs
     * after the current UI work.
     */
    override fun dissmissControlView() {
        when (state) {
            Jzvd.STATE_NORMAL, Jzvd.STATE_ERROR, Jzvd.STATE_AUTO_COMPLETE ->{}
            else -> {
                post {
                    bottomContainer.visibility = INVISIBLE
                    topContainer.visibility= INVISIBLE
                    startButton.visibility= INVISIBLE
                    posterImageView.visibility= INVISIBLE
                    clarityPopWindow?.dismiss()
                    // In tiny screen mode the bottom progress bar keeps its visibility.
                    if (screen != Jzvd.SCREEN_TINY) {
                        bottomProgressBar.visibility= GONE
                    }
                }
            }
        }
    }

    fun getCurrentId(): String? {
        return currentId
    }

    fun getDetailP(): Boolean {
        return detailPage
    }

    fun getListener(): PageListener? {
        return listener
    }
    fun getRepeat(): Boolean? {
        return repeat
    }

    override fun init(context: Context?) {
        super.init(context)
        bottomContainer.visibility= View.GONE
        currentTimeTextView.visibility= View.GONE
        totalTimeTextView.visibility= View.GONE
        fullscreenButton.visibility= View.GONE
        topContainer.visibility= View.GONE
        progressBar.visibility= View.GONE

        loadingProgressBar.visibility= INVISIBLE
        bottomProgressBar.visibility = GONE
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        backButton.visibility = GONE
        batteryLevel.visibility = GONE
        titleTextView.visibility = GONE

        // The flag is static on Jzvd, so it applies to every player, not only this one;
        // showWifiDialog is also empty here.
        Jzvd.WIFI_TIP_DIALOG_SHOWED=true

    }

    /**
     * Runs the report before setting the flag. Later computePalyCount calls from setUp or
     * onDestory then do nothing until onStatePlaying clears the flag.
     */
    fun onBackGroud() {
        computePalyCount()
        playResEntity.isBackGroundUpload = true
    }

    /**
     * In the feed, a tap clicks startButton to toggle playback and hides the bars again. On the
     * detail page it shows the progress bar and total time instead.
     */
    override fun onClickUiToggle() {
        super.onClickUiToggle()
        if (!detailPage) {
            startButton.performClick()
            bottomContainer.visibility=  View.GONE
            topContainer.visibility= View.GONE
            titleTextView.visibility=  View.GONE
        } else {
            progressBar.visibility=  View.VISIBLE
            totalTimeTextView.visibility= View.VISIBLE
        }
    }

    /**
     * Looping sets the shared MylJzvdStd.repeatPlaying flag, which both setUp overloads reset.
     * Either branch then reports "100", so each finished loop counts as a full play.
     */
    override fun onCompletion() {
        if (repeat!!) {
            mediaInterface.seekTo(10)
            MylJzvdStd.repeatPlaying = true
            loadingProgressBar.visibility = INVISIBLE
            startButton.performClick()
            startButton.performClick()
            startButton.visibility=  INVISIBLE
        } else {
            startButton.performClick()
            startButton.visibility = INVISIBLE
        }
        playCount(playResEntity.resId, "100", "1")
    }

    /**
     * Reports progress, then clears resId to "". Later reports, including the "100" from
     * onCompletion, are then dropped by playCount.
     */
    fun onDestory() {
        computePalyCount()
        playResEntity.resId = ""
    }

    override fun onNetError() {
        super.onNetError()
        loadingProgressBar.visibility = (VISIBLE)
    }


    fun onPlayClick() {
        startVideo()
    }

    override fun onProgress(progress: Int, position: Long, duration1: Long) {
        super.onProgress(progress, position, duration1)
    }

    override fun onScreenDoubleClick() {

        listener?.onDoubleClick()
    }

    override fun onStateError() {
        super.onStateError()

        backButton.visibility = GONE
        batteryLevel.visibility = GONE
        titleTextView.visibility = GONE
    }

    /**
     * The poster returns only on the detail page; the feed keeps the player surface.
     */
    override fun onStateNormal() {
        super.onStateNormal()
        if (detailPage) {
            posterImageView.visibility = VISIBLE
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        if (detailPage) {
            posterImageView.visibility = VISIBLE
        }
    }

    /**
     * Clearing the flag lets the next background or teardown report again. The duration cached
     * here feeds computePalyCount.
     */
    override fun onStatePlaying() {
        super.onStatePlaying()
        playResEntity.isBackGroundUpload = false
        duration = getDuration()
        listener?.onPreparing()
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
    }

    override fun reset() {
        super.reset()
    }

    /**
     * In the feed, every argument except retryLayout is ignored, so only the retry layout follows
     * the caller's request.
     */
    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        posterImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        if (detailPage) {
            super.setAllControlsVisiblity(
                topCon,
                bottomCon,
                startBtn,
                loadingPro,
                posterImg,
                bottomPro,
                retryLayout
            )
        } else {
            topContainer.visibility = (View.GONE)
            bottomContainer.visibility = View.GONE
            startButton.visibility = (View.INVISIBLE)
            loadingProgressBar.visibility =(View.GONE)
            posterImageView.visibility = (View.INVISIBLE)

            bottomProgressBar.visibility = (View.GONE)
            mRetryLayout.visibility = (retryLayout)

            backButton.visibility = GONE
        }
    }

    fun setCurrentId(currentId: String?) {
        this.currentId = currentId
    }

    /**
     * setDetail and setDetailP both write detailPage.
     */
    fun setDetail(detail: Boolean) {
        this.detailPage = detail
    }

    fun setDetailP(detail: Boolean) {
        this.detailPage = detail
    }

    /**
     * setListener and setOnListener both write the same field.
     */
    fun setListener(listener: PageListener?) {
        this.listener = listener
    }

    fun setOnListener(listener: PageListener?) {
        this.listener = listener
    }

    fun setRepeat(b: Boolean?) {
        this.repeat = b
    }

    /**
     * The order matters. The old resource is reported before resId is replaced, and then the
     * background flag and repeatPlaying are reset. The source is set up with an empty title at
     * SCREEN_NORMAL on JZMediaSystem, and the start is reported with percentage "0" and type "0".
     */
    override fun setUp(url: String?, id: String?) {
        val jzDataSource: JZDataSource = JZDataSource(url,"")

        //未上报统计结束
        computePalyCount()
        playResEntity.resId = id
        //重置标签
        playResEntity.isBackGroundUpload = false
        //重置
        MylJzvdStd.repeatPlaying = false
        super.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, cn.jzvd.JZMediaSystem::class.java)

        playCount(id, "0", "0")
    }

    /**
     * repeatPlaying is reset on this setUp path as well.
     */
    override fun setUp(url: String?, id: String?, screen: Int, clazz: Class<*>?) {
        //重置
        MylJzvdStd.repeatPlaying = false
        super.setUp(url, id, screen, clazz)
    }

    override fun showWifiDialog() {
        // 不弹出非WiFi提示
    }

    /**
     * The pause icon is set only on the detail page; the feed keeps whatever image startButton
     * already has. Every branch hides replayTextView.
     */
    override fun updateStartImage() {
        if (state == Jzvd.STATE_PLAYING) {
            startButton.visibility=  View.VISIBLE
            if (detailPage) {
                startButton.setImageResource(R.drawable.jz_click_pause_selector)
            }
            replayTextView.visibility= View.GONE
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.visibility= View.INVISIBLE
            replayTextView.visibility= View.GONE
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.visibility= View.VISIBLE
            replayTextView.visibility=View.GONE
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector)
            replayTextView.visibility=View.GONE
        }
    }

    /**
     * Sits beside the Boolean? overload; a non-null Boolean argument resolves to this more
     * specific one, and both write repeat.
     */
    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
    }
}
