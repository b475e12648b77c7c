/*
 * Matches bracketed emoji placeholders in text against a shared catalogue of emoji beans and
 * appends EmojiModel entries for them to a caller's list. addEmojiAll fills emojiList, which both
 * checkClip variants search through findRightEmoji, so nothing is added until it has run. find
 * checks a model list by placeholder, and findHasEmoji checks emojiCache by emoji ID.
 */
package com.fenvino.android.utils;

import com.fenvino.android.entity.EmojiEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.textspanlib.model.EmojiModel;

public class EmojiUtils2 {

    /**
     * Shared by the whole process; addEmojiAll replaces its contents.
     */
    public static List<EmojiEntity.EmojiBean> emojiList = new ArrayList<>();
    /**
     * Lazily matches the shortest bracketed run, such as "[smile]"; whitespace, '#', '!', '?', '^'
     * or parentheses inside the brackets prevent a match.
     */
    public static Pattern emojiPattern = Pattern.compile("\\[[^^(?!#)\\s]+?\\]");
    public static List<EmojiEntity.EmojiBean> emojiCache = new ArrayList<>();

    public static void addEmojiAll(List<EmojiEntity.EmojiBean> emojis) {
        // A null argument keeps the current catalogue rather than clearing it.
        if (emojis != null) {
            emojiList.clear();
            emojiList.addAll(emojis);
        }
    }

    /**
     * 文本中的表情占位符多于 emoteList 时，补全 emoteList 中缺少的表情
     */
    public static void checkClip(String text, List<EmojiModel> emoteList) {
        Matcher matcher = emojiPattern.matcher(text);
        List<String> emojiListText = new ArrayList<>();
        while (matcher.find()) {
            String found = matcher.group();
            emojiListText.add(found);
        }
        // Acts only when the counts differ, and then appends by position, not by placeholder. With
        // 3 placeholders and 1 model, indices 1 and 2 are looked up. A miss adds nothing and
        // leaves the size short, so the next index is still tried. A list already longer than the
        // placeholder count gets nothing.
        if (emojiListText.size() != emoteList.size()) {
            for (int i = 0; i < emojiListText.size(); i ++) {
                if (emoteList.size() < i + 1) {
                    EmojiModel emojiModel = findRightEmoji(emojiListText.get(i), emojiList);
                    if (emojiModel != null) {
                        emoteList.add(emojiModel);
                    }
                }
            }
        } else {
            LogUtils.d("not to checkClip");
        }
    }

    public static void checkClip2(String text, List<EmojiModel> emoteList) {
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String found = matcher.group();
            // Placeholders already in emoteList are skipped, so one repeated in the text is added
            // once.
            if (!find(found, emoteList)) {
                EmojiModel emojiModel = findRightEmoji(found, emojiList);
                if (emojiModel != null) {
                    emoteList.add(emojiModel);
                }
            }
        }
    }

    public static EmojiModel findRightEmoji(String found, List<EmojiEntity.EmojiBean> localEmotionsList) {
        if (localEmotionsList != null && localEmotionsList.size() > 0) {
            for (EmojiEntity.EmojiBean emoji : localEmotionsList) {
                // The first bean whose placeholder equals found wins, and found must not be null.
                // The URL stays unset when the bean has no static image.
                if (found.equals(emoji.getPlaceholder())) {
                    EmojiModel emojiBean = new EmojiModel();
                    emojiBean.setEmoteId(emoji.getEmojiId());
                    emojiBean.setPlaceholder(emoji.getPlaceholder());
                    if (emoji.getStaticImg() != null) {
                        emojiBean.setUrl(emoji.getStaticImg().getUrl());
                    }
                    return emojiBean;
                }
            }
        }

        // Null for no match, or for a null or empty catalogue.
        return null;
    }

    public static boolean find(String found, List<EmojiModel> emoteList) {
        if (emoteList != null && emoteList.size() > 0) {
            for (EmojiModel emoji : emoteList) {
                if (found.equals(emoji.getPlaceholder())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean findHasEmoji(String emojiId){
        if (StringUtils.isTrimEmpty(emojiId)){
            return false;
        }
        if (emojiCache == null){
            return false;
        }

        // Searches emojiCache, which addEmojiAll does not fill, comparing IDs only.
        for (EmojiEntity.EmojiBean emojiBean : emojiCache){
            if (emojiId.equals(emojiBean.getEmojiId())){
                return true;
            }
        }

        return false;
    }
}
