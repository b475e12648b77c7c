/*
 * Final outcome of a task: Success gets the bean list, and Fail gets a reason string.
 */
package me.fenvino.android.http.upload;

import java.util.List;

import me.fenvino.android.entity.UploadBean;

/**
 * 上传最终的结果 成功列表 失败原因
 */
public interface UploadResultCallback {


    void Success(List<UploadBean> uploadBeans);

    void Fail(String  reson);

}
