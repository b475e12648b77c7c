/*
 * Receives calls from JavaScript running in a BridgeWebView and turns them into listener callbacks
 * for picture viewing, topic detail and link display. There are two ways in. send() takes a
 * generic JSON request, and its type field picks the branch in dealData(). The three per-action
 * methods instead parse a typed entity directly inside ThreadUtils.runInBack. Each handled request
 * ends in a do* method that posts to the single JsResultListener via ThreadUtils.runInMain. Only
 * the topic branch ever replies to the page, using the callback id that send() stored on the
 * request.
 */
package com.fenvino.android.ui.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.entity.JsResEntity;
import com.fenvino.android.entity.LinkJsEntity;
import com.fenvino.android.entity.NewsJsEntity;
import com.fenvino.android.entity.TopicJsEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.StringUtils;

public class JsBridgeHandler {
    private BridgeWebView webView;
    private Gson gson = new Gson();

    public JsBridgeHandler(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * Generic entry: data is JSON for JsReqEntity and function is the page's callback id, which is
     * stored on the request so a reply can find its way back. Null data, or text that Gson cannot
     * turn into a request, ends the call with no reply.
     */
    @JavascriptInterface
    public void send(String data, String function) {
        if (data != null) {
            JsReqEntity request = null;
            try {
                request = gson.fromJson(data, JsReqEntity.class);
            } catch (Exception e) {
            }
            if (request != null) {
                request.setCallbackId(function);
                dealData(request);
            }
        }
    }

    private void dealData(JsReqEntity data) {
        // The type must be non-null for this switch, and a type that matches no case is ignored
        // with no reply. Each branch copies only the fields its entity carries and reuses the do*
        // method of the matching direct entry point.
        switch (data.getType()) {
            case "fenvino_view_pictures": {
                NewsJsEntity newsJsEntity = new NewsJsEntity();
                newsJsEntity.setImgW(data.getImgW());
                newsJsEntity.setImgH(data.getImgH());
                newsJsEntity.setImgList(data.getImgList());
                newsJsEntity.setIndex(data.getIndex());
                newsJsEntity.setLocationX(data.getLocationX());
                newsJsEntity.setLocationY(data.getLocationY());
                newsJsEntity.setType(data.getType());
                doViewPictures(newsJsEntity);
                break;
            }
            case "fenvino_app_topicDetail": {
                // A topicId that StringUtils.isTrimEmpty reports as empty is the one rejected
                // request: the page gets status "1" with the description, and no listener is
                // called.
                if (StringUtils.isTrimEmpty(data.getTopicId())){
                    setErrorResponse(data,"1","topicId 不能为空");
                    return;
                }
                TopicJsEntity topicJsEntity=new TopicJsEntity();
                topicJsEntity.setTitle(data.getTitle());
                topicJsEntity.setTopicId(data.getTopicId());
                topicJsEntity.setTopicName(data.getTopicName());
                topicJsEntity.setUrl(data.getUrl());
                doTopicDetail(topicJsEntity);

                break;
            }
            case "fenvino_app_showPolicy": {
                LinkJsEntity linkJsEntity = new LinkJsEntity();
                linkJsEntity.setUrl(data.getUrl());
                linkJsEntity.setTitle(data.getTitle());
                doUrlLink(linkJsEntity);
                break;
            }
        }
    }
    /**
     * Direct entry that skips the type switch: the whole payload is parsed as NewsJsEntity in the
     * background task, and function is never read.
     */
    @JavascriptInterface
    public void fenvino_view_pictures(String data, String function) {
        ThreadUtils.runInBack(() -> {
            NewsJsEntity newsJsEntity = gson.fromJson(data, NewsJsEntity.class);
            if (newsJsEntity != null) {
                doViewPictures(newsJsEntity);
            }
        }, false);
    }

    private void doViewPictures(NewsJsEntity newsJsEntity) {
        ThreadUtils.runInMain(() -> {
            if (resultListener != null) {
                resultListener.onNewsResult(newsJsEntity);
            }
        });
    }

    /**
     * 跳转到话题
     */
    @JavascriptInterface
    public void fenvino_app_topicDetail(String data, String channelId) {
        // As in the picture entry, the second argument is unused, and a null parse result drops
        // the call silently.
        ThreadUtils.runInBack(() -> {
            TopicJsEntity newsJsEntity = gson.fromJson(data, TopicJsEntity.class);
            if (newsJsEntity != null) {
                doTopicDetail(newsJsEntity);
            }
        }, false);
    }

    private void doTopicDetail(TopicJsEntity topicJsEntity) {
        ThreadUtils.runInMain(() -> {
            if (resultListener != null) {
                resultListener.onTopicResult(topicJsEntity);
            }
        });
    }

    /**
     * 跳转到连接，resultListener 用这个监听
     */
    @JavascriptInterface
    public void fenvino_app_showPolicy(String data,String panchannelId){
        Log.d("chromium data", data+", callbackId: "+panchannelId +" "+Thread.currentThread().getName());
        //尽快的返回
        ThreadUtils.runInBack(() -> {
            //这个方法在子线程中执行
            LinkJsEntity linkJsEntity = gson.fromJson(data, LinkJsEntity.class);
            if (linkJsEntity!=null){
                doUrlLink(linkJsEntity);
            }
        }, false);
    }

    /**
     * 跳转到链接
     */
    private void doUrlLink(LinkJsEntity linkJsEntity) {
        ThreadUtils.runInMain(() -> {
            //这个方法在主线程中执行
            if (resultListener!=null){
                resultListener.onLinkResult(linkJsEntity);
            }
        });

    }

    /**
     * One listener serves all three result kinds. It is read inside each posted task, so a
     * listener set or cleared before that task runs is the one that applies; while it is null,
     * results are dropped.
     */
    private JsResultListener resultListener;

    /**
     * 设置图片、话题、链接的结果监听
     */
    public void setNewsJsResultback(JsResultListener resultListener){
        this.resultListener = resultListener;
    }

    private void getImages() {
        String imagePath = FileUtils2.getDataCachePath();
    }

    public interface JsResultListener{
        void onNewsResult(NewsJsEntity newsJsEntity);
        void onLinkResult(LinkJsEntity linkJsEntity);
        void onTopicResult(TopicJsEntity topicJsEntity);
    }

    /**
     * Serialises the reply with Gson and hands it to the BridgeWebView along with the callback id
     * saved by send(), so it reaches the page function that made the request.
     */
    private void sendResponse(JsReqEntity data, JsResEntity message) {
        String response = gson.toJson(message);
        webView.sendResponse(response, data.getCallbackId());
    }
    private void setErrorResponse(JsReqEntity data,String status,String desc){
        JsResEntity resEntity=new JsResEntity();
        resEntity.setType(data.getType());
        resEntity.setDesc(desc);
        resEntity.setStatus(status);
        sendResponse(data,resEntity);
    }


}
