/*
 * Plain holder for a topic's id, name and position. RichTextBuilder reads start and length and
 * spans length + 2 characters from start. So length counts only the name, without the two # marks,
 * and start points at the opening #. Both default to 0, and with length 0 the span covers just
 * "##".
 */
package me.fenvino.android.widget.textspanlib.model;

/**
 * A #topic# in a text: id, name, and where it stands.
 */
public class TopicModel {
    private String topicId;
    private String topicName;
    private int start;
    private int length;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
