/*
 * Gives the same progress-reporting wrapper. The request body is written into a buffered sink over
 * a ForwardingSink, whose write adds each chunk's byteCount to a running count and calls the
 * callback with that count and contentLength before forwarding. The final flush pushes any
 * buffered remainder through, so the last chunk is counted too.
 */
package com.fenvino.android.service

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * 监控上传进度类
 **/
class ProgressBody2(requestBody: RequestBody) : RequestBody() {
    /**
     * Only the two-argument constructor sets this, and without it the first write throws.
     */
    private lateinit var callBack: (current: Long, total: Long) -> Unit
    var requestBody: RequestBody = requestBody;
    private var mCurrentLength: Long = 0;

    constructor(requestBody: RequestBody, callBack: (current: Long, total: Long) -> Unit) : this(requestBody) {
        this.callBack = callBack
    };

    override fun contentLength(): Long {
        return requestBody.contentLength();
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType();
    }

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var progressSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                mCurrentLength += byteCount;
                callBack.invoke(mCurrentLength, total);
                super.write(source, byteCount)
            };
        };

        val buffer = progressSink.buffer();

        requestBody.writeTo(buffer);

        buffer.flush();
    };

    override fun isOneShot(): Boolean {
        return true;
    }

}
