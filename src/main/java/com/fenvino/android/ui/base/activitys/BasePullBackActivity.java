/*
 * Base activity that wraps itself in a PullBackLayout during onCreate and finishes when the
 * layout's callback reports onFinish; the start and end state callbacks do nothing here.
 */
package com.fenvino.android.ui.base.activitys;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.ui.weight.PullBackLayout;

public class BasePullBackActivity extends AppCompatActivity {
    private PullBackLayout pullBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built after super.onCreate so the activity is set up before
        // attachToActivity runs.
        pullBackLayout = new PullBackLayout(this);
        pullBackLayout.attachToActivity(this);
        pullBackLayout.setMcallback(new PullBackLayout.MyCallback() {
            @Override
            public void onFinish() {
                BasePullBackActivity.this.finish();
            }

            @Override
            public void onStateStart() {

            }

            @Override
            public void onStateEnd() {

            }
        });

    }


}
