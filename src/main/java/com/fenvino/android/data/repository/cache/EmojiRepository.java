/*
 * Keeps a lazily built singleton that stores emoji beans in the Room emoji table through its DAO.
 * insert upserts one bean keyed by emoji id: it copies fields onto the stored row if one exists,
 * or converts the bean into a new row. getAllEmojiInfo reads every row back as beans. The
 * conversions flatten or rebuild the nested static image, so the two shapes stay in step. close
 * only clears the singleton reference, and the next getInstance reopens the database and DAO.
 */
package com.fenvino.android.data.repository.cache;

import com.fenvino.android.data.source.local.entity.EmojiInfo;
import com.fenvino.android.data.source.local.room.AppDatabase;
import com.fenvino.android.data.source.local.room.EmojiDao;
import com.fenvino.android.entity.EmojiEntity;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.AppContextHolder;

/**
 * 表情数据操作
 */

public class EmojiRepository {
    private AppDatabase database;
    private EmojiDao emojiDao;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile EmojiRepository instance = null;

    public static void close() {
        instance = null;
    }

    /**
     * When getDatabase returns null the DAO stays null, and each public method then returns its
     * empty or -1 result.
     */
    private EmojiRepository() {
        database = AppDatabase.Companion.getDatabase(AppContextHolder.getContext());
        if (database != null) {
            emojiDao = database.emojiInfoDao();
        }
    }

    public static EmojiRepository getInstance() {
        if (instance == null) {
            synchronized (EmojiRepository.class) {
                if (instance == null) {
                    instance = new EmojiRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when there is no database or DAO, and 0 after inserting a new row. When a row
     * with the same emoji id already exists, it returns the DAO's update result.
     */
    public int insert(EmojiEntity.EmojiBean emojiInfo) {
        int ret = -1;
        if (emojiDao == null || database == null) {
            return ret;
        }
        EmojiInfo data = emojiDao.getByEmojiId(emojiInfo.getEmojiId());
        if (data != null) {
            // Reusing the fetched row keeps any column the bean does not carry, such as the image
            // columns when the bean has no static image.
            copy2EmojiInfo(data,emojiInfo);
            ret = emojiDao.update(data);
        }else {
            data = convert2EmojiInfo(emojiInfo);
            emojiDao.insert(data);
            ret = 0;
        }
        return ret;
    }

    /**
     * Returns an empty list rather than null when there is no DAO or the DAO yields null.
     */
    public List<EmojiEntity.EmojiBean> getAllEmojiInfo() {
        List<EmojiEntity.EmojiBean> datad = new ArrayList<>();
        if (emojiDao != null) {
            List<EmojiInfo> data = emojiDao.getAll();
            if (data != null) {
                for (EmojiInfo emojiInfo : data) {
                    EmojiEntity.EmojiBean emojiBean = convert2EmojiBean(emojiInfo);
                    datad.add(emojiBean);
                }
            }
        }
        return datad;
    }

    /**
     * Rebuilds the nested static image from the flat url, width and height columns; the dynamic
     * size fields are read straight from the row's fields.
     */
    private EmojiEntity.EmojiBean convert2EmojiBean(EmojiInfo info) {
        EmojiEntity.EmojiBean data = new EmojiEntity.EmojiBean();
        data.setEmojiId(info.getEmojiId());
        data.setMemeId(info.getMemeId());
        data.setDynamicUrl(info.getDynamicUrl());
        data.setDynamicHight(info.dynamicHeight);
        data.setDynamicWidth(info.dynamicWidth);
        EmojiEntity.EmojiImage imageInfo = new EmojiEntity.EmojiImage();
        imageInfo.setUrl(info.getUrl());
        imageInfo.setHight(info.getHeight());
        imageInfo.setWidth(info.getWidth());
        data.setStaticImg(imageInfo);
        data.setEmojiDesc(info.getEmojiDesc());
        data.setEmojiType(info.getEmojiType());
        data.setPlaceholder(info.getPlaceholder());
        data.setUpdateTime(info.getUpdateTime());
        return data;
    }

    private EmojiInfo convert2EmojiInfo(EmojiEntity.EmojiBean emojiBean) {
        EmojiInfo data = new EmojiInfo();
        data.emojiId = emojiBean.getEmojiId();
        data.memeId = emojiBean.getMemeId();
        data.dynamicUrl = emojiBean.getDynamicUrl();
        data.dynamicHeight = emojiBean.getDynamicHight();
        data.dynamicWidth = emojiBean.getDynamicWidth();
        // A bean without a static image leaves the url and size columns at the new row's defaults.
        if (emojiBean.getStaticImg() != null) {
            data.url = emojiBean.getStaticImg().getUrl();
            data.width = emojiBean.getStaticImg().getWidth();
            data.height = emojiBean.getStaticImg().getHight();
        }
        data.emojiDesc = emojiBean.getEmojiDesc();
        data.emojiType = emojiBean.getEmojiType();
        data.placeholder = emojiBean.getPlaceholder();
        data.updateTime = emojiBean.getUpdateTime();
        return data;
    }

    private void copy2EmojiInfo(EmojiInfo data, EmojiEntity.EmojiBean emojiBean) {
        data.emojiId = emojiBean.getEmojiId();
        data.memeId = emojiBean.getMemeId();
        data.dynamicUrl = emojiBean.getDynamicUrl();
        data.dynamicHeight = emojiBean.getDynamicHight();
        data.dynamicWidth = emojiBean.getDynamicWidth();
        if (emojiBean.getStaticImg() != null) {
            data.url = emojiBean.getStaticImg().getUrl();
            data.width = emojiBean.getStaticImg().getWidth();
            data.height = emojiBean.getStaticImg().getHight();
        }
        data.emojiDesc = emojiBean.getEmojiDesc();
        data.emojiType = emojiBean.getEmojiType();
        data.placeholder = emojiBean.getPlaceholder();
        data.updateTime = emojiBean.getUpdateTime();
    }

}
