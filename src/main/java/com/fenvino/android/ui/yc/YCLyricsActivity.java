/*
 * Shows a song's name, author, school and lyrics, taken from the Parcelable "data" extra, on a
 * screen with a translucent status bar and a back button that finishes it.
 */
package com.fenvino.android.ui.yc;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import qiu.niorgai.StatusBarCompat;

public class YCLyricsActivity extends AppCompatActivity {

    private RelativeLayout backButton;
    private TextView authorText;
    private TextView schoolText;
    private TextView songNameText;
    private TextView lyricsText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a translucent status bar the content draws beneath it, so the back button is pushed
        // down by the status bar height below.
        StatusBarCompat.translucentStatusBar(this,true);
        setContentView(R.layout.activity_yc_lyrics);
        backButton = findViewById(R.id.btnBack);
        songNameText = findViewById(R.id.tv_song_name);
        authorText = findViewById(R.id.tv_author);
        schoolText = findViewById(R.id.tv_school);
        lyricsText = findViewById(R.id.tv_lyrics);
        backButton.setOnClickListener(v -> finish());
        int topStatusHeight = DensityUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.topMargin = topStatusHeight;
        backButton.setLayoutParams(layoutParams);
        initData();
    }

    private void initData() {
        // When the extra is missing, the labels keep their layout defaults.
        YCMusic.MusicInfo data = getIntent().getParcelableExtra("data");
        if (data != null) {
            songNameText.setText(data.getAudioName());
            authorText.setText(data.getAuthor());
            schoolText.setText(data.getSchool());
            lyricsText.setText(data.getLyrics());
        }
    }
}
