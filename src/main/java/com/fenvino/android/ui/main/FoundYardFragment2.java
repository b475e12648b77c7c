package com.fenvino.android.ui.main;

import com.fenvino.android.entity.EventMsg;

import org.greenrobot.eventbus.EventBus;

/**
 * The yard tab of TabBarActivity: FoundYardFragment's channel pages, plus the index of the
 * selected channel and the skin of that channel. Channel i takes skin type "i"; the tab bar
 * restyles itself on the "onSkinChange" message and falls back to no skin for an unknown type.
 */
public class FoundYardFragment2 extends FoundYardFragment {
    /**
     * Static like FoundYardFragment.selectedPosition, so TabBarActivity can read it without the
     * instance.
     */
    public static int currentTabIndex = 0;

    @Override
    public void onTabYardChecked(int position) {
        currentTabIndex = position;
        super.onTabYardChecked(position);
        updateSkin(position);
    }

    public void updateSkin(int position) {
        EventBus.getDefault().post(new EventMsg<>("onSkinChange", String.valueOf(position)));
    }
}
