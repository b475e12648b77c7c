/*
 * Declares Retrofit endpoints for music: the home page, song lists, search, details, journals,
 * albums, rankings, and the collection, play-history and thumb lists. Several calls share response
 * types. MusicSingleEntity serves four song-list calls, and MusicAlbumEntity serves both the album
 * list and album search. YCMusicData serves the collection, play-history and thumb lists as well
 * as the play delete call. Every method takes a String-valued map as the POST body and returns a
 * cold Observable of MbaseResponse, so each subscription sends one request.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.HomeMusicEntity;
import com.fenvino.android.entity.JournalEntity;
import com.fenvino.android.entity.MusicAlbumEntity;
import com.fenvino.android.entity.MusicAlbumInfoEntity;
import com.fenvino.android.entity.MusicRankInfoEntity;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicData;

import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MusicApi {


    /**
     * Unlike most paths in this interface, this one has no service_ segment. Its payload is
     * Object, so nothing typed comes back beyond the envelope.
     */
    @POST("fenvino_music_deleteAlbum/v1.0")
    Observable<MbaseResponse<Object>> fenvino_music_deleteAlbum(@Body Map<String,String> mapObj);

    //音乐首页
    @POST("fenvino_service_music_musicHomePage/v1.0")
    Observable<MbaseResponse<HomeMusicEntity>> fenvino_service_music_musicHomePage(@Body Map<String,String> mapObj);

    //歌单
    @POST("fenvino_service_app_musicList/v1.0")
    Observable<MbaseResponse<MusicSingleEntity>> fenvino_service_app_musicList(@Body Map<String,String> mapObj);

    //搜索单曲
    @POST("fenvino_service_music_searchMusicList/v1.0")
    Observable<MbaseResponse<MusicSingleEntity>> fenvino_service_music_searchMusicList(@Body Map<String,String> mapObj);


    //音乐详情
    @POST("fenvino_service_music_musicInfo/v1.0")
    Observable<MbaseResponse<YCMusic>> fenvino_service_music_musicInfo(@Body Map<String,String> mapObj);

    /**
     * Returns JournalEntity, a type no other method here uses. The journal music list call below
     * returns MusicSingleEntity instead.
     */
    @POST("fenvino_music_queryAppJournalList/v1.0")
    Observable<MbaseResponse<JournalEntity>> fenvino_music_queryAppJournalList(@Body Map<String,String> mapObj);

    //音乐收藏列表
    @POST("fenvino_service_collection_appointTypeResInfoList/v1.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_service_collection_appointTypeResInfoList(@Body Map<String,String> mapObj);

    /**
     * Shares MusicSingleEntity with the song list, song search and album music list calls, so one
     * parsing path can serve all four responses.
     */
    @POST("fenvino_service_music_queryAppJournalMusicList/v1.0")
    Observable<MbaseResponse<MusicSingleEntity>>  fenvino_service_music_queryAppJournalMusicList(@Body Map<String,String> mapObj);


    //专辑列表
    @POST("fenvino_service_music_queryAppAlbumList/v1.0")
    Observable<MbaseResponse<MusicAlbumEntity>> fenvino_service_music_queryAppAlbumList(@Body Map<String,String> mapObj);


    //专辑详情
    @POST("fenvino_service_music_appAlbumDetail/v1.0")
    Observable<MbaseResponse<MusicAlbumInfoEntity>> fenvino_service_music_appAlbumDetail(@Body Map<String,String> mapObj);


    //专辑音乐列表
    @POST("fenvino_service_music_queryAppAlbumMusicList/v1.0")
    Observable<MbaseResponse<MusicSingleEntity>> fenvino_service_music_queryAppAlbumMusicList(@Body Map<String,String> mapObj);


    //搜索专辑列表
    @POST("fenvino_service_music_searchAppAlbumList/v1.0")
    Observable<MbaseResponse<MusicAlbumEntity>> fenvino_service_music_searchAppAlbumList(@Body Map<String,String> mapObj);


    //排行榜
    @POST("fenvino_service_music_appRankDetail/v1.0")
    Observable<MbaseResponse<MusicRankInfoEntity>> fenvino_service_music_appRankDetail(@Body Map<String,String> mapObj);

    // 播放记录
    @POST("fenvino_service_play_appointTypeResHistoryInfoList/v1.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_service_play_appointTypeResHistoryInfoList(@Body Map<String,String> mapObj);


    //点赞列表
    @POST("fenvino_service_thumb_appointTypeResInfoList/v1.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_service_thumb_appointTypeResInfoList(@Body Map<String,String> mapObj);


    //删除接口

    @POST("fenvino_interplay_play_delete/v1.0")
    Observable<MbaseResponse<YCMusicData>> fenvino_interplay_play_delete(@Body Map<String,String> mapObj);
}
