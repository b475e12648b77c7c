/*
 * Bottom-anchored dialog for opening a paid membership. When its view is created it wires clicks
 * and adds a tappable protocol link. It also fetches the member price list, fills the fee fields
 * from the first entry and subscribes to the bus. A charge tap requires the protocol box (asking
 * through VipProtocolDialog when unchecked), creates a pay order through SocialShareApi and
 * launches payment; after a result it waits two seconds, posts a refresh, requeries the user's
 * membership and shows VipOpenSuccessDialog, whose buttons close both dialogs. Dismissal clears
 * the static showing flag, drops the bus subscription and removes the fragment.
 */
package com.fenvino.android.ui.main.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fenvino.android.api2.SocialShareApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.MemberApi;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.MemberPrice;
import com.fenvino.android.entity.PayOrderEntity;
import com.fenvino.android.entity.UserMemberEntity;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.android.share.SHARE_MEDIA;
import com.fenvino.android.share.ShareListener;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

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

public class VipOpenDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Static flag shared by all instances; within this class it is written only in onDismiss,
     * which sets it back to false.
     */
    public static AtomicBoolean showing = new AtomicBoolean(false);
    /**
     * First entry of the queried price list. It stays null until queryMemberList succeeds with a
     * non-empty list, and chargeI dereferences it, so charging requires a successful price load
     * first.
     */
    MemberPrice memberPrice;
    private ImageView closeIcon;//关闭
    /**
     * Its selected state is the agreement flag: onClick toggles it and charge reads it.
     */
    private ImageView protocolCheck;//用户协议是否选中
    private TextView moreText;//了解会员权益
    private TextView chargeButton;//确认开通会员
    private TextView protocolText;//会员功能协议
    private TextView feeText;//费用
    private TextView feeDescText;//费用描述
    private TextView nameText;//会员名称
    private MylStateLayout stateLayout;//状态
    private LinearLayout chargeLayout;

    /**
     * Created in subscribe and registered with DisposableManager; unsubscribe passes the same
     * object back.
     */
    private Disposable subscription;
    private LoadingDialogHelper loadingDialog;

    /**
     * When the box is unchecked, the protocol dialog is shown and charging continues only from its
     * confirm button; its cancel path does nothing, so no order is created.
     */
    private void charge(){
        if (!protocolCheck.isSelected()){
            VipProtocolDialog dialog = new VipProtocolDialog(getContext());
            dialog.setOnClickListener(new VipProtocolDialog.ProtocolDialogListener() {
                @Override
                public void onSure(View view, VipProtocolDialog dialog) {
                    // performClick goes through the iv_protocol case of onClick, flipping the
                    // unchecked box to selected before chargeI runs.
                    protocolCheck.performClick();
                    chargeI();
                }

                @Override
                public void onCancle(View view) {

                }
            });
            dialog.show();
            return;
        }
        chargeI();

    }
    /**
     * Shows the loading overlay, then requests an order with the price's type id, name and price
     * plus a fixed "0" argument; both order callbacks dismiss the loading before going on.
     */
    private void chargeI(){

        showLoading();
        new SocialShareApi().orderWechatPay(getContext(), memberPrice.getMemberTypeId(), memberPrice.getMemberTypeName(),
                memberPrice.getPrice(), "0",
                new SocialShareApi.PayOrderListener() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        LogUtils.e(e);
                        ToastUtils.showShort("创建订单失败");
                    }

                    @Override
                    public void onPayOrderResult(PayOrderEntity orderEntity) {
                        dismissLoading();
                        MiniProgramLauncher.launchPay(getContext(), orderEntity, new ShareListener() {
                            @Override
                            public void onStart(boolean success) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA media, String message) {
                                // Whatever the payment result, loading is shown again and the
                                // refresh and membership query run on a Handler 2000 ms later.
                                showLoading();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ActionPayload actionPayload = new ActionPayload("ACTION_REFUSH_ME", "");
                                        RxBus.getDefault().post(actionPayload);//发送用户刷新指令

                                        // The success dialog appears only when the membership
                                        // query delivers data; the entity's end time fills the
                                        // vip_open_success_message text, and either button closes
                                        // that dialog and then this one.
                                        getUserMemberInfo(new VipCenterActivity.UserMemberCallback() {
                                            @Override
                                            public void getUserMember(UserMemberEntity entity) {
                                                dismissLoading();
                                                VipOpenSuccessDialog dialog = new VipOpenSuccessDialog(getContext());
                                                dialog.setContent(getString(R.string.vip_open_success_message,
                                                        entity.getEndTime4Show()));
                                                dialog.setOnClickListener(new VipOpenSuccessDialog.OnSureListener() {
                                                    public void onCancle(View view) {
                                                        dialog.dismisss();
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onSure(View view, VipOpenSuccessDialog dialog) {
                                                        dialog.dismisss();
                                                        dismiss();
                                                    }
                                                });
                                                dialog.show();

                                            }
                                        });
                                    }
                                }, 2000);
                            }

                            // On a payment error or cancel, this dialog stays open with no loading
                            // shown, so the user can tap charge again.
                            @Override
                            public void onError(SHARE_MEDIA media, Throwable e) {
                                LogUtils.e(e);
                                ToastUtils.showShort("支付失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA media) {
                                LogUtils.e("支付取消");

                            }

                        });

                    }
                });


    }
    /**
     * Queries the current user's membership and observes the result on the main thread.
     * TokenManager.dealStatus chooses between onSuccess, which hands the data to the callback, and
     * onRequest, which reissues this same query with the same callback.
     */
    private void getUserMemberInfo(VipCenterActivity.UserMemberCallback listener) {
        Map<String, String> queryMap = RetrofitClient.getBaseData(new HashMap(), "fenvino_public_member_queryUserInfo");

        // queryUserId is copied from the userId that getBaseData placed in the map, so the query
        // is about that same user id.
        queryMap.put("queryUserId", queryMap.get("userId"));
        RetrofitClient.getInstance().create(MemberApi.class).fenvino_public_member_queryUserInfo(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<UserMemberEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows a retry toast, then closes both the loading
                        // overlay and the whole dialog.
                        super.onError(e);
                        ToastUtils.showShort("当前网络不可用，点击重试");
                        dismissLoading();
                        dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<UserMemberEntity> response) {

                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                            @Override
                            public void onSuccess() {
                                if (listener != null) {
                                    listener.getUserMember(response.getData());
                                }
                            }

                            @Override
                            public void onRequest() {
                                getUserMemberInfo(listener);
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_member_queryUserInfo");
                    }

                });

    }
    /**
     * Does nothing before the first showLoading, because the helper is created lazily there.
     */
    void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismisss();
        }

    }
    @Override
    public void onClick(View v) {
        // tv_protocol is registered with this listener too but matches no case; taps on its link
        // are handled by the span through LinkMovementMethod.
        switch (v.getId()){
            case R.id.iv_protocol://用户协议
                protocolCheck.setSelected(!protocolCheck.isSelected());
                break;
            case R.id.iv_close://关闭
                dismiss();
                break;
            case R.id.tv_charge://开通会员
                charge();
                break;
            case R.id.tv_more://了解会员权益
                // Opens VipCenterActivity from the dialog's context without closing this dialog.
                Intent intent = new Intent(getContext(), VipCenterActivity.class);
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.shareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //为了出现底部右出现，屏幕像素宽度全部
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);   // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
        return inflater.inflate(R.layout.dialog_vip_open,container);
    }

    /**
     * Resets the shared flag and returns the bus subscription. It then removes this fragment with
     * commitAllowingStateLoss, so the removal still goes through after state has been saved; the
     * isAdded check skips it once the fragment is detached.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        showing.set(false);
        unsubscribe();
        FragmentManager manager= getFragmentManager();
        if(manager!=null&&isAdded()){
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeIcon=view.findViewById(R.id.iv_close);
        protocolCheck=view.findViewById(R.id.iv_protocol);
        moreText=view.findViewById(R.id.tv_more);
        chargeButton=view.findViewById(R.id.tv_charge);
        protocolText=view.findViewById(R.id.tv_protocol);
        feeText=view.findViewById(R.id.tv_fee);
        feeDescText=view.findViewById(R.id.tv_fee_desc);
        nameText=view.findViewById(R.id.tv_name);
        stateLayout=view.findViewById(R.id.state);
        chargeLayout=view.findViewById(R.id.ll_charge);
        closeIcon.setOnClickListener(this);
        protocolCheck.setOnClickListener(this);
        moreText.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        // Tapping the state layout retries the price query only while the network is available;
        // otherwise it shows the net_error toast.
        stateLayout.setOnLayoutClickListener(v -> {
            if (NetworkUtil.isNetAvailable(getContext())) {
                queryMemberList();
            } else {
                ToastUtils.showToastText(
                        getResources().getString(R.string.net_error));
            }
        });
        // The whole vip_center_protocol string becomes one link span. Its target is the
        // gateway.h5.url system property, or a fixed base when the property is unset, plus a fixed
        // path, and the span is appended after any text already in the view.
        SpannableString span=new SpannableString(getString(R.string.vip_center_protocol));
        span.setSpan(new VipProtocolURLSpan(getString(R.string.vip_center_protocol), System.getProperty("gateway.h5.url", "https://www.site.example/") + "m/f/2059478564978118656"), 0,
                getString(R.string.vip_center_protocol).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolText.append(span);
        // Without LinkMovementMethod the span would not receive clicks.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        // The price load and the bus subscription both start each time the view is created.
        queryMemberList();
        subscribe();
    }
    /**
     * Loads the price list on the io scheduler and handles it on the main thread. onError sets
     * state type 1, and a missing or empty list sets type 3. onComplete sets type 4 whether or not
     * onNext found prices, and onRequest from dealStatus reissues the query.
     */
    public void queryMemberList(){
        Map<String, String> queryMap = RetrofitClient.getBaseData(new HashMap(), "fenvino_public_member_queryMemberList");
        RetrofitClient.getInstance().create(MemberApi.class).fenvino_public_member_queryMemberList(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<MemberPrice>, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        stateLayout.setErrorType(4);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        stateLayout.setErrorType(1);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<MemberPrice>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    List<MemberPrice> memberPrices = response.getData();
                                    if (memberPrices != null && memberPrices.size() != 0) {

                                        // Only the first price is used and the others are ignored;
                                        // a non-empty list makes the charge layout visible.
                                        memberPrice = memberPrices.get(0);
                                        chargeLayout.setVisibility(View.VISIBLE);
                                        // A null first entry still shows the charge layout but
                                        // leaves the fee fields untouched and memberPrice null.
                                        if (memberPrice != null) {
                                            feeText.setText(memberPrice.getPrice());
                                            feeDescText.setText(memberPrice.getMemberTypeDesc());
                                            nameText.setText(memberPrice.getMemberTypeName());
                                        }
                                    } else {
                                        stateLayout.setErrorType(3);

                                    }
                                } else {
                                    stateLayout.setErrorType(3);
                                }
                            }

                            @Override
                            public void onRequest() {
                                queryMemberList();
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_member_queryMemberList");
                    }

                });
    }

    /**
     * Creates one helper bound to getContext() on first use and reuses it afterwards.
     */
    void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(getContext());
        }
        loadingDialog.show();
    }
    /**
     * Listens on the main thread and closes the dialog when ACTION_After_Refresh_User_Info arrives
     * while the stored MEMBER_STATUS reads "0". Other actions, including the ACTION_REFUSH_ME this
     * dialog posts, are ignored here.
     */
    public void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActionPayload>() {

                    @Override
                    public void accept(ActionPayload payload) {
                        if ("ACTION_After_Refresh_User_Info".equals(payload.getAction())) {//更新用户信息
                            if ("0".equals(SpUtils.getInstance().getString("MEMBER_STATUS"))) {

                                dismiss();
                            }
                        }
                    }
                });
        DisposableManager.add(subscription);
    }

    /**
     * Called from onDismiss; subscription is still null if onViewCreated never ran.
     */
    public void unsubscribe() {

        DisposableManager.remove(subscription);

    }
}
