// Stand-in for devyk's ffmpeg library (com.devyk.ffmpeglib, not served): one line of the command's output, as the callback receives it.
package com.devyk.ffmpeglib.entity;

public class LogMessage {

    private final long executionId;
    private final String text;

    public LogMessage(long executionId, String text) {
        this.executionId = executionId;
        this.text = text;
    }

    public long getExecutionId() {
        return executionId;
    }

    public String getText() {
        return text;
    }
}
