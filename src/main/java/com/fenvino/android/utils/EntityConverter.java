/*
 * Static helpers that copy fields from feed, search, message, collection, live-stream and IM beans
 * into the app's shared YCMusic.MusicInfo, LiveRoomEntity, MyAppletsEntity.Applets, image-bean and
 * ImGroup types. Most music builders return null when the result has nothing to play: a blank
 * audio path, absent audio info or a blank dynamic ID. Callers must therefore null-check what they
 * get back. Some methods do more than convert: the AndPlay methods and the ImMessage overload pass
 * the built MusicInfo to MusicPlayer2 and the floating music view, and the AndPlay methods then
 * open MusicPlayerActivity. The addPalyNum and changeTop methods change the passed bean in place.
 * The class keeps no state of its own.
 */
package com.fenvino.android.utils;

import android.content.Context;
import android.content.Intent;

import com.fenvino.android.entity.AddressBookBean;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.LiveAnchorInfo;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MainRecycEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.NewsJsEntity;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SpaceDataEntity;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.music.MusicFloatFacade;
import com.fenvino.android.ui.music.MusicPlayerActivity;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.data.entity.PushDisplay;
import com.fenvino.app.im.entity.InnerMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.StringUtils;

/**
 * 实例转换
 */
public class EntityConverter {
    /**
     * Builds a playable track from a feed insertion item, marking its type as "music" and using
     * the poster's nickname and user ID as author.
     */
    public static YCMusic.MusicInfo getMusicInfo(MainRecycEntity.InsertionInfo entity) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(entity.getDynamicId());
        music.setDynamicType("music");
        music.setAudioName(entity.getSongName());
        music.setAuthor(entity.getAccountNickName());
        music.setAuthorId(entity.getUserId());
        music.setAudioPath(entity.getAudioPath());
        music.setCoverPath(entity.getCoverPath());
        // A track with no usable audio path is useless to the player, so null is returned instead
        // of a half-filled object.
        if (StringUtils.isTrimEmpty(music.getAudioPath())) {
            return null;
        }
        return music;
    }

    /**
     * Same as the insertion overload, but the author comes from the bean's singer and the charge
     * and trial-duration fields are carried over. The author ID is left unset.
     */
    public static YCMusic.MusicInfo getMusicInfo(MusicBean musicBean) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(musicBean.getDynamicId());
        music.setDynamicType("music");
        music.setAudioName(musicBean.getSongName());
        music.setAuthor(musicBean.getSinger());
        music.setAudioPath(musicBean.getAudioPath());
        music.setCoverPath(musicBean.getCoverPath());
        music.setCharge(musicBean.getCharge());
        music.setTrialDuration(musicBean.getTrialDuration());
        if (StringUtils.isTrimEmpty(music.getAudioPath())) {
            return null;
        }
        return music;
    }

    /**
     * For search rows the origi_ song name and singer win when they are not blank. For example, a
     * row with origi_songName "A" and songName "B" yields audio name "A".
     */
    public static YCMusic.MusicInfo getMusicInfo(SearchEntity.Rows rows) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(rows.getDynamicId());
        // Unlike most overloads here, the dynamic type is copied from the row rather than forced
        // to "music".
        music.setDynamicType(rows.getDynamicType());
        if (!StringUtils.isTrimEmpty(rows.getOrigi_songName())) {
            music.setAudioName(rows.getOrigi_songName());
        } else {
            music.setAudioName(rows.getSongName());
        }

        if (!StringUtils.isTrimEmpty(rows.getOrigi_singer())) {
            music.setAuthor(rows.getOrigi_singer());
        } else {
            music.setAuthor(rows.getSinger());
        }

        music.setAudioPath(rows.getAudioPath());
        music.setCoverPath(rows.getCoverPath());
        music.setCharge(rows.getCharge());
        music.setTrialDuration(rows.getTrialDuration());
        if (StringUtils.isTrimEmpty(music.getAudioPath())) {
            return null;
        }
        return music;
    }

    /**
     * Copies a shared live-room message into a LiveRoomEntity. The data argument is dereferenced
     * directly, so it must not be null.
     */
    public static LiveRoomEntity getLiveRoomEntity(InnerMessage.LiveRoomShare data) {
        LiveRoomEntity entity = new LiveRoomEntity();
        entity.setRoomId(data.getRoomId());
        entity.setGroupId(data.getGroupId());
        entity.setCover(data.getCover());
        entity.setPullUrl(data.getPullUrl());
        entity.setPushUrl(data.getPushUrl());
        // The anchor is copied into a fresh LiveAnchorInfo only when present. Otherwise the
        // entity's anchor info is left as the constructor set it.
        if (data.getAnchorInfo() != null) {
            LiveAnchorInfo info = new LiveAnchorInfo();
            info.setAccountNickName(data.getAnchorInfo().getAccountNickName());
            info.setHeadAvatar(data.getAnchorInfo().getHeadAvatar());
            info.setUserId(data.getAnchorInfo().getUserId());
            entity.setAnchorInfo(info);
        }
        return entity;
    }

    /**
     * Reads the same fields as the share overload, but from the nested room info. When that is
     * null, an empty entity is returned instead of null.
     */
    public static LiveRoomEntity getLiveRoomEntity(InnerMessage.LiveStart start) {
        LiveRoomEntity entity = new LiveRoomEntity();
        if (start.getRoomInfo() != null) {
            entity.setRoomId(start.getRoomInfo().getRoomId());
            entity.setGroupId(start.getRoomInfo().getGroupId());
            entity.setCover(start.getRoomInfo().getCover());
            entity.setPullUrl(start.getRoomInfo().getPullUrl());
            entity.setPushUrl(start.getRoomInfo().getPushUrl());
            if (start.getRoomInfo().getAnchorInfo() != null) {
                LiveAnchorInfo info = new LiveAnchorInfo();
                info.setAccountNickName(start.getRoomInfo().getAnchorInfo().getAccountNickName());
                info.setHeadAvatar(start.getRoomInfo().getAnchorInfo().getHeadAvatar());
                info.setUserId(start.getRoomInfo().getAnchorInfo().getUserId());
                entity.setAnchorInfo(info);
            }
        }
        return entity;
    }

    /**
     * Tolerates a null push parameter by returning an empty LiveRoomEntity, so callers always get
     * an object back.
     */
    public static LiveRoomEntity getLiveRoomEntityPush(PushDisplay.PushParam data) {
        LiveRoomEntity entity = new LiveRoomEntity();
        if (data != null) {
            entity.setRoomId(data.getRoomId());
            entity.setGroupId(data.getGroupId());
            entity.setCover(data.getCover());
            entity.setPullUrl(data.getPullUrl());
            entity.setPushUrl(data.getPushUrl());
            if (data.getAnchorInfo() != null) {
                LiveAnchorInfo info = new LiveAnchorInfo();
                info.setAccountNickName(data.getAnchorInfo().getAccountNickName());
                info.setHeadAvatar(data.getAnchorInfo().getHeadAvatar());
                info.setUserId(data.getAnchorInfo().getUserId());
                entity.setAnchorInfo(info);
            }
        }
        return entity;
    }

    /**
     * Fills the entity from a loosely typed map, such as decoded route or JSON parameters. Only
     * the listed keys are read, and each is applied only when its value is a String.
     */
    public static LiveRoomEntity getLiveRoomEntityParam(Map<String, Object> map) {
        LiveRoomEntity entity = new LiveRoomEntity();
        Object roomId = map.get("roomId");
        // A non-String value is skipped, so a number stored under "roomId" leaves the room ID
        // unset rather than causing a ClassCastException.
        if (roomId != null && roomId instanceof String) {
            entity.setRoomId((String) roomId);
        }
        Object groupId = map.get("groupId");
        if (groupId != null && groupId instanceof String) {
            entity.setGroupId((String) groupId);
        }
        Object roomTopic = map.get("roomTopic");
        if (roomTopic != null && roomTopic instanceof String) {
            entity.setRoomTopic((String) roomTopic);
        }
        Object pushUrl = map.get("pushUrl");
        if (pushUrl != null && pushUrl instanceof String) {
            entity.setPushUrl((String) pushUrl);
        }
        Object pullUrl = map.get("pullUrl");
        if (pullUrl != null && pullUrl instanceof String) {
            entity.setPullUrl((String) pullUrl);
        }
        Object cover = map.get("cover");
        if (cover != null && cover instanceof String) {
            entity.setCover((String) cover);
        }
        Object displayMode = map.get("displayMode");
        if (displayMode != null && displayMode instanceof String) {
            entity.setDisplayMode((String) displayMode);
        }
        Object status = map.get("status");
        if (status != null && status instanceof String) {
            entity.setStatus((String) status);
        }
        return entity;
    }

    /**
     * Turns a search result row into an applet entry, taking the title from the row's origi_title
     * rather than a plain title.
     */
    public static MyAppletsEntity.Applets getApplets(SearchEntity.Rows data) {
        MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
        applets.setTitle(data.getOrigi_title());
        applets.setType(data.getAppletType());
        applets.setAppletId(data.getAppletId());
        applets.setUrl(data.getUrl());
        applets.setParam(data.getParam());
        return applets;
    }

    /**
     * Flattens a comment message's nested image list into ImageBean objects with width, height and
     * URL. A missing image info or list yields an empty list, never null.
     */
    public static ArrayList<MainRecycDataEntity.ImageBean> getIamgeList(MsgCommentsEntity.MsgCommentsBean data) {
        ArrayList<MainRecycDataEntity.ImageBean> imageBeans = new ArrayList<>();
        if (data.getImageInfo() != null) {
            List<MsgCommentsEntity.ImageInfo> images = data.getImageInfo().getImgList();
            if (images != null) {
                for (MsgCommentsEntity.ImageInfo info : images) {
                    MainRecycDataEntity.ImageBean bean = new MainRecycDataEntity.ImageBean();
                    bean.setImgW(info.getImgW());
                    bean.setImgH(info.getImgH());
                    bean.setUrl(info.getUrl());
                    imageBeans.add(bean);
                }
            }
        }
        return imageBeans;
    }

    /**
     * Same flattening as the comment overload, for like messages, which reuse
     * MsgCommentsEntity.ImageInfo for their images.
     */
    public static ArrayList<MainRecycDataEntity.ImageBean> getIamgeList(MsgLikeEntity.MsgLikeBean data) {
        ArrayList<MainRecycDataEntity.ImageBean> imageBeans = new ArrayList<>();
        if (data.getImageInfo() != null) {
            List<MsgCommentsEntity.ImageInfo> images = data.getImageInfo().getImgList();
            if (images != null) {
                for (MsgCommentsEntity.ImageInfo info : images) {
                    MainRecycDataEntity.ImageBean bean = new MainRecycDataEntity.ImageBean();
                    bean.setImgW(info.getImgW());
                    bean.setImgH(info.getImgH());
                    bean.setUrl(info.getUrl());
                    imageBeans.add(bean);
                }
            }
        }
        return imageBeans;
    }

    /**
     * Assembles a track from a comment message's dynamic, music and audio sub-objects, each of
     * which may be absent.
     */
    public static YCMusic.MusicInfo getMusicInfo(MsgCommentsEntity.MsgCommentsBean data) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        if (data.getDynamicInfo() != null) {
            music.setAuthorId(data.getDynamicInfo().getUserId());
        }
        if (data.getMusicInfo() != null) {
            music.setDynamicId(data.getMusicInfo().getDynamicId());
            music.setAudioName(data.getMusicInfo().getSongName());
            music.setAuthor(data.getMusicInfo().getSinger());

        }
        // The type follows the message's resource type instead of the fixed "music" used
        // elsewhere.
        music.setDynamicType(data.getResType());
        // Here the null result depends on whether audio info is present at all, not on the path
        // text. Everything set above is discarded when audio info is absent.
        if (data.getAudioInfo() != null) {
            music.setAudioPath(data.getAudioInfo().getAudioPath());
            music.setCoverPath(data.getAudioInfo().getCoverPath());
            music.setLyrics(data.getAudioInfo().getLyrics());
        } else {
            return null;
        }
        return music;
    }

    /**
     * The resource ID and content are set first as defaults for the dynamic ID and audio name.
     */
    public static YCMusic.MusicInfo getMusicInfo(MsgLikeEntity.MsgLikeBean data) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(data.getResId());
        music.setDynamicType(data.getResType());
        music.setAudioName(data.getResContent());
        if (data.getDynamicUserInfo() != null) {
            music.setAuthorId(data.getDynamicUserInfo().getUserId());
        }
        // When music info exists, its dynamic ID and song name overwrite those defaults. For
        // example, resId "5" with music dynamicId "9" ends up as "9".
        if (data.getMusicInfo() != null) {
            music.setAuthor(data.getMusicInfo().getSinger());
            music.setDynamicId(data.getMusicInfo().getDynamicId());
            music.setAudioName(data.getMusicInfo().getSongName());
        }
        // As with comments, the absence of audio info alone makes the result null.
        if (data.getAudioInfo() != null) {
            music.setAudioPath(data.getAudioInfo().getAudioPath());
            music.setCoverPath(data.getAudioInfo().getCoverPath());
            music.setLyrics(data.getAudioInfo().getLyrics());
        } else {
            return null;
        }
        return music;
    }

    /**
     * Maps an address-book entry to an applet. Category, corner and user sort are not available
     * there and stay unset.
     */
    public static MyAppletsEntity.Applets getApplets(AddressBookBean bean) {
        MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
        applets.setParam(bean.getParam());
        applets.setUrl(bean.getUrl());
        applets.setType(bean.getType());
        applets.setAppletId(bean.getAppletId());
        applets.setTitle(bean.getTitle());
        applets.setIcon(bean.getIcon());
        return applets;
    }

    /**
     * Field-by-field copy of the nine applet properties, producing a new Applets object that can
     * be changed without touching the source object itself.
     */
    public static MyAppletsEntity.Applets copyApplets(MyAppletsEntity.Applets bean) {
        MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
        applets.setParam(bean.getParam());
        applets.setUrl(bean.getUrl());
        applets.setType(bean.getType());
        applets.setAppletId(bean.getAppletId());
        applets.setTitle(bean.getTitle());
        applets.setCategoryId(bean.getCategoryId());
        applets.setCorner(bean.getCorner());
        applets.setIcon(bean.getIcon());
        applets.setUserSort(bean.getUserSort());
        return applets;
    }

    /**
     * Same mapping as the feed insertion overload, plus lyrics. It also returns null on a blank
     * audio path.
     */
    public static YCMusic.MusicInfo getMusicInfo(FoundEntity.MusicEntity entity) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(entity.getDynamicId());
        music.setDynamicType("music");
        music.setAudioName(entity.getSongName());
        music.setAuthor(entity.getAccountNickName());
        music.setAuthorId(entity.getUserId());
        music.setAudioPath(entity.getAudioPath());
        music.setCoverPath(entity.getCoverPath());
        music.setLyrics(entity.getLyrics());
        if (StringUtils.isTrimEmpty(music.getAudioPath())) {
            return null;
        }
        return music;
    }

    /**
     * Same image flattening as the message overloads, for collection entries. It yields an empty
     * list when no images exist.
     */
    public static ArrayList<MainRecycDataEntity.ImageBean> getIamgeList(CollectionEntity.CollectionBean data) {
        ArrayList<MainRecycDataEntity.ImageBean> imageBeans = new ArrayList<>();
        if (data.getImageInfo() != null) {
            List<MsgCommentsEntity.ImageInfo> images = data.getImageInfo().getImgList();
            if (images != null) {
                for (MsgCommentsEntity.ImageInfo info : images) {
                    MainRecycDataEntity.ImageBean bean = new MainRecycDataEntity.ImageBean();
                    bean.setImgW(info.getImgW());
                    bean.setImgH(info.getImgH());
                    bean.setUrl(info.getUrl());
                    imageBeans.add(bean);
                }
            }
        }
        return imageBeans;
    }

    /**
     * Builds a track from a collection entry, using the resource ID, type and content, with the
     * author taken from the attached user info when present.
     */
    public static YCMusic.MusicInfo getMusicInfo(CollectionEntity.CollectionBean data) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(data.getResId());
        music.setDynamicType(data.getResType());
        music.setAudioName(data.getResContent());
        if (data.getUserInfo() != null) {
            music.setAuthor(data.getUserInfo().getAccountNickname());
            music.setAuthorId(data.getUserInfo().getUserId());
        }
        // Returns null when the entry has no audio info, whatever the other fields hold.
        if (data.getAudioInfo() != null) {
            music.setAudioPath(data.getAudioInfo().getAudioPath());
            music.setCoverPath(data.getAudioInfo().getCoverPath());
            music.setLyrics(data.getAudioInfo().getLyrics());
        } else {
            return null;
        }
        return music;
    }

    /**
     * Increments the string play counter in place: "41" becomes "42". The starting value is
     * whatever StringUtils.parseInt returns for the stored text.
     */
    public static void addPalyNum(MusicBean data) {
        int num = StringUtils.parseInt(data.getPlayNum());
        data.setPlayNum(String.valueOf(num + 1));
    }

    public static void addPalyNum(FoundEntity.MusicEntity data) {
        int num = StringUtils.parseInt(data.getPlayNum());
        data.setPlayNum(String.valueOf(num + 1));
    }

    public static void addPalyNum(MainRecycEntity.InsertionInfo data) {
        int num = StringUtils.parseInt(data.getPlayNum());
        data.setPlayNum(String.valueOf(num + 1));
    }

    public static ArrayList<MainRecycDataEntity.ImageBean> getImageList(NewsJsEntity data) {
        return null;
    }

    /**
     * Builds a track from a space item's own fields rather than its action, starts playback, shows
     * the floating player and opens the player screen.
     */
    public static YCMusic.MusicInfo getMusicInfoAndPlayWithNoAction(SpaceDataEntity data, Context context) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(data.getDynamicId());
        music.setAudioPath(data.getAudioPath());
        music.setCoverPath(data.getCoverPath());
        music.setDynamicType("music");
        music.setCharge(data.getCharge());
        music.setTrialDuration(data.getTrialDuration());
        // The guard checks the dynamic ID, not the audio path, so a track with an ID but a blank
        // path still goes to the player.
        if (StringUtils.isTrimEmpty(music.getDynamicId())) {
            return null;
        }
        // The track is queued and played first, then the floating view shows it, and only then is
        // the full player screen launched with it.
        MusicPlayer2.get().addAndPlay(music);
        MusicFloatFacade.getInstance().show(music);
        // MusicInfo travels as the "data" extra, so it must stay Serializable or Parcelable for
        // this putExtra call to compile.
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("data", music);
        context.startActivity(intent);
        return music;
    }

    /**
     * Like the NoAction variant, but the ID, path and cover come from the item's action (its
     * param, path and cover path). No charge or trial data is set.
     */
    public static YCMusic.MusicInfo getMusicInfoAndPlay(SpaceDataEntity data, Context context) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(data.getAction().getParam());
        music.setAudioPath(data.getAction().getPath());
        music.setCoverPath(data.getAction().getCoverPath());
        music.setDynamicType("music");
        if (StringUtils.isTrimEmpty(music.getDynamicId())) {
            return null;
        }
        MusicPlayer2.get().addAndPlay(music);
        MusicFloatFacade.getInstance().show(music);
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("data", music);
        context.startActivity(intent);
        return music;
    }

    /**
     * The banner variant returns null both when the banner has no action and when the action's
     * param is blank.
     */
    public static YCMusic.MusicInfo getMusicInfoAndPlay(BannerEntity data, Context context) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        if (data.getAction() != null) {
            music.setDynamicId(data.getAction().getParam());
            music.setAudioPath(data.getAction().getPath());
            music.setCoverPath(data.getAction().getCoverPath());
            music.setDynamicType("music");
            if (StringUtils.isTrimEmpty(music.getDynamicId())) {
                return null;
            }
            MusicPlayer2.get().addAndPlay(music);
            MusicFloatFacade.getInstance().show(music);
            Intent intent = new Intent(context, MusicPlayerActivity.class);
            intent.putExtra("data", music);
            context.startActivity(intent);
            return music;
        }
        return null;
    }

    /**
     * Plays a music card shared in chat directly. No activity is opened and nothing is returned.
     */
    public static void getMusicInfo(ImMessage imMessage) {
        InnerMessage original = imMessage.innerMessage;
        if (original != null) {
            Object body = original.getBody();
            // Only message bodies of type MusicShare trigger playback. Any other body, or a null
            // inner message, is ignored.
            if (body instanceof InnerMessage.MusicShare) {
                InnerMessage.MusicShare data = (InnerMessage.MusicShare) body;
                YCMusic.MusicInfo music = new YCMusic.MusicInfo();
                music.setDynamicId(data.getDynamicId());
                music.setDynamicType("music");
                music.setAudioPath(data.getMusicPath());
                music.setAuthor(data.getSingerName());
                music.setCoverPath(data.getCoverPath());
                music.setAudioName(data.getSongName());
                MusicPlayer2.get().addAndPlay(music);
                MusicFloatFacade.getInstance().show(music);
            }
        }
    }

    /**
     * Takes song details from the space item's nested music info. A missing music info leaves the
     * audio path unset, so the result is null.
     */
    public static YCMusic.MusicInfo getMusicInfo(SpaceEntity.SpaceBean data) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(data.getDynamicId());
        music.setDynamicType("music");
        if (data.getMusicInfo() != null) {
            music.setAudioName(data.getMusicInfo().getSongName());
            music.setAuthor(data.getMusicInfo().getSinger());
            music.setAudioPath(data.getMusicInfo().getAudioPath());
            music.setCoverPath(data.getMusicInfo().getCoverPath());
        }
        if (StringUtils.isTrimEmpty(music.getAudioPath())) {
            return null;
        }
        return music;
    }

    /**
     * The only music builder with no emptiness check: it always returns a non-null track, even for
     * blank arguments.
     */
    public static YCMusic.MusicInfo getMusicInfo(String dynamicId, String audioPath,
                                                 String coverPath) {
        YCMusic.MusicInfo music = new YCMusic.MusicInfo();
        music.setDynamicId(dynamicId);
        music.setDynamicType("music");
        music.setAudioPath(audioPath);
        music.setCoverPath(coverPath);
        return music;
    }

    /**
     * Updates a feed item's option menu in place after its pinned state changes, swapping between
     * the pin and unpin entries.
     */
    public static void changeTop(MainRecycDataEntity data, String status) {
        if (data.getDynamicInfo() == null) {
            return;
        }
        if (data.getDynamicInfo().getOption() == null) {
            return;
        }
        List<MainRecycDataEntity.OptionBean> list = data.getDynamicInfo().getOption();
        for (MainRecycDataEntity.OptionBean item : list) {
            // Status "0" turns every "top" option into "unTop" with the matching label, and "1"
            // does the reverse. Any other status changes nothing.
            if ("0".equals(status)) {
                if ("top".equals(item.getOptionType())) {
                    item.setOptionType("unTop");
                    item.setOptionDesc("取消置顶");
                }
            } else if ("1".equals(status)) {
                if ("unTop".equals(item.getOptionType())) {
                    item.setOptionType("top");
                    item.setOptionDesc("置顶");
                }
            }
        }
    }

    /**
     * Converts tribe settings to an IM group record. The flag values are inverted on the way:
     * setTop "0" gives isTop "1", and any other value gives "0".
     */
    public static ImGroup getImGroup(TribeInfoEntity data) {
        ImGroup imGroup = new ImGroup();
        imGroup.groupId = data.getTribeId();
        if ("0".equals(data.getSetTop())) {
            imGroup.isTop = "1";
        } else {
            imGroup.isTop = "0";
        }
        imGroup.status = data.getStatus();
        // Do-not-disturb follows the same inversion: setNotDisturb "0" becomes remind "1", and
        // anything else, including null, becomes "0".
        if ("0".equals(data.getSetNotDisturb())) {
            imGroup.remind = "1";
        } else {
            imGroup.remind = "0";
        }
        imGroup.groupName = data.getTribeName();
        imGroup.headerUrl = data.getTribePic();
        imGroup.status = data.getStatus();
        return imGroup;
    }
}
