/*
 * Drives a segmented recording screen capped at 60 seconds. Each press of the capture ring starts
 * a segment, pauses the current one, or resumes with a new one, and every segment is a MediaEntity
 * with its own freshly created timestamped file. A single-thread executor runs recordRunnable,
 * which counts elapsed time in 100 ms steps and reports to the UI thread through handler messages.
 * The flags pausing and recordFlag and the counter timeCount are shared between those two threads.
 * Completing either previews the lone segment or merges all segment paths into one file, then
 * opens RecordePreviewActivity with that path.
 */
package com.fenvino.android.video

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.devyk.aveditor.entity.MediaEntity
import com.devyk.aveditor.entity.Speed
import com.devyk.aveditor.utils.FileUtils
import com.fenvino.android.video.videoweight.CircularProgressView
import com.fenvino.android.video.videoweight.FocusImageView
import com.fenvino.app.amine.R
import me.fenvino.android.utils.ToastUtils
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RecordedActivity : AppCompatActivity(), View.OnClickListener {
    var videoView: VideoView? = null
    var mCapture: CircularProgressView? = null
    var mFocus: FocusImageView? = null
    var mCameraChange: ImageView? = null
    var complete: ImageView? = null
    var btn_back: ImageView? = null
    var del_last: ImageView? = null
    var time: TextView? = null
    var tip: TextView? = null
    /**
     * These three are written on the UI thread and read in the loop on the executor thread, so
     * they are volatile to keep each side seeing the other's latest value.
     */
    @Volatile
    var pausing = false
    @Volatile
    var recordFlag = false
    @Volatile
    var timeCount: Long = 0
    var executorService: ExecutorService? = null
    var savePath: String? = null

    /**
     * One entry per recorded stretch, kept in recording order, so the last element is always the
     * segment being recorded or most recently paused.
     */
    private val mMedias = arrayListOf<MediaEntity>()

    var count = arrayListOf<Int>()
    private var speed = Speed.NORMAL
    /**
     * Builds "<millis>.mp4" under an AAABBB folder of external storage; the current-time name
     * keeps segments recorded one after another from colliding.
     */
    private fun createRecordFilePath(): String {
        val filename = System.currentTimeMillis().toString() + ".mp4"

        val fileDir = Environment.getExternalStorageDirectory().absolutePath + File.separator + "AAABBB/"

        return fileDir + filename
    }

    /**
     * Every cast here fails at startup if the layout lacks the id or the view has another type.
     */
    private fun initView() {
        mCapture = findViewById(R.id.mCapture) as CircularProgressView
        mFocus = findViewById(R.id.focusImageView) as FocusImageView
        mCameraChange = findViewById(R.id.btn_camera_switch) as ImageView
        btn_back = findViewById(R.id.btn_back) as ImageView
        complete = findViewById(R.id.complete) as ImageView
        videoView = findViewById(R.id.videoView) as VideoView?
        time = findViewById(R.id.time) as TextView?
        del_last = findViewById(R.id.del_last) as ImageView
        tip = findViewById(R.id.mmtip) as TextView
        // The ring's total of 60000 ms matches the cap that recordRunnable checks, so the ring
        // fills exactly when counting stops.
        mCapture!!.setTotal(60 * 1000)
        mCapture!!.setOnClickListener(this)
        mCameraChange!!.setOnClickListener(this)
        btn_back!!.setOnClickListener { v ->
            onClick(
                v
            )
        }
        complete!!.setOnClickListener(this)
        del_last!!.setOnClickListener(this)
    }

    /**
     * Runs once per recording session on the executor and ends when timeCount passes 60000 or
     * recordFlag is cleared.
     */
    var recordRunnable = Runnable {
        recordFlag = true
        pausing = false
        timeCount = 0
        try {
            while (true) {

                if (timeCount <= 1000 * 60 && recordFlag) {

                    // While paused, the loop skips the sleep and the increment, so timeCount holds
                    // still until pausing is cleared.
                    if (pausing) {
                        continue
                    }
                    Thread.sleep(100)
                    timeCount += 100.toLong()
                    // Because timeCount only grows in steps of 100, this exact match fires once,
                    // at 5 s, when the complete button is revealed.
                    if (timeCount == 5000.toLong()) {
                        runOnUiThread { complete!!.visibility = View.VISIBLE }
                    }
                    // Fires at every whole second, e.g. 3000 or 4000 but not 3100, so the label
                    // refreshes once per second.
                    if (timeCount % 1000 == 0.toLong()) {
                        handler.sendEmptyMessage(msgTime)
                    }

                } else {
                    // Clearing the flag here lets the next capture press start a fresh session
                    // instead of pausing.
                    recordFlag = false
                    break
                }
            }
        } catch (e: Exception) {
            // Interruption from shutdownNow during the sleep ends up here and simply ends the
            // loop.
            e.printStackTrace()
        }

    }

    private fun mergeVideo() {
        // 只有一段时无需合并，直接预览
        if (mMedias.size == 1) {
            val path = mMedias[0].path
            if (path != null) {
                toPlayUI(path)
            }
            return
        }
        // Segments with a null path are left out of the merge list.
        val list = ArrayList<String>()
        for (mediaEntity in mMedias) {
            val path = mediaEntity.path
            if (path == null) continue
            list.add(path)

        }

        val file = File("sdcard/AAABBB")
        if (!file.exists()) {
            file.mkdirs()
        }
        // The output name is "合并_" plus the current millis, stored in savePath so the msgPlay
        // handler can open it.
        val path = file.absolutePath + "/合并_" + System.currentTimeMillis() + ".mp4"
        savePath = path

        // The merger gets the segment paths in recording order and the output path; msgPlay is
        // posted right after this call returns.
        VideoMerger(list, path)
        handler.sendEmptyMessage(msgPlay)
    }

    private val msgTime = 1
    private val msgHideTip = 2
    private val msgPlay = 3

    /**
     * Created along with the activity, so messages from the executor thread are handled on the
     * main thread, where views may be touched.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when {
                msg.what == msgTime -> {
                    if (time!!.visibility == View.GONE) {
                        time!!.visibility = View.VISIBLE
                    }
                    // Shows whole seconds, e.g. timeCount 12300 becomes "12/60s".
                    time!!.text = "${timeCount / 1000}/60s"
                }
                msg.what == msgHideTip -> {
                    tip?.visibility = View.GONE
                }
                msg.what == msgPlay -> {
                    toPlayUI(savePath!!)
                }
            }
        }
    }

    /**
     * RecordePreviewActivity receives the file under the extra key "PATH".
     */
    private fun toPlayUI(path: String) {
        val intent = Intent(this, RecordePreviewActivity::class.java)
        intent.putExtra("PATH", path)
        startActivity(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onClick(v: View) {
        when (v.id) {


            R.id.btn_back -> {
                finish()
            }
            // If still recording, the last segment's stop time is stamped first; setting pausing
            // then freezes the counting loop before merging.
            R.id.complete -> {
                if (!pausing) {
                    mMedias[mMedias.size - 1].stopDuration = System.currentTimeMillis()
                }
                pausing = true
                mergeVideo()
            }

            // With no segment it does nothing. Drops the newest segment and its file, then rolls
            // back the progress ring.
            R.id.del_last -> {
                if (mMedias.isEmpty()) return
                var entity = mMedias.removeAt(mMedias.size - 1)
                FileUtils.deleteFile(entity.path)
                (mCapture!!.indicatorDrawable as CircularProgressView.Progress).DelLastPart()
                if (mCapture!!.pausedTimes.size == 0) {
                    timeCount = 0
                    time!!.visibility = View.GONE
                } else {
                    // Rounds the last paused time down to a multiple of 100, e.g. 7350 becomes
                    // 7300, so the loop's exact 5000 and whole-second checks can still be hit; the
                    // label then reads "7/60s".
                    timeCount = (mCapture!!.pausedTimes[mCapture!!.pausedTimes.size - 1].toLong() / 100) * 100
                    time!!.text = "${mCapture!!.pausedTimes[mCapture!!.pausedTimes.size - 1]
                        .toLong() / 1000}/60s"
                }

            }
            R.id.mCapture -> {
                // The first press of a session starts the counting loop and opens the first
                // segment; later presses toggle between pause and resume.
                if (!recordFlag) {
                    executorService?.execute(recordRunnable)
                    val videoPath = createRecordFilePath()
                    FileUtils.createFileByDeleteOldFile(videoPath)
                    mMedias.add(MediaEntity(videoPath, System.currentTimeMillis(), 0))
                    mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                    (mCapture!!.indicatorDrawable as CircularProgressView.Progress).start()
                    time!!.visibility = View.VISIBLE
                    recordFlag = true
                } else {
                    if (!pausing) {
                        //开始到暂停
                        if (timeCount < 5000) {
                            // Blocks pausing until the total counted time reaches 5000 ms, so the
                            // first pause needs at least five seconds of recording.
                            ToastUtils.showShort("拍摄五秒后可完成")
                            return
                        }
                        pausing = true
                        mMedias[mMedias.size - 1].stopDuration =
                            System.currentTimeMillis()
                        (mCapture!!.indicatorDrawable as CircularProgressView.Progress).pause();
                        mCapture!!.setBackgroundResource(R.drawable.bt_capture_yuan)
                    } else {//暂停到开始
                        // Every resume opens a new segment file, which is why completion has to
                        // merge several files.
                        val videoPath = createRecordFilePath()
                        FileUtils.createFileByDeleteOldFile(videoPath)
                        mMedias.add(MediaEntity(videoPath, System.currentTimeMillis(), 0))
                        (mCapture!!.indicatorDrawable as CircularProgressView.Progress).resume()
                        mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                        pausing = false
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recorde)
        this@RecordedActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A single thread means a second recordRunnable could only run after the first loop has
        // ended.
        executorService = Executors.newSingleThreadExecutor()
        initView()

    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Clearing recordFlag lets the loop exit at its next check, and shutdownNow interrupts a
     * sleeping loop, so the executor thread does not outlive the activity.
     */
    override fun onDestroy() {
        recordFlag = false
        executorService?.shutdownNow()
        super.onDestroy()
    }

}
