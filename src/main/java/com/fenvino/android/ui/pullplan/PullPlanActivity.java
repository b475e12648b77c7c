/*
 * Runs a campaign screen with a prize wheel, a remaining-draws counter and a paged list of past
 * wins. Loading is chained: getTaskInfo stores taskId and rule, then, at once or after a tip
 * dialog, getLuckyData and getLuckyRecoder fetch the wheel data and the records for that taskId.
 * Prize icons are downloaded on a background thread before the wheel is configured on the main
 * thread. A draw starts a filler spin and a consume request together; the response sets
 * currentPrize and steers the wheel, and rotateEnd opens the win dialog. Every request passes
 * through TokenManager.dealStatus, whose onRequest repeats the same call and whose onSuccess
 * consumes the data.
 */
package com.fenvino.android.ui.pullplan;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ckr.pageview.Indicator.RoundIndicator;
import com.ckr.pageview.Indicator.IndicatorConfig;
import com.ckr.pageview.view.PageRecyclerView;
import com.ckr.pageview.view.PageView;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.PrizeService;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.LotteryInviteApi;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.dialog.WxPasteBottomPop;
import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.android.entity.InviteContentEntity;
import com.fenvino.android.entity.LxTaskInfoEntity;
import com.fenvino.android.entity.LxWinRecoderEntity;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.RotateListener;
import com.fenvino.android.ui.weight.WheelSurfView;
import com.fenvino.android.ui.weight.WheelSurfView4Lx;
import com.fenvino.android.ui.yc.ConfirmAddressDialog;
import com.fenvino.android.ui.yc.LuckyPrizeDialog;
import com.fenvino.android.ui.yc.YCCommitPrizeActivity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;
import qiu.niorgai.StatusBarCompat;

/**
 * Draw state in the fields below is shared between the network callbacks, which all observe on the
 * main thread, and the wheel's RotateListener set up in initLuckyDraw.
 */
public class PullPlanActivity extends BaseTitleActivity implements View.OnClickListener {
    private PageView prizePageView;
    private LxPrizeReconderAdapter prizeRecordAdapter;
    private RoundIndicator roundIndicator;
    private WheelSurfView4Lx wheelSurf;
    private ImageView topCoverImage;
    private TextView leftCountText;
    private TextView noRecordText;
    private ImageView moneyCoverImage;
    private View contentContainer;
    private MylStateLayout stateLayout;
    /**
     * The two tab panes swapped by onClick; the hidden one is set INVISIBLE rather than GONE, so
     * it keeps its place in the layout.
     */
    private View recordLayout, wheelWrap;
    private Button lotteryButton, prizeRecordButton, actionRuleButton, inviteButton, inviteTopButton, goLotteryButton;
    /**
     * taskId comes from getTaskInfo and is sent as businessId or resId by every later request;
     * while it is blank, the wheel and the records are never loaded. rule is handed unchanged to
     * PullPlanRuleActivity and stays null until getTaskInfo succeeds.
     */
    private String taskId, rule;
    //剩余次数
    private int remainingChances = 10;
    /**
     * pendingPrize is the record item whose address form was opened with request code 101, kept so
     * onActivityResult can claim and mark it. currentPrize is the latest draw result; it is reset
     * to null when a draw is confirmed, and while it stays null rotateEnd keeps restarting the
     * filler spin.
     */
    private YCLuckydraw.Prize pendingPrize, currentPrize;
    /**
     * Counts the rotateEnd callbacks still expected for one draw. startPreRotate sets it to 2 and
     * each rotateEnd subtracts one, e.g. the filler spin ends at 1 and the spin to the result ends
     * at 0, the only value that opens the win dialog.
     */
    private int rotationsLeft = 0;
    /**
     * Last turntable response; getRightPrizeIndex reads its prize list to find the won sector and
     * addLotteryNumText bumps its gathered counter. It stays null until getLuckyData first
     * succeeds.
     */
    private YCLuckydraw luckyDrawData;
    /**
     * Set by showLuckyDrawError and by a consume response whose isblack is "0"; while true,
     * rotateEnd does not start another filler spin, so the wheel stays stopped. It is cleared when
     * a new draw is confirmed.
     */
    private boolean drawBlocked = false;

    @Override
    public int getLayoutById() {
        return R.layout.activity_pull_plan;
    }

    @Override
    public String showTitleCenter() {
        return "拉新计划";
    }

    @Override
    public void initView() {
        // White status bar; changeToLightStatusBar switches the status bar icons to the dark
        // variant so they stay visible on white.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        prizePageView = findViewById(R.id.pageview);
        contentContainer = findViewById(R.id.rl_container);
        stateLayout = findViewById(R.id.state);
        roundIndicator = findViewById(R.id.roundIndicator);
        wheelSurf = findViewById(R.id.wheelSurfView);
        topCoverImage = findViewById(R.id.iv_top_cover);
        noRecordText = findViewById(R.id.tv_no_recoder);
        moneyCoverImage = findViewById(R.id.iv_money_cover);
        lotteryButton = findViewById(R.id.btn_chouajing);
        prizeRecordButton = findViewById(R.id.btn_prize_recoder);
        actionRuleButton = findViewById(R.id.btn_action_rule);
        inviteButton = findViewById(R.id.btn_invite);
        inviteTopButton = findViewById(R.id.btn_invite_top);
        goLotteryButton = findViewById(R.id.btn_go_choujiang);
        recordLayout = findViewById(R.id.ll_recoder);
        wheelWrap = findViewById(R.id.wheel_wrap);
        leftCountText = findViewById(R.id.tv_letf_count);
        // Each of these views routes to onClick, which picks the action by view id.
        topCoverImage.setOnClickListener(this);
        prizeRecordButton.setOnClickListener(this);
        lotteryButton.setOnClickListener(this);
        goLotteryButton.setOnClickListener(this);
        actionRuleButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        inviteTopButton.setOnClickListener(this);
        actionRuleButton.setOnClickListener(this);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        prizeRecordAdapter = new LxPrizeReconderAdapter(this);
        // Each indicator gets its own config object from buildConfig. The one attached to
        // prizePageView is separate from roundIndicator, which is the one the listeners below keep
        // in step.
        RoundIndicator indicator = new RoundIndicator(this);
        indicator.setConfig(buildConfig());
        prizePageView.setIndicator(indicator);
        roundIndicator.setConfig(buildConfig());

        prizePageView.setAdapter(prizeRecordAdapter);
        List<ActionLabelEntity.ActionLabel> datas = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            ActionLabelEntity.ActionLabel name = new ActionLabelEntity.ActionLabel();
            name.setLabelId(i + "");
            name.setLabelName("中奖了==" + i);
            datas.add(name);
        }
        // When the page view reports an indicator change, roundIndicator is given the new page
        // count and reset to page 0; later page selections are forwarded by onPageSelected.
        prizePageView.addOnIndicatorListener(() -> roundIndicator.onPageChanged(prizePageView.getPageCount(), 0));
        prizePageView.addOnPageChangeListener(new PageRecyclerView.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                roundIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Tapping a record item starts claiming that prize.
        prizeRecordAdapter.setOnItemClickListener((position, item) -> reciverPrizeInReconder(item));

        // The state layout shows the retry view after a network error in getTaskInfo, so tapping
        // it restarts the whole loading chain; the following call starts it for the first time.
        stateLayout.setOnLayoutClickListener(v -> getTaskInfo());
        getTaskInfo();
    }

    /**
     * Builds a fresh config on each call: pink when selected, white otherwise, with both widths
     * taken from the dp_8 dimension in pixels, truncated to int.
     */
    private IndicatorConfig buildConfig() {
        IndicatorConfig config = new IndicatorConfig();
        config.setSelectedColor(0xffED6DB3);
        config.setNormalColor(0xffFFFFFF);
        int strokeWidth = (int) getResources().getDimension(R.dimen.dp_8);
        config.setNormalWidth(strokeWidth);
        config.setSelectedWidth(strokeWidth);
        return config;
    }

    /**
     * Requests the invite text with businessType "0" and resId set to taskId. On success the text
     * is copied to the clipboard and the share popup opens; a response with no data does nothing.
     */
    private void getInviteContent() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_interplay_invite_getInviteContent");
        map.put("businessType", "0");
        map.put("resId", taskId);
        RetrofitClient.getInstance().create(LotteryInviteApi.class).fenvino_pass_interplay_invite_getInviteContent(map).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<InviteContentEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<InviteContentEntity> response) {
                        super.onNext(response);

                        // dealStatus decides from the response status which callback runs:
                        // onRequest repeats this same request, onSuccess handles the payload.
                        TokenManager.INSTANCE.dealStatus(response, PullPlanActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getInviteContent();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    String content = response.getData().getInviteContent();
                                    StringUtils.clipboard(content, PullPlanActivity.this);
                                    shareInvite(content);
                                }
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_interplay_invite_getInviteContent");
                    }
                });
    }

    /**
     * Shows the invite text in a WxPasteBottomPop through an XPopup builder.
     */
    private void shareInvite(String content) {
        new XPopup.Builder(PullPlanActivity.this).asCustom(new WxPasteBottomPop(PullPlanActivity.this, content)).show();

    }

    /**
     * Loads the turntable for taskId with version "2.0". It runs after getTaskInfo and again after
     * a won prize of type "2" is sent to the address form.
     */
    private void getLuckyData() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_lottery_getInfo");
        map.put("businessId", taskId);
        map.put("version", "2.0");
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_lottery_getInfo2(map).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCLuckydraw, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCLuckydraw> response) {
                        super.onNext(response);

                        TokenManager.INSTANCE.dealStatus(response, PullPlanActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getLuckyData();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    dealLuckyData(response.getData());
                                }
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_lottery_getInfo");
                    }
                });
    }

    /**
     * Stores the data before anything else, since later draws read luckyDrawData. Icon loading
     * finishes asynchronously, while the remaining count is shown at once.
     */
    private void dealLuckyData(YCLuckydraw data) {
        if (data != null) {
            luckyDrawData = data;
            if (data.getTurntable() != null) {
                getPrizeImage(data.getTurntable());
                setLeftCount(data.getTurntable().getLeftNum());
            }
        }
    }

    /**
     * First request of the chain; it sends only the base data built by RetrofitClient.getBaseData.
     */
    private void getTaskInfo() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_task_assist_getTaskInfo");
        RetrofitClient.getInstance().create(LotteryInviteApi.class).fenvino_task_assist_getTaskInfo(map).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LxTaskInfoEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure shows the retry view, whose click calls getTaskInfo
                        // again.
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR_YC);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<LxTaskInfoEntity> response) {
                        super.onNext(response);
                        // Any status other than "2" hides the state layout before dealStatus runs;
                        // with "2" the layout keeps its current state.
                        if (!"2".equals(response.getStatus()))
                            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        TokenManager.INSTANCE.dealStatus(response, PullPlanActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getTaskInfo();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    taskId = response.getData().getTaskId();
                                    rule = response.getData().getRule();
                                    // When isFirst is "0", the tip dialog is shown first and the
                                    // wheel and records are loaded and the content is revealed
                                    // only from onSure; onCancle does nothing, so the content
                                    // stays hidden.
                                    if ("0".equals(response.getData().getIsFirst())) {
                                        RedPacketTipDialog redPacketTipDialog = new RedPacketTipDialog(PullPlanActivity.this);
                                        redPacketTipDialog.setOnClickListener(new RedPacketTipDialog.OnRedPacketSureListener() {
                                            @Override
                                            public void onSure(View v, RedPacketTipDialog redPacketTipDialog) {
                                                if (!StringUtils.isTrimEmpty(taskId)) {
                                                    getLuckyData();
                                                    getLuckyRecoder();

                                                }
                                                contentContainer.setVisibility(View.VISIBLE);
                                            }

                                            public void onCancle(View v) {
                                            }
                                        });
                                        redPacketTipDialog.show();
                                    } else {
                                        if (!StringUtils.isTrimEmpty(taskId)) {
                                            getLuckyData();
                                            getLuckyRecoder();
                                        }
                                        contentContainer.setVisibility(View.VISIBLE);
                                    }

                                    // Banners load right away on both branches, even while the tip
                                    // dialog is still open.
                                    loadTopCover(response.getData());
                                }
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_task_assist_getTaskInfo");
                    }
                });
    }

    /**
     * Prepends the base URL from the gateway.media.url system property, or its default, to the
     * banner paths. Nothing is loaded once the activity is finishing.
     */
    private void loadTopCover(LxTaskInfoEntity data) {
        if (!isFinishing()) {
            ImageLoadUtils.loadCoverClipMiddle(this, System.getProperty("gateway.media.url", "https://images.example/v1/AUTH_ACCOUNT_ID/") + data.getMainBanner(), 0, topCoverImage);
            ImageLoadUtils.loadCoverClipMiddle(this, System.getProperty("gateway.media.url", "https://images.example/v1/AUTH_ACCOUNT_ID/") + data.getDeputyBanner(), R.drawable.transport, moneyCoverImage);
        }
    }

    /**
     * Fetches only the first page: pageSize 30 with pagingParam "0". It runs after getTaskInfo and
     * each time the records tab is opened.
     */
    private void getLuckyRecoder() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_lottery_prizeRecord");
        map.put("businessId", taskId);
        map.put("pageSize", "30");
        map.put("pagingParam", "0");
        RetrofitClient.getInstance().create(LotteryInviteApi.class).fenvino_pass_else_lottery_prizeRecord(map).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<LxWinRecoderEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<LxWinRecoderEntity> response) {
                        super.onNext(response);

                        TokenManager.INSTANCE.dealStatus(response, PullPlanActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getLuckyRecoder();
                            }

                            @Override
                            public void onSuccess() {
                                dealLucyRecoder(response.getData());
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_lottery_prizeRecord");
                    }
                });
    }

    /**
     * Non-empty rows replace the page view's items and hide the empty text; null data or an empty
     * row list shows the empty text.
     */
    private void dealLucyRecoder(LxWinRecoderEntity data) {
        if (data != null) {
            if (data.getRows() != null && data.getRows().size() > 0) {
                prizePageView.updateAll(data.getRows());
                noRecordText.setVisibility(View.GONE);
            } else {
                noRecordText.setVisibility(View.VISIBLE);
            }
        } else {
            noRecordText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * prizeIcons must be in the same order as luckyDraw.getData(), since names, colors and icons
     * are paired by index.
     */
    private void initLuckyDraw(YCLuckydraw.LuckyDraw luckyDraw, List<Bitmap> prizeIcons) {

        // With no prizes the wheel is not configured and no rotate listener is set, so no draw can
        // start.
        if (luckyDraw.getData() == null || luckyDraw.getData().size() == 0) return;
        //奖项名称
        String[] des = new String[luckyDraw.getData().size()];
        //奖项颜色
        Integer[] mColor = new Integer[luckyDraw.getData().size()];
        for (int i = 0; i < luckyDraw.getData().size(); i++) {
            des[i] = luckyDraw.getData().get(i).getPrizeName();
            // Sectors alternate between the two sectorColors: even indexes take the first, odd
            // indexes the second.
            mColor[i] = sectorColors[i % sectorColors.length];
        }
        // Pads with the default box bitmap so there is one icon per sector, e.g. 8 prizes and 6
        // icons adds 2.
        if (luckyDraw.getData().size() > prizeIcons.size()) {
            int diferlen = luckyDraw.getData().size() - prizeIcons.size();
            for (int j = 0; j < diferlen; j++) {
                prizeIcons.add(BitmapFactory.decodeResource(PullPlanActivity.this.getResources(), R.drawable.yc_prize_box));
            }
        }
        // After padding, a mismatch can only mean more icons than prizes; the wheel is then left
        // unconfigured.
        if (luckyDraw.getData().size() != prizeIcons.size()) {
            return;
        }
        //旋转动画之后变正的图标
        List<Bitmap> mIcons = WheelSurfView.rotateBitmaps(prizeIcons);

        // Sector count is the number of prize names, the text is white, and the builder receives
        // type 1 and a minimum of 10.
        WheelSurfView4Lx.Builder builder = new WheelSurfView4Lx.Builder()
                .setmColors(mColor)
                .setmDeses(des).setmIcons(mIcons)
                .setmType(1)
                .setmTypeNum(des.length)
                .setmMinTimes(10)
                .setmTextColor(Color.parseColor("#FFFFFF"))
                .build();

        wheelSurf.setConfig(builder);


        wheelSurf.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator va) {
            }

            @Override
            public void rotateBefore(ImageView go) {

                // remainingChances holds the last count set by setLeftCount, or 10 before any; at
                // zero or below, abnormal dialog type 0 shows instead of a spin.
                if (remainingChances <= 0) {
                    showAbnormalDialog(0);
                } else {
                    ConfirmAddressDialog confirmUserIdDialog = new ConfirmAddressDialog(PullPlanActivity.this);
                    confirmUserIdDialog.setContentStr("确定要开始抽奖？");
                    confirmUserIdDialog.setCancleStr("取消");
                    confirmUserIdDialog.setSureStr("确定");
                    confirmUserIdDialog.setButtonSureBg(R.drawable.lx_gradient_red_t2b);
                    // Clearing the old result and the block flag first lets rotateEnd treat the
                    // filler spin as waiting; the spin and the consume request start together, so
                    // the wheel moves while the result is pending.
                    confirmUserIdDialog.setOnClickListener((v) -> {
                        currentPrize = null;
                        drawBlocked = false;
                        startPreRotate();
                        luckyDraw();
                    });

                    confirmUserIdDialog.show();
                }
            }

            @Override
            public void rotateEnd(int position, String des) {
                // Each finished rotation uses up one expected callback, e.g. 2 to 1 after the
                // filler spin and 1 to 0 after the spin to the result.
                rotationsLeft--;
                LogUtils.e("luckyCount==" + rotationsLeft + ",des=" + des);
                // The win dialog needs a result, a stop on a sector whose label equals the prize
                // name, and the counter at exactly 0; any other stop with a result present does
                // nothing.
                if (currentPrize != null && currentPrize.getPrizeName().equals(des) && rotationsLeft == 0) {
                    // Bumps the local gathered count to reflect this draw.
                    addLotteryNumText();
                    WinPrizeDialog winPrizeDialog = new WinPrizeDialog(PullPlanActivity.this);
                    winPrizeDialog.setContentStr(currentPrize.getPrizeName());
                    winPrizeDialog.setType(currentPrize.getPrizeType());
                    // The invite button fetches the share text. Otherwise type "2" opens the
                    // address form with request code 102 and reloads the turntable, "0" does
                    // nothing, and any other type is claimed at once with no callback.
                    winPrizeDialog.setOnClickListener(((v, type) -> {
                        if (v.getId() == R.id.btn_invite) {
                            getInviteContent();
                        } else {
                            if ("2".equals(type)) {
                                Intent intent = new Intent(PullPlanActivity.this, YCCommitPrizeActivity.class);
                                intent.putExtra("orderId", currentPrize.getOrderId());
                                startActivityForResult(intent, 102);
                                getLuckyData();
                            } else if ("0".equals(type)) {
                            } else {
                                new PrizeService().getReceivePrize(PullPlanActivity.this, currentPrize.getOrderId(), type, null);
                            }
                        }
                    }));
                    winPrizeDialog.show();
                } else if (currentPrize == null && !drawBlocked) {
                    startPreRotate();
                }
            }
        });

    }

    /**
     * Turns a 0-based list index into the value passed to startRotate, counted from the end as
     * count + 1 - index: with 8 prizes, index 3 gives 6. Index 0 and the not-found value -1 both
     * give 1.
     */
    private int getRotatePositon(int rightResult, int count) {
        int position;
        if (rightResult == 0 || rightResult == -1) {
            position = 1;
        } else {
            position = count + 1 - rightResult;
        }
        return position;
    }

    /**
     * Two colors cycled across the wheel sectors by initLuckyDraw.
     */
    Integer[] sectorColors = new Integer[]{
            Color.parseColor("#FD8DA9"),
            Color.parseColor("#FEc87F"),
    };

    /**
     * Blocking download with a disk cache in the imgcache directory, keyed by
     * StringUtils.changeMd5Url of the URL; it must run off the main thread, where Android forbids
     * network access. A cached file that fails to decode falls through to a new download. The
     * downloaded bitmap is saved at quality 100 before it is returned; an IOException or an
     * undecodable stream gives null.
     */
    public Bitmap getPicFromNet(String urlPath) {
        try {
            File dirDiskCache = FileUtils2.getDiskExternalDir("imgcache");
            File cacheFile = new File(dirDiskCache.getPath(), StringUtils.changeMd5Url(urlPath));
            if (cacheFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                if (bitmap != null) {
                    return bitmap;
                }
            }
            URL url = new URL(urlPath);
            // try-with-resources closes the stream on every path, including a failed decode.
            try (InputStream in = url.openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    String savPat = FileUtils2.saveBitmap2FileQuality(cacheFile.getAbsolutePath(), bitmap, 100);
                    LogUtils.d("save path=" + savPat);
                    return bitmap;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Icons are gathered on a background thread in prize order, one per prize, using the default
     * box when the image path is blank or the download gives null. The list is handed to
     * initLuckyDraw on the main thread only after the loop ends. With no prizes, initLuckyDraw is
     * called directly and returns at once.
     */
    private void getPrizeImage(YCLuckydraw.LuckyDraw turntable) {
        List<YCLuckydraw.Prize> data = turntable.getData();
        List<Bitmap> prizeIcons = new ArrayList<>();
        if (data != null && data.size() > 0) {
            ThreadUtils.runInBack(() -> {
                for (YCLuckydraw.Prize prize : data) {
                    if (StringUtils.isTrimEmpty(prize.getPrizeImage())) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yc_prize_box);
                        prizeIcons.add(bitmap);
                    } else {
                        // Builds the full image URL from the media base and the prize path,
                        // passing 80 and 80 to addSizeImageUrl; the resulting string is also the
                        // disk cache key.
                        Bitmap bitmap = getPicFromNet(ImageLoadUtils.addSizeImageUrl(System.getProperty("gateway.media.url", "https://images.example/v1/AUTH_ACCOUNT_ID/") + prize.getPrizeImage(), 80, 80));
                        if (bitmap == null) {
                            prizeIcons.add(BitmapFactory.decodeResource(getResources(), R.drawable.yc_prize_box));
                        } else {
                            prizeIcons.add(bitmap);
                        }
                    }
                }
                ThreadUtils.runInMain(() -> {
                    initLuckyDraw(turntable, prizeIcons);
                });
            }, false);
        } else {
            initLuckyDraw(turntable, prizeIcons);
        }
    }

    /**
     * Spends one draw: sends the configured COMPETITION_ID, taskId as businessId and version
     * "2.0". The filler spin is already running when this is called.
     */
    private void luckyDraw() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_lottery_consume");
        map.put("competitionId", AppConfig.Config.COMPETITION_ID);
        map.put("businessId", taskId);
        map.put("version", "2.0");
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_lottery_consume2(map).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCLuckydraw.Prize, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure shows the error dialog, stops the wheel and blocks the
                        // filler loop.
                        showLuckyDrawError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCLuckydraw.Prize> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, PullPlanActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                luckyDraw();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // An isblack of "0" stops the wheel and blocks further filler
                                    // spins; currentPrize stays null, so no win dialog can open.
                                    if ("0".equals(response.getData().getIsblack())) {
                                        showBlackDialog();
                                        wheelSurf.stop();
                                        drawBlocked = true;
                                    } else {
                                        currentPrize = response.getData();
                                        // Finds the sector for the won prize and spins to it; the
                                        // leftNum in the response refreshes the counter that the
                                        // next rotateBefore checks.
                                        int rightResult = getRightPrizeIndex(currentPrize);
                                        wheelSurf.startRotate(rightResult);
                                        setLeftCount(currentPrize.getLeftNum());
                                    }
                                }

                            }
                        });
                        // Checked after dealStatus whatever it did: status "1" shows the error
                        // dialog and stops the wheel.
                        if ("1".equals(response.getStatus())) {
                            showLuckyDrawError();
                        }
                    }


                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_lottery_consume");
                    }
                });
    }

    /**
     * Type "2" prizes need the address form first, so the item is remembered for onActivityResult.
     * Other types are claimed directly, and the row is marked receiveStatus "1" in place before
     * the adapter refreshes.
     */
    private void reciverPrizeInReconder(YCLuckydraw.Prize item) {
        if ("2".equals(item.getPrizeType())) {
            pendingPrize = item;
            Intent intent = new Intent(PullPlanActivity.this, YCCommitPrizeActivity.class);
            intent.putExtra("orderId", item.getOrderId());
            startActivityForResult(intent, 101);
        } else {
            new PrizeService().getReceivePrize(PullPlanActivity.this, item.getOrderId(), item.getPrizeType(), status -> {
                item.setReceiveStatus("1");
                prizeRecordAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Parses the stored count, adds one and stores it back as text, e.g. "4" becomes "5"; only the
     * local copy changes.
     */
    private void addLotteryNumText() {
        if (luckyDrawData != null) {
            if (luckyDrawData.getGatherPrize() != null) {
                int lotteryCount = StringUtils.parseInt(luckyDrawData.getGatherPrize().getLotteryNum()) + 1;
                luckyDrawData.getGatherPrize().setLotteryNum(lotteryCount + "");
            }
        }
    }

    /**
     * A blank count becomes "0". The colored span starts after the three-character prefix and
     * covers the digits, e.g. "12" gives the range 3 to 5.
     */
    private void setLeftCount(String leftCount) {
        if (StringUtils.isTrimEmpty(leftCount))
            leftCount = "0";
        remainingChances = StringUtils.parseInt(leftCount);
        int len = 3 + leftCount.length();
        leftCountText.setText(StringUtils.addTextColor4LxLucky("您还剩" + leftCount + "次抽奖机会", 3, len));
    }

    /**
     * Linear search by prizeId, stopping at the first match. It needs luckyDrawData with a
     * turntable, which holds because the listener that leads here is set only from that data.
     */
    private int getRightPrizeIndex(YCLuckydraw.Prize prize) {
        int rightResult = -1;
        List<YCLuckydraw.Prize> datas = luckyDrawData.getTurntable().getData();
        for (int i = 0; i < datas.size(); i++) {
            if (prize.getPrizeId().equals(datas.get(i).getPrizeId())) {
                rightResult = i;
                break;
            }
        }
        return getRotatePositon(rightResult, datas.size());
    }

    /**
     * Only RESULT_OK is handled, so a cancelled address form claims nothing. Code 101 claims
     * pendingPrize as type "2" and marks its row; code 102 claims the prize from the win dialog
     * with an empty callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                new PrizeService().getReceivePrize(PullPlanActivity.this, pendingPrize.getOrderId(), "2", status -> {
                    if (pendingPrize != null) {
                        pendingPrize.setReceiveStatus("1");
                        prizeRecordAdapter.notifyDataSetChanged();
                    }
                });
            } else if (requestCode == 102) {
                new PrizeService().getReceivePrize(PullPlanActivity.this, currentPrize.getOrderId(), "2", status -> {

                });
            }
        }
    }

    /**
     * Switches tabs, opens the rules or fetches the invite text, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chouajing:
            case R.id.btn_go_choujiang:
                // The panes swap only when the wheel is hidden; the button styles are applied
                // again on every tap.
                if (wheelWrap.getVisibility() != View.VISIBLE) {
                    wheelWrap.setVisibility(View.VISIBLE);
                    recordLayout.setVisibility(View.INVISIBLE);
                }
                lotteryButton.setBackgroundResource(R.drawable.lx_btn_choujiang_check);
                lotteryButton.setTextColor(getResources().getColor(R.color.white));
                prizeRecordButton.setBackgroundResource(R.drawable.lx_btn_choujiang);
                prizeRecordButton.setTextColor(getResources().getColor(R.color.textcolor));
                break;
            case R.id.btn_prize_recoder:
                // Records are refetched only when the tab becomes visible, so repeated taps on an
                // open tab send no request.
                if (recordLayout.getVisibility() != View.VISIBLE) {
                    getLuckyRecoder();
                    wheelWrap.setVisibility(View.INVISIBLE);
                    recordLayout.setVisibility(View.VISIBLE);
                }
                lotteryButton.setBackgroundResource(R.drawable.lx_btn_choujiang);
                lotteryButton.setTextColor(getResources().getColor(R.color.textcolor));
                prizeRecordButton.setBackgroundResource(R.drawable.lx_btn_prize_recoder_checked);
                prizeRecordButton.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_action_rule:
                Intent intent = new Intent(PullPlanActivity.this, PullPlanRuleActivity.class);
                intent.putExtra("rule", rule);
                startActivity(intent);
                break;
            case R.id.btn_invite:
            case R.id.btn_invite_top:
                getInviteContent();
                break;
        }
    }

    /**
     * Type 0 is used when no draws remain; showBlackDialog uses type 1.
     */
    private void showAbnormalDialog(int type) {
        AbnormalDialog dialog = new AbnormalDialog(PullPlanActivity.this);
        dialog.setType(type);
        dialog.show();
    }

    private void showBlackDialog() {
        AbnormalDialog dialog = new AbnormalDialog(PullPlanActivity.this);
        dialog.setType(1);
        dialog.show();
    }

    /**
     * The block flag is set before the wheel stops, so the rotateEnd that follows does not start
     * another filler spin. The dialog is shown with type "101".
     */
    private void showLuckyDrawError() {
        drawBlocked = true;
        LuckyPrizeDialog luckyPrizeDialog = new LuckyPrizeDialog(PullPlanActivity.this);
        luckyPrizeDialog.setType("101");
        luckyPrizeDialog.show();
        if (wheelSurf != null)
            wheelSurf.stop();
    }

    /**
     * Filler spin toward position 1 while the result is pending; the counter of 2 covers this spin
     * and the spin to the result.
     */
    private void startPreRotate() {
        wheelSurf.startRotate(1);
        rotationsLeft = 1 + 1;
    }

    @Override
    protected void onDestroy() {
        // Stops the wheel when the screen is destroyed, so its rotation does not keep running
        // after the activity ends.
        super.onDestroy();
        if (wheelSurf != null)
            wheelSurf.stop();
    }

}
