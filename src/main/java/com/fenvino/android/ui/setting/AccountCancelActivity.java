/*
 * A confirmation screen for cancelling an account. The cancel button closes it. The confirm button
 * opens an AccountCancelDialog, and confirming there sets RESULT_OK and finishes, so the caller
 * receives the outcome. AccountManagerActivity starts this screen for a result and closes itself
 * when it gets RESULT_OK.
 */
package com.fenvino.android.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvino.android.dialog.AccountCancelDialog;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.app.amine.R;

import qiu.niorgai.StatusBarCompat;

public class AccountCancelActivity extends BaseTitleActivity implements View.OnClickListener {
    private Button sureButton;
    private Button cancelButton;
    private AccountCancelDialog cancelDialog;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        sureButton = (Button) findViewById(R.id.btn_sure);
        cancelButton = (Button) findViewById(R.id.btn_cancle);

        // deliverView comes from BaseTitleActivity and is hidden on this screen.
        deliverView.setVisibility(View.GONE);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));

        StatusBarCompat.changeToLightStatusBar(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.btn_sure:
                showAccontDialog();
                break;


        }
    }

    /**
     * This only records the result. finish() must follow for the caller to receive it.
     */
    private void setBack(){
        setResult(RESULT_OK);
    }

    private void showAccontDialog() {
        // The dialog is built once and reused on later taps.
        if (cancelDialog == null) {
            cancelDialog = new AccountCancelDialog(this);

        }
        cancelDialog.show();
        // The listener is set after show() and is set again on every tap, replacing the previous
        // one.
        cancelDialog.setOnClickListener(new AccountCancelDialog.AccountCancelListener() {
            @Override
            public void onSure(View v, AccountCancelDialog accountCancelDialog) {
                accountCancelDialog.dismisss();
                // The result is set before finish, so AccountManagerActivity sees RESULT_OK in
                // onActivityResult.
                setBack();
                finish();
            }

            @Override
            public void onCancle(View v) {

            }
        });

    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_account_cancel;
    }
}
