/*
 * Plays a just-recorded clip, given by the "PATH" extra, full screen. The back button and system
 * back stop all players and close. Complete stops them and opens ReleseActivity2 with the path,
 * marked as VIDEO_FROM_RECORD.
 */
package com.fenvino.android.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import cn.jzvd.JZMediaSystem;
import com.fenvino.android.video.videoweight.previeVideo;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.LogUtils;

public class RecordePreviewActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView backButton;
    private ImageView completeButton;
    private previeVideo previewPlayer;
    String videoPath ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorde_preview);
        Intent intent = getIntent() ;
        videoPath = intent.getStringExtra("PATH") ;
        LogUtils.d("视频url"+videoPath);
        initView();
    }
    private void initView() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        completeButton = (ImageView) findViewById(R.id.complete);
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        previewPlayer = (previeVideo) this.findViewById(R.id.jz);
        // With no path the player is never set up, so the screen stays empty.
        if (videoPath != null){
            previewPlayer.setUp(
                    new JZDataSource(
                            videoPath
                            , "")
                    , Jzvd.SCREEN_FULLSCREEN
                    , JZMediaSystem.class);
            // Static setting: it replaces the adapter mode that the picker screen sets for every
            // Jzvd player.
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            previewPlayer.startVideoAfterPreloading();
        }
    }
    @Override
    public void onBackPressed() {
        // Jzvd is told about the back press and all players are released before the activity
        // itself goes back.
        Jzvd.backPress();
        Jzvd.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back)
        {
            {
                Jzvd.backPress();
                Jzvd.releaseAllVideos();
                this.finish();
            }
        }
        else if (id == R.id.complete) {
            {
                // Players are released before ReleseActivity2 starts, so the clip does not keep
                // playing behind it.
                Jzvd.backPress();
                Jzvd.releaseAllVideos();
                Intent intent = new Intent(this,ReleseActivity2.class);
                intent.putExtra("selectpath",videoPath);
                intent.putExtra("video_from",ReleseActivity2.VIDEO_FROM_RECORD);
                startActivity(intent);
                this.finish();
            }
        }
    }
}
