/*
 * Lets the user pick a seat for one activity, identified by the dynamicId extra, and submit it.
 * getData requests the seat layout, dealData fills the address, title and time header, and
 * processSeat turns the server seats into SeatData for SeatView. SeatView reports selection
 * changes through onSelectedSeatChanged, which keeps the first chosen seat in selectedSeat.
 * setSelectSeat then switches the bottom bar between the pattern panel and the chosen-seat
 * summary. Pressing commit sends that seat's position; on success the screen opens the sign-up
 * ticket page, posts a join event on RxBus and closes.
 */
package com.fenvino.android.ui.actions;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.entity.ActionSeatEntity;
import com.fenvino.android.seatview.SeatData;
import com.fenvino.android.seatview.SeatView;
import com.fenvino.android.seatview.OnSeatChooseListener;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

/**
 *
 * @Description: 活动在线选座
 */
public class SeatsActivity extends BaseTitleActivity implements OnSeatChooseListener, View.OnClickListener {
    private View container;
    private MylStateLayout stateLayout;
    private SeatView seatView;
    private TextView addressText, titleText, timeText, selectSeatText;
    /**
     * Disabled in initView and enabled only through setSelectSeat(true, ...).
     */
    private AppCompatButton commitButton;
    private View patternSeatView;
    private View selectSeatView;//已选座位部分开启
    private View seatsView;//点击清除已选座位
    /**
     * First seat of the latest selection, or null when nothing is selected; commitSeat reads its
     * point, so commitSeat is only called while this is set.
     */
    private SeatData selectedSeat;
    private String dynamicId;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Must be read before getData, which sends it as the request's dynamicId.
        dynamicId = getIntent().getStringExtra("dynamicId");
        getData();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        container = findViewById(R.id.container);
        stateLayout = findViewById(R.id.state);
        seatView = findViewById(R.id.seat_view);
        addressText = findViewById(R.id.tv_address);
        titleText = findViewById(R.id.tv_title);
        timeText = findViewById(R.id.tv_time);
        patternSeatView = findViewById(R.id.pattern_seat);
        selectSeatView = findViewById(R.id.select_seat);
        seatsView = findViewById(R.id.ll_seats);
        selectSeatText = findViewById(R.id.tv_select_seat);
        commitButton = findViewById(R.id.btn_commit);
        seatView.setOnChooseSeatListener(this);
        commitButton.setOnClickListener(this);
        commitButton.setEnabled(false);
        seatsView.setOnClickListener(this);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_seat;
    }

    @Override
    public String showTitleCenter() {
        return "在线占座";
    }

    /**
     * 已选座位改变
     *
     * @param selectSeats
     */
    @Override
    public void onSelectedSeatChanged(List<SeatData> selectSeats) {
        // A null list is handled like an empty selection: no seat is kept and the commit button is
        // disabled.
        if (selectSeats == null) {
            selectedSeat = null;
            setSelectSeat(false, "");
        } else {
            // Seats are joined without separators, e.g. row "3" with columns "5" and "6" gives
            // "3排5座3排6座"; the whole string is shown, but only the first seat is kept.
            StringBuilder builder = new StringBuilder();
            for (SeatData seatBean : selectSeats) {
                builder.append(seatBean.rowName);
                builder.append("排");
                builder.append(seatBean.columnName);
                builder.append("座");
            }
            if (selectSeats.size() > 0) {
                selectedSeat = selectSeats.get(0);
                commitButton.setText("确认选座");
                setSelectSeat(true, builder.toString());
            } else {
                selectedSeat = null;
                setSelectSeat(false, builder.toString());
            }
            LogUtils.d("已选座:" + builder.toString());
        }
    }

    @Override
    public void onSelectSeatNotMatchRegular() {

    }

    @Override
    public void onSelectedSeatOverMaxCount(int maxCount) {

    }

    @Override
    public void onSelectedSeatSold() {

    }

    @Override
    public void onPickLoverSeatOverMaxCount(int maxCount) {

    }

    /**
     * 提交座位
     */
    private void commitSeat() {
        Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_dynamic_activitySeatCommit");
        baseParams.put("dynamicId", dynamicId);
        // Sends the layout position built in processSeat, x as row and y as column, not the
        // trueSeat display names.
        baseParams.put("row", selectedSeat.point.x + "");
        baseParams.put("column", selectedSeat.point.y + "");

        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamic_activitySeatCommit(baseParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ActionSeatEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<ActionSeatEntity> mbaseResponse) {
                        super.onNext(mbaseResponse);
                        TokenManager.INSTANCE.dealStatus(mbaseResponse, SeatsActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // Submits again, reading selectedSeat afresh.
                                commitSeat();
                            }

                            @Override
                            public void onSuccess() {

                                // Opens the ticket page with source "3", announces the join as
                                // "join&" plus the id, then closes this screen.
                                AppNavigator.go2ActionSignUpTicket(SeatsActivity.this, dynamicId, "3");
                                postEnvent("join&" + dynamicId);
                                SeatsActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_dynamic_activitySeatCommit");
                    }
                });
    }

    private void getData() {
        Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_activitySeat");
        baseParams.put("dynamicId", dynamicId);

        RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_pass_dynamic_activitySeat(baseParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ActionSeatEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network failure shows the error state in place of the seat map.
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<ActionSeatEntity> mbaseResponse) {
                        super.onNext(mbaseResponse);
                        // Hidden for every response before dealStatus chooses a callback; only
                        // onSuccess with non-null data fills the screen.
                        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);

                        TokenManager.INSTANCE.dealStatus(mbaseResponse, SeatsActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getData();
                            }

                            @Override
                            public void onSuccess() {
                                if (mbaseResponse.getData() != null) {
                                    dealData(mbaseResponse.getData());
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_dynamic_activitySeat");
                    }
                });
    }

    /**
     * 信息处理
     *
     * @param data
     */
    private void dealData(ActionSeatEntity data) {
        // container is made visible only once seat data has arrived.
        container.setVisibility(View.VISIBLE);
        addressText.setText(data.getAddress());
        titleText.setText(data.getTitle());

        // The time line is written only when the parsed start is above 1; otherwise timeText keeps
        // its previous text. The result is the Chinese-format date, two spaces, the start
        // hour-minute, a dash and the end hour-minute.
        long start = StringUtils.parseLong(data.getStartTime());
        if (start > 1) {
            String mdt = TimeFormatUtils.dateFormatChina(start);
            String hms = TimeFormatUtils.dataFormatHm(start);
            String end = TimeFormatUtils.dataFormatHm(StringUtils.parseLong(data.getEndTime()));
            timeText.setText(mdt + "  " + hms + "-" + end);
        }
        // Without a seat list the SeatView is left unfilled.
        if (data.getSeats() != null) {
            processSeat(data.getSeats());
        }
    }

    private void postEnvent(String message) {
        // Tagged ACTION_ACTIVITY_QUIT and delivered to subscribers of the default RxBus.
        ActionPayload eventEntity = new ActionPayload("ACTION_ACTIVITY_QUIT", message);
        RxBus.getDefault().post(eventEntity);
    }

    /**
     * 座位数据处理
     *
     * @param data
     */
    private void processSeat(List<ActionSeatEntity.SeatBean> data) {
        List<SeatData> list = new ArrayList<>();
        for (ActionSeatEntity.SeatBean seatBean : data) {
            // Seats with status "0" are dropped entirely and never reach SeatView.
            if ("0".equals(seatBean.getStatus())) {
                continue;
            }
            SeatData seatData = new SeatData();
            // Status "1" becomes SeatData.status 0; any other value, null included, becomes 1.
            seatData.status = !"1".equals(seatBean.getStatus()) ? 1 : 0;
            // Seats without a position are skipped; row goes into point.x and column into point.y,
            // parsed with StringUtils.parseInt.
            if (seatBean.getPosition() != null) {
                seatData.point = new Point(StringUtils.parseInt(seatBean.getPosition().getRow()), StringUtils.parseInt(seatBean.getPosition().getColumn()));
                // Display names come from trueSeat and stay unset when it is missing;
                // onSelectedSeatChanged shows these names.
                if (seatBean.getTrueSeat() != null) {
                    seatData.rowName = seatBean.getTrueSeat().getRow();
                    seatData.columnName = seatBean.getTrueSeat().getColumn();
                }
                // Every kept seat gets type 0.
                seatData.type = 0;
                list.add(seatData);
            }
        }

        // The seat view receives only the seats kept above.
        seatView.setSeatData(list);
    }

    private void setSelectSeat(boolean isCommit, String selectSeat) {
        // isCommit both enables the button and picks the visible bottom panel: the selected-seat
        // panel when true, the pattern panel when false.
        commitButton.setEnabled(isCommit);
        selectSeatText.setText(selectSeat);
        if (isCommit) {
            commitButton.setText("确认选座");
            selectSeatView.setVisibility(View.VISIBLE);
            patternSeatView.setVisibility(View.GONE);
        } else {
            commitButton.setText("请先选座");
            selectSeatView.setVisibility(View.GONE);
            patternSeatView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // The button is already disabled without a selection; this check also keeps
                // commitSeat from reading a null selectedSeat.
                if (selectedSeat != null) {
                    commitSeat();
                }
                break;
            case R.id.ll_seats:
                // Clears SeatView's selection when one exists, then resets the bar and button in
                // every case, even with nothing selected.
                if (selectedSeat != null) {
                    seatView.removeAllSelectedSeats();
                }
                setSelectSeat(false, "");
                break;
        }
    }
}
