/*
 * Builds share data for a video post and routes it through ShareRepository, the ListenerHub
 * video-share listener and a share dialog loaded by reflection. share requests a share start and
 * then a link, and ShareLinkCallback passes the link to dealShare and reports the result.
 * shareStart only requests the start and fires onShareStart with the returned id, while
 * shareSdkItemClick skips the start and fetches a link for an existing share id. showMyDialog and
 * showMyMore pack a ShareIntentEntity into a Bundle under "data" and show the dialog, and
 * showMyMore also forwards the dialog's delete events to the listener set through
 * setOnShareListener.
 */
package com.fenvino.videoid.share;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.fenvino.android.api2.ShareRepository;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.ShareStartEntity;
import com.fenvino.android.entity.VidShareEntity;
import com.fenvino.android.share.ShareDeleteListener;
import com.fenvino.videoid.ListenerHub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import me.fenvino.android.utils.StringUtils;

public class ShareHelper {
    /**
     * Read when each delete event arrives, so it may be set before or after showMyMore; when null,
     * the event is dropped.
     */
    private ShareDeleteListener shareListener;

    /**
     * Does nothing unless a hub listener is registered. shareEntity gives the link, id and texts;
     * shareIntentEntity gives the video fields.
     */
    void dealShare(ShareEntity shareEntity, ShareIntentEntity shareIntentEntity) {
        //抛出稿件转发事件
        if (ListenerHub.getInstance().getOnMylVideoIdShareListener() != null) {
            VidShareEntity videoEntity = new VidShareEntity();
            videoEntity.setLinkUrl(shareEntity.getUrl());
            videoEntity.setShareId(shareEntity.getShareId());
            if (shareEntity.getConfig() != null) {
                videoEntity.setTitle(shareEntity.getConfig().getTitle());
                // The cover is always the base plus the config image; the base is the
                // gateway.media.url system property, or a built-in default when it is unset.
                videoEntity.setCoverUrl(System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + shareEntity.getConfig().getImage());
                videoEntity.setDesc(shareEntity.getConfig().getSubTitle());
            }
            videoEntity.setDynamicId(shareIntentEntity.getDynamicId());
            // A URL starting with "http" is used as is; anything else is appended to the base, so
            // "a.mp4" becomes base + "a.mp4". Covers and videos read the same property key, so
            // only their defaults differ.
            if (!StringUtils.isEmpty(shareIntentEntity.getResUrl()) && shareIntentEntity.getResUrl().startsWith("http")) {
                videoEntity.setVideoUrl(shareIntentEntity.getResUrl());
            } else {
                videoEntity.setVideoUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_ACCOUNT_ID/") + shareIntentEntity.getResUrl());
            }
            videoEntity.setWidth(shareIntentEntity.getWidth());
            videoEntity.setHeight(shareIntentEntity.getHeight());
            videoEntity.setNickName(shareIntentEntity.getNikeName());
            videoEntity.setUserId(shareIntentEntity.getDynamicUserId());
            ListenerHub.getInstance().getOnMylVideoIdShareListener().onShareStart(videoEntity);
        }
    }

    private void dealShareStart(ShareStartEntity shareStartEntity, VidShareEntity shareEntity) {
        if (ListenerHub.getInstance().getOnMylVideoIdShareListener() != null) {
            // Only the share id comes from the start response; shareStart filled the rest
            // beforehand.
            shareEntity.setShareId(shareStartEntity.getShareId());
            ListenerHub.getInstance().getOnMylVideoIdShareListener().onShareStart(shareEntity);
        }
    }

    void shareResult(Context context, ShareEntity shareEntity) {
        // Reports the share outcome to the server for this share id.
        new ShareRepository().shareWxResult(context, shareEntity.getShareId(), true, "");
    }

    /**
     * Fills the caller's entity in place with link, share id and config texts, then fires
     * onShareItemClick.
     */
    public void dealShareItemClick(VidShareEntity videoEntity, ShareEntity shareEntity) {
        videoEntity.setLinkUrl(shareEntity.getUrl());
        videoEntity.setShareId(shareEntity.getShareId());
        if (shareEntity.getConfig() != null) {
            videoEntity.setTitle(shareEntity.getConfig().getTitle());
            videoEntity.setCoverUrl(System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + shareEntity.getConfig().getImage());
            videoEntity.setDesc(shareEntity.getConfig().getSubTitle());
        }
        ListenerHub.getInstance().getOnMylVideoIdShareListener().onShareItemClick(videoEntity);
    }


    public void setOnShareListener(ShareDeleteListener listener) {
        shareListener = listener;
    }

    public void share(Context context, MainRecycDataEntity.DynamicInfoBean dynamicInfoBean) {
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setDynamicId(dynamicInfoBean.getDynamicId());
        // Type "19" goes into both the intent entity and the share start.
        shareIntentEntity.setShareType("19");
        if (dynamicInfoBean.getVideoInfo() != null) {
            shareIntentEntity.setCoverUrl(dynamicInfoBean.getVideoInfo().getCoverUrl());
            shareIntentEntity.setResUrl(dynamicInfoBean.getVideoInfo().getUrl());
            shareIntentEntity.setTime(dynamicInfoBean.getVideoInfo().getTime());
            shareIntentEntity.setWidth(dynamicInfoBean.getVideoInfo().getCoverW());
            shareIntentEntity.setHeight(dynamicInfoBean.getVideoInfo().getCoverH());
        }
        if (dynamicInfoBean.getUserInfo() != null) {
            shareIntentEntity.setNikeName(dynamicInfoBean.getUserInfo().getAccountNickName());
            shareIntentEntity.setDynamicUserId(dynamicInfoBean.getUserInfo().getUserId());
            shareIntentEntity.setAvatarUrl(dynamicInfoBean.getUserInfo().getHeadAvatar());
        }
        ShareRepository shareRepository = new ShareRepository();
        // getShareLink runs only once getShareStart returns, because it needs the new share id;
        // ShareLinkCallback then calls dealShare and shareResult.
        shareRepository.getShareStart(context, "19", dynamicInfoBean.getDynamicId(),
                shareStartEntity -> shareRepository.getShareLink(context, "1", "", shareStartEntity.getShareId(), shareIntentEntity,
                        new ShareLinkCallback(this, shareIntentEntity, context)));
    }

    public void shareSdkItemClick(Context context, VidShareEntity shareEntity) {
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setDynamicId(shareEntity.getDynamicId());
        shareIntentEntity.setShareType("19");
        ShareRepository shareRepository = new ShareRepository();
        String sharePartyType = shareEntity.getSharePartyType();
        // Party type falls back to "1", the value share() uses.
        if (StringUtils.isEmpty(sharePartyType)) {
            sharePartyType = "1";
        }
        // No share start here: the id already on the entity is used for the link.
        shareRepository.getShareLink(context, sharePartyType, "", shareEntity.getShareId(), shareIntentEntity,
                new ShareRepository.ShareLinkListener() {
                    @Override
                    public void onShareLinkResult(ShareEntity entity) {
                        // The item entity is completed and announced before the result is
                        // reported.
                        ShareHelper.this.dealShareItemClick(shareEntity, entity);
                        shareResult(context, entity);
                    }
                });
    }

    public void shareStart(Context context, MainRecycDataEntity.DynamicInfoBean dynamicInfoBean, String buttonType, String isOwn) {
        VidShareEntity videoEntity = new VidShareEntity();
        videoEntity.setButtonType(buttonType);
        videoEntity.setIsOwn(isOwn);
        videoEntity.setDynamicId(dynamicInfoBean.getDynamicId());
        if (dynamicInfoBean.getVideoInfo() != null) {
            String coverUrl = dynamicInfoBean.getVideoInfo().getCoverUrl();
            // Cover and video URLs follow one rule: kept when they start with "http", otherwise
            // appended to the gateway base.
            if (!StringUtils.isEmpty(coverUrl) && coverUrl.startsWith("http")) {
                videoEntity.setCoverUrl(coverUrl);
            } else {
                videoEntity.setCoverUrl(System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + coverUrl);
            }
            String resUrl = dynamicInfoBean.getVideoInfo().getUrl();
            if (!StringUtils.isEmpty(resUrl) && resUrl.startsWith("http")) {
                videoEntity.setVideoUrl(resUrl);
            } else {
                videoEntity.setVideoUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_ACCOUNT_ID/") + resUrl);
            }

            videoEntity.setWidth(dynamicInfoBean.getVideoInfo().getCoverW());
            videoEntity.setHeight(dynamicInfoBean.getVideoInfo().getCoverH());
        }
        if (dynamicInfoBean.getUserInfo() != null) {
            videoEntity.setNickName(dynamicInfoBean.getUserInfo().getAccountNickName());
            videoEntity.setUserId(dynamicInfoBean.getUserInfo().getUserId());
        }
        // The hub hears of the share only after the start returns its id, through dealShareStart.
        new ShareRepository().getShareStart(context, "19", dynamicInfoBean.getDynamicId(), shareStartEntity -> ShareHelper.this.dealShareStart(shareStartEntity, videoEntity));
    }

    public void showMyDialog(FragmentManager manager, MainRecycDataEntity.DynamicInfoBean dynamicInfoBean) {
        Bundle data = new Bundle();
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setDynamicId(dynamicInfoBean.getDynamicId());
        shareIntentEntity.setDynamicType(dynamicInfoBean.getDynamicType());
        shareIntentEntity.setTitle(dynamicInfoBean.getDynamicContent());
        shareIntentEntity.setLikeNum(dynamicInfoBean.getLikeNum());
        shareIntentEntity.setCommentNum(dynamicInfoBean.getCommentNum());

        if (dynamicInfoBean.getVideoInfo() != null) {
            shareIntentEntity.setCoverUrl(dynamicInfoBean.getVideoInfo().getCoverUrl());
            shareIntentEntity.setResUrl(dynamicInfoBean.getVideoInfo().getUrl());
            shareIntentEntity.setTime(dynamicInfoBean.getVideoInfo().getTime());
            shareIntentEntity.setWidth(dynamicInfoBean.getVideoInfo().getCoverW());
            shareIntentEntity.setHeight(dynamicInfoBean.getVideoInfo().getCoverH());
        }
        if (dynamicInfoBean.getUserInfo() != null) {
            shareIntentEntity.setNikeName(dynamicInfoBean.getUserInfo().getAccountNickName());
            shareIntentEntity.setDynamicUserId(dynamicInfoBean.getUserInfo().getUserId());
            shareIntentEntity.setAvatarUrl(dynamicInfoBean.getUserInfo().getHeadAvatar());
        }
        // Type "19" here; showMyMore uses "1" for the same post data.
        shareIntentEntity.setShareType("19");
        data.putParcelable("data", shareIntentEntity);
        try {
            // ShareDialog is created and shown by reflection
            Class<?> shareDialogClass = Class.forName("com.fenvino.android.share.ShareDialog");
            // ShareDialog needs a public no-argument constructor; arguments are set before show,
            // with the tag "share_dialog".
            Object shareInstance = shareDialogClass.newInstance();
            Method setArgumentsMethod = shareDialogClass.getMethod("setArguments", Bundle.class);
            setArgumentsMethod.invoke(shareInstance, data);
            Method showMethod = shareDialogClass.getMethod("show", FragmentManager.class, String.class);
            showMethod.invoke(shareInstance, manager, "share_dialog");
            Log.e("info", "show================");
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException |
                 InvocationTargetException e) {
            // Any reflection failure, such as a missing class or method, is printed and no dialog
            // is shown.
            e.printStackTrace();
        }
    }

    public void showMyMore(FragmentManager manager, MainRecycDataEntity.DynamicInfoBean dynamicInfoBean) {
        //参数
        Bundle data = new Bundle();
        ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
        shareIntentEntity.setDynamicId(dynamicInfoBean.getDynamicId());
        shareIntentEntity.setDynamicType(dynamicInfoBean.getDynamicType());
        shareIntentEntity.setTitle(dynamicInfoBean.getDynamicContent());
        shareIntentEntity.setLikeNum(dynamicInfoBean.getLikeNum());
        shareIntentEntity.setCommentNum(dynamicInfoBean.getCommentNum());

        if (dynamicInfoBean.getVideoInfo() != null) {
            shareIntentEntity.setCoverUrl(dynamicInfoBean.getVideoInfo().getCoverUrl());
            shareIntentEntity.setResUrl(dynamicInfoBean.getVideoInfo().getUrl());
            shareIntentEntity.setTime(dynamicInfoBean.getVideoInfo().getTime());
            shareIntentEntity.setWidth(dynamicInfoBean.getVideoInfo().getCoverW());
            shareIntentEntity.setHeight(dynamicInfoBean.getVideoInfo().getCoverH());
        }
        if (dynamicInfoBean.getUserInfo() != null) {
            shareIntentEntity.setNikeName(dynamicInfoBean.getUserInfo().getAccountNickName());
            shareIntentEntity.setDynamicUserId(dynamicInfoBean.getUserInfo().getUserId());
            shareIntentEntity.setAvatarUrl(dynamicInfoBean.getUserInfo().getHeadAvatar());
        }
        shareIntentEntity.setShareType("1");
        data.putParcelable("data", shareIntentEntity);
        try {
            Class<?> shareDialogClass = Class.forName("com.fenvino.android.share.ShareDialog");
            Object shareInstance = shareDialogClass.newInstance();
            Method setArgumentsMethod = shareDialogClass.getMethod("setArguments", Bundle.class);
            setArgumentsMethod.invoke(shareInstance, data);
            Method showMethod = shareDialogClass.getMethod("show", FragmentManager.class, String.class);
            showMethod.invoke(shareInstance, manager, "share_dialog");
            Log.e("info", "show================");
            // The dialog's listener interface is implemented by a proxy that forwards delete events
            Class<?> listenerInterface = Class.forName("com.fenvino.android.share.ShareDialog$ShareActionListener");
            // Every listener method reaches this handler, but only onDelete acts, passing its
            // first argument as the id or "" when there is none; each call returns null.
            InvocationHandler invocationHandler = (proxy, method, args) -> {
                if ("onDelete".equals(method.getName())) {
                    System.out.println("Clicked with ID: " + args[0]);
                    String s = "";
                    if (args != null && args.length > 0) {
                        s = (String) args[0];
                    }
                    if (shareListener != null) {
                        shareListener.onDelete(s);
                    }
                }
                return null;
            };
            Object listenerInstance = Proxy.newProxyInstance(
                    shareDialogClass.getClassLoader(),
                    new Class<?>[]{listenerInterface},
                    invocationHandler
            );
            // getDeclaredMethod finds the setter only when ShareDialog declares it itself; the
            // listener is attached after show was invoked.
            Method setShareItemClickListenerMethod = shareDialogClass.getDeclaredMethod("setOnShareListener", listenerInterface);
            setShareItemClickListenerMethod.invoke(shareInstance, listenerInstance);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException |
                 InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
