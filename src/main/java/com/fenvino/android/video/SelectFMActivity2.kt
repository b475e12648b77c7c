/*
 * Lets the user scroll a horizontal strip of video thumbnails and pick a cover frame, then returns
 * the chosen value to the caller. On create, initl reads rotation, size and duration through the
 * FFmpeg retriever. init opens a MediaExtractor and a MediaCodec decoder with no surface for the
 * first video track. initcyc starts a coroutine that decodes evenly spaced thumbnails into frames,
 * and maps scrolling to a time whose single-frame decode fills the previews and selectTime. The
 * thumbnail loop, scroll-triggered decodes and onDestroy all take the class object lock around the
 * shared decoder and extractor.
 */
package com.fenvino.android.video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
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

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.android.synthetic.main.activity_select_fm.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.fenvino.android.utils.LogUtils

import qiu.niorgai.StatusBarCompat

class SelectFMActivity2 : RxAppCompatActivity() {
    /**
     * Created in initcyc with frames as its backing list, so every change to frames must be
     * followed by an adapter notification.
     */
    lateinit var mThumbnailAdapter: ThumbnailAdapter2

    /**
     * Job running the thumbnail loop. The next button and onDestroy cancel it, which stops the
     * loop at its isActive check.
     */
    var launch: Job? = null
    /**
     * Job for the latest getfm request. getfm cancels the previous job before starting another.
     */
    var launchMove: Job? = null

    /**
     * Video duration in milliseconds, set by MsetThumbnailData. The scroll listener multiplies it
     * by 1000 to compare it with a time in microseconds.
     */
    var mTime = 0L
    /**
     * Rotation in degrees from the "rotate" metadata, or 0 when that is absent. dataFromImage
     * applies it to decoded bitmaps.
     */
    var ortate = 0
    /**
     * When true, the thumbnail loop uses the retriever's scaled frames instead of the decoder.
     * Nothing shown sets it, so the decoder path runs.
     */
    var isScale = false

    /**
     * Video size and duration (milliseconds) as floats, read in initl.
     */
    var width = 0.0f
    var height = 0.0f
    var duraitonTotal = 0.0f

    lateinit var mediaCodec: MediaCodec
    /**
     * Track duration in microseconds from the extractor format. processByEx2 uses it as its input
     * limit.
     */
    var durationTime = 0L

    var mFmEntity: FmEntity? = null

    private val frames: MutableList<FmEntity> = ArrayList()
    val retriever = FFmpegMediaMetadataRetriever()
    /**
     * Time in microseconds of the last scroll-triggered decode. A new decode is queued only when
     * the scroll time moves more than 100000 µs (0.1 s) from it.
     */
    var lastTime = 1000010L
    /**
     * Value returned as the "sel" extra. A null or non-positive value is sent as 0.
     */
    var selectTime: Long? = 0L
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.black))
        StatusBarCompat.cancelLightStatusBar(this)
        setContentView(R.layout.activity_select_fm)
        // Order matters: initl sets width, height and the button listeners, which init then logs.
        // init starts the decoder that initcyc's thumbnail coroutine drives.
        initl()
        init()
        initcyc()
    }


    private fun initcyc() {
        frames.clear()
        cyc.layoutManager =
            LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        mThumbnailAdapter = ThumbnailAdapter2(frames)
        cyc.adapter = mThumbnailAdapter

        // Three placeholder entries with no bitmap pad each end of the strip, so the first decoded
        // thumbnail lands at index 3.
        frames.add(FmEntity(0L, null, 2))
        frames.add(FmEntity(0L, null, 2))
        frames.add(FmEntity(0L, null, 2))
        // This runs on Main, but MsetThumbnailData switches to IO. When it returns, the trailing
        // padding is added and frames[3] fills the centre image.
        launch = GlobalScope.launch(Dispatchers.Main) {
            MsetThumbnailData()
            frames.add(FmEntity(0L, null, 2))
            frames.add(FmEntity(0L, null, 2))
            frames.add(FmEntity(0L, null, 2))
            LogUtils.e("len===" + frames.size)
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
                val lastVisibleItemPositions = layoutManager.findFirstVisibleItemPosition()
                val view = layoutManager.findViewByPosition(lastVisibleItemPositions)!!
                val width1 = view.width
                val right = view.right

                // Pixel distance the strip has scrolled: (first visible position + 1) × item width
                // − that item's right edge. With 100 px items, position 2 and right edge 40, this
                // gives 260 px.
                val total = lastVisibleItemPositions * width1 - right + width1
                val rate = total / (width1 * duraitonTotal)
                // duraitonTotal cancels out, so l is the number of item widths scrolled times
                // interval. For example, 260 / 100 × 1,000,000 µs gives 2,600,000 µs, so each item
                // width stands for one thumbnail interval.
                val l = (rate * duraitonTotal * interval).toLong()
                // Only times before the end of the video that are more than 0.1 s from the last
                // request trigger a decode.
                if (l < mTime * 1000 && Math.abs(l - lastTime) > 100000) {
                    createRun(l)
                    lastTime = l
                }

            }
        })
        // Shows the video's first frame at half size in the large preview before any selection is
        // made.
        Glide.with(this)
            .setDefaultRequestOptions(RequestOptions().frame(0L))
            .load(getAVEditPath())
            .override((width / 2).toInt(), (height / 2).toInt())
            .into(review)

    }

    /**
     * Calls removeAll on the shared TaskExecutor, then queues one decode for time l in
     * microseconds. The decode runs off the UI thread under the class lock, and its result is
     * posted to both previews and to selectTime. A null result clears the views.
     */
    fun createRun(l: Long) {
        Log.e("info", "time" + l)
        TaskExecutor.getInstance().removeAll()
        val runnable = Runnable {
            val frameAtCloseTime = synchronized(SelectFMActivity2::class.java) {
                getFrameAtCloseTime(l, (width / 3).toInt(), (height / 3).toInt())
            }
            runOnUiThread {
                review.setImageBitmap(frameAtCloseTime?.bitmap)
                centerImg.setImageBitmap(frameAtCloseTime?.bitmap)
                selectTime = frameAtCloseTime?.interval
            }
        }
        TaskExecutor.getInstance().addTask(runnable)
    }

    private fun initl() {
        // The retriever needs its data source before any extractMetadata call. Rotation falls back
        // to 0, while width, height and duration are parsed as they come.
        retriever.setDataSource(getAVEditPath())
        val rotationText =
            retriever.extractMetadata("rotate")
        ortate = rotationText?.toInt() ?: 0
        val widthText =
            retriever.extractMetadata("video_width")
        width = widthText.toFloat()
        val heightText =
            retriever.extractMetadata("video_height")
        height = heightText.toFloat()
        val durationText =
            retriever.extractMetadata("duration")
        duraitonTotal = durationText.toFloat()
        close.setOnClickListener { finish() }
        // Cancels the thumbnail job and finishes with RESULT_OK and the "sel" extra.
        next.setOnClickListener {
            launch?.cancel()
            val intent = Intent()
            intent.putExtra("sel", selectTime?.takeIf { it > 0 } ?: 0L)
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    /**
     * Video path passed in the "PATH" extra. The retriever, the extractor and Glide all read it.
     */
    fun getAVEditPath(): String? {
        val intent = intent
        val path = intent.getStringExtra("PATH")
        return path
    }

    /**
     * Feeds extractor samples to the decoder until the decoder reports end of stream, passing each
     * decoded frame to callback. Every input pass first seeks to the sync sample closest to time.
     * Input ends with an END_OF_STREAM buffer once readSampleData returns no data or time × count
     * exceeds durationTime. Both waits time out after 5 ms, so the loop spins until output EOS.
     */
    fun processByEx2(time: Long, callback: BitmapCallback) {
        val info = MediaCodec.BufferInfo()

        // Before API 21 there is no getInputBuffer, so the deprecated buffer array is used

        var inputBuffers: Array<ByteBuffer?>? = null
        if (Build.VERSION.SDK_INT < 21) {
            inputBuffers = mediaCodec.inputBuffers
        }

        var outputEos = false
        var inputEos = false
        var count = 1
        while (!outputEos) {

            if (!inputEos) {
                extractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                val inputBufIndex = mediaCodec.dequeueInputBuffer(5_000)
                if (inputBufIndex >= 0) {
                    var dstBuf: ByteBuffer? = null
                    if (Build.VERSION.SDK_INT >= 21) {
                        dstBuf = mediaCodec.getInputBuffer(inputBufIndex)
                    } else {
                        dstBuf = inputBuffers!![inputBufIndex]
                    }

                    val sampleSize = extractor.readSampleData(dstBuf!!, 0)
                    // With time 2,000,000 µs and durationTime 10,000,000, samples are queued while
                    // count runs 1 to 5, then EOS follows.
                    if (sampleSize > 0 && time * count <= durationTime) {
                        val sampleTime = extractor.sampleTime
                        val sampleFlags = extractor.sampleFlags
                        mediaCodec.queueInputBuffer(
                            inputBufIndex,
                            0,
                            sampleSize,
                            sampleTime,
                            0
                        )
                        extractor.advance()
                        count++
                    } else {
                        mediaCodec.queueInputBuffer(
                            inputBufIndex, 0, 0, 0,
                            MediaCodec
                                .BUFFER_FLAG_END_OF_STREAM
                        )
                        Log.e("info", "end of stream")
                        inputEos = true
                    }
                }
            }

            if (!outputEos) {
                // Negative info codes carry no frame and are skipped. Any other value is an output
                // buffer index.
                val dequeueEventBufferRet = mediaCodec.dequeueOutputBuffer(info, 5_000)
                when (dequeueEventBufferRet) {
                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED,
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED,
                    MediaCodec.INFO_TRY_AGAIN_LATER -> {
                        // no decoded frame available yet
                    }
                    else -> {

                        if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            Log.e("info", "output EOS")
                            outputEos = true
                        }

                        // doRender is used only as the flag passed to releaseOutputBuffer.
                        val doRender = info.size != 0

                        val drawImag: Image? = mediaCodec.getOutputImage(dequeueEventBufferRet)
                        Log.e(
                            "info",
                            "surface decoder given buffer " + dequeueEventBufferRet +
                                    " (size=" + info.size + "),doRender = " + doRender
                        )
                        // dataFromImage closes the Image before the buffer goes back to the codec.
                        val bitmap1 = dataFromImage(drawImag!!)
                        callback.onBitmap(bitmap1)
                        mediaCodec.releaseOutputBuffer(dequeueEventBufferRet, doRender)
                    }
                }
            }
        }
    }

    suspend fun t() {
        withContext(Dispatchers.IO) {
            suspendCoroutine<Int> { it.resume(9) }
        }
    }

    /**
     * Decodes at most one frame near time in microseconds: it seeks to the closest sync sample,
     * queues that one sample and tries a single output dequeue. Both waits last 10 ms. If no
     * buffer is ready, callback is never called and callers see a null bitmap. The callback runs
     * synchronously before this returns. The callers shown wrap this in the class lock because the
     * extractor is shared.
     */
    fun processByEx(time: Long, callback: BitmapCallback) {
        val info = MediaCodec.BufferInfo()
        if (Build.VERSION.SDK_INT < 21) {
            var inputBuffers = mediaCodec.inputBuffers
        }
        Log.e("info", "inPutDown========" + time)
        extractor.seekTo(time, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        val index0 = mediaCodec.dequeueInputBuffer(10_000)
        var doRender = false

        if (index0 >= 0) {
            val buffer = mediaCodec.getInputBuffer(index0)!!

            val size = extractor.readSampleData(buffer, 0)
            // A negative size means there is no sample at this position, so nothing is queued.
            if (size >= 0) {
                val presentationTimeUs = extractor.sampleTime
                mediaCodec.queueInputBuffer(index0, 0, size, presentationTimeUs, 0)
                extractor.advance()
            }
        }
        val index = mediaCodec.dequeueOutputBuffer(info, 10_000)

        // Negative results are INFO_ codes, not buffers, and are ignored.
        if (index >= 0) {
            doRender = info.size != 0
            if (doRender) {
                val drawImag: Image = mediaCodec.getOutputImage(index)!!
                callback.onBitmap(dataFromImage(drawImag))
            }
            mediaCodec.releaseOutputBuffer(index, doRender)

        }
    }

    /**
     * Posts a full adapter refresh to the UI thread.
     */
    fun updateFm(s: Int, e: Int) {
        runOnUiThread {
            mThumbnailAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Spacing between thumbnails in microseconds, set by MsetThumbnailData. The scroll listener
     * also uses it to turn scroll distance into time.
     */
    var interval = 10 * 1000L
    /**
     * Runs on IO. It picks interval from the duration and decodes one thumbnail per interval, from
     * 0 until the end or until the job is cancelled. The lock is held for one frame at a time, so
     * scroll-triggered decodes can run between thumbnails.
     */
    suspend fun MsetThumbnailData() = withContext(Dispatchers.IO) {

        val durationText =
            retriever.extractMetadata("duration")
        val heightText =
            retriever.extractMetadata("video_height")
        val widthText =
            retriever.extractMetadata("video_width")
        var h = heightText.toFloat()
        var w = widthText.toFloat()

        LogUtils.e("w:" + w + ",h:" + h)

        w = w / 2
        h = h / 2
        mTime = durationText.toLong()
        // Durations here are in milliseconds and interval in microseconds. A 20 s video gives 1 s
        // steps and 45 s gives 2 s steps. For 120,000 ms, 4,000 ms × 1000 = 4,000,000 µs, which
        // gives 30 thumbnails.
        if (mTime <= 30 * 1000) {
            //视频少于30秒，每秒取一帧
            interval = 1000 * 1000L
        } else if (mTime > 30 * 1000 && mTime <= 60 * 1000) {
            //视频在30到60秒，2秒取一帧
            interval = 2 * 1000 * 1000L
        } else {
            //视频大于60秒，平均取30帧
            interval = (mTime / 30) * 1000L
        }
        val durationUs = durationText.toLong() * 1000
        var time = 0L
        while (time < durationUs && isActive) {

            Log.e("info", "name=" + Thread.currentThread().name)
            if (isScale) {
                this@SelectFMActivity2.getScaledFrameAtTime(time)
            } else {
                // This lock is the SelectFMActivity2 class object, the same one locked in
                // getFrameThumbnailData and createRun.
                synchronized(SelectFMActivity2::class.java) {
                    this@SelectFMActivity2.getFrameAtTime(
                        time,
                        w.toInt(),
                        h.toInt()
                    )
                }
            }
            time += interval
            // After the fifth frame, time equals 5 × interval and the adapter is refreshed once.
            // The other frames rely on notifyItemInserted.
            if (time / interval == 5L) {
                this@SelectFMActivity2.updateFm(0, 4)
            }
        }

    }

    // 获取缩放后的不同时间帧
    fun getScaledFrameAtTime(time: Long) {
        // Fetches a 96×54 frame from the retriever, rotates it and appends it to frames directly
        // on the calling thread. Any exception skips that frame.
        try {
            retriever.getScaledFrameAtTime(time, 0, 96, 54)
                ?.let { adjustPhotoRotation(it, ortate) }
                ?.let {
                    frames.add(FmEntity(time, it))
                }
        } catch (ex: Exception) {
        }
    }

    // Rotates the bitmap around its centre; returns null when out of memory
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        // Zero degrees returns the same bitmap, not a copy.
        if (orientationDegree == 0) return bm

        val m = Matrix()
        // Rotates about the centre. createBitmap re-bounds the result, so a 90° turn swaps width
        // and height.
        m.setRotate(
            orientationDegree.toFloat(), bm.width.toFloat() / 2,
            bm.height.toFloat() / 2
        )
        val bm2: Bitmap?
        try {
            bm2 = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        } catch (ex: OutOfMemoryError) {
            return null
        }

        return bm2
    }

    /**
     * Decodes one frame near time into a new FmEntity through FrameCallback and logs the elapsed
     * milliseconds. The entity is returned with a null bitmap when no frame came out. Null is
     * returned only when processByEx throws.
     */
    fun getFrameAtCloseTime(time: Long, w: Int, h: Int): FmEntity? {
        Log.e("info", "thread=" + Thread.currentThread().name)
        val currentTimeMillis = System.currentTimeMillis()
        try {
            val fmEntity = FmEntity(time, null)
            processByEx(time, FrameCallback(fmEntity))
            Log.e(
                "info",
                "get Time en=" + time + ",tiem=" + (System.currentTimeMillis() - currentTimeMillis)
            )
            return fmEntity
        } catch (ex: Exception) {
        }
        return null
    }

    /**
     * Decodes one thumbnail and posts its append and insert notification to the UI thread.
     * Exceptions drop the frame without a trace.
     */
    fun getFrameAtTime(time: Long, w: Int, h: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        try {
            processByEx(time, object : BitmapCallback {
                override fun onBitmap(bitmap: Bitmap?) {
                    runOnUiThread {
                        frames.add(FmEntity(time, bitmap))
                        mThumbnailAdapter.notifyItemInserted(frames.size - 1)
                    }
                }
            })
            Log.e(
                "info",
                "get Time en=" + time + ",tiem=" + (System.currentTimeMillis() - currentTimeMillis)
            )

        } catch (ex: Exception) {

        }
    }


    /**
     * Cancels the thumbnail job, then releases the decoder and extractor under the class lock, so
     * a decode already holding the lock finishes first. Bitmaps in frames are then recycled and
     * cleared, and the executor is shut down last.
     */
    override fun onDestroy() {
        super.onDestroy()
        launch?.cancel()
        synchronized(SelectFMActivity2::class.java) {
            mediaCodec.release()
            extractor.release()
        }
        retriever.release()

        for (e: FmEntity in frames) {
            val bitmap: Bitmap? = e.bitmap
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle()
                e.bitmap = null
            }
        }
        TaskExecutor.getInstance().shoutDown()
    }

    /**
     * On IO and under the class lock, decodes the frame at time and stores it in mFmEntity for
     * getFrameThread to read.
     */
    suspend fun getFrameThumbnailData(time: Long) = withContext(Dispatchers.IO) {
        synchronized(SelectFMActivity2::class.java) {
            mFmEntity =
                getFrameAtCloseTime(time, (width / 4).toInt(), (height / 4).toInt())
        }
    }

    /**
     * Main coroutine that waits for the decode, then shows mFmEntity in both previews.
     */
    fun getFrameThread(time: Long) = GlobalScope.launch(Dispatchers.Main) {
        getFrameThumbnailData(time)
        centerImg.setImageBitmap(mFmEntity?.bitmap)
        review.setImageBitmap(mFmEntity?.bitmap)
    }

    /**
     * Keeps only the newest request's job. Cancelling the old job does not stop a decode that is
     * already inside the lock, because cancellation is cooperative.
     */
    fun getfm(time: Long) {
        launchMove?.cancel()
        launchMove = getFrameThread(time)

    }

    var lastpos = -1

    /**
     * Receives each decoded bitmap, which is null when conversion fails.
     */
    interface BitmapCallback {
        fun onBitmap(bitmap: Bitmap?)
    }

    /**
     * Shared by every decode. Its read position moves on each seek and advance, which is why
     * decodes take the lock.
     */
    var extractor = MediaExtractor()
    lateinit var videoForamt: MediaFormat
    /**
     * Opens the first video track, creates a decoder for its MIME type and requests colorFormat in
     * the track format when the decoder lists it. The probe codec is then released, and a fresh
     * one is configured with no surface, so frames are read with getOutputImage. That codec stays
     * started until onDestroy. Throws when the file has no video track.
     */
    private fun init() {

        getAVEditPath()?.let { extractor.setDataSource(it) }
        val trackIndex = selectTrack(extractor)
        if (trackIndex < 0) {
            throw RuntimeException("No video track found in ")
        }
        extractor.selectTrack(trackIndex)
        videoForamt = extractor.getTrackFormat(trackIndex)
        val mime = videoForamt.getString(MediaFormat.KEY_MIME)!!
        mediaCodec = MediaCodec.createDecoderByType(mime)

        val capabilitiesForType = mediaCodec.codecInfo
            .getCapabilitiesForType(mime)
        showSupportedColorFormat(capabilitiesForType)
        if (isColorFormatSupported(
                colorFormat,
                mediaCodec.codecInfo.getCapabilitiesForType(mime)
            )
        ) {
            videoForamt.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                colorFormat
            )
        }


        // KEY_DURATION is in microseconds.
        durationTime = videoForamt.getLong(MediaFormat.KEY_DURATION)
        Log.e("info", "width=" + width + ",height" + height + ",durationTime" + durationTime)
        mediaCodec.release()
        mediaCodec = MediaCodec.createDecoderByType(videoForamt.getString(MediaFormat.KEY_MIME)!!)
        mediaCodec.configure(videoForamt, null, null, 0);
        mediaCodec.start()
    }

    /**
     * Linear scan of the codec's advertised color formats.
     */
    private fun isColorFormatSupported(
        colorFormat: Int,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        for (c in capabilities.colorFormats) {
            if (c == colorFormat) {
                return true
            }
        }
        return false
    }

    /**
     * Accepts the YUV_420_888, NV21 and YV12 layouts.
     */
    private fun isImageFormatSupported(image: Image): Boolean {
        val format: Int = image.format
        when (format) {
            ImageFormat.YUV_420_888, ImageFormat.NV21, ImageFormat.YV12 -> return true
        }
        return false
    }

    /**
     * Returns the index of the first track whose MIME starts with "video/", or -1.
     */
    private fun selectTrack(extractor: MediaExtractor): Int {
        val numTracks = extractor.trackCount
        for (i in 0 until numTracks) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            if (mime.startsWith("video/")) {
                return i
            }
        }
        return -1
    }

    /**
     * Writes the codec's supported color formats to standard output.
     */
    private fun showSupportedColorFormat(caps: MediaCodecInfo.CodecCapabilities) {
        print("supported color format: ")
        for (c in caps.colorFormats) {
            print("$c\t")
        }
        println()
    }

    /**
     * Property initialisers run at construction, so this is set before onCreate calls init, even
     * though it is declared later.
     */
    private val colorFormat = 2135033992

    var mp: HashMap<String, Runnable> = HashMap()
    /**
     * Copies a decoded Image's planes into an NV21 buffer and converts it to a bitmap with the
     * video rotation. Any exception yields null. The Image is closed in every case, so callers
     * must not use it afterwards.
     */
    fun dataFromImage(image: Image): Bitmap? {

        try {
            val imageWidth = image.width
            val imageHeight = image.height
            val ySize = imageWidth * imageHeight
            // Full NV21 length, Y plus half as many chroma bytes. For 1280×720 that is 921,600 +
            // 460,800 = 1,382,400.
            val uvSize = imageWidth * imageHeight * 3 / 2
            val planes = image.planes
            val remaining0 = planes[0].buffer.remaining()
            val remaining1 = planes[1].buffer.remaining()
            val remaining2 = planes[2].buffer.remaining()
            val pixelStride = planes[2].pixelStride
            // Row stride of plane 2, used for the Y rows and the chroma rows alike.
            val rowOffest = planes[2].rowStride
            val nv21 = ByteArray(uvSize)
            //分别准备三个数组接收YUV分量。
            val yRawSrcBytes = ByteArray(remaining0)
            val uRawSrcBytes = ByteArray(remaining1)
            val vRawSrcBytes = ByteArray(remaining2)
            planes[0].buffer[yRawSrcBytes]
            planes[1].buffer[uRawSrcBytes]
            planes[2].buffer[vRawSrcBytes]
            if (pixelStride == imageWidth) {
                //两者都是NV21排列。
                System.arraycopy(yRawSrcBytes, 0, nv21, 0, rowOffest * imageHeight)
                System.arraycopy(
                    yRawSrcBytes,
                    0,
                    nv21,
                    rowOffest * imageHeight,
                    rowOffest * imageHeight / 2 - 1
                )
            } else {
                //不是NV21 则需要去除padding。
                val ySrcOffset = 0
                val uSrcOffset = 0

                val yDstOffset = 0
                val uDstOffset = 0
                val ySrcBytes = ByteArray(ySize)
                val uSrcBytes = ByteArray(ySize / 2 - 1)
                val vSrcBytes = ByteArray(ySize / 2 - 1)
                // Each Y row is copied without its padding: width bytes read from j × stride and
                // written to j × width.
                for (j in 0 until imageHeight) {
                    System.arraycopy(
                        yRawSrcBytes,
                        ySrcOffset + j * rowOffest,
                        ySrcBytes,
                        yDstOffset + j * imageWidth,
                        imageWidth
                    )
                    // Chroma has half the rows, so only even Y rows copy a chroma row. It is taken
                    // from the V plane, whose bytes must already alternate V and U for the result
                    // to be NV21.
                    if (j % 2 === 0) {
                        // The last chroma row is copied one byte short to fit vSrcBytes, which
                        // holds ySize/2 − 1 bytes. At 1280×720, row 718 writes at 459,520, and
                        // 1,279 bytes end exactly at 460,799.
                        if (j == imageHeight - 2) {
                            System.arraycopy(
                                vRawSrcBytes,
                                uSrcOffset + (j * rowOffest / 2),
                                vSrcBytes,
                                uDstOffset + (j * imageWidth / 2),
                                imageWidth - 1
                            )
                        } else {
                            System.arraycopy(
                                vRawSrcBytes,
                                uSrcOffset + (j * rowOffest / 2),
                                vSrcBytes,
                                uDstOffset + (j * imageWidth / 2),
                                imageWidth
                            )
                        }
                    }
                }
                System.arraycopy(ySrcBytes, 0, nv21, 0, ySize)
                // Y bytes followed by V/U bytes fill nv21, and its final byte stays zero.
                System.arraycopy(vSrcBytes, 0, nv21, ySize, ySize / 2 - 1)
            }
            // The rotation passed here is the stored rotation read from the video metadata.
            return getBitmapImageFromYuv(nv21, imageWidth, imageHeight, ortate)
        } catch (e: Exception) {
            return null
        } finally {

            image.close()
        }

    }

    var rotation = 0
    /**
     * Wraps NV21 bytes in a YuvImage, compresses the whole frame to JPEG at quality 20 and decodes
     * it as RGB_565 at a quarter of each side, so 1280×720 becomes 320×180. The parameters shadow
     * the class's width, height and rotation fields.
     */
    fun getBitmapImageFromYuv(
        data: ByteArray,
        width: Int,
        height: Int,
        rotation: Int
    ): Bitmap {
        val yuvimage = YuvImage(
            data, ImageFormat.NV21, width, height, null
        )
        val baos = ByteArrayOutputStream()
        yuvimage.compressToJpeg(
            Rect(0, 0, width, height), 20, baos
        )
        val jdata: ByteArray = baos.toByteArray()
        val bitmapFactoryOptions: BitmapFactory.Options = BitmapFactory.Options()
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565
        bitmapFactoryOptions.inSampleSize = 4 // 宽高缩小为原来的四分之一

        return if (rotation == 0) {
            BitmapFactory.decodeByteArray(
                jdata, 0, jdata.size, bitmapFactoryOptions
            )
        } else {
            val matrix: Matrix = Matrix()
            // postRotate turns about the origin, and createBitmap re-bounds the result, so 90
            // degrees turns 320×180 into 180×320.
            matrix.postRotate(rotation.toFloat())
            val result: Bitmap = BitmapFactory.decodeByteArray(
                jdata, 0, jdata.size, bitmapFactoryOptions
            )
            Bitmap.createBitmap(
                result, 0, 0, result.width,
                result.height, matrix, true
            )
        }


    }

    /**
     * Stores the decoded bitmap in the given entity. processByEx calls back before returning, so
     * the entity is filled by the time getFrameAtCloseTime returns it.
     */
    private class FrameCallback(private val entity: FmEntity) : BitmapCallback {
        override fun onBitmap(bitmap: Bitmap?) {
            entity.bitmap = bitmap
        }
    }

}
