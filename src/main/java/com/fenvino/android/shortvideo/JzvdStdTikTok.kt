/*
 * Video player on MylJzvdStd that hides most stock controls unless detailP marks a detail page,
 * where play/pause and the poster stay visible. It also reports plays: setUp flushes the previous
 * resource's percentage through computePalyCount and then sends a start record for the new one.
 * Completion sends 100, and onBackGroud and onDestory send the current percentage. playRes holds
 * the resource id and a background flag that blocks further reports until playing resumes, and
 * repeat mode restarts the clip on completion.
 */
package com.fenvino.android.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.fenvino.android.entity.PlayResEntity
import com.fenvino.android.entity.YCMusicReq
import com.fenvino.android.video.playrecord.PlayRecordReporter
import com.fenvino.app.amine.R

open class JzvdStdTikTok : MylJzvdStd {
    /**
     * 用于标记是否详情页播放，如果是详情页播放，显示播放按钮/暂停按钮
     */
    var detailP = false

    /**
     * It is read with !! in onCompletion, so it must not be set to null; by default the clip
     * loops.
     */
    var repeat: Boolean? = true

    var currentId: String? = ""

    /**
     * Holds which resource the next progress report belongs to and whether the background report
     * has already been sent.
     */
    private var playRes = PlayResEntity()
    /**
     * Starts at 1 so a percentage computed before playback does not divide by zero; onStatePlaying
     * replaces it with the player's duration.
     */
    private var durationMs: Long = 1  //视频总时长

    override fun setUp(url: String, title: String) {
        val jzDataSource = JZDataSource(url,"")

        // Runs before playRes takes the new title, so it reports the progress of the previous
        // video, if there is one.
        computePalyCount()

        playRes.setResId(title)
        playRes.setBackGroundUpload(false)

        // Clears the repeat marker that onCompletion sets; it is read through MylJzvdStd rather
        // than this instance.
        MylJzvdStd.repeatPlaying=false

        super.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, cn.jzvd.JZMediaSystem::class.java)
        // Start record with percentage 0 and play type 0; playCount drops it when title is empty.
        playCount(title, "0", "0")
    }




    /**
     * Unlike the two-argument setUp, this overload sends no play records and leaves playRes
     * untouched.
     */
    override fun setUp(url: String, title: String, screen: Int, clazz: Class<*>?) {
        MylJzvdStd.repeatPlaying=false

        super.setUp(url, title, screen, clazz)
    }

    override fun showWifiDialog() {
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun init(context: Context) {
        super.init(context)
        bottomContainer.visibility = View.GONE
        currentTimeTextView.visibility = View.GONE
        totalTimeTextView.visibility = View.GONE
        fullscreenButton.visibility = View.GONE
        topContainer.visibility = View.GONE
        progressBar.visibility = View.GONE
        loadingProgressBar.visibility = View.INVISIBLE
        bottomProgressBar.visibility = View.GONE
        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        backButton.visibility = View.GONE
        batteryLevel.visibility = View.GONE
        titleTextView.visibility = View.GONE
        // This is a static flag on Jzvd, so setting it here suppresses the Wi-Fi tip for every
        // player; showWifiDialog is also left empty.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }


    override fun setAllControlsVisiblity(
        normalVisibility: Int,
        topVisibility: Int,
        startVisibility: Int,
        placeLoaderVisibilty: Int,
        noticeVisibility: Int,
        retryVisibility: Int,
        tinyProgressVisibility: Int
    ) {

        // Detail pages keep the stock behaviour. In the feed, only the start button, the delayed
        // loader and the retry layout follow passed values, the poster is hidden and the bottom
        // progress bar is always shown.
        if (detailP) {
            super.setAllControlsVisiblity(
                normalVisibility,
                topVisibility,
                startVisibility,
                placeLoaderVisibilty,
                noticeVisibility,
                retryVisibility,
                tinyProgressVisibility
            )
        } else {
            topContainer.visibility = View.GONE
            bottomContainer.visibility = View.GONE
            startButton.visibility = startVisibility
            this.showloadingDelayed(placeLoaderVisibilty)
            posterImageView.visibility = View.INVISIBLE
            bottomProgressBar.visibility = View.VISIBLE
            mRetryLayout.visibility = tinyProgressVisibility
            backButton.visibility = View.GONE
        }
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility = View.GONE
        topContainer.visibility = View.GONE
        titleTextView.visibility = View.GONE
    }


    override fun updateStartImage() {
        // The pause icon is set only on detail pages, and the play icon only in states other than
        // playing, error and complete. The replay text is hidden in every branch.
        if (state == Jzvd.STATE_PLAYING) {
            startButton.visibility = View.VISIBLE
            if (detailP) {
                startButton.setImageResource(R.drawable.jz_click_pause_selector)
            }
            replayTextView.visibility = View.GONE
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.visibility = View.INVISIBLE
            replayTextView.visibility = View.GONE

        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.visibility = View.VISIBLE
            replayTextView.visibility = View.GONE
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector)
            replayTextView.visibility = View.GONE
        }
    }


    /**
     * 上报当前播放进度百分比
     */
    fun computePalyCount() {
        // Skipped after a background report until playing resumes, and when no resource id is set.
        if (!playRes.isBackGroundUpload() && playRes.getResId() != null) {
            // Integer percentage, truncated. For example, mCurrentPosition of 30000 over a durationMs of 60000
            // gives 50. A zero durationMs is treated as 1, and negative results are clamped to 0.
            var playPercentage = (mCurrentPosition * 100) / if (durationMs == 0L) 1L else durationMs
            if (playPercentage < 0) {
                playPercentage = 0
            }
            playCount(playRes.getResId(), playPercentage.toString(), "1")
        }


    }


    /**
     * 用于标记是否详情页播放，如果是详情页播放，显示播放按钮/暂停按钮
     */
    fun setDetail(detail: Boolean) {
        this.detailP = detail
    }

    /**
     * 监听器
     */
    var listener: VideoPlayListener? = null

    /**
     * 设置监听器
     */
    fun setOnListener(listener: VideoPlayListener?) {
        this.listener = listener
    }

    /**
     * 播放视频
     */
    fun onPlayClick() {
        startVideo()
    }



    /***
     * 重复播放
     */
    fun setRepeat(repeatable: Boolean) {
        this.repeat = repeatable
    }

    override fun onStateError() {
        super.onStateError()

        backButton.visibility = View.GONE
        batteryLevel.visibility = View.GONE
        titleTextView.visibility = View.GONE
    }

    //重复播放
    override fun onCompletion() {
        // Repeat path: seeks to position 10, sets the shared repeat marker and clicks the start
        // button twice, then hides it. Without repeat, a single click is sent and the button stays
        // visible.
        if (this.repeat!!) {

            mediaInterface.seekTo(10)
            MylJzvdStd.repeatPlaying = true;
            loadingProgressBar.visibility = View.INVISIBLE
            startButton.performClick()
            startButton.performClick()
            startButton.visibility = View.INVISIBLE

        } else {
            startButton.performClick()
            startButton.visibility = View.VISIBLE
        }
        // Sent in both branches, recording the play as finished at 100 percent.
        playCount(playRes.getResId(), "100", "1")
    }

    override fun onStateNormal() {
        super.onStateNormal()
        startButton.visibility = View.VISIBLE
        if (detailP) {
            posterImageView.visibility = View.VISIBLE
        }
    }


    override fun onStatePause() {
        super.onStatePause()
        if (detailP) {
            posterImageView.visibility = View.VISIBLE
        }
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        // Re-enables reports after onBackGroud and stores the real duration that computePalyCount
        // divides by.
        playRes.setBackGroundUpload(false)
        durationMs = this.duration

        if (listener != null) {
            // onPreparing is signalled here, on entering the playing state, rather than in
            // onStatePreparing.
            listener!!.onPreparing()
        }
    }


    override fun onStatePreparing() {
        super.onStatePreparing()


    }

    override fun onNetError() {
        super.onNetError()
        loadingProgressBar.visibility = View.VISIBLE
    }

    override fun onScreenDoubleClick() {
        if (listener != null) {
            listener!!.onDoubleClick()
        }
    }


    override fun reset() {
        super.reset()
    }


    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)

    }

    override fun onClickUiToggle() {


        super.onClickUiToggle()
        // In the feed, a tap toggles playback through the start button; on detail pages it shows
        // the progress bar and total time instead.
        if (!detailP) {
            startButton.performClick()
            bottomContainer.visibility = View.GONE
            topContainer.visibility = View.GONE
            titleTextView.visibility = View.GONE
        } else {
            progressBar.visibility = View.VISIBLE
            totalTimeTextView.visibility = View.VISIBLE
        }

    }


    /**
     * Sends one play record. A null or empty id sends nothing, which is how onDestory stops later
     * reports from this player.
     */
    private fun playCount(resourceId: String?, position: String, playType: String) {
        if (null == resourceId || resourceId.isEmpty()) {
            return
        }
        val ycMusicReq = YCMusicReq()

        ycMusicReq.setPlayType(playType)

        ycMusicReq.setResId(resourceId)
        ycMusicReq.setResType("video")
        ycMusicReq.setPlayPercentage(position)

        val playRecordReporter = PlayRecordReporter()
        playRecordReporter.playCount(ycMusicReq)
    }


    /**
     * Reports current progress, then sets the flag so further calls report nothing until playback
     * resumes.
     */
    fun onBackGroud() {
        computePalyCount()
        playRes.setBackGroundUpload(true)
    }

    /**
     * Reports current progress and clears the id, so later reports are dropped until setUp
     * supplies a new one.
     */
    fun onDestory() {
        computePalyCount()
        playRes.setResId("")
    }

    override fun dissmissControlView() {

        // Controls are auto-hidden only while a video is in progress; idle, error and completed
        // states keep theirs.
        if (state != Jzvd.STATE_NORMAL &&
            state != Jzvd.STATE_ERROR &&
            state != Jzvd.STATE_AUTO_COMPLETE
        ) {
            post {
                bottomContainer.visibility = View.INVISIBLE
                topContainer.visibility = View.INVISIBLE

                startButton.visibility = View.INVISIBLE
                posterImageView.visibility = View.INVISIBLE


                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss()
                }

                // The thin bottom progress bar replaces the hidden controls, except in tiny-window
                // mode.
                if (screen != Jzvd.SCREEN_TINY) {
                    bottomProgressBar.visibility = View.VISIBLE
                }
            }
        }

    }
}
