/*
 * Bridges a VoteDialog to a MusicListFragment. Confirming calls toVote for the captured song and
 * list position, then records both on the fragment as its pending vote. Cancelling does nothing.
 */
package com.fenvino.android.ui.yc;

import android.view.View;

import com.fenvino.android.entity.YCMusic;

class MusicVoteListener implements VoteDialog.VoteListener {

    final MusicListFragment fragment;
    final YCMusic music;
    final int position;

    MusicVoteListener(MusicListFragment fragment, YCMusic music, int position) {
        this.fragment = fragment;
        this.music = music;
        this.position = position;
    }

    @Override
    public void onSure(View v) {

        fragment.toVote(music, position);
        fragment.pendingVoteMusic = music;
        fragment.pendingVotePosition = position;
    }

    @Override
    public void onCancle(View v) {

    }
}
