/*
 * Turns WeChat SDK responses into ShareListener calls. The SDK calls back respHandler, which
 * getmEventHandler exposes; it picks a payload by response type and passes it to dispatchResult.
 * dispatchResult chooses success, cancel or error from the error code and reports against the
 * platform set by setTarget. Call setMylShareListener before a response arrives, because
 * dispatchResult calls the listener directly; the target is passed as stored, which is null if it
 * was never set.
 */
package com.fenvino.android.share;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.utils.LogUtils;

public class WxRespDispatcher {
    private ShareListener listener;
    private SHARE_MEDIA target;

    /**
     * Only ERR_OK passes data on, and a cancel reports just the target. Every other code becomes
     * onError with a Throwable whose message starts with the shared failure text; send and
     * communication failures add errStr, and unlisted codes add both the code and errStr.
     */
    protected void dispatchResult(BaseResp resp,String data) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Map<String, String> map = new HashMap<>();
                map.put("uid", resp.openId);
               listener.onResult(target,data);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel(target);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                listener.onError(target,new Throwable(ShareErrorCode.ShareFailed.getMessage() + resp.errStr));
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                listener.onError(target,new Throwable(ShareErrorCode.ShareFailed.getMessage()+"[SST10001]分享内容有误，请查看log或当前使用的客户端版本不支持分享或授权"));
                break;
            case BaseResp.ErrCode.ERR_BAN:
                listener.onError(target,new Throwable(ShareErrorCode.ShareFailed.getMessage()));
                break;
            default:
                listener.onError(target,new Throwable(ShareErrorCode.ShareFailed.getMessage() + "code:" + resp.errCode + "msg:" + resp.errStr));
                break;
        }
    }

    public IWXAPIEventHandler getmEventHandler() {
        return respHandler;
    }

    private IWXAPIEventHandler respHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            String Log = "";
            // The payload depends on the type: the auth code for a login, an empty string for a
            // share, extData for a payment, and extMsg for a mini program launch. Any other type
            // is ignored and the listener is not called.
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH: //登录回调
                    SendAuth.Resp resp =(SendAuth.Resp) baseResp;
                    LogUtils.e("resp="+resp.code);
                    dispatchResult(baseResp,resp.code);
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: //分享回调
                    SendMessageToWX.Resp resp2 =(SendMessageToWX.Resp) baseResp;
                    dispatchResult(baseResp,"");
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX: //微信支付
                    //用于获取支付结果回调于第三方app
                    PayResp payresp =(PayResp) baseResp;
                    dispatchResult(baseResp,payresp.extData);
                    break;
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                    WXLaunchMiniProgram.Resp resp1 =(WXLaunchMiniProgram.Resp) baseResp;
                     Log = resp1.extMsg;
                    LogUtils.e("onResp ="+Log+",type="+baseResp.getType());
                    dispatchResult(baseResp,Log);
                    break;
            }

        }
    };

    /**
     * Both setters return this so they can be chained.
     */
    public WxRespDispatcher setMylShareListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    public WxRespDispatcher setTarget(SHARE_MEDIA target){
       this.target = target;
       return this;
    }
}
