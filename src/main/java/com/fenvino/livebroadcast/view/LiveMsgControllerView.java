/*
 * Shows the live chat stream in a RecyclerView, together with an audience-join banner and a
 * new-message tip. appendItem drops messages whose msgId was already seen and queues the rest in
 * pendingMsgs; refreshTask then drains that queue in batches every 800 ms on the main handler.
 * Each batch is added to the adapter. If the list is at the bottom and not locked, it scrolls to
 * the newest item; otherwise the batch size is added to newMsgCount and the tip is shown. The
 * scroll listener keeps atBottom current, and tapping the tip sets it and jumps down.
 */
package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.adapter.LiveMsgAdapter;
import com.fenvino.livebroadcast.adapter.TopGradualEffectItemDecoration;
import com.fenvino.livebroadcast.utils.MainHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

/*************************************************************************
 * +Description: 弹幕消息控制
 */
public class LiveMsgControllerView extends RelativeLayout {

    private RecyclerView recyclerView;
    private LiveMsgAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private TextView audienceEnterView;
    private TextView newMsgTipView;
    /**
     * Ensures addDecoration adds the top fade decoration no more than once.
     */
    private boolean decorationAdded = false;
    //弹幕处于底部
    private boolean atBottom = true;
    //弹幕滑动是否锁定，锁定后，有弹幕依然不会跳到底部，但是新消息提示会累计增加
    private boolean scrollLocked = false;

    /**
     * Number shown in the tip. It rises while the list is away from the bottom or locked, and
     * drops to 0 whenever the bottom is reached.
     */
    private int newMsgCount = 0;
    private boolean refreshing = false;
    private int comingMsgCount = 0;
    /**
     * Holds messages accepted by appendItem that are not yet shown; the synchronized wrapper makes
     * each single call on the list lock it.
     */
    private List<LiveClientMessage> pendingMsgs = Collections.synchronizedList(new ArrayList<LiveClientMessage>());

    public LiveMsgControllerView(Context context) {
        this(context, null);
    }

    public LiveMsgControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMsgControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Adds the decoration only once the adapter holds more than one item; with 0 or 1 items it
     * retries on a later append. Callers run this before appending, so it sees the size from
     * before the append.
     */
    private void addDecoration() {
        if (!decorationAdded) {
            if (adapter.getData().size() > 1) {
                recyclerView.addItemDecoration(new TopGradualEffectItemDecoration());
                decorationAdded = true;
            }
        }
    }

    private void clearNewMsgTip() {
        newMsgCount = 0;
        newMsgTipView.setText("");
        setTvNewMsgTipGone();
    }

    /**
     * Compares msgIds with StringUtils.equals. Any exception while iterating is swallowed and the
     * message is reported as not queued.
     */
    private boolean findMsgComingListHave(LiveClientMessage liveMsg) {
        try {
            Iterator iterator = pendingMsgs.iterator();
            while (iterator.hasNext()) {
                LiveClientMessage tmp = (LiveClientMessage) iterator.next();
                if (StringUtils.equals(liveMsg.getMsgId(), tmp.getMsgId())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Removes exactly the copied elements rather than clearing the list, so a message added
     * between the copy and the removal stays queued for the next pass.
     */
    private List<LiveClientMessage> getTempMsgList() {
        List<LiveClientMessage> temp = new ArrayList<LiveClientMessage>();
        temp.addAll(pendingMsgs);
        pendingMsgs.removeAll(temp);
        return temp;
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.myllb_view_livemsg_controller, this);
        recyclerView = root.findViewById(R.id.recyclerView);
        audienceEnterView = root.findViewById(R.id.enter);
        newMsgTipView = root.findViewById(R.id.tv_new_msg_tip);
        audienceEnterView.setVisibility(INVISIBLE);

        // The scroll listener casts the layout manager to LinearLayoutManager, so this manager has
        // to remain one.
        layoutManager = new MsgLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveMsgAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // Only a fully visible last item counts; with 20 items, position 19 must be
                    // completely visible.
                    atBottom = (lastVisibleItem == adapter.getItemCount() - 1);
                    if (atBottom) {
                        clearNewMsgTip();
                    } else {
                        // Counts the tip down as unseen items come into view. For example, with 50
                        // items and newMsgCount 5, each scroll callback while the last fully
                        // visible position is 45 or more (50 - 45 ≤ 5) lowers it by one.
                        if (adapter.getData().size() - lastVisibleItem <= newMsgCount) {
                            newMsgCount--;
                            newMsgTipView.setText(newMsgCount + "新消息");
                        }
                    }
                }
            }
        });

        // Setting atBottom first makes toLastMsg take its scroll branch; if scrollLocked is set,
        // the tap only raises the counter.
        newMsgTipView.setOnClickListener(v -> {
            atBottom = true;
            toLastMsg();
        });
    }

    private void msgComing() {
        comingMsgCount++;
        if (!atBottom || scrollLocked) {
            newMsgCount++;
        }
    }

    private void setMsgAudienceEnterGone() {
        if (audienceEnterView != null && audienceEnterView.getVisibility() == VISIBLE) {
            audienceEnterView.setVisibility(INVISIBLE);
        }
    }

    private void setTvNewMsgTipGone(){
        if (newMsgTipView.getVisibility() == VISIBLE) {
            newMsgTipView.setVisibility(GONE);
        }
    }

    private void setTvNewMsgTipVisible(){
        if (newMsgTipView.getVisibility() != VISIBLE) {
            newMsgTipView.setVisibility(VISIBLE);
        }
    }

    /**
     * The flag keeps a single refreshTask chain on the handler; a repeat call while one is running
     * posts nothing.
     */
    private void startReFreshMessage() {
        if (!refreshing) {
            refreshing = true;
            MainHandler.getHandler().post(refreshTask);
        }
    }

    private void stopReFreshMessage() {
        if (refreshing) {
            refreshing = false;
            MainHandler.getHandler().removeCallbacks(refreshTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes draining only when messages are waiting; otherwise the next appendItem starts
        // the loop.
        if (!pendingMsgs.isEmpty()) {
            startReFreshMessage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending refreshTask so the loop stops while detached. Queued messages are
        // kept for the next attach.
        stopReFreshMessage();
        super.onDetachedFromWindow();
    }

    /**
     * Re-posts itself every 800 ms even when the queue is empty, so once started it keeps running
     * until stopReFreshMessage is called, either directly or through onDetachedFromWindow or
     * clearData.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (pendingMsgs.size() > 0) {
                List<LiveClientMessage> temp = getTempMsgList();
                toLastMsgFresh(temp);
            }
            MainHandler.getHandler().postDelayed(this, 800);
        }
    };

    /**
     * A missing nickname becomes a single space and a missing description adds nothing, so the
     * banner reads name, three spaces, description; the banner is then made visible.
     */
    public void addAudienceEnter(LiveClientMessage entity) {
        StringBuilder builder = new StringBuilder();
        String userName = entity.getBody().getMsgContent().getNickname();
        if (!StringUtils.isEmpty(userName)) {
            builder.append(userName).append("   ");
        } else {
            builder.append(" ").append("   ");
        }
        String content = entity.getBody().getMsgContent().getJoinDesc();
        if (!StringUtils.isEmpty(content)) {
            builder.append(content);
        } else {
            builder.append("");
        }
        audienceEnterView.setText(builder.toString());
        if (audienceEnterView.getVisibility() != VISIBLE) {
            audienceEnterView.setVisibility(VISIBLE);
        }

    }

    /**
     * Entry point for incoming messages. A message is dropped if its msgId is already queued or
     * among the newest 1000 shown items; otherwise it is queued and the refresh loop is started.
     */
    public void appendItem(LiveClientMessage liveMsg) {
        if (findDuplicate(liveMsg)) {
            return;
        }
        pendingMsgs.add(liveMsg);
        startReFreshMessage();
    }

    /**
     * Skips both the queue and the duplicate check, appending to the adapter at once; when the
     * list is away from the bottom, toLastMsg raises the tip by one.
     */
    public void appendItemSend(LiveClientMessage liveMsg) {
        addDecoration();
        adapter.appendItem(liveMsg);
        toLastMsg();
    }

    /**
     * Appends the whole list directly to the adapter, then toLastMsg adds one to the tip, however
     * many items came in.
     */
    public void appendItems(List<LiveClientMessage> liveMsgs) {
        adapter.appendItems(liveMsgs);
        toLastMsg();
    }

    /**
     * Empties the list, the banner and the queue, and stops the loop; newMsgCount, atBottom and
     * decorationAdded keep their values.
     */
    public void clearData() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if (audienceEnterView != null) {
            audienceEnterView.setText("");
            setMsgAudienceEnterGone();
        }
        pendingMsgs.clear();
        stopReFreshMessage();
    }

    /**
     * A null message counts as not a duplicate. Only the newest 1000 adapter items are scanned,
     * newest first: with 1500 items, indexes 1499 down to 500.
     */
    public boolean findDuplicate(LiveClientMessage comingMsg) {
        if (comingMsg == null) {
            return false;
        }
        if (findMsgComingListHave(comingMsg)) {
            return true;
        }
        List<LiveClientMessage> liveMsgs = adapter.getData();
        int length = liveMsgs.size();
        int start = 0;
        if (length > 1000) {
            start = length - 1000;
        }
        for (int index = length - 1; index >= start; index--) {
            if (StringUtils.equals(comingMsg.getMsgId(), liveMsgs.get(index).getMsgId())) {
                return true;
            }
        }
        return false;
    }

    public void toLastMsg() {
        // When the list is scrolled away or locked, the view does not move; the tip counter rises
        // by one and is shown instead.
        if (!atBottom || scrollLocked) {
            newMsgCount++;
            newMsgTipView.setText(newMsgCount + "条新消息");
            setTvNewMsgTipVisible();
            return;
        }
        clearNewMsgTip();
        layoutManager.scrollToPosition(adapter.getData().size() - 1);
    }

    /**
     * Both branches append the batch, but only the bottom branch scrolls. For example, a tip at 3
     * plus a batch of 4 reads 7.
     */
    public void toLastMsgFresh(List<LiveClientMessage> comingMsgs) {
        addDecoration();
        if (!atBottom || scrollLocked) {
            adapter.appendItems(comingMsgs);
            newMsgCount += comingMsgs.size();
            newMsgTipView.setText(newMsgCount + "条新消息");
            setTvNewMsgTipVisible();
            return;
        }
        clearNewMsgTip();
        adapter.appendItems(comingMsgs);
        layoutManager.scrollToPosition(adapter.getData().size() - 1);
    }
}
