/*
 * Serves a fixed list of emoji page fragments to a ViewPager by position, using an empty list when
 * null is passed, so getCount is then 0.
 */
package com.fenvino.android.ui.im.emoji;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public EmojiPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the current page's fragment is moved to the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments = fragments;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
