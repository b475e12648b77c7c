/*
 * Shows one chat conversation: it loads stored messages for a chat, sends text, and shows incoming
 * messages and delivery status changes. Incoming messages from the connection listener go into a
 * synchronized pending list and raise a flag. A self-rescheduling poll task checks that flag about
 * once a second and sends message 100 to uiHandler, whose handleMessage moves the pending messages
 * into the displayed list. Status updates are applied through uiHandler and end in message 101,
 * which refreshes a single row. initDatas reads chatId, chatFrom, startMsgId and messageList,
 * which initView sets, so initView must run first.
 */
package com.fenvino.android.ui.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.chat.NotificationHelper;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.KeyboardTouchListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.ExpressionUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.chat.IMManager;
import com.fenvino.app.im.chat.ChatMessageStore;
import com.fenvino.app.im.message.ImMessageUtils;
import com.fenvino.app.im.data.entity.ImAccount;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppReceiveMessageListener;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * Acts as its own click listener, its own XMPP receive and send listener, and its own
 * Handler.Callback for uiHandler, so all four paths end in methods of this class.
 */
public class ImMessageActivity2 extends BaseTitleActivity implements View.OnClickListener, SIXmppReceiveMessageListener,
        SIXmppSendMessageListener, Handler.Callback {


    /**
     * Replaced in initView by the "chatId" intent extra; the initializer is only a default.
     */
    private String chatId = "demo_chat_id";
    private String nickName;
    private String headerUrl;
    /**
     * Value 2 opens the chat at startMsgId and pages both older and newer messages; any other
     * value (the intent default is 1) opens at the newest ten and only pages older ones.
     */
    private int chatFrom;
    private String myNickName;
    private String myHeadPath;


    private Button sendButton;
    private EditText inputEdit;
    /**
     * Set by a send in onClick and read in onDestroy.
     */
    private boolean hasSentMessage;

    private RecyclerView messageList;
    private ImMessageMultilAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Positions in this list are used as adapter positions in every notify call and in the avatar
     * click handler, so inserts here must be matched by the same notify.
     */
    private List<SIXmppMessage> messages = new ArrayList<>();
    /**
     * Filled by receiveMessage and drained by addMsg; the synchronized wrapper makes each single
     * add or remove atomic.
     */
    private List<SIXmppMessage> pendingMessages = Collections.synchronizedList(new ArrayList<SIXmppMessage>());
    private ChatMessageStore imChat;
    /**
     * Store index one before startMsgId, clamped at 0; used only when chatFrom is 2.
     */
    private int historyIndex = 0;
    private String startMsgId;
    //头部加载偏移
    private int headLoadOffset = 0;
    /**
     * Next ascending offset for loading newer messages when chatFrom is 2; it starts just past the
     * first five loaded.
     */
    private int tailLoadOffset = 0;

    /**
     * Set by needFresh and cleared by pollTask when it dispatches a refresh.
     */
    private AtomicBoolean needRefresh = new AtomicBoolean(false);
    private long lastRefreshTime = System.currentTimeMillis();
    /**
     * Used both as the poll period and as the minimum gap in milliseconds between two refreshes.
     */
    private static int refreshInterval= 1000;
    private Handler uiHandler;

    /**
     * Takes a snapshot of the pending list, appends it to messages and removes exactly those
     * entries, so a message added during the copy stays pending for the next round. With 3
     * pending, messages grows by 3 and 3 is returned for notifyItemRangeInserted(size - 3, 3).
     */
    private synchronized  int addMsg(){
        List<SIXmppMessage> tmp = new ArrayList<>();
        tmp.addAll(pendingMessages);
        messages.addAll(tmp);
        pendingMessages.removeAll(tmp);
        return tmp.size();
    }



    /**
     * Fills avatar and nickname from the cached account of the sender's user id; when no account
     * is cached the message keeps its own values.
     */
    private void findHeader(SIXmppMessage msg){
        String userId = ImMessageUtils.getUserId(msg.from);
        ImAccount tmp = ImDataManager.getInstance().getImAccountByUserid(userId);
        if (tmp != null){
            msg.thumbnailFileId= tmp.headerUrl;
            msg.nickname = tmp.nikeName;
        }
    }

    private void needFresh(){
        needRefresh.set(true);
    }


    Handler pollHandler = new Handler();
    /**
     * Runs on the main thread through pollHandler and is removed in onDestroy.
     */
    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Rescheduled before any work, so an exception caught below does not stop the
                // polling loop.
                pollHandler.postDelayed(this, refreshInterval);
                if (needRefresh.get()) {
                    // Example: while idle, lastRefreshTime is reset each tick, say at t=0; a
                    // message at t=300 sets the flag, and the tick near t=1000 sees a gap of 1000
                    // and sends message 100.
                    if (System.currentTimeMillis() - lastRefreshTime >= refreshInterval) {
                        lastRefreshTime = System.currentTimeMillis();
                        needRefresh.set(false);
                        uiHandler.sendEmptyMessage(100);
                    }
                }else {
                    // Keeps the timestamp current while nothing is pending, so the first batch
                    // after a quiet period waits at most one tick.
                    lastRefreshTime= System.currentTimeMillis();
                }
            }catch (Exception e){
                Log.e("info",e.getMessage(),e);
            }
        }
    };

    @Override
    public int getLayoutById() {
        return R.layout.activity_immessage;
    }

    /**
     * Requests the peer's account data with a null second argument, so nothing here handles the
     * result.
     */
    private void requestAccount(){
        AccountRepository requester = new AccountRepository();
        requester.getMeData(ImMessageUtils.getUserId(chatId),null);
    }


    /**
     * Stores the peer's name and avatar only when the nickname is not blank.
     */
    private void updateAccount(){
        ImAccount account = new ImAccount();
        account.nikeName = nickName;
        account.userId = ImMessageUtils.getUserId(chatId);
        account.headerUrl = headerUrl;
        if (!StringUtils.isTrimEmpty(account.nikeName)){
            ImDataManager.getInstance().insertImAccount(account);
        }
    }

    @Override
    public void initDatas(Bundle bundle) {
        // Handler bound to this thread's looper and routed to handleMessage.
        uiHandler = new Handler(this);
        //前一条消息开始历史消息
        imChat = IMManager.getInstance().getIMChatManager().createChat(chatId);
        if (chatFrom == 2){
            // Example: startMsgId at index 20 gives historyIndex 19, the query reads offset 19
            // with count 5 ascending, and tailLoadOffset becomes 24.
            this.historyIndex = (int) imChat.queryIndexById(startMsgId);
            this.historyIndex--;
            if (this.historyIndex < 0){
                this.historyIndex = 0;
            }
            LogUtils.e("historyIndex="+historyIndex);
            List<SIXmppMessage> tmpMsgs = imChat.queryBy2(this.historyIndex,5,"asc");
            tailLoadOffset = this.historyIndex + 5;
            for (SIXmppMessage message:tmpMsgs){
                findHeader(message);
            }
            messages.addAll(tmpMsgs);
        }else {
            // Reads the newest ten in descending order, then reverses them so the list runs oldest
            // to newest.
            List<SIXmppMessage> pages = imChat.queryBy2(0, 10, "desc");
            for (SIXmppMessage message : pages) {
                findHeader(message);
            }
            Collections.reverse(pages);
            messages.addAll(pages);
        }

        ImMessageUtils.sortMsgsShowtime2(messages);

        adapter = new ImMessageMultilAdapter();
        layoutManager = new LinearLayoutManager(this);
        ((SimpleItemAnimator) messageList.getItemAnimator()).setSupportsChangeAnimations(false);

        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(adapter);
        // Starts at the newest message; an empty chat skips the scroll.
        if (messages.size() > 0){
            messageList.scrollToPosition(messages.size() -1);
        }

        // Both listeners and the notification filter below are removed again in onDestroy.
        IMManager.getInstance().getConnection().addReceivedMessageListener(this);
        IMManager.getInstance().getConnection().addSendMessageListener(this);
        NotificationHelper.getInstance().addNotificationFilter(chatId);

        // Starts the poll loop that turns queued incoming messages into list inserts.
        pollHandler.postDelayed(pollTask,refreshInterval);

        //列表高度变小时滚动到最后一条消息
        messageList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // When the list gets shorter, the scroll to the last message is posted so it runs
                // after the new layout is done.
                if (bottom != 0 && oldBottom != 0 && bottom < oldBottom){
                    messageList.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getItemCount() > 0) {
                                messageList.scrollToPosition(messages.size() - 1);
                            }
                        }
                    });
                } else if (bottom != 0 && oldBottom != 0 && bottom > oldBottom){
                    messageList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.getItemCount() > 0) {
                            }
                        }
                    }, 200);
                }
            }
        });
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //头部
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Reaching the top while idle loads the next ten older messages; the
                        // loading header is added and removed within this same call.
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            View header = getLayoutInflater().inflate(R.layout.head_loading_view, null);
                            adapter.addHeaderView(header);
                            if (chatFrom == 2) {
                                // Computed once: descending offsets count from the newest message,
                                // so total minus historyIndex starts just before the first loaded
                                // message. Example: total 100 and historyIndex 19 give offset 81,
                                // which in descending order reads indices 18 down to 9; the next
                                // load, at offset 91, reads 8 down to 0.
                                if (headLoadOffset == 0) {
                                    int total = imChat.queryCount();
                                    headLoadOffset = total - ImMessageActivity2.this.historyIndex;
                                }
                            } else {
                                // Every shown message is counted from the newest end in this mode,
                                // including ones sent or received here, so the list size is the
                                // next descending offset.
                                headLoadOffset = messages.size();
                            }
                            List<SIXmppMessage> pages = imChat.queryBy2(headLoadOffset, 10, "desc");
                            headLoadOffset += 10;
                            if (pages.size() > 0) {
                                for (SIXmppMessage msg : pages) {
                                    findHeader(msg);
                                    // Pages arrive newest first; inserting each at index 0 leaves
                                    // them oldest first at the top, e.g. 18..9 ends as 9..18.
                                    messages.add(0, msg);
                                }
                                ImMessageUtils.sortMsgsShowtime2(messages);
                                adapter.notifyItemRangeInserted(0, pages.size());
                            }
                            adapter.removeHeaderView(header);
                        }
                        //尾部
                    if (ImMessageActivity2.this.chatFrom == 2) {
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        if (lastPosition == messages.size() - 1) {
                            List<SIXmppMessage> pages = imChat.queryBy2(ImMessageActivity2.this.tailLoadOffset, 10, "asc");
                            tailLoadOffset += 10;
                            if (pages.size() > 0) {
                                for (SIXmppMessage msg : pages) {
                                    findHeader(msg);
                                    messages.add(msg);
                                }
                                ImMessageUtils.sortMsgsShowtime2(messages);
                                // Appended rows are announced with a full refresh rather than a
                                // range insert.
                                adapter.notifyDataSetChanged();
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

        // Avatar clicks: the right-side avatar opens the user's own space, the left-side one opens
        // the sender's space.
        adapter.addChildClickViewIds(R.id.headview_left,R.id.headview);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Read before the switch, so it relies on adapter positions matching the messages
                // list.
                SIXmppMessage message = messages.get(position);
                switch (view.getId()){
                    case R.id.headview:
                        AppNavigator.go2AccountSpace(ImMessageActivity2.this,me.fenvino.android.utils.AppConfig.userId);
                        break;
                    case R.id.headview_left:
                        AppNavigator.go2AccountSpace(ImMessageActivity2.this,ImMessageUtils.getUserId(message.from));
                        break;
                }

            }
        });
        requestAccount();

        messageList.setOnTouchListener(new KeyboardTouchListener(null,null));
        //清除通知
        ImDataManager.getInstance().clearChatListNewMsgCount(chatId);
        // Own name and avatar path from preferences are stamped onto each outgoing message in
        // onClick.
        myNickName = SpUtils.getInstance().getString("NICKNAME");
        myHeadPath = SpUtils.getInstance().getString("HEADPATH");
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);

        chatId = getIntent().getStringExtra("chatId");
        nickName = getIntent().getStringExtra("nikeName");
        headerUrl = getIntent().getStringExtra("headerUrl");
        // A missing "from" extra gives 1, which selects the newest-first loading path.
        chatFrom = getIntent().getIntExtra("from",1);
        startMsgId = getIntent().getStringExtra("msgId");


        // Falls back to the cached account's avatar when the intent gives none.
        if (StringUtils.isTrimEmpty(headerUrl)){
            ImAccount account = ImDataManager.getInstance().getImAccountByUserid(ImMessageUtils.getUserId(chatId));
            if (account != null){
                headerUrl = account.headerUrl;
            }
        }

        messageList = findViewById(R.id.recy_message);

        inputEdit = (EditText) findViewById(R.id.bar_edit_text);
        sendButton = (Button) findViewById(R.id.bar_btn_send);
        sendButton.setOnClickListener(this);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is hidden while the text is blank, so onClick only sends
                // non-blank text.
                if (StringUtils.isTrimEmpty(s.toString())){
                    sendButton.setVisibility(View.GONE);
                }else {
                    LogUtils.e("send text="+s.toString());
                    sendButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_btn_send:
                // Emoji are converted before sending; the returned message is appended locally at
                // once, since it is not queued through receiveMessage.
                String text = ExpressionUtils.emojiConvertToUtf(inputEdit.getText().toString());
                SIXmppMessage sendMsg = imChat.sendTextMessage2(text);

                sendMsg.nickname = myNickName;
                sendMsg.thumbnailFileId = myHeadPath;
                int pos = messages.size();
                messages.add(sendMsg);
                adapter.notifyItemInserted(messages.size()-1);
                messageList.scrollToPosition(messages.size()-1);
                inputEdit.setText("");
                hasSentMessage = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messages.size() > 0 && hasSentMessage){
            SIXmppMessage.SourceType type = messages
                    .get(messages.size()-1).sourceType;
            if (type == SIXmppMessage.SourceType.SEND_MESSAGE){
            }
        }
        // Unregisters everything added in initDatas and stops the poll task.
        IMManager.getInstance().getConnection().removeReceivedMessageListener(this);
        IMManager.getInstance().getConnection().removeSendMessageListener(this);
        NotificationHelper.getInstance().removeNotificationFilter(chatId);
        pollHandler.removeCallbacks(pollTask);
    }

    @Override
    public void receiveMessage(String s, SIXmppMessage sixmppMessage) {
        // createMessage runs for messages of every chat; only those whose chat id equals chatId
        // are queued, with the peer's avatar attached.
        ImMessageUtils.createMessage(sixmppMessage);
        if (chatId.equals(s)){
            sixmppMessage.thumbnailFileId = headerUrl;
            pendingMessages.add(sixmppMessage);
            needFresh();
        }
    }

    @Override
    public void viewMessage(String s, ArrayList<SIXmppMessage> arrayList) {

    }

    @Override
    public String showTitleCenter() {
        if (StringUtils.isTrimEmpty(nickName)){
            return chatId;
        }
        return nickName;
    }

    @Override
    public void statusChanged(SIXmppMessage sixmppMessage) {
        // Posted to uiHandler so the scan and change of messages happen on the handler's thread. A
        // matching message with a new status is updated, saved, and its position sent as message
        // 101.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SIXmppMessage message: messages) {
                    if (sixmppMessage.id.equals(message.id)){
                        if (sixmppMessage.status != message.status){
                            message.status = sixmppMessage.status;
                            imChat.updateMessage2(message);
                            int pos = messages.indexOf(message);
                            Message msg = uiHandler.obtainMessage();
                            msg.what = 101;
                            msg.arg1 = pos;
                            uiHandler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void statusChanged(ArrayList<SIXmppMessage> arrayList) {

    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Message 100 drains pending messages and scrolls to the end; 101 refreshes the row at
        // arg1.
        switch (message.what) {
            case 100:
                int allNum = addMsg();
                if (allNum > 0) {
                    adapter.notifyItemRangeInserted(messages.size() - allNum, allNum);
                    messageList.scrollToPosition(messages.size() - 1);
                }
                break;
            case 101:
                adapter.notifyItemChanged(message.arg1);
                break;
        }
        // Returning false lets the Handler pass the message to its own handleMessage too.
        return false;
    }
}
