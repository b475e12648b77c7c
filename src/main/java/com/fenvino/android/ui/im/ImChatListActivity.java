/*
 * Shows the user's group chats as a sortable list, opens a conversation when a row is tapped, and
 * offers an overlay search. The list is filled from the chat data cache, then tribe details
 * fetched from the account repository are copied onto the group rows on a background thread. The
 * activity is registered with the data-change registry, the connection listener manager and the
 * group chat manager in onCreate and removed from all three in onDestroy. Every data-change event
 * reloads the list on the UI thread. The row list is shared by the adapter, the reload and the
 * tribe update, and those last two lock on it.
 */
package com.fenvino.android.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.chat.ChatOrderComparator;
import com.fenvino.android.chat.DataChangeListener;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.MessageListenerRegistry;
import com.fenvino.android.chat.NotificationHelper;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.ui.im.widget.SearchView;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.manager.ImSearchManager;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImSearchResult;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupManagerListener;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * Only onDataChanged, onClick and onItemClick act on events. The group-manager callbacks do
 * nothing, and the connection callback only prints the new login status.
 */
public class ImChatListActivity extends AppCompatActivity
        implements OnItemClickListener, SIXmppGroupManagerListener, DataChangeListener, SIXmppConnectionListener, View.OnClickListener {

    private RecyclerView chatRecyclerView;
    private ImChatListAdapter chatListAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is built on this same list object, so clearing or adding here changes the
     * adapter's data in place. It is also the lock that putData and dealTribe use.
     */
    private List<ChatInfo> chatInfos = new ArrayList<>();
    /**
     * Guards putData against overlap: a call made while another load is in progress is dropped,
     * not queued.
     */
    AtomicBoolean putDataRunning = new AtomicBoolean(false);
    private RelativeLayout backButton;
    private ImageView searchButton;
    private SearchView searchView;
    private SearchView.SearchListener searchViewListener = new SearchView.SearchListener() {
        public void onRefreshAutoComplete(String text) {
        }

        @Override
        public void onCancle() {
            searchView.setVisibility(View.GONE);
        }

        @Override
        public void onSearch(String text) {
            // The search query runs off the main thread, and its result is posted back with
            // runOnUiThread, because the view may only be changed on the UI thread.
            ThreadUtils.runInBack(new Runnable() {
                @Override
                public void run() {
                    final ImSearchResult result = ImSearchManager.getInstance().getSearch2(text);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            searchView.setSearchResult(result);
                        }
                    });
                }
            }, false);
        }
    };

/**
 * Copies name, avatar, top and mute flags from the fetched tribe map onto matching group rows and
 * stores each group. It runs on a background thread. Rows with no entry in the map are left as
 * they are, and a row that throws is logged and skipped.
 */
private void dealTribe(Map<String, TribeInfoEntity> map) {
    try {
        synchronized (chatInfos) {
        for (ChatInfo chatInfo : chatInfos) {
            if (ChatInfo.Type.GROUP == chatInfo.getChatType()) {

                // Rows are matched to tribe data by chat id.
                TribeInfoEntity groupInfo = map.get(chatInfo.getChatId());
                if (groupInfo != null) {
                    try {
                    ImGroup imGroup = EntityConverter.getImGroup(groupInfo);
                    chatInfo.setNikeName(imGroup.groupName);
                    chatInfo.setHeaderUrl(imGroup.headerUrl);
                    chatInfo.setTop(StringUtils.parseInt(imGroup.isTop));
                    chatInfo.setMute(StringUtils.parseInt(imGroup.remind));
                    ImDataManager.getInstance().insertImGroup(imGroup);
                    // A mute value of 1 adds the chat id to the notification filter, and any other
                    // parsed value removes it. This way each fetch brings the filter into line
                    // with the server's setting.
                    if (1 == chatInfo.getMute()) {
                        NotificationHelper.getInstance().addNotificationFilter(chatInfo.getChatId());
                    } else {
                        NotificationHelper.getInstance().removeNotificationFilter(chatInfo.getChatId());
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}


    private void getTribes() {
        // Collects the ids of group rows only. Because onCreate calls this after initView, the
        // list has already been loaded by putData. If there are no group chats, the repository is
        // still called, with an empty list.
        List<String> ids = new ArrayList<>();
        try {
            for (ChatInfo chatInfo : chatInfos) {
                if (ChatInfo.Type.GROUP == chatInfo.getChatType()) {
                    ids.add(chatInfo.getChatId());
                }
            }
        } catch (Exception e) {

        }
        AccountRepository accountRepository = new AccountRepository();
        // The callback hands the result to a background thread, so the per-row conversion and
        // database inserts in dealTribe do not run on the caller's thread.
        accountRepository.getTribeInfos(ids, data -> ThreadUtils.runInBack(() -> dealTribe(data), false));

    }

    private void initView() {
        RelativeLayout relativeLayout = findViewById(R.id.headl);
        backButton = findViewById(R.id.back);
        RelativeLayout rlConnectedStatue = findViewById(R.id.rl_connect_statue);

        int barHeight = IMManager.barHeight;
        chatRecyclerView = findViewById(R.id.recy_chat);
        // The adapter holds the shared chatInfos list rather than a copy, so the positions in
        // onItemClick match the displayed rows.
        chatListAdapter = new ImChatListAdapter(chatInfos);
        layoutManager = new LinearLayoutManager(this);

        searchButton = findViewById(R.id.btn_search);

        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchView = findViewById(R.id.search_view);
        searchView.setSearchViewListener(searchViewListener);
        chatRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) chatRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // 动画

        chatRecyclerView.setAdapter(chatListAdapter);
        // Loads the first snapshot before the click listener is attached. The adapter already
        // exists at this point, so the refresh inside putData takes effect.
        putData();
        chatListAdapter.setOnItemClickListener(this);
    }

    private void putData() {
        // compareAndSet lets only one caller in. The finally block below clears the flag even if
        // loading or sorting throws, so a failure cannot block later reloads.
        if (putDataRunning.compareAndSet(false, true)) {
            try {
                synchronized (chatInfos) {
                // Rebuilds the list from scratch on each call and keeps only GROUP entries. Other
                // chat types in the cache never appear here.
                chatInfos.clear();
                Collection<ChatInfo> chatInfoCollection = ImDataManager.getInstance().getDatas().values();
                for (ChatInfo chatInfo : chatInfoCollection) {
                    if (chatInfo.getChatType() == ChatInfo.Type.GROUP) {
                        chatInfos.add(chatInfo);
                    }
                }
                // Sorts after filtering so the adapter sees the final order in a single
                // full-refresh notification.
                Collections.sort(chatInfos, new ChatOrderComparator());
                // Guards against a call made before initView has created the adapter.
                if (chatListAdapter != null) {
                    chatListAdapter.notifyDataSetChanged();
                }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                putDataRunning.set(false);
            }

        }
    }

    @Override
    public void joinMember(String groupId, ArrayList<String> members) {

    }

    @Override
    public void leaveGroup(String groupId, String groupName) {

    }

    @Override
    public void removeMember(String groupId, String member) {

    }

    @Override
    public void joinNewGroup(SIXmppGroupInfo sixmppGroupInfo) {

    }

    @Override
    public void updGroupName(String groupId, String groupName) {

    }

    @Override
    public void queryMember(String groupId) {

    }

    @Override
    public void updRoleType(String groupId, String member, SIXmppGroupInfo.RoleType roleType) {

    }


    @Override
    public void loginStatusChanged(int loginStatus) {
        System.out.println("loginStatusChanged:" + loginStatus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // Back closes the activity, and onDestroy then unregisters its listeners.
            finish();
        } else if (id == R.id.btn_search) {
            // Only shows the search overlay. Its onCancle callback hides it again.
            searchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        // initView runs before any listener is registered, so a data-change callback always finds
        // the adapter and views in place.
        initView();

        IMManager.getInstance().getConnection().getGroupChatManager()
                .addGroupManagerListener(this);

        MessageListenerRegistry.getInstance().addOnDataChangeListener(this);
        ListenerManager.getInstance().addConnectionListener(this);
        // The tribe fetch starts last, after the list has been loaded, so it sees the current
        // group ids.
        getTribes();
    }

    @Override
    public void onDataChanged(String chatId) {
        // Data-change events may arrive on any thread, and putData ends in an adapter
        // notification, which must happen on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                putData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the three registrations made in onCreate, so the shared registries keep no
        // reference to this finished activity.
        super.onDestroy();
        MessageListenerRegistry.getInstance().removeOnDataChangeListener(this);
        ListenerManager.getInstance().removeConnectionListener(this);
        IMManager.getInstance().getConnection().getGroupChatManager()
                .removeGroupManagerListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Intent intent = new Intent(ImChatListActivity.this, ImMessageActivity.class);
        intent.putExtra("chatId", chatInfos.get(position).getChatId());
        // Every row here is a group chat, so the chat type sent to the message screen is fixed at
        // 1, together with the row's id, name and avatar.
        intent.putExtra("chatType", 1);
        intent.putExtra("nikeName", chatInfos.get(position).getNikeName());
        intent.putExtra("headerUrl", chatInfos.get(position).getHeaderUrl());
        startActivity(intent);
    }
}
