/*
 * Wraps another RequestBody to report upload progress: length and type come from the wrapped body,
 * and writeTo routes its bytes through a counting ForwardingSink that calls callBack with the
 * running byte count and the full length before passing each chunk on.
 */
package me.fenvino.android.http.upload

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * 上传进度控制
 */
class ProgressBody : RequestBody {
    var requestBody: RequestBody
    private var mCurrentLength: Long = 0
    /**
     * When the one-argument constructor is used, this must be assigned before writeTo, which calls
     * it on every chunk.
     */
    internal lateinit var callBack: (current: Long, total: Long) -> Unit

    constructor(requestBody: RequestBody) {
        this.requestBody = requestBody
    }

    constructor(requestBody: RequestBody, callBack: (current: Long, total: Long) -> Unit) {
        this.requestBody = requestBody
        this.callBack = callBack
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType {
        return requestBody.contentType()!!
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val contentLength = contentLength()
        val bufferedSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                // The count is kept on the instance, so chunks of 8192 and 1808 bytes report 8192
                // and then 10000.
                mCurrentLength += byteCount
                callBack(mCurrentLength, contentLength)
                super.write(source, byteCount)
            }
        }.buffer()
        requestBody.writeTo(bufferedSink)
        // Flushing pushes bytes still held by the buffer wrapper through the counting sink, so the
        // last progress call is made.
        bufferedSink.flush()
    }

    override fun isOneShot(): Boolean {
        return true
    }
}
