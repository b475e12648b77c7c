package com.fenvino.android.chat;

import com.fenvino.app.im.data.entity.ImMessage;

import java.util.Comparator;

/**
 * Orders by msgTime ascending, earliest first. A null message sorts first; any other exception returns -1.
 */
public class MessageTimeComparator implements Comparator<ImMessage> {

    @Override
    public int compare(ImMessage lhs, ImMessage rhs) {
        try {
            return lhs.msgTime == rhs.msgTime ? 0 :
                    lhs.msgTime> rhs.msgTime ? 1 :
                            -1;
        } catch (Exception e) {
            if (lhs == null || rhs == null) return lhs == rhs ? 0 : lhs == null ? -1 : 1;
            return -1;
        }
    }
}
