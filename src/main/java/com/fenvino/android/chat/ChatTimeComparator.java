/*
 * Orders chats newest first, with no top rule, and returns 0 when the compared times are equal.
 */
package com.fenvino.android.chat;

import com.fenvino.app.im.entity.ChatInfo;

import java.util.Comparator;

public class ChatTimeComparator implements Comparator<ChatInfo> {

  @Override public int compare(ChatInfo o1, ChatInfo o2) {
    // Message times decide only when both sides have a last message.
    if (o1.getLastMsg() != null && o2.getLastMsg() != null) {
      if (o1.getLastMsg().msgTime > o2.getLastMsg().msgTime) {
        return -1;
      } else if (o1.getLastMsg().msgTime < o2.getLastMsg().msgTime) {
        return 1;
      } else {
        return 0;
      }
    } else {
      // If either last message is null, both sides fall back to last content time, so one side's
      // message time is ignored.
      if (o1.getLastContentTime() > o2.getLastContentTime()) {
        return -1;
      } else if (o1.getLastContentTime() < o2.getLastContentTime()) {
        return 1;
      } else {
        return 0;
      }
    }
  }
}
