/*
 * Plays one video at a time with almost every standard control hidden: a tap toggles play and
 * pause, a double tap goes to a listener, and playback can loop when it ends. It also reports
 * watch progress for each resource to PlayRecordManager. playRes carries the current resId and an
 * isBackGroundUpload flag, and duration is refreshed whenever playback starts. setUp flushes the
 * old resource's progress before it swaps in the new resId. onBackGroud sets the flag so that
 * later flushes skip until onStatePlaying clears it again. detailP picks between this minimal
 * layout and the parent's full controls.
 */
package com.fenvino.videoid.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.fenvino.android.videov.record.PlayRecordManager
import com.fenvino.android.shortvideo.MylJzvdStd
import com.fenvino.videoid.R
import me.fenvino.android.entity.PlayResEntity

open class JzvdStdTikTok : MylJzvdStd {
    var currentId = ""
    /**
     * Holds the resId of the current source and the isBackGroundUpload flag; while that flag is
     * true, computePalyCount records nothing.
     */
    private var playRes = PlayResEntity()
    var listener: PlayerListener? = null
    /**
     * When true, control visibility goes through the parent, and the poster is shown in the normal
     * and paused states.
     */
    var detailP = false
    /**
     * Filled from getDuration() in onStatePlaying. It starts at 1, so the percentage division has
     * a nonzero divisor before playback begins.
     */
    private var duration: Long = 1
    /**
     * Read in onCompletion: true loops the video, false stops and shows the start button.
     */
    var repeat: Boolean? = true
    /**
     * prog and playSeek pass through unchanged, and the position is turned into whole seconds by
     * integer division, e.g. 12345 becomes "12".
     */
    private fun playCount(resId: String?, prog: String, playSeek: String, currentPosition: Long) {
        PlayRecordManager.getInstance()
            .addPlayRecord(PlayRecordManager.recordEntity(resId, prog, playSeek, (currentPosition / 1000).toString()))
    }

    private fun playError() {
        PlayRecordManager.getInstance().addPlayError("1", playRes.resId, "")
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        bottomContainer.visibility = GONE
        topContainer.visibility = GONE
        titleTextView.visibility = View.GONE
    }


    /**
     * Records the watched percentage of the current resource. For example, mCurrentPosition 30000
     * with duration 120000 gives 3000000 / 120000 = 25, sent as "25". Nothing is recorded when the
     * flag is set or resId is null.
     */
    fun computePalyCount() {

        if (!playRes.isBackGroundUpload && playRes.resId != null) {
            val prog = mCurrentPosition * 100
            var p = prog / if (duration == 0L) 1L else duration
            // A negative position would give a negative percentage, so it is clamped to 0.
            if (p < 0) {
                p = 0
            }
            playCount(playRes.resId, p.toString(), "1", mCurrentPosition)
        }
    }

    /**
     * Controls are hidden only while a video is active. The work is posted to the view's message
     * queue, so it runs on the UI thread.
     */
    override fun dissmissControlView() {
        if (state != Jzvd.STATE_NORMAL && state != Jzvd.STATE_ERROR && state != Jzvd.STATE_AUTO_COMPLETE) {
            post {
                bottomContainer.visibility = INVISIBLE
                topContainer.visibility = INVISIBLE
                startButton.visibility = INVISIBLE
                posterImageView.visibility = INVISIBLE
                clarityPopWindow?.dismiss()
                // Outside the tiny screen, the thin bottom bar is swapped for the main progress
                // bar.
                if (screen != Jzvd.SCREEN_TINY) {
                    bottomProgressBar.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Hides the parent's chrome at creation. It also sets the library-wide mobile-network tip flag
     * as already shown.
     */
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
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        backButton.visibility = GONE
        batteryLevel.visibility = GONE
        titleTextView.visibility = GONE
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
    }

    /**
     * Flushes progress and then sets the flag, so onDestory or the next setUp will not record a
     * second time.
     */
    fun onBackGroud() {
        computePalyCount()
        playRes.isBackGroundUpload = true
    }

    /**
     * In the minimal layout a tap acts as play/pause through the start button, and it re-hides the
     * containers the parent may have shown.
     */
    override fun onClickUiToggle() {
        super.onClickUiToggle()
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
     * With repeat on, it seeks near the start, marks repeatPlaying, clicks the start button twice
     * and hides it. Either way it then records a full watch and a zeroed entry.
     */
    override fun onCompletion() {
        if (repeat!!) {
            mediaInterface.seekTo(10)
            MylJzvdStd.repeatPlaying = true
            loadingProgressBar.visibility = View.INVISIBLE
            startButton.performClick()
            startButton.performClick()
            startButton.visibility = View.INVISIBLE
        } else {
            startButton.performClick()
            startButton.visibility = View.VISIBLE
        }
        // The full-watch record uses duration for the position, so the seconds value is the clip
        // length.
        playCount(playRes.resId, "100", "1", duration)
        playCount(playRes.resId, "0", "0", 0)
    }

    /**
     * Flushes progress first, then clears resId so the player no longer names a resource.
     */
    fun onDestory() {
        computePalyCount()
        playRes.resId = ""
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        playError()
    }

    override fun onNetError() {
        super.onNetError()
        loadingProgressBar.visibility = View.VISIBLE
    }

    fun onPlayClick() {
        startVideo()
    }


    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
    }

    /**
     * Double taps go only to the listener, with no call to super.
     */
    override fun onScreenDoubleClick() {
        listener?.onDoubleClick()
    }

    override fun onStateError() {
        super.onStateError()
        backButton.visibility = GONE
        batteryLevel.visibility = GONE
        titleTextView.visibility = GONE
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
        if (detailP)
            posterImageView.visibility = View.VISIBLE
    }

    /**
     * Playback has started again, so progress recording is re-enabled and duration is refreshed
     * before the listener hears onPreparing.
     */
    override fun onStatePlaying() {
        super.onStatePlaying()
        playRes.isBackGroundUpload = false
        duration = getDuration()
        if (listener != null)
            listener!!.onPreparing()
    }

    override fun onStatePreparing() {
        super.onStatePreparing()
    }

    override fun reset() {
        super.reset()
    }

    /**
     * In detail mode the call is passed through unchanged. Otherwise the containers, poster, thin
     * bar and back button are forced hidden, and the caller's bottom-progress value is applied to
     * progressBar.
     */
    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        posterImg: Int,
        bottomPro: Int,
        retryLyt: Int
    ) {
        if (detailP) {
            super.setAllControlsVisiblity(
                topCon,
                bottomCon,
                startBtn,
                loadingPro,
                posterImg,
                bottomPro,
                retryLyt
            )
        } else {

            topContainer.visibility = GONE
            bottomContainer.visibility = GONE
            startButton.visibility = startBtn
            showloadingDelayed(loadingPro)
            posterImageView.visibility = View.INVISIBLE
            bottomProgressBar.visibility = View.GONE
            progressBar.visibility = bottomPro
            mRetryLayout.visibility = retryLyt
            backButton.visibility = View.GONE
        }
    }

    fun setDetail(detail: Boolean) {
        detailP = detail
    }

    fun setOnListener(player: PlayerListener?) {
        listener = player
    }

    /**
     * The order matters: the previous resource's progress is flushed while playRes still holds the
     * old resId. Then the new id is stored, the flag and repeatPlaying are reset, and a zero
     * record is posted for the new id.
     */
    override fun setUp(url: String, resId: String) {
        val jzDataSource = JZDataSource(url, "")
        computePalyCount()
        playRes.resId = resId
        playRes.isBackGroundUpload = false
        MylJzvdStd.repeatPlaying = false
        super.setUp(jzDataSource, 0, VideoMediaInterface::class.java)
        playCount(resId, "0", "0", 0)
    }

    /**
     * The replay text is always hidden. In the playing state the start button shows the play
     * drawable, in the error state it is hidden, and in the other states its visibility is left
     * unchanged.
     */
    override fun updateStartImage() {
        if (state == Jzvd.STATE_PLAYING) {
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.drawable.mylvid_jz_play_normal)
            replayTextView.visibility = GONE
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.visibility = View.INVISIBLE
            replayTextView.visibility = GONE
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.visibility = View.VISIBLE
            replayTextView.visibility = GONE
        } else {
            startButton.setImageResource(R.drawable.mylvid_jz_play_normal)
            replayTextView.visibility = GONE
        }
    }

    fun setRepeat(ability: Boolean) {
        repeat = ability
    }

    /**
     * The empty body keeps the parent's mobile-network prompt from being shown by this player.
     */
    override fun showWifiDialog() {

    }

    /**
     * Resets repeatPlaying like the other setUp does, so a new source never starts in replay mode.
     */
    override fun setUp(jzDataSource: String?, title: String?, screen: Int, clazz: Class<*>?) {
        MylJzvdStd.repeatPlaying = false
        super.setUp(jzDataSource, title, screen, clazz)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

}
