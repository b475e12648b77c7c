/*
 * Shows a non-cancelable, fixed-width dialog whose body is a BridgeWebView, with confirm and
 * cancel buttons. A JsRequestHandler is registered on the page under the name "android". When the
 * page posts the "fenvino_app_showPolicy" type, the helper opens the entity's URL and title
 * through AppNavigator. show loads the page and sets the button texts through setText, then shows
 * the dialog only if the stored context is not a finishing Activity. Confirm leaves the dialog
 * open and lets the listener decide what to do.
 */
package com.fenvino.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.ui.js.JsRequestHandler;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

public class PrivacyDialogHelper {

    private Dialog dialog = null;
    private View view = null;
    private Button sureButton;
    private Button cancleButton;
    private BridgeWebView webView;

    private String sureStr;
    private String cancleStr;
    private String contentStr;
    private String webContext;

    private boolean oneButton = false;
    /**
     * js交互类
     */
    private JsRequestHandler jsBridge;

    private PrivacyDialogListener listener;

    /**
     * The stored context serves the JS bridge, navigation from page events and the isActivityRun
     * check.
     */
    private Context context;


    public PrivacyDialogHelper(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.context=context;
        dialog = new Dialog(context, R.style.loadingDialog);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The window attributes are read before the content is set, then changed and written back
        // after setContentView.
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();

        view = inflater.inflate(R.layout.dialog_privacy, null);
        dialog.setContentView(view);

        // getDimension converts the dp_282 resource to pixels, and the cast truncates it, so the
        // window width does not depend on the page content.
        windowParams.width = (int) context.getResources().getDimension(R.dimen.dp_282);
        //更新window属性
        dialog.getWindow().setAttributes(windowParams);

        initView();
    }

    private void initView() {

        sureButton = view.findViewById(R.id.btn_sure);
        cancleButton = view.findViewById(R.id.btn_cancle);
        webView=view.findViewById(R.id.webView);
        jsBridge = new JsRequestHandler(context, webView.getCallbacks(), webView);
        jsBridge.setJsResultback(new JsRequestHandler.JsDataListener() {
            @Override
            public void postJsData(String type, JsReqEntity entity) {

                // Only the showPolicy type leads to navigation. Every other type the page posts is
                // ignored.
                switch (type){
                    case "fenvino_app_showPolicy":
                        AppNavigator.go2WebView(context,entity.getUrl(),entity.getTitle());
                        break;
                    default:
                        break;
                }
            }
        });
        webView.addJavascriptInterface(jsBridge, "android");

        // Unlike cancel, confirm does not dismiss the dialog. The listener receives this helper so
        // it can dismiss or release it.
        sureButton.setOnClickListener((view) -> {
            if (listener != null) listener.onSure(view, PrivacyDialogHelper.this);
        });

        // Cancel closes the dialog before notifying the listener, so the callback runs after the
        // dialog is already closed.
        cancleButton.setOnClickListener((view) -> {
            dismisss();
            if (listener != null) listener.onCancle(view);
        });
    }

    /**
     * Checks the context passed to the constructor directly. Only a null context or a finishing
     * Activity returns false, and any non-Activity context counts as running.
     */
    private boolean isActivityRun() {

        if (dialog != null) {
            Context context = this.context;
            if (context == null) {
                return false;
            }
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void setText() {

        if (!TextUtils.isEmpty(sureStr)) {
            sureButton.setText(sureStr);
        }
        if (!TextUtils.isEmpty(cancleStr)) {
            cancleButton.setText(cancleStr);
        }
        if (oneButton) {
            cancleButton.setVisibility(View.GONE);
        }

        // The URL is the gateway.media.url system property, or the built-in default when that
        // property is unset, followed directly by contentStr with no separator, so contentStr must
        // be a path under that base. setText runs on each show, so the page reloads every time.
        webView.loadUrl(System.getProperty("gateway.media.url", "https://files.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + contentStr);
    }

    public void dismisss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }

    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        if (dialog != null) return dialog.isShowing();
        return false;
    }

    public void release() {
        // The reference is dropped only if the dialog is showing, and after that show, dismisss
        // and isShowing all do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public PrivacyDialogHelper setCancleStr(String cancleStr) {
        this.cancleStr = cancleStr;
        return this;
    }

    public PrivacyDialogHelper setContentStr(String contentStr) {
        this.contentStr = contentStr;
        return this;
    }

    public PrivacyDialogHelper setOneButton(boolean oneButton) {
        this.oneButton = oneButton;
        return this;
    }

    public void setOnClickListener(PrivacyDialogHelper.PrivacyDialogListener listener) {
        this.listener = listener;
    }

    public PrivacyDialogHelper setSureStr(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }

    public PrivacyDialogHelper setWebContext(String webContext) {
        this.webContext = webContext;
        return this;
    }


    public void show() {

        setText();
        if (dialog != null && !dialog.isShowing() && isActivityRun()) {
            dialog.show();
        }
    }


    public interface PrivacyDialogListener {

        void onSure(View v, PrivacyDialogHelper dialogHelper);

        void onCancle(View v);

    }
}
