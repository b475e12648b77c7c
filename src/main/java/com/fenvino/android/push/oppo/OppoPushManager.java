/*
 * Registers the app with the Heytap push service and reports the resulting registration id.
 * register initializes HeytapPushManager and, only on devices where isSupportPush is true, reads
 * the app key and secret from manifest placeholders. It then registers with registerCallback and
 * asks for notification permission. The callback's onRegister is where a successful id is written
 * to AppConfig.regId and sent on through PushRegistrar, while the status callbacks only log.
 */
package com.fenvino.android.push.oppo;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.fenvino.android.push.PushRegistrar;
import com.fenvino.android.utils.MetaDataUtils;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.AppConfig;

public class OppoPushManager {
    private ICallBackResultService registerCallback = new ICallBackResultService() {

        @Override
        public void onRegister(int i, String s, String s1, String s2) {
            // A code of 0 means success; s is then logged as the registration id and stored before
            // PushRegistrar reports the device. On any other code, s is logged as the message.
            if (0 == i) {
                LogUtils.d("注册成功","registerId:" + s);
                AppConfig.regId = s;
                new PushRegistrar(BaseApplication.getInstance()).reportDevice2Push();
            } else {
                LogUtils.d("注册失败","code=" + i +",msg=" + s);
            }
        }

        @Override
        public void onUnRegister(int i,String s, String s1) {
            if (0 == i) {
                LogUtils.d("注销成功","code=" + i);
            } else {
                LogUtils.d("注销失败","code=" + i);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Only code 0 together with status 0 counts as normal; any other pair is logged as an
            // error.
            if (code == 0 && status == 0) {
                LogUtils.d("Push状态正常","code=" + code + ",status=" + status);
            } else {
                LogUtils.d("Push状态错误","code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                LogUtils.d("通知状态正常","code=" + code + ",status=" + status);
            } else {
                LogUtils.d("通知状态错误","code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onError(int i, String s, String s1, String s2) {
        }

        @Override
        public void onSetPushTime(int i, String s) {
            LogUtils.d("SetPushTime", "code=" + i + ",result:" + s);
        }
    };

    public void register() {
        try {
            HeytapPushManager.init(BaseApplication.getInstance(), true);
            if (HeytapPushManager.isSupportPush(BaseApplication.getInstance())) {
                String OPPO_APP_KEY = MetaDataUtils.getPlaceHolder(BaseApplication.getInstance(),"push_oppo_key");
                String OPPO_APP_SECRET = MetaDataUtils.getPlaceHolder(BaseApplication.getInstance(),"push_oppo_secret");
                HeytapPushManager.register(BaseApplication.getInstance(),
                        OPPO_APP_KEY,
                        OPPO_APP_SECRET,
                        registerCallback);
                HeytapPushManager.requestNotificationPermission();
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }
}
