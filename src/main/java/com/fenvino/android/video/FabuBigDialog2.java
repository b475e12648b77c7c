/*
 * A floating upload-status dialog for a publish job, showing the job's cover image and status text
 * with three actions. Arguments read in onCreate and onViewCreated choose between the in-progress
 * and failed layouts. Clicks either shrink the dialog back into the EasyFloat window, re-enqueue
 * the bean on UpFileService, or delete the pending job. While the view exists, an RxBus
 * subscription switches the text and buttons on the upload's success or failure events; onDestroy
 * removes that subscription.
 */
package com.fenvino.android.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.lzf.easyfloat.EasyFloat;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.service.FabuBean;
import com.fenvino.android.service.UpFileService;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;

public class FabuBigDialog2 extends DialogFragment implements View.OnClickListener {

    private Disposable subscription;
    ImageView coverImage;
    /**
     * The job being shown; retry sends this exact object back to UpFileService under the "bean"
     * extra.
     */
    public FabuBean bean;
    public ArrayList<FabuBean> beans;
    public String picName;
    public String failState;
    /**
     * Copied from the "fsp" argument and cleared to an empty string after each retry and in
     * onDestroy.
     */
    public String uploadStatus;
    ImageView toSmallImage;
    TextView tipText;
    TextView deleteText;
    TextView retryText;

    @Override
    public void onClick(View v) {
        // Each button is wired to this listener in onViewCreated, so the view id picks the action.
        switch (v.getId()) {
            case R.id.to_small:
                // The dialog is dismissed first, and the "FLOATKEY" floating window on
                // TabBarActivity is then shown only if it is not already visible.
                dismiss();
                if (!EasyFloat.isShow(AppBase.getAppManager().getActivity(TabBarActivity.class), "FLOATKEY")) {
                    EasyFloat.show(AppBase.getAppManager().getActivity(TabBarActivity.class), "FLOATKEY");
                }
                break;
            case R.id.retry:
                if (TextUtils.equals("1", uploadStatus)) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    // Both branches enqueue the same bean with job id 1, so a retry starts a new
                    // upload whatever uploadStatus held.
                    JobIntentService.enqueueWork(getContext(), UpFileService.class, 1, intent);
                    uploadStatus = "";
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("bean", bean);
                    JobIntentService.enqueueWork(getContext(), UpFileService.class, 1, intent);
                    uploadStatus = "";
                }
                // The retry button is hidden until an "ACTION_fail" event makes it visible again.
                tipText.setText("发布中。。。");
                retryText.setVisibility(View.GONE);
                break;
            case R.id.del:
                // Deleting clears the saved "VideoBean" preference and closes both the floating
                // window and this dialog, then posts "ACTION_DEL" with an empty payload for other
                // subscribers.
                SpUtils.getInstance().remove("VideoBean");
                EasyFloat.dismiss(AppBase.getAppManager().getActivity(TabBarActivity.class), "FLOATKEY");
                dismiss();
                ActionPayload event = new ActionPayload("ACTION_DEL", "");
                RxBus.getDefault().post(event);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are filled only when a "bean" argument is present; that entry must then hold a
        // FabuBean, because getPicname is called on it at once.
        if (getArguments() != null && getArguments().containsKey("bean")) {
            bean = getArguments().getParcelable("bean");
            beans = getArguments().getParcelableArrayList("beans");
            picName = bean.getPicname();
            failState = getArguments().getString("fail");
            uploadStatus = getArguments().getString("fsp");
            LogUtils.d("接受的值" + failState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is made title-less, transparent and without dimming before the view is
        // inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getDialog().getWindow().setDimAmount(0);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is the stored screen width minus 100 pixels, e.g. 1080 becomes 980,
        // horizontally centred.
        params.width = com.fenvino.android.utils.AppConfig.screenWidth - 100;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().setAttributes(params);
        // Because it is inflated with a null parent, the layout root's own layout_ attributes are
        // ignored and the window params above set the size.
        return inflater.inflate(R.layout.fabu_big_layout, null);
    }

    @Override
    public void onDestroy() {
        // The subscription is removed before teardown so no later event touches views of a
        // destroyed dialog.
        unsubscribe();
        super.onDestroy();
        failState = "";
        uploadStatus = "";
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "fail" argument must be present here, since equals is called on it below; "1"
        // selects the failed layout.
        failState = getArguments().getString("fail");
        LogUtils.d("接受的值" + failState);
        coverImage = view.findViewById(R.id.img);
        toSmallImage = view.findViewById(R.id.to_small);
        tipText = view.findViewById(R.id.tip);
        deleteText = view.<TextView>findViewById(R.id.del);
        deleteText.setOnClickListener(this);
        retryText = view.<TextView>findViewById(R.id.retry);
        retryText.setOnClickListener(this);
        if (failState.equals("1")) {
            LogUtils.d("接受的值执行了？？？？？？" + failState);
            retryText.setVisibility(View.VISIBLE);
            tipText.setText("发布失败，请重试");
        }
        toSmallImage.setOnClickListener(this::onClick);
        Glide.with(getContext()).load(picName).into(coverImage);
        // Subscribing comes last because the handler writes to tipText, deleteText and retryText,
        // which are bound above.
        subscribe();
    }

    public void subscribe() {
        // Updates the dialog when the upload reports success or failure
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    String action = event.getAction();
                    if (action.equals("ACTION_REFRESH")) {
                        tipText.setText("发布成功");
                        deleteText.setVisibility(View.GONE);
                        retryText.setVisibility(View.GONE);
                    } else if (action.equals("ACTION_fail")) {
                        tipText.setText("发布失败，请重试");
                        deleteText.setVisibility(View.VISIBLE);
                        retryText.setVisibility(View.VISIBLE);
                    }
                });
        // Registering with DisposableManager lets unsubscribe find this same subscription later.
        DisposableManager.add(subscription);
    }

    public void unsubscribe() {
        // It is called from onDestroy and relies on subscribe having run, which assigns the
        // subscription field.
        DisposableManager.remove(subscription);
    }
}
