/*
 * Runs a lucky-draw wheel screen for one competition. It fetches the competition's lottery info,
 * fills horizontal rows of prizes and of today's winners, and fills a grid of milestone prizes
 * with a progress bar. It then builds the wheel from the prize list after loading each prize image
 * off the main thread. A spin starts after a confirm dialog: the wheel pre-spins while the consume
 * request runs, and the prize in the reply is mapped to a wheel position and spun to. The fields
 * selectedPrize, drawFailed and pendingRotations link the request callbacks to rotateEnd, which
 * either restarts the pre-spin or shows the prize dialog once the spins have ended on that prize.
 */
package com.fenvino.android.ui.yc;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.RotateListener;
import com.fenvino.android.ui.weight.WheelSurfView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import com.fenvino.android.network.api.PassApi;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class YCLuckydrawActivity extends BaseTitleActivity {

    /**
     * Shows the spins left as "Spin", a line break, then "X" and the count, written by
     * setLeftCount.
     */
    private TextView leftCountText;
    /**
     * Last info reply. getRightPrizeIndex and setLotteryNumText read it without a null check, so
     * they need a reply to have been handled first.
     */
    private YCLuckydraw luckyData;
    /**
     * Prize returned by the consume request. It is null while that request is pending, which tells
     * rotateEnd to keep pre-spinning.
     */
    private YCLuckydraw.Prize selectedPrize;
    private TextView ruleTitleText;
    private SmartRefreshLayout refreshLayout;
    private MylStateLayout stateLayout;
    private TextView ruleText;
    private LinearLayout contentLayout3;
    private TextView todayPrizeText;
    private RecyclerView prizeRecycler;
    private PrizeAllAdapter prizeAdapter;
    private TextView luckyCountText;
    private RecyclerView prizeProgressRecycler;
    private PrizeProgressAdapter progressAdapter;
    /**
     * Backing list of the milestone grid; it is cleared and refilled in place on each info reply.
     */
    private List<YCLuckydraw.PrizeProgress> progressList = new ArrayList<>();
    private ProgressBar prizeProgressbar;
    private TextView todayWinnerText;
    private LinearLayout llGotPrize;
    private RecyclerView gotPrizeRecycler;
    private PrizeGotAdapter gotPrizeAdapter;
    /**
     * Owned by gotPrizeAdapter and refilled in place, so the adapter keeps the same list instance
     * and a notify is enough.
     */
    private List<YCLuckydraw.TodayWinner> todayWinnerList = new ArrayList<>();
    /**
     * Owned by prizeAdapter and refilled in place in the same way.
     */
    private List<YCLuckydraw.PrizeShow> prizeShowList = new ArrayList<>();
    private TextView winnerRecordButton;

    private RelativeLayout wheelWrap;

    @Override
    public int getLayoutById() {
        return R.layout.activity_yc_luckydraw;
    }

    private WheelSurfView wheelView;
    /**
     * Sector colours cycled by prize index: with these 3 colours, 5 prizes get colours 0, 1, 2, 0,
     * 1.
     */
    Integer[] mColors = {
            Color.parseColor("#40f8f8"), Color.parseColor("#b5f8f8"),
            Color.parseColor("#ff97de")};

    /**
     * Set to 2 by startPreRotate and decremented at each rotateEnd; the prize dialog appears only
     * when it reaches 0.
     */
    private int pendingRotations = 0;

    @Override
    public String showTitleCenter() {
        return "幸运大转盘";
    }

    @Override
    public void initView() {
        // Makes the status bar white with dark icons.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        stateLayout = findViewById(R.id.state);
        contentLayout3 = findViewById(R.id.ll_contaior);
        setDeliverVisibility(View.GONE);
        winnerRecordButton = findViewById(R.id.btn_win_recoder);
        winnerRecordButton.setOnClickListener(v -> {
            Intent gotoRecoder = new Intent(this, YcWinnerRecoderActivity.class);
            startActivity(gotoRecoder);
        });
        prizeRecycler = findViewById(R.id.recy_prize);
        luckyCountText = findViewById(R.id.tv_lucky_count);
        llGotPrize = findViewById(R.id.ll_got_prize);
        gotPrizeRecycler = findViewById(R.id.recy_got_prize);
        prizeProgressbar = findViewById(R.id.prize_progressbar);
        ruleText = findViewById(R.id.tv_rule);
        wheelWrap = findViewById(R.id.wheel_wrap);
        leftCountText = findViewById(R.id.tv_letf_count);
        wheelView = findViewById(R.id.wheelSurfView);
        prizeProgressRecycler = findViewById(R.id.recy_prize_pro);
        refreshLayout = findViewById(R.id.smart);
        // Retry tap on the error state: when offline it only shows a toast; otherwise it shows the
        // loading state and fetches again.
        stateLayout.setOnLayoutClickListener(v -> {
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                getLuckyData();
            }
        });
        todayWinnerText = findViewById(R.id.tv_today_winner);
        ruleTitleText = findViewById(R.id.tv_rule_title);
        todayPrizeText = findViewById(R.id.tv_today_prize);
        // Underlines the record link and the three section titles.
        winnerRecordButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        todayWinnerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        todayPrizeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ruleTitleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Spins left, parsed from the server's count; rotateBefore refuses to start while it is 0 or
     * less.
     */
    private int leftCount = 0;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        //今日奖品
        initTodayPrize();
        //今日中奖的用户
        initTodayGotPrize();
        getLuckyData();
        //刷新
        initSmart();
    }

    /**
     * Pull-to-refresh only refetches the info; load-more is turned off.
     */
    private void initSmart() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MylClassicsHeader(this));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getLuckyData();
        });
    }

    /**
     * Today's winners row; a tap on an avatar opens that user's space, using the tapped position
     * in todayWinnerList.
     */
    private void initTodayGotPrize() {
        gotPrizeAdapter = new PrizeGotAdapter(todayWinnerList);
        gotPrizeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        gotPrizeRecycler.setAdapter(gotPrizeAdapter);
        gotPrizeAdapter.addChildClickViewIds(R.id.iv_header);
        gotPrizeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AppNavigator.go2AccountSpace(this, todayWinnerList.get(position).getUserId());
        });
    }

    private void initTodayPrize() {
        prizeAdapter = new PrizeAllAdapter(prizeShowList);
        prizeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        prizeRecycler.setAdapter(prizeAdapter);
    }

    /**
     * Fetches the lottery info on the io scheduler and handles the result on the main thread. On
     * error it ends the refresh and shows the error state. On a reply, dealStatus either calls
     * onRequest, which repeats the whole fetch, or onSuccess, which renders the data; the refresh
     * is finished either way.
     */
    private void getLuckyData() {
        // A blank competition id is refilled from the value stored under "YC_ID".
        if (StringUtils.isTrimEmpty(AppConfig.ycCompetitionId)) {
            AppConfig.ycCompetitionId = SpUtils.getInstance().getString("YC_ID");
        }
        Map<String, String> data = new HashMap<>();
        // The request map starts from RetrofitClient.getBaseData, keyed by the method name, before
        // the competition id is added.
        data = RetrofitClient.getBaseData(data, "fenvino_pass_else_lottery_getInfo");
        data.put("competitionId", AppConfig.ycCompetitionId);
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_lottery_getInfo(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCLuckydraw, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR_YC);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCLuckydraw> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCLuckydrawActivity.this, new RequestListener() {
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
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_lottery_getInfo");
                    }
                });
    }

    /**
     * Shows the content and hides the state layout even when data is null. Each section is updated
     * only when its part is present, so a missing part keeps what was shown before. The winners
     * row is the exception: it is hidden when the list is absent or empty.
     */
    private void dealLuckyData(YCLuckydraw data) {
        contentLayout3.setVisibility(View.VISIBLE);
        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        if (data != null) {
            luckyData = data;
            if (data.getPrizeShow() != null) {
                prizeShowList.clear();
                prizeShowList.addAll(data.getPrizeShow());
                prizeAdapter.notifyDataSetChanged();
            }
            if (data.getGatherPrize() != null) {
                if (data.getGatherPrize().getData() != null) {
                    progressList.clear();
                    progressList.addAll(data.getGatherPrize().getData());
                    // initPrizeProgress builds a new adapter on every reply and sets the column
                    // count to the new list size.
                    initPrizeProgress();
                }
            }
            if (data.getTurntable() != null) {
                // The wheel is built asynchronously once the images load, while the spin count is
                // updated at once.
                getPrizeImage(data.getTurntable());
                setLeftCount(data.getTurntable().getLeftNum());
            }
            if (data.getTodayWinner() != null && data.getTodayWinner().size() > 0) {
                llGotPrize.setVisibility(View.VISIBLE);
                todayWinnerList.clear();
                todayWinnerList.addAll(data.getTodayWinner());
                gotPrizeAdapter.notifyDataSetChanged();
            } else {
                llGotPrize.setVisibility(View.GONE);
            }
            ruleText.setText(data.getRule());
        }
    }

    /**
     * A blank count becomes "0". For example, "3" sets leftCount to 3 and the label to "Spin", a
     * line break, "X3".
     */
    private void setLeftCount(String leftNum) {
        if (StringUtils.isTrimEmpty(leftNum)) {
            leftNum = "0";
        }
        leftCount = StringUtils.parseInt(leftNum);
        leftCountText.setText("Spin\n" + "X" + leftNum);
    }

    /**
     * Collects one bitmap per prize, in prize order, on a background thread, then builds the wheel
     * on the main thread. A blank image path or a failed download adds the default box drawable,
     * so bitmap i always belongs to prize i. With no prizes it calls initLuckyDraw directly, which
     * returns at once.
     */
    private void getPrizeImage(YCLuckydraw.LuckyDraw data) {
        List<YCLuckydraw.Prize> datas = data.getData();
        List<Bitmap> bitmaps = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            ThreadUtils.runInBack(() -> {
                for (YCLuckydraw.Prize prize : datas) {
                    if (StringUtils.isTrimEmpty(prize.getPrizeImage())) {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.yc_prize_box));
                        continue;
                    }
                    // The image URL is the gateway.media.url system property (or its default) plus
                    // the prize's path, passed through addSizeImageUrl with 80 by 80.
                    Bitmap bitmap = getPicFromNet(ImageLoadUtils.addSizeImageUrl(System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")
                            + prize.getPrizeImage(), 80, 80));
                    if (bitmap == null) {
                        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.yc_prize_box));
                        continue;
                    }
                    bitmaps.add(bitmap);
                }
                ThreadUtils.runInMain(() -> {
                    initLuckyDraw(data, bitmaps);
                });
            }, false);
        } else initLuckyDraw(data, bitmaps);
    }

    /**
     * Uses a disk cache named by StringUtils.changeMd5Url(url) under "imgcache". A cached file is
     * returned if it decodes; otherwise the image is downloaded, decoded, saved at quality 100 and
     * returned. An IOException or an undecodable stream gives null. It opens a network stream, so
     * it must run off the main thread, as getPrizeImage does.
     */
    public Bitmap getPicFromNet(String url) {
        File saveFileDirectory = null;
        try {
            saveFileDirectory = FileUtils2.getDiskExternalDir("imgcache");
            File imgFile = new File(saveFileDirectory.getPath(), StringUtils.changeMd5Url(url));
            if (imgFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if (bitmap != null) return bitmap;
            }
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    String path = FileUtils2.saveBitmap2FileQuality(imgFile.getAbsolutePath(), bitmap, 100);
                    LogUtils.d("save path=" + path);
                    return bitmap;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns without building anything when the turntable has no prizes.
     */
    private void initLuckyDraw(YCLuckydraw.LuckyDraw data, List<Bitmap> bitmaps) {
        if (data.getData() == null || data.getData().size() == 0) return;
        int sizeNum = data.getData().size();
        String[] des = new String[sizeNum];
        // This local array shadows the field; it takes one colour per prize from the field's
        // cycle.
        Integer[] mColors = new Integer[data.getData().size()];
        for (int i = 0; i < data.getData().size(); i++) {
            des[i] = data.getData().get(i).getPrizeName();
            mColors[i] = this.mColors[i % (this.mColors.length)];
        }
        // Pads with default box images when fewer bitmaps than prizes arrived, for example 6
        // prizes and 4 bitmaps gives 2 boxes.
        if (sizeNum > bitmaps.size()) {
            int addCount = sizeNum - bitmaps.size();
            for (int i = 0; i < addCount; i++) {
                bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.yc_prize_box));
            }
        }
        // If there are more bitmaps than prizes, the counts differ and the wheel is neither shown
        // nor configured.
        if (sizeNum != bitmaps.size()) return;
        wheelWrap.setVisibility(View.VISIBLE);
        List<Bitmap> bitmaps1 = WheelSurfView.rotateBitmaps(bitmaps);
        WheelSurfView.Builder build = new WheelSurfView.Builder()
                .setmColors(mColors)
                .setmDeses(des)
                .setmIcons(bitmaps1)
                .setmType(1)//设置中间类型
                .setmTypeNum(sizeNum)
                .setmMinTimes(10)//默认转动次数
                .setmTextColor(Color.parseColor("#FFFFFF"))
                .build();
        wheelView.setConfig(build);
        // The listener is replaced each time the wheel is rebuilt, and it reads the activity's
        // fields at the moment it is called.
        wheelView.setRotateListener(new RotateListener() {

            @Override
            public void rotateBefore(ImageView goImg) {
                // Refuses to start without spins left. On confirm it clears selectedPrize and
                // drawFailed before starting, so a prize or failure from the last draw cannot end
                // this one. It then pre-spins and sends the consume request.
                if (leftCount <= 0) {
                    ToastUtils.showToastText("剩余抽奖次数不足！");
                    return;
                }
                ConfirmAddressDialog addressDialog = new ConfirmAddressDialog(YCLuckydrawActivity.this);
                addressDialog.setContentStr("确定要开始抽奖？");
                addressDialog.setCancleStr("取消");
                addressDialog.setSureStr("确定");
                addressDialog.setOnClickListener(v -> {
                    selectedPrize = null;
                    drawFailed = false;
                    startPreRotate();
                    luckyDraw();
                });
                addressDialog.show();
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {

            }

            @Override
            public void rotateEnd(int position, String des) {
                // Trace: the pre-spin ends while the reply is still pending, so the count goes 2
                // to 1, selectedPrize is null and the pre-spin restarts at 2. Once the prize is
                // set, each later end lowers the count, and the dialog appears only at 0 and only
                // if the landing text equals the prize name.
                pendingRotations--;
                LogUtils.e("luckyCount==" + pendingRotations + ",des=" + des);
                if (selectedPrize != null && selectedPrize.getPrizeName().equals(des) && pendingRotations == 0) {
                    //抽奖成功
                    addLotteryNumText();
                    LuckyPrizeDialog prizeDialog = new LuckyPrizeDialog(YCLuckydrawActivity.this);
                    prizeDialog.setImagePath(selectedPrize.getPrizeImage());
                    prizeDialog.setDescStr(selectedPrize.getPrizeName());
                    prizeDialog.setType(selectedPrize.getPrizeType());
                    prizeDialog.setOnClickListener((v, type) -> {
                        // Type "2" opens the prize form with the order id and refetches the info.
                        if ("2".equals(type)) {
                            Intent prizeIntent = new Intent(YCLuckydrawActivity.this, YCCommitPrizeActivity.class);
                            prizeIntent.putExtra("orderId", selectedPrize.getOrderId());
                            startActivity(prizeIntent);
                            getLuckyData();
                        }
                    });
                    prizeDialog.show();
                } else if (selectedPrize == null && !drawFailed) {
                    startPreRotate();
                }
            }
        });
    }

    private int getPrizePositon(int position, int size) {
        int currentConsize = size + 1;
        if (position == 1) return 0;
        return currentConsize - position;
    }

    /**
     * Finds the prize in the turntable list by prizeId, giving -1 when it is absent, and converts
     * the index to a wheel position. It needs luckyData with a turntable list.
     */
    private int getRightPrizeIndex(YCLuckydraw.Prize prize) {
        List<YCLuckydraw.Prize> list = luckyData.getTurntable().getData();
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (prize.getPrizeId().equals(list.get(i).getPrizeId())) {
                index = i;
                break;
            }
        }
        return getRotatePositon(index, list.size());
    }

    // Maps a prize index (or -1 when not found) to the wheel position passed to startRotate
    private int getRotatePositon(int index, int size) {
        int currentConsize = size + 1;
        if (index == 0 || index == -1) {
            return 1;
        } else {
            return currentConsize - index;
        }
    }

    /**
     * The grid has one column per milestone, so all the milestones sit in one row. Tapping a
     * milestone's state view shows loading and sends its claim request.
     */
    private void initPrizeProgress() {
        progressAdapter = new PrizeProgressAdapter(progressList);
        prizeProgressRecycler.setLayoutManager(new GridLayoutManager(this, progressList.size()));
        prizeProgressRecycler.setAdapter(progressAdapter);
        progressAdapter.addChildClickViewIds(R.id.tv_state);
        progressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            showLoading();
            YCLuckydraw.PrizeProgress prizeProgress = progressList.get(position);
            getGatherPrize(prizeProgress);
        });
        setLotteryNumText();
        if (progressList.size() > 0) {
            // The bar's maximum is the last milestone's receive count and its progress is the draw
            // count: milestones 5, 10, 20 with 7 draws give max 20 and progress 7.
            String receiveNumStr = progressList.get(progressList.size() - 1).getReceiveNum();
            prizeProgressbar.setMax(StringUtils.parseInt(receiveNumStr));
            String numStr = luckyData.getGatherPrize().getLotteryNum();
            prizeProgressbar.setProgress(StringUtils.parseInt(numStr));
        }

    }

    /**
     * Claims a milestone prize by competition id and prizeId. Loading is hidden on completion or
     * error. On success the milestone is marked status "1", the grid is redrawn, the spin count is
     * taken from the reply and the prize dialog is shown. The token path refetches the info rather
     * than resending the claim.
     */
    private void getGatherPrize(YCLuckydraw.PrizeProgress prize) {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_pass_else_lottery_getGatherPrize");
        data.put("competitionId", AppConfig.ycCompetitionId);
        data.put("prizeId", prize.getPrizeId());
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_lottery_getGatherPrize(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCLuckydraw.Prize, MRequest>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCLuckydraw.Prize> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, YCLuckydrawActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getLuckyData();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    prize.setStatus("1");
                                    progressAdapter.notifyDataSetChanged();
                                    setLeftCount(response.getData().getLeftNum());
                                    showGatherPrize(response.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_else_lottery_getGatherPrize");
                    }
                });
    }

    /**
     * Shows the same dialog as a wheel win; type "2" opens the prize form for this order and
     * refetches the info.
     */
    private void showGatherPrize(YCLuckydraw.Prize prize) {
        LuckyPrizeDialog prizeDialog = new LuckyPrizeDialog(this);
        prizeDialog.setImagePath(prize.getPrizeImage());
        prizeDialog.setDescStr(prize.getPrizeName());
        prizeDialog.setType(prize.getPrizeType());
        prizeDialog.setOnClickListener((v, type) -> {
            if ("2".equals(type)) {
                Intent prizeIntent = new Intent(YCLuckydrawActivity.this, YCCommitPrizeActivity.class);
                prizeIntent.putExtra("orderId", prize.getOrderId());
                startActivity(prizeIntent);
                getLuckyData();
            }
        });
        prizeDialog.show();
    }

    /**
     * Sends the consume request; an error ends the draw through showLuckyDrawError. On success
     * selectedPrize is set before startRotate, so the rotateEnd of this spin sees the prize. The
     * token path repeats the draw itself.
     */
    private void luckyDraw() {
        Map<String, String> data = new HashMap<>();
        data = RetrofitClient.getBaseData(data, "fenvino_pass_else_lottery_consume");
        data.put("competitionId", AppConfig.ycCompetitionId);
        RetrofitClient.getInstance().create(PassApi.class).fenvino_pass_else_lottery_consume(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCLuckydraw.Prize, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showLuckyDrawError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCLuckydraw.Prize> response) {
                        super.onNext(response);
                        String status = TokenManager.INSTANCE.dealStatus(response, YCLuckydrawActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                luckyDraw();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    selectedPrize = response.getData();
                                    int position = getRightPrizeIndex(selectedPrize);
                                    wheelView.startRotate(position);
                                    setLeftCount(selectedPrize.getLeftNum());
                                } else {
                                    showLuckyDrawError();
                                }
                            }
                        });
                        // Any status but success or a token renewal (which repeats the draw) ends
                        // the draw, so the waiting spin stops.
                        if (!"0".equals(status) && !"2".equals(status)) {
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
     * Starts the waiting spin with position 1 and expects two more rotateEnd calls before a result
     * can be shown.
     */
    private void startPreRotate() {
        wheelView.startRotate(1);
        pendingRotations = 2;
    }

    private boolean drawFailed = false;

    /**
     * The flag is set before the wheel stops, so a later rotateEnd will not restart the pre-spin.
     * Type "100" selects the dialog's failure display.
     */
    private void showLuckyDrawError() {
        drawFailed = true;
        LuckyPrizeDialog prizeDialog = new LuckyPrizeDialog(YCLuckydrawActivity.this);
        prizeDialog.setType("100");
        prizeDialog.show();
        if (wheelView != null) wheelView.stop();
    }

    /**
     * Counts a finished win locally without a refetch, for example "4" becomes "5", and redraws
     * the label.
     */
    private void addLotteryNumText() {
        if (luckyData != null && luckyData.getGatherPrize() != null) {
            int lotteryNumInt = StringUtils.parseInt(luckyData.getGatherPrize().getLotteryNum());
            lotteryNumInt += 1;
            luckyData.getGatherPrize().setLotteryNum(String.valueOf(lotteryNumInt));
            setLotteryNumText();
        }
    }

    private void addLeftCount() {
        if (selectedPrize != null) {
            leftCount++;
            selectedPrize.setLeftNum(String.valueOf(leftCount));
            setLeftCount(String.valueOf(leftCount));
        }
    }

    /**
     * Needs luckyData with gatherPrize. The spans start at 4 because the prefix before the number
     * is 4 characters, three characters and a space. For "12" they cover indices 4 and 5, in the
     * count colour and at 1.5 times the size.
     */
    private void setLotteryNumText() {
        String lotteryNum = luckyData.getGatherPrize().getLotteryNum();
        if (StringUtils.isTrimEmpty(lotteryNum)) {
            lotteryNum = "0";
        }
        String text = "已抽奖 " + lotteryNum + " 次";
        SpannableString span = new SpannableString(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yc_lucky_count)), 4, 4 + lotteryNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(sizeSpan, 4, 4 + lotteryNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        luckyCountText.setText(span);
    }
}
