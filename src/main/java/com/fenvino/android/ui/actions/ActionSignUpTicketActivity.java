/*
 * Shows the ticket a user got after signing up for an activity, and lets them share it or open the
 * activity's group chat. initView binds the views and click handlers, and initDatas reads the
 * intent extras "dynamicId", "chatId" and "from", starts the ticket request and relabels the
 * screen by source. initDatas uses views bound in initView, so it relies on initView having run
 * first. Each response goes through TokenManager, and on success dealActonTicket fills the views
 * and draws a QR code. dealActonTicket also sets the shared fields ticketNo and chatId, which
 * onClick later reads for sharing and chat.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionTicketEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.yzq.zxinglibrary.encode.CodeCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * 票信息
 *
 */
public class ActionSignUpTicketActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView topText;
    private TextView addressText;
    private TextView ticketNumText;
    private TextView myTicketsText;
    private TextView schoolText;
    private TextView nameText;
    private TextView copywritingText;
    private TextView titleText;
    private TextView timeText;
    private TextView seatText;
    private ImageView qrcodeImage;
    private ImageView coverImage;
    private ImageView headerImage;
    private Button enterButton;
    private Button ticketsButton;
    private MylStateLayout stateLayout;
    /**
     * Activity id from the intent, sent in every ticket request and passed on when opening the
     * activity detail or another ticket screen.
     */
    private String dynamicId;
    /**
     * "2" puts the screen in ticket-detail mode and "3" gives a seat-taken title; any other value
     * keeps the layout's default texts.
     */
    private String fromSource;
    /**
     * Set only when the response has a non-blank tn; sharing prefers it over dynamicId.
     */
    private String ticketNo;
    /**
     * Starts as the intent extra and is overwritten by a non-blank tribeId; the enter button does
     * nothing while it is blank.
     */
    private String chatId;
    /**
     * Root content view: it is made visible once data arrives and is captured as the share image.
     */
    private View parentView;
    /**
     * Null data returns at once, leaving parentView at its layout visibility; fields missing from
     * the entity leave their views unchanged.
     */
    private void dealActonTicket(ActionTicketEntity data) {
        if (null == data) {
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        if (data.getUserInfo() != null) {
            if (!isFinishing()) {
                // Checks isFinishing so no image load starts on a closing screen. The URL is the
                // media base from the "gateway.media.url" system property (with a built-in
                // default) followed by the avatar path, and R.drawable.head is the placeholder.
                ImageLoadUtils.loadCircleWithBoder(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/")+data.getUserInfo().getHeadAvatar(), R.drawable.head, 2.5f, Color.WHITE, headerImage);
            }

            nameText.setText(data.getUserInfo().getAccountNickName());
            schoolText.setText(data.getUserInfo().getOrgName());
        }
        if (StringUtils.isTrimEmpty(data.getCopywriting())) {
            copywritingText.setVisibility(View.GONE);
        } else {
            copywritingText.setVisibility(View.VISIBLE);
            copywritingText.setText(data.getCopywriting());
        }
        // Category "1" sets the seat line only for a non-blank seat number, so a blank one leaves
        // the previous text, and it turns the copywriting pink; any other category clears the seat
        // line.
        if ("1".equals(data.getCategoryType())) {
            if (!StringUtils.isTrimEmpty(data.getSeatNum())) {
                seatText.setText("座位号：" + data.getSeatNum());
            }
            copywritingText.setTextColor(Color.parseColor("#FE6087"));
        } else {
            seatText.setText("");
        }
        if (StringUtils.isTrimEmpty(data.getTn())) {
            ticketNumText.setText("");
        } else {
            ticketNumText.setText("T.N:" + data.getTn());
            ticketNo = data.getTn();
        }
        if (!StringUtils.isTrimEmpty(data.getTribeId())) {
            chatId=data.getTribeId();
        }
        if (data.getActivityInfo() != null) {
            if (!isFinishing()) {
                if (data.getActivityInfo().getImage() != null) {
                    ImageLoadUtils.loadRoundClipMiddle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + data.getActivityInfo().getImage().getPath(), R.drawable.shape_gray_devider, coverImage, 6.0f);
                }
            }

            titleText.setText(data.getActivityInfo().getTitle());
            // Built as prefix, start, then "-" and end, each part only if non-blank: start "10:00"
            // and end "12:00" give "时间:10:00-12:00", a blank start gives "时间:-12:00", and both
            // blank leave only the prefix.
            StringBuilder timeBuilder = new StringBuilder();
            timeBuilder.append("时间:");
            if (!StringUtils.isTrimEmpty(data.getActivityInfo().getStartTime())) {
                timeBuilder.append(data.getActivityInfo().getStartTime());
            }
            if (!StringUtils.isTrimEmpty(data.getActivityInfo().getEndTime())) {
                timeBuilder.append("-").append(data.getActivityInfo().getEndTime());

            }
            timeText.setText(timeBuilder.toString());
            // Activity type "0" gets a fixed online label; otherwise a blank address hides the
            // address line.
            if ("0".equals(data.getActivityInfo().getType())) {
                addressText.setText("地点:线上");
            } else {
                if (StringUtils.isTrimEmpty(data.getActivityInfo().getAddress())) {
                    addressText.setVisibility(View.GONE);
                } else {
                    addressText.setText("地点:" + data.getActivityInfo().getAddress());
                }
            }
        }
        if (!StringUtils.isTrimEmpty(data.getShareUrl())) {
            // Encodes the share URL as a 400 by 400 pixel QR bitmap; without a share URL the image
            // keeps its layout content.
            Bitmap qrBitmap = CodeCreator.createQRCode(data.getShareUrl(), 400, 400, null);
            qrcodeImage.setImageBitmap(qrBitmap);
        }
    }
    /**
     * Also used to retry, from the state-layout tap and from TokenManager's onRequest callback.
     * Work runs on the io scheduler and results come back on the main thread.
     */
    private void getTicketInfo() {
        Map<String, Object> datas = new HashMap<>();
        // getBaseData's return value replaces the map, so the puts below go into the returned map.
        datas = RetrofitClient.getBaseData(datas);
        datas.put("dynamicId", dynamicId);
        datas.put("type", "fenvino_service_dynamic_activity_ticketInfo");
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_dynamic_activity_ticketInfo(datas).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MylObserver<ActionTicketEntity, MRequest>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Completion hides the state layout; an error shows the network-error
                        // state, whose tap runs the request again.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<ActionTicketEntity> response) {
                        super.onNext(response);
                        // TokenManager inspects the response and calls either onRequest, which
                        // reissues this whole request, or onSuccess, which renders the data.
                        TokenManager.INSTANCE.dealStatus(response, ActionSignUpTicketActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getTicketInfo();
                            }

                            @Override
                            public void onSuccess() {
                                dealActonTicket(response.getData());
                            }
                        });


                    }

                    @Override
                    public MRequest onType() {
                        // Tags the observer with the same type string that was put in the request
                        // parameters.
                        return new MRequest("fenvino_service_dynamic_activity_ticketInfo");
                    }
                });

    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_action_sign_up_ticket;
    }

    @Override
    public String showTitleCenter() {
        return "报名成功";
    }

    @Override
    public void initDatas(Bundle bundle) {
        dynamicId = getIntent().getStringExtra("dynamicId");
        chatId = getIntent().getStringExtra("chatId");
        fromSource = getIntent().getStringExtra("from");
        getTicketInfo();
        headerImage.setOnClickListener(v -> {
        });
        // Retries only while the network is available; otherwise it shows a toast and keeps the
        // error state.
        stateLayout.setOnLayoutClickListener(v -> {
            if (NetworkUtil.isNetAvailable(this)) {
                getTicketInfo();
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
        // Source "2" retitles the screen as ticket detail, relabels the tickets button and clears
        // both top texts; "3" only changes the titles.
        if ("2".equals(fromSource)) {
            titleView.setText("票详情");
            ticketsButton.setText("活动详情");
            topText.setText("");
            myTicketsText.setText("");
        } else if ("3".equals(fromSource)) {
            titleView.setText("占座成功");
            topText.setText("占座成功");
        }
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        stateLayout = findViewById(R.id.state);
        parentView=findViewById(R.id.parent);
        topText = findViewById(R.id.tv_top);
        ImageView logoImage = findViewById(R.id.iv_logo);
        RelativeLayout infoLayout = findViewById(R.id.rl_info);
        myTicketsText = findViewById(R.id.tv_my_tickets);
        ticketNumText = findViewById(R.id.tv_ticket_num);
        nameText = findViewById(R.id.tv_name);
        schoolText = findViewById(R.id.tv_school);
        copywritingText = findViewById(R.id.tv_copywriting);
        titleText = findViewById(R.id.tv_title);
        timeText = findViewById(R.id.tv_time);
        addressText = findViewById(R.id.tv_address);
        coverImage = findViewById(R.id.iv_cover);
        qrcodeImage = findViewById(R.id.iv_qrcode);
        headerImage = findViewById(R.id.iv_header);
        ConstraintLayout bottomLayout = findViewById(R.id.ll_info);
        enterButton = findViewById(R.id.btn_enter);
        ticketsButton = findViewById(R.id.btn_tickets);
        seatText = findViewById(R.id.tv_seat);
        // The title bar's right text is the share button; onClick reaches it through the tv_right
        // id.
        rightTextView.setText("秀一下");
        rightTextView.setTextColor(getResources().getColor(R.color.textcolor));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);
        ticketsButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In detail mode the button opens the activity detail. Otherwise it opens a new
            // instance of this screen with "from" set to "2", carrying the current dynamicId and
            // chatId, so that instance starts in detail mode.
            case R.id.btn_tickets:
                if ("2".equals(fromSource)) {
                    AppNavigator.go2ActionDetail(ActionSignUpTicketActivity.this, dynamicId);
                } else {
                    Intent intent = new Intent(this, ActionSignUpTicketActivity.class);
                    intent.putExtra("from", "2");
                    intent.putExtra("dynamicId", dynamicId);
                    intent.putExtra("chatId", chatId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_right:
                // 截图时隐藏顶部文字
                topText.setVisibility(View.INVISIBLE);
                myTicketsText.setVisibility(View.INVISIBLE);
                // The capture must come between hiding and restoring the two texts, or they would
                // appear in the shared image.
                Bitmap showBitmap = ImageUtils.viewToBitmap(parentView);
                topText.setVisibility(View.VISIBLE);
                myTicketsText.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
                // The share id is the ticket number when one was received, else the activity id;
                // share type "15" goes with it.
                if (StringUtils.isTrimEmpty(ticketNo)) {
                    shareIntentEntity.setDynamicId(dynamicId);
                } else {
                    shareIntentEntity.setDynamicId(ticketNo);
                }
                shareIntentEntity.setShareType("15");
                bundle.putParcelable("data", shareIntentEntity);
                ShareDialog shareDialog = new ShareDialog();
                // The screenshot goes to the dialog through a field on the ShareDialog class
                // rather than the arguments bundle, and it is set before show.
                ShareDialog.coverBitmap=showBitmap;
                shareDialog.setArguments(bundle);
                shareDialog.show(getSupportFragmentManager(), "share_dialog");
                break;
            case R.id.btn_enter:
                // Opens the chat screen with chat type 1 and the activity title as the nickname;
                // it is a no-op while chatId is blank.
                if (!StringUtils.isTrimEmpty(chatId)) {
                    Intent intent = new Intent(this, ImMessageActivity.class);
                    intent.putExtra("chatId", chatId);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("nikeName", titleText.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }
}
