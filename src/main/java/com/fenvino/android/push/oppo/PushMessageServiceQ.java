package com.fenvino.android.push.oppo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import me.fenvino.android.utils.ToastUtils;

public class PushMessageServiceQ extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        // In debuggable builds, every data message shows a toast with its text. A null message
        // still gets a toast there instead of being skipped.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable && null != dataMessage) {
            ToastUtils.showToastText("da=" +dataMessage.toString());
        } else if (debuggable) {
            ToastUtils.showToastText("dataMessage is null");
        }
    }
}
