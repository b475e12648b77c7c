/*
 * Debug screen with a white status bar and dark icons, plus two buttons. Each button opens
 * JsWebActivity with a "url" extra and an "openType" extra of "0". The first button loads a
 * bundled asset page; the second loads a URL read from a system property.
 */
package com.fenvino.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.js.JsWebActivity;
import com.fenvino.app.amine.R;

import qiu.niorgai.StatusBarCompat;

public class TestActivity extends BaseTitleActivity  implements View.OnClickListener {
    private Button btnJs;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The next call switches the status bar to dark icons so they stay visible on this white
        // background.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
    }

    @Override
    public void initView() {
        btnJs = findViewById(R.id.btn_js);
        btnJs.setOnClickListener(this);
        findViewById(R.id.btn_js2).setOnClickListener(this);
        TextView tvTest = findViewById(R.id.tv_test);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_test;
    }

    @Override
    public String showTitleCenter() {
        return "测试";
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both cases build the same extras and differ only in the url; a click from any other view
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.btn_js:
                intent = new Intent(this, JsWebActivity.class);
                intent.putExtra("url", "file:///android_asset/js/appJsTest.html");
                intent.putExtra("openType", "0");
                startActivity(intent);
                break;
            case R.id.btn_js2:
                intent = new Intent(this, JsWebActivity.class);
                // The system property is read at click time, and the literal fallback URL is used
                // when it is unset.
                intent.putExtra("url", System.getProperty("gateway.h5.url", "https://www.baidu.com/"));
                intent.putExtra("openType", "0");
                startActivity(intent);
                break;
        }
    }
}
