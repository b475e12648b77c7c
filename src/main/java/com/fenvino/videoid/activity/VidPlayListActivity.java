/*
 * Hosts a RecommendFragment that fills the framelayout and is configured from the launching
 * intent. With "from" missing or FROM_NONE, the fragment uses its default constructor and receives
 * haveFindNewsData; otherwise it receives the source type and start position. On pause the player
 * is sent to the background and play records are uploaded; on destroy all Jzvd videos are
 * released.
 */
package com.fenvino.videoid.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;

import com.fenvino.android.videov.record.PlayRecordManager;
import com.fenvino.videoid.R;
import com.fenvino.videoid.fragment.RecommendFragment;
import com.fenvino.videoid.shortvideo.JzvdFactory;
import com.fenvino.videoid.support.PlaySourceConstants;

import qiu.niorgai.StatusBarCompat;

public class VidPlayListActivity extends AppCompatActivity {

    private int sourceType = PlaySourceConstants.FROM_NONE;
    private int position = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylvid_activity_play_list);
        StatusBarCompat.translucentStatusBar(this,true);
        // Both extras fall back to defaults, FROM_NONE and position 0, when the intent lacks them.
        sourceType =  getIntent().getIntExtra("from",PlaySourceConstants.FROM_NONE);
        position = getIntent().getIntExtra("position",0);
        int haveFindNewsData = getIntent().getIntExtra("haveFindNewsData",0);
        if(sourceType == PlaySourceConstants.FROM_NONE){
            Log.e("info","haveFindNewsData"+haveFindNewsData);
            RecommendFragment recommendFragment = new RecommendFragment();
            recommendFragment.setHaveFindNewsData(haveFindNewsData);
            // When present, the intent's extras are handed to the fragment as its arguments.
            Bundle arguments = getIntent().getExtras();
            if (arguments != null)
                recommendFragment.setArguments(arguments);
            // commitNow attaches the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,recommendFragment).commitNow();
        }else{
            // On this path the fragment gets the source type and start position through its
            // constructor instead of haveFindNewsData.
            RecommendFragment auditFragment = new RecommendFragment(sourceType,position);

            Bundle arguments = getIntent().getExtras();
            if (arguments != null)
                auditFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,auditFragment).commitNow();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only on finish, so play records are uploaded each time the
        // screen leaves the foreground.
        JzvdFactory.create(this).onBackGroud();
        PlayRecordManager.getInstance().uploadPlayRecord();
    }
}
