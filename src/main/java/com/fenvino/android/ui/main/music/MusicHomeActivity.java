/*
 * Hosts either the music home fragment or a news fragment, chosen by the "type" intent extra, and
 * sets a matching title text. For "music", the title comes from the "title" extra when present and
 * otherwise from a fixed default. For "news", the "channelId" extra is passed on as a fragment
 * argument.
 */
package com.fenvino.android.ui.main.music;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.main.NewsFragment;
import com.fenvino.app.amine.R;

import qiu.niorgai.StatusBarCompat;

public class MusicHomeActivity extends BaseTitleActivity {
    @Override
    public void initDatas(Bundle savedInstanceState) {
        String type = getIntent().getStringExtra("type");
        String channelId = getIntent().getStringExtra("channelId");
        String title = "声声";
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if ("music".equals(type)) {
            // After recreation the fragment manager restores the earlier fragment, so adding a
            // fragment only when savedInstanceState is null avoids a second copy in the container.
            if (savedInstanceState == null) transaction.add(R.id.container, new HomeMusicFragment(), "music");
            titleView.setText(title);
        } else if ("news".equals(type)) {
            NewsFragment newsFragment = new NewsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelId", channelId);
            newsFragment.setArguments(bundle);
            if (savedInstanceState == null) transaction.add(R.id.container, newsFragment, "news");
            titleView.setText("知了");
        }
        // The transaction is committed even when type matched neither case, which leaves the
        // container empty.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_music_home;
    }
}
