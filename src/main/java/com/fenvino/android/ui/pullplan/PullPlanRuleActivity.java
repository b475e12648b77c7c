/*
 * Shows the rules text passed in the "rule" intent extra under a fixed title, with a white status
 * bar in light mode.
 */
package com.fenvino.android.ui.pullplan;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.app.amine.R;

import qiu.niorgai.StatusBarCompat;

/**
 * 抽加规则
 */

public class PullPlanRuleActivity extends BaseTitleActivity {

    private TextView contentText;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Needs contentText to be set by initView() first. A missing extra yields null, which the
        // TextView shows as empty text.
        String rule = getIntent().getStringExtra("rule");
        contentText.setText(rule);
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_pull_plan_rule;
    }

    @Override
    public String showTitleCenter() {
        return "活动规则说明";
    }
}
