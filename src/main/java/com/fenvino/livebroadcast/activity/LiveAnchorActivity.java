/*
 * Hosts the anchor's live screen. onCreate places a LiveAnchorFragment under the tag
 * "LiveAnchorFragment", passing it a copy of the intent extras when there are any, and registers
 * with ForegroundTracker. Back presses and the tracker's foreground and background callbacks are
 * then looked up by that tag and forwarded to the fragment, so the tag used in the transaction and
 * in each lookup must stay the same. onDestroy removes the listener added in onCreate.
 */
package com.fenvino.livebroadcast.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenvino.android.app.ForegroundTracker;
import com.fenvino.livebroadcast.R;
import com.fenvino.livebroadcast.fragment.LiveAnchorFragment;

import qiu.niorgai.StatusBarCompat;

//主播的直播界面
public class LiveAnchorActivity extends AppCompatActivity implements ForegroundTracker.Listener{


    private void resigeterLifeCircle() {
        ForegroundTracker.get(this).addListener(this);
    }

    private void unResigeterLifeCircle() {
        ForegroundTracker.get(this).removeListener(this);
    }

    /**
     * The fragment gets the back press first. The activity takes the default action only when the
     * fragment's onBackPressed returns false, or when no such fragment is attached.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveAnchorFragment");
        if (fragment instanceof LiveAnchorFragment) {
            if (!((LiveAnchorFragment) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myllb_activity_live_audience);
        StatusBarCompat.translucentStatusBar(this,true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LiveAnchorFragment liveAnchorFragment = new LiveAnchorFragment();
        // Extras are copied into a new Bundle rather than shared. With no extras, as in the launch
        // from LiveListActivity.go2LiveAnchor, the fragment gets no arguments.
        if(getIntent().getExtras()!=null) {
            Bundle extras = new Bundle();
            extras.putAll(getIntent().getExtras());
            liveAnchorFragment.setArguments(extras);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout
        ,liveAnchorFragment,"LiveAnchorFragment").commit();

        // Registration here is paired with the removal in onDestroy, so the tracker stops calling
        // this activity once it is destroyed.
        resigeterLifeCircle();
    }

    @Override
    public void onBecameForeground() {
        Log.e("info", "onBecameForeground=========2");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveAnchorFragment");
        if (fragment instanceof LiveAnchorFragment) {
            ((LiveAnchorFragment) fragment).onBecameForeground();
        }
    }

    @Override
    public void onBecameBackground() {
        Log.e("info", "onBecameBackground=========2");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveAnchorFragment");
        if (fragment instanceof LiveAnchorFragment) {
            ((LiveAnchorFragment) fragment).onBecameBackground();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unResigeterLifeCircle();
    }
}
