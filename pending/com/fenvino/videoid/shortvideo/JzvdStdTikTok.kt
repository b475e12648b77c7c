package com.fenvino.videoid.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.fenvino.android.videov.record.PlayRecordManager
import com.fenvino.videoid.R
import me.fenvino.android.entity.PlayResEntity

/**
 * Player view that adds play records per resource id. It hides most standard controls unless
 * detailP is set.
 */
open class JzvdStdTikTok : MylJzvdStd {
    var currentId = ""
    private var playRes = PlayResEntity()
    var listener: PlayerListener? = null
    var detailP = false
    /**
     * Starts at 1 and is replaced in onStatePlaying. computePalyCount also maps 0 to 1, so the
     * ratio never divides by zero.
     */
    private var duration: Long = 1
    var repeat: Boolean? = true
    /**
     * currentPosition is divided by 1000 with truncation, so 2999 is sent as "2".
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
        r.visibility = GONE
        q.visibility = GONE
        m0.visibility = View.GONE
    }


    /**
     * Records M as a percent of duration. For example, M = 30000 and duration = 120000 gives 25.
     * Negative results are clamped to 0. Nothing is recorded once isBackGroundUpload is set, until
     * the next playing state.
     */
    fun computePalyCount() {

        if (!playRes.isBackGroundUpload && playRes.resId != null) {
            val prog = M * 100
            var p = prog / if (duration == 0L) 1L else duration
            if (p < 0) {
                p = 0
            }
            playCount(playRes.resId, p.toString(), "1", M)
        }
    }

    override fun dissmissControlView() {
        if (a != 0 && a != 8 && a != 7) {
            post {
                r.visibility = INVISIBLE
                q.visibility = INVISIBLE
                k.visibility = INVISIBLE
                n0.visibility = INVISIBLE
                u0?.dismiss()
                if (b != 2) {
                    k0.visibility = View.GONE
                    l.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun init(context: Context) {
        super.init(context)
        r.visibility = View.GONE
        n.visibility = View.GONE
        o.visibility = View.GONE
        m.visibility = View.GONE
        q.visibility = View.GONE
        l.visibility = View.GONE
        l0.visibility = View.INVISIBLE
        k0.visibility = View.GONE
        n0.setScaleType(ImageView.ScaleType.FIT_CENTER)
        j0.visibility = GONE
        q0.visibility = GONE
        m0.visibility = GONE
        Jzvd.d0 = true
    }

    /**
     * Records first and then sets the flag, so later calls skip recording until playback resumes.
     */
    fun onBackGroud() {
        computePalyCount()
        playRes.isBackGroundUpload = true
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        if (!detailP) {
            k.performClick()
            r.visibility = View.GONE
            q.visibility = View.GONE
            m0.visibility = View.GONE
        } else {
            l.visibility = View.VISIBLE
            o.visibility = View.VISIBLE
        }
    }

    /**
     * Each completion adds two records: one at "100" with the full duration, then a zeroed one, as
     * in setUp.
     */
    override fun onCompletion() {
        if (repeat!!) {
            g.seekTo(10)
            isReplaying = true
            l0.visibility = View.INVISIBLE
            k.performClick()
            k.performClick()
            k.visibility = View.INVISIBLE
        } else {
            k.performClick()
            k.visibility = View.VISIBLE
        }
        playCount(playRes.resId, "100", "1", duration)
        playCount(playRes.resId, "0", "0", 0)
    }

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
        l0.visibility = View.VISIBLE
    }

    fun onPlayClick() {
        b()
    }


    override fun onProgress(progress: Int, position: Long, duration: Long) {
        super.onProgress(progress, position, duration)
    }

    override fun onScreenDoubleClick() {
        listener?.onDoubleClick()
    }

    override fun onStateError() {
        super.onStateError()
        j0.visibility = GONE
        q0.visibility = GONE
        m0.visibility = GONE
    }

    override fun onStateNormal() {
        super.onStateNormal()
        k.visibility = View.VISIBLE
        if (detailP) {
            n0.visibility = View.VISIBLE
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        if (detailP)
            n0.visibility = View.VISIBLE
    }

    /**
     * Clearing the flag lets progress be recorded again. duration is cached here for
     * computePalyCount and onCompletion.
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

    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        posterImg: Int,
        bottomPro: Int,
        retryLyt: Int
    ) {
        // Only in detail mode are the passed visibilities applied as-is. Otherwise several views
        // are forced hidden whatever the arguments are.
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

            q.visibility = GONE
            r.visibility = GONE
            k.visibility = startBtn
            showloadingDelayed(loadingPro)
            n0.visibility = View.INVISIBLE
            k0.visibility = View.GONE
            l.visibility = bottomPro
            w0.visibility = retryLyt
            j0.visibility = View.GONE
        }
    }

    fun setDetail(detail: Boolean) {
        detailP = detail
    }

    fun setOnListener(player: PlayerListener?) {
        listener = player
    }

    /**
     * Order matters: the previous resource's progress is recorded while playRes still holds the
     * old resId. The id is replaced only after that, then the flag is cleared and a zero record is
     * added for the new resId.
     */
    override fun setUp(url: String, resId: String) {
        val jzDataSource = JZDataSource(url, "")
        computePalyCount()
        playRes.resId = resId
        playRes.isBackGroundUpload = false
        isReplaying = false
        super.setUp(jzDataSource, 0, VideoMediaInterface::class.java)
        playCount(resId, "0", "0", 0)
    }

    override fun updateStartImage() {
        if (a == 5) {
            k.visibility = View.VISIBLE
            k.setImageResource(R.drawable.mylvid_jz_play_normal)
            s0.visibility = GONE
        } else if (a == 8) {
            k.visibility = View.INVISIBLE
            s0.visibility = GONE
        } else if (a == 7) {
            k.visibility = View.VISIBLE
            s0.visibility = GONE
        } else {
            k.setImageResource(R.drawable.mylvid_jz_play_normal)
            s0.visibility = GONE
        }
    }

    fun setRepeat(ability: Boolean) {
        repeat = ability
    }

    /**
     * Left empty, so this view never shows that dialog.
     */
    override fun showWifiDialog() {

    }

    /**
     * Resets isReplaying like the other setUp does, so a new source never starts in replay mode.
     */
    override fun setUp(jzDataSource: String?, title: String?, screen: Int, clazz: Class<*>?) {
        isReplaying = false
        super.setUp(jzDataSource, title, screen, clazz)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

}
