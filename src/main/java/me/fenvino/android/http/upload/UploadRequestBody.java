/*
 * Factory for upload bodies: create always returns a new MylRequestBody, and apply builds the body
 * for each file.
 */
package me.fenvino.android.http.upload;

import okhttp3.RequestBody;

/**
 * 上传文件的请求体
 */
public abstract class UploadRequestBody {


      public static UploadRequestBody create(){
       return new MylRequestBody();
        }

    public abstract RequestBody apply(String filePath, String fileType);
}
