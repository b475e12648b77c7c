/*
 * Checks that YCLyricsActivity shows the song handed to it in the "data" extra and that its back
 * button finishes it, run under a plain android Application. Only the song name, author and lyrics
 * are asserted; the school is set on the song but never read back.
 */
package com.fenvino.android.ui.yc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.app.amine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// AppApplication is not in the build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YCLyricsActivityTest {

    @Test
    public void showsTheSongItWasGivenAndBackCloses() {
        YCMusic.MusicInfo song = new YCMusic.MusicInfo();
        song.setAudioName("Campus Song");
        song.setAuthor("Li Lei");
        song.setSchool("No. 1 School");
        song.setLyrics("la la la");
        // The song travels as a Parcelable extra under the key "data", the same key the contest
        // home's lyrics button fills when it opens this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YCLyricsActivity.class).putExtra("data", song);
        YCLyricsActivity activity = Robolectric.buildActivity(YCLyricsActivity.class, intent).setup().get();

        assertEquals("Campus Song", ((TextView) activity.findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals("Li Lei", ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("la la la", ((TextView) activity.findViewById(R.id.tv_lyrics)).getText().toString());
        // isFinishing turns true as soon as finish() is called, so the check holds without driving
        // the activity through its later lifecycle steps.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
