/*
 * Only calls the superclass onCreate; it sets no layout and handles no callback itself.
 */
package com.fenvino.android.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 微信回调
 */
public class WXEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
