/*
 * Keeps a lazily built singleton that persists background music entries in the Room music table,
 * keyed by dynamic id. The static converters map field by field between the network music model
 * and the table row. insert is the upsert that addMusic, updateMusic and insertList route through
 * on background threads, while deleteMusic and delete run on the caller's thread. addMusic and
 * deleteMusic also search an in-memory list by dynamic id and return the matching position.
 */
package com.fenvino.android.data.repository.cache;

import com.fenvino.android.data.source.local.entity.MusicInfo;
import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.data.source.local.room.MusicDao;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.app.im.manager.ImDataManager;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

/**
 * 音乐 标签
 */

public class MusicRepository {

    private MusicDao musicDao;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MusicRepository instance = null;

    public static void close() {
        instance = null;
    }

    /**
     * If getDatabase returns null, musicDao stays null, and the guarded methods return -1 or null.
     */
    private MusicRepository() {
        AppDatabase database = AppDatabase.Companion.getDatabase(AppContextHolder.getContext());
        if (database != null) {
            musicDao = database.musicInfoDao();
        }
    }

    public static MusicRepository getInstance() {
        if (instance == null) {
            // The lock is taken on the ImDataManager class object, so it is shared with any code
            // that synchronizes on that class.
            synchronized (ImDataManager.class) {
                if (instance == null) {
                    instance = new MusicRepository();
                }
            }
        }
        return instance;
    }

    public static YCMusic.MusicInfo convert(MusicInfo src) {
        YCMusic.MusicInfo des = new YCMusic.MusicInfo();
        des.setDynamicId(src.getDynamicId());
        des.setDynamicType(src.getDynamicType());
        des.setType(src.getType());
        des.setAudioId(src.getAudioId());
        des.setAudioName(src.getAudioName());
        des.setAudioPath(src.getAudioPath());
        des.setAuthor(src.getAuthor());
        des.setAuthorId(src.getAuthorId());
        des.setSize(src.getSize());
        des.setDuration(src.getDuration());
        des.setCoverPath(src.getCoverPath());
        des.setImgWidth(src.getImgWidth());
        des.setImgHeight(src.getImgHeight());
        des.setLyrics(src.getLyrics());
        des.setSchool(src.getSchool());
        des.setUpdateTime(src.getUpdateTime());
        des.setCharge(src.getCharge());
        des.setTrialDuration(src.getTrialDuration());
        return des;
    }

    public static MusicInfo convert2(YCMusic.MusicInfo src) {
        MusicInfo des = new MusicInfo();
        des.setDynamicId(src.getDynamicId());
        des.setDynamicType(src.getDynamicType());
        des.setType(src.getType());
        des.setAudioId(src.getAudioId());
        des.setAudioName(src.getAudioName());
        des.setAudioPath(src.getAudioPath());
        des.setAuthor(src.getAuthor());
        des.setAuthorId(src.getAuthorId());
        des.setSize(src.getSize());
        des.setDuration(src.getDuration());
        des.setCoverPath(src.getCoverPath());
        des.setImgWidth(src.getImgWidth());
        des.setImgHeight(src.getImgHeight());
        des.setLyrics(src.getLyrics());
        des.setSchool(src.getSchool());
        des.setUpdateTime(src.getUpdateTime());
        des.setCharge(src.getCharge());
        des.setTrialDuration(src.getTrialDuration());
        return des;
    }

    /**
     * Copies onto an existing row in place; only the fields listed here change, so any other
     * column of the stored row is kept.
     */
    public static void copy2MusicInfo(MusicInfo des, YCMusic.MusicInfo src) {
        des.setDynamicId(src.getDynamicId());
        des.setDynamicType(src.getDynamicType());
        des.setType(src.getType());
        des.setAudioId(src.getAudioId());
        des.setAudioName(src.getAudioName());
        des.setAudioPath(src.getAudioPath());
        des.setAuthor(src.getAuthor());
        des.setAuthorId(src.getAuthorId());
        des.setSize(src.getSize());
        des.setDuration(src.getDuration());
        des.setCoverPath(src.getCoverPath());
        des.setImgWidth(src.getImgWidth());
        des.setImgHeight(src.getImgHeight());
        des.setLyrics(src.getLyrics());
        des.setSchool(src.getSchool());
        des.setUpdateTime(src.getUpdateTime());
        des.setCharge(src.getCharge());
        des.setTrialDuration(src.getTrialDuration());
    }

    /**
     * Null or empty lists are ignored. Otherwise each entry is upserted one by one on a background
     * thread, so the call returns before any row is written.
     */
    public void insertList(List<YCMusic.MusicInfo> musicInfas) {
        if (musicInfas != null && musicInfas.size() > 0) {
            ThreadUtils.runInBack(() -> insertListIn(musicInfas), false);
        }
    }

    //添加背景音乐
    public int addMusic(List<YCMusic.MusicInfo> list, YCMusic.MusicInfo musicInfo) {
        // Searches the list for an entry with the same non-blank dynamic id. For example, in a
        // list of three where index 1 matches, charge and trial duration are copied onto that
        // entry, nothing is written to the database, and 1 is returned. With no match, or with a
        // blank dynamic id on musicInfo, the entry is placed at position 0, upserted in the
        // background, and 0 is returned.
        int index = 0;
        boolean insert = true;
        int size = list.size();
        for (; index < size; index++) {
            //更新音乐列表
            YCMusic.MusicInfo data = list.get(index);
            if (!StringUtils.isTrimEmpty(musicInfo.getDynamicId())) {
                if (musicInfo.getDynamicId().equals(data.getDynamicId())) {
                    data.setCharge(musicInfo.getCharge());
                    data.setTrialDuration(musicInfo.getTrialDuration());
                    insert = false;
                    break;
                }
            }
        }
        if (insert) {
            list.add(0, musicInfo);
            ThreadUtils.runInBack(() -> insert(musicInfo), true);
            index = 0;
        } else {
            index = index < size ? index : -1;
        }
        return index;
    }

    private void insertListIn(List<YCMusic.MusicInfo> musicInfas) {
        for (YCMusic.MusicInfo musicInfo :
                musicInfas) {
            insert(musicInfo);
        }
    }

    //删除背景音乐
    public int deleteMusic(List<YCMusic.MusicInfo> list, YCMusic.MusicInfo musicInfo) {
        // Returns the position of the entry whose dynamic id equals musicInfo's, or -1 when none
        // matches or that id is blank. Only the database row is removed, on the calling thread;
        // the list itself is left unchanged for the caller to update.
        int index = 0;
        int size = list.size();
        boolean delete = false;
        for (; index < size; index++) {
            YCMusic.MusicInfo data = list.get(index);
            if (!StringUtils.isTrimEmpty(musicInfo.getDynamicId())) {
                if (musicInfo.getDynamicId().equals(data.getDynamicId())) {
                    delete = true;
                    break;
                }
            }
        }
        if (delete) {
            delete(musicInfo);
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Upserts on a background thread through insert, which also stamps the current time.
     */
    public void updateMusic(YCMusic.MusicInfo musicInfo) {
        ThreadUtils.runInBack(() -> insert(musicInfo), true);
    }

    /**
     * Returns 0 when a row with the same dynamic id was found and deleted, and -1 when there is no
     * DAO or no such row.
     */
    public int delete(YCMusic.MusicInfo musicInfo) {
        if (musicDao != null) {
            MusicInfo data = musicDao.getByDynamicId(musicInfo.getDynamicId());
            if (data != null) {
                musicDao.delete(data);
                return 0;
            }
        }
        return -1;
    }

    public void clear() {
        musicDao.deleteAll();
    }

    /**
     * Upserts by dynamic id and stamps the row with the current time, replacing the update time
     * copied from musicInfo. It returns the DAO's update result for an existing row, 0 for a new
     * one, and -1 when there is no DAO or the DAO throws. A thrown exception is only logged.
     */
    public int insert(YCMusic.MusicInfo musicInfo) {
        if (musicDao != null) {
            try {
                MusicInfo data = musicDao.getByDynamicId(musicInfo.getDynamicId());
                if (data != null) {
                    copy2MusicInfo(data, musicInfo);
                    data.setUpdateTime(System.currentTimeMillis());
                    return musicDao.update(data);
                } else {
                    data = convert2(musicInfo);
                    data.setUpdateTime(System.currentTimeMillis());
                    musicDao.insert(data);
                    return 0;
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return -1;
    }

    /**
     * Returns null, not an empty list, when there is no DAO or the DAO yields null, so callers
     * must check for it.
     */
    public List<YCMusic.MusicInfo> getAll() {
        if (musicDao != null) {
            List<MusicInfo> ret = musicDao.getAll();
            if (ret != null) {
                List<YCMusic.MusicInfo> result = new ArrayList<>();
                for (MusicInfo musicInfo :
                        ret) {
                    result.add(convert(musicInfo));
                }
                return result;
            }
        }
        return null;
    }
}
