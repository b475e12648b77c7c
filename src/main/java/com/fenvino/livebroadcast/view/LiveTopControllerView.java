/*
 * Top bar of the live room. It fills the anchor avatar, name, organisation, viewer count, like
 * count and follow button from a LiveRoomEntity, and later takes count updates from
 * LiveClientMessage events. Taps on close, follow and viewer count go to the RoomActionListener
 * given to setOnTopControllerClickListener; without a listener they do nothing. Message updates
 * carry a send time and are dropped when older than the last one applied, with likes and views
 * tracked separately.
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
import com.fenvino.livebroadcast.listener.RoomActionListener;

import me.fenvino.android.utils.StringUtils;

/*************************************************************************
 * +Description: 直播间-房间信息及控制操作
 */
public class LiveTopControllerView extends RelativeLayout implements View.OnClickListener {

    private ImageView headerView;
    private ImageView closeView;
    private TextView nameView;
    private TextView focusView;
    private TextView likeCountView;
    private TextView orgNameView;
    private TextView lookedCountView;
    private ImageView orgLogoView;
    private RoomActionListener listener;
    /**
     * Send time of the last applied viewer-count message; 0 means none yet, which lets the first
     * message through.
     */
    private long lastLookedTime;
    private long lastLikeTime;

    public LiveTopControllerView(Context context) {
        this(context, null);
    }

    public LiveTopControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTopControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.myllb_view_livetop_controller, this);
        headerView = root.findViewById(R.id.iv_header);
        nameView = root.findViewById(R.id.tv_name);
        focusView = root.findViewById(R.id.tv_focus);
        likeCountView = root.findViewById(R.id.tv_live_like);
        orgNameView = root.findViewById(R.id.tv_org_name);
        lookedCountView = root.findViewById(R.id.tv_looked_count);
        orgLogoView = root.findViewById(R.id.iv_org);
        closeView = root.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        focusView.setOnClickListener(this);
        // Header and name also get this listener, but onClick acts only on the close, follow and
        // viewer-count ids, so taps on them do nothing here.
        headerView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        lookedCountView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            if(listener != null){
                listener.onClose(v);
            }
        } else if (v.getId() == R.id.tv_focus) {
            if(listener != null){
                listener.onAttention(v);
            }
        } else if (v.getId() == R.id.tv_looked_count) {
            if(listener != null){
                listener.onLookCountClick(v);
            }
        }
    }

    /**
     * A null entity is ignored. Each image URL is the gateway.media.url system property (or the
     * built-in default) followed by the entity's path. Organisation name and logo are hidden when
     * blank after trimming. Counts and follow state are set even when anchor info is missing.
     */
    public void setData(LiveRoomEntity entity) {
        if (entity != null) {
            if (entity.getAnchorInfo() != null) {
                ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + entity.getAnchorInfo().getHeadAvatar(), R.drawable.head, headerView);
                nameView.setText(entity.getAnchorInfo().getAccountNickName());

                if (!StringUtils.isTrimEmpty(entity.getAnchorInfo().getOrgName())) {
                    orgNameView.setVisibility(VISIBLE);
                    orgNameView.setText(entity.getAnchorInfo().getOrgName());
                } else {
                    orgNameView.setVisibility(GONE);
                }

                if (!StringUtils.isTrimEmpty(entity.getAnchorInfo().getOrgLogo())) {
                    orgLogoView.setVisibility(VISIBLE);
                    ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + entity.getAnchorInfo().getOrgLogo(), R.drawable.transport, orgLogoView);
                } else {
                    orgLogoView.setVisibility(GONE);
                }
            }

            setLookedCount(entity);
            setLikeCount(entity);
            setFocus(entity);
        }
    }

    /**
     * isReveal is overwritten from isAttention before it is read. "1" gives the followed label,
     * sets isReveal to "1" and hides the button; any other value gives the follow label, sets "0"
     * and shows it. The entity passed in is changed as a side effect.
     */
    public void setFocus(LiveRoomEntity entity) {
        if ("1".equals(entity.getIsAttention())) {
            focusView.setText("已关注");
            entity.setIsReveal("1");
        } else {
            focusView.setText("关注");
            entity.setIsReveal("0");
        }

        if ("0".equals(entity.getIsReveal())) {
            focusView.setVisibility(VISIBLE);
        } else {
            focusView.setVisibility(GONE);
        }
    }

    /**
     * A total of zero or less, as returned by StringUtils.parseInt, shows only the label;
     * otherwise the formatNum2W result is put in front of it. Nothing changes when interplay data
     * is null.
     */
    public void setLikeCount(LiveRoomEntity entity) {
        if (entity.getInterplayData() != null) {
            if (StringUtils.parseInt(entity.getInterplayData().getTotalThumbNum()) <= 0) {
                likeCountView.setText("本场点赞");
            } else {
                String likeCount = StringUtils.formatNum2W(entity.getInterplayData().getTotalThumbNum());
                likeCountView.setText(likeCount + "本场点赞");
            }
        }
    }

    /**
     * Once lastLikeTime is positive, a message with an earlier send time is ignored, while equal
     * or later times are applied and recorded. For example, with a last time of 1000, 990 is
     * skipped and 1000 is shown. The time is recorded before the content check, so a message
     * without content still moves it forward.
     */
    public void setLikeCount(LiveClientMessage entity) {
        long newTime = StringUtils.parseLong(entity.getRealSendTime());
        if (newTime < lastLikeTime && lastLikeTime > 0) {
            return;
        } else {
            lastLikeTime = newTime;
        }
        if (entity.getBody().getMsgContent() != null) {
            String likeCount = StringUtils.formatNum2W(entity.getBody().getMsgContent().getCount());
            likeCountView.setText(likeCount + "本场点赞");
        }
    }

    /**
     * This overload does no send-time check and leaves lastLookedTime unchanged; it does nothing
     * when user data is null.
     */
    public void setLookedCount(LiveRoomEntity entity) {
        if (entity.getUserData() != null) {
            String LookedCount = StringUtils.formatNum2W(entity.getUserData().getTotalUserNum());
            lookedCountView.setText(LookedCount + "人看过");
        }
    }

    /**
     * Applies the same stale-time filter as the like-count message overload, but uses
     * lastLookedTime.
     */
    public void setLookedCount(LiveClientMessage entity) {
        long newTime = StringUtils.parseLong(entity.getRealSendTime());
        if (newTime < lastLookedTime && lastLookedTime > 0) {
            return;
        } else {
            lastLookedTime = newTime;
        }
        if (entity.getBody().getMsgContent() != null) {
            String LookedCount = StringUtils.formatNum2W(entity.getBody().getMsgContent().getTotalUserNum());
            lookedCountView.setText(LookedCount + "人看过");
        }
    }

    public void setOnTopControllerClickListener (RoomActionListener listener){
        this.listener = listener;
    }
}
