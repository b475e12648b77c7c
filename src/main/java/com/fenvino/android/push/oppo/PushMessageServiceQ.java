package com.fenvino.android.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import me.fenvino.android.utils.ToastUtils;

public class PushMessageServiceQ extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        // Every data message shows a toast with its text. A null message still gets a toast
        // instead of being skipped.
        if (null != dataMessage) {
            ToastUtils.showToastText("da=" +dataMessage.toString());
        } else {
            ToastUtils.showToastText("dataMessage is null");
        }
    }
}
