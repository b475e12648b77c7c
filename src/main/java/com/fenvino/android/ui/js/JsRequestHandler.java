/*
 * Handles JSON requests from the page: receive parses the data into a JsReqEntity, stamps the
 * bridge callback id on it, and dealData branches on its type. Some types are answered at once
 * from SpUtils and AppConfig. Others are handed to a JsDataListener through ThreadUtils.runInMain,
 * start activities or share screens, or call TokenRepository and TgtManager, whose callbacks reply
 * later. Every reply is a JsResEntity that sendResponse serializes and sends with the request's
 * callback id. For this reason the id must be set before any response is built.
 */
package com.fenvino.android.ui.js;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.api2.TokenRepository;
import com.fenvino.android.api2.TgtManager;
import com.fenvino.android.entity.DynamicDetail;
import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.entity.JsResEntity;
import com.fenvino.android.entity.NewsDetailEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.TgtEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.js.jsbridge.OnBridgeCallback;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.share.MiniProgramLauncher;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

/**
 * Answers with status "1" and a Chinese desc on any rejected request. Several types send no reply
 * from this class and leave that to the listener or the later screen.
 */
public class JsRequestHandler extends BridgeWebView.BaseJavascriptInterface {

    protected BridgeWebView webView;


    /**
     * Set by setJsResultback and may be null; each forwarding lambda checks it, so forwarded
     * requests are dropped while no listener is set, yet the cases that reply still report
     * success.
     */
    protected JsDataListener jsDataListener;
    protected Context context;
    /**
     * One instance both parses requests and serializes responses, and getmGson exposes it for the
     * news page conversion.
     */
    protected Gson gson;

    public JsRequestHandler(Context context1, Map<String, OnBridgeCallback> jsFunction, BridgeWebView webView) {
        super(jsFunction);
        this.webView = webView;
        gson = new Gson();
        this.context = context1;
    }


    /**
     * Null data, malformed JSON (caught here) or an empty string (which Gson parses to null) all
     * produce a status "1" reply; that error entity has no type, so the reply carries only the
     * callback id, status and desc.
     */
    @Override
    public void receive(String data, String callbackId) {
        LogUtils.d("android:" + data + ", callbackId: " + callbackId + " " + Thread.currentThread().getName());
        if (data != null) {
            JsReqEntity req = null;
            try {
                req = gson.fromJson(data, JsReqEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (req == null) {
                //返回错误参数
                JsReqEntity err = new JsReqEntity();
                err.setCallbackId(callbackId);
                setErrorResponse(err, "1", "请求体异常");
            } else {
                // The id must be stamped before dealData, because every later reply, including
                // ones from async callbacks, reads it back from req.
                req.setCallbackId(callbackId);
                dealData(req);
            }
        } else {
            //返回错误参数
            JsReqEntity err = new JsReqEntity();
            err.setCallbackId(callbackId);
            setErrorResponse(err, "1", "请求体为空");
        }
    }


    private void dealData(JsReqEntity req) {
        // A blank type is rejected before the switch, and the request's version is echoed so the
        // page can match it.
        if (StringUtils.isTrimEmpty(req.getType())) {
            JsResEntity res = new JsResEntity();
            res.setVersion(req.getVersion());
            res.setStatus("1");
            res.setDesc("type不能为空");
            sendResponse(req, res);
            return;
        }
        switch (req.getType()) {

            //查看多图
            case "fenvino_view_pictures":
                // Only forwarded; no reply is sent here.
                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null) jsDataListener.postJsData("fenvino_view_pictures", req);
                });
                break;
            //话题
            case "fenvino_app_topicDetail":
                // The success reply is sent right after scheduling navigation, without waiting for
                // it.
                if (StringUtils.isTrimEmpty(req.getTopicId())) {
                    setErrorResponse(req, "1", "topicId 不能为空");
                    return;
                }
                ThreadUtils.runInMain(() -> {
                    appTopicDeatil(req);
                });
                JsResEntity res = new JsResEntity();
                res.setType("fenvino_app_topicDetail");
                sendResponse(req, res);
                break;

            //显示协议
            case "fenvino_app_showPolicy":
                //跳转页面
            case "fenvino_app_openPage":
                if (StringUtils.isTrimEmpty(req.getUrl())) {
                    setErrorResponse(req, "1", "url不能为空");
                    return;
                }
                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null)
                        jsDataListener.postJsData(req.getType(), req);
                });
                JsResEntity res_oppage = new JsResEntity();
                res_oppage.setType(req.getType());
                res_oppage.setDesc("成功");
                sendResponse(req, res_oppage);
                break;
            //隐藏页面
            case "fenvino_app_closePage":
                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null)
                        jsDataListener.postJsData(req.getType(), req);
                });
                JsResEntity res_close = new JsResEntity();
                res_close.setType(req.getType());
                res_close.setDesc("成功");
                sendResponse(req, res_close);
                break;
            //获取登录状态
            case "fenvino_app_isLogin":
                // A blank verifyType or "0" reads only the local IS_LOGIN flag; any other value
                // asks TokenRepository. The mapping is inverted: a stored true becomes isLogin "0"
                // and false becomes "1".
                if (StringUtils.isTrimEmpty(req.getVerifyType()) || "0".equals(req.getVerifyType())) {
                    //0 只取 本地数据
                    boolean IS_LOGIN = SpUtils.getInstance().getBoolean("IS_LOGIN");
                    JsResEntity res_isLogin = new JsResEntity();
                    res_isLogin.setType("fenvino_app_isLogin");

                    if (IS_LOGIN) {
                        res_isLogin.setIsLogin("0");
                    } else {
                        res_isLogin.setIsLogin("1");
                    }
                    sendResponse(req, res_isLogin);
                } else {
                    loginStatus(req);
                }
                break;
            //跳转到登录页面
            case "fenvino_app_toLogin":
                ThreadUtils.runInMain(() -> {
                    appLogin(req);
                });
                break;
            //跳转到登录页面
            case "fenvino_app_toLoginGetStatus":
                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null)
                        jsDataListener.postJsData(req.getType(), req);
                });
                break;
            //用户信息
            case "fenvino_app_userInfo":
                // A missing phone sets status "1" but the reply still carries userId, userType,
                // deviceId and token; userType is "0" when IS_LOGIN is true.
                String phone = SpUtils.getInstance().getString("PhoneNumber");
                JsResEntity res2 = new JsResEntity();
                res2.setType("fenvino_app_userInfo");
                if (StringUtils.isTrimEmpty(phone)) {
                    res2.setStatus("1");
                    res2.setDesc("手机号码不存在");
                } else {
                    res2.setPhoneNumber(phone);
                }

                res2.setUserId(AppConfig.userId);
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    res2.setUserType("0");
                } else {
                    res2.setUserType("1");
                }

                res2.setDeviceId(DeviceUtils2.getAndroidDeviceId());
                res2.setToken(AppConfig.token);
                sendResponse(req, res2);
                break;
            // These three types share the forwarding below and get no reply from this class.
            case "getUploadImg":

            case "fenvino_app_htmltext":
            case "fenvino_app_webNavigatShare":

                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null)
                        jsDataListener.postJsData(req.getType(), req);
                });
                break;
            //版本信息
            case "fenvino_app_info":
                // Reports the app id and version with status "0".
                JsResEntity res3 = new JsResEntity();
                res3.setType("fenvino_app_info");
                res3.setResAppId(AppConfig.appId);
                res3.setResVersion(AppConfig.version);
                res3.setStatus("0");
                sendResponse(req, res3);
                break;
            case "fenvino_app_webShareMenu":
                // The checks run in order url, title, coverUrl, so only the first missing field is
                // reported; a valid request gets no reply, only the share menu.
                if (StringUtils.isTrimEmpty(req.getUrl())) {
                    setErrorResponse(req, "1", "url 不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(req.getTitle())) {
                    setErrorResponse(req, "1", "title 不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(req.getCoverUrl())) {
                    setErrorResponse(req, "1", "coverUrl 不能为空");
                    return;
                }

                ThreadUtils.runInMain(() -> {
                    appShareMenu(req);
                });
                break;
            case "fenvino_app_openChartWindow":
                if (StringUtils.isTrimEmpty(req.getDialogType())) {
                    setErrorResponse(req, "1", "dialogType 不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(req.getDialogId())) {
                    setErrorResponse(req, "1", "dialogId 不能为空");
                    return;
                }
                // The empty branch accepts "0" and "1"; any other dialogType is rejected, which
                // lets appOpenChat assume one of the two.
                if ("0".equals(req.getDialogType()) || "1".equals(req.getDialogType())) {
                } else {
                    setErrorResponse(req, "1", "dialogType 必须为0或1");
                    return;
                }

                ThreadUtils.runInMain(() -> {

                    appOpenChat(req);
                });
                JsResEntity res_chart = new JsResEntity();
                res_chart.setType(req.getType());
                res_chart.setDesc("成功");
                sendResponse(req, res_chart);
                break;
            case "fenvino_app_imageShareMenu":
                if (StringUtils.isTrimEmpty(req.getUrl())) {
                    setErrorResponse(req, "1", "url 不能为空");
                    return;
                }

                // No reply is sent; the image is downloaded and shared asynchronously.
                ThreadUtils.runInMain(() -> {
                    appShareImage(req);
                });
                break;
            case "fenvino_app_setNavigat":
                if (StringUtils.isTrimEmpty(req.getShowTitle())) {
                    setErrorResponse(req, "1", "showTitle 不能为空");
                    return;
                }

                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null)
                        jsDataListener.postJsData(req.getType(), req);
                });
                JsResEntity res_setNavi = new JsResEntity();
                res_setNavi.setType(req.getType());
                res_setNavi.setDesc("成功");
                sendResponse(req, res_setNavi);
                break;
            case "fenvino_app_getStatusBarHeight":
                // The height is sent as a string in statusBarHeight.
                int statusBarHeight = DensityUtils.getStatusBarHeight(context);
                JsResEntity res_hei = new JsResEntity();
                res_hei.setType(req.getType());
                res_hei.setDesc("成功");
                res_hei.setStatusBarHeight(String.valueOf(statusBarHeight));
                sendResponse(req, res_hei);
                break;
            case "fenvino_app_nativeApp":
                if (StringUtils.isTrimEmpty(req.getType())) {
                    setErrorResponse(req, "1", "type 不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(req.getUrl())) {
                    setErrorResponse(req, "1", "url 不能为空");
                    return;
                }

                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null)
                        jsDataListener.postJsData(req.getType(), req);
                });
                break;
            case "fenvino_app_getToken":
                // A blank source or "0" returns the stored AppConfig.token as is. Any other source
                // first runs a TokenRepository refresh and replies from its callback.
                if (StringUtils.isTrimEmpty(req.getSource()) || "0".equals(req.getSource())) {

                    JsResEntity response = new JsResEntity();
                    response.setType("fenvino_app_getToken");
                    response.setToken(AppConfig.token);
                    sendResponse(req, response);
                } else {
                    getToken(req);
                }
                break;

            case "fenvino_app_area_getSelectedArea":
                // Only APP_ID is required; the project id, project name and client type are copied
                // as read, even when empty.
                String APP_ID = SpUtils.getInstance().getString("APP_ID");
                String APP_ID_AREA_PROJECT_ID = SpUtils.getInstance().getString("APP_AERA_PID");
                String APP_ID_AREA_PROJECT_NAME = SpUtils.getInstance().getString("APP_AERA_PNAME");
                String APP_ID_AREA_CLIENT_TYPE = SpUtils.getInstance().getString("APP_AERA_CTYPE");
                JsResEntity response_area = new JsResEntity();
                if (StringUtils.isTrimEmpty(APP_ID)) {
                    setErrorResponse(req, "1", "失败");
                    return;
                }
                response_area.setType(req.getType());
                response_area.setAppClientId(APP_ID);
                response_area.setAppClientType(APP_ID_AREA_CLIENT_TYPE);
                response_area.setProjectId(APP_ID_AREA_PROJECT_ID);
                response_area.setProjectName(APP_ID_AREA_PROJECT_NAME);
                response_area.setDesc("获取成功");

                sendResponse(req, response_area);
                break;
            case "fenvino_app_newsPage":
                String dynamicId = req.getDynamicId();
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("dynamicId", dynamicId);


                // req.getData() is converted into a NewsDetailEntity by serializing it and parsing
                // the result. Label names are flattened into labels, so a labelList with names "a"
                // and "b" gives ["a","b"], and contentPath is copied into path. The activity
                // starts without a reply to the page.
                if (req.getData() != null && !StringUtils.isTrimEmpty(req.getData().toString())) {
                    String dataP = getmGson().toJson(req.getData());
                    NewsDetailEntity data = getmGson().fromJson(dataP, NewsDetailEntity.class);
                    if (data != null) {
                        if (data.getLabelList() != null) {
                            //去处理一下标签数据
                            List<String> labels = new ArrayList<>();
                            for (DynamicDetail.Label k : data.getLabelList()) {
                                labels.add(k.getLabelName());
                            }
                            data.setLabels(labels);
                        }
                        data.setPath(data.getContentPath());
                        intent.putExtra("data", data);
                    }
                }

                context.startActivity(intent);
                break;
            //跳转活动页
            case "fenvino_app_popAdPage":
                if (StringUtils.isTrimEmpty(req.getUrl())) {
                    setErrorResponse(req, "1", "url 不能为空");
                    return;
                }

                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null)
                        jsDataListener.postJsData(req.getType(), req);
                });
                // sendOkResponse replies with status "0" and desc 成功 right after the page is
                // forwarded.
                sendOkResponse(req);
                break;
            //关闭活动页
            case "fenvino_app_closeAdPage":
                ThreadUtils.runInMain(() -> {
                    if (jsDataListener != null)
                        jsDataListener.postJsData(req.getType(), req);
                });
                sendOkResponse(req);
                break;

            case "fenvino_app_refreshSSOTickets":

                //source 为 0 时直接使用本地保存的 tgt
                if ("0".equals(req.getSource())) {

                    JsResEntity res_tgt = new JsResEntity();
                    res_tgt.setType("fenvino_app_refreshSSOTickets");
                    String d = SpUtils.getInstance().getString("domain");

                    String tgt = SpUtils.getInstance().getString("domainTgt");
                    res_tgt.setTgt(tgt);
                    res_tgt.setDomain(d);
                    if (StringUtils.isEmpty(tgt) || StringUtils.isEmpty(d)) {
                        res_tgt.setStatus("1");
                    } else {
                        res_tgt.setStatus("0");
                        TgtManager.setTgtCooikes(tgt, d);
                    }
                    sendResponse(req, res_tgt);
                } else {
                    getTGT(req);
                }
                break;
            default:
                setErrorResponse(req, "1", "不支持的type");
                break;
        }
    }

    /**
     * Replies from the TgtManager callback. Status "0" carries the fetched tgt and domain; any
     * other status sends status "1" with neither.
     */
    private void getTGT(JsReqEntity req) {
        new TgtManager().getGtg("0", new TgtManager.TgtListener() {
            @Override
            public void onStatus(TgtEntity tgtEntity, String status) {
                JsResEntity res_tgt = new JsResEntity();
                res_tgt.setType("fenvino_app_refreshSSOTickets");
                if ("0".equals(status)) {
                    res_tgt.setStatus("0");
                    res_tgt.setTgt(tgtEntity.getTgt());
                    res_tgt.setDomain(tgtEntity.getDomain());

                    sendResponse(req, res_tgt);
                } else {
                    res_tgt.setStatus("1");
                    sendResponse(req, res_tgt);
                }
            }
        });
    }

    private void sendOkResponse(JsReqEntity req) {
        JsResEntity response = new JsResEntity();
        if (req != null)
            response.setType(req.getType());
        response.setDesc("成功");
        response.setStatus("0");
        sendResponse(req, response);
    }

    /**
     * Replaces any previous listener; passing null stops all forwarding.
     */
    public void setJsResultback(JsDataListener jsDataListener) {
        this.jsDataListener = jsDataListener;
    }


    private void appTopicDeatil(JsReqEntity req) {
        //跳转话题页
        AppNavigator.go2TopicDetail(context, req.getTopicId());
    }

    /**
     * 进入IM聊天
     *
     * @param req
     */
    private void appOpenChat(JsReqEntity req) {
        // Group chats (dialogType "1") pass dialogId as is with chatType 1. Private chats
        // (dialogType "0") convert it through ImMessageUtils.getIMUserName and set no chatType.
        Intent intent = new Intent(context, ImMessageActivity.class);
        if ("1".equals(req.getDialogType())) {
            //群
            intent.putExtra("chatType", 1);
            intent.putExtra("chatId", req.getDialogId());
        } else if ("0".equals(req.getDialogType())) {
            //私人
            intent.putExtra("chatId", ImMessageUtils.getIMUserName(req.getDialogId()));
        }
        context.startActivity(intent);
    }

    /**
     * 系统分享
     *
     * @param req
     */
    private void appShareMenu(JsReqEntity req) {
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setResUrl(req.getUrl());
        entity.setCoverUrl(req.getCoverUrl());
        entity.setTitle(req.getTitle());
        // The url doubles as dynamicId; platform name and avatar are added only when a platform
        // object was sent.
        entity.setDynamicId(req.getUrl());
        entity.setDesc(req.getDesc());
        entity.setShareType("11");

        if (req.getPlatform() != null) {
            entity.setOrgName(req.getPlatform().getPlatformName());
            entity.setAvatarUrl(req.getPlatform().getAvatarImg());
        }

        AppNavigator.go2ShareMenu(context, entity);
    }

    /**
     * 图片下载,带调用系统分享
     *
     * @param req
     */
    private void appShareImage(JsReqEntity req) {
        // The bitmap is re-encoded through compressImage2ByteArray and decoded again before
        // sharing. When that returns null nothing is shared and the page is never told.
        // onLoadCleared holds nothing to release.
        ImageLoadUtils.downLoadMiddle(context, req.getUrl(), new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                byte[] bytes = MiniProgramLauncher.compressImage2ByteArray(resource, 1000, true);
                if (bytes != null) {
                    resource = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    appShareImageMenu(resource);
                }
            }

        });
    }

    private void appShareImageMenu(Bitmap resource) {
        ShareIntentEntity entity = new ShareIntentEntity();
        entity.setShareType("15");

        // The bitmap is handed over through the static ShareDialog.coverBitmap, not the entity, so
        // it has to be set before go2ShareMenu opens the menu.
        ShareDialog.coverBitmap = resource;

        AppNavigator.go2ShareMenu(context, entity);
    }

    /**
     * 登录
     *
     * @param req
     */
    private void appLogin(JsReqEntity req) {
        // The reply is sent as soon as the login screen is started, not when login completes, so
        // it says nothing about the outcome.
        AppNavigator.go2Login(context);
        JsResEntity response = new JsResEntity();
        response.setType("fenvino_app_toLogin");
        sendResponse(req, response);
    }

    /**
     * 获取token
     *
     * @param req
     */
    private void getToken(JsReqEntity req) {
        // Both callbacks reply with AppConfig.token as it stands when they run; on error this is
        // the value held before the refresh.
        new TokenRepository().getToken(new TokenRepository.TokenListener() {
            @Override
            public void onError() {
                JsResEntity response = new JsResEntity();
                response.setType("fenvino_app_getToken");

                response.setToken(AppConfig.token);
                sendResponse(req, response);
            }

            @Override
            public void onSuccess(String type) {
                JsResEntity response = new JsResEntity();
                response.setType("fenvino_app_getToken");

                response.setToken(AppConfig.token);
                sendResponse(req, response);
            }
        });
    }

    /**
     * 登录状态获取
     *
     * @param req
     */
    private void loginStatus(JsReqEntity req) {
        // On success, type "4" reports not logged in (isLogin "1") and any other type logged in
        // (isLogin "0"), both with status "0". An error gives status "1".
        new TokenRepository().loginStatus(context, new TokenRepository.TokenListener() {
            @Override
            public void onError() {
                setErrorResponse(req, "1", "获取登录状态失败");

            }

            @Override
            public void onSuccess(String type) {
                JsResEntity response = new JsResEntity();
                response.setType("fenvino_app_isLogin");
                if ("4".equals(type)) {
                    response.setStatus("0");
                    response.setDesc("未登录");
                    response.setIsLogin("1");
                } else {
                    response.setStatus("0");
                    response.setDesc("已登录");
                    response.setIsLogin("0");
                }
                sendResponse(req, response);
            }
        });
    }

    /**
     * 内部使用
     *
     * @param req
     */
    private void tokenStatus(JsReqEntity req) {
        // If the status check fails, it falls back to a token refresh through getToken; on success
        // it returns the current AppConfig.token.
        new TokenRepository().loginStatus(context, new TokenRepository.TokenListener() {
            @Override
            public void onError() {
                getToken(req);
            }

            @Override
            public void onSuccess(String type) {
                JsResEntity response = new JsResEntity();
                response.setType("fenvino_app_getToken");

                response.setToken(AppConfig.token);
                sendResponse(req, response);
            }
        });
    }

    /**
     * The type is copied only from a non-null req.
     */
    private void setErrorResponse(JsReqEntity req, String status, String desc) {

        JsResEntity response = new JsResEntity();
        if (req != null)
            response.setType(req.getType());
        response.setDesc(desc);
        response.setStatus(status);
        sendResponse(req, response);
    }

    /**
     * 发送传递过来的数据，已转换成实体
     */
    public void sendResponse(JsReqEntity req, JsResEntity res) {
        // The JSON is logged at error level, then sent with req's callback id; req must carry that
        // id.
        String response = gson.toJson(res);
        LogUtils.e("sendResponse=" + response);
        webView.sendResponse(response, req.getCallbackId());
    }

    /**
     * Receives the request type and the whole parsed request. The forwarding lambdas call it
     * inside ThreadUtils.runInMain.
     */
    public interface JsDataListener {
        void postJsData(String type, JsReqEntity data);
    }

    public Gson getmGson() {
        return gson;
    }
}
