/*
 * Chooses one vendor push channel from the device brand and records it in AppConfig.pushChannel.
 * It then starts that vendor's registration. The registration paths shown here store the resulting
 * token in AppConfig.pushToken and report the device through TerminalReporter, either directly or
 * through ImMessageUtils. It also offers a static helper that sends a per-chat push count through
 * PushApi.
 */
package com.fenvino.android.push;

import android.app.ActivityManager;
import android.content.Context;

import com.fenvino.android.api2.PushApi;
import com.fenvino.android.chat.TerminalReporter;
import com.fenvino.android.push.hw.HuaweiPushRegistrar;
import com.fenvino.android.push.oppo.OppoPushManager;
import com.fenvino.android.utils.MetaDataUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import me.fenvino.android.utils.DeviceBrand;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

public class PushRegistrar {
    /**
     * Always the application context, never the caller's context, so callbacks that run later do
     * not keep an Activity alive.
     */
    Context appContext;

    public PushRegistrar(Context context) {
        this.appContext = context.getApplicationContext();
    }


    private void registerHuaWeiPush() {
        new HuaweiPushRegistrar().getToken();
    }

    private void registerXiaoMiPush(Context context) {
        // Registration is skipped in secondary processes. Otherwise each process of the app would
        // register on its own.
        if (shouldInit(context)) {
            String miId= MetaDataUtils.getPlaceHolder(context.getApplicationContext(), "push_xiaomi_id");
            String miKey= MetaDataUtils.getPlaceHolder(context.getApplicationContext(), "push_xiaomi_key");
            LogUtils.d("mi id="+miId+",mikey="+miKey);
            // The manifest values are stripped of double quotes before use, so a value stored as a
            // quoted string still reaches the SDK as a bare id and key.
            MiPushClient.registerPush(context, miId.replaceAll("\"", ""), miKey.replaceAll("\"",""));
            // Sets the Xiaomi notification style to the SDK's type value 1.
            MiPushClient.setLocalNotificationType(context, 1);//设置小米消息提示样式
        }

    }

    // 只在主进程中初始化推送
    private boolean shouldInit(Context context) {
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos =
                am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        // Returns true only when a running process has this pid and its name equals the
        // application's main process name. From a process such as ":push", the name does not match
        // and the result is false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void registerOppoPush() {
        new OppoPushManager().register();
    }


    /**
     * Exactly one brand branch runs. Each known brand sets pushChannel before registering, so the
     * channel is recorded even if registration then fails.
     */
    public void registerPush() {
        DeviceBrand.MylBrand myylBrand = DeviceBrand.getBrand();
        switch (myylBrand) {
            case XIAOMI:
                AppConfig.pushChannel = "xiaomi";
                registerXiaoMiPush(appContext);
                break;
            case HUAWEi:
                AppConfig.pushChannel = "huawei";
                registerHuaWeiPush();
                break;
            case OPPO:
                AppConfig.pushChannel = "oppo";
                registerOppoPush();
                break;
            case VIVO:
                AppConfig.pushChannel = "vivo";
                registerViVoPush();
                break;
            // Devices of any other brand get no push channel, and pushChannel keeps its previous
            // value.
            default:
                break;

        }
    }

    public void registerViVoPush() {
        try {
            PushClient.getInstance(appContext.getApplicationContext()).initialize();
            // The result comes back asynchronously through onStateChanged. The regId is read only
            // after a success state, so it is not read before the service has issued it.
            PushClient.getInstance(appContext.getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // 0表示成功，其他表示失败。
                    LogUtils.d("vivo register push state=" + state);
                    if (state == 0) {
                        String regId = PushClient.getInstance(appContext).getRegId();

                        //同步到im服务器。
                        LogUtils.d("vivo register push registerId=" + regId);
                        // A blank regId is ignored. The token is stored before the report so that
                        // the report can pick it up from AppConfig.
                        if (!StringUtils.isTrimEmpty(regId)) {
                            AppConfig.pushToken = regId;
                            reportDevice2Push();
                        }
                    }
                }
            });
        } catch (VivoPushException ex) {
            LogUtils.d("vivo register ex=" + ex.getMessage());
        }
    }

    public void reportDevice2Push() {
        new TerminalReporter().reportTerminalRequest();
    }

    /**
     * A blank or whitespace-only chatId returns without a network call.
     */
    public static void pushCount(String chatId) {
        if(StringUtils.isTrimEmpty(chatId)){
            return;
        }
        new PushApi().pushCount(chatId);
    }
}
