/*
 * Keeps a static in-memory list of emoji beans stamped with update times. addEmoji refreshes the
 * time of an entry with the same emojiId, or else appends the bean. getAllEmojiFromDb loads rows
 * from the cache-layer EmojiRepository. refresh2Db writes the ten newest entries back to it on a
 * background thread. getEmojiBean converts a received face message into an EmojiBean.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.app.im.entity.InnerMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;

public class EmojiRepository {

    public static List<EmojiEntity.EmojiBean> emojiList = new ArrayList<>();

    public static synchronized void addEmoji(EmojiEntity.EmojiBean emoji) {
        boolean hasAdd = false;
        for (EmojiEntity.EmojiBean em : emojiList) {
            // A blank emojiId never matches, so each such call appends a new entry. On a match
            // only the existing entry's time changes, and the passed bean is dropped.
            if (!StringUtils.isTrimEmpty(emoji.getEmojiId()) && emoji.getEmojiId().equals(em.getEmojiId())) {
                em.setUpdateTime(System.currentTimeMillis());
                hasAdd = true;
                break;
            }
        }
        if (!hasAdd) {
            emoji.setUpdateTime(System.currentTimeMillis());
            emojiList.add(emoji);
        }
    }

    public static synchronized void getAllEmojiFromDb() {
        // Appends to the list rather than replacing it, with no duplicate check.
        emojiList.addAll(com.fenvino.android.data.repository.cache.EmojiRepository.getInstance().getAllEmojiInfo());
    }

    public static void refresh2Db() {
        ThreadUtils.runInBack(() -> {
            List<EmojiEntity.EmojiBean> recent;
            synchronized (EmojiRepository.class) {
                Collections.sort(emojiList, new EmojiUpdateTimeComparator());
                // Sorting and copying run under the class lock, so addEmoji cannot change the list
                // mid-copy. The copy is needed because subList is only a view of the list. With 15
                // entries the 10 newest are copied; with 4 entries all 4 are copied.
                int emojiCount = emojiList.size() >= 10 ? 10 : emojiList.size();
                recent = new ArrayList<>(emojiList.subList(0, emojiCount));
            }
            for (int i = 0; i < recent.size(); i++) {
                EmojiEntity.EmojiBean emoji = recent.get(i);
                com.fenvino.android.data.repository.cache.EmojiRepository.getInstance().insert(emoji);
            }
        }, true);
    }

    public static EmojiEntity.EmojiBean getEmojiBean(InnerMessage.Face emojiMessage) {
        EmojiEntity.EmojiBean emojiBean = new EmojiEntity.EmojiBean();
        emojiBean.setMemeId(emojiMessage.getMemeId());
        emojiBean.setEmojiId(emojiMessage.getEmojiId());
        emojiBean.setEmojiType(emojiMessage.getEmojiType());
        emojiBean.setPlaceholder(emojiMessage.getIconName());
        emojiBean.setEmojiDesc(emojiMessage.getIconDesc());
        // Only emojiType "1" gets a dynamic image. Every type gets a static image, built from
        // whatever the message's static fields hold.
        if ("1".equals(emojiMessage.getEmojiType())) {
            EmojiEntity.EmojiImage mDynamicImage = new EmojiEntity.EmojiImage();
            mDynamicImage.setWidth(emojiMessage.getDynamicWidth());
            mDynamicImage.setHight(emojiMessage.getDynamicHight());
            mDynamicImage.setUrl(emojiMessage.getDynamicIcon());
            emojiBean.setDynamicImg(mDynamicImage);
        }
        EmojiEntity.EmojiImage mStaticImage = new EmojiEntity.EmojiImage();
        mStaticImage.setWidth(emojiMessage.getStaticWidth());
        mStaticImage.setHight(emojiMessage.getStaticHight());
        mStaticImage.setUrl(emojiMessage.getStaticIcon());
        emojiBean.setStaticImg(mStaticImage);
        return emojiBean;
    }

}
