/*
 * Shows a membership center: it queries the user's membership status, benefit lines and price
 * options, renders them, and lets the user pick a price and pay for it. getUserMemberInfo refills
 * the shared memberPrices list, which the horizontal adapter displays and whose selected index
 * chargeI reads when ordering. Charging needs the protocol checkbox selected, either already or
 * through the protocol dialog's confirm button. After a reported payment result the screen waits,
 * broadcasts a refresh, queries again, and for an active membership shows a dialog that closes the
 * activity. A bus subscription made in onCreate re-queries on a refresh action, and onDestroy
 * releases it and clears delayed work.
 */
package com.fenvino.android.ui.main.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvino.android.api2.SocialShareApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.MemberApi;
import com.fenvino.android.databinding.ActivityVipCenterBinding;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.MemberPrice;
import com.fenvino.android.entity.PayOrderEntity;
import com.fenvino.android.entity.UserMemberEntity;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.android.share.ShareListener;
import com.fenvino.android.share.SHARE_MEDIA;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class VipCenterActivity extends BaseActivity<ActivityVipCenterBinding, VipCenterViewModel> implements View.OnClickListener {

    /**
     * Created in initView, and chargeI reads its selected index, so initView must run before any
     * charge can happen.
     */
    private VipCenterAdapter vipCenterAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so refilling it in place with
     * clear and add, then calling notifyDataSetChanged, updates the list shown; assigning a new
     * list here would leave the adapter on the old one.
     */
    private List<MemberPrice> memberPrices = new ArrayList<>();
    /**
     * Created on the first showLoading and reused after that; dismissLoading does nothing until
     * then.
     */
    private LoadingDialogHelper loadingProgress;
    private Disposable mSubscription;
    /**
     * Holds the delayed refresh that follows a payment result, so onDestroy can drop it if the
     * screen closes during the wait.
     */
    private final Handler handler = new Handler();

    /**
     * Lets a caller of getUserMemberInfo act on the loaded data; it is invoked only when the query
     * succeeds with member status "0".
     */
    public interface UserMemberCallback {
        void getUserMember(UserMemberEntity userMemberEntity);
    }

    /**
     * If the protocol is not selected, the protocol dialog is shown, and only its confirm button
     * goes on to order; cancelling leaves everything as it was and creates no order.
     */
    private void charge() {
        if (!binding.ivProtocol.isSelected()) {
            VipProtocolDialog dialog = new VipProtocolDialog(this);
            dialog.setOnClickListener(new VipProtocolDialog.ProtocolDialogListener() {
                @Override
                public void onCancle(View view) {

                }

                @Override
                public void onSure(View view, VipProtocolDialog dialog) {
                    // The click goes through onClick, which toggles the checkbox to selected, so
                    // later charges skip the dialog.
                    binding.ivProtocol.performClick();
                    chargeI();
                }
            });
            dialog.show();
        } else {
            chargeI();
        }
    }

    /**
     * Returns before showing any loading dialog when the selected index falls outside
     * memberPrices; with an empty list the default index 0 is greater than size minus one, which
     * is -1, so nothing is ordered.
     */
    private void chargeI() {
        if (vipCenterAdapter.getSelectP() > (memberPrices.size() - 1)) {
            return;
        }
        if (vipCenterAdapter.getSelectP() < 0) {
            return;
        }
        showLoading();
        SocialShareApi socialShareApi = new SocialShareApi();
        MemberPrice memberPrice = memberPrices.get(vipCenterAdapter.getSelectP());
        // The order is built from the selected option's type id, name and price; a failure
        // dismisses the loading dialog and shows a toast.
        socialShareApi.orderWechatPay(this, memberPrice.getMemberTypeId(), memberPrice.getMemberTypeName(), memberPrice.getPrice(), "0", new SocialShareApi.PayOrderListener() {
            @Override
            public void onError(Throwable e) {
                dismissLoading();
                LogUtils.e(e);
                ToastUtils.showShort("创建订单失败");
            }

            @Override
            public void onPayOrderResult(PayOrderEntity payOrderEntity) {
                // The loading dialog is dismissed before the payment flow opens; cancel and error
                // only log or toast and leave the page unchanged.
                dismissLoading();
                MiniProgramLauncher.launchPay(VipCenterActivity.this, payOrderEntity, new ShareListener() {
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        LogUtils.e("支付取消");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        LogUtils.e(t);
                        ToastUtils.showShort("支付失败");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform, String message) {
                        // Waits 2000 ms after a reported result before refreshing. The loading
                        // dialog stays up through the delay and is dismissed when the refresh
                        // ends.
                        showLoading();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Other subscribers are told to refresh through the bus, then this
                                // page queries again with a callback that shows the success
                                // dialog.
                                ActionPayload payload = new ActionPayload("ACTION_REFUSH_ME", "");
                                RxBus.getDefault().post(payload);
                                // The callback runs only if the refreshed status is "0"; for any
                                // other status, onComplete still dismisses the loading dialog and
                                // the page just shows the new state.
                                getUserMemberInfo(new UserMemberCallback() {
                                    @Override
                                    public void getUserMember(UserMemberEntity userMemberEntity) {
                                        dismissLoading();
                                        VipOpenSuccessDialog dialog = new VipOpenSuccessDialog(VipCenterActivity.this);
                                        dialog.setContent(getString(R.string.vip_open_success_message, userMemberEntity.getEndTime4Show()));
                                        dialog.setOnClickListener(new VipOpenSuccessDialog.OnSureListener() {
                                            // Both dialog buttons finish the activity.
                                            public void onCancle(View view0) {
                                                finish();
                                            }

                                            @Override
                                            public void onSure(View view, VipOpenSuccessDialog dialog1) {
                                                finish();
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                            }
                        }, 2000);
                    }

                    @Override
                    public void onStart(boolean isVideo) {

                    }
                });
            }
        });

    }

    /**
     * A null or empty path gets the second border color. String concatenation would turn a null
     * path into the text null, and the caller in initData only passes non-null values.
     */
    private void header(String path) {
        int borderColor = Color.parseColor("#eadce4");
        if (path == null || path.isEmpty()) {
            borderColor = Color.parseColor("#d3d1d1");
        }
        // The base address comes from a system property, with a built-in default when it is not
        // set, and the drawable head image is passed as the placeholder.
        ImageLoadUtils.loadCircleMiddleWithBoder(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + path, R.drawable.head, 2, borderColor, binding.ivHeader);
    }

    /**
     * The state layout click retries the query only when a network is available; otherwise it
     * shows a toast and sends no request.
     */
    private void initView() {
        binding.ivBack.setOnClickListener(this);
        binding.tvCharge.setOnClickListener(this);
        // Price options scroll horizontally, and the adapter shares the memberPrices list by
        // reference.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipCenterAdapter = new VipCenterAdapter(this);
        vipCenterAdapter.setData(memberPrices);
        binding.recyclerView.setAdapter(vipCenterAdapter);

        binding.stateLayout.setOnLayoutClickListener(v -> {
            if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                getUserMemberInfo(null);
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
    }

    /**
     * Adds the status bar height to the view's height and to its top padding, so its content sits
     * below the translucent status bar; a 48 px view with a 24 px status bar becomes 72 px tall
     * with 24 px more top padding. The layout params must hold a fixed pixel height, and each call
     * adds the height again.
     */
    private void setHeightAndPadding(Context context, final View view) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusBarHeight1 = DensityUtils.getStatusBarHeight(context);
        layoutParams.height += statusBarHeight1;
        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight1, view.getPaddingRight(), view.getPaddingBottom());

    }

    void dismissLoading() {
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }

    /**
     * The order matters: the status bar becomes translucent, the title views are extended under
     * it, initView creates the adapter, then the cached profile and protocol link are set, and
     * only then is the first query sent.
     */
    @Override
    public void initData() {
        super.initData();
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        setHeightAndPadding(this, binding.rlTitle);
        setHeightAndPadding(this, binding.homeStatueBar);
        initView();
        // Name and avatar come from values stored locally under NICKNAME and HEADPATH, so they
        // appear before the query returns.
        String nickName = SpUtils.getInstance().getString("NICKNAME");
        binding.tvName.setText(nickName);
        String headPath = SpUtils.getInstance().getString("HEADPATH");
        if (headPath != null) {
            header(headPath);
        }
        binding.ivProtocol.setOnClickListener(this);
        // The whole protocol string becomes one clickable span that opens a page under a base
        // address from a system property; LinkMovementMethod is needed so the span receives taps.
        SpannableString ss = new SpannableString(getString(R.string.vip_center_protocol));
        ss.setSpan(new VipProtocolURLSpan(getString(R.string.vip_center_protocol), System.getProperty("gateway.h5.url", "https://www.example/") + "m/f/2059478564978118656"), 0, getString(R.string.vip_center_protocol).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvProtocol.append(ss);
        binding.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        getUserMemberInfo(null);
    }

    /**
     * The base request parameters supply userId, which is copied into queryUserId so the query
     * targets the current user; the request runs on the IO scheduler and results arrive on the
     * main thread. callback may be null.
     */
    private void getUserMemberInfo(UserMemberCallback callback) {

        Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_public_member_queryUserInfo");
        params.put("queryUserId", params.get("userId"));
        MemberApi memberApi = RetrofitClient.getInstance().create(MemberApi.class);
        memberApi.fenvino_public_member_queryUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<UserMemberEntity, MRequest>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissLoading();
                        // Completion and error each dismiss any loading dialog and set a different
                        // state layout type.
                        binding.stateLayout.setErrorType(4);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoading();
                        binding.stateLayout.setErrorType(1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<UserMemberEntity> response) {
                        super.onNext(response);
                        // A retry through onRequest passes the same callback on.
                        TokenManager.INSTANCE.dealStatus(response, VipCenterActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getUserMemberInfo(callback);
                            }

                            @Override
                            public void onSuccess() {
                                // Null data sets a state layout type instead of rendering, and
                                // leaves the list and texts from the last success in place.
                                if (response.getData() != null) {
                                    //公共描述信息
                                    binding.tvVip.setText(response.getData().getDesc());
                                    //状态
                                    if ("0".equals(response.getData().getMemberStatus())) {//会员
                                        binding.ivVip.setVisibility(View.VISIBLE);
                                        binding.ivVip.setImageResource(R.drawable.vip_status_open);
                                        binding.tvChargeTitle.setVisibility(View.VISIBLE);
                                        // The end time is cut to its first 10 characters with
                                        // hyphens turned into dots, so a value shaped YYYY-MM-DD
                                        // hh:mm:ss becomes YYYY.MM.DD; a null or empty value is
                                        // passed to the string unchanged.
                                        String stime = response.getData().getEndTime();
                                        if (!TextUtils.isEmpty(stime)) {
                                            if (stime.length() > 10) {
                                                stime = stime.substring(0, 10);
                                            }
                                            stime = stime.replace("-", ".");
                                        }
                                        binding.tvVipDesc.setText(getString(R.string.vip_center_open_right_memo, stime));
                                        if (callback != null) {
                                            callback.getUserMember(response.getData());
                                        }
                                    } else if ("2".equals(response.getData().getMemberStatus())) {//已经过期
                                        binding.ivVip.setVisibility(View.VISIBLE);
                                        binding.ivVip.setImageResource(R.drawable.vip_status_overtime);
                                        binding.tvChargeTitle.setVisibility(View.VISIBLE);
                                        binding.tvVipDesc.setText(getString(R.string.vip_center_overtime_right_memo, response.getData().getEndTime4Show()));
                                    } else {
                                        // Any other status only hides the badge; the charge title
                                        // keeps whatever visibility it had before.
                                        binding.ivVip.setVisibility(View.GONE);
                                    }
                                    //会员权益
                                    List<String> memberDescs = response.getData().getMemberDesc();
                                    // Only the first two benefit lines are used, extra ones are
                                    // ignored, and an empty or null list leaves the earlier text.
                                    if (memberDescs != null && memberDescs.size() > 0) {
                                        binding.tvRightTitle1.setText(memberDescs.get(0));
                                        if (memberDescs.size() > 1) {
                                            binding.tvRightTitle2.setText(memberDescs.get(1));
                                        }
                                    }
                                    //价格数据
                                    List<MemberPrice> datas = response.getData().getMemberPrice();
                                    // Clearing first stops a refresh from appending duplicates;
                                    // empty or null price data hides the charge area and leaves
                                    // the list empty, which makes chargeI return early. The
                                    // adapter's selected index is not reset here, and chargeI's
                                    // bounds check covers a shorter list.
                                    memberPrices.clear();
                                    if (datas != null && datas.size() > 0) {
                                        //页面展示
                                        binding.llCharge.setVisibility(View.VISIBLE);
                                        for (MemberPrice memberPrice : datas
                                        ) {
                                            memberPrices.add(memberPrice);
                                        }
                                    } else {
                                        //数据异常了
                                        binding.llCharge.setVisibility(View.GONE);
                                    }
                                    vipCenterAdapter.notifyDataSetChanged();
                                } else {
                                    binding.stateLayout.setErrorType(3);
                                }
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_member_queryUserInfo");
                    }
                });
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vip_center;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Dispatches by view id; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_charge:
                charge();
                break;
            case R.id.iv_protocol:
                // Only toggles the selected state, which charge reads to decide whether to show
                // the protocol dialog.
                binding.ivProtocol.setSelected(!binding.ivProtocol.isSelected());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here, right after the base setup, lets refresh actions reach the page for as
        // long as it exists.
        subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribe();
        // Drops the pending post-payment refresh so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reuses one dialog for every loading phase, including the wait after payment.
     */
    void showLoading() {
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialogHelper(this);
        }
        loadingProgress.show();
    }

    public void subscribe() {
        // Bus events are observed on the main thread because the handler updates views; only
        // ACTION_REFRESH_VIP_CENTER triggers a query, and it passes no callback.
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActionPayload>() {
                    @Override
                    public void accept(ActionPayload action) {
                        if ("ACTION_REFRESH_VIP_CENTER".equals(action.getAction())) {
                            getUserMemberInfo(null);
                        }
                    }
                });

        // Registered with DisposableManager so unsubscribe can hand the same reference back.
        DisposableManager.add(mSubscription);
    }

    public void unsubscribe() {
        // Passes the stored subscription to DisposableManager; subscribe must have run first, or
        // the reference is null.
        DisposableManager.remove(mSubscription);
    }
}
