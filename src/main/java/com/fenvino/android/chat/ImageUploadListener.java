/*
 * Callback contract for an image upload: completion, progress reports and failure, each given the
 * affected image entities.
 */
package com.fenvino.android.chat;

import com.fenvino.android.entity.PublishImageEntity;

import java.util.List;

public interface ImageUploadListener {

    void onUploadSuccess(List<PublishImageEntity> entities);

    void onProgress(int progress,List<PublishImageEntity> entities);

    void onUploadError(List<PublishImageEntity> entities);
}
