package com.fenvino.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvino.android.entity.PayOrderEntity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * Requests to WeChat through its SDK: open WeChat, open a mini program, pay, sign in, and share a
 * web page or an image. The answer comes back through WXEntryActivity to WxRespDispatcher, which
 * calls the listener given here. When WeChat does not take the request, the listener gets onError
 * at once (for a payment that means unpaid).
 */
public class MiniProgramLauncher {
    /**
     * Original id of the app's mini program that picks certificates and resumes from WeChat files.
     * Read from the "myl_wechat_mini_id" manifest placeholder.
     */
    private static final String MINI_ID_KEY = "myl_wechat_mini_id";
    private static final int THUMB_MAX_KB = 32;

    private MiniProgramLauncher() {
    }

    private static IWXAPI api(Context context) {
        return WxShareManager.get(context).getmWxApi();
    }

    private static WxShareManager prepare(Context context, SHARE_MEDIA media, ShareListener listener) {
        WxShareManager manager = WxShareManager.get(context);
        manager.setShareMedia(media).setShareListener(listener);
        return manager;
    }

    private static void send(Context context, com.tencent.mm.opensdk.modelbase.BaseReq req, SHARE_MEDIA media, ShareListener listener) {
        if (listener != null) {
            prepare(context, media, listener);
            listener.onStart(true);
        }
        boolean sent = api(context).sendReq(req);
        if (!sent && listener != null) {
            listener.onError(media, new Throwable(ShareErrorCode.ShareFailed.getMessage()));
        }
    }

    public static void launchWx(Context context) {
        api(context).openWXApp();
    }

    /**
     * Opens a mini program by its original id (userName) at path; listener may be null.
     */
    public static void launchMiniProgram(Context context, String userName, String path, ShareListener listener) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        send(context, req, SHARE_MEDIA.WX, listener);
    }

    /**
     * The certificate picker page of the app's mini program; it answers "wxUploadCertificate".
     */
    public static void launchMiniProgram(Context context, ShareListener listener) {
        launchMiniProgram(context, miniProgramId(context), "pages/certificate/index", listener);
    }

    /**
     * The resume picker page of the app's mini program.
     */
    public static void launchMiniProgramResume(Context context, ShareListener listener) {
        launchMiniProgram(context, miniProgramId(context), "pages/resume/index", listener);
    }

    /**
     * Pays an order made by the gateway (fenvino_service_pay_orderWechatPay) in WeChat.
     */
    public static void launchPay(Context context, PayOrderEntity order, ShareListener listener) {
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        send(context, req, SHARE_MEDIA.WX, listener);
    }

    /**
     * WeChat sign-in; the answer carries the auth code.
     */
    public static void sendAuth(Context context, ShareListener listener) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_auth";
        send(context, req, SHARE_MEDIA.WX, listener);
    }

    /**
     * Shares a link card to a chat (WX) or the moments (WXCIRCLE). The card's picture is loaded
     * from imagePath first; with isCompress it is cut down to the SDK's thumbnail size.
     */
    public static void shareWxMyWay(Context context, String url, String title, String description, String imagePath,
                                    boolean isCompress, SHARE_MEDIA media, ShareListener listener) {
        Glide.with(context.getApplicationContext()).asBitmap().load(imagePath).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                sendWebPage(context, url, title, description, thumb(resource, isCompress), media, listener);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                sendWebPage(context, url, title, description, null, media, listener);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Shares the picture itself (tickets, certificates); url and imagePath are not used by WeChat
     * for an image message.
     */
    public static void shareImage(Context context, String url, String title, String description, String imagePath,
                                  Bitmap bitmap, SHARE_MEDIA media, ShareListener listener) {
        if (bitmap == null) {
            if (listener != null) {
                listener.onError(media, new Throwable(ShareErrorCode.ShareFailed.getMessage()));
            }
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene(media);
        send(context, req, media, listener);
    }

    /**
     * JPEG bytes of the bitmap at the highest quality that fits in maxKb kilobytes (quality goes
     * down by 10 from 100, to 10 at least). With needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] compressImage2ByteArray(Bitmap bitmap, int maxKb, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    private static void sendWebPage(Context context, String url, String title, String description, byte[] thumb,
                                    SHARE_MEDIA media, ShareListener listener) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene(media);
        send(context, req, media, listener);
    }

    private static byte[] thumb(Bitmap bitmap, boolean isCompress) {
        if (!isCompress) {
            return compressImage2ByteArray(bitmap, Integer.MAX_VALUE / 1024, false);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        return compressImage2ByteArray(scaled, THUMB_MAX_KB, scaled != bitmap);
    }

    private static int scene(SHARE_MEDIA media) {
        return media == SHARE_MEDIA.WXCIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    private static String miniProgramId(Context context) {
        return com.fenvino.android.utils.MetaDataUtils.getPlaceHolder(context, MINI_ID_KEY);
    }
}
