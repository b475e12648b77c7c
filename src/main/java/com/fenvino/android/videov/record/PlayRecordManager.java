package com.fenvino.android.videov.record;

import com.fenvino.android.entity.PlayRecordEntity;
import com.fenvino.android.videov.playcount.PlayCountReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the play records and play errors of the vertical video player and sends them together
 * (a v4 batch) when uploadPlayRecord is called. A batch that fails is kept for the next upload.
 */
public class PlayRecordManager {

    private static PlayRecordManager instance;

    private final List<PlayRecordEntity> playRecords = new ArrayList<>();

    private final List<PlayRecordEntity> playErrors = new ArrayList<>();

    private PlayRecordManager() {
    }

    public static synchronized PlayRecordManager getInstance() {
        if (instance == null) {
            instance = new PlayRecordManager();
        }
        return instance;
    }

    /**
     * One play record of a video: how far it got (percent), the play type and the seconds watched.
     */
    public static PlayRecordEntity recordEntity(String resId, String playPercentage, String playType, String watchDuration) {
        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setResId(resId);
        entity.setResType("video");
        entity.setPlayPercentage(playPercentage);
        entity.setPlayType(playType);
        entity.setWatchDuration(watchDuration);
        entity.setPlayTime(String.valueOf(System.currentTimeMillis()));
        return entity;
    }

    /**
     * Records without a resource id are dropped.
     */
    public synchronized void addPlayRecord(PlayRecordEntity entity) {
        if (entity == null || entity.getResId() == null || entity.getResId().isEmpty()) {
            return;
        }
        playRecords.add(entity);
    }

    public synchronized void addPlayError(String errorType, String resId, String errorMsg) {
        PlayRecordEntity entity = new PlayRecordEntity();
        entity.setResId(resId);
        entity.setResType("video");
        entity.setErrorType(errorType);
        entity.setErrorMsg(errorMsg);
        entity.setErrorTime(String.valueOf(System.currentTimeMillis()));
        playErrors.add(entity);
    }

    /**
     * Sends everything collected so far and empties the lists; on failure the records go back in
     * front of any added meanwhile.
     */
    public synchronized void uploadPlayRecord() {
        if (playRecords.isEmpty() && playErrors.isEmpty()) {
            return;
        }
        final List<PlayRecordEntity> records = new ArrayList<>(playRecords);
        final List<PlayRecordEntity> errors = new ArrayList<>(playErrors);
        playRecords.clear();
        playErrors.clear();
        new PlayCountReporter().playCount4(records, errors, new PlayCountReporter.PlayCountListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                synchronized (PlayRecordManager.this) {
                    playRecords.addAll(0, records);
                    playErrors.addAll(0, errors);
                }
            }
        });
    }
}
