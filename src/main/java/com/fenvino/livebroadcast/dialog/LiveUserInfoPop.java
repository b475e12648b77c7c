/*
 * Shows a bottom popup about one live-room audience member: avatar, nickname, organisation names,
 * fan and like/collection counts, a follow toggle and a report link. onCreate binds the views and
 * fills them from the online bean given to the constructor. The follow button's current label
 * decides whether a click adds or cancels a follow through FocusManager. On success, that callback
 * restyles the button and writes the new attention flag back into the same bean. Tapping report
 * opens a LiveReportPop for the shown user and then dismisses this popup.
 */
package com.fenvino.livebroadcast.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.entity.EduInfoEntity;
import com.fenvino.android.entity.LiveOnlineEntity;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.livebroadcast.R;
import com.fenvino.android.api2.FocusManager;
import me.fenvino.android.span.SpannableBuilder;
import me.fenvino.android.utils.StringUtils;

import java.util.List;

/**
 * 直播间人员详情
 */
public class LiveUserInfoPop extends BottomPopupView implements View.OnClickListener {

    private ImageView headerView;

    private TextView nameView;

    private TextView orgInfoView;

    private TextView reportView;

    private TextView fansView;

    private Button focusButton;

    private LiveRoomEntity roomEntity;

    /**
     * The row being shown, set only by the third constructor; it is the same object the opening
     * list holds, so the attention flag written by the focus callbacks is seen there too.
     */
    private LiveOnlineEntity.LiveOnlineBean onlineBean;


    public LiveUserInfoPop(@NonNull Context context) {
        super(context);
    }

    public LiveUserInfoPop(@NonNull Context context, LiveRoomEntity entity) {
        super(context);
        this.roomEntity = entity;
    }

    public LiveUserInfoPop(@NonNull Context context, LiveOnlineEntity.LiveOnlineBean entity) {
        super(context);
        this.onlineBean = entity;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.myllb_pop_live_user_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        headerView = findViewById(R.id.iv_header);
        nameView = findViewById(R.id.tv_name);
        orgInfoView = findViewById(R.id.tv_org_info);
        reportView = findViewById(R.id.tv_report);
        fansView = findViewById(R.id.tv_fanns);
        focusButton = findViewById(R.id.btn_focus);
        focusButton.setOnClickListener(this);
        reportView.setOnClickListener(this);

        // Only the online-bean path fills the views; a popup built with the other constructors
        // keeps the layout's defaults because setDataOnLineBean skips a null bean.
        setDataOnLineBean();
    }

    private void setDataLiveRoom() {
    }

    private void addFocus() {
        // Needs onlineBean and its user info to be non-null; onClick returns early for a null bean
        // before reaching here. On success the button takes the followed style and the flag
        // becomes "1", so reopening the popup from the same row shows the followed state.
        new FocusManager().addFocus(getContext(), onlineBean.getUserInfo().getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                focusButton.setText("已关注");
                focusButton.setBackgroundResource(R.drawable.myllb_yuanjiao_180_f4);
                focusButton.setTextColor(getResources().getColor(R.color.textcolor));
                onlineBean.setIsAttention("1");

            }

            @Override
            public void onError(String err) {

            }
        });
    }

    private void cancelFocus() {
        // Mirrors addFocus: on success the button goes back to the pink "关注" style and the flag
        // becomes "0". onClick compares against that exact label to choose addFocus next time.
        new FocusManager().cancleFocus(getContext(), onlineBean.getUserInfo().getUserId(), new FocusManager.FocusListener() {
            @Override
            public void onSuccess() {
                focusButton.setText("关注");
                focusButton.setBackgroundResource(R.drawable.myllb_yuanjiao_180_pink);
                focusButton.setTextColor(Color.parseColor("#FFFFFF"));
                onlineBean.setIsAttention("0");
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    private void setDataOnLineBean() {
        if (onlineBean != null) {
            // The avatar path is appended to a media base read from a system property, falling
            // back to a default; R.drawable.head is the placeholder image.
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + onlineBean.getUserInfo().getHeadAvatar(), R.drawable.head, headerView);
            nameView.setText(onlineBean.getUserInfo().getAccountNickName());
            if (onlineBean.getEduInfo() != null) {
                List<EduInfoEntity> infoEntityList = onlineBean.getEduInfo().getOrgList();
                // Each organisation name is followed by four spaces, the last one included. A null
                // org list gives empty text, while a null edu info leaves the text view untouched.
                StringBuilder orgstr = new StringBuilder();
                if (infoEntityList != null) {
                    for (EduInfoEntity entity : infoEntityList) {
                        orgstr.append(entity.getOrgName());
                        orgstr.append("    ");
                    }
                }
                orgInfoView.setText(orgstr.toString());
            }
            SpannableBuilder spannable = new SpannableBuilder();
            // Each count is shown only when it parses above zero, with its number enlarged 1.2
            // times, and the dot separator appears only when both are shown. For example, fans "0"
            // and likes "35" give just the likes part.
            int fansCount = StringUtils.parseInt(onlineBean.getFansCount());
            if (fansCount > 0) {
                spannable.append(StringUtils.formatNum2W(onlineBean.getFansCount()), new RelativeSizeSpan(1.2f)).append("  粉丝");

            }
            int thmubCount = StringUtils.parseInt(onlineBean.getThumbAndCollectionNum());
            if (thmubCount > 0) {
                if (fansCount > 0 && thmubCount > 0) {
                    spannable.append("    ·    ");
                }
                spannable.append(StringUtils.formatNum2W(onlineBean.getThumbAndCollectionNum()), new RelativeSizeSpan(1.2f)).append("  获赞与收藏");
            }
            fansView.setText(spannable);
            // Only the exact string "1" counts as followed; null or any other value shows the
            // unfollowed style.
            if ("1".equals(onlineBean.getIsAttention())) {
                focusButton.setText("已关注");
                focusButton.setBackgroundResource(R.drawable.myllb_yuanjiao_180_f4);
                focusButton.setTextColor(getResources().getColor(R.color.textcolor));
            } else {
                focusButton.setText("关注");
                focusButton.setBackgroundResource(R.drawable.myllb_yuanjiao_180_pink);
                focusButton.setTextColor(Color.parseColor("#FFFFFF"));
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_focus) {
            if (onlineBean == null) {
                return;
            }
            // The visible label, not the bean flag, picks the action, so the unfollowed label must
            // stay exactly "关注" wherever it is set.
            if (focusButton.getText().equals("关注")) {
                addFocus();
            } else {
                cancelFocus();
            }

        } else if (v.getId() == R.id.tv_report) {
            // The bean may be null here; showReportPop then sends an empty user id.
            showReportPop(onlineBean);

            dismiss();
        }

    }

    private void showReportPop(LiveOnlineEntity.LiveOnlineBean entity) {
        String userid = "";
        if (entity != null && entity.getUserInfo() != null) {
            userid = entity.getUserInfo().getUserId();

        }
        // The report popup gets the user id and the fixed role string "spectator".
        LiveReportPop reportPop = new LiveReportPop(getContext(), userid, "spectator");
        new XPopup.Builder(getContext()).asCustom(reportPop)
                .show();
    }
}
