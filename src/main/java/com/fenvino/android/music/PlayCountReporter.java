/*
 * Builds YCMusicReq play reports for tracks and sends them through the video play-count reporter.
 * Play type "0" marks a start; "1" marks a listen with a percentage of position over duration,
 * both in ms, and a zero duration falls back to five minutes. onChangeMusicPlayCount reports the
 * outgoing track only when the new track has a different dynamic id. play hands a track to
 * MusicPlayer2 and shows the floating music view.
 */
package com.fenvino.android.music;

import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicReq;
import com.fenvino.android.ui.music.MusicFloatFacade;

import me.fenvino.android.utils.StringUtils;

public class PlayCountReporter {

    public static void musicPlayCount(YCMusic.MusicInfo musicInfo, long currLongSec, long totalLongSec){
        if(musicInfo ==null) return;

        if(totalLongSec==0){
            totalLongSec = 5 * 60 *1000;
        }

        com.fenvino.android.videov.playcount.PlayCountReporter playRecordReporter = new com.fenvino.android.videov.playcount.PlayCountReporter();
        // For example, 90000 of 180000 ms gives 50; with the 300000 ms default, 90000 gives 30.
        int percent = (int)(100*currLongSec/totalLongSec);

        YCMusicReq ycMusicReq = new YCMusicReq();
        ycMusicReq.setPlayType("1");
        ycMusicReq.setResId(musicInfo.getDynamicId());
        ycMusicReq.setResType(musicInfo.getDynamicType());
        ycMusicReq.setPlayPercentage(percent+"");

        playRecordReporter.playCount(ycMusicReq);
    }


    public static void onChangeMusicPlayCount(YCMusic.MusicInfo oldMusicInfo, YCMusic.MusicInfo newMusicInfo,
                                        long currLongSec, long totalLongSec){
        if(oldMusicInfo ==null) return;
        // The same dynamic id means the same track is being replayed, so no partial listen is
        // reported.
        if(newMusicInfo!=null && oldMusicInfo!=null && StringUtils.equals(newMusicInfo.getDynamicId(), oldMusicInfo.getDynamicId()))
            return;

        com.fenvino.android.videov.playcount.PlayCountReporter playRecordReporter = new com.fenvino.android.videov.playcount.PlayCountReporter();

        if(totalLongSec==0){
            totalLongSec = 5 * 60 *1000;
        }
        int percent = (int)(100*currLongSec/totalLongSec);

        YCMusicReq ycMusicReq = new YCMusicReq();
        ycMusicReq.setPlayType("1");
        ycMusicReq.setResId(oldMusicInfo.getDynamicId());
        ycMusicReq.setResType(oldMusicInfo.getDynamicType());
        ycMusicReq.setPlayPercentage(percent+"");

        playRecordReporter.playCount(ycMusicReq);
    }

    /**
     * The start report has no percentage.
     */
    public static void musicPlayCount(YCMusic.MusicInfo musicInfo){
        if(musicInfo ==null) return;

        com.fenvino.android.videov.playcount.PlayCountReporter playRecordReporter = new com.fenvino.android.videov.playcount.PlayCountReporter();
        YCMusicReq ycMusicReq = new YCMusicReq();
        ycMusicReq.setPlayType("0");
        ycMusicReq.setResId(musicInfo.getDynamicId());
        ycMusicReq.setResType(musicInfo.getDynamicType());

        playRecordReporter.playCount(ycMusicReq);
    }

    public static void play(YCMusic.MusicInfo musicInfo) {
        // A null track is ignored.
        if (musicInfo != null) {
            MusicPlayer2.get().addAndPlay(musicInfo);
            MusicFloatFacade.getInstance().show(musicInfo);
        }
    }
}
