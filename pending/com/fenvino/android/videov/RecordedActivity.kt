/*
 * Runs a screen that records video in segments. Each tap on the capture button starts, pauses or
 * resumes recording, and each start or resume adds a MediaEntity with a new timestamped .mp4 path
 * to medias. A single-thread executor runs recordRunnable, which advances timeCount in 100 ms
 * steps up to 60 s and sends messages to handler so the seconds label changes on the main thread.
 * The complete button closes the last segment and calls mergeVideo, which opens the preview
 * directly for one segment or merges all segment files first. The delete button drops the last
 * segment and rewinds timeCount to the progress view's previous pause point.
 */
package com.fenvino.android.videov

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import com.fenvino.android.video.VideoMerger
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
import com.fenvino.android.videov.videoweight.CircularProgressView
import com.fenvino.android.videov.videoweight.FocusImageView
import com.fenvino.common.R
import me.fenvino.android.utils.ToastUtils

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RecordedActivity: AppCompatActivity(),View.OnClickListener{

    var mCapture: CircularProgressView?=null
    var mFocus:FocusImageView?=null
    var mCameraChange:ImageView?=null
    var complete:ImageView?=null
    var btn_back:ImageView?=null
    var videoView: VideoView?=null
    var time: TextView?=null
    var tip:TextView?=null
    @Volatile var pausing=false
    /**
     * True from the first capture tap until the timer loop passes 60 s or onDestroy clears it; the
     * capture tap uses it to choose between starting a recording and pausing or resuming one.
     */
    @Volatile var recordFlag:Boolean=false
    /**
     * Elapsed recording time in milliseconds, always a multiple of 100, counted by recordRunnable
     * and rewound by the delete button.
     */
    @Volatile var timeCount:Long=0
    var executorService: ExecutorService?=null


    var savePath:String?=null


    /**
     * One entry per segment in recording order; the last entry is the open segment, whose
     * stopDuration is set on pause or completion.
     */
    private val medias = java.util.ArrayList<MediaEntity>()
    var count = java.util.ArrayList<Int>()
    private var speed:Speed=Speed.NORMAL



    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so recordRunnable and mergeVideo can post view changes through it.
     */
    var handler: Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                timeMessage ->{
                    if (time!!.visibility==View.GONE){
                        time!!.visibility=View.VISIBLE
                    }
                    // Shows whole seconds, e.g. timeCount 12000 gives "12/60s".
                    time!!.text=""+timeCount/1000+"/60s"
                }
                hideTipMessage ->{
                    tip?.visibility=View.GONE
                }
                playMessage ->{
                    toPlayUI(savePath!!)
                }
            }
        }

    }
    /**
     * These codes are declared after handler, but they are only read when a message arrives, after
     * construction has finished.
     */
    private val timeMessage:Int=1
    private val hideTipMessage:Int=2
    private val playMessage:Int=3

    /**
     * Resets the counters itself, so each start from the capture button begins at 0 s.
     */
    var recordRunnable= Runnable(){
        //处于录制状态
        recordFlag=true
        //处于非暂停
        pausing=false
        //时间归0
        timeCount=0


        try {
            // With 100 ms steps the loop body still runs at 60000, so the last counted value is
            // 60100.
            while (timeCount<=60000&&recordFlag){
                if (pausing){
                    continue
                }
                Thread.sleep(100)
                timeCount+=100
                // The equality test works because timeCount only moves in steps of 100, so it
                // lands exactly on 5000.
                if (timeCount==5000L){
                    runOnUiThread {
                        complete!!.visibility=View.VISIBLE
                    }
                }

                // Posts once per whole second, e.g. at 1000 and 2000 ms.
                if (timeCount%1000==0L){
                    handler.sendEmptyMessage(timeMessage)
                }
            }
            // Cleared here so that a capture tap after the 60 s limit takes the start branch again
            // and opens a new segment.
            recordFlag=false

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * The file name is System.currentTimeMillis() plus .mp4, so two paths are distinct when they
     * are created in different milliseconds.
     */
    private fun createRecordFilePath(): String {

        val  path = Environment.getExternalStorageDirectory().absolutePath + File.separator + "AAABBB/"

        return path+System.currentTimeMillis()+".mp4"
    }

    /**
     * Each view is cast to its concrete type, so a layout whose id is missing or of another type
     * fails here at startup.
     */
    private fun initView(){
        mCapture=findViewById<View>(R.id.mCapture) as CircularProgressView
        mFocus=findViewById<View>(R.id.focusImageView) as FocusImageView
        mCameraChange=findViewById<View>(R.id.btn_camera_switch) as ImageView
        btn_back=findViewById<View>(R.id.btn_back) as ImageView
        complete=findViewById<View>(R.id.complete) as ImageView
        videoView=findViewById(R.id.videoView)
        time=findViewById(R.id.time)
        del_last=findViewById<View>(R.id.del_last) as ImageView
        tip=findViewById<View>(R.id.mmtip) as TextView

        mCameraChange!!.setOnClickListener(this)
        // The total of 60000 matches the 60 s limit in recordRunnable.
        mCapture!!.setTotal(60000)
        mCapture!!.setOnClickListener(this)
        btn_back!!.setOnClickListener { v -> onClick(v) }
        complete!!.setOnClickListener(this)
        del_last!!.setOnClickListener(this)

    }



    var del_last:ImageView?=null



    /**
     * Only a single segment skips merging; zero segments also take the merge branch, with an empty
     * list, and entries with a null path are left out of the merge.
     */
    private fun mergeVideo(){
        if (medias.size==1){
            val path= medias.get(0).path
            if (path!=null){
                toPlayUI(path)
            }
        }else{
            val mp4list= ArrayList<String>()
            for (entity: MediaEntity in medias){
                val temp_path = entity.path
                if (temp_path==null){
                    continue
                }
                mp4list.add(temp_path)

            }

            var dir= File("sdcard/AAABBB")
            if (!dir.exists()){
                dir.mkdirs()
            }
            // 合拼文件的存放目录
             savePath= dir.absolutePath + "/合并_" + System.currentTimeMillis() + ".mp4"
            //合并视频
            VideoMerger(mp4list, savePath!!)
            // Sent through handler, so toPlayUI runs on the main thread with savePath after the
            // VideoMerger constructor has returned.
            handler.sendEmptyMessage(playMessage)

        }

    }

    /**
     * The preview screen reads the file path from the "PATH" extra.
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
        when(v.id){
            R.id.btn_camera_switch ->{

            }
            R.id.mCapture ->{
                if (!recordFlag){
                    // The timer starts on the executor thread while the new segment entry is added
                    // here on the UI thread.
                    executorService?.execute(recordRunnable)

                    val path = createRecordFilePath()
                    FileUtils.createFileByDeleteOldFile(path)
                    medias.add(MediaEntity(path,System.currentTimeMillis(),0))

                    mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                    (mCapture!!.drawable as CircularProgressView.Progress).start()
                    time!!.visibility = View.VISIBLE
                    // Set here as well as in recordRunnable, so a second tap made before the
                    // executor starts already takes the pause branch.
                    recordFlag=true

                }else{
                    if (!pausing){
                        // Pausing is refused before 5000 ms, the same point at which the complete
                        // button appears.
                        if (timeCount<5000){
                            ToastUtils.showShort("拍摄五秒后可完成")
                        }else{
                            pausing =true
                            // Closes the open segment by stamping its stopDuration with the
                            // current time.
                            medias.get(medias.size-1).stopDuration=(System.currentTimeMillis())

                            //暂停
                            (mCapture!!.drawable as CircularProgressView.Progress).pause()
                            //暂停样式
                            mCapture!!.setBackgroundResource(R.drawable.bt_capture_yuan)
                        }
                    }else{
                        //开始录制

                            val path=createRecordFilePath()
                            // Resuming opens a new segment rather than extending the previous one,
                            // so each pause and resume pair adds one entry to medias.
                            FileUtils.createFileByDeleteOldFile(path)
                            medias.add(MediaEntity(path,System.currentTimeMillis(),0))

                        (mCapture!!.drawable as CircularProgressView.Progress).resume()
                        //录制样式
                        mCapture!!.setBackgroundResource(R.drawable.bt_capture_fang)
                        pausing=false
                    }
                }
            }
            R.id.btn_back ->{
                finish()

            }
            R.id.complete ->{
                // Only an open segment gets a new stopDuration; a paused one keeps its pause time.
                // Setting pausing also freezes the timer during the merge.
                if (!pausing) medias.get(medias.size-1).stopDuration=(System.currentTimeMillis());
                pausing =true

                mergeVideo()
            }
            R.id.del_last ->{
                //删除最后一个片段
                if (medias.isEmpty()) return
                // The newest segment is removed from both medias and storage, and the progress
                // view then drops its last part so the two stay aligned.
                val media = medias.removeAt(medias.size-1)
                FileUtils.deleteFile(media.path)
                (mCapture!!.drawable as CircularProgressView.Progress).DelLastPart()
                // With no pause points left, the counter and label reset; otherwise timeCount is
                // rewound to the last pause point, rounded down to 100 ms, e.g. 12345 becomes
                // 12300.
                if ( mCapture!!.pausedTimes.size==0){
                    timeCount=0
                    time!!.visibility=View.GONE
                }else{
                    timeCount=(mCapture!!.pausedTimes[mCapture!!.pausedTimes.size-1].toLong()/100)*100
                    time!!.text=""+mCapture!!.pausedTimes[mCapture!!.pausedTimes.size-1]/1000+"/60s"
                }

            }
        }

    }

    /**
     * The executor is created before initView, so capture taps always find executorService set;
     * FLAG_KEEP_SCREEN_ON keeps the display on while this window is visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mylcom_activity_recorde)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        executorService= Executors.newSingleThreadExecutor()

        initView()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        // Clearing recordFlag ends the timer loop, and shutdownNow interrupts a sleeping timer
        // thread, whose exception recordRunnable catches and prints.
        recordFlag=false
        executorService?.shutdownNow()
        super.onDestroy()
    }


}
