/*
 * Static helpers that start the app's screens, dialogs and outside apps from a caller's Context,
 * mostly by building an Intent with a few extras under fixed keys that the target screens read
 * back. Data-driven dispatchers route configured input: go2MyappletItem turns a menu item's type,
 * url and param map into one screen or action, getNotifyIntent and go2PushIntent turn a push
 * payload's type into a detail screen, and launcherPages handles a named page with a Uri. Opening
 * a live broadcast as host first asks for camera and then microphone permission, and only then
 * opens the anchor screen. Launching an outside app falls back to a download popup when no app
 * takes its link. logout resets the stored login state and broadcasts the change over RxBus.
 */
package com.fenvino.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.fenvino.android.data.LoginStatus;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.dialog.OpenAppDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.dialog.PopDownDialog;
import com.fenvino.android.api2.AppDownloader;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.PlayCountReporter;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.android.ui.actions.ActionAboutMeActivity;
import com.fenvino.android.ui.actions.ActionListActivity;
import com.fenvino.android.ui.actions.ActionSignUpTicketActivity;
import com.fenvino.android.ui.actions.CreateActionActivity;
import com.fenvino.android.ui.actions.MyActionTicketActivity;
import com.fenvino.android.ui.actions.TotalActivityListActivity;
import com.fenvino.android.ui.certificate.MyCertificateActivity;
import com.fenvino.android.ui.contact.ContactActivity;
import com.fenvino.android.ui.contact.MutualFriendActivity;
import com.fenvino.android.ui.detail.ActionDetailActivity;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.im.ImShareListActivity;
import com.fenvino.android.ui.js.JsWebActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.NewsListActivity;
import com.fenvino.android.ui.main.WebViewActivity;
import com.fenvino.android.ui.main.me.CollegeDisplayActivity;
import com.fenvino.android.ui.main.me.CollegeInfoActivity;
import com.fenvino.android.ui.main.me.DynamicCenterActivity;
import com.fenvino.android.ui.main.me.FanssActivity;
import com.fenvino.android.ui.main.me.MsgCenterActivity;
import com.fenvino.android.ui.main.me.MyCollectionActivity;
import com.fenvino.android.ui.main.music.MusicHomeActivity;
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.music.MusicPlayerActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.fenvino.android.ui.music.MusicSingleActivity;
import com.fenvino.android.ui.pullplan.PullPlanActivity;
import com.fenvino.android.ui.qrcode.MylCaptureActivity;
import com.fenvino.android.ui.resume.MyResumeActivity;
import com.fenvino.android.ui.roommate.MyRoommateActivity;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.setting.AboutActivity;
import com.fenvino.android.ui.setting.AccountManagerActivity;
import com.fenvino.android.ui.setting.LiveAgreementActivity;
import com.fenvino.android.ui.setting.SettingActivity;
import com.fenvino.android.ui.setting.SettingPrivateActivity;
import com.fenvino.android.ui.setting.SettingRecommendActivity;
import com.fenvino.android.ui.space.CollegeAlumniActivity;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.ui.tribe.MyTribeListActivity;
import com.fenvino.android.ui.tribe.ShopTribeListActivity;
import com.fenvino.android.ui.tribe.TribeHomeActivity;
import com.fenvino.android.ui.tribe.TribeListActivity;
import com.fenvino.android.ui.tribe.TribeMemberListActivity;
import com.fenvino.android.ui.view.MylImageViewerPopupView2;
import com.fenvino.android.ui.wallet.WalletActivity;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.PushDisplay;
import com.fenvino.app.im.entity.InnerMessage;
import com.fenvino.livebroadcast.activity.LiveAnchorActivity;
import com.fenvino.livebroadcast.activity.LiveAudienceActivity;
import com.fenvino.livebroadcast.activity.LiveListActivity;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.interaction.VideoDetailLoader;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

/**
 * Has only static methods and no fields, so any shared state lives in SpUtils preferences,
 * AppConfig, MusicFloatManager and RxBus subscribers. Most methods call startActivity on the given
 * Context without FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass an Activity; Android
 * rejects that call from a plain application Context.
 */
public class AppNavigator {

    public static void go2Wallet(Context mContext) {
        Intent intent = new Intent(mContext, WalletActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the system SMS composer instead of sending directly: ACTION_SENDTO with an "smsto:"
     * Uri addresses the message to phone, and "sms_body" prefills the text the user can still edit
     * before sending.
     */
    public static void go2SendMsg(Context mContext, String phone, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", content);
        mContext.startActivity(intent);
    }

    /**
     * Wraps the face in a ShareIntentEntity marked with share type "200" and passes it under
     * "data" to the IM share list, where the user picks the conversation that receives it.
     */
    public static void goShareFace(Context mContext, InnerMessage.Face face) {
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setShareType("200");
        entity.setFace(face);
        Intent intent = new Intent(mContext, ImShareListActivity.class);
        intent.putExtra("data", entity);
        mContext.startActivity(intent);
    }

    public static void go2PullPlan(Context mContext) {
        Intent intent = new Intent(mContext, PullPlanActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Asks the system document picker for one openable PDF. The choice comes back to this
     * Activity's onActivityResult under request code 1, so no other request in that Activity
     * should use code 1.
     */
    public static void go2FileChoolse(Activity mContext) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        mContext.startActivityForResult(intent, 1);
    }

    /**
     * Entry to hosting a live room. Only a FragmentActivity can host the RxPermissions request, so
     * any other Context starts nothing. On success the chain runs permissCamera, then
     * permissonAudio, then go2LiveAnchorI with the same four values.
     */
    public static void go2LiveAnchor(Context context, String roomId, String roomTopic, String groupId, String cover) {
        if (context instanceof FragmentActivity) {
            permissCamera((FragmentActivity) context, roomId, roomTopic, groupId, cover);
        }
    }

    /**
     * First step of the host chain. It shows an explanatory camera dialog, then requests CAMERA;
     * with one permission requestEachCombined emits one combined result to onNext.
     */
    private static void permissCamera(FragmentActivity mContext, String roomId, String roomTopic, String groupId, String cover) {
        PermissionsIntroduceDialog.showCameraDialog(mContext);
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.requestEachCombined(
                Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        // Granted: closes the explanation and moves on to the microphone step, so
                        // the anchor screen opens only after both grants.
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            permissonAudio(mContext, roomId, roomTopic, groupId, cover);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied but still askable: the chain simply stops, and the user has
                            // to tap again to be asked again.
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            // Denied with "don't ask again": the system will not prompt any more,
                            // so a dialog asks the user to enable camera and recording permission
                            // by hand; the explanation dialog is not dismissed on this branch.
                            PermissionDialogs.showPermissionsDialog(mContext, "权限申请", "请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second step, reached only after CAMERA was granted. It repeats the same three-way handling
     * for RECORD_AUDIO and then opens the anchor screen.
     */
    private static void permissonAudio(FragmentActivity mContext, String roomId, String roomTopic, String groupId, String cover) {
        PermissionsIntroduceDialog.showVideoAudio(mContext);
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.requestEachCombined(
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            // Both permissions are now held, so the anchor screen can open camera
                            // and microphone directly.
                            go2LiveAnchorI(mContext, roomId, roomTopic, groupId, cover);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionDialogs.showPermissionsDialog(mContext, "权限申请", "请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts a new broadcast from four loose strings. go2MyappletItem passes four empty strings
     * here through go2LiveAnchor, so the anchor screen has to cope with an empty room id.
     */
    public static void go2LiveAnchorI(Context mContext, String roomId, String roomTopic, String groupId, String cover) {
        Intent intent = new Intent(mContext, LiveAnchorActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomTopic", roomTopic);
        intent.putExtra("groupId", groupId);
        intent.putExtra("cover", cover);
        mContext.startActivity(intent);
    }

    /**
     * The viewer screen gets the whole parcelled room under "livedata". Push type "5" and the
     * "joinLiveStreaming" item both build this entity through EntityConverter before calling here.
     */
    public static void go2LiveAudience(Context mContext, LiveRoomEntity liveRoomEntity) {
        Intent intent = new Intent(mContext, LiveAudienceActivity.class);
        intent.putExtra("livedata", liveRoomEntity);
        mContext.startActivity(intent);
    }

    /**
     * Reopens the host screen for an existing room. It uses the "livedata" key instead of the four
     * separate extras of go2LiveAnchorI, which lets the anchor screen tell a resumed room from a
     * new one.
     */
    public static void goResumeLiveAnchor(Context mContext, LiveRoomEntity liveRoomEntity) {
        Intent intent = new Intent(mContext, LiveAnchorActivity.class);
        intent.putExtra("livedata", liveRoomEntity);
        mContext.startActivity(intent);
    }

    /**
     * type selects the list: the applet dispatcher passes 1 for its "fans" item and 2 for
     * "attention".
     */
    public static void go2Fans(Context mContext, int type) {
        Intent intent = new Intent(mContext, FanssActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    public static void go2Roommate(Context mContext) {
        Intent intent = new Intent(mContext, MyRoommateActivity.class);
        mContext.startActivity(intent);
    }

    public static void go2MutualFriend(Context mContext) {
        Intent intent = new Intent(mContext, MutualFriendActivity.class);
        mContext.startActivity(intent);
    }

    public static void go2SchoolAlumni(Context mContext, String userId) {
        Intent intent = new Intent(mContext, CollegeAlumniActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }


    /**
     * Starts the same screen as go2AccountSpace. Putting a Bundle with putExtras gives the same
     * extras as calling putExtra directly, so both forms are read the same way.
     */
    public static void go2SchoolSpace(Context mContext, String userId) {
        Intent intent = new Intent(mContext, SchoolSpaceActivity2.class);
        Bundle mbundle = new Bundle();
        mbundle.putString("userId", userId);
        intent.putExtras(mbundle);
        mContext.startActivity(intent);
    }

    /**
     * Like the one-id form, plus a "businessType" string for the space screen.
     */
    public static void go2SchoolSpace(Context mContext, String userId, String businessType) {
        Intent intent = new Intent(mContext, SchoolSpaceActivity2.class);
        Bundle mbundle = new Bundle();
        mbundle.putString("userId", userId);
        mbundle.putString("businessType", businessType);
        intent.putExtras(mbundle);
        mContext.startActivity(intent);
    }

    public static void go2AccountSpace(Context mContext, String userId) {
        Intent intent = new Intent(mContext, SchoolSpaceActivity2.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    /**
     * Adds an int "from" that tells the space screen where it was opened from.
     */
    public static void go2AccountSpace(Context mContext, String userId, int from) {
        Intent intent = new Intent(mContext, SchoolSpaceActivity2.class);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    public static void go2Setting(Context mContext) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Routes a page name from a link to its screen. A null or empty name does nothing, and an
     * unknown name falls through to default and is ignored. uri is read without a null check, so
     * every known name needs a non-null Uri.
     */
    public static void launcherPages(Context mContext, String name, Uri uri) {
        if (StringUtils.isEmpty(name)) {
            return;
        }
        switch (name) {
            case "videoDynamic":
                go2VideoDetail(mContext, uri.getQueryParameter("dynamicId"));
                break;
            // Unlike "videoDynamic", this case does not open a screen right away; it first fetches
            // the video's details and opens the vertical video flow only once they arrive.
            case "videoChannel"://视频详情流
                String dynamicId = uri.getQueryParameter("dynamicId");
                VideoDetailLoader videoDetailLoader = new VideoDetailLoader();
                // Runs asynchronously: the callback builds a DynamicInfoBean, sets the id from the
                // link and copies the fetched detail into it with changeVideoDetail, then hands it
                // to VideoNavigator. If the fetch never calls back, nothing opens.
                videoDetailLoader.getVideoDetail(mContext, dynamicId, "", videoDetailEntity -> {
                    MainRecycDataEntity.DynamicInfoBean vidVideoEntity = new MainRecycDataEntity.DynamicInfoBean();
                    vidVideoEntity.setDynamicId(dynamicId);
                    VideoDetailLoader.changeVideoDetail(vidVideoEntity, videoDetailEntity);
                    VideoNavigator.go2VideoVid(mContext, vidVideoEntity);
                });
                break;
            case "tribeIndex":
                String tribeId = uri.getQueryParameter("tribeId");
                go2TribeHome(mContext, tribeId);
                break;
            default:
                break;
        }

    }

    public static void go2TribeList(Context mContext, int from, String orgid) {
        Intent intent = new Intent(mContext, TribeListActivity.class);
        intent.putExtra("orgId", orgid);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    public static void go2TribeHome(Context mContext, String tribeId) {
        Intent intent = new Intent(mContext, TribeHomeActivity.class);
        intent.putExtra("tribeId", tribeId);
        mContext.startActivity(intent);
    }

    public static void go2TribeHome(Context mContext, String tribeId, int from) {
        Intent intent = new Intent(mContext, TribeHomeActivity.class);
        intent.putExtra("tribeId", tribeId);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    public static void go2MyTribe(Context mContext) {
        Intent intent = new Intent(mContext, MyTribeListActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * For one-to-one chat, the user id is mapped to the IM account name by
     * ImMessageUtils.getIMUserName before it becomes "chatId". The name and avatar URL are passed
     * so the chat header can show them at once.
     */
    public static void go2ImMessage(Context mContext, String user_id, String nike_name, String header) {
        Intent intent = new Intent(mContext, ImMessageActivity.class);
        intent.putExtra("chatId", ImMessageUtils.getIMUserName(user_id));
        intent.putExtra("nikeName", nike_name);
        intent.putExtra("headerUrl", header);
        mContext.startActivity(intent);
    }

    /**
     * Group chats pass chatId as given, not mapped, and set "chatType" to 1. The "IMTribe" item
     * does the same with a tribe id.
     */
    public static void go2ImMessageGroup(Context mContext, String chatId, String nikeName) {
        Intent intent = new Intent(mContext, ImMessageActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatType", 1);
        intent.putExtra("nikeName", nikeName);
        mContext.startActivity(intent);
    }

    public static void go2VideoDetail(Context mContext, String resid) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("resid", resid);
        mContext.startActivity(intent);
    }

    /**
     * Same screen as go2VideoDetail, but "from" carries the screen's FROM_SHARE constant, so the
     * detail screen can treat a shared link differently.
     */
    public static void go2VideoDetailShare(Context mContext, String resid) {
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("resid", resid);
        intent.putExtra("from", VideoDetailActivity.Companion.getFROM_SHARE());
        mContext.startActivity(intent);
    }

    public static void go2NewsDetail(Context mContext, String dynamicId) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        mContext.startActivity(intent);
    }

    public static void go2NewsList(Context mContext, String channelId) {
        Intent intent = new Intent(mContext, NewsListActivity.class);
        intent.putExtra("channelId", channelId);
        mContext.startActivity(intent);
    }

    /**
     * Always tags the source as FROM_SPACE from the screen's constants, so every caller of this
     * helper counts as coming from a space page.
     */
    public static void go2ImageDetail(Context mContext, String resid) {
        Intent intent = new Intent(mContext, ImageDetailActivity.class);
        intent.putExtra("resid", resid);
        intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
        mContext.startActivity(intent);
    }

    public static void go2ActionDetail(Context mContext, String dynamicId) {
        Intent intent = new Intent(mContext, ActionDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        mContext.startActivity(intent);
    }

    public static void go2ActionSignUpTicket(Context mContext, String dynamicId, String from) {
        Intent intent = new Intent(mContext, ActionSignUpTicketActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("dynamicId", dynamicId);
        mContext.startActivity(intent);
    }

    public static void go2Collection(Context mContext) {
        Intent intent = new Intent(mContext, MyCollectionActivity.class);
        mContext.startActivity(intent);
    }

    public static void go2MusicSinger(Context mContext) {
        Intent intent = new Intent(mContext, MusicSingleActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Same extras and target as go2MusicAlbumInfo; the two helpers are interchangeable.
     */
    public static void go2AlbumInfo(Context mContext, String albumId) {
        Intent intent = new Intent(mContext, MusicAlbumInfoActivity.class);
        intent.putExtra("albumId", albumId);
        mContext.startActivity(intent);
    }

    public static void go2MusicAlbumInfo(Context mContext, String albumId) {
        Intent intent = new Intent(mContext, MusicAlbumInfoActivity.class);
        intent.putExtra("albumId", albumId);
        mContext.startActivity(intent);
    }

    public static void go2MusicRank(Context mContext, String rankId) {
        Intent intent = new Intent(mContext, MusicRankActivity.class);
        intent.putExtra("rankId", rankId);
        mContext.startActivity(intent);
    }

    /**
     * Convenience form with no title. The null title is skipped by the four-argument form, so no
     * "title" extra is sent at all.
     */
    public static void go2ChannelInsertionItem(Context mContext, String type, String channelId) {
        go2ChannelInsertionItem(mContext, type, channelId, null);
    }

    public static void go2ChannelInsertionItem(Context mContext, String type, String channelId, String title) {
        Intent intent = new Intent(mContext, MusicHomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("channelId", channelId);
        // Only a non-empty title is put, so the target screen sees a missing key rather than ""
        // and can fall back to its own title.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        mContext.startActivity(intent);
    }

    public static void go2TopicDetail(Context mContext, String topicId) {
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        mContext.startActivity(intent);
    }

    public static void go2Login(Context mContext) {
        Intent intent = new Intent(mContext, MLoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The extra key comes from CollegeInfoActivity's key holder, so both college screens read the
     * same key.
     */
    public static void go2collegeDisplay(Context mContext, String from) {
        Intent intent = new Intent(mContext, CollegeDisplayActivity.class);
        intent.putExtra(CollegeInfoActivity.keys.getFROM(), from);
        mContext.startActivity(intent);
    }

    public static void go2WebView(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // NEW_TASK lets this one start from a non-Activity Context too, unlike most helpers here.
        // When the caller is an Activity the flag may place the web page in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * "needback" = "1" tells the login screen to return after signing in instead of going on
     * elsewhere. The second argument is used as the request code, so the result comes back to
     * mContext's onActivityResult with that code.
     */
    public static void go2LoginforResult(Activity mContext, int resultCode) {
        Intent intent = new Intent(mContext, MLoginActivity.class);
        intent.putExtra("needback", "1");
        mContext.startActivityForResult(intent, resultCode);
    }

    /**
     * A null push, a blank type or a push that names no screen starts nothing.
     */
    public static void go2PushIntent(Context mContext, PushDisplay.Push push) {
        if (push == null)
            return;
        // Build the Intent first: for type "5" getNotifyIntent itself opens the live viewer and
        // returns an Intent with no class, which the check below then skips.
        Intent resultIntent = getNotifyIntent(mContext, push);
        // An Intent with no component means the type or its dynamic type was not recognised, for
        // example type "4" with dynamicType "audio", so there is nothing to start.
        if (StringUtils.isTrimEmpty(push.getType()) || resultIntent.getComponent() == null)
            return;
        mContext.startActivity(resultIntent);
    }

    /**
     * Maps a push payload to an explicit Intent with the dynamic id under the key its target
     * reads, plus "pushId". It returns an Intent without a class for a blank or unknown type, for
     * type "4" with no body or an unknown dynamic type, and for type "5". Type "5" already starts
     * the viewer as a side effect, so callers that only want an Intent, such as a notification
     * builder, still open the live room at once. push itself must not be null.
     */
    public static Intent getNotifyIntent(Context context, PushDisplay.Push push) {
        Intent intent = new Intent();
        if (StringUtils.isTrimEmpty(push.getType())) {
            return intent;
        }
        switch (push.getType()) {
            // Type "1" always targets news detail; with a null body it still opens, but without
            // "dynamicId".
            case "1":
                intent.setClass(context, NewsDetailActivity.class);
                if (push.getBody() != null)
                    intent.putExtra("dynamicId", push.getBody().getDynamicId());
                intent.putExtra("pushId", push.getPushId());
                break;
            // Type "4" picks the screen from the body's dynamicType. News uses the key
            // "dynamicId", while video and image use "resid", the keys their own helpers use too.
            case "4":
                if (push.getBody() != null) {
                    PushDisplay.PushParam param = push.getBody();
                    if ("news".equals(param.getDynamicType())) {
                        intent.setClass(context, NewsDetailActivity.class);
                        intent.putExtra("dynamicId", param.getDynamicId());
                        intent.putExtra("pushId", push.getPushId());
                    } else if ("video".equals(param.getDynamicType())) {
                        intent.setClass(context, VideoDetailActivity.class);
                        intent.putExtra("resid", param.getDynamicId());
                        intent.putExtra("pushId", push.getPushId());
                    } else if ("image".equals(param.getDynamicType())) {
                        intent.setClass(context, ImageDetailActivity.class);
                        intent.putExtra("resid", param.getDynamicId());
                        intent.putExtra("pushId", push.getPushId());
                    }
                }
                break;
            // Type "2" opens the JS web page with the push title as page title. "showTitle" "0" is
            // the same value the menu dispatcher uses for items whose showNavigat is "1".
            case "2":
                intent.setClass(context, JsWebActivity.class);
                PushDisplay.PushParam body = push.getBody();
                // The class is set even without a body, so a body-less type "2" push still opens
                // the web screen, just without a "url" extra.
                if (body != null)
                    intent.putExtra("url", push.getBody().getJumpUrl());
                String title = push.getTitle();
                intent.putExtra("urlTitle", title);
                intent.putExtra("showTitle", "0");
                intent.putExtra("pushId", push.getPushId());
                break;
            case "5"://开播提醒
                PushDisplay.PushParam param = push.getBody();
                if (param != null) {
                    // Builds the room from the push body and starts the viewer right here, not
                    // through the returned Intent. The Intent for this type stays without a class,
                    // so go2PushIntent does not start anything a second time.
                    LiveRoomEntity roomEntity = EntityConverter.getLiveRoomEntityPush(param);
                    go2LiveAudience(context, roomEntity);
                }
                break;
        }

        return intent;
    }

    public static void go2MusicPlayer(Context mContext, YCMusic.MusicInfo musicInfo) {
        Intent intent = new Intent(mContext, MusicPlayerActivity.class);
        intent.putExtra("data", musicInfo);
        mContext.startActivity(intent);
    }

    public static void go2JsWebView(Context mContext, String url, String title, String openType, String show) {
        Intent intent = new Intent(mContext, JsWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("urlTitle", title);
        intent.putExtra("openType", openType);
        intent.putExtra("showTitle", show);
        mContext.startActivity(intent);
    }

    /**
     * The Context must be a FragmentActivity, because the share menu is a dialog fragment shown
     * through its fragment manager under the tag "share_dialog". Any other Context fails at the
     * cast.
     */
    public static void go2ShareMenu(Context content, ShareIntentEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", entity);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.show(((FragmentActivity) content).getSupportFragmentManager(), "share_dialog");
    }

    public static void go2YcHome(Context mContext, String competitionId) {
        Intent intent = new Intent(mContext, YCHomeActivity.class);
        intent.putExtra("competitionId", competitionId);
        mContext.startActivity(intent);
    }

    /**
     * Runs a configurable menu or applet item. Type "0" maps item.getUrl() to a native screen or
     * action, reading optional values from item.getParam(); type "1" opens item.getUrl() as a web
     * page; any other type, and any unknown native url, does nothing. Several cases cast mContext
     * to Activity or FragmentActivity, so callers should pass an Activity.
     */
    public static void go2MyappletItem(Context mContext, MyAppletsEntity.Applets item) {
        if (item == null)
            return;
        // Happens before the type check and before any url check, so a "browseTask" item is handed
        // to the floating music manager even when no screen opens afterwards.
        if ("browseTask".equals(item.getTaskTypeIden())) {
            MusicFloatManager.getInstance().setData(item);
        }
        if ("0".equals(item.getType())) {//跳原生
            // A native item needs a route name; a blank url, even with params, ends here without
            // any side effect beyond the browseTask step above.
            if (StringUtils.isTrimEmpty(item.getUrl()))
                return;
            switch (item.getUrl()) {
                // Each case below reads its param values the same way: a value counts only when it
                // is a String, and anything else, including a number, leaves "". For example,
                // {"userId": 42} is treated as no user id.
                case "space":
                    String spaceUserId = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("userId");
                        if (trId instanceof String) {
                            spaceUserId = (String) trId;
                        }
                    }
                    // With no usable "userId" the space opens for the signed-in user from
                    // AppConfig, so this item never ends with nothing shown.
                    go2SchoolSpace(mContext, StringUtils.isTrimEmpty(spaceUserId) ? AppConfig.userId : spaceUserId);
                    break;
                case "tribe"://部落列表
                    // Opens the tribe list with from = 2 and an empty org id, so the list is not
                    // scoped to any organisation.
                    go2TribeList(mContext, 2, "");
                    break;
                case "tribeDetail":
                    String triebid = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("tribeId");
                        if (trId instanceof String) {
                            triebid = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(triebid))
                        go2TribeHome(mContext, triebid);
                    break;
                case "tribeMembers":
                    String tribeId1 = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("tribeId");
                        if (trId instanceof String) {
                            tribeId1 = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(tribeId1)) {
                        Intent intent = new Intent(mContext, TribeMemberListActivity.class);
                        intent.putExtra("tribeId", tribeId1);
                        mContext.startActivity(intent);

                    }
                    break;
                case "collection"://我的收藏
                    go2Collection(mContext);
                    break;
                case "interplayMessage"://消息
                    mContext.startActivity(new Intent(mContext, MsgCenterActivity.class));
                    break;
                case "dynamicList"://动态列表
                    mContext.startActivity(new Intent(mContext, DynamicCenterActivity.class));
                    break;
                case "IMSingle"://单聊
                    String singleTaretId = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("userId");
                        if (trId instanceof String) {
                            singleTaretId = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(singleTaretId)) {
                        Intent intent = new Intent(mContext, ImMessageActivity.class);
                        intent.putExtra("chatId", ImMessageUtils.getIMUserName(singleTaretId));
                        mContext.startActivity(intent);
                    }
                    break;
                case "IMTribe"://群聊
                    String tribeId = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("tribeId");
                        if (trId instanceof String) {
                            tribeId = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(tribeId)) {
                        Intent intent = new Intent(mContext, ImMessageActivity.class);
                        intent.putExtra("chatId", tribeId);
                        intent.putExtra("chatType", 1);
                        mContext.startActivity(intent);
                    }
                    break;
                case "videoDynamic": //视频详情
                    String dynamicId = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("dynamicId");
                        if (trId instanceof String) {
                            dynamicId = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(dynamicId))
                        go2VideoDetail(mContext, dynamicId);
                    break;
                case "imageDynamic":
                    String dynamicId1 = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("dynamicId");
                        if (trId instanceof String) {
                            dynamicId1 = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(dynamicId1))
                        go2ImageDetail(mContext, dynamicId1);
                    break;
                case "newsDynamic":
                    String dynamicId2 = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("dynamicId");
                        if (trId instanceof String) {
                            dynamicId2 = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(dynamicId2))
                        go2NewsDetail(mContext, dynamicId2);
                    break;
                case "newsChannel":
                    String channelID = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("channelId");
                        if (trId instanceof String) {
                            channelID = (String) trId;
                        }
                    }

                    // Unlike the detail cases, the news list opens even with an empty channel id;
                    // the list screen has to handle "".
                    go2NewsList(mContext, channelID);
                    break;
                // "sound" is a known route that deliberately does nothing.
                case "sound":
                    break;
                case "musicDynamic":
                    String musicDynamicId = "";
                    String coverPath = "";
                    String audioPath = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("dynamicId");
                        Object audio = item.getParam().get("audioPath");
                        Object cover = item.getParam().get("coverPath");
                        if (trId instanceof String) {
                            musicDynamicId = (String) trId;
                        }
                        if (audio instanceof String) {
                            audioPath = (String) audio;
                        }
                        if (cover instanceof String) {
                            coverPath = (String) cover;
                        }
                    }
                    // With both a dynamic id and an audio path the track plays in place through
                    // PlayCountReporter, and no screen opens. With an id but no audio path, the
                    // player screen opens to load it. Without an id nothing happens; the cover
                    // path is optional in both branches.
                    if (!StringUtils.isTrimEmpty(musicDynamicId) && !StringUtils.isTrimEmpty(audioPath)) {
                        //音乐播放
                        PlayCountReporter.play(EntityConverter.getMusicInfo(musicDynamicId, audioPath, coverPath));
                    } else if (!StringUtils.isTrimEmpty(musicDynamicId) && StringUtils.isTrimEmpty(audioPath)) {
                        go2MusicPlayer(mContext, EntityConverter.getMusicInfo(musicDynamicId, audioPath, coverPath));
                    }
                    break;
                case "composition":
                    String competitionId = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("competitionId");
                        if (trId instanceof String) {
                            competitionId = (String) trId;
                        }
                    }
                    // The contest home opens even with an empty competitionId.
                    go2YcHome(mContext, competitionId);
                    break;
                case "musicList"://歌手列表
                    go2MusicSinger(mContext);
                    break;
                case "rank":
                    String rankId = "";
                    if (item.getParam() != null) {
                        // The rank id is read from the "dynamicId" key, not a "rankId" key, so
                        // item configs must put the rank id there.
                        Object trId = item.getParam().get("dynamicId");
                        if (trId instanceof String) {
                            rankId = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(rankId))
                        go2MusicRank(mContext, rankId);
                    break;
                case "album":
                    String albumId = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("albumId");
                        if (trId instanceof String) {
                            albumId = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(albumId))
                        go2MusicAlbumInfo(mContext, albumId);
                    break;
                case "topic":
                    String topicId = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("topicId");
                        if (trId instanceof String) {
                            topicId = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(topicId))
                        go2TopicDetail(mContext, topicId);
                    break;
                case "fans":
                    go2Fans(mContext, 1);
                    break;
                case "attention":
                    go2Fans(mContext, 2);
                    break;
                case "mutualFriend":
                    go2MutualFriend(mContext);
                    break;
                case "schoolSpace":
                    String userId = "";
                    if (item.getParam() != null) {
                        // This route reads the target user from "searchId", while "space" reads
                        // "userId"; here a missing id opens nothing instead of falling back to the
                        // signed-in user.
                        Object trId = item.getParam().get("searchId");
                        if (trId instanceof String) {
                            userId = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(userId))
                        go2SchoolSpace(mContext, userId);
                    break;
                case "search":
                    mContext.startActivity(new Intent(mContext, HomeSearchActivity.class));
                    break;
                case "setting":
                    go2Setting(mContext);
                    break;
                case "accountManager":
                    // Account management needs a session: the stored IS_LOGIN flag, which logout
                    // sets to false, decides between the manager and the login screen.
                    if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                        Intent intent = new Intent(mContext, AccountManagerActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        go2Login(mContext);
                    }
                    break;
                case "privacy":
                    mContext.startActivity(new Intent(mContext, SettingPrivateActivity.class));
                    break;
                case "about":
                    mContext.startActivity(new Intent(mContext, AboutActivity.class));
                    break;
                case "pushSetting"://推送设置
                    mContext.startActivity(new Intent(mContext, SettingRecommendActivity.class));
                    break;
                case "liveAgreementMenu"://直播协议
                    mContext.startActivity(new Intent(mContext, LiveAgreementActivity.class));
                    break;
                case "contact"://手机联系人列表
                    mContext.startActivity(new Intent(mContext, ContactActivity.class));
                    break;
                case "roommate"://我的室友
                    mContext.startActivity(new Intent(mContext, MyRoommateActivity.class));
                    break;
                case "activityFriend":
                    mContext.startActivity(new Intent(mContext, ActionListActivity.class));
                    break;
                case "activity":
                    String actionDynamicId = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("dynamicId");
                        if (trId instanceof String) {
                            actionDynamicId = (String) trId;
                        }
                    }
                    if (!StringUtils.isTrimEmpty(actionDynamicId))
                        go2ActionDetail(mContext, actionDynamicId);
                    break;
                case "activityPublish":
                    String url1 = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("editorUrl");
                        if (trId instanceof String) {
                            url1 = (String) trId;
                        }
                    }
                    // The publish screen opens even with an empty editorUrl.
                    Intent intent2 = new Intent(mContext, CreateActionActivity.class);
                    intent2.putExtra("editorUrl", url1);
                    mContext.startActivity(intent2);
                    break;
                case "certificate"://证书
                    mContext.startActivity(new Intent(mContext, MyCertificateActivity.class));
                    break;
                case "myStamp":
                    Intent intent1 = new Intent(mContext, DynamicCenterActivity.class);
                    // Reuses the dynamic centre with "from" = 1 rather than a separate screen.
                    intent1.putExtra("from", 1);
                    mContext.startActivity(intent1);
                    break;
                case "ticketList"://我的活动票
                    mContext.startActivity(new Intent(mContext, MyActionTicketActivity.class));
                    break;
                case "myActivity"://我报名的活动
                    // One screen serves six lists, chosen by "fromType": "1" signed-up, "2"
                    // joined, "3" wanted, "4" followed, "5" by label and "6" speakers. Only "5"
                    // also sends a "label" extra, which may be "".
                    Intent intent3 = new Intent(mContext, ActionAboutMeActivity.class);
                    intent3.putExtra("fromType", "1");
                    mContext.startActivity(intent3);
                    break;
                case "joinedActivity"://我参与的活动
                    Intent intent4 = new Intent(mContext, ActionAboutMeActivity.class);
                    intent4.putExtra("fromType", "2");
                    mContext.startActivity(intent4);
                    break;
                case "wantedActivity"://我想参与的活动
                    Intent intent5 = new Intent(mContext, ActionAboutMeActivity.class);
                    intent5.putExtra("fromType", "3");
                    mContext.startActivity(intent5);
                    break;
                case "followActivity"://我关注的活动列表
                    Intent intent6 = new Intent(mContext, ActionAboutMeActivity.class);
                    intent6.putExtra("fromType", "4");
                    mContext.startActivity(intent6);
                    break;
                case "labelActivity"://标签活动列表
                    Intent intent7 = new Intent(mContext, ActionAboutMeActivity.class);
                    intent7.putExtra("fromType", "5");
                    String labelCent = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("label");
                        if (trId instanceof String) {
                            labelCent = (String) trId;
                        }
                    }
                    intent7.putExtra("label", labelCent);
                    mContext.startActivity(intent7);
                    break;
                case "lectureActivity"://主讲人列表
                    Intent intent8 = new Intent(mContext, ActionAboutMeActivity.class);
                    intent8.putExtra("fromType", "6");
                    mContext.startActivity(intent8);
                    break;
                case "allActivity":
                    mContext.startActivity(new Intent(mContext, TotalActivityListActivity.class));
                    break;
                case "homePage"://首页
                    // Tab switches do not start a screen; they post an action over RxBus for the
                    // main screen's subscriber to select the tab.
                    RxBus.getDefault().post(new ActionPayload("ACTION_GO_HOMEPAGE", ""));
                    // item.getValue() "1" also closes the calling screen so the user lands on the
                    // tab. This needs mContext to be an Activity.
                    if ("1".equals(item.getValue())) {
                        ((Activity) mContext).finish();
                    }
                    // Records which tab is now current on the floating music manager, after the
                    // switch is requested.
                    MusicFloatManager.getInstance().setHType(MusicFloatManager.HOME_PAGE);
                    break;
                case "dynamicPage"://动态
                    RxBus.getDefault().post(new ActionPayload("ACTION_GO_DYNAMICPAGE", ""));
                    if ("1".equals(item.getValue())) {
                        ((Activity) mContext).finish();
                    }
                    MusicFloatManager.getInstance().setHType(MusicFloatManager.DYNAMIC_PAGE);
                    break;
                case "messagePage"://消息
                    RxBus.getDefault().post(new ActionPayload("ACTION_GO_MESSAGEPAGE", ""));
                    if ("1".equals(item.getValue())) {
                        ((Activity) mContext).finish();
                    }
                    MusicFloatManager.getInstance().setHType(MusicFloatManager.MESSAGE_PAGE);
                    break;
                case "schoolPage"://校园
                    RxBus.getDefault().post(new ActionPayload("ACTION_GO_SCHOOLPAGE", ""));
                    if ("1".equals(item.getValue())) {
                        ((Activity) mContext).finish();
                    }
                    MusicFloatManager.getInstance().setHType(MusicFloatManager.SCHOOL_PAGE);
                    break;
                case "minePage"://我的
                    // Here the calling screen is finished before the tab action is posted, the
                    // reverse of the other tab cases; the RxBus post still runs afterwards.
                    if ("1".equals(item.getValue())) {
                        ((Activity) mContext).finish();
                    }
                    RxBus.getDefault().post(new ActionPayload("ACTION_GO_MINEPAGE", ""));
                    MusicFloatManager.getInstance().setHType(MusicFloatManager.MINE_PAGE);
                    break;
                case "assist"://我的助手
                    mContext.startActivity(new Intent(mContext, PullPlanActivity.class));
                    break;
                case "wallet"://我的钱包
                    mContext.startActivity(new Intent(mContext, WalletActivity.class));
                    break;
                case "resume"://我的简历
                    mContext.startActivity(new Intent(mContext, MyResumeActivity.class));
                    break;
                case "shopTribe"://商户信息
                    mContext.startActivity(new Intent(mContext, ShopTribeListActivity.class));
                    break;
                case "launchApp": //其他唤起App打开
                    String url = "";
                    String appName = "";
                    if (item.getParam() != null) {
                        Object trId = item.getParam().get("url");
                        if (trId instanceof String) {
                            url = (String) trId;
                        }
                        Object trId1 = item.getParam().get("appName");
                        if (trId1 instanceof String) {
                            appName = (String) trId1;
                        }
                    }

                    // A blank url does nothing. "appName" only fills the confirmation text and may
                    // stay "", which shows empty quotes.
                    if (!StringUtils.isTrimEmpty(url)) {
                        String temurl = url;
                        // The key is the MD5 of the url. A stored true means the user already
                        // allowed this link, so the app opens with no prompt; this method only
                        // reads that flag.
                        boolean isOpen = SpUtils.getInstance().getBoolean(StringUtils.md5(temurl));
                        if (isOpen) {
                            launchAppAddDown(mContext, url, item.getParam());
                        } else {
                            // Otherwise a dialog asks whether to open the named app, and nothing
                            // launches unless the user confirms.
                            OpenAppDialog appDialog = new OpenAppDialog(mContext);
                            appDialog.setContentStr("App想要打开\"" + appName + "\"");
                            appDialog.setAppUrl(url);
                            // The listener gets the url back from the dialog and launches that
                            // one, so the dialog decides which url is used.
                            appDialog.setOnClickListener((view, xpopDialog, appurl1) -> {
                                xpopDialog.dismisss();
                                launchAppAddDown(mContext, appurl1, item.getParam());
                            });
                            appDialog.show();

                        }
                    }
                    break;
                case "wxMiniProgram":
                    String path = "";
                    String userName = null;
                    if (item.getParam() != null) {
                        // "originalId" is required and passed as the mini program's user name.
                        // "url" is an optional page path; without it the default page of the mini
                        // program opens.
                        Object trId = item.getParam().get("originalId");
                        if (trId != null && trId instanceof String) {
                            userName = (String) trId;
                        }
                        Object trId1 = item.getParam().get("url");
                        if (trId1 != null && trId1 instanceof String) {
                            path = (String) trId1;
                        }
                    }
                    if (!StringUtils.isEmpty(userName))
                        MiniProgramLauncher.launchMiniProgram(mContext, userName, path, null);
                    break;
                case "videoChannel":
                    mContext.startActivity(new Intent(mContext, VidPlayListActivity.class));
                    break;
                case "liveStreaming":
                    mContext.startActivity(new Intent(mContext, LiveListActivity.class));
                    break;
                case "openLiveStreaming":
                    // Goes through the permission chain with empty room values, so the host screen
                    // starts a new room only after camera and microphone are granted.
                    go2LiveAnchor(mContext, "", "", "", "");
                    break;
                case "joinLiveStreaming":
                    if (item.getParam() != null) {
                        // The room is built from the raw param map, and the viewer opens only when
                        // it has a non-empty room id.
                        LiveRoomEntity liveRoomEntity = EntityConverter.getLiveRoomEntityParam(item.getParam());
                        if (!StringUtils.isEmpty(liveRoomEntity.getRoomId()))
                            go2LiveAudience(mContext, liveRoomEntity);
                    }
                    break;
                case "scanCode":
                    // Scanning needs the camera. The Context is cast to FragmentActivity for the
                    // permission request and to Activity to start the scanner, so only an Activity
                    // works here.
                    PermissionsIntroduceDialog.showCameraDialog((FragmentActivity) mContext);
                    new RxPermissions((FragmentActivity) mContext).requestEachCombined(Manifest.permission.CAMERA).subscribe(new Observer<Permission>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Permission permission) {
                            if (permission.granted) {
                                PermissionsIntroduceDialog.dismissDialog();
                                // The scanner result returns to the calling Activity's
                                // onActivityResult with request code 100, which that Activity has
                                // to handle.
                                Intent intent = new Intent(mContext, MylCaptureActivity.class);
                                ((Activity) mContext).startActivityForResult(intent, 100);
                            } else {
                                // Any refusal only closes the explanation; unlike the live chain,
                                // no settings dialog is shown.
                                PermissionsIntroduceDialog.dismissDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    break;
            }
        } else if ("1".equals(item.getType())) {//跳Web
            // The flags are inverted: showNavigat "1" passes "0" as showTitle and anything else
            // passes "1". Both pass openType "0".
            if ("1".equals(item.getShowNavigat())) {
                go2JsWebView(mContext, item.getUrl(), item.getTitle(), "0", "0");
            } else {
                go2JsWebView(mContext, item.getUrl(), item.getTitle(), "0", "1");
            }
        }

    }

    public static void newsCacheImage(ImageView view, String iconPath) {
        // The load is posted to the main thread, so this can be called from a background thread;
        // the gray divider shape is the placeholder drawable.
        ThreadUtils.runInMain(() -> ImageLoadUtils.loadCoverClip(view.getContext(), iconPath, R.drawable.shape_gray_devider, view));
    }

    /**
     * Hands url to whatever app handles its scheme. When startActivity throws, for example
     * ActivityNotFoundException because the app is not installed, it offers a download built from
     * param instead: "downloadUrl", "popoverTitle", "popoverContent" and "appName", each used only
     * when it is a String.
     */
    public static void launchAppAddDown(Context mContext, String url, Map<String, Object> param) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Only reached when no app accepted the link. param is read only here, so a successful
            // launch never touches it.
            String downUrl = "";
            String tiltle = "";
            String content = "";
            String appName1 = "";
            Object trId = param.get("downloadUrl");
            if (trId instanceof String) {
                downUrl = (String) trId;
            }

            Object trId1 = param.get("popoverTitle");
            if (trId1 instanceof String) {
                tiltle = (String) trId1;
            }
            Object trId2 = param.get("popoverContent");
            if (trId2 instanceof String) {
                content = (String) trId2;
            }

            Object trId3 = param.get("appName");
            if (trId3 instanceof String) {
                appName1 = (String) trId3;
            }
            // A blank app name becomes "App", which is also the name the downloader is given.
            showDownApp(mContext, downUrl, tiltle, content, StringUtils.isTrimEmpty(appName1) ? "App" : appName1);
        }
    }

    /**
     * Shows the title and subtitle from the item config. Nothing downloads until the user taps;
     * the tap shows a "downloading, please wait" toast, starts AppDownloader with the url and
     * name, then closes the popup.
     */
    private static void showDownApp(Context mContext, final String downurl, String title, String subtitle, String appName) {
        PopDownDialog downDialog = new PopDownDialog(mContext);
        downDialog.setTitleStr(title);
        downDialog.setTvSubTitleStr(subtitle);
        downDialog.setOnClickListener((view, xBasePopupDialog) -> {
            ToastUtils.showToastText("正在下载请稍后..");
            new AppDownloader().dowloadApp(mContext, downurl, appName);
            xBasePopupDialog.dismisss();
        });
        downDialog.show();
    }

    /**
     * Default form: the page indicator is shown.
     */
    public static void showPreviewImage(Context context, ImageView imageView, List<Object> urlList, int position, boolean bottom) {
        showPreviewImage(context, imageView, urlList, position, bottom, true);
    }

    /**
     * Opens a full-screen viewer that starts at position and animates from imageView. Paging stops
     * at both ends, there is no placeholder or save button, bottom controls the bottom dialog, and
     * images load through PreviewImageLoader. urlList holds plain Objects, so the loader has to
     * accept whatever types callers put in.
     */
    public static void showPreviewImage(Context context, ImageView imageView, List<Object> urlList, int position, boolean bottom, boolean indicator) {
        MylImageViewerPopupView2 viewerPopupView = new MylImageViewerPopupView2(context).setSrcView(imageView, position)
                .setImageUrls(urlList)
                .isInfinite(false)
                .isShowPlaceholder(false)
                .setPlaceholderColor(Color.WHITE)
                .setPlaceholderStrokeColor(Color.WHITE)
                .setPlaceholderRadius(-1)
                .isShowSaveButton(false)
                .isShowIndicator(indicator)
                .showBottomDialog(bottom)
                .setSrcViewUpdateListener(null)
                .setXPopupImageLoader(new PreviewImageLoader());
        new XPopup.Builder(context).popupType(PopupType.ImageViewer).asCustom(viewerPopupView).show();
    }

    /**
     * Ends the signed-in session but keeps a guest identity so requests can go on. It clears
     * phone, login flag, avatar and membership prefs, may replace the user id, and finally posts
     * ACTION_LOGIN with a logged-out status for subscribers to refresh.
     */
    public static <T> void logout(MbaseResponse<T> response) {
        SpUtils.getInstance().put("PhoneNumber", "");
        SpUtils.getInstance().put("IS_LOGIN", false);
        SpUtils.getInstance().put("HEADPATH", "");
        String userId = AppConfig.userId;
        // A blank id in the response leaves userId as the current AppConfig value.
        if (!StringUtils.isTrimEmpty(response.getUserId())) {
            // A new id from the server becomes the guest id and is kept under "YKUSERID". For
            // example, with AppConfig.userId "A" and a response id "B", "B" is stored there and
            // becomes the current user. If the server returns the same id "A", the guest id kept
            // by an earlier logout is used instead.
            if (!AppConfig.userId.equals(response.getUserId())) {
                userId = response.getUserId();
                SpUtils.getInstance().put("YKUSERID", userId);
            } else {
                userId = SpUtils.getInstance().getString("YKUSERID");
            }
        }

        // Skipped when the chosen id is blank, for example if "YKUSERID" was never stored, so the
        // previous user id then stays in AppConfig and in prefs.
        if (!StringUtils.isTrimEmpty(userId)) {
            SpUtils.getInstance().put("userId", userId);
            AppConfig.userId = userId;
            // Sets RequestState.isRetry and asks RetrofitClient for a new token, so later requests
            // run under the new id rather than the old session.
            RequestState.isRetry = true;
            RetrofitClient.setNewToken();
        }
        SpUtils.getInstance().put("MEMBER_DESC", "");
        SpUtils.getInstance().put("MEMBER_STATUS", "");
        SpUtils.getInstance().put("MEMBER_END_TIME", "");

        // Posted last, after every pref and AppConfig change, so subscribers that read them on
        // this event see the logged-out values.
        LoginStatus status = new LoginStatus();
        status.setIslogin(false);
        RxBus.getDefault().post(new ActionPayload("ACTION_LOGIN", status));
    }
}
