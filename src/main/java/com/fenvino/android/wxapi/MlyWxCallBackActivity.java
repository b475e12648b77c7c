/*
 * Receives WeChat SDK results. onCreate initialises the shared WxShareManager and passes the
 * launching intent to handleIntent with this activity as handler, so the SDK calls onReq or
 * onResp. onResp forwards the response to the dispatcher's handler and then closes the activity.
 */
package com.fenvino.android.wxapi;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvino.android.share.WxRespDispatcher;
import com.fenvino.android.share.WxShareManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import me.fenvino.android.utils.LogUtils;

public class MlyWxCallBackActivity extends Activity implements IWXAPIEventHandler{
    private WxRespDispatcher wxShareHandler;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WxShareManager.get(this).wechatInit();
        WxShareManager.get(this).getmWxApi().handleIntent(getIntent(), this);
        wxShareHandler = WxShareManager.get(this).getmEventHandler();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e("onReq ="+baseReq.openId);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("onResp ="+baseResp.errCode+",e="+baseResp.errStr+",type="+baseResp.getType());
        try {
            // The field is set only after handleIntent returns, so a response delivered during
            // handleIntent sees null and must fetch the handler here.
            if(wxShareHandler==null){
                wxShareHandler = WxShareManager.get(this).getmEventHandler();
            }
            wxShareHandler.getmEventHandler().onResp(baseResp);
        }catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

}
