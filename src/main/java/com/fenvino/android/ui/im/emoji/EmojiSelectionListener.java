/*
 * Callbacks that report a tapped face icon, a tapped emoji-pack item, or a delete press.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.entity.EmojiEntity;

public interface EmojiSelectionListener {
    /**
     * 图标点击监听
     */
    void onFaceSelection(EmojiEntity.EmojiBean face);

    /**
     * 表情包点击
     */
    void onEmojiSelection(EmojiEntity.EmojiBean emoji);

    void onEmojiDelete();
}
