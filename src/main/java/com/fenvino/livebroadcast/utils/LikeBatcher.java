/*
 * Collects like message ids and hands them in batches to a listener, either when enough pile up or
 * when a main-looper timer fires. likeEvent appends an id and then either sends at once or
 * reschedules. Every reschedule first removes all callbacks, so the Handler holds at most one
 * pending send. The list is unsynchronized and the timed send runs on the main looper. The msgIds
 * map is only a lookup for callers; batching never reads it.
 */
package com.fenvino.livebroadcast.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeBatcher {
    private long maxInterval;
    private long minInterval;
    private int batchSize;
    private List<String> pendingLikes;
    /**
     * Starts at maxInterval and is halved when a like lands within minInterval of the last send,
     * never going below minInterval. With max 2000 and min 500, repeated quick likes take it to
     * 1000, then 500, then it stays at 500.
     */
    private long delay;
    private long lastSendTime;
    private Handler handler;
    private LikeSendListener listener;
    private Map<String, String> msgIds = new HashMap<>();

    // 构造函数
    public LikeBatcher(long maxInterval, long minInterval, int batchSize) {
        this.maxInterval = maxInterval;
        this.minInterval = minInterval;
        this.batchSize = batchSize;
        this.pendingLikes = new ArrayList<>();
        this.lastSendTime = System.currentTimeMillis();
        this.delay = maxInterval;
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void resetTimer() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::sendLikes, delay);
    }

    private void sendLikes() {
        // An empty list sends nothing and does not re-arm the timer, so the timer stays idle until
        // the next likeEvent.
        if (!pendingLikes.isEmpty()) {
            System.out.println("Sending likes: " + pendingLikes);
            if (listener != null) {
                // The listener gets a copy because pendingLikes is cleared right after the
                // callback.
                List<String> sendList = new ArrayList();
                sendList.addAll(pendingLikes);
                listener.onSendLike(sendList);
            }
            pendingLikes.clear();
            lastSendTime = System.currentTimeMillis();
            resetTimer(); // 每次发送后重置定时器
        }
    }

    public void addMsgId(String msgId) {
        msgIds.put(msgId, msgId);
    }

    public void clearMsgId() {
        msgIds.clear();
    }

    public boolean hasMsgId(String msgId) {
        return msgIds.containsKey(msgId);
    }

    public void likeEvent(String msgId) {
        pendingLikes.add(msgId);
        long currentTime = System.currentTimeMillis();
        long timeSinceLastSend = currentTime - lastSendTime;

        // A full batch or an expired delay flushes at once; sendLikes then restarts the timer
        // itself.
        if (pendingLikes.size() >= batchSize || timeSinceLastSend >= delay) {
            sendLikes();
        } else if (timeSinceLastSend < minInterval) {
            // 保证至少 minInterval 才有机会,动态调整发送间隔
            delay = Math.max(minInterval, delay / 2);
            resetTimer();
        } else if (timeSinceLastSend >= delay) {
            delay = Math.min(maxInterval, delay * 2);
            resetTimer();
        } else {
            resetTimer();
        }
    }

    public void setOnLikeSendListener(LikeSendListener l) {
        listener = l;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public static interface LikeSendListener {
        void onSendLike(List<String> likeMsgList);
    }
}
