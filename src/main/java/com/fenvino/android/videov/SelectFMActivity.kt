/*
 * Lets the user pick a frame from the video named by the intent extra "PATH" and returns that
 * frame's time in microseconds under "sel". onCreate binds the views, initl reads rotation, size
 * and duration from FFmpegMediaMetadataRetriever and wires the buttons, and initcyc fills a
 * horizontal strip with thumbnails grabbed on the IO dispatcher. Scrolling the strip turns the
 * offset into a time, and createRun decodes that frame on TaskExecutor, shows it and stores it in
 * selectTime. One retriever serves every frame grab and is released in onDestroy.
 */
package com.fenvino.android.videov

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.utils.TaskExecutor
import com.fenvino.android.videov.adapter.ThumbnailAdapter2
import com.fenvino.common.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils

import qiu.niorgai.StatusBarCompat

class SelectFMActivity : RxAppCompatActivity() {
    lateinit var close: ImageView
    lateinit var cyc: RecyclerView
    lateinit var next: TextView
    lateinit var review: ImageView
    lateinit var rlCenter: RelativeLayout
    lateinit var centerImg: ImageView
    lateinit var mThumbnailAdapter: ThumbnailAdapter2
    var launch: Job? = null
    var launchMove: Job? = null
    /**
     * Rotation in degrees from the "rotate" metadata, applied to every grabbed frame by
     * adjustPhotoRotation.
     */
    var ortate:Int = 0
    /**
     * Video duration in milliseconds, set by MsetThumbnailData; retriever times are microseconds,
     * so comparisons multiply it by 1000.
     */
    var mTime = 0L
    var isScale = false
    var width:Float = 0F
    var height:Float = 0F
    var lastpos:Int = -1
    /**
     * Microseconds between thumbnails. MsetThumbnailData replaces it, and the scroll handler uses
     * it to turn items scrolled into a time.
     */
    var interval = 10000L
    var duraitonTotal:Float = 0F
    var mFmEntity:FmEntity? = null
    var mp = HashMap<String,Runnable>(1)
    /**
     * Adapter data: three FmEntity(0) placeholders, then the grabbed thumbnails, then three more
     * placeholders.
     */
    private var frames:MutableList<FmEntity> = mutableListOf()
    val retriever = FFmpegMediaMetadataRetriever()
    /**
     * Time of the last scroll-triggered grab; a new grab needs a jump of more than 100000 µs from
     * it.
     */
    var lastTime = 1000010L
    var selectTime:Long? = 0L
    var videoForamt: MediaFormat? = null
    var extractor = MediaExtractor()
    /**
     * Set to 3 when the duration is at most 10000 ms; initl's log line is the only reader here.
     */
    var option = 2
    private fun init(){
        val path = getAVEditPath()
        if(path != null){
            extractor.setDataSource(path)
        }
        for (i in 0 until extractor.trackCount) {
            val mediaFormat = extractor.getTrackFormat(i)
            val mime = mediaFormat.getString(MediaFormat.KEY_MIME)
            if (mime!!.contains("video")) {
                videoForamt = mediaFormat
                extractor.selectTrack(i)
                break
            }
        }
        if (videoForamt == null) {
            Log.e("info","cant find video")
        }
        Log.e("info","width=${videoForamt!!.getInteger(MediaFormat.KEY_WIDTH)},height${videoForamt!!.getInteger(MediaFormat.KEY_HEIGHT)},durationTime${videoForamt!!.getLong(MediaFormat.KEY_DURATION)}")
    }

    private fun initView(){
        close  = findViewById(R.id.close)
        cyc  = findViewById(R.id.cyc)
        next = findViewById(R.id.next)
        review = findViewById(R.id.review)
        rlCenter = findViewById(R.id.rlCenter)
        centerImg = findViewById(R.id.centerImg)


    }


    private fun initcyc(){
        frames.clear()
        cyc.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)

        mThumbnailAdapter = ThumbnailAdapter2(frames)
        cyc.adapter = mThumbnailAdapter

        // Leading placeholders, so the first real thumbnail sits at index 3, which is the entry
        // later shown in centerImg.
        frames.add(FmEntity(0))
        frames.add(FmEntity(0))
        frames.add(FmEntity(0))
        // Runs on Main but suspends while MsetThumbnailData grabs frames on IO, then adds the
        // trailing placeholders and refreshes once more.
        launch = GlobalScope.launch(Dispatchers.Main){
            MsetThumbnailData()
            frames.add(FmEntity(0))
            frames.add(FmEntity(0))
            frames.add(FmEntity(0))
            mThumbnailAdapter.notifyDataSetChanged()
            centerImg.setImageBitmap(frames[3].bitmap)
            rlCenter.setBackgroundResource(R.drawable.yuanjiao_2_blue)
        }

        cyc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                val firstView = layoutManager.findViewByPosition(firstVisibleItemPos)!!
                val width =firstView.width
                // map the scrolled offset to a frame time in microseconds
                val dec = (firstVisibleItemPos*width - firstView.right+width)/(width*duraitonTotal)
                // The numerator above equals the pixels scrolled, and duraitonTotal cancels out,
                // so this is items scrolled times interval. With 100 px items, 250 px scrolled and
                // a 1000000 µs interval, the time is 2500000 µs.
                val position = (dec*duraitonTotal*interval).toLong()
                    // Only grab inside the video and only after a move of more than 0.1 s, so
                    // small scrolls do not queue a decode each.
                    if(position < mTime * 1000 && Math.abs(position - lastTime) > 100000){
                            createRun(position)
                        lastTime = position

                    }

            }
        })
        // Initial preview of the first frame at half the video size; it needs the width and height
        // that initl has already set.
        Glide.with(this).setDefaultRequestOptions(RequestOptions().frame(0L)).load(getAVEditPath()).override((width/2).toInt(),(height/2).toInt()).into(review)
    }

    private fun initl(){
        // If the path is rejected, the user sees a toast and the screen closes before any frame is
        // grabbed.
        try {
            retriever.setDataSource(this.getAVEditPath())
        } catch (e: IllegalArgumentException) {
            ToastUtils.showToastText("视频地址加载失败")
            finish()
            return
        }
        ortate = retriever.extractMetadata("rotate")?.toInt() ?: 0
        width = retriever.extractMetadata("video_width").toFloat()
        height = retriever.extractMetadata("video_height").toFloat()
        duraitonTotal = retriever.extractMetadata("duration").toFloat()
        if(duraitonTotal <=10000F){
            option =  3
        }
        LogUtils.d("视频源角度${ortate},width=${width},height=${height},duraitonTotal$duraitonTotal,option$option")
        close.setOnClickListener {
            this.finish()
        }
        next.setOnClickListener {
            // Stops the thumbnail loop, then returns selectTime, with null or non-positive values
            // sent as 0.
            launch?.cancel()
            val intent  = Intent()
            selectTime = selectTime ?: 0L
            intent.putExtra("sel",if(selectTime!! > 0L) selectTime else 0L)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }


    /**
     * Picks a step from the duration: at most 30000 ms gives 1 s steps, at most 60000 ms gives 2
     * s, and longer videos get mTime/30 ms, so 90000 ms gives 3000000 µs and 30 thumbnails.
     */
    suspend fun MsetThumbnailData(){
        withContext(Dispatchers.IO){
            val duration = retriever.extractMetadata("duration")
            val h = retriever.extractMetadata("video_height")?.toFloat() ?: 0F
            val w = retriever.extractMetadata("video_width")?.toFloat() ?: 0F
            LogUtils.e("w:$w,h:$h")
            val realWidth = w / 2
            // Falls back to a height of 480/2 if either dimension is missing; the width stays w/2.
            val realHeight = (if (w != 0F && h != 0F) h else 480F) / 2
            mTime = duration?.toLong() ?: 0L
            var start = 0L
            if(mTime <= 30000){
                interval = 1000*1000
            }else if (mTime > 30000 && mTime <=60000){
                interval = 1000*1000*2
            }else{
                interval = 1000 * (mTime / 30)
            }

            // isActive lets launch.cancel() stop the loop between grabs; a grab that is running
            // still finishes.
            while (isActive && start < mTime*1000){
                if(isScale) {
                    getScaledFrameAtTime(start)
                }else{
                    getFrameAtTime(start,realWidth.toInt(),realHeight.toInt())
                    Log.e("info","name=${Thread.currentThread().name}")
                }
                start += interval
                // start is always a multiple of interval, so this fires once, after the fifth
                // grab, and shows the first thumbnails before the loop ends.
                if(start/interval ==5L){
                    updateFm(0,4)
                }
            }
        }
    }


    /**
     * Rotates about the centre with filtering. It returns the input unchanged for 0 degrees and
     * null if the new bitmap runs out of memory.
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        if (orientationDegree == 0) {
            return bm
        }
        val m = Matrix()
        m.setRotate(
            orientationDegree.toFloat(),
            bm.width.toFloat() / 2,
            bm.height.toFloat() / 2
        )
        try {
            val bm1 = Bitmap.createBitmap(bm,0,0,bm.width,bm.height,m, true)

            return bm1
        } catch (ex: OutOfMemoryError) {
        }
        return null
    }

    /**
     * Decodes at a third of the video size off the UI thread, then updates both previews and
     * selectTime on the UI thread.
     */
    fun createRun(time:Long){
        Log.e("info","time$time")
        TaskExecutor.getInstance().removeAll()
        val imageThread = Runnable  {
            var mutableImage:FmEntity? = null
            mutableImage = getFrameAtCloseTime(time,(width/3).toInt(),(height/3).toInt())
            runOnUiThread {
                review.setImageBitmap(mutableImage?.bitmap)
                if(mutableImage?.bitmap != null) {
                    centerImg.setImageBitmap(mutableImage?.bitmap)
                }else{
                    val bitmap  = Bitmap.createBitmap((width/3).toInt(),(height/3).toInt(), Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.parseColor("#000000"))
                    centerImg.setImageBitmap(bitmap)
                }
                // Null when the grab failed; the next button then returns 0.
                selectTime = mutableImage?.interval
            }
        }
        TaskExecutor.getInstance().addTask(imageThread)
    }
    fun getAVEditPath():String? {
        return intent.getStringExtra("PATH")
    }
    /**
     * Any failure, including a null frame or a failed rotation caught by the !! checks, ends in a
     * null return.
     */
    fun getFrameAtCloseTime(time:Long,viewWidth:Int,viewHeight:Int):FmEntity?{
        Log.e("info","thread=${Thread.currentThread().name}")
        var time2 = System.currentTimeMillis()
        try {
            val image = retriever.getScaledFrameAtTime(time,2,viewWidth,viewHeight)
            val image2 = adjustPhotoRotation(image!!,ortate)
            val am = FmEntity(time,image2!!)
            Log.e("info","get Time en=${time},tiem=${System.currentTimeMillis() - time2}")
            return am
        }catch (e:Exception){
        }
        return null
    }
    /**
     * Decodes on the caller's thread but appends on Main, so frames is not changed while the
     * adapter reads it; a failed timestamp is skipped.
     */
    suspend fun getFrameAtTime(time:Long,viewWidth:Int,viewHeight: Int){
        var time2 = System.currentTimeMillis()
        try {
            val image = retriever.getScaledFrameAtTime(time,2,viewWidth,viewHeight)

            val image2 = adjustPhotoRotation(image!!,ortate)
            val am = FmEntity(time,image2!!)
            withContext(Dispatchers.Main) { frames.add(am) }
            Log.e("info","get Time en=${time},tiem=${System.currentTimeMillis() - time2}")
        }catch (e:Exception){
        }
    }
    fun getFrameThread(time:Long): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            getFrameThumbnailData(time)
            centerImg.setImageBitmap(mFmEntity?.bitmap)
            review.setImageBitmap(mFmEntity?.bitmap)
        }
    }
    /**
     * Holds the class lock while decoding, so two calls from getFrameThread do not grab at the
     * same time.
     */
    suspend fun getFrameThumbnailData(time: Long){
        withContext(Dispatchers.IO){
            synchronized(SelectFMActivity::class.java){
                mFmEntity = getFrameAtCloseTime(time,(width/4).toInt(),(height/4).toInt())
            }
        }
    }
    /**
     * Fixed 96×54 grab appended on the calling thread, the IO dispatcher when reached from
     * MsetThumbnailData.
     */
    fun getScaledFrameAtTime(time:Long){
        try {
            val image = retriever.getScaledFrameAtTime(time,0,96,54)
            val image2 = adjustPhotoRotation(image!!,ortate)
            frames.add(FmEntity(time,image2!!))
        }catch (e:Exception){
        }
    }
    fun getfm(time:Long){
        launchMove?.cancel()
        launchMove = getFrameThread(time)

    }
    suspend fun t(){
        withContext(Dispatchers.IO){
            suspendCoroutine<Int> {
                it.resume(9)
            }
        }
    }
    /**
     * Ignores its arguments and posts a full refresh, because it is called from the IO loop.
     */
    fun updateFm(position:Int,count:Int){
        this@SelectFMActivity.runOnUiThread {
            mThumbnailAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Order matters: initView binds the views initl puts listeners on, and initl sets the
     * retriever source, width and height that initcyc uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this,this.resources.getColor(R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        setContentView(R.layout.activity_select_fm)
        initView()
        initl()
        initcyc()
    }

    override fun onDestroy() {
        super.onDestroy()
        launch?.cancel()
        // Releases the retriever only after the thumbnail job has ended, so the IO loop never
        // decodes with a released retriever; with no job it releases now.
        launch?.invokeOnCompletion { retriever.release() } ?: retriever.release()
        try {
            // Recycles each thumbnail bitmap and clears its reference; exceptions here are
            // ignored.
            for(mp in frames){
                if(mp != null) {
                    if(mp.bitmap != null) {
                        if (!mp.bitmap!!.isRecycled) {
                            mp.bitmap!!.recycle()
                            mp.bitmap = null
                        }
                    }
                }
            }
        }catch (e:Exception){

        }
        TaskExecutor.getInstance().shoutDown()
    }
}
