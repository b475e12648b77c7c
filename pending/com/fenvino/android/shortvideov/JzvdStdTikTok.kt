package com.fenvino.android.shortvideov

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import cn.jzvd.Jzvd
import cn.jzvd.t
import com.fenvino.android.entity.PlayResEntity
import com.fenvino.android.entity.YCMusicReq
import com.fenvino.android.videov.playcount.PlayCountReporter
import com.fenvino.common.R

/**
 * Reports play counts per resource: "0" on setUp, "100" on completion, and the watched percentage
 * when a video is left.
 */
open class JzvdStdTikTok : MylJzvdStd {
    private var listener: PageListener? = null
    private var currentId: String? = ""
    private var repeat: Boolean? = true

    private var playResEntity: PlayResEntity = PlayResEntity()
    private var duration = 1L
    private var detailPage = false


    /**
     * A null or empty id is never reported, so once onDestory clears resId, later reports are
     * dropped.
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
        r_2.visibility= View.GONE
        q.visibility= View.GONE
        m0.visibility = GONE
    }

    /**
     * Skipped while isBackGroundUpload is set, so the report made by onBackGroud is not sent again
     * until onStatePlaying clears the flag.
     */
    fun computePalyCount() {
        if (!playResEntity.isBackGroundUpload) {
            val resourceId = playResEntity.resId ?: return
            var percent: Long
            // Integer math truncates: M of 30000 with duration 120000 gives 3000000 / 120000 = 25.
            percent = M * 100
            var d_time = duration
            // A zero duration becomes 1 so the Long division cannot throw.
            if (d_time == 0L) {
                d_time = 1
            }
            percent = percent / d_time
            // Negative results are reported as 0.
            if (percent < 0) {
                percent = 0
            }
            playCount(resourceId, percent.toString(), "1")
        }
    }

    /**
     * When a_4 is 0, 7 or 8, nothing is hidden. Otherwise hiding is queued with post and runs
     * after the current UI work.
     */
    override fun dissmissControlView() {
        when (a_4) {
            0, 8, 7 ->{}
            else -> {
                post {
                    r_2.visibility = INVISIBLE
                    q.visibility= INVISIBLE
                    k.visibility= INVISIBLE
                    n0.visibility= INVISIBLE
                    u0?.dismiss()
                    if (b != 2) {
                        k0.visibility= GONE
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
        r_2.visibility= View.GONE
        n.visibility= View.GONE
        o.visibility= View.GONE
        m.visibility= View.GONE
        q.visibility= View.GONE
        l.visibility= View.GONE

        l0.visibility= INVISIBLE
        k0.visibility = GONE
        n0.scaleType = ImageView.ScaleType.FIT_CENTER
        j0.visibility = GONE
        q0.visibility = GONE
        m0.visibility = GONE

        Jzvd.d0=true

    }

    /**
     * Reports first, then sets the flag so onDestory or the next setUp does not report the same
     * play twice.
     */
    fun onBackGroud() {
        computePalyCount()
        playResEntity.isBackGroundUpload = true
    }

    override fun onClickUiToggle() {
        super.onClickUiToggle()
        if (!detailPage) {
            k.performClick()
            r_2.visibility=  View.GONE
            q.visibility= View.GONE
            m0.visibility=  View.GONE
        } else {
            l.visibility=  View.VISIBLE
            o.visibility= View.VISIBLE
        }
    }

    /**
     * repeat must be non-null when playback completes.
     */
    override fun onCompletion() {
        if (repeat!!) {
            g.seekTo(10)
            W0 = true
            l0.visibility = INVISIBLE
            k.performClick()
            k.performClick()
            k.visibility=  INVISIBLE
        } else {
            k.performClick()
            k.visibility = INVISIBLE
        }
        // Sent on every completion, whether or not the video repeats.
        playCount(playResEntity.resId, "100", "1")
    }

    /**
     * Reports before clearing resId, because an empty id makes every later report return early.
     */
    fun onDestory() {
        computePalyCount()
        playResEntity.resId = ""
    }

    override fun onNetError() {
        super.onNetError()
        l0.visibility = (VISIBLE)
    }


    fun onPlayClick() {
        b()
    }

    override fun onProgress(progress: Int, position: Long, duration1: Long) {
        super.onProgress(progress, position, duration1)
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
        if (detailPage) {
            n0.visibility = VISIBLE
        }
    }

    override fun onStatePause() {
        super.onStatePause()
        if (detailPage) {
            n0.visibility = VISIBLE
        }
    }

    /**
     * Re-arms reporting after a background pause and captures the duration used as the percentage
     * divisor.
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
     * Only the detail page uses the default control visibility. In list mode the visibility is
     * fixed here, and only retryLayout is taken from the arguments.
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
            q.visibility = (View.GONE)
            r_2.visibility = View.GONE
            k.visibility = (View.INVISIBLE)
            l0.visibility =(View.GONE)
            n0.visibility = (View.INVISIBLE)

            k0.visibility = (View.GONE)
            w0.visibility = (retryLayout)

            j0.visibility = GONE
        }
    }

    fun setCurrentId(currentId: String?) {
        this.currentId = currentId
    }

    fun setDetail(detail: Boolean) {
        this.detailPage = detail
    }

    fun setDetailP(detail: Boolean) {
        this.detailPage = detail
    }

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
     * Order matters: the previous video is reported before resId is overwritten, then the flags
     * are reset, then "0" is reported for the new id.
     */
    override fun setUp(url: String?, id: String?) {
        val jzDataSource: t = t(url,"")

        //未上报统计结束
        computePalyCount()
        playResEntity.resId = id
        //重置标签
        playResEntity.isBackGroundUpload = false
        //重置
        W0 = false
        super.setUp(jzDataSource, 0, cn.jzvd.JZMediaSystem::class.java)

        playCount(id, "0", "0")
    }

    /**
     * W0 is reset on this setUp path as well.
     */
    override fun setUp(url: String?, id: String?, screen: Int, clazz: Class<*>?) {
        //重置
        W0 = false
        super.setUp(url, id, screen, clazz)
    }

    /**
     * Left empty so playback starts without the non-WiFi prompt.
     */
    override fun showWifiDialog() {
        // 不弹出非WiFi提示
    }

    override fun updateStartImage() {
        if (a_4 == 5) {
            k.visibility=  View.VISIBLE
            if (detailPage) {
                k.setImageResource(R.drawable.jz_click_pause_selector)
            }
            s0.visibility= View.GONE
        } else if (a_4 == 8) {
            k.visibility= View.INVISIBLE
            s0.visibility= View.GONE
        } else if (a_4 == 7) {
            k.visibility= View.VISIBLE
            s0.visibility=View.GONE
        } else {
            k.setImageResource(R.drawable.jz_click_play_selector)
            s0.visibility=View.GONE
        }
    }

    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
    }
}
