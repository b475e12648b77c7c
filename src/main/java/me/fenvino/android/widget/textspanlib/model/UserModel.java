/*
 * Plain holder for a mentioned user's id, name and position. RichTextBuilder spans length + 1
 * characters from start, so start points at the @ and length counts the name alone. With length 0,
 * the span covers the @ only; a negative length below -1 is refused by inRange.
 */
package me.fenvino.android.widget.textspanlib.model;

/**
 * An @-mentioned user in a text: id, name, and where the mention stands.
 */
public class UserModel {
    private String user_id;
    private String user_name;
    private int start;
    private int length;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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
