/*
 * Hosts one NewsFragment under the title "信息" and passes the launching intent's extras on as its
 * arguments, which is where NewsFragment reads channelId.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.app.amine.R;

import qiu.niorgai.StatusBarCompat;

public class NewsListActivity extends BaseTitleActivity {

  @Override
  public String showTitleCenter() {
    return "信息";
  }

  @Override
  public int getLayoutById() {
    return R.layout.activity_news_list;
  }

  @Override
  public void initView() {
    // White status bar with dark icons.
    StatusBarCompat
        .setStatusBarColor(this, this.getResources().getColor(R.color.white));
    StatusBarCompat.changeToLightStatusBar(this);
  }

  @Override
  public void initDatas(Bundle bundle) {
    Fragment fragment = new NewsFragment();
    Bundle bundle1 = new Bundle();
    // Copies the extras into a new Bundle so the fragment gets its own arguments.
    bundle1.putAll(getIntent().getExtras());
    fragment.setArguments(bundle1);
    // Adds a new fragment under the tag "NewsFragment" each time initDatas runs.
    getSupportFragmentManager().beginTransaction().add(R.id.framelayout, fragment, "NewsFragment").commit();
  }
}
