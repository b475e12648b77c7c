/*
 * Finishes a vote for MusicListFragment. onRequest sends the vote again for the same track and
 * row. onSuccess shows the response message, opens YCLuckydrawActivity and updates the voted row.
 */
package com.fenvino.android.ui.yc;

import android.content.Intent;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.YCMusic;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

class VoteCallback implements RequestListener {
    final VoteObserver observer;
    final MbaseResponse response;

    VoteCallback(VoteObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.toVote(observer.music, observer.position);
    }

    @Override
    public void onSuccess() {
        // A fragment with no activity has nothing to start from, so the whole success path is
        // skipped.
        if (observer.fragment.getActivity() == null) {
            return;
        }

        ToastUtils.showToastText(response.getDesc());
        Intent intent = new Intent(observer.fragment.getActivity(), YCLuckydrawActivity.class);
        observer.fragment.startActivity(intent);

        //投票成功,找到位置，然后进行跟新
        if (response.getData() == null) {
            return;
        }
        observer.music.setVoteFlag(((YCMusic) response.getData()).getVoteFlag());
        // The count is raised locally instead of being read from the response; e.g. "12" becomes
        // "13".
        int countVote = StringUtils.parseInt(observer.music.getCountVote()) + 1;
        observer.music.setCountVote("" + countVote);
        // The row is refreshed only if its index is still inside musicList, which may have been
        // reloaded since the vote was sent.
        if (observer.position < observer.fragment.musicList.size()) {
            observer.fragment.adapter.notifyItemChanged(observer.position);
        }
    }
}
