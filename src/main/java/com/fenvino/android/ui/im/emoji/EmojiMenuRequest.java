/*
 * Cached loader for the emoji menu list. loadData only signals the listener's onLoad. onSuccess
 * parses the JSON into a response holding a List<EmojiMenuEntity> and forwards it with the isCache
 * flag. Responses without data are not saved.
 */
package com.fenvino.android.ui.im.emoji;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvino.android.entity.EmojiMenuEntity;

import java.util.List;

import me.fenvino.android.model.CachedDataLoader;
import me.fenvino.android.http.MbaseResponse;

public class EmojiMenuRequest extends CachedDataLoader<MbaseResponse<List<EmojiMenuEntity>>> {

    public EmojiMenuRequest(String cacheKey, String emojiMenuUrl) {
        super(cacheKey, emojiMenuUrl);
    }

    @Override
    public void loadData() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(String json, boolean isCache) {
        if (listener != null) {
            Gson gson = new Gson();
            // The TypeToken carries the nested List type, so Gson fills the list with
            // EmojiMenuEntity objects instead of maps. When no listener is set, the JSON is not
            // parsed at all.
            MbaseResponse<List<EmojiMenuEntity>> emojiResponse = gson.fromJson(json, new TypeToken<MbaseResponse<List<EmojiMenuEntity>>>() {}.getType());
            listener.onSuccess(emojiResponse, isCache);
        }
    }


    @Override
    public void saveRequestChaceData(MbaseResponse<List<EmojiMenuEntity>> emojiMenuResponse) {
        // A null response or null data list stops here before the base save.
        if (emojiMenuResponse == null || emojiMenuResponse.getData() == null) {
            return;
        }
        super.saveRequestChaceData(emojiMenuResponse);
    }

}
