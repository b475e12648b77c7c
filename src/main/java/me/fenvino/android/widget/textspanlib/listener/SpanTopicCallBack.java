/*
 * Receives the tapped view and its TopicModel from the topic spans that RichTextBuilder creates.
 */
package me.fenvino.android.widget.textspanlib.listener;

import android.view.View;

import me.fenvino.android.widget.textspanlib.model.TopicModel;

public interface SpanTopicCallBack {
    void onClick(View view, TopicModel topicModel);
}
