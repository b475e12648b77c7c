package com.fenvino.android.ui.music;

import android.app.Activity;

import com.fenvino.android.api2.BrowseTaskApi;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;

/**
 * Decides where the mini music float shows. Ordinary screens call showOnly in onResume and
 * dissmissFloat in onPause; the main tabs dismiss it on each tab switch (dissmissFloatHome) and
 * show it again when an applet sends the user back to a home page (showMyActivity). An applet
 * "browseTask" item and the home page it leads to are kept until that page is shown.
 */
public class MusicFloatManager {
    public static final String HOME_PAGE = "homePage";
    public static final String DYNAMIC_PAGE = "dynamicPage";
    public static final String MESSAGE_PAGE = "messagePage";
    public static final String SCHOOL_PAGE = "schoolPage";
    public static final String MINE_PAGE = "minePage";

    // Home tabs of TabBarActivity.
    public static final String FLOAT_FOUND = HOME_PAGE;
    public static final String FLOAT_MESSAGE = MESSAGE_PAGE;
    public static final String FLOAT_SCHOOL = SCHOOL_PAGE;
    public static final String FLOAT_MINE = MINE_PAGE;
    // Channel pages of the yard.
    public static final String floatTypeYc = DYNAMIC_PAGE;
    public static final String floatTypeSchool = HOME_PAGE;

    private static MusicFloatManager instance;

    private MyAppletsEntity.Applets browseTask;
    private String hType;

    private MusicFloatManager() {
    }

    public static synchronized MusicFloatManager getInstance() {
        if (instance == null) {
            instance = new MusicFloatManager();
        }
        return instance;
    }

    /**
     * Shows the float for the player's current track when one is playing or paused; with nothing
     * to play, nothing shows.
     */
    public void showOnly() {
        MusicPlayer2 player = MusicPlayer2.get();
        if (player.getMediaPlayer() == null || !(player.isPlaying() || player.isPausing())) {
            return;
        }
        YCMusic.MusicInfo music = player.getPlayMusic();
        if (music != null) {
            MusicFloatFacade.getInstance().show(music);
        }
    }

    public void dissmissFloat() {
        MusicFloatFacade.getInstance().dissmiss();
    }

    /**
     * A home tab was chosen: the float goes away there.
     */
    public void dissmissFloatHome(String type) {
        dissmissFloat();
    }

    public void dissmissFloatWeb() {
        dissmissFloat();
    }

    public void setData(MyAppletsEntity.Applets item) {
        this.browseTask = item;
    }

    public void setHType(String type) {
        this.hType = type;
    }

    /**
     * The main activity came to the front on the home page an applet asked for: a pending browse
     * task for that page is done, and the float shows there.
     */
    public void showMyActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (hType != null) {
            if (browseTask != null) {
                new BrowseTaskApi().browseCommit(activity, browseTask.getAppletId(), null);
            }
            hType = null;
            browseTask = null;
        }
        showOnly();
    }
}
