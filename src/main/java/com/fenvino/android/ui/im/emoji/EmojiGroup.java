/*
 * Plain holder for one emoji group: an id, an icon string, the menu entry it belongs to and its
 * list of emoji beans. Fields start null and are reached only through the accessors. The list is
 * stored and returned as given, not copied.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;

import java.util.List;

public class EmojiGroup {

    private String emojiId;
    private String icon;
    private EmojiMenuEntity menuEntity;
    private List<EmojiEntity.EmojiBean> emojis;

    public String getEmojiId() {
        return emojiId;
    }

    public List<EmojiEntity.EmojiBean> getEmojis() {
        return emojis;
    }

    public String getIcon() {
        return icon;
    }

    public EmojiMenuEntity getMenuEntity() {
        return menuEntity;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public void setEmojis(List<EmojiEntity.EmojiBean> emojis) {
        this.emojis = emojis;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMenuEntity(EmojiMenuEntity menuEntity) {
        this.menuEntity = menuEntity;
    }
}
