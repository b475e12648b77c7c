package me.fenvino.android.http.upload;

/**
 * 列表上传总数平均进度回调
 */
public  interface UploadProgressCallback {

      /**
       *
       * @Param allFiles  需要上传的所有文件列表的大小
       * @Param avg       所有文件的平均上传进度
       *      progress: 0-100
       */
      void  progress( long allFiles,long avg);
}
