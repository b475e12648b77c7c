/*
 * Bottom-anchored dialog fragment that offers forwarding, reporting, deleting and two share
 * channels for one post, with the post details taken from the fragment arguments. onCreate copies
 * the argument strings into fields, onCreateView sizes the window and inflates the layout, and
 * onViewCreated routes every option to onClick. A share tap calls getShareLink, whose
 * ShareLinkObserver and ShareLinkCallback store the returned ShareEntity here and then call
 * shareWxMyWay or shareWxcircleMyWay. When a share succeeds, the host listener is told, the share
 * id is reported through shareWxResult and the dialog closes.
 */
package com.fenvino.android.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvino.android.network.api.ShareApi;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.ui.main.ForwardingActivity;
import com.fenvino.android.ui.report.ReportActivity;
import com.fenvino.app.amine.R;
import com.umeng.socialize.UMShareListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

public class ShareDialog2 extends DialogFragment implements View.OnClickListener {
    private TextView cancelView;

    private String content;
    private String coverUrl;
    private String dynamicId;
    private String dynamicType;
    private String forwardSite;
    private String forwardUserId;
    private String firstDynamicId;
    private String firstUserId;
    /**
     * Optional host callback; every call site checks it for null, so an unset listener just skips
     * the delete and result notifications.
     */
    private ShareActionListener shareListener;
    private LinearLayout shareMyView;
    private LinearLayout shareDeleteView;
    private LinearLayout shareReportView;
    private LinearLayout shareShieldView;
    /**
     * Package-private, like shareWxView and shareEntity, because ShareLinkObserver re-enables
     * these views and ShareLinkCallback writes shareEntity.
     */
    LinearLayout shareWxCircleView;
    LinearLayout shareWxView;
    /**
     * Set from the link response before sharing starts and null until then; while it is null,
     * share results are not reported to the server.
     */
    ShareEntity shareEntity;

    /**
     * Host hooks: onDelete receives the argument dynamicId when the delete row is tapped, and
     * shareResult fires after a share channel reports success.
     */
    public interface ShareActionListener {
        void onDelete(String dynamicId);

        void shareResult();
    }

    /**
     * Builds the request on the common base map from RetrofitClient, adding the video resource
     * type, the getLink request type, the channel code and a ShareEntity whose resId is dynamicId.
     * The call runs on the io scheduler and delivers results on the main thread, where
     * ShareLinkObserver can touch the views. The channel code must be "1" or "2", because
     * ShareLinkCallback only starts a share for those two values.
     */
    final void getShareLink(String thirdPartyType) {
        Map<String, Object> datas = RetrofitClient.getBaseData(new HashMap());
        datas.put("resType", "video");
        datas.put("type", "fenvino_service_interplay_share_getLink");
        datas.put("thirdPartyType", thirdPartyType);
        ShareEntity share = new ShareEntity();
        share.setResId(this.dynamicId);
        datas.put("resInfo", share);
        RetrofitClient.getInstance().create(ShareApi.class).fenvino_service_interplay_share_getLink(datas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShareLinkObserver(this, thirdPartyType));
    }

    private void shareWx(String thridId) {
        // The image address is the gateway.media.url system property, or a built-in base when that
        // property is unset, with coverUrl appended; a null coverUrl is appended as the text
        // "null".
        WxShareUtil.shareWx(getActivity(), thridId, this.content, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + this.coverUrl, new UMShareListener() {
            @Override
            public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                // The order matters: the host is notified first, then the share id is reported if
                // a link response was stored, and only then is the dialog closed.
                // dismissAllowingStateLoss lets this run even after the host has saved its state.
                if (ShareDialog2.this.shareListener != null) {
                    ShareDialog2.this.shareListener.shareResult();
                }
                if (ShareDialog2.this.shareEntity != null) {
                    ShareDialog2 shareDialog2 = ShareDialog2.this;
                    shareDialog2.shareWxResult(shareDialog2.shareEntity.getShareId());
                }
                ShareDialog2.this.dismissAllowingStateLoss();
                LogUtils.e("shareWxWeb=== result");
            }

            @Override
            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
                // Errors are only logged, so the dialog stays open for another attempt.
                LogUtils.e("shareWxWeb=== throwable" + throwable.getMessage());
            }

            @Override
            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                Log.e("info", "onCancel====2");
            }
        });
    }

    /**
     * Shares the server-issued url to the SHARE_MEDIA.WX target; ShareLinkCallback calls this for
     * channel code "1". The sender label is a fixed text when the stored NICKNAME is empty, and
     * otherwise a fixed prefix followed by the nickname.
     */
    final void shareWxMyWay(String url) {
        String nickname = SpUtils.getInstance().getString("NICKNAME");
        String fromUser = StringUtils.isEmpty(nickname) ? "来自 MINE校园" : "来自 " + nickname;
        WxShareUtil.shareWxMyWay(getActivity(), url, this.content, fromUser, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + this.coverUrl, SHARE_MEDIA.WX, new MyWayShareListener() {
            @Override
            public void onStart(boolean isSuccess) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (ShareDialog2.this.shareListener != null) {
                    ShareDialog2.this.shareListener.shareResult();
                }
                if (ShareDialog2.this.shareEntity != null) {
                    ShareDialog2 shareDialog2 = ShareDialog2.this;
                    shareDialog2.shareWxResult(shareDialog2.shareEntity.getShareId());
                }
                ShareDialog2.this.dismissAllowingStateLoss();
                LogUtils.e("shareWxWeb=== result");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.e("shareWxWeb=== throwable" + throwable.getMessage());
            }

            // Cancelling does nothing here, so the dialog stays open; shareWxcircle instead
            // dismisses the dialog on cancel.
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    /**
     * Reports a completed share by sending shareId with the share_add request type. Both
     * subscription and observation stay on the io scheduler, because the observer only defers to
     * MylObserver and touches no views, so it can safely finish after the dialog has gone.
     */
    private void shareWxResult(String shareId) {
        Map<String, String> datas = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_interplay_share_add");
        datas.put("shareId", shareId);
        RetrofitClient.getInstance().create(ShareApi.class).fenvino_service_interplay_share_add(datas).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_interplay_share_add");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Same flow as shareWx for the circle target, except that a cancel also dismisses the dialog
     * and a success is not logged.
     */
    private void shareWxcircle(String thridId) {
        WxShareUtil.shareWxcircle(getActivity(), thridId, this.content, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + this.coverUrl, new UMShareListener() {
            @Override
            public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                if (ShareDialog2.this.shareListener != null) {
                    ShareDialog2.this.shareListener.shareResult();
                }
                if (ShareDialog2.this.shareEntity != null) {
                    ShareDialog2 shareDialog2 = ShareDialog2.this;
                    shareDialog2.shareWxResult(shareDialog2.shareEntity.getShareId());
                }
                ShareDialog2.this.dismissAllowingStateLoss();
            }

            @Override
            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.e("shareWxWeb=== throwable" + throwable.getMessage());
            }

            @Override
            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                Log.e("info", "onCancel=====");
                ShareDialog2.this.dismiss();
            }
        });
    }

    /**
     * Same as shareWxMyWay but targets SHARE_MEDIA.WXCIRCLE; ShareLinkCallback calls this for
     * channel code "2".
     */
    final void shareWxcircleMyWay(String url) {
        String nickname = SpUtils.getInstance().getString("NICKNAME");
        String fromUser = StringUtils.isEmpty(nickname) ? "来自 MINE校园" : "来自 " + nickname;
        WxShareUtil.shareWxMyWay(getActivity(), url, this.content, fromUser, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + this.coverUrl, SHARE_MEDIA.WXCIRCLE, new MyWayShareListener() {
            @Override
            public void onStart(boolean isSuccess) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (ShareDialog2.this.shareListener != null) {
                    ShareDialog2.this.shareListener.shareResult();
                }
                if (ShareDialog2.this.shareEntity != null) {
                    ShareDialog2 shareDialog2 = ShareDialog2.this;
                    shareDialog2.shareWxResult(shareDialog2.shareEntity.getShareId());
                }
                ShareDialog2.this.dismissAllowingStateLoss();
                LogUtils.e("shareWxWeb=== result");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.e("shareWxWeb=== throwable" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    /**
     * Passes the whole argument bundle unchanged to ForwardingActivity, so that screen receives
     * the same keys this dialog read in onCreate.
     */
    private void start2Forwrading() {
        Bundle bundle = getArguments();
        Intent intent = new Intent(getActivity(), ForwardingActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void start2Report() {
        Bundle bundle = getArguments();
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds the same ReportActivity intent as start2Report, carrying the argument bundle.
     */
    private void start2Shield() {
        Bundle bundle = getArguments();
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Dispatches by view id through two nested switches, and every branch returns, so at most one
     * action runs per tap. Delete leaves closing the dialog to the host's onDelete. Forward,
     * report and shield close the dialog right after acting. The share rows stay open until a
     * share result arrives.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.cancle:
                dismiss();
                return;
            case R.id.share_delete:
                ShareActionListener shareActionListener = this.shareListener;
                if (shareActionListener != null) {
                    shareActionListener.onDelete(this.dynamicId);
                    return;
                }
                return;
            default:
                switch (id) {
                    case R.id.share_my:
                        start2Forwrading();
                        dismiss();
                        return;
                    case R.id.share_report:
                        start2Report();
                        dismiss();
                        return;
                    case R.id.share_shield:
                        // Shield shows a placeholder toast rather than opening a screen.
                        ToastUtils.showShort("功能尚未开发，敬请期待");
                        dismiss();
                        return;
                    case R.id.share_wx:
                        // share_wx is disabled while its request is in flight.
                        getShareLink("1");
                        this.shareWxView.setEnabled(false);
                        return;
                    case R.id.share_wxcircle:
                        // Only the tapped row is disabled here, while ShareLinkObserver re-enables
                        // both rows when the request ends.
                        getShareLink("2");
                        this.shareWxCircleView.setEnabled(false);
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the shareDialogStyle theme.
        setStyle(1, R.style.shareDialogStyle);
        // Arguments must be set before onCreate, since getArguments() is dereferenced with no null
        // check; a missing key only leaves its field null.
        this.dynamicId = getArguments().getString("dynamicId");
        this.content = getArguments().getString("content");
        this.coverUrl = getArguments().getString("coverUrl");
        this.dynamicType = getArguments().getString("dynamicType");
        this.forwardSite = getArguments().getString("forwardSite");
        this.firstDynamicId = getArguments().getString("firstDynamicId");
        this.firstUserId = getArguments().getString("firstUserId");
        this.forwardUserId = getArguments().getString("forwardUserId");
        new Handler(Looper.getMainLooper());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so its window can be configured here.
        // Width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT and gravity 80 is Gravity.BOTTOM,
        // which gives a full-width panel at the bottom of the screen.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -2;
        params.gravity = 80;
        getDialog().getWindow().setAttributes(params);
        // Inflated with a null parent; the window params set above decide the size.
        return inflater.inflate(R.layout.dialog_share_bottom2, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each id looked up here must exist in dialog_share_bottom2 with the cast type, or the
        // cast or the setOnClickListener call below fails.
        this.shareMyView = (LinearLayout) view.findViewById(R.id.share_my);
        this.shareWxView = (LinearLayout) view.findViewById(R.id.share_wx);
        this.shareWxCircleView = (LinearLayout) view.findViewById(R.id.share_wxcircle);
        this.shareReportView = (LinearLayout) view.findViewById(R.id.share_report);
        this.shareShieldView = (LinearLayout) view.findViewById(R.id.share_shield);
        this.shareDeleteView = (LinearLayout) view.findViewById(R.id.share_delete);
        // Only the user who forwarded the post may delete it
        if (AppConfig.userId.equals(this.forwardUserId)) {
            this.shareDeleteView.setVisibility(View.VISIBLE);
        } else {
            // A null forwardUserId also lands here, because equals returns false for null.
            this.shareDeleteView.setVisibility(View.GONE);
        }
        this.cancelView = (TextView) view.findViewById(R.id.cancle);
        this.shareMyView.setOnClickListener(this);
        this.shareWxView.setOnClickListener(this);
        this.shareWxCircleView.setOnClickListener(this);
        this.shareShieldView.setOnClickListener(this);
        this.shareReportView.setOnClickListener(this);
        this.shareDeleteView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
    }

    /**
     * Read at callback time, so it can be set any time before the user taps.
     */
    public void setOnShareListener(ShareActionListener listener) {
        this.shareListener = listener;
    }
}
