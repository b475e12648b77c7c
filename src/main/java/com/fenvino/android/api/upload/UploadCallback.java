/*
 * Receives upload progress as a percentage, the server path or paths on success, and any failure.
 */
package com.fenvino.android.api.upload;

import java.util.List;

public interface UploadCallback {

    //上传文件的进度
    void progress(int progress);

    //从服务获取文件的路径
    void onSuccess(String filePath, String imgUrl);

    //多文件上传
    void onSuccess(List<String> imgUrl);

    void error(Throwable t);
}
