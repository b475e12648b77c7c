/*
 * Posts Android system notifications for chat messages and server pushes through a lazily created
 * singleton that holds the application context. notifyNotification stores the newest message for
 * each chat in a shared map, raises an atomic flag and starts a 400 ms Timer. A tick that sees the
 * flag moves to the main thread and turns every pending message into a notification, one per chat,
 * through createNoti. A chat id in the filter set stops that chat's notifications, and after more
 * than 1000 idle ticks the timer stops itself until the next message. Push displays skip the queue
 * and are posted straight to the main thread.
 */
package com.fenvino.android.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenvino.android.ui.im.ImActionMsgActivity;
import com.fenvino.android.ui.im.ImFoucsMessageActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;
import com.fenvino.android.ui.main.me.CommentAndAtMeMsgActivity;
import com.fenvino.android.ui.main.me.LikeAndCollectionMeMsgActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.PushDisplay;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.StringUtils;

public class NotificationHelper {
    private static volatile NotificationHelper instance;
    private NotificationManager notificationManager = null;
    private Context appContext;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Chat ids whose messages must not raise a notification, checked by hasChatId at the start of
     * createNoti.
     */
    private Set<String> notificationFilters;
    private long lastTickTime;
    private int idleTicks = 0;
    private Runnable freshRunnable;
    private Timer timer;
    /**
     * Time of the last chat notification, used by setNotifyVoice to detect bursts.
     */
    private long lastVoiceTime = 0;


    /**
     * Newest unsent message for each chat id, written by putNotiData on the caller's thread and
     * drained on the main thread.
     */
    private Map<String, ImMessage> pendingMessages = Collections.synchronizedMap(new HashMap<>());

    /**
     * Two channels share the visible name: "myyuleiminfo" at default importance sounds, while
     * "myyuleiminfonovoice" at low importance is silent on Android. createNoti picks between them
     * per message.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "myyuleiminfo";
            String channelName = "IM通知";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel =
                    new NotificationChannel(channelId, channelName, importance);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);

            channelId = "myyuleiminfonovoice";
            channelName = "IM通知";
            importance = NotificationManager.IMPORTANCE_LOW;
            channel = new NotificationChannel(channelId, channelName, importance);
            channel.canShowBadge();
            channel.enableLights(true);
            channel.setImportance(NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);
        }

    }

    /**
     * On Android O and later a builder must name a channel, so it starts on the sounding channel.
     * Older versions have no channels, so the channel-less constructor is used there.
     */
    public static NotificationCompat.Builder createIMBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new NotificationCompat.Builder(context, "myyuleiminfo");
        } else {
            return new NotificationCompat.Builder(context);
        }
    }

    /**
     * Double-checked locking on the volatile field builds the instance at most once, from the
     * application object.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The application context is kept instead of the given one so the singleton holds no Activity.
     * The channels are created once here, before any notification is posted.
     */
    private NotificationHelper(Context context) {
        lastTickTime = System.currentTimeMillis();
        this.appContext = context.getApplicationContext();
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel();
        notificationFilters = Collections.synchronizedSet(new HashSet<>());
    }

    private synchronized void postNotify() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Iterator<Map.Entry<String, ImMessage>> iterator =
                            pendingMessages.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ImMessage> entry = iterator.next();
                        ImMessage msg = entry.getValue();
                        createNoti(msg);
                        iterator.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 500);
    }

    /**
     * Runs on the main thread. Locking the map is needed because iterating a synchronized map is
     * not itself synchronized, and it keeps putNotiData out while entries are removed. Each entry
     * is removed only after its notification is built, so an exception leaves that entry and any
     * later ones pending for the next flush.
     */
    private void postNotify2() {
        mainHandler.post(() -> {
            try {
                synchronized (pendingMessages) {
                    Iterator<Map.Entry<String, ImMessage>> iterator =
                            pendingMessages.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ImMessage> entry = iterator.next();
                        ImMessage msg = entry.getValue();
                        createNoti(msg);
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    private void postNotifyPush(PushDisplay pushDisplay) {
        mainHandler.post(() -> {
            createNotifyPush(pushDisplay);
        });
    }

    /**
     * Keeps one message per chat and drops messages with no chat id. On equal or later msgTime the
     * new message wins; an older arrival is ignored. For example, with a pending msgTime of 100, a
     * message with time 90 leaves 100 in place, while one with time 100 replaces it.
     */
    private synchronized void putNotiData(ImMessage msg) {
        String chatId = msg.chatId;
        if (TextUtils.isEmpty(chatId)) {
            return;
        }
        ImMessage tmpMsg = pendingMessages.get(chatId);
        if (tmpMsg == null) {
            pendingMessages.put(chatId, msg);
        } else {
            if (tmpMsg.msgTime <= msg.msgTime) {
                pendingMessages.put(chatId, msg);
            }
        }
    }


    /**
     * Marks a message as silent when it comes within 600 ms of the previous one, so a burst sounds
     * only once. For example, messages posted at 0 ms and 300 ms get voice 0 and then 1. A message
     * at 1000 ms gets 0 again, because the gap is measured from the last message, not the last
     * sound.
     */
    private void setNotifyVoice(ImMessage msg) {
        if (System.currentTimeMillis() - lastVoiceTime < 600) {
            msg.voice = 1;
        } else {
            msg.voice = 0;
        }
        lastVoiceTime = System.currentTimeMillis();
    }

    private synchronized void startFreshRun() {
        if (freshRunnable == null) {
            freshRunnable = new Runnable() {
                @Override
                public void run() {
                    mainHandler.postDelayed(this, 400);
                    if (newMessageFlag2.get()) {
                        lastTickTime = System.currentTimeMillis();
                        idleTicks = 0;
                        newMessageFlag2.set(false);
                        postNotify2();
                    } else {
                        lastTickTime = System.currentTimeMillis();
                        idleTicks++;
                        if (idleTicks > 1000) {
                            onStop();
                        }
                    }
                }
            };
            mainHandler.post(freshRunnable);
            Log.e("info", "freshRun 启动了");
        }
    }

    /**
     * Set by notifyNotification and cleared by the timer tick, so a batch of messages between two
     * ticks causes one flush.
     */
    private AtomicBoolean newMessageFlag2 = new AtomicBoolean(false);

    /**
     * The TimerTask runs on the Timer's own thread, first after 20 ms and then every 400 ms, so
     * the flush is handed to the main thread by postNotify2. More than 1000 quiet ticks, about 400
     * seconds, stop the timer. The flag is checked again under the object lock, which
     * notifyNotification's startTimer call also takes, so a message that arrives during the stop
     * is not left without a timer.
     */
    private synchronized void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (newMessageFlag2.get()) {
                        lastTickTime = System.currentTimeMillis();
                        idleTicks = 0;
                        newMessageFlag2.set(false);
                        postNotify2();
                    } else {
                        lastTickTime = System.currentTimeMillis();
                        idleTicks++;
                        if (idleTicks > 1000) {
                            synchronized (NotificationHelper.this) {
                                if (!newMessageFlag2.get()) {
                                    onStop();
                                }
                            }
                        }
                    }
                }
            }, 20, 400);
            Log.e("info", "timer 启动了");
        }
    }

    public void addNotificationFilter(String chatId) {
        notificationFilters.add(chatId);
    }

    /**
     * Uses the same chatId.hashCode() id as createNoti, so this removes that chat's current
     * notification. Blank ids are ignored.
     */
    public void cancleNotification(String chatId) {
        if (notificationManager != null && !StringUtils.isTrimEmpty(chatId)) {
            notificationManager.cancel(chatId.hashCode());
        }
    }

    /**
     * The notification id is the chat id's hash, so a newer message replaces the older one for the
     * same chat instead of stacking. The interactive check uses formId, while the other account
     * checks use chatId. Like, comment and follow accounts return after setting the class, so they
     * post nothing.
     */
    public void createNoti(ImMessage imMessage) {
        if (hasChatId(imMessage.chatId)) {
            return;
        }
        int notifyId = imMessage.chatId.hashCode();
        Intent notifyIntent = new Intent();
        if (ImMessageUtils.isInteractvieAccount(imMessage.formId)) {
            notifyIntent.setClass(appContext, InteractiveMessageActivity.class);
        } else if (ImMessageUtils.isActionAccount(imMessage.chatId)) {
            notifyIntent.setClass(appContext, ImActionMsgActivity.class);
        } else if (ImMessageUtils.isLikeAccount(imMessage.chatId)) {
            // like, comment and follow accounts get no system notification
            notifyIntent.setClass(appContext, LikeAndCollectionMeMsgActivity.class);
            return;
        } else if (ImMessageUtils.isCommentAccount(imMessage.chatId)) {
            notifyIntent.setClass(appContext, CommentAndAtMeMsgActivity.class);
            return;
        } else if (ImMessageUtils.isFoucsAccount(imMessage.chatId)) {
            notifyIntent.setClass(appContext, ImFoucsMessageActivity.class);
            return;
        } else {
            notifyIntent.setClass(appContext, ImMessageActivity.class);
        }
        // For one-to-one chats the opened screen gets the sender's formId as "chatId". The group
        // branch below overwrites both extras with the group's id and name.
        notifyIntent.putExtra("chatId", imMessage.formId);
        notifyIntent.putExtra("nikeName", imMessage.nikeName);
        String title = imMessage.nikeName;
        StringBuilder nicks = new StringBuilder();
        // A group message with a blank sender nickname is dropped. Otherwise the title becomes the
        // group name, and the text is prefixed with "nickname:".
        if (ChatInfo.Type.GROUP == imMessage.chatInfoType) {
            if (!StringUtils.isTrimEmpty(title)) {
                notifyIntent.putExtra("chatType", imMessage.chatInfoType.ordinal());
                notifyIntent.putExtra("chatId", imMessage.chatId);
                notifyIntent.putExtra("nikeName", imMessage.chatName);
                title = ImMessageUtils.getTribeName(imMessage.chatName, imMessage.chatId);
                if (!StringUtils.isTrimEmpty(imMessage.nikeName)) {
                    nicks.append(imMessage.nikeName).append(":");
                }
            } else {
                return;
            }
        }
        setNotifyVoice(imMessage);
        // The request code is the notification id and FLAG_UPDATE_CURRENT is set, so a later
        // message for the same chat updates the extras of the existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyId, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = createIMBuilder(appContext).setContentTitle(title)
                .setContentText(
                        nicks.append(ExpressionUtils.emojiRecovery(com.fenvino.app.im.message.ImMessageUtils.getMessageBody(imMessage.innerMessage))).toString())
                .setContentIntent(pendingIntent)
                .setWhen(imMessage.msgTime == 0 ? System.currentTimeMillis() : imMessage.msgTime)
                .setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVibrate(new long[]{100, 200, 300, 400});
        // voice comes from setNotifyVoice above. Burst messages use the low-importance channel,
        // which overrides the default channel set by createIMBuilder.
        if (imMessage.voice == 0) {
            builder.setChannelId("myyuleiminfo");
        } else {
            builder.setChannelId("myyuleiminfonovoice");
        }
        Notification notification = builder.build();
        notificationManager.notify(notifyId, notification);
    }


    /**
     * Pushes without an intent are ignored. A blank pushId is replaced by a random number from 0
     * to 999, so the second check then always passes. Such pushes get their own notification id
     * unless two draws collide, and they always use the sounding channel.
     */
    public void createNotifyPush(PushDisplay pushDisplay) {
        if (pushDisplay.getIntent() != null) {
            String pushId = pushDisplay.getIntent().getPushId();
            if (StringUtils.isTrimEmpty(pushId)) {
                pushId = String.valueOf(new Random().nextInt(1000));
            }
            if (!StringUtils.isTrimEmpty(pushId)) {
                int notifyId = pushId.hashCode();
                Intent notifyIntent = AppNavigator.getNotifyIntent(appContext, pushDisplay.getIntent());
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(appContext, notifyId, notifyIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = createIMBuilder(appContext).setContentTitle(pushDisplay.getTitle())
                        .setContentText(pushDisplay.getContent())
                        .setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setChannelId("myyuleiminfo")
                        .setVibrate(new long[]{100, 200, 300, 400});
                Notification notification = builder.build();
                notificationManager.notify(notifyId, notification);
            }
        }
    }

    /**
     * Returns the live synchronized set, not a copy. Callers that iterate it must lock on it.
     */
    public Set<String> getNotificaionFilters() {
        return notificationFilters;
    }

    public boolean hasChatId(String chatId) {
        return notificationFilters.contains(chatId);
    }


    /**
     * The chat_id argument replaces the message's own chatId before queueing. The message is
     * stored before the flag is raised, so a tick that sees the flag also finds the message, and
     * startTimer ensures a timer is running.
     */
    public void notifyNotification(String chat_id, ImMessage message) {
        message.chatId = chat_id;
        putNotiData(message);
        newMessageFlag2.set(true);
        startTimer();
    }

    public void notifyNotificationPush(PushDisplay pushDisplay) {
        postNotifyPush(pushDisplay);
    }

    /**
     * Cancels the Timer and clears the field, so the next startTimer call creates a new one. The
     * main-thread runnable is removed too if one was posted.
     */
    public synchronized void onStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (freshRunnable != null) {
            mainHandler.removeCallbacks(freshRunnable);
            freshRunnable = null;
        }
    }

    public void removeNotificationFilter(String chatId) {
        notificationFilters.remove(chatId);
    }
}
