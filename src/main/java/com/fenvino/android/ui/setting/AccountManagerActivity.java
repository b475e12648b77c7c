/*
 * An account management screen with one row that opens AccountCancelActivity for a result. When
 * that screen returns RESULT_OK, this one sets RESULT_OK for its own caller and finishes, so the
 * confirmation passes back up the stack.
 */
package com.fenvino.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.app.amine.R;

import qiu.niorgai.StatusBarCompat;

public class AccountManagerActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout accountCancelLayout;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        accountCancelLayout = (RelativeLayout) findViewById(R.id.rl_acount_cancel);
        accountCancelLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));

        StatusBarCompat.changeToLightStatusBar(this);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,@Nullable Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Any request code reaches this check, and only code 100 is started here. Any other result
        // code leaves this screen open.
        if(resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_acount_cancel:
                Intent intent = new Intent(AccountManagerActivity.this, AccountCancelActivity.class);
                // Request code 100 is not checked on return. onActivityResult looks only at the
                // result code.
                startActivityForResult(intent,100);
                break;

            case R.id.btn_cancle:
                finish();
            break;
        }
    }

    @Override
    public String showTitleCenter() {
        // The title text shown by BaseTitleActivity.
        return "账号管理";
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_account_manager;
    }
}
