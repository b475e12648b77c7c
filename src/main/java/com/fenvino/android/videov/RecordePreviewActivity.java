/*
 * Plays the recorded video named by the PATH extra full screen, with a back button and a complete
 * button. Both buttons and the system back first let Jzvd handle the back step and release all
 * videos, so nothing keeps playing. Complete opens ReleseActivity2 with the path and
 * videoFromOther, then closes this screen. With no path the player is never set up, but complete
 * still passes the null path on.
 */
package com.fenvino.android.videov;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import cn.jzvd.JZMediaSystem;
import com.fenvino.android.videov.videoweight.PrevieVideo;
import com.fenvino.common.R;

import me.fenvino.android.utils.LogUtils;

public class RecordePreviewActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView completeButton;
    String videoPath;
    private PrevieVideo previewVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylcom_activity_recorde_preview);
        videoPath = getIntent().getStringExtra("PATH");
        LogUtils.d("视频url" + videoPath);
        initView();
    }

    private void initView() {

        backButton = findViewById(R.id.btn_back);
        completeButton = findViewById(R.id.complete);
        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        previewVideo = findViewById(R.id.jz);
        if (videoPath != null) {
            previewVideo.setUp(new JZDataSource(videoPath, ""), Jzvd.SCREEN_FULLSCREEN, JZMediaSystem.class);
            // The fill-parent display type is static and so affects every Jzvd player.
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            previewVideo.startVideoAfterPreloading();

        }
    }

    @Override
    public void onBackPressed() {
        // The player handles back and is released before super finishes the activity.
        Jzvd.backPress();
        Jzvd.releaseAllVideos();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            Jzvd.backPress();
            Jzvd.releaseAllVideos();
            finish();

        } else if (id == R.id.complete) {
            Jzvd.backPress();
            Jzvd.releaseAllVideos();
            Intent intentReserve = new Intent(RecordePreviewActivity.this, ReleseActivity2.class);
            intentReserve.putExtra("selectpath", videoPath);
            intentReserve.putExtra("video_from", ReleseActivity2.videoFromOther);
            startActivity(intentReserve);

            finish();

        }
    }
}
