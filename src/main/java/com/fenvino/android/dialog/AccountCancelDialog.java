/*
 * Runs an account-cancellation form inside a dialog that cannot be cancelled, where the user
 * enters a phone number and an SMS code. Two text watchers keep phoneValid and codeValid up to
 * date, and the sure button is enabled only while both are true. The code button calls getsmscode;
 * a reply with status "0" starts a 60-second countdown on that button. The sure button goes
 * through startCancel to unRegister, and the UnregisterObserver it subscribes later calls back
 * into dismissTip and competeCancel. Each request shows the shared loading tip first, and that tip
 * is hidden again when the request errors or completes.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.network.api.LoginApi;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;

/**
 * One onClick method serves all five clickable views and tells them apart by view id.
 */
public class AccountCancelDialog implements View.OnClickListener {
    private Dialog dialog = null;
    private View rootView = null;

    /**
     * Back and outside touches are both disabled, so the cancel button is the only in-dialog path
     * that dismisses it.
     */
    public AccountCancelDialog(Context context) {
        LayoutInflater cancleLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        rootView = cancleLayoutInflater.inflate(R.layout.dialog_account_cancel, null);
        dialog.setContentView(rootView);
        initView();
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity or a context that is not a
     * wrapper. It returns true for a context that is not an Activity, and false for null or for an
     * Activity that is finishing. For example, a theme wrapper around a finishing Activity unwraps
     * to that Activity and gives false.
     */
    private boolean isActivityRun() {
        if (dialog != null) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == null) {
                return false;
            }
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * startTimer cancels any earlier timer before it stores a new one, so at most one countdown
     * drives codeButton at a time.
     */
    private CountDownTimer timer;

    private Button cancelButton, sureButton, codeButton;
    private EditText phoneEdit, codeEdit;
    private ImageView clearPhoneIcon, clearCodeIcon;
    private TextView tipView;
    /**
     * Package-private so that UnregisterObserver can pass it to TokenManager. editCodeShowKeyBodrd
     * casts it to Activity.
     */
    Context context;
    private AccountCancelListener listener;
    /**
     * Created lazily on the first request and reused for later ones.
     */
    private LoadingDialogHelper tipDialog;
    /**
     * Written only by the code and phone watchers; each watcher reads both flags to set the sure
     * button.
     */
    private boolean codeValid = false;
    private boolean phoneValid = false;

    private void initView() {

        phoneEdit = rootView.findViewById(R.id.edit_phone);
        codeEdit = rootView.findViewById(R.id.edit_code);
        clearPhoneIcon = rootView.findViewById(R.id.edit_phone_close);
        clearCodeIcon = rootView.findViewById(R.id.edit_code_close);
        codeButton = (Button) rootView.findViewById(R.id.btn_code);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancle);
        sureButton = (Button) rootView.findViewById(R.id.btn_sure);
        // Disabled until both watchers report valid input.
        sureButton.setEnabled(false);
        tipView = rootView.findViewById(R.id.tip);
        clearPhoneIcon.setOnClickListener(this);
        clearCodeIcon.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, whitespace included, makes the clear icon visible.
                if (s.toString().length() > 0) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneIcon.setVisibility(View.GONE);
                }
                // Length is counted after trim and includes non-digits. An entry of 12 characters
                // with a trailing space passes, while 10 or 12 real characters fail.
                if (s.toString().trim().length() == 11) {
                    phoneValid = true;
                } else {
                    phoneValid = false;
                }
                // Both flags are checked because the other watcher may have changed codeValid
                // since this one last ran.
                if (phoneValid && codeValid) {
                    sureButton.setEnabled(true);
                } else {
                    sureButton.setEnabled(false);
                }

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearCodeIcon.setVisibility(View.VISIBLE);
                } else {
                    clearCodeIcon.setVisibility(View.GONE);
                }
                // Six or more trimmed characters are valid and there is no upper limit, so an
                // 8-character code also enables the button.
                if (s.toString().trim().length() < 6) {
                    codeValid = false;
                } else {
                    codeValid = true;
                }


                if (phoneValid && codeValid) {
                    sureButton.setEnabled(true);
                } else {
                    sureButton.setEnabled(false);
                }
            }
        });
    }


    public Dialog getDialog() {
        return dialog;
    }


    /**
     * onCancle receives the cancel button view, while onSure receives a null view and this dialog,
     * sent from competeCancel.
     */
    public void setOnClickListener(AccountCancelListener l) {
        listener = l;
    }

    /**
     * Shows only when the dialog is not already visible and isActivityRun reports a live host.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }


    public void dismisss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * The dialog is set to null only if it was showing. After that, show, dismisss and isShowing
     * do nothing or return false.
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The code button is not gated by the watchers, so the phone length is checked here
            // again before any request is sent.
            case R.id.btn_code:
                if (phoneEdit.getText().toString().trim().length() == 11) {
                    showTip();
                    getsmscode(phoneEdit.getText().toString().trim());
                } else {
                    ToastUtils.showToastText("请输入正确手机号");
                }

                break;
            // The countdown is stopped before dismissing so that later ticks stop rewriting the
            // code button label.
            case R.id.btn_cancle:
                stopTimer();
                if (listener != null) {
                    listener.onCancle(v);
                }
                dismisss();
                break;
            case R.id.btn_sure:
                startCancel();
                break;
            // setText("") fires the phone watcher, which also resets phoneValid and disables the
            // sure button.
            case R.id.edit_phone_close:
                phoneEdit.setText("");
                clearPhoneIcon.setVisibility(View.GONE);
                break;
            case R.id.edit_code_close:
                codeEdit.setText("");
                clearCodeIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Repeats the length checks even though the watchers already gate the sure button. The phone
     * check here rejects only fewer than 11 characters.
     */
    private void startCancel() {

        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtils.showToastText("请检查号码格式是否正确");
            return;
        }
        if (code.length() < 6) {
            ToastUtils.showToastText("请检查验证码格式是否正确");
            return;
        }
        // The loading tip stays visible until UnregisterObserver gets onError or onComplete.
        showTip();
        unRegister(phone, code);
    }

    void showTip() {
        if (tipDialog == null) {
            tipDialog = new LoadingDialogHelper(context);
        }
        tipDialog.show();
    }


    void dismissTip() {
        if (tipDialog != null) {
            tipDialog.dismisss();
        }
    }


    /**
     * Counts down 60 000 ms in 1 000 ms steps. Integer division truncates the label, so 59 500 ms
     * left displays as 59s. onFinish restores the original label and makes the button clickable
     * again.
     */
    private void startTimer() {
        stopTimer();
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                codeButton.setClickable(false);
                codeButton.setEnabled(false);
                codeButton.setText("重新获取" + millisUntilFinished / 1000 + "s");

            }

            @Override
            public void onFinish() {
                codeButton.setText("获取验证码");
                codeButton.setClickable(true);
                codeButton.setEnabled(true);
            }
        }.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts from the base parameters that RetrofitClient.getBaseData builds for the cancel
     * request name, then adds phoneNumber and phoneCode. The call runs on the io scheduler and
     * results arrive on the main thread. The observer keeps the phone and code so that
     * UnregisterCallback can send the same request again.
     */
    final void unRegister(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_public_account_app_cancel");
        map.put("phoneNumber", phone);
        map.put("phoneCode", code);
        RetrofitClient.getInstance().create(LoginApi.class).
                fenvino_public_account_app_cancel(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new UnregisterObserver(this, phone, code));
    }

    /**
     * Notifies the listener with a null view and does not dismiss the dialog itself.
     */
    final void competeCancel(String desc) {
        if (listener != null) {
            listener.onSure(null, this);
        }
    }

    /**
     * onClick passes the trimmed phone text here, and it is sent as phoneNumber.
     */
    private void getsmscode(String code) {
        Map<String, String> map = new HashMap<>();
        map = RetrofitClient.getBaseData(map, "fenvino_public_account_code");
        map.put("phoneNumber", code);
        RetrofitClient.getInstance().create(LoginApi.class).
                fenvino_public_account_code(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_code");
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        // Status "0" focuses the code field, starts the countdown and shows a dark
                        // tip. Any other status shows the server's desc in red and leaves the code
                        // button usable, because the timer is never started.
                        if ("0".equals(value.getStatus())) {
                            editCodeShowKeyBodrd();
                            startTimer();
                            tipView.setText("验证码已发送，请耐心等待");
                            tipView.setTextColor(Color.parseColor("#1A1A1A"));
                        } else {
                            tipView.setText(value.getDesc());
                            tipView.setTextColor(Color.parseColor("#ED0000"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading tip is hidden on failure as well, so it cannot stay on
                        // screen.
                        dismissTip();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        dismissTip();
                    }
                });
    }

    /**
     * Requires context to be an Activity, because of the cast below that asks its window to keep
     * the soft keyboard visible.
     */
    private void editCodeShowKeyBodrd() {
        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.requestFocus();
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Implemented by the caller; see setOnClickListener for what each method receives.
     */
    public interface AccountCancelListener {
        void onSure(View v, AccountCancelDialog d);

        void onCancle(View v);
    }

}
