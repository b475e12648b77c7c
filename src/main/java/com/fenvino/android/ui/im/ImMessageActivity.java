/*
 * Runs one chat screen, P2P or group, for the chatId intent extra. initView reads the extras and
 * wires the input bar, then initDatas, which relies on those fields, loads a first page from the
 * ChatMessageStore and binds the messages list to the adapter. Incoming messages are queued in
 * pendingMessages, and a 500 ms polling loop posts what 100 to uiHandler, which moves them into
 * messages. Scrolling to the top pages in older rows from the local store, and for groups also
 * from the server, using the pageStart and down cursors. Sent text, faces, images and videos are
 * appended locally, with media handed to MediaUploader, and onDestroy undoes each registration.
 */
package com.fenvino.android.ui.im;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.album.ActionCallback;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumConfig;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.api.widget.Widget;
import com.fenvino.album.app.album.AlbumActivity;
import com.fenvino.android.api2.TribeHistoryApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImageUploadListener;
import com.fenvino.android.chat.MediaUploader;
import com.fenvino.android.chat.MessageListenerRegistry;
import com.fenvino.android.chat.MessageReceiveListener;
import com.fenvino.android.chat.MessageTimeComparator;
import com.fenvino.android.chat.NotificationHelper;
import com.fenvino.android.chat.ForwardListener;
import com.fenvino.android.chat.KeyboardTouchListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.MessageApi;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.entity.HistoryMsgEntity;
import com.fenvino.android.entity.PublishImageEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.im.emoji.EmojiGroup;
import com.fenvino.android.ui.im.emoji.EmojiIconsView;
import com.fenvino.android.ui.im.emoji.EmojiRepository;
import com.fenvino.android.ui.im.emoji.EmojiSelectionListener;
import com.fenvino.android.ui.im.widget.BottomFuctionView;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.ui.tribe.TribeSettingActivity;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.EmojiUtils2;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.android.video.CameraIMActivity2;
import com.fenvino.android.video.utils.VideoHelper;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.ChatMessageStore;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.app.im.message.ImMessageUtils;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.widget.textspanlib.KeyBoardLockLayout;
import me.fenvino.android.widget.textspanlib.RichEditText;
import me.fenvino.android.widget.textspanlib.model.EmojiModel;

import qiu.niorgai.StatusBarCompat;

/**
 * im 消息页面
 */
public class ImMessageActivity extends BaseTitleActivity implements View.OnClickListener, SIXmppReceiveMessageListener,
        MessageReceiveListener, SIXmppSendMessageListener,
        Handler.Callback, ImageUploadListener,
        BottomFuctionView.FunctionItemClickListener,
        EmojiSelectionListener

        , ForwardListener, KeyboardTouchListener.MoveStateCallback {

    private RecyclerView messageRecyclerView;
    private KeyBoardLockLayout keyBoardLockLayout;
    private EmojiIconsView emojiIconsView;
    private RichEditText editText;
    private Button sendButton;
    private ImageView addButton, emojiButton;
    private BottomFuctionView bottomFunctionView;
    private View headerLoadingView;

    /**
     * Empty until initView reads the "chatId" extra. It is the key for the message store, the
     * notification filter, the chat-list entry and the unread counter, and it is what incoming and
     * forwarded messages are compared with.
     */
    private String chatId = "";


    /**
     * Created in initDatas and given the messages list itself, so after any change to messages a
     * matching notify call is needed to keep the rows in step.
     */
    private ImMessageMultilAdapter messageAdapter;

    /**
     * Rows in display order, oldest first. It is changed on the UI thread by the send, paging,
     * drain and delete paths, and postData also passes it to a background task.
     */
    private List<ImMessage> messages = new ArrayList<>();
    /**
     * Receive callbacks add here instead of to messages, and only addMsg drains it. Wrapping it in
     * a synchronized list lets adds from other threads interleave with the drain.
     */
    private List<ImMessage> pendingMessages = Collections.synchronizedList(new ArrayList<ImMessage>());

    /**
     * Copies a snapshot of the pending queue, appends it to messages and removes just those items.
     * A message added after the copy stays queued for the next tick. The return value is how many
     * rows were appended: with 3 pending, messages grows by 3 and handleMessage inserts 3 rows at
     * the end.
     */
    private synchronized  int addMsg() {
        List<ImMessage> temp = new ArrayList<>();
        temp.addAll(pendingMessages);
        messages.addAll(temp);
         pendingMessages.removeAll(temp);
        return temp.size();
    }
    /**
     * Text messages sent while entryFrom is 2. reSetSendDataSearchMode uses them to strip the same
     * ids from a reloaded list.
     */
    private List<ImMessage> searchMessages = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    private ImGroup imGroup;
    private String groupHeaderUrl;
    private String groupName;
    private String p2pHeaderUrl;
    private String p2pName;
    /**
     * Id of the message to open at, from the "msgId" extra. It is read only when entryFrom is 2.
     */
    private String targetMsgId;
    private ChatMessageStore chatManager;
    /**
     * From the "from" extra, default 1. A value of 2 selects anchored loading and hides the title
     * buttons, 2 and 3 leave the chat list untouched on destroy, and the bus handler accepts media
     * events only when their value matches.
     */
    private int entryFrom;//来源
    private Disposable busSubscription;
    /**
     * Set by each send path. onDestroy copies our own last sent message to the chat list only when
     * this is true, and the downward paging for entryFrom 2 stops once it is set.
     */
    private boolean hasSentMessage;

    /**
     * Time and mid of the target message when opened with entryFrom 2. anchorTime starts at the
     * current time.
     */
    private long anchorMid = 0L;
    private long anchorTime = System.currentTimeMillis();
    /**
     * Cursor for loading older pages. It is moved to the oldest row each time a local or network
     * page arrives.
     */
    private long pageStartMid = 0L;
    private long pageStartTime = 0L;
    /**
     * Cursor for loading newer pages. getHistoryDownIndex moves it to the newest row of each
     * ascending query.
     */
    private long downMid = 0L;
    private long downTime = 0L;

    /**
     * Server paging token for group history. It starts as "0" and is replaced by each response,
     * and a blank value makes getNetHistoryMsg stop without a request.
     */
    private String pagingParam = "0";
    /**
     * Guards history loading so that only one page request runs at a time. Each path that set it
     * to true clears it when it finishes or finds nothing.
     */
    private boolean isLoadingHistory = false;
    /**
     * Rows per history page. initDatas declares a local with the same name for the entryFrom 2
     * path, so this field is not used there.
     */
    private static int pageSize = 30;
    private ChatInfo.Type chatType = ChatInfo.Type.P2P;
    /**
     * From the "showSearch" extra. A value of 3 turns the right title button into a group search
     * button.
     */
    private int searchMode = 0;

    /**
     * Maximum number of files the two pickers allow in one pick.
     */
    private int maxSelectCount = 9;
    /**
     * Copied from AlbumActivity.isOriginal after each pick. It is passed to the image upload and
     * stored on each VideoInfo.
     */
    private boolean originalImage = false;
    /**
     * Created in initDatas with this activity as the callback, so its messages reach handleMessage
     * on the thread that created it.
     */
    private Handler uiHandler;
    /**
     * Soft keyboard height read from "SOFT_HEIGHT". A positive value sizes the bottom panel before
     * the keyboard is first measured.
     */
    private int softInputHeight = 500;

    /**
     * Emoji pages built from the menu. Being non-empty stops a later menu callback from adding the
     * pages a second time.
     */
    private List<EmojiGroup> emojiPages = new ArrayList<>();

    /**
     * True when the last idle scroll position was above the final row. handleMessage then skips
     * the jump to the bottom when new messages arrive.
     */
    private boolean userScrolledUp = false;
    /**
     * Total messages drained from the pending queue during this visit. keepLastMessage uses it to
     * decide whether to copy the time of the last row.
     */
    private int newMessageCount = 0;

    @Override
    public int getLayoutById() {
        return R.layout.activity_immessage;
    }
    /**
     * Makes getDownHisrotyDataSearchMode run its load at most once per screen.
     */
    private boolean isSearchLoaded =false;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Handler(Callback) binds to the creating thread's looper. postData, statusChanged and the
        // paging delay all rely on it to run work through handleMessage on that thread.
        uiHandler = new Handler(this);
        // One store per chatId; every local query and message creation in this class goes through
        // it. onActivityResult replaces it after a result for request code 108.
        chatManager = IMManager.getInstance().getIMChatManager().createChat(chatId);
        // For entryFrom 2, the page starts at the target message and grows downward in time. With
        // no target id the method returns here, so none of the code below it runs.
        if (entryFrom == 2) {
            if (StringUtils.isTrimEmpty(targetMsgId)) {
                return;
            }
            ImMessage currt = chatManager.findImMessageById(targetMsgId);
            // When the target is found, the target plus 10 later rows are loaded. When it is not
            // found, 20 rows are loaded from a zero time and mid.
            int pageSize = 20;
            if (currt != null) {
                pageSize = 10;
                // The target seeds the anchor, the downward cursor and the upper time cursor, and
                // it is added first so it is at the top of the list.
                anchorMid = currt.mid;
                downMid = currt.mid;
                anchorTime = currt.msgTime;
                downTime = currt.msgTime;
                pageStartTime = currt.msgTime;
                messages.add(currt);
            } else{
                LogUtils.e("from history findImMessageById msg is null");
                anchorTime = 0;
                anchorMid = 0;
            }
            if (anchorMid < 0) return;
            if (anchorMid < 0) anchorMid = 0;
            LogUtils.e("historyIndex=" + anchorMid);
            // An ascending query starting at the anchor returns the rows after it in time order.
            List<ImMessage> firstList = chatManager.queryByHistory(anchorTime, anchorMid, pageSize, "asc");
            //更新上拉mid
            pageStartMid = anchorMid;
            if (firstList != null && firstList.size() > 0) {
                if (pageStartTime == 0) {
                    pageStartTime = firstList.get(0).msgTime;
                    pageStartMid = firstList.get(0).mid;
                }
            }
            // The newest row of this page becomes the downward cursor, so the next downward load
            // continues after it.
            getHistoryDownIndex(firstList);
            for (ImMessage item : firstList) {
                findHeader(item);
            }
            messages.addAll(firstList);
        } else {
            // Default path: take the newest pageSize rows with "desc", fill in headers and check
            // each row for a draft video upload, then reverse them so the oldest comes first.
            List<ImMessage> msgDatas = chatManager.queryBy(0, pageSize, "desc");
            for (ImMessage msg : msgDatas) {
                findHeader(msg);
                //包含草稿视频消息判断
                com.fenvino.android.chat.ImMessageUtils.findUploadVideoMessage(msg);
            }
            Collections.reverse(msgDatas);
            //更新上拉mid
            if (msgDatas.size() > 0) {
                // The upward cursor is the oldest loaded row. For example, rows with mids 71 to
                // 100 give pageStartMid 70 and pageStartTime equal to the time of row 71.
                pageStartMid = msgDatas.get(0).mid - 1;
                pageStartTime = msgDatas.get(0).msgTime;
            }
            messages.addAll(msgDatas);
        }

        // The list is sorted by time and then passed to sortMsgsShowtime. Every path in this class
        // that adds rows repeats that second call afterwards.
        ImMessageUtils.sortMsgs(messages, new MessageTimeComparator());
        ImMessageUtils.sortMsgsShowtime(messages);
        messageAdapter = new ImMessageMultilAdapter();
        messageAdapter.setChatId(chatId);
        messageAdapter.setNewInstance(messages);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            KeyboardUtils.hideSoftInput(view);
            keyBoardLockLayout.hideBottomView();
        });
        layoutManager = new LinearLayoutManager(this);
        ((SimpleItemAnimator) messageRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setAdapter(messageAdapter);
        // Jump to the newest row, except for entryFrom 2, where the list stays at the target
        // message at the top.
        if (messages.size() > 0 && entryFrom != 2) {
            messageRecyclerView.scrollToPosition(messages.size() - 1); //初次进入滚动到底部
        }
        // These three registrations, together with the refresh loop started below, are undone in
        // onDestroy. The notification filter is kept there only for a muted chat.
        MessageListenerRegistry.getInstance().addIMReceiveMessageListener(this);
        IMManager.getInstance().getConnection().addSendMessageListener(this);
        NotificationHelper.getInstance().addNotificationFilter(chatId);
        //启动刷新循环检测
        refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
        messageRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When the list gets shorter, for example because the keyboard opens, the view
                // jumps back to the newest row after layout and counts as being at the bottom
                // again.
                if (bottom != 0 && oldBottom != 0 && bottom < oldBottom) {
                    messageRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (messageAdapter.getItemCount() > 0) {
                                messageRecyclerView.scrollToPosition(messages.size() - 1);
                                userScrolledUp = false;
                            }
                        }
                    });
                } else if (bottom != 0 && oldBottom != 0 && bottom > oldBottom) {
                    messageRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            messageAdapter.getItemCount();
                        }
                    }, 200);
                }
            }
        });
        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //先重写滑动状态改变时的方法
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState有3个状态，第一个是RecyclerView.SCROLL_STATE_IDLE也就是停止滑动的时候，第二个SCROLL_STATE_DRAGGING是拖拽的时候，第三个是SCROLL_STATE_SETTLING是惯性下甩的过程
                //当RecyclerView停止滑动的时候进行我们的操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //记录是否停留在列表底部
                    if (layoutManager.findLastVisibleItemPosition() < layoutManager.getItemCount() - 1) {
                        userScrolledUp = true;
                    } else {
                        userScrolledUp = false;
                    }
                    // The flag is set before checking the position, and each branch below clears
                    // it again: at once when the list is not at the top, or later in the delayed
                    // load or network callback.
                    if (isLoadingHistory) return;
                    isLoadingHistory = true;
                    // At the top of the list, show the header spinner and query the next older
                    // local page one second later.
                    if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                        showHeaderLoadingView(View.VISIBLE);

                        //获取历史訊息，傳入目前訊息的最早一筆的時間
                        int index = entryFrom;
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean isNetHistory = false;
                                // The "desc" query from the upward cursor returns rows newest
                                // first, so the last element is the oldest one and becomes the
                                // next cursor.
                                List<ImMessage> localhistorylist = chatManager.queryByHistory(pageStartTime, pageStartMid, pageSize, "desc");
                                if (localhistorylist.size() > 0) {
                                    pageStartMid = localhistorylist.get(localhistorylist.size() - 1).mid;
                                    pageStartTime = localhistorylist.get(localhistorylist.size() - 1).msgTime;

                                }
                                // For a group page shorter than pageSize, the server is also asked
                                // for rows older than the oldest known time. That time comes from
                                // the oldest local row of this page, else from the first displayed
                                // row, else from now. The spinner and flag stay set until the
                                // network callback.
                                if (localhistorylist.size() < pageSize && chatType == ChatInfo.Type.GROUP) {
                                    isNetHistory = true;
                                    //本地数据不足，从后台拉取

                                    long downThisTime = System.currentTimeMillis();

                                    if (localhistorylist.size() == 0) {
                                        if (messages.size() > 0) {
                                            LogUtils.d("getnethistory0=" + messages.get(0).toString());
                                            downThisTime = messages.get(0).msgTime;
                                        } else {
                                            LogUtils.d("getnethistory0= msgDatas is null");
                                        }
                                        getNetHistoryMsg(TimeFormatUtils.dataFormatAll(downThisTime));
                                    } else {
                                        LogUtils.d("getnethistory1=" + localhistorylist.get(0).toString());
                                        getNetHistoryMsg(TimeFormatUtils.dataFormatAll(localhistorylist.get(localhistorylist.size() - 1).msgTime));
                                    }
                                }

                                if (!isNetHistory) {
                                    showHeaderLoadingView(View.GONE);

                                }

                                // Each row is inserted at index 0 in newest-first order, so the
                                // page ends up ascending. For example, mids 60, 59, 58 end as 58,
                                // 59, 60 ahead of the old rows. The rows are then inserted after
                                // the adapter header, and the last inserted one is scrolled to the
                                // top.
                                if (localhistorylist.size() > 0) {
                                    for (ImMessage localItem : localhistorylist) {
                                        findHeader(localItem);
                                        messages.add(0, localItem);
                                    }
                                    ImMessageUtils.sortMsgsShowtime(messages);
                                    messageAdapter.notifyItemRangeInserted(messageAdapter.getHeaderLayoutCount() + 0, localhistorylist.size());
                                    layoutManager.scrollToPositionWithOffset(localhistorylist.size() - 1, 0);
                                    if (!isNetHistory) {
                                        isLoadingHistory = false;
                                    }
                                } else {
                                    isLoadingHistory = false;
                                }
                            }
                        }, 1000);


                    } else {
                        isLoadingHistory = false;
                    }

                    //搜索页面进入 下拉新增历史訊息
                    if (entryFrom == 2) {
                        if (!hasSentMessage && layoutManager.findLastVisibleItemPosition() == messages.size() - 1) {
                            List<ImMessage> needList = chatManager.queryByHistory(downTime, downMid, pageSize, "asc");
                            getHistoryDownIndex(needList);
                            if (needList.size() > 0) {
                                for (ImMessage needItem : needList) {
                                    findHeader(needItem);
                                    messages.add(needItem);
                                }
                                ImMessageUtils.sortMsgsShowtime(messages);
                                messageAdapter.notifyDataSetChanged();
                                isLoadingHistory = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The left avatar opens the sender's space, using the user id taken from formId. The right
        // avatar opens the current user's own space.
        messageAdapter.addChildClickViewIds(R.id.headview_left, R.id.headview);
        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ImMessage entity = messages.get(position);
                switch (view.getId()) {
                    case R.id.headview_left:
                        AppNavigator.go2AccountSpace(ImMessageActivity.this, ImMessageUtils.getUserId(entity.formId));
                        break;
                    case R.id.headview:
                        AppNavigator.go2AccountSpace(ImMessageActivity.this, AppConfig.userId);
                        break;
                }
            }
        });


        // Touches on the list go to KeyboardTouchListener with this activity as its move callback.
        messageRecyclerView.setOnTouchListener(new KeyboardTouchListener(keyBoardLockLayout, ImMessageActivity.this));
        // The saved nickname and avatar of the current user. Each outgoing message carries them,
        // and getChatName and getChatUrl return them for P2P chats.
        p2pName = SpUtils.getInstance().getString("NICKNAME");
        p2pHeaderUrl = SpUtils.getInstance().getString("HEADPATH");

        MessageListenerRegistry.getInstance().addImSendImageLister(this);
        MessageListenerRegistry.getInstance().addImForwardListener(this);
        subscribe();
        // postData runs after initDatas has returned.
        postData();

    }

    /**
     * Posted to uiHandler so it runs after the setup above. It initialises the album config,
     * fetches the title, loads the emoji menu and clears this chat's unread count.
     * addNoSendingMessage then runs in the background on the same messages list.
     */
    private void postData() {
        uiHandler.post(() -> {
            buildAlbum();
            requestAccount();
            initEmoji();
            ImDataManager.getInstance().clearChatListNewMsgCount(chatId);
            ThreadUtils.runInBack(() -> com.fenvino.android.chat.ImMessageUtils.addNoSendingMessage(messages), true);
        });
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        // The extras are read before anything else, because initDatas later relies on chatId,
        // entryFrom and targetMsgId.
        chatId = getIntent().getStringExtra("chatId");
        // This local shadows the field. The int 1 switches the field to GROUP, shows the two title
        // buttons and loads the cached group record.
        int chatType = getIntent().getIntExtra("chatType", 0);
        groupName = getIntent().getStringExtra("nikeName");
        groupHeaderUrl = getIntent().getStringExtra("headerUrl");
        entryFrom = getIntent().getIntExtra("from", 1);
        targetMsgId = getIntent().getStringExtra("msgId");
        searchMode = getIntent().getIntExtra("showSearch", 0);

        if (chatType == 1) {
            rightImage.setVisibility(View.VISIBLE);
            rightOneImage.setVisibility(View.VISIBLE);
            this.chatType = ChatInfo.Type.GROUP;
            rightImage.setImageResource(R.drawable.more_setting);
            rightOneImage.setImageResource(R.drawable.icon_tribe_into);
            rightImage.setOnClickListener(this);
            rightOneImage.setOnClickListener(this);
            imGroup = ImDataManager.getInstance().getImGroupAccountById(chatId);
        }
        // With searchMode 3 the right button becomes a search button, and onClick tells its two
        // uses apart by searchMode.
        if (searchMode == 3) {
            rightImage.setVisibility(View.VISIBLE);
            rightOneImage.setVisibility(View.GONE);
            rightImage.setImageResource(R.drawable.search_new);
            rightImage.setOnClickListener(this);
        }
        if (entryFrom == 2) {
            rightImage.setVisibility(View.GONE);
            rightOneImage.setVisibility(View.GONE);
        }

        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // When no header URL was passed, the peer's cached account avatar is used. For P2P chats
        // this value also becomes the avatar of incoming messages.
        if (StringUtils.isTrimEmpty(groupHeaderUrl)) {
            ImAccount account = ImDataManager.getInstance().getImAccountByUserid(ImMessageUtils.getUserId(chatId));
            if (account != null) {
                groupHeaderUrl = account.headerUrl;
            }
        }
        messageRecyclerView = (RecyclerView) findViewById(R.id.recy_message);
        headerLoadingView = findViewById(R.id.header_view_loading);
        showHeaderLoadingView(View.GONE);
        keyBoardLockLayout = findViewById(R.id.keyboardlockview);
        bottomFunctionView = findViewById(R.id.bottomFuctionView);
        emojiIconsView = findViewById(R.id.emojiView);
        editText = findViewById(R.id.bar_edit_text);
        sendButton = findViewById(R.id.bar_btn_send);
        addButton = findViewById(R.id.bar_btn_add);
        emojiButton = findViewById(R.id.btn_emoji);
        sendButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        bottomFunctionView.setOnFuctionItemClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text slides the send button out. Any other text makes
                // it visible and slides it in.
                if (StringUtils.isTrimEmpty(s.toString())) {
                    sendBtnShow(false);
                } else {
                    sendButton.setVisibility(View.VISIBLE);
                    sendBtnShow(true);

                }
            }
        });
        keyBoardLockLayout.setBottomView(bottomFunctionView);
        keyBoardLockLayout.setEmojiView(emojiIconsView);
        keyBoardLockLayout.setAddView(addButton);
        keyBoardLockLayout.setEmojiBtnView(emojiButton);
        keyBoardLockLayout.setEditView(editText);
        // Each keyboard state change calls the search-mode loader, which acts only the first time,
        // and only for entryFrom 2.
        keyBoardLockLayout.setKeyBoardStateListener(new KeyBoardLockLayout.KeyBoardStateListener() {
            @Override
            public void onState(boolean show) {
                getDownHisrotyDataSearchMode();
            }
        });
        // A positive stored height is applied at once. The listener applies each positive measured
        // height, and it writes that height to storage only while the stored value read here is
        // not positive.
        softInputHeight = SpUtils.getInstance().getInt("SOFT_HEIGHT");
        if (softInputHeight > 0) {
            keyBoardLockLayout.setSoftBoardHeight(softInputHeight);
        }
        KeyboardUtils.registerSoftInputChangedListener(getWindow(), height -> {
            keyBoardLockLayout.setCurrentHeight(height);
            if (height > 0) {
                keyBoardLockLayout.setSoftBoardHeight(height);
                if (softInputHeight <= 0) {
                    SpUtils.getInstance().put("SOFT_HEIGHT", height);
                }
            }
        });
        // Clears the notification for this chat, marks the chat as active, applies the cached
        // group status, and then asks the server for the current status.
        NotificationHelper.getInstance().cancleNotification(chatId);
        setChatting(true);
        if (imGroup != null) {
            setEnableUi(imGroup.status, "");
        }
        checkChat();
    }

    private void checkChat() {

        // Server check of this chat's status. chartType is "0" for P2P and "1" for groups.
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_message_getInfoAndPermission");
        if (chatType == ChatInfo.Type.P2P) {
            params.put("chartType", "0");
        } else {
            params.put("chartType", "1");
        }
        params.put("chartId", chatId);
        RetrofitClient.getInstance().create(MessageApi.class).fenvino_service_message_getInfoAndPermission(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<TribeInfoEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<TribeInfoEntity> baseResponseEntity) {
                        super.onNext(baseResponseEntity);
                        // dealStatus gets request code 108, which onActivityResult handles.
                        // onRequest repeats the whole check, and onSuccess applies showStatus and
                        // bottomContent, writing the status back into the cached group.
                        TokenManager.INSTANCE.dealStatus(baseResponseEntity, ImMessageActivity.this, true, 108, new RequestListener() {
                            @Override
                            public void onRequest() {
                                checkChat();
                            }

                            @Override
                            public void onSuccess() {
                                if (baseResponseEntity.getData() != null) {
                                    setEnableUi(baseResponseEntity.getData().getShowStatus(), baseResponseEntity.getData().getBottomContent());
                                    if (chatType == ChatInfo.Type.GROUP && imGroup != null) {
                                        imGroup.status = baseResponseEntity.getData().getShowStatus();
                                        ImDataManager.getInstance().insertImGroup(imGroup);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_message_getInfoAndPermission");
                    }
                });
    }

    private void showHeaderLoadingView(int visible) {
        if (headerLoadingView != null) {
            headerLoadingView.setVisibility(visible);
        }
    }

    /**
     * Image picker with camera, up to maxSelectCount files in 4 columns. Every result goes
     * straight to sendImage.
     */
    private void album() {
        Album.image(this).multipleChoice().widget(
                Widget.newDarkBuilder(this)
                        .build()
        ).camera(true)
                .columnCount(4)
                .selectCount(maxSelectCount)
                .completeBtnType(1)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // AlbumActivity.isOriginal is static picker state read after the pick. onDestroy
                        // resets it so the next screen starts as non-original.
                        originalImage = AlbumActivity.isOriginal;
                        sendImage(result);
                    }
                })
                .start();
    }

    /**
     * Album picker without camera. dealAlbum splits the result into images and videos.
     */
    private void album2() {
        Album.album(this).multipleChoice().camera(false)
                .columnCount(4)
                .selectCount(maxSelectCount)
                .completeBtnType(1)
                .onResult(new ActionCallback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        originalImage = AlbumActivity.isOriginal;
                        dealAlbum(result);
                    }
                })
                .start();
    }


    /**
     * Files whose MIME type contains "video" are queued as videos, and all others as images. The
     * images are sent as one batch and each video separately. A null or empty list sends nothing.
     */
    private void dealAlbum(List<AlbumFile> files) {
        ArrayList<AlbumFile> imgs = new ArrayList<>();
        ArrayList<AlbumFile> infos = new ArrayList<>();
        if (files != null && files.size() > 0) {

            for (AlbumFile item : files) {
                if (item.getMimeType().contains("video")) {
                    infos.add(item);
                } else {
                    imgs.add(item);
                }
            }
        }
        if (imgs.size() > 0) {
            sendImage(imgs);
        }
        if (infos.size() > 0) {

            dealVideo(infos);
        }
    }

    /**
     * Copies picker metadata into a VideoInfo per file. The duration is cast to int, and sendVideo
     * divides it by 1000.
     */
    private void dealVideo(ArrayList<AlbumFile> infos) {
        for (AlbumFile item : infos) {
            VideoInfo info = new VideoInfo();
            info.width = item.getmWidth();
            info.height = item.getmHeight();
            info.setThumbPath(item.getThumbPath());
            info.setFilePath(item.getPath());
            info.setMimeType("video");
            info.setDuration((int) item.getDuration());
            info.setOriginal(originalImage);
            dealVideoInfo(info);
        }
    }

    /**
     * VideoHelper.dealVideo runs in the background. sendVideo is then called on the main thread,
     * because it changes messages and the views.
     */
    private void dealVideoInfo(VideoInfo info) {
        ThreadUtils.runInBack(() -> {
            VideoHelper.dealVideo(info);
            ThreadUtils.runInMain(() -> sendVideo(info));
        }, true);

    }

    /**
     * Installs the album config with AlbumMediaLoader. postData calls it before the user can open
     * a picker.
     */
    private void buildAlbum() {

        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new AlbumMediaLoader())
                .build());
    }

    /**
     * Used after the settings or search screen returns. The downward cursor is taken from the
     * stored copy of the last row when there is one, otherwise from the row itself. Up to 10000
     * newer rows are appended, and the view jumps to the end.
     */
    private void getDownHistoryForResult() {
        if (messages.size() > 0) {
            ImMessage temp = chatManager.findImMessageById(messages.get(messages.size() - 1).msgId);
            if (temp != null) {
                downTime = temp.msgTime;
                downMid = temp.mid;
            } else {
                downTime = messages.get(messages.size() - 1).msgTime;
                downMid = messages.get(messages.size() - 1).mid;

            }
            List<ImMessage> needList = chatManager.queryByHistory(downTime, downMid, 10000, "asc");
            getHistoryDownIndex(needList);
            if (needList.size() > 0) {
                for (ImMessage msg : needList) {
                    findHeader(msg);
                    messages.add(msg);
                    LogUtils.e("downla=" + msg.toString());
                }
                ImMessageUtils.sortMsgsShowtime(messages);
                messageAdapter.notifyDataSetChanged();
                messageRecyclerView.scrollToPosition(messages.size() - 1);
                isLoadingHistory = false;
            }
        }
    }

    /**
     * A blank pagingParam means there are no more server pages, so the spinner and the guard are
     * cleared without a request.
     */
    private void getNetHistoryMsg(String chatTime) {
        if (StringUtils.isTrimEmpty(pagingParam)) {
            showHeaderLoadingView(View.GONE);
            isLoadingHistory = false;
            return;
        }
        TribeHistoryApi historyApi = new TribeHistoryApi();
        historyApi.getHistory(this, chatId, pagingParam, chatTime, new TribeHistoryApi.TribeHistoryCallback() {
            public void onError() {
                showHeaderLoadingView(View.GONE);
                isLoadingHistory = false;
            }

            @Override
            public void onSuccess(HistoryMsgEntity historyData) {

                // The token for the next page is saved first. The first element of netMsgs becomes
                // the upward cursor, and inserting the reversed copy at index 0 puts the rows at
                // the front in their original order. For example, a, b, c becomes a, b, c,
                // followed by the old rows.
                pagingParam = historyData.getPagingParam();
                List<ImMessage> netMsgs = historyData.getLocalMsgs();
                if (netMsgs != null) {
                    if (netMsgs.size() > 0) {
                        pageStartMid = netMsgs.get(0).mid;
                        pageStartTime = netMsgs.get(0).msgTime;
                    }
                    List<ImMessage> needNetMsgs = new ArrayList<>();
                    needNetMsgs.addAll(netMsgs);
                    Collections.reverse(needNetMsgs);
                    // With no rows on screen, the last element of netMsgs is written as this
                    // chat's chat-list entry.
                    if (messages.size() == 0 && needNetMsgs.size() > 0) {

                        ImDataManager.getInstance().addMessageData(chatId, needNetMsgs.get(0), false);
                    }
                    for (ImMessage msg : needNetMsgs) {
                        findHeader(msg);
                        messages.add(0, msg);
                    }
                    messageAdapter.notifyItemRangeInserted(messageAdapter.getHeaderLayoutCount() + 0, netMsgs.size());
                    layoutManager.scrollToPositionWithOffset(netMsgs.size() - 1, 0);
                    // The page is saved to the local store after it is shown.
                    historyApi.add2Local(chatManager, netMsgs);

                }
                // The spinner and the guard are cleared whether the response had rows or not.
                showHeaderLoadingView(View.GONE);
                isLoadingHistory = false;

            }
        });


    }

    /**
     * Each file is checked for rotation and missing size, turned into a picture message and added
     * to the list. The whole batch is then uploaded together.
     */
    private void sendImage(ArrayList<AlbumFile> result) {
        keyBoardLockLayout.hideBottomView();
        for (AlbumFile file : result) {
            int degree = ImageUtils.getImageDegree(file.getPath());
            if (file.getmWidth() == 0 || file.getmHeight() == 0) {
                // A picker size of 0 is replaced with the size read from the file itself.
                int[] widthAndHeight = ImageUtils.getPicWidthAndHeight(file.getPath());
                file.setmWidth(widthAndHeight[0]);
                file.setmHeight(widthAndHeight[1]);
                LogUtils.e("此图片宽高获取失败=" + file.getPath());
            }
            // A 90- or 270-degree image is displayed rotated, so width and height are swapped to
            // size the bubble. For example, 4000x3000 becomes 3000x4000. Other angles keep the
            // reported size.
            if (degree == 90 || degree == 270) {
                int tempMWidth = file.getmWidth();
                file.setmWidth(file.getmHeight());
                file.setmHeight(tempMWidth);
            }
            InnerMessage.Picture imge = new InnerMessage.Picture();
            imge.setLocalPath(file.getPath());
            imge.setWidth(file.getmWidth() + "");
            imge.setHeight(file.getmHeight() + "");
            // The first message of an empty chat becomes its chat-list entry. Each message is also
            // added to the send data list and given the current user's name and avatar.
            ImMessage imageMsg = chatManager.createImageMessage(imge, getChatName(), getChatUrl(), chatType);
            if (messages.size() == 0) {

                ImDataManager.getInstance().addMessageData(imageMsg.toId, imageMsg, false);

            }
            ImDataManager.getInstance().getSendDatas().add(imageMsg);
            imageMsg.nikeName = p2pName;
            imageMsg.headerUrl = p2pHeaderUrl;
            // The AlbumFile carries the message id into the upload, and onProgress finds rows by
            // that msgId.
            file.setId(imageMsg.msgId);
            messages.add(imageMsg);
        }
        ImMessageUtils.sortMsgs(messages, new MessageTimeComparator());
        ImMessageUtils.sortMsgsShowtime(messages);
        // The new rows are assumed to be at the end after sorting. For example, 5 rows plus 3
        // images inserts 3 rows starting at position 5.
        messageAdapter.notifyItemRangeInserted(messages.size() - result.size(), result.size());
        messageRecyclerView.scrollToPosition(messages.size() - 1);
        MediaUploader.getInstance().sendImage(result, originalImage);
        hasSentMessage = true;
    }

    /**
     * Builds a video message from the processed VideoInfo, adds it like the image path does, and
     * starts its upload.
     */
    private void sendVideo(VideoInfo infos) {
        keyBoardLockLayout.hideBottomView();
        InnerMessage.Video body = new InnerMessage.Video();
        body.setHeight(infos.height + "");
        body.setWidth(infos.width + "");
        body.setLocalImgPath(infos.getThumbPath());
        body.setLocalVideoPath(infos.getFilePath());
        // The time is in whole seconds, using integer division. For example, 15300 becomes "15".
        body.setTime(String.valueOf(infos.getDuration() / 1000));
        ImMessage videoMessage = chatManager.createVideoMessage(body, getChatName(), getChatUrl(), chatType);
        if (messages.size() == 0) {
            ImDataManager.getInstance().addMessageData(videoMessage.toId, videoMessage, false);
        }
        ImDataManager.getInstance().getSendDatas().add(videoMessage);
        videoMessage.nikeName = p2pName;
        videoMessage.headerUrl = p2pHeaderUrl;
        // A video picked as original is marked with original = 1.
        if (infos.original) {
            videoMessage.original = 1;
        }
        messages.add(videoMessage);
        ImMessageUtils.sortMsgs(messages, new MessageTimeComparator());
        ImMessageUtils.sortMsgsShowtime(messages);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        messageRecyclerView.scrollToPosition(messages.size() - 1);
        MediaUploader.getInstance().sendVideo(videoMessage);
        hasSentMessage = true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_btn_send:
                // The emoji text is converted to its UTF form, checkClip is run on the text and
                // the emoji list, and the emoji models go with the message in its Extension.
                String text = ExpressionUtils.emojiConvertToUtf(editText.getText().toString());
                List<EmojiModel> emojiModels = editText.getRealEmojiList();
                EmojiUtils2.checkClip(text, emojiModels);
                InnerMessage.Extension extension = new InnerMessage.Extension();
                extension.setEmoteInfos(emojiModels);
                ImMessage msg = chatManager.sendTextMessage(text, extension, getChatName(), getChatUrl(), chatType);
                // The first message of an empty chat creates the chat-list entry. Later messages
                // go through addSendMessage.
                if (messages.size() == 0) {
                    ImDataManager.getInstance().addMessageData(msg.toId, msg, false);
                } else {
                    ImDataManager.getInstance().addSendMessage(msg.toId, msg);
                }
                msg.nikeName = p2pName;
                msg.headerUrl = p2pHeaderUrl;
                messages.add(msg);

                ImMessageUtils.sortMsgs(messages, new MessageTimeComparator());
                ImMessageUtils.sortMsgsShowtime(messages);
                messageAdapter.notifyItemInserted(messages.size() - 1);
                messageRecyclerView.scrollToPosition(messages.size() - 1);
                // Clearing the input fires afterTextChanged, which slides the send button out
                // again.
                editText.setText("");

                hasSentMessage = true;
                // For entryFrom 2, the sent message is also recorded in searchMessages.
                if (entryFrom == 2) {
                    searchMessages.add(msg);
                }
                break;
            case R.id.bar_btn_add:
                album();
                break;
            case R.id.btn_right:
                // With searchMode 3 this opens group search (request 111). Otherwise it opens
                // tribe settings (request 103).
                if (searchMode == 3) {
                    Intent searchIntent = new Intent(this, ImGroupSearchActivity.class);
                    searchIntent.putExtra("groupId", chatId);
                    startActivityForResult(searchIntent, 111);
                } else {
                    Intent intent = new Intent(this, TribeSettingActivity.class);
                    intent.putExtra("tribeId", chatId);
                    startActivityForResult(intent, 103);
                }
                break;
            case R.id.btn_right_one:
                Intent intent = new Intent(this, TribeHomeActivity.class);
                intent.putExtra("tribeId", chatId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult  im resultCode =" + resultCode + "requestCode=" + requestCode);

        // 103 with OK closes this screen. 108 with OK reopens the chat store after 500 ms, while
        // 108 without OK closes the screen. 103 or 111 without OK reloads the newer rows.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 103) {
                finish();
            }
            if (requestCode == 108) { //重新获取im
                uiHandler.postDelayed(() -> {
                    chatManager = IMManager.getInstance().getIMChatManager().createChat(chatId);
                }, 500);
            }
        } else {
            if (requestCode == 108) {
                finish();
            }
            if (requestCode == 103 || requestCode == 111) {
                getDownHistoryForResult();
            }
        }

    }

    /**
     * The camera permission is asked first and the audio permission after it. The camera screen
     * opens only when both are granted. A denial with a rationale just closes the explanation
     * dialog, and any other denial opens the settings prompt.
     */
    private void startImCamera() {
        PermissionsIntroduceDialog.showCameraDialog(ImMessageActivity.this);
        RxPermissions rxPermissions = new RxPermissions(ImMessageActivity.this);
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Permission s) {
                        if (s.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            permissonAudio();
                        } else {
                            if (s.shouldShowRequestPermissionRationale) {
                                PermissionsIntroduceDialog.dismissDialog();
                            } else {
                                PermissionDialogs.showPermissionsDialog(ImMessageActivity.this, "权限申请",
                                        "请打开相机以及录音权限");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void permissonAudio() {
        PermissionsIntroduceDialog.showVideoAudio(ImMessageActivity.this);

        RxPermissions rxPermissions = new RxPermissions(ImMessageActivity.this);
        rxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Permission s) {
                        if (s.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            // from carries entryFrom, the value the bus handler in subscribe
                            // compares with VideoInfo.from and AlbumFile.selectNumber.
                            Intent mIntent = new Intent(ImMessageActivity.this, CameraIMActivity2.class);
                            mIntent.putExtra("isFromIm", 1);
                            mIntent.putExtra("from", entryFrom);
                            LogUtils.e("CameraIMActivity2  2 from ==" + entryFrom);
                            startActivity(mIntent);
                        } else {
                            if (s.shouldShowRequestPermissionRationale) {
                                PermissionsIntroduceDialog.dismissDialog();
                            } else {
                                PermissionDialogs.showPermissionsDialog(ImMessageActivity.this, "权限申请",
                                        "请打开相机以及录音权限");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * requestEachCombined sends one combined result for both storage permissions. The album picker
     * opens only when both are granted.
     */
    private void choiceAlbum2() {
        PermissionsIntroduceDialog.showReadDialog(ImMessageActivity.this);

        RxPermissions rxPermissions = new RxPermissions(ImMessageActivity.this);
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Permission s) {
                        if (s.granted) {
                            album2();
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            if (s.shouldShowRequestPermissionRationale) {
                                PermissionsIntroduceDialog.dismissDialog();
                            } else {
                                PermissionDialogs.showPermissionsDialog(ImMessageActivity.this, "权限申请",
                                        "请打开存储权限");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //将列表的最后一条消息更新到ChatList中

        if (messages.size() > 0) {
            // Entries 2 and 3 leave the chat list as it is. Otherwise, our own last sent message
            // is written only if something was sent here, and an incoming last message goes
            // through keepLastMessage.
            if (entryFrom == 2 || entryFrom == 3) {

            } else {
                ImMessage lastMsg = messages.get(messages.size() - 1);
                if (lastMsg.sourceType == SIXmppMessage.SourceType.SEND_MESSAGE) {
                    if (hasSentMessage) {
                        ImDataManager.getInstance().addMessageData(lastMsg.toId, lastMsg, false);
                    }
                } else {
                    keepLastMessage(lastMsg);
                }
            }
        }
        IMManager.getInstance().getConnection().removeSendMessageListener(this);
        //注销NotificationFilter
        ChatInfo chatInfo = ImDataManager.getInstance().getDatas().get(chatId);
        // The notification filter stays only for a muted chat (getMute() == 1). It is removed when
        // the chat is not muted or has no chat-list entry.
        if (chatInfo != null) {
            if (chatInfo.getMute() != 1) {
                NotificationHelper.getInstance().removeNotificationFilter(chatId);
            }
        } else {
            NotificationHelper.getInstance().removeNotificationFilter(chatId);
        }

        // Stops the refresh loop, the bus subscription and the three registry listeners, clears
        // the chatting flag, and saves the emoji usage.
        refreshHandler.removeCallbacks(refreshRunnable);
        unSubScribe();
        setChatting(false);
        MessageListenerRegistry.getInstance().removeIMReceiveMessageListener(this);
        MessageListenerRegistry.getInstance().removeImSendImageLister(this);
        MessageListenerRegistry.getInstance().removeImForwardListener(this);
        AlbumActivity.isOriginal=false;
        EmojiRepository.refresh2Db();
    }

    /**
     * Writes the displayed last message to the chat list only when an entry and its last message
     * exist and their content differs. If nothing arrived during this visit, the cached last
     * message first takes the displayed row's time.
     */
    private void keepLastMessage(ImMessage newMsg) {
        ChatInfo chatInfo = ImDataManager.getInstance().getDatas().get(chatId);
        if (chatInfo != null) {
            ImMessage lastmsg = chatInfo.getLastMsg();
            if (lastmsg != null && !StringUtils.equals(lastmsg.msgContent, newMsg.msgContent)) {
                if (newMessageCount == 0) lastmsg.msgTime = newMsg.msgTime;
                LogUtils.d("keepLastMessage lastmsg=" + lastmsg + ",cur=" + newMsg);
                ImDataManager.getInstance().addMessageData(chatId, newMsg, false);
            }
        }

    }

    /**
     * P2P chats return the current user's saved name and avatar, and groups return the group name
     * and header from the extras.
     */
    private String getChatName() {
        if (ChatInfo.Type.P2P == chatType) {
            return p2pName;
        } else {
            return groupName;
        }
    }

    private String getChatUrl() {
        if (ChatInfo.Type.P2P == chatType) {
            return p2pHeaderUrl;
        } else {
            return groupHeaderUrl;
        }
    }

    @Override
    public void statusChanged(ArrayList<SIXmppMessage> list) {

    }


    @Override
    public void receiveMessage(String s, SIXmppMessage sixmppmessage) {

        // Only TYPE_72 messages from other users are handled. Rejected group messages and messages
        // for other chats are dropped.
        if (sixmppmessage.contentType == SIXmppMessage.ContentType.TYPE_72 && !ImMessageUtils.fromMySelf(sixmppmessage)) {
            ImMessage msg = ImMessageUtils.createMessage(sixmppmessage);
            if (ImMessageUtils.chatGroupNeedReject(msg)) return;
            if (chatId.equals(s)) {
                // P2P rows use the peer avatar held in groupHeaderUrl. Group rows use the cached
                // account of the sender, if any.
                if (ChatInfo.Type.P2P == msg.chatInfoType) {
                    msg.headerUrl = groupHeaderUrl;
                } else {
                    final ImAccount account = ImDataManager.getInstance().getImAccountByUserid(ImMessageUtils.getUserId(msg.formId));
                    if (account != null) {
                        msg.headerUrl = account.headerUrl;
                        msg.nikeName = account.nikeName;
                        msg.school = account.school;
                    }
                }
                // Status notices are applied before the row is queued. The row appears on a later
                // refresh tick, not here.
                disEnable(msg);
                pendingMessages.add(msg);
                needFresh();
            }
        }
    }

    @Override
    public void onReceiveMessage(String s, ImMessage imMessage) {
        // Same path as receiveMessage, for messages that already arrive as ImMessage.
        if (ImMessageUtils.chatGroupNeedReject(imMessage)) return;
        if (chatId.equals(s)) {
            if (ChatInfo.Type.P2P == imMessage.chatInfoType) {
                imMessage.headerUrl = groupHeaderUrl;
            } else {
                final ImAccount account = ImDataManager.getInstance().getImAccountByUserid(ImMessageUtils.getUserId(imMessage.formId));
                if (account != null) {
                    imMessage.headerUrl = account.headerUrl;
                    imMessage.nikeName = account.nikeName;
                    imMessage.school = account.school;
                }
            }
            disEnable(imMessage);
            pendingMessages.add(imMessage);
            needFresh();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity. It runs the refresh loop and
     * the status UI updates posted by disEnable.
     */
    Handler refreshHandler = new Handler();
    /**
     * Scheduling the next tick first keeps the loop running even if this tick throws. Several
     * messages within one interval become one what 100 message.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                refreshHandler.postDelayed(this, refreshIntervalMs);
                if (needRefresh.get()) {
                    // While idle, lastRefreshTime keeps moving forward. For example, an idle tick
                    // at 1000 ms and a message at 1200 ms lead to a refresh at the 1500 ms tick,
                    // because 500 ≥ 500.
                    if (System.currentTimeMillis() - lastRefreshTime >= refreshIntervalMs) {
                        lastRefreshTime = System.currentTimeMillis();
                        needRefresh.set(false);
                        uiHandler.sendEmptyMessage(100);
                    }
                } else{
                    lastRefreshTime = System.currentTimeMillis();

                }
            } catch (Exception e) {
                Log.e("info", e.getMessage(), e);
            }
        }
    };
    /**
     * Set by needFresh from receive callbacks, and cleared by the loop when it posts a refresh.
     */
    private AtomicBoolean needRefresh = new AtomicBoolean(false);
    private long lastRefreshTime = System.currentTimeMillis();
    private static int refreshIntervalMs = 500;

    private void needFresh() {
        needRefresh.set(true);
    }

    @Override
    public void statusChanged(SIXmppMessage sixmppmessage) {
        // Runs on uiHandler. For each row with this id whose status changed to a non-draft state,
        // the status and server time are saved and what 101 redraws that row.
        uiHandler.post(() -> {
            for (ImMessage message : messages) {
                if (sixmppmessage.id.equals(message.msgId)) {
                    if (sixmppmessage.status.ordinal() != message.sendStatus) {
                        if (sixmppmessage.status != SIXmppMessage.SendStatus.STATUS_DRAFT) {
                            message.sendStatus = sixmppmessage.status.ordinal();
                            message.msgTime = sixmppmessage.time;
                            LogUtils.d("statusChanged time=" + sixmppmessage.time);
                            chatManager.updateMessage(message);
                            int ix = messages.indexOf(message);
                            Message msg = uiHandler.obtainMessage();
                            msg.what = 101;
                            msg.arg1 = ix;
                            uiHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void viewMessage(String s, ArrayList<SIXmppMessage> arraylist) {
    }

    @Override
    public void onProgress(int progress, List<PublishImageEntity> data) {

        // Every upload entry is compared with every row. Each match gets the new progress and a
        // what 103 redraw of its row.
        if (data != null) {
            for (int j = 0; j < data.size(); j++) {
                for (int m = 0; m < messages.size(); m++) {
                    if (data.get(j).getId().equals(messages.get(m).msgId)) {
                        messages.get(m).progress = progress;
                        Message msg = uiHandler.obtainMessage();
                        msg.what = 103;
                        msg.arg1 = m;
                        uiHandler.sendMessage(msg);
                    }
                }
            }
        }


    }

    @Override
    public void onUploadError(List<PublishImageEntity> data) {

    }

    @Override
    public void onUploadSuccess(List<PublishImageEntity> data) {

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {

        switch (msg.what) {
            // Drains the queue, counts the new rows, inserts them at the end, and jumps to the
            // newest row unless the user had scrolled up.
            case 100: {
                int addCount = addMsg();
                newMessageCount += addCount;
                if (addCount > 0) {
                    messageAdapter.notifyItemRangeInserted(messages.size() - addCount, addCount);
                    if (!userScrolledUp) {
                        messageRecyclerView.scrollToPosition(messages.size() - 1);
                    }
                }
            }
            break;
            case 103:
            // arg1 is the row index set by statusChanged or onProgress.
            case 101:
                messageAdapter.notifyItemChanged(msg.arg1);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    /**
     * For entryFrom 2, the first keyboard state change with rows on screen appends up to 10000
     * newer rows after the downward cursor and jumps to the end. isSearchLoaded stops it from
     * running again.
     */
    private void getDownHisrotyDataSearchMode() {
        if (messages.size() > 0&&!isSearchLoaded) {
            if (entryFrom == 2) {
                isSearchLoaded =true;
                List<ImMessage> needList = chatManager.queryByHistory(downTime, downMid, 10000, "asc");
                getHistoryDownIndex(needList);
                if (needList.size() > 0) {
                    for (ImMessage msg : needList) {
                        findHeader(msg);
                        messages.add(msg);
                    }
                    ImMessageUtils.sortMsgsShowtime(messages);
                    messageAdapter.notifyDataSetChanged();
                    messageRecyclerView.scrollToPosition(messages.size() - 1);
                    isLoadingHistory = false;
                }
            }
        }
    }

    /**
     * Saves a peer account built from the extras, but only when the nickname is not blank.
     */
    private void updateAccount() {
        ImAccount account = new ImAccount();
        account.nikeName = groupName;
        account.userId = ImMessageUtils.getUserId(chatId);
        account.headerUrl = groupHeaderUrl;
        if (!StringUtils.isTrimEmpty(account.nikeName)) {
            ImDataManager.getInstance().insertImAccount(account);
        }
    }

    @Override
    public void onFaceSelection(EmojiEntity.EmojiBean bean) {
        // A face is sent at once as its own message, without going through the text input, and is
        // added like the other sends.
        InnerMessage.Face body = com.fenvino.android.chat.ImMessageUtils.getFace(bean);
        ImMessage faceMsg = chatManager.sendFaceMessage(body, chatType);
        if (messages.size() == 0) {
            ImDataManager.getInstance().addMessageData(faceMsg.toId, faceMsg, false);
        }
        faceMsg.nikeName = p2pName;
        faceMsg.headerUrl = p2pHeaderUrl;
        messages.add(faceMsg);
        ImMessageUtils.sortMsgs(messages, new MessageTimeComparator());
        ImMessageUtils.sortMsgsShowtime(messages);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        messageRecyclerView.scrollToPosition(messages.size() - 1);
        hasSentMessage = true;
    }

    @Override
    public void onEmojiDelete() {
        // Feeds a KEYCODE_DEL key-down to the edit text, so its own delete-key handling removes
        // the content before the cursor.
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
    }

    @Override
    public void onEmojiSelection(EmojiEntity.EmojiBean emoji) {
        // Inserts the emoji into the input as a model with its placeholder, URL and id. The usage
        // recorded in EmojiRepository is saved by refresh2Db in onDestroy.
        EmojiModel model = new EmojiModel();
        model.setPlaceholder(emoji.getPlaceholder());
        model.setUrl(emoji.getStaticImg().getUrl());
        model.setEmoteId(emoji.getEmojiId());
        editText.insertEmoji(model);
        EmojiRepository.addEmoji(emoji);
    }

    @Override
    public void onForwardMessage(ImMessage entity) {
        // Forwarded messages are added only when their target is this chat.
        if (chatId.equals(entity.toId)) {
            messages.add(entity);
            ImMessageUtils.sortMsgs(messages, new MessageTimeComparator());
            ImMessageUtils.sortMsgsShowtime(messages);
            messageAdapter.notifyItemInserted(messages.size() - 1);
            messageRecyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onFuctionItemClick(int index) {
        // Index 0 opens the album and index 1 the camera. Other indexes do nothing.
        if (index == 0) {
            choiceAlbum2();
        } else if (index == 1) {
            startImCamera();
        }
    }

    private void initEmoji() {
        emojiIconsView.setOnEmojiOperationListener(this);
        emojiIconsView.setmActivity(this);
        com.fenvino.android.api2.EmojiRepository repo = new com.fenvino.android.api2.EmojiRepository();
        repo.getCacheEmojiMenu(this, new com.fenvino.android.api2.EmojiRepository.EmojiMenuListener() {
            @Override
            public void onSuccess(List<EmojiMenuEntity> data) {
                // Pages are built only from a non-null menu, and only once, so a second callback
                // does not duplicate them.
                if (data != null && emojiPages.size() == 0) {
                    for (EmojiMenuEntity item : data) {
                        EmojiGroup emoji = new EmojiGroup();
                        emoji.setEmojiId(item.getMemeId());
                        emoji.setIcon(item.getIcon());
                        emoji.setMenuEntity(item);
                        emojiPages.add(emoji);
                    }
                    emojiIconsView.setPages(emojiPages);
                }
            }

            public void onError() {

            }
        });
    }

    private void requestAccount() {
        // For P2P, the peer's profile is fetched when no name was passed or when AppUrls.isZxqx()
        // is true. For groups, the tribe info is fetched when no name was passed. A non-blank
        // result replaces the title.
        if (chatType == ChatInfo.Type.P2P) {
            if (StringUtils.isTrimEmpty(groupName)||AppUrls.isZxqx()) {
                AccountRepository repository = new AccountRepository();
                repository.getMeData(ImMessageUtils.getUserId(chatId), account -> {
                    if (titleView != null && account != null) {
                        if (!StringUtils.isTrimEmpty(account.nikeName))
                            titleView.setText(account.nikeName);
                    }
                });
            }

        } else if (chatType == ChatInfo.Type.GROUP) {
            if (StringUtils.isTrimEmpty(groupName)) {
                AccountRepository repository = new AccountRepository();
                repository.getTribeInfo(chatId, entity -> {
                    if (titleView != null && entity != null) {
                        if (!StringUtils.isTrimEmpty(entity.getTribeName()))
                            titleView.setText(entity.getTribeName());
                    }
                });
            }
        }
    }

    /**
     * Copies the school, avatar and nickname from the cached account of the sender. Rows without a
     * cached account keep their values.
     */
    private void findHeader(ImMessage msg) {
        String userId = ImMessageUtils.getUserId(msg.formId);
        ImAccount account1 = ImDataManager.getInstance().getImAccountByUserid(userId);
        if (account1 != null) {
            msg.school = account1.school;
            msg.headerUrl = account1.headerUrl;
            msg.nikeName = account1.nikeName;
        }
    }

    /**
     * Handles group status notices: msgType 11 with a NotifyEntity of type "1". Option 3 disables
     * input, 4 enables it, and 5 or 6 disable it unless the current user did it. The UI changes
     * are posted to refreshHandler.
     */
    private void disEnable(ImMessage msg) {
        if ("11".equals(String.valueOf(msg.msgType))) {
            if (msg.innerMessage != null) {
                if (msg.innerMessage.getBody() instanceof InnerMessage.NotifyEntity) {
                    InnerMessage.NotifyEntity entity = (InnerMessage.NotifyEntity) msg.innerMessage.getBody();
                    if ("1".equals(entity.getType())) {
                        if ("3".equals(entity.getOption())) {
                            if (imGroup != null) {
                                imGroup.status = "1";
                            }
                            refreshHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setEnableUi("3", "该部落暂时无法使用");
                                }
                            });

                        } else if ("4".equals(entity.getOption())) {
                            if (imGroup != null) {
                                imGroup.status = "0";
                            }
                            refreshHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setEnableUi("0", "");
                                }
                            });
                        } else if ("5".equals(entity.getOption()) || "6".equals(entity.getOption())) {
                            // Only options 5 and 6 save the new status to the cached group. Their
                            // hint comes from the notice's bottom content, or a default text when
                            // it is blank.
                            if (ImMessageUtils.chatGroupOperatorIsMe(entity)) return;
                            if (imGroup != null) {
                                imGroup.status = entity.getOption();
                                ImDataManager.getInstance().insertImGroup(imGroup);
                            }
                            refreshHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String showText = "";
                                    if (entity.getAttachMap() != null) {
                                        showText = entity.getAttachMap().getBottomContent();
                                    }
                                    if (StringUtils.isTrimEmpty(showText))
                                        showText = "您已不在该群聊中,无法发送消息";
                                    setEnableUi(entity.getOption(), showText);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private void setEnableUi(String showStatus, String bottomContent) {
        // Callbacks can arrive while the screen is closing, so this returns without touching the
        // views then.
        if (isFinishing()) return;
        // A blank status or "0" enables the input and restores the group buttons, with settings
        // hidden for entryFrom 2. Any other status disables the input, shows bottomContent as its
        // hint, and hides settings, emoji and add.
        if (StringUtils.isTrimEmpty(showStatus) || "0".equals(showStatus)) {
            editText.setHint("");
            editText.setEnabled(true);
            if (chatType == ChatInfo.Type.GROUP) {
                if (entryFrom == 2) {
                    rightImage.setVisibility(View.GONE);
                } else {
                    rightImage.setVisibility(View.VISIBLE);
                }
                rightOneImage.setVisibility(View.VISIBLE);
            }
        } else {
            // A blank bottomContent is filled in for statuses 5, 6 and 3. Status "6" also hides
            // the tribe home button.
            if (StringUtils.isTrimEmpty(bottomContent)) {
                if ("5".equals(showStatus) || "6".equals(showStatus)) {
                    bottomContent = "您已不在该群聊中,无法发送消息";
                } else if ("3".equals(showStatus)) {
                    bottomContent = "该部落暂时无法使用";
                }
            }
            if ("6".equals(showStatus)) {
                rightOneImage.setVisibility(View.GONE);
            }
            editText.setHint(bottomContent);
            editText.setEnabled(false);
            rightImage.setVisibility(View.GONE);
            emojiButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
        }
    }

    /**
     * Marks this chat's chat-list entry as active or not. It does nothing when the chat has no
     * entry.
     */
    private void setChatting(boolean chatting) {
        ChatInfo chatInfo = ImDataManager.getInstance().getDatas().get(chatId);
        if (chatInfo != null) {
            chatInfo.setChatting(chatting);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this chat's id in ImMessageUtils.pendingText on each resume.
        com.fenvino.android.chat.ImMessageUtils.pendingText = this.chatId;
    }

    public void subscribe() {
        // Bus events are handled on the main thread. Video and image events are accepted only when
        // their from or selectNumber equals entryFrom, and delete events remove the matching row.
        DisposableManager.add(busSubscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActionPayload>() {
                    @Override
                    public void accept(ActionPayload payload) {
                        if ("IM_SEND_VIDEO_FILE".equals(payload.getAction())) {
                            Object dataObj = payload.getData();
                            if (dataObj == null) return;
                            if (dataObj instanceof VideoInfo) {
                                VideoInfo info = (VideoInfo) dataObj;
                                if (entryFrom == info.from) {
                                    dealVideoInfo(info);
                                }
                            }
                        } else if ("IM_SEND_IMAGE_FILE".equals(payload.getAction())) {
                            Object dataObj = payload.getData();
                            LogUtils.e("IM_SEND_IMAGE_FILE====");
                            if (dataObj instanceof AlbumFile) {
                                AlbumFile file = (AlbumFile) dataObj;
                                if (entryFrom == file.selectNumber) {
                                    List<AlbumFile> data = new ArrayList<>();
                                    data.add(file);
                                    dealAlbum(data);
                                }
                            }
                        } else if ("ACTION_IM_DELETE_MESSAGE_SINGLE".equals(payload.getAction())) {
                            Object dataObj = payload.getData();
                            if (dataObj != null && dataObj instanceof ImMessage) {
                                findDeleteMsg((ImMessage) dataObj);
                            }
                        }
                    }
                }));
    }

    /**
     * Searches from the newest row and removes the first row with the same msgId, then redraws the
     * list. Any exception is only printed.
     */
    private void findDeleteMsg(ImMessage dataObj) {
        try {
            ImMessage toDeleteMsg = null;
            for (int index=messages.size()-1;index>=0;index--){
                if (StringUtils.equals(dataObj.msgId, messages.get(index).msgId)) {
                    toDeleteMsg = messages.get(index);
                    break;
                }
            }
            if (toDeleteMsg != null) {
                messages.remove(toDeleteMsg);
                messageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When imMessages is non-empty, the rows sent while entryFrom is 2 are removed from messages,
     * and for each of them the last entry in imMessages with the same id is dropped. The list
     * passed in is changed in place.
     */
    private void reSetSendDataSearchMode(List<ImMessage> imMessages) {
        //重新设置聊天数据
        try {
            if (imMessages.size() > 0) {
                for (ImMessage msg : searchMessages) {
                    LogUtils.e("reset==" + msg.toString());
                    messages.remove(msg);
                }
                //删除重复数据
                if (imMessages != null) {
                    for (ImMessage msg : searchMessages) {
                        for (int i = imMessages.size() - 1; i >= 0; i--) {
                            if (StringUtils.equals(msg.msgId, imMessages.get(i).msgId)) {
                                imMessages.remove(i);
                                break;
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the bus subscription made in subscribe, if there is one.
     */
    public void unSubScribe() {
        if (busSubscription != null) DisposableManager.remove(busSubscription);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback is paused when the screen is no longer in the foreground.
        VideoPlayerManager.onPause();
    }

    @Override
    public String showTitleCenter() {
        String name = "";
        // A non-blank name passed in the "nikeName" extra is used as the title. For example, a P2P
        // id "abcdefghijkl" gives "用户abcdefghij".
        if (StringUtils.isTrimEmpty(groupName)) {
            name = ImMessageUtils.getUserId(chatId);
            // Unnamed P2P chats whose user id has at least 10 characters show "用户" plus the first
            // 10 characters. Other cases ask ImMessageUtils for a tribe name.
            if (!StringUtils.isEmpty(name) && name.length() >= 10 && chatType == ChatInfo.Type.P2P) {
                name = "用户" + name.substring(0, 10);
            } else {
                name = com.fenvino.android.chat.ImMessageUtils.getTribeName(groupName, chatId);
            }
        } else {
            name = groupName;
        }
        return name;
    }

    /**
     * The send button slides in from its own width, or dp_56 before it has been laid out, over 200
     * ms, and the add button is hidden when the slide starts. Hiding reverses the slide and then
     * shows the add button.
     */
    private void sendBtnShow(boolean show) {
        int width = sendButton.getWidth();
        if (width == 0) {
            width = (int) getResources().getDimension(R.dimen.dp_56);
        }

        if (show) {
            // A GONE add button means the send button is already shown, or setEnableUi has
            // disabled the input, so the slide-in is not replayed on each keystroke.
            if (addButton.getVisibility() == View.GONE) return;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(sendButton, "translationX", width, 0);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    addButton.setVisibility(View.GONE);
                }
            });
            objectAnimator.start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(sendButton, "translationX", 0, width);
            objectAnimator.setDuration(200);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            objectAnimator.start();
        }
    }

    /**
     * Moves the downward cursor to the newest row of an ascending list. An empty list leaves it
     * unchanged.
     */
    private void getHistoryDownIndex(List<ImMessage> needlist) {
        if (needlist.size() > 0) {
            downMid = needlist.get(needlist.size() - 1).mid;
            downTime = needlist.get(needlist.size() - 1).msgTime;
        }
    }

    /**
     * Callback from KeyboardTouchListener. The moving state is not used here.
     */
    @Override
    public void moveState(boolean isMoving) {
    }
}
