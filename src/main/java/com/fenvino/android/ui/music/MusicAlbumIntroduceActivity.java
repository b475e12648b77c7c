/*
 * Shows an album's introduction screen. onCreate inflates the layout, makes the status bar
 * translucent, binds the views and wires the back arrow to close the screen, then initData fills
 * the views from the "info" Parcelable extra. The cover path is appended to a media base URL read
 * from the "gateway.media.url" system property, with a built-in fallback. The same image is loaded
 * twice: once as a rounded cover and once as a blurred background.
 */
package com.fenvino.android.ui.music;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.entity.MusicAlbumInfoEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import qiu.niorgai.StatusBarCompat;

/**
 * 专辑介绍
 */
public class MusicAlbumIntroduceActivity extends AppCompatActivity {

    private ImageView iv_background;
    private ImageView iv_cover;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_author;
    private TextView tv_desc;

    private MusicAlbumInfoEntity info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_album_introduce);
        StatusBarCompat.translucentStatusBar(this, true);

        iv_background = (ImageView) findViewById(R.id.iv_background);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setClickable(true);
        iv_back.setOnClickListener(v -> {
            finish();
        });


        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_desc = (TextView) findViewById(R.id.tv_desc);

        // Runs last because it writes into the ImageViews and TextViews bound above.
        initData();

    }

    private void initData() {
        info = getIntent().getParcelableExtra("info");
        // With no "info" extra, every view keeps its layout default.
        if (info != null) {
            ImageLoadUtils.loadRoundCoverClip(this, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PROJECT_ID/") + info.getCoverPath(), R.drawable.shape_gray_devider, iv_cover, 4);
            ImageLoadUtils.loadRoundAndBlur4View(this, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PROJECT_ID/") + info.getCoverPath(), R.drawable.shape_gray_devider, 0, iv_background);
            tv_title.setText(info.getAlbumName());
            tv_author.setText(info.getSinger());
            tv_desc.setText(info.getIntroduce());
        }

    }
}
