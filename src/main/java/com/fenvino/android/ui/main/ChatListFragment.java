/*
 * Builds the instant-messaging conversation screen: a header row of four fixed notification
 * entries, then a list holding a synthetic tribe entry, the interactive account, and the remaining
 * P2P chats ordered by time. Both lists are rebuilt from the shared ImDataManager chat map, first
 * in initView and then by putData whenever MessageListenerRegistry reports a change. onViewCreated
 * reads the skin before building views and registers the data, connection and RxBus login
 * listeners, and onDestroyView removes them again. Searching runs off the UI thread, and taps open
 * different activities depending on the chat id.
 */
package com.fenvino.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.chat.ChatTimeComparator;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.MessageListenerRegistry;
import com.fenvino.android.chat.DataChangeListener;
import com.fenvino.android.api2.SkinRepository;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.im.ImActionMsgActivity;
import com.fenvino.android.ui.im.ImChatListActivity;
import com.fenvino.android.ui.im.ImChatListAdapter;
import com.fenvino.android.ui.im.ImChatTopAdapter;
import com.fenvino.android.ui.im.ImFoucsMessageActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.InteractiveMessageActivity;
import com.fenvino.android.ui.im.widget.SearchView;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.me.CommentAndAtMeMsgActivity;
import com.fenvino.android.ui.main.me.LikeAndCollectionMeMsgActivity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.data.LoginStatus;
import com.fenvino.android.api2.EmojiRepository;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.manager.ImSearchManager;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.entity.ImSearchResult;
import com.ralreno.oncon.api.SIXmppConnectionListener;
import com.ralreno.oncon.api.core.im.manager.ListenerManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class ChatListFragment extends Fragment implements OnItemClickListener, DataChangeListener, SIXmppConnectionListener, View.OnClickListener {

    private RelativeLayout statusBar;
    private RelativeLayout backButton;
    private ImageView topBgImage;
    private ImageView middleBgImage;
    private TextView titleView;
    private View dividerLine;

    private View topView;
    private RecyclerView topRecycler;
    private RecyclerView chatRecycler;

    private ImChatTopAdapter topAdapter;
    private ImChatListAdapter chatListAdapter;

    private LinearLayoutManager layoutManager;
    private ImageView searchButton;
    private SearchView searchView;

    private SkinEntity skin;

    /**
     * These static lists are shared by every instance and outlive the view. putData and
     * initRecyChatTop clear and refill them before notifying the adapters, and the click handlers
     * index into them by position.
     */
    public static List<ChatInfo> topChats = new ArrayList<>();
    public static List<ChatInfo> chatList = new ArrayList<>();

    /**
     * Holds the RxBus login subscription created in subscribe, so that unSubscribe can remove it
     * from DisposableManager.
     */
    private Disposable subscription = null;

    /**
     * One tribe entry per fragment, reused on every rebuild. addTribe sets its chat id and putData
     * sets its unread count.
     */
    private ChatInfo tribeInfo = new ChatInfo("", ChatInfo.Type.GROUP, new ArrayList<>());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_chat_list, container, false);
    }

    private SearchView.SearchListener searchListener = new SearchView.SearchListener() {
        @Override
        public void onSearch(String keywords) {

            // The search runs on a background thread. Its result is posted back with
            // runOnUiThread, and it is dropped if the fragment no longer has an activity.
            ThreadUtils.runInBack(() -> {
                ImSearchResult imSearchResult = ImSearchManager.getInstance().getSearch2(keywords);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> searchView.setSearchResult(imSearchResult));
                }
            }, false);

        }

        @Override
        public void onCancle() {
            searchView.setVisibility(View.GONE);
        }

        public void onRefreshAutoComplete(String text) {

        }
    };

    /**
     * Sets the id to "tribe" and returns the same tribeInfo object on every call.
     */
    private ChatInfo addTribe() {

        tribeInfo.setChatId("tribe");

        return tribeInfo;
    }

    /**
     * Fills topChats with four entries in a fixed order (activity messages, likes and collections,
     * comments and mentions, new follows), then shows them as the list header. For each slot, an
     * existing chat under the fixed id is reused, given its icon, and given a default label if its
     * name is blank. Otherwise a new P2P entry is created and put into the ImDataManager map, so
     * later lookups and putData's P2P filter see it.
     */
    private void initRecyChatTop() {

        topChats.clear();

        // The loop index doubles as the grid position. The click handler below assumes slot 0 is
        // activity messages through slot 3 new follows, so the cases must keep this order.
        for (int i = 0; i < 4; i++) {

            // Created on every pass, but used only when the map has no chat for the slot's id.
            ChatInfo chatInfo = new ChatInfo();

            switch (i) {

                //活动消息
                case 0:

                    ChatInfo chat = ImDataManager.getInstance().getDatas().get(ImMessageUtils.getActionChatId());
                    if (chat != null) {

                        chat.setTop(R.drawable.im_msg_action);

                        if (StringUtils.isTrimEmpty(chat.getNikeName())) {
                            chat.setNikeName("活动消息");
                        }

                        topChats.add(chat);

                    } else {

                        chatInfo.setNikeName("活动消息");
                        chatInfo.setTop(R.drawable.im_msg_action);
                        chatInfo.setChatType(ChatInfo.Type.P2P);
                        chatInfo.setChatId(ImMessageUtils.getActionChatId());

                        topChats.add(chatInfo);
                        ImDataManager.getInstance().getDatas().put(ImMessageUtils.getActionChatId(), chatInfo);
                    }

                    break;

                //点赞
                case 1:

                    chat = ImDataManager.getInstance().getDatas().get(ImMessageUtils.getLikeChatId());
                    if (chat != null) {

                        chat.setTop(R.drawable.im_msg_collection);

                        if (StringUtils.isTrimEmpty(chat.getNikeName())) {
                            chat.setNikeName("赞和收藏");
                        }

                        topChats.add(chat);

                    } else {

                        chatInfo.setNikeName("赞和收藏");
                        chatInfo.setTop(R.drawable.im_msg_collection);
                        chatInfo.setChatType(ChatInfo.Type.P2P);
                        chatInfo.setChatId(ImMessageUtils.getLikeChatId());

                        topChats.add(chatInfo);
                        ImDataManager.getInstance().getDatas().put(ImMessageUtils.getLikeChatId(), chatInfo);
                    }

                    break;

                //评论+@
                case 2:

                    chat = ImDataManager.getInstance().getDatas().get(ImMessageUtils.getCommentChatId());
                    if (chat != null) {

                        chat.setTop(R.drawable.im_msg_comment);

                        if (StringUtils.isTrimEmpty(chat.getNikeName())) {
                            chat.setNikeName("评论和@");
                        }

                        topChats.add(chat);

                    } else {

                        chatInfo.setNikeName("评论和@");
                        chatInfo.setTop(R.drawable.im_msg_comment);
                        chatInfo.setChatType(ChatInfo.Type.P2P);
                        chatInfo.setChatId(ImMessageUtils.getCommentChatId());

                        topChats.add(chatInfo);
                        ImDataManager.getInstance().getDatas().put(ImMessageUtils.getCommentChatId(), chatInfo);
                    }

                    break;

                //关注
                case 3:

                    chat = ImDataManager.getInstance().getDatas().get(ImMessageUtils.getFoucsChatId());
                    if (chat != null) {

                        chat.setTop(R.drawable.im_msg_foucs);

                        if (StringUtils.isTrimEmpty(chat.getNikeName())) {
                            chat.setNikeName("新增关注");
                        }

                        topChats.add(chat);

                    } else {

                        chatInfo.setNikeName("新增关注");
                        chatInfo.setChatType(ChatInfo.Type.P2P);
                        chatInfo.setTop(R.drawable.im_msg_foucs);
                        chatInfo.setChatId(ImMessageUtils.getFoucsChatId());

                        topChats.add(chatInfo);
                        ImDataManager.getInstance().getDatas().put(ImMessageUtils.getFoucsChatId(), chatInfo);
                    }

                    break;
            }
        }

        // A span count of 4 puts all four entries in one row.
        topRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        topAdapter = new ImChatTopAdapter(topChats, skin);
        topRecycler.setAdapter(topAdapter);

        topAdapter.setOnItemClickListener((adapter, view, position) -> {

            switch (position) {

                case 0:
                    startActivity(new Intent(getContext(), ImActionMsgActivity.class));
                    break;

                case 1:
                    startActivity(new Intent(getContext(), LikeAndCollectionMeMsgActivity.class));
                    break;

                case 2:
                    startActivity(new Intent(getContext(), CommentAndAtMeMsgActivity.class));
                    break;

                case 3:

                    Intent intent = new Intent(getContext(), ImFoucsMessageActivity.class);
                    // Only the follow entry passes a chat id. It reads that id from topChats at
                    // this position, which is why topChats must stay in slot order.
                    intent.putExtra("chatId", topChats.get(position).getChatId());
                    startActivity(intent);

                    break;
            }
        });

        // Removing headers first stops repeated calls from stacking topView twice. chatListAdapter
        // must already exist, which initView ensures by creating it before calling this method.
        chatListAdapter.removeAllHeaderView();
        chatListAdapter.addHeaderView(topView);
    }

    /**
     * Falls back to white backgrounds and the light divider whenever the skin, its top or middle
     * part, or that part's path is missing or blank. A non-blank top path also switches the
     * divider to the darker colour.
     */
    private void initSkin() {

        SkinManager.getInstance().setTextColor(titleView, skin, "top", "#000000");

        if (skin != null) {

            if (skin.getHomeTop() != null) {

                String topPath = skin.getHomeTop().getPath();
                if (!StringUtils.isTrimEmpty(topPath)) {

                    dividerLine.setBackgroundResource(R.color.gray_3B);
                    // The image URL is the gateway.media.url system property, or the built-in
                    // base, with the relative path appended unchanged. No separator is added, so
                    // the base has to end with a slash.
                    ImageLoadUtils.loadCoverClip(getContext(),
                            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + topPath, R.drawable.transport, topBgImage);

                } else {
                    dividerLine.setBackgroundResource(R.color.devider_xuexiao);
                    topBgImage.setImageResource(R.color.white);
                }

            } else {
                dividerLine.setBackgroundResource(R.color.devider_xuexiao);
                topBgImage.setImageResource(R.color.white);
            }

            if (skin.getMiddle() != null) {

                String middlePath = skin.getMiddle().getPath();
                if (!StringUtils.isTrimEmpty(middlePath)) {

                    // The middle background uses the same base URL as the top one; a blank or
                    // missing path leaves it plain white.
                    ImageLoadUtils.loadCoverClip(getContext(),
                            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + middlePath, R.drawable.transport, middleBgImage);

                } else {
                    middleBgImage.setImageResource(R.color.white);
                }
            } else {
                middleBgImage.setImageResource(R.color.white);
            }

        } else {
            dividerLine.setBackgroundResource(R.color.devider_xuexiao);
            topBgImage.setImageResource(R.color.white);
            middleBgImage.setImageResource(R.color.white);
        }
    }

    /**
     * Views must be bound here before initSkin runs. The chat adapter is built with the skin read
     * in onViewCreated, and putData fills chatList before click handling and the header are set
     * up.
     */
    private void initView(View root) {

        statusBar = root.findViewById(R.id.homeStatueBar);
        setHeightAndPadding(getActivity(), statusBar);

        RelativeLayout headLayout = root.findViewById(R.id.headl);
        backButton = root.findViewById(R.id.back);
        topBgImage = root.findViewById(R.id.iv_paper_top_bg);
        middleBgImage = root.findViewById(R.id.iv_paper_middle_bg);
        titleView = root.findViewById(R.id.tv_title);
        dividerLine = root.findViewById(R.id.line);
        backButton.setVisibility(View.GONE);

        //需要显示连接断开的状态提示的layout
        RelativeLayout rl_connect_statue = root.findViewById(R.id.rl_connect_statue);

        int connectState = IMManager.loginStatus;

        // topView is inflated once per fragment instance and survives view recreation. If it still
        // sits in the previous view hierarchy it is detached first, because Android throws when
        // adding a view that already has a parent.
        if (topView == null) {
            topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_list_top_view, null);
        }
        if (topView.getParent() != null) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }

        topRecycler = topView.findViewById(R.id.recy_caht_top);

        chatRecycler = root.findViewById(R.id.recy_chat);

        chatListAdapter = new ImChatListAdapter(chatList, skin);
        layoutManager = new LinearLayoutManager(getActivity());

        searchButton = root.findViewById(R.id.btn_search);
        searchButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        searchView = root.findViewById(R.id.search_view);
        searchView.setSearchViewListener(searchListener);

        // After the layout manager is set, the cross-fade played when a row changes is turned off.
        // The cast relies on the default item animator being a SimpleItemAnimator.
        chatRecycler.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) chatRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        chatRecycler.setAdapter(chatListAdapter);

        putData();

        chatListAdapter.setOnItemClickListener(this);

        if (!AppUrls.isZxqx()) {
            initRecyChatTop();
        }
    }

    /**
     * Guards putData against re-entry: a call that arrives while a rebuild is running is skipped,
     * not queued.
     */
    AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Rebuilds chatList from the ImDataManager map. The final order is the tribe entry, then the
     * interactive account if present, then the other P2P chats sorted by ChatTimeComparator. For
     * chats A and B and interactive chat I, the result is tribe, I, then A and B by time.
     */
    private void putData() {

        if (loading.compareAndSet(false, true)) {

            try {
                chatList.clear();

                Collection<ChatInfo> infoList = ImDataManager.getInstance().getDatas().values();

                int tribeUnReadMsg = 0;
                // P2P chats are listed unless isGDAccount matches. GROUP chats are not listed on
                // their own; their unread counts are summed into the tribe entry, so groups with 2
                // and 5 unread make the tribe show 7. With no group chats the tribe count is zero.
                for (ChatInfo chat : infoList) {
                    if (chat.getChatType() == ChatInfo.Type.P2P) {
                        if (!ImMessageUtils.isGDAccount(chat.getChatId())) {
                            //GD账号不添加到列表中
                            chatList.add(chat);
                        }
                    } else if (chat.getChatType() == ChatInfo.Type.GROUP) {
                        tribeUnReadMsg += chat.getNoReadMsgCount();
                    }
                }
                tribeInfo.setNoReadMsgCount(tribeUnReadMsg);

                Collections.sort(chatList, new ChatTimeComparator());

                sortZhiDing();

                // Inserted last so that the tribe entry lands ahead of the pinned interactive
                // chat.
                chatList.add(0, addTribe());

                if (chatListAdapter != null) {
                    chatListAdapter.notifyDataSetChanged();
                }

                if (topAdapter != null) {
                    topAdapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                // Any failure is only printed. The finally block still clears the flag, so later
                // changes can rebuild the list.
                e.printStackTrace();
            } finally {
                loading.set(false);
            }
        }
    }

    /**
     * Grows the view by the status bar height, both in height and in top padding, so its content
     * sits below the status bar. A 48px bar with a 24px status bar becomes 72px with 24px more top
     * padding. The cast requires the view's layout params to be ConstraintLayout ones.
     */
    private void setHeightAndPadding(Context context, View view) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        params.height += statusBarHeight;
        view.setLayoutParams(params);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Moves the first chat that isInteractvieAccount matches to index 0. When none matches, chat
     * stays null, remove(null) leaves the list as it was, and nothing is inserted.
     */
    private void sortZhiDing() {

        ChatInfo chat = null;
        for (ChatInfo info : chatList) {

            if (ImMessageUtils.isInteractvieAccount(info.getChatId())) {
                chat = info;
                break;
            }
        }
        chatList.remove(chat);
        if (chat != null) {
            chatList.add(0, chat);
        }
    }

    /**
     * Listens for ACTION_LOGIN payloads on the main thread. Only a LoginStatus saying the user is
     * logged out triggers imlogout and empties chatList, which is then passed, empty, to
     * getMessageNoReadCount.
     */
    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(payload -> {
                    if (payload.getAction().equals("ACTION_LOGIN")) {
                        if (payload.getData() != null && !((LoginStatus) payload.getData()).getIslogin()) {  //没有登录
                            ImMessageUtils.imlogout();

                            chatList.clear();
                            if (chatListAdapter != null) {
                                chatListAdapter.notifyDataSetChanged();
                            }

                            ImDataManager.getInstance().getMessageNoReadCount(chatList);
                        }
                    }
                });
        // Registration with DisposableManager is paired with removal in unSubscribe, which
        // onDestroyView calls.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The skin is read before initView because both adapters are constructed with it.
        skin = SkinManager.getInstance().getSkinMap().get(SkinRepository.SKIN_TYPE_7);

        initView(view);

        initSkin();

        // These registrations are undone in onDestroyView, so callbacks stop once the view is
        // gone.
        MessageListenerRegistry.getInstance().addOnDataChangeListener(this);
        ListenerManager.getInstance().addConnectionListener(this);

        if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            startActivityForResult(new Intent(getActivity(), MLoginActivity.class), 1006);
        }

        subscribe();

        new EmojiRepository().getPreEmojiList(getContext());
    }

    @Override
    public void onClick(View view) {
        // Only the search button is handled. The back button also has this listener but is hidden
        // and has no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.btn_search:
                searchView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        ChatInfo info = chatList.get(position);
        if (info != null) {

            // The target is chosen by chat id: the interactive account opens
            // InteractiveMessageActivity, a tribe id opens ImChatListActivity, and any other chat
            // opens ImMessageActivity. All three receive chatId, nikeName and headerUrl.
            Intent intent = new Intent();
            if (ImMessageUtils.isInteractvieAccount(info.getChatId())) {
                intent.setClass(getContext(), InteractiveMessageActivity.class);
            } else if (ImMessageUtils.isTribe(info.getChatId())) {
                intent.setClass(getContext(), ImChatListActivity.class);
            } else {
                intent.setClass(getContext(), ImMessageActivity.class);
            }
            intent.putExtra("chatId", chatList.get(position).getChatId());
            intent.putExtra("nikeName", chatList.get(position).getNikeName());
            intent.putExtra("headerUrl", chatList.get(position).getHeaderUrl());
            startActivity(intent);
        }
    }

    @Override
    public void loginStatusChanged(int loginStatus) {
        // Connection state changes are only logged; nothing on screen reacts to them.
        LogUtils.d("loginStatusChanged:" + loginStatus);
    }

    @Override
    public void onDataChanged(String messageId) {
        // putData touches the adapters, so the rebuild is posted to the UI thread whichever thread
        // reports the change.
        getActivity().runOnUiThread(() -> putData());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes exactly what onViewCreated added. The static lists are left filled for the next
        // view.
        MessageListenerRegistry.getInstance().removeOnDataChangeListener(this);
        ListenerManager.getInstance().removeConnectionListener(this);
        unSubscribe();
    }
}
