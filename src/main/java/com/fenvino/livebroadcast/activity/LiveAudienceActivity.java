/*
 * Hosts the viewer's live screen. onCreate sets up the window and the Jzvd player statics, hands a
 * LiveBroadcastFragment a copy of the intent extras under the tag "LiveBroadcastFragment", and
 * registers with ForegroundTracker. The tracker's foreground and background callbacks are
 * forwarded to the fragment found by that tag, and onDestroy removes the registration.
 */
package com.fenvino.livebroadcast.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.fenvino.android.app.ForegroundTracker;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.fragment.LiveBroadcastFragment;

import qiu.niorgai.StatusBarCompat;

public class LiveAudienceActivity extends AppCompatActivity implements ForegroundTracker.Listener {
    private void resigeterLifeCircle(){
        ForegroundTracker.get(this).addListener(this);
    }
    private void unResigeterLifeCircle(){
       ForegroundTracker.get(this).removeListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myllb_activity_live_audience);
        StatusBarCompat.translucentStatusBar(this,true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Jzvd settings are static, so they apply to every Jzvd player in the process. They are
        // set before the fragment is added, so its player starts with them.
        Jzvd.SAVE_PROGRESS=false;
        Jzvd.setVideoImageDisplayType(2);
        LiveBroadcastFragment audienceFragment = new LiveBroadcastFragment();
        // This screen expects to be started with extras, as LiveListActivity.onItemClick does with
        // "livedata". The extras are copied into a new Bundle for the fragment.
        Bundle extras = new Bundle();
        extras.putAll(getIntent().getExtras());
        audienceFragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout
                ,audienceFragment
                ,"LiveBroadcastFragment").commit();
        resigeterLifeCircle();
    }

    @Override
    public void onBecameForeground() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveBroadcastFragment");
        if (fragment instanceof LiveBroadcastFragment) {
            ((LiveBroadcastFragment) fragment).onBecameForeground();
        }
    }

    @Override
    public void onBecameBackground() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveBroadcastFragment");
        if (fragment instanceof LiveBroadcastFragment) {
            ((LiveBroadcastFragment) fragment).onBecameBackground();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unResigeterLifeCircle();

    }
}
