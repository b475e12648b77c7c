/*
 * Lets the user pick a cover frame from the video whose path arrives in the "PATH" intent extra,
 * and returns its timestamp. onCreate runs initl, which reads rotation, size and duration through
 * the shared FFmpegMediaMetadataRetriever and wires the buttons, and then initcyc, which fills a
 * horizontal thumbnail strip from a background coroutine and turns the strip's scroll offset into
 * a timestamp in microseconds. Each new scroll position queues one frame extraction on
 * TaskExecutor; that task updates the previews and selectTime, which the next button returns under
 * "sel" with RESULT_OK. onDestroy cancels the jobs, releases the retriever and recycles the
 * thumbnail bitmaps.
 */
package com.fenvino.android.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.utils.TaskExecutor
import com.fenvino.android.video.adapter.ThumbnailAdapter2
import com.fenvino.app.amine.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever

import kotlinx.android.synthetic.main.activity_select_fm.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils

import qiu.niorgai.StatusBarCompat

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

class SelectFMActivity : RxAppCompatActivity() {
    /**
     * Job that extracts the strip's thumbnails; next cancels it, and onDestroy waits for it to
     * finish before releasing the retriever.
     */
    var launch: Job? = null

    /**
     * Job started by getfm, replaced on each call.
     */
    var launchMove: Job? = null

    /**
     * Rotation in degrees from the video metadata, or 0 when absent; every extracted frame is
     * rotated by it.
     */
    var ortate = 0
    /**
     * Duration in milliseconds set by MsetThumbnailData; it is multiplied by 1000 wherever it is
     * compared with microsecond timestamps.
     */
    var mTime: Long = 0
    var isScale = false
    var width = 0f
    var height = 0f
    /**
     * Duration in milliseconds from initl, used by the scroll mapping and the 10 s option check.
     */
    var duraitonTotal = 0f

    lateinit var mThumbnailAdapter: ThumbnailAdapter2

    var videoForamt: MediaFormat? = null

    var mFmEntity: FmEntity? = null

    /**
     * Holds three placeholder entries with null bitmaps at each end and the real frames between
     * them, so the first real frame sits at index 3.
     */
    private val thumbnails = arrayListOf<FmEntity>()

    val retriever = FFmpegMediaMetadataRetriever()
    /**
     * Last timestamp in microseconds sent to createRun; a new scroll position must differ from it
     * by more than 100000 µs (0.1 s).
     */
    var lastTime: Long = 1000010
    /**
     * Set from the entity that createRun extracts, or null when that extraction fails.
     */
    var selectTime: Long? = 0
    var extractor: MediaExtractor = MediaExtractor()
    /**
     * Opens a MediaExtractor on the path and selects the first track whose MIME type contains
     * "video".
     */
    private fun init() {
        getAVEditPath()?.let { extractor.setDataSource(it) }

        val formatCount: Int = extractor.trackCount
        for (i in 0 until formatCount) {
            val mediaFormat: MediaFormat = extractor.getTrackFormat(i)
            val mime = mediaFormat.getString(MediaFormat.KEY_MIME)!!
            if (mime.contains("video")) {
                videoForamt = mediaFormat
                extractor.selectTrack(i)
                break
            }
        }
        if (videoForamt == null) {
            Log.e("info", "cant find video")
        }
        Log.e(
            "info",
            "width=" + videoForamt!!.getInteger(MediaFormat.KEY_WIDTH) +
                ",height" + videoForamt!!.getInteger(MediaFormat.KEY_HEIGHT) +
                ",durationTime" + videoForamt!!.getLong(MediaFormat.KEY_DURATION)
        )
    }

    var lastpos = -1

    /**
     * Step between thumbnails in microseconds, recomputed by MsetThumbnailData; the scroll mapping
     * also scales by it.
     */
    var interval: Long = 10000

    /**
     * 初始化缩略图列表及预览
     */
    private fun initcyc() {
        thumbnails.clear()
        cyc.layoutManager = LinearLayoutManager(this.applicationContext, LinearLayoutManager.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter2(thumbnails)
        cyc.adapter = mThumbnailAdapter
        // Leading placeholders let the first real frame scroll to the centre of the strip.
        thumbnails.add(FmEntity(0, null, 2))
        thumbnails.add(FmEntity(0, null, 2))
        thumbnails.add(FmEntity(0, null, 2))

        // Runs on Main, but MsetThumbnailData suspends it on IO until every frame is taken or the
        // job is cancelled; only then are the trailing placeholders added and thumbnails[3] shown.
        // If no frame was extracted, index 3 is a placeholder and the centre image gets a null
        // bitmap.
        launch = GlobalScope.launch(Dispatchers.Main) {

            MsetThumbnailData()

            thumbnails.add(FmEntity(0, null, 2))
            thumbnails.add(FmEntity(0, null, 2))
            thumbnails.add(FmEntity(0, null, 2))

            mThumbnailAdapter.notifyDataSetChanged()
            centerImg.setImageBitmap(thumbnails[3].bitmap)
            rlCenter.setBackgroundResource(R.drawable.yuanjiao_2_blue)
        }

        cyc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPos = manager.findFirstVisibleItemPosition()
                manager.findViewByPosition(lastVisibleItemPos)!!.let {
                    val itemWidth = it.width
                    // (p+1)*W - right gives the pixels scrolled past the strip's start. The
                    // duraitonTotal factors cancel, so time = subScroll / W * interval. Example:
                    // W=100, p=2, right=50 gives subScroll=250, and with interval 1000000 the time
                    // is 2500000 µs, or 2.5 s.
                    val subScroll = lastVisibleItemPos * itemWidth - it.right + itemWidth

                    val percentWidth = subScroll / (itemWidth * duraitonTotal)

                    // 根据滚动比例换算出对应的视频时间（微秒）
                    val time = (percentWidth * duraitonTotal * interval).toLong()
                    // Positions beyond the video's length in microseconds are ignored, as are
                    // moves of 0.1 s or less.
                    if (time < mTime * 1000 && abs(time - lastTime) > 100000) {
                        createRun(time)
                        lastTime = time
                    }
                }
            }
        })

        // Shows frame 0 at half size as the preview until a scroll extracts another frame.
        Glide.with(this).setDefaultRequestOptions(RequestOptions().frame(0)).load(getAVEditPath()).override((width / 2).toInt(), (height / 2).toInt()).into(review)
    }

    /**
     * Switched to OPTION_CLOSEST for videos of 10 s or less and otherwise only logged.
     */
    var option = 2

    private fun initl() {
        try {
            // A bad path shows a toast and closes the screen; the return stops metadata from being
            // read.
            retriever.setDataSource(getAVEditPath())
        } catch (e: IllegalArgumentException) {
            ToastUtils.showToastText("视频地址加载失败")
            finish()
            return
        }
        ortate = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
        width = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toFloat()
        height = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toFloat()
        duraitonTotal = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION).toFloat()
        if (duraitonTotal <= 10 * 1000) {
            option = MediaMetadataRetriever.OPTION_CLOSEST
        }
        LogUtils.d("视频源角度$ortate,width=$width,height=$height,duraitonTotal$duraitonTotal,option$option")

        close.setOnClickListener {
            finish()
        }
        // Cancels extraction and returns selectTime, or 0L when it is null or not positive.
        next?.setOnClickListener {
            launch?.cancel()
            val intents = Intent()
            if (selectTime == null) {
                selectTime = 0
            }
            intents.putExtra("sel", if (selectTime!! > 0L) selectTime else 0L)
            setResult(RESULT_OK, intents)
            finish()
        }
    }

    var mp: HashMap<String, Runnable> = HashMap(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        setContentView(R.layout.activity_select_fm)
        // initl must run first because initcyc uses width, height and the retriever's data source.
        initl()
        initcyc()
    }

    fun getAVEditPath(): String? {
        return intent.getStringExtra("PATH")
    }

    /**
     * Runs on IO. Thumbnails are half the video size, and height falls back to 480 when either
     * dimension is missing. The step is 1 s for videos up to 30 s and 2 s up to 60 s; longer
     * videos get mTime/30*1000 µs, so 90000 ms gives 3000000 µs and 30 frames. The isActive check
     * lets cancellation stop the loop between frames.
     */
    suspend fun MsetThumbnailData() {
        withContext(Dispatchers.IO) {
            val duration = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)
            val h = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toFloat() ?: 0f
            val w = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toFloat() ?: 0f
            LogUtils.e("w:$w,h:$h")
            val nh = if (w == 0f) 480f else if (h == 0f) 480f else h
            val tw: Int = (w / 2).toInt()
            val th: Int = (nh / 2).toInt()
            mTime = duration?.toLong() ?: 0L
            if (mTime <= 30 * 1000) {
                interval = 1000 * 1000L
            } else if (mTime > 30 * 1000 && mTime <= 60 * 1000) {
                interval = 2000 * 1000L
            } else {
                interval = (mTime / 30 * 1000)
            }
            var i: Long = 0
            while (isActive && i < mTime * 1000) {
                if (isScale) {
                    getScaledFrameAtTime(i)
                } else {
                    getFrameAtTime(i, tw, th)
                    Log.e("info", "name=${Thread.currentThread().name}")
                }
                i += interval

                // 取到前几帧后先刷新一次列表
                if (i / interval == 5L) {
                    updateFm(0, 4)
                }
            }
        }
    }

    /**
     * Rotates about the bitmap's centre and returns bm itself for 0 degrees. It returns null on
     * OutOfMemoryError; callers apply !! to the result, so the frame lands in their catch block
     * and is dropped.
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        if (orientationDegree == 0) {
            return bm
        }
        val matrix = Matrix()
        matrix.setRotate(orientationDegree.toFloat(), bm.width.toFloat() / 2, bm.height.toFloat() / 2)
        var bitmap: Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        } catch (e: OutOfMemoryError) {
        }
        return bitmap
    }

    /**
     * Ignores both arguments and refreshes the whole list on the UI thread.
     */
    fun updateFm(index: Int, result: Int) {
        runOnUiThread {
            mThumbnailAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 取指定时间附近的缩放帧，并按视频角度旋转
     */
    fun getFrameAtCloseTime(time: Long, tw: Int, th: Int): FmEntity? {
        Log.e("info", "thread=" + Thread.currentThread().name)
        val start = System.currentTimeMillis()

        return try {
            var me: FmEntity
            var scaledFrameAtTime = retriever.getScaledFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, tw, th)
            me = FmEntity(time, adjustPhotoRotation(scaledFrameAtTime!!, ortate)!!)
            val end = System.currentTimeMillis()
            Log.e("info", "get Time en=" + time + ",tiem=" + (end - start))
            me
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Adds the frame on the UI thread so the list change and notifyItemInserted happen together on
     * the main thread; a failed frame is skipped silently.
     */
    fun getFrameAtTime(time: Long, tw: Int, th: Int) {
        val start = System.currentTimeMillis()
        try {
            val entity =
                FmEntity(
                    time,
                    adjustPhotoRotation(
                        retriever.getScaledFrameAtTime(
                            time,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            tw,
                            th
                        )!!,
                        ortate
                    )!!
                )
            runOnUiThread {
                thumbnails.add(entity)
                mThumbnailAdapter.notifyItemInserted(thumbnails.size - 1)
            }
            val end = System.currentTimeMillis()
            Log.e("info", "get Time en=$time,tiem=${end - start}")
        } catch (e: Exception) {
        }
    }

    /**
     * Takes a fixed 96x54 frame at the previous sync point and appends it on the calling thread
     * without notifying the adapter.
     */
    fun getScaledFrameAtTime(time: Long) {
        try{
            thumbnails.add(
                FmEntity(
                    time, adjustPhotoRotation(retriever.getScaledFrameAtTime(time, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, 96, 54)!!, ortate)!!
                )
            )}catch (e:Exception){

            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the retriever once extraction has stopped, recycles every thumbnail bitmap and
        // shuts the task executor.
        launch?.cancel()
        launchMove?.cancel()
        // Drops any queued createRun tasks.
        TaskExecutor.getInstance().removeAll()
        // Cancellation only stops the loop between frames, so release waits for the extraction job
        // to complete; if no job exists, the retriever is released at once.
        launch?.invokeOnCompletion { retriever.release() } ?: retriever.release()

        try {
            thumbnails?.let {
                for (f in it) {
                    if (f.bitmap != null && !f.bitmap!!.isRecycled) {
                        f.bitmap!!.recycle()
                        f.bitmap = null
                    }
                }
            }
        } catch (e: Exception) {
        }
        TaskExecutor.getInstance().shoutDown()
    }

    /**
     * Clearing the queue first leaves only the latest scroll position pending. The task extracts a
     * frame at one third of the video size off the UI thread and shows it in both previews, or a
     * black bitmap of that size when extraction fails.
     */
    fun createRun(l: Long) {
        Log.e("info", "time" + l)
        TaskExecutor.getInstance().removeAll()
        val r = Runnable {
            val time = l
            val ef = getFrameAtCloseTime(time, (width / 3).toInt(), (height / 3).toInt())
            runOnUiThread {
                review.setImageBitmap(ef?.bitmap)
                if (ef?.bitmap != null) {
                        centerImg.setImageBitmap(ef.bitmap)
                } else {
                    val bm =     Bitmap.createBitmap((width / 3).toInt(), (height / 3).toInt(), Bitmap.Config.ARGB_8888)
                    bm.eraseColor(Color.parseColor("#000000"))
                    centerImg.setImageBitmap(bm)
                }
                selectTime = ef?.interval
            }
        }
        TaskExecutor.getInstance().addTask(r)
    }

    /**
     * Shows mFmEntity in both previews once the extraction on IO has returned.
     */
    fun getFrameThread(l: Long): Job {
       return GlobalScope.launch(Dispatchers.Main) {
            getFrameThumbnailData(l)
               centerImg.setImageBitmap(mFmEntity?.bitmap)
            review.setImageBitmap(mFmEntity?.bitmap)

        }
    }

    suspend fun getFrameThumbnailData(l: Long) {
        withContext(Dispatchers.IO) {
            // Locking on the class object serializes these extractions across all instances and
            // guards the write to mFmEntity.
            synchronized(SelectFMActivity::class.java){
          mFmEntity =   getFrameAtCloseTime(l, (width/4).toInt(), (height/4).toInt())
            }
        }
    }

    /**
     * Cancels the previous request before starting a new one.
     */
    fun getfm(l: Long) {
        launchMove?.cancel()
        launchMove =  getFrameThread(l)
    }

    /**
     * Switches to IO and resumes at once with 9; the value is discarded.
     */
    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }


}
