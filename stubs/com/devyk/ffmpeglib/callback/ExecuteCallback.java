// Stand-in for devyk's ffmpeg library (com.devyk.ffmpeglib, not served): the command callback, only the members this app implements.
package com.devyk.ffmpeglib.callback;

import com.devyk.ffmpeglib.entity.LogMessage;

public interface ExecuteCallback {

    void onStart(Long executionId);

    void onProgress(float progress);

    void onSuccess(long executionId);

    void onFailure(long executionId, String message);

    void onCancel(long executionId);

    void onFFmpegExecutionMessage(LogMessage logMessage);
}
