/*
 * Lazily created singleton that owns the WeChat API object and a single WxRespDispatcher. get
 * builds the instance once, using double-checked locking on a volatile field. It keeps only the
 * application context and reads the app id through MetaDataUtils under myl_wechat_appid, and later
 * calls ignore the context they pass. The IWXAPI is created and registered on first use through
 * getmWxApi or wechatInit. Every share uses the same dispatcher, so the last listener and target
 * set apply to all later responses.
 */
package com.fenvino.android.share;

import android.content.Context;

import com.fenvino.android.utils.MetaDataUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareManager {
    private static volatile WxShareManager instance= null;
    
    
    protected static IWXAPI wxApi;
    private Context context;
    public static String appId = "";
    
    private WxShareManager(Context context){
        this.context = context;
        appId = MetaDataUtils.getPlaceHolder(context,"myl_wechat_appid");
    }

    public static WxShareManager get(Context context) {
        if (instance == null) {
            synchronized (WxShareManager.class) {
                if (instance == null) {
                    instance = new WxShareManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private WxRespDispatcher eventHandler = new WxRespDispatcher();  

    public WxRespDispatcher getmEventHandler() {  
        return eventHandler;  
    }
    public void qqInit(Context context) {

    }
    private void regToWx(){
        if (wxApi==null) {
            // The final true asks the SDK to check the app signature.
            wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
            wxApi.registerApp(appId);
        }
     

    }
    public void wechatInit(){

        regToWx();
       
    }


    public IWXAPI getmWxApi() {  
        if(wxApi==null){
            wechatInit();

        }

        return wxApi;  
    }

    public WxShareManager setShareListener(ShareListener listener){
        eventHandler.setMylShareListener(listener);  
        return this;
    }

    public WxShareManager setShareMedia(SHARE_MEDIA type){
        eventHandler.setTarget(type) ;
        return this;
    }

}
