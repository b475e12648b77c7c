/*
 * Orders chats so a higher top value comes first, then the newer last activity comes first, with 0
 * for a full tie.
 */
package com.fenvino.android.chat;

import com.fenvino.app.im.entity.ChatInfo;

import java.util.Comparator;

/**
 * 置顶会话在前, 其余按最后消息时间倒序
 */
public class ChatOrderComparator implements Comparator<ChatInfo> {

  @Override public int compare(ChatInfo o1, ChatInfo o2) {
    // o2 minus o1 puts the larger top value first: o1 top 1 and o2 top 0 gives 0 - 1 = -1, so o1
    // sorts first.
    int sort = o2.getTop() - o1.getTop();
    if (sort == 0) {
      if (o1.getLastMsg() != null && o2.getLastMsg() != null) {
        if (o1.getLastMsg().msgTime > o2.getLastMsg().msgTime) {
          return -1;
        } else if (o1.getLastMsg().msgTime < o2.getLastMsg().msgTime) {
          return 1;
        } else {
          return 0;
        }
      } else {
        // If either side lacks a last message, both sides are compared by last content time
        // instead.
        if (o1.getLastContentTime() > o2.getLastContentTime()) {
          return -1;
        } else if (o1.getLastContentTime() < o2.getLastContentTime()) {
          return 1;
        } else {
          return 0;
        }
      }
    } else {
      return sort;
    }
  }
}
