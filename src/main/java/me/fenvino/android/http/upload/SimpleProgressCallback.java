/*
 * Reports sent and total bytes for one file, keyed by its bean id.
 */
package me.fenvino.android.http.upload;

/**
 * 文件的链路进度回调
 */
public interface SimpleProgressCallback {

    void singleProgress(String uploadId,long max,long progress);



}
