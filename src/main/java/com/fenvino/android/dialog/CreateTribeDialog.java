/*
 * A centered popup that collects a name in a text field, shows the typed length against 10 as the
 * user types, and hands a non-blank name to an OnSureListener. The chained setters only store
 * optional labels for the confirm, cancel and content views. onCreate applies each label only when
 * it is non-empty, so the setters must be called before the popup is created to take effect.
 * Confirming with a blank or whitespace-only name shows a toast and keeps the dialog open.
 * Otherwise the keyboard is hidden, the listener (if any) gets the name, and the dialog dismisses.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class CreateTribeDialog extends CenterPopupView implements View.OnClickListener, TextWatcher {

    private TextView tvSure,tvCancle,tvContent,tvCount;
    private EditText etName;

    /**
     * Custom labels; null or empty leaves the text from the layout in place.
     */
    private String sureStr,cancleStr,contentStr;
    private OnSureListener listener;

    public CreateTribeDialog(@NonNull Context context) {
        super(context);
    }

    public CreateTribeDialog(@NonNull Context context, OnSureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_create_tribe;
    }

    /**
     * Uses etName's window token, so it only works after onCreate has looked up the views.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0); //隐藏键盘
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvSure = findViewById(R.id.sure);
        tvCancle = findViewById(R.id.cancle);
        tvContent = findViewById(R.id.content);
        tvCount = findViewById(R.id.tv_count);
        etName = findViewById(R.id.et_name);
        // The dialog is its own TextWatcher; only afterTextChanged does work, refreshing the
        // counter.
        etName.addTextChangedListener(this);

        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        if(!TextUtils.isEmpty(sureStr)){
            tvSure.setText(sureStr);
        }
        if(!TextUtils.isEmpty(cancleStr)){
            tvCancle.setText(cancleStr);
        }
        if(!TextUtils.isEmpty(contentStr)){
            tvContent.setText(contentStr);
        }

    }

    public CreateTribeDialog setCancleStr(String cancleStr) {
        this.cancleStr = cancleStr;
        return this;
    }

    public CreateTribeDialog setContentStr(String contentStr) {
        this.contentStr = contentStr;
        return this;
    }

    public CreateTribeDialog setSureStr(String sureStr) {
        this.sureStr = sureStr;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle:
                hideKeyboard();
                dismiss();
                break;
            case R.id.sure:
                String tribeName = etName.getText().toString();
                // isTrimEmpty rejects input such as "   ", but the listener receives the untrimmed
                // text, e.g. " abc ".
                if(StringUtils.isTrimEmpty(tribeName))
                {
                    ToastUtils.showToastText("请填写标签名称");
                    return;
                }
                hideKeyboard();
                if(listener!=null){
                    listener.onSure(tribeName);
                }
                dismiss();
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts every character in the field, e.g. typing "abc" shows "3/10".
        if(tvCount!=null){
            int size = editable.toString().length();
            tvCount.setText(size+"/10");
        }
    }

    /**
     * Receives the entered name when confirm succeeds.
     */
    public interface OnSureListener{
        void onSure(String tribeName);
    }

}
