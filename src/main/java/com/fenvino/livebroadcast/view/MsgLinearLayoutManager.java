package com.fenvino.livebroadcast.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical layout of the live message list, filled from the bottom so new messages appear just
 * above the input bar.
 */
public class MsgLinearLayoutManager extends LinearLayoutManager {

    public MsgLinearLayoutManager(Context context) {
        super(context);
        setStackFromEnd(true);
    }
}
