/*
 * Requests and abandons music-stream audio focus, and reacts to focus changes by pausing, resuming
 * or lowering the volume through MusicPlayer2. Only a transient loss sets resumeOnFocusGain, and
 * every gain clears it. A gain therefore restarts playback only after a transient loss. In all
 * gain cases the volume returns to full.
 */
package com.fenvino.android.music;

import android.content.Context;
import android.media.AudioManager;

import me.fenvino.android.utils.LogUtils;

/**
 * 音频焦点管理，监听音频焦点改变，音频焦点申请与废弃
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {


    private AudioManager audioManager;
    /**
     * True between a transient loss and the next gain; it is the only thing that makes a gain call
     * startPlayer.
     */
    private boolean resumeOnFocusGain;

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        LogUtils.d( "focusChange=" + focusChange);
        switch (focusChange) {
            //重新获得焦点，且符合播放条件，开始播放
            case AudioManager.AUDIOFOCUS_GAIN:
                if (resumeOnFocusGain) {
                    MusicPlayer2.get().startPlayer();
                }
                //恢复音量  恢复播放的时候设置
                MusicPlayer2.get().getMediaPlayer().setVolume(1.0f, 1.0f);
                resumeOnFocusGain = false;
                break;
            //短暂性丢失焦点，暂停播放
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                MusicPlayer2.get().pausePlayer(false);
                resumeOnFocusGain = true;
                break;
            //永久丢失焦点，如被其他播放器抢占，暂停播放
            case AudioManager.AUDIOFOCUS_LOSS:
                MusicPlayer2.get().pausePlayer();
                break;
            //短暂失去焦点，调低声音
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking halves both channels, and the AUDIOFOCUS_GAIN branch restores them to
                // 1.0.
                MusicPlayer2.get().getMediaPlayer().setVolume(0.5f, 0.5f);
                break;
        }
    }

    /**
     * 请求音频焦点
     */
    public boolean requestAudioFocus() {
        // Asks for long-term focus on the music stream and returns true only when the result is
        // AUDIOFOCUS_REQUEST_GRANTED.
        return audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
