/*
 * Top bar of a live room. It shows the anchor's avatar and name, an optional organisation, a like
 * count and a viewer count, and forwards close and viewer-count clicks to a RoomHeaderListener.
 * setData fills it from a LiveRoomEntity, while the message-based setters update the counts from
 * live messages. Each message stream keeps its own send-time watermark and ignores any message
 * older than the last one applied, so counts do not go backwards when messages arrive out of
 * order.
 */
package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.android.entity.LiveClientMessage;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.listener.RoomHeaderListener;

import me.fenvino.android.utils.StringUtils;

public class LiveAnchorTopControllerView extends RelativeLayout implements View.OnClickListener {

    private ImageView headView;
    private ImageView orgLogoView;
    private TextView nameView;
    private TextView likeCountView;
    private TextView orgNameView;
    private TextView lookedCountView;
    private ImageView closeView;
    private RoomHeaderListener controllerListener;


    public LiveAnchorTopControllerView(Context context) {
        this(context, null);
    }

    public LiveAnchorTopControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnchorTopControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.myllb_view_live_anchor_top_controller, this);
        headView = view.findViewById(R.id.iv_header);
        nameView = view.findViewById(R.id.tv_name);
        likeCountView = view.findViewById(R.id.tv_live_like);
        orgNameView = view.findViewById(R.id.tv_org_name);
        lookedCountView = view.findViewById(R.id.tv_looked_count);
        orgLogoView = view.findViewById(R.id.iv_org);
        closeView = view.findViewById(R.id.iv_close);
        // Only the close icon and the viewer-count text get click handling; onClick routes them by
        // id.
        closeView.setOnClickListener(this);
        lookedCountView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            if (controllerListener != null) {
                controllerListener.onClose(view);
            }
        }else if(view.getId()==R.id.tv_looked_count){
            if(controllerListener!=null){
                controllerListener.onLookCountClick(view);
            }
        }
    }


    public void setOnAnchorTopControllerClickListener(RoomHeaderListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void setData(LiveRoomEntity data) {
        // A null room leaves every view unchanged; without anchor info, only the viewer count is
        // refreshed.
        if (data == null) return;
        if (data.getAnchorInfo() != null) {
            // Image paths are relative: each is appended to a base read from the gateway.media.url
            // system property, which falls back to a built-in default, and is loaded as a circle
            // with a placeholder drawable.
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.liveapp.example/v1/AUTH_ACCOUNT_ID/") + data.getAnchorInfo().getHeadAvatar(), R.drawable.head, headView);
            nameView.setText(data.getAnchorInfo().getAccountNickName());
            // Blank or whitespace-only organisation fields hide the matching view instead of
            // showing empty content.
            if (!StringUtils.isTrimEmpty(data.getAnchorInfo().getOrgName())) {
                orgNameView.setVisibility(View.VISIBLE);
                orgNameView.setText(data.getAnchorInfo().getOrgName());
            } else {
                orgNameView.setVisibility(View.GONE);
            }

            if (!StringUtils.isTrimEmpty(data.getAnchorInfo().getOrgLogo())) {
                orgLogoView.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.liveapp.example/v1/AUTH_ACCOUNT_ID/") + data.getAnchorInfo().getOrgLogo(), R.drawable.transport, orgLogoView);
            }else{
                orgLogoView.setVisibility(View.GONE);
            }
        }

        setLookedCount(data);
    }

    /**
     * Send times of the latest like and viewer messages applied; 0 means none yet, which lets the
     * first message through whatever its time.
     */
    private long likeTime = 0;
    private long lookedTime = 0;

    public void setLikeCount(LiveClientMessage liveClientMessage) {
        long sendTime = StringUtils.parseLong(liveClientMessage.getRealSendTime());
        // With likeTime 1000, a message sent at 900 is dropped while one sent at 1000 or later is
        // applied; the watermark advances even when the message carries no content.
        if (sendTime < likeTime && likeTime > 0) return;

        likeTime = sendTime;
        if (liveClientMessage.getBody().getMsgContent() != null) {
            // The count is formatted by StringUtils.formatNum2W and followed by a fixed label.
            String likeNum = StringUtils.formatNum2W(liveClientMessage.getBody().getMsgContent().getCount());
            likeCountView.setText(likeNum + "本场点赞");
        }
    }

    public void setLikeCount() {}

    public void setLookedCount(LiveClientMessage liveClientMessage) {

        long sendTime = StringUtils.parseLong(liveClientMessage.getRealSendTime());

        // Applies the same stale-message rule as setLikeCount, but on its own watermark, so like
        // and viewer messages do not block each other.
        if (sendTime < lookedTime && lookedTime > 0) return;
        lookedTime = sendTime;

        if (liveClientMessage.getBody().getMsgContent() != null) {
            String allLooked = StringUtils.formatNum2W(liveClientMessage.getBody().getMsgContent().getTotalUserNum());
            String onlineNum = StringUtils.formatNum2W(liveClientMessage.getBody().getMsgContent().getOnlineUserNum());
            // Shows the total viewer count and the online count, each with its label, joined by a
            // vertical bar.
            lookedCountView.setText(allLooked + "人看过" + " | " + onlineNum + "人在线");
        }


    }

    /**
     * Room data is applied without any time check and does not move lookedTime, so the next viewer
     * message is compared only against earlier messages.
     */
    public void setLookedCount(LiveRoomEntity roomEntity) {
        if (roomEntity.getUserData() != null) {
            String allLooked = StringUtils.formatNum2W(roomEntity.getUserData().getTotalUserNum());
            String onlineNum = StringUtils.formatNum2W(roomEntity.getUserData().getOnlineUserNum());
            lookedCountView.setText(allLooked + "人看过" + " | " + onlineNum + "人在线");
        }
    }
}
