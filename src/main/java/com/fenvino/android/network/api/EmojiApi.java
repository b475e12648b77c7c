/*
 * Declares Retrofit POST endpoints for emoji search, favourites, uploads, the emoji shop and
 * menus. Each sends its map as the request body to a v1.0 path and returns an Observable of
 * MbaseResponse. Several calls share a response type, so one handler can serve more than one:
 * search and collectEmojiList both yield FaceEntity, and collectEmoji and searchRecord both yield
 * a list of SearchHistoryEntity.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.EmojiEntity;
import com.fenvino.android.entity.EmojiMenuEntity;
import com.fenvino.android.entity.FaceEntity;
import com.fenvino.android.entity.MemeEntity;
import com.fenvino.android.entity.SearchHistoryEntity;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

/**
 * add and delCollectEmojis take Map<String, Object>, so their bodies can carry non-string values;
 * every other call takes Map<String, String>. MemeEntity is the payload of collectMeme,
 * publishMemeList, shopMemeList and delCollectMeme, while collectMemeList returns a bare list of
 * its nested MemeBean. queryMemeEmojis returns a whole EmojiEntity, and add and memeDetail return
 * its nested EmojiAddBean and MemeInfo types.
 */
public interface EmojiApi {

    //搜索表情
    @retrofit2.http.POST("fenvino_else_emoji_search/v1.0")
    io.reactivex.Observable<MbaseResponse<FaceEntity>> fenvino_else_emoji_search(@retrofit2.http.Body Map<String, String> params);

    //收藏表情
    @retrofit2.http.POST("fenvino_else_emoji_collectMeme/v1.0")
    io.reactivex.Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_collectMeme(@retrofit2.http.Body Map<String, String> params);

    //收藏表情集表情
    @retrofit2.http.POST("fenvino_else_emoji_collectEmojiList/v1.0")
    io.reactivex.Observable<MbaseResponse<FaceEntity>> fenvino_else_emoji_collectEmojiList(@retrofit2.http.Body Map<String, String> params);

    //收藏表情集
    @retrofit2.http.POST("fenvino_else_emoji_collectEmoji/v1.0")
    io.reactivex.Observable<MbaseResponse<List<SearchHistoryEntity>>> fenvino_else_emoji_collectEmoji(@retrofit2.http.Body Map<String, String> params);

    //上传表情
    @retrofit2.http.POST("fenvino_else_emoji_add/v1.0")
    io.reactivex.Observable<MbaseResponse<EmojiEntity.EmojiAddBean>> fenvino_else_emoji_add(@retrofit2.http.Body Map<String, Object> params);

    //获取我收藏或关注的表情集列表
    @retrofit2.http.POST("fenvino_else_emoji_queryMemeEmojis/v1.0")
    io.reactivex.Observable<MbaseResponse<EmojiEntity>> fenvino_else_emoji_queryMemeEmojis(@retrofit2.http.Body Map<String, String> params);

    //查询我收藏或关注的表情集列表
    @retrofit2.http.POST("fenvino_else_emoji_collectMemeList/v1.0")
    io.reactivex.Observable<MbaseResponse<List<MemeEntity.MemeBean>>> fenvino_else_emoji_collectMemeList(@retrofit2.http.Body Map<String, String> params);

    //获取我发布的表情集列表
    @retrofit2.http.POST("fenvino_else_emoji_publishMemeList/v1.0")
    io.reactivex.Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_publishMemeList(@retrofit2.http.Body Map<String, String> params);

    //删除收藏的表情
    @retrofit2.http.POST("fenvino_else_emoji_delCollectEmojis/v1.0")
    io.reactivex.Observable<MbaseResponse<Object>> fenvino_else_emoji_delCollectEmojis(@retrofit2.http.Body Map<String, Object> params);

    //查询表情商店列表
    @retrofit2.http.POST("fenvino_else_emoji_shopMemeList/v1.0")
    io.reactivex.Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_shopMemeList(@retrofit2.http.Body Map<String, String> params);

    //取消收藏表情集列表
    @retrofit2.http.POST("fenvino_else_emoji_delCollectMeme/v1.0")
    io.reactivex.Observable<MbaseResponse<MemeEntity>> fenvino_else_emoji_delCollectMeme(@retrofit2.http.Body Map<String, String> params);

    //表情集信息详情
    @retrofit2.http.POST("fenvino_else_emoji_memeDetail/v1.0")
    io.reactivex.Observable<MbaseResponse<EmojiEntity.MemeInfo>> fenvino_else_emoji_memeDetail(@retrofit2.http.Body Map<String, String> params);

    //查询表情菜单
    @retrofit2.http.POST("fenvino_else_emoji_queryEmojiMenu/v1.0")
    io.reactivex.Observable<MbaseResponse<List<EmojiMenuEntity>>> fenvino_else_emoji_queryEmojiMenu(@retrofit2.http.Body Map<String, String> params);


    //查询搜索历史记录
    @retrofit2.http.POST("fenvino_else_emoji_searchRecord/v1.0")
    io.reactivex.Observable<MbaseResponse<List<SearchHistoryEntity>>> fenvino_else_emoji_searchRecord(@retrofit2.http.Body Map<String, String> params);

}
