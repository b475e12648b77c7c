/*
 * Cached loader for the emoji list. loadData only signals the listener's onLoad. onSuccess parses
 * the JSON into an MbaseResponse<EmojiEntity> and forwards it along with the isCache flag. Saving
 * skips responses that carry no data.
 */
package com.fenvino.android.ui.im.emoji;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.EmojiEntity;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class EmojiListRequest extends CachedDataLoader<MbaseResponse<EmojiEntity>> {

    public EmojiListRequest(String cacheKey, String url) {
        super(cacheKey, url);
    }

    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onSuccess(String json, boolean isCache) {
        if (listener != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic type, so Gson builds an EmojiEntity inside
            // the response rather than a plain map.
            MbaseResponse<EmojiEntity> emojiResponse = gson.fromJson(json, new TypeToken<MbaseResponse<EmojiEntity>>() {}.getType());
            listener.onSuccess(emojiResponse, isCache);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void saveRequestChaceData(MbaseResponse<EmojiEntity> emoji) {
        // A null response, or one whose data is null, is never passed to the base save.
        if  (emoji == null || emoji.getData() == null) {
            return;
        }
        super.saveRequestChaceData(emoji);
    }
}
