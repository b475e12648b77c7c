/*
 * Lets the user pick a cover frame from the video whose path arrives in the "PATH" intent extra.
 * onCreate binds the views, then initl opens the file in the shared FFmpegMediaMetadataRetriever
 * and reads rotation and size. initcyc then starts a Main-dispatcher coroutine that samples frames
 * on the IO dispatcher into the frames list behind a horizontal thumbnail list. Tapping a
 * thumbnail shows it in the preview and marks it selected, and the confirm button returns its
 * timestamp in microseconds as the "sel" result. initl must run before initcyc, because sampling
 * and preview sizing need the retriever's data source and the width and height that initl sets.
 */
package com.fenvino.android.videov

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvino.android.entity.FmEntity
import com.fenvino.android.videov.adapter.ThumbnailAdapter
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

import qiu.niorgai.StatusBarCompat

class selectFMAct : RxAppCompatActivity() {
    var mTime: Long = 0
    /**
     * Set during sampling for videos longer than 600000 ms. When true, thumbnails are taken at
     * 96x54 and a tap fetches a fresh half-size frame for the preview instead of reusing the
     * thumbnail.
     */
    var isScale: Boolean = false
    /**
     * Rotation in degrees from the "rotate" metadata, applied to every extracted frame. It is 0
     * when the tag is missing or not an integer.
     */
    var ortate = 0

    lateinit var close: ImageView//关闭
    lateinit var cyc: RecyclerView//列表
    lateinit var next: TextView//确定
    lateinit var review: ImageView//预览
    lateinit var rlCenter: RelativeLayout//中间布局
    lateinit var centerImg: ImageView//中间ICON
    lateinit var mThumbnailAdapter: ThumbnailAdapter
    /**
     * Handle of the sampling coroutine, cancelled by the confirm button and in onDestroy.
     */
    var launch: Job? = null
    private val frames = mutableListOf<FmEntity>()
    /**
     * Video dimensions in pixels from metadata, halved for preview sizes. Both stay 0 when no path
     * was passed.
     */
    var width = 0f
    var height = 0f

    val retriever = FFmpegMediaMetadataRetriever()

    /**
     * Sampling step in microseconds. The 1 s default is kept for videos of 15000 ms or less;
     * MsetThumbnailData replaces it for longer ones.
     */
    var interval: Long = 1000 * 1000
    /**
     * Adapter position of the current selection, -1 until the first tap.
     */
    var lastpos = -1
    private fun initView() {

        close = findViewById(R.id.close)
        cyc = findViewById(R.id.cyc)
        next = findViewById(R.id.next)
        review = findViewById(R.id.review)
        rlCenter = findViewById(R.id.rlCenter)
        centerImg = findViewById(R.id.centerImg)
    }

    private fun initcyc() {
        frames.clear()
        cyc.layoutManager =
            LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter(frames)
        cyc.adapter = mThumbnailAdapter

        // 启动协程执行获取图片的操作
        launch = GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            // Runs on Main after sampling on IO returns, so the list shows every collected frame
            // even when fewer than five were taken.
            mThumbnailAdapter.notifyDataSetChanged()

        }


        mThumbnailAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                // Long videos store tiny thumbnails, so a half-size frame is fetched again at the
                // stored timestamp. A failure is retried once and then ignored, which leaves the
                // previous preview on screen.
                if (isScale) {
                    try {
                        review.setImageBitmap(
                            adjustPhotoRotation(
                                retriever.getScaledFrameAtTime(
                                    frames[position].interval,
                                    0,
                                    (width / 2).toInt(),
                                    (height / 2).toInt()
                                ), ortate
                            )
                        )
                    } catch (e: Exception) {
                        try {
                            review.setImageBitmap(
                                adjustPhotoRotation(
                                    retriever.getScaledFrameAtTime(
                                        frames[position].interval,
                                        0,
                                        (width / 2).toInt(),
                                        (height / 2).toInt()
                                    ), ortate
                                )
                            )
                        } catch (e2: Exception) {
                        }
                    }

                } else {
                    review.setImageBitmap(frames[position].bitmap)
                }

                // 保存上次点击的位置
                if (lastpos != position) {
                    // 更新当前位置的图标状态
                    mThumbnailAdapter.sel = position
                    mThumbnailAdapter.notifyItemChanged(position) // 更新当前位置
                    if (lastpos != -1) {
                        mThumbnailAdapter.notifyItemChanged(lastpos) // 更新上次位置
                    }
                    lastpos = position
                }

            }
        })

        // Before any tap, Glide shows the video's first frame in the preview at half the video
        // size.
        Glide.with(this).setDefaultRequestOptions(

            RequestOptions()
                .frame(0)
        )
            .load(getAVEditPath())
            .override((width / 2).toInt(), (height / 2).toInt())
            .into(review)


    }

    private fun initl() {
        val path: String? = getAVEditPath()
        // Without a path the retriever gets no data source, and width, height and ortate keep
        // their defaults.
        if (path != null) {

            retriever.setDataSource(path)
            // 获取视频的旋转角度
            ortate = retriever.extractMetadata("rotate")?.toIntOrNull() ?: 0
            width = retriever.extractMetadata("video_width").toFloat()
            height = retriever.extractMetadata("video_height").toFloat()
        }
        close.setOnClickListener { finish() }
        next.setOnClickListener {
            launch?.cancel()
            val intent = Intent().apply {
                // Sends the chosen frame's timestamp in microseconds. A position of 0 or less,
                // including -1 when nothing was tapped, sends 0.
                putExtra("sel", if (lastpos > 0) frames[lastpos].interval else 0)
            }
            setResult(RESULT_OK, intent)
            finish()

        }
    }

    /**
     * Reads the duration in milliseconds, picks a step, and walks timestamps from 0 up to
     * duration*1000 microseconds on IO, adding one thumbnail per step. The isActive check lets
     * cancel stop the loop between frames.
     */
    suspend fun MsetThumbnailData() {

        withContext(Dispatchers.IO) {

            val time = retriever.extractMetadata("duration")//获取视频总时长毫秒

            val height =
                retriever.extractMetadata("video_height")
                    .toFloat()
            val width =
                retriever.extractMetadata("video_width").toFloat()

            LogUtils.e("w:$width,h:$height")

            val width_s = width / 2
            val height_s = height / 2
            mTime = time.toLong()


            // For example, 45000 ms gives a 2 s step and 23 frames (0 to 44 s), 120000 ms gives a
            // 6 s step and 20 frames, and 400000 ms gives a 15 s step.
            when {//根据时长设置
                 (mTime in 15001..60000) -> {
                    interval = (1000 * 1000L) * 2
                }
                (mTime in 60001..300000) -> {
                    interval = (1000 * 1000L) * 6
                }

                mTime > 300000 -> {
                    interval = (1000 * 1000L) * 15

                }

            }
            // Above 600000 ms, thumbnails are taken at a fixed 96x54 instead of half the video
            // size.
            if (mTime > 600000) {
                isScale = true
            }
            val max = time.toLong() * 1000

            var i: Long = 0
            var m = 0;
            while (i < max && isActive) {
                if (isScale) {
                    getScaledFrameAtTime(i)
                } else {
                    getFrameAtTime(i, width_s.toInt(), height_s.toInt())
                }
                i += interval

                // After the fourth step (i equal to four intervals), the list is refreshed once,
                // so early thumbnails appear before sampling ends.
                if (i / interval == 4L) {

                    m = 5
                    updateFm(0, m)
                }
            }
        }
    }

    /**
     * Rotates around the bitmap centre into a new filtered bitmap, so 90 or 270 degrees swaps
     * width and height. It returns the input unchanged for 0 degrees and null if allocation throws
     * OutOfMemoryError.
     */
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        if (orientationDegree == 0) {
            return bm  // 如果不需要旋转，直接返回原图
        }
        val m = Matrix()
        m.setRotate(orientationDegree.toFloat(), (bm.width.toFloat() / 2), (bm.height.toFloat() / 2))

        try {
            val adjustedBm =
                Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)

            return adjustedBm
        } catch (e: OutOfMemoryError) {

        }

        return null
    }

    fun getAVEditPath(): String? {
        val extras = intent
        return extras.getStringExtra("PATH")
    }


    /**
     * Takes a frame near the timestamp using the closest-sync option at the given size. Any
     * exception, including a null frame hitting !!, silently drops that timestamp, so frames can
     * hold fewer entries than steps. The add runs on Main, where the adapter reads the list.
     */
    suspend fun getFrameAtTime(time: Long, width: Int, height: Int) {

        try {
            val entity =
                FmEntity(
                    time,
                    adjustPhotoRotation(
                        retriever.getScaledFrameAtTime(
                            time,
                            FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            width,
                            height
                        )!!,
                        ortate
                    )!!,
                )
            withContext(Dispatchers.Main) { frames.add(entity) }
        } catch (e: Exception) {

        }
    }

    /**
     * Works like getFrameAtTime but always targets 96x54, whatever the video size.
     */
    suspend fun getScaledFrameAtTime(time: Long) {
        try {
            val entity =
                FmEntity(
                    time,
                    adjustPhotoRotation(
                        retriever.getScaledFrameAtTime(
                            time,
                            FFmpegMediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                            96,
                            54
                        )!!,
                        ortate
                    )!!,
                )
            withContext(Dispatchers.Main) { frames.add(entity) }
        } catch (e: Exception) {

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_f_m)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        initView()
        initl()
        initcyc()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the native retriever once extraction has stopped and recycles every thumbnail bitmap.
        launch?.cancel()
        // When a job exists, release waits for its completion so the native retriever is not freed
        // during a frame grab; otherwise it is released at once.
        launch?.invokeOnCompletion { retriever.release() } ?: retriever.release()
        for (frame in frames) {
            // 回收每个BitMap
            if (frame.bitmap != null && !frame.bitmap.isRecycled) {
                frame.bitmap.recycle()
                frame.bitmap=null
            }
        }
    }

    /**
     * Switches to IO and returns at once, because the continuation is resumed inside the
     * suspendCoroutine block.
     */
    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }

    /**
     * Posts a full adapter refresh to the UI thread, so it can be called from the IO sampling
     * loop.
     */
    fun updateFm(index: Int, rem: Int) {
        runOnUiThread {
            mThumbnailAdapter.notifyDataSetChanged()
        }
    }

}
