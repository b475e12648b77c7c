/*
 * Parses lyric text strings on a background thread and delivers the lines to an LrcView, but only
 * while the view still holds this task's request flag.
 */
package com.fenvino.android.music.lrc;

import android.os.AsyncTask;

import java.util.List;

class LrcStringLoadTask extends AsyncTask<String, Integer, List<LrcLine>> {

    final LrcView lrcView;
    final String requestFlag;

    LrcStringLoadTask(LrcView lrcView, String requestFlag) {
        this.lrcView = lrcView;
        this.requestFlag = requestFlag;
    }

    @Override
    protected List<LrcLine> doInBackground(String... lists) {
        return LrcParser.parseStrings(lists);
    }

    @Override
    protected void onPostExecute(List<LrcLine> lrcLines) {

        // The flags are compared by reference, so only the exact flag object passed to the
        // constructor matches. A result that arrives after a newer request set another flag is
        // discarded.
        if (lrcView.getFlag() == requestFlag) {
            lrcView.onLrcLoaded(lrcLines);
            lrcView.setFlag(null);
        }
    }
}
