/*
 * Parses lyric files on a background thread and hands the resulting lines to an LrcView on the
 * main thread, but only if the view still holds the flag this task was created with.
 */
package com.fenvino.android.music.lrc;

import android.os.AsyncTask;

import java.io.File;
import java.util.List;

class LrcFileLoadTask extends AsyncTask<File, Integer, List<LrcLine>> {
    final LrcView lrcView;
    final String requestFlag;

    LrcFileLoadTask(LrcView lrcView, String requestFlag) {
        this.lrcView = lrcView;
        this.requestFlag = requestFlag;
    }

    @Override
    protected List<LrcLine> doInBackground(File... lists) {
        return LrcParser.parseFiles(lists);
    }

    @Override
    protected void onPostExecute(List<LrcLine> lrcLines) {

        // This is an identity check: if a newer request has replaced the view's flag, this result
        // is stale and is dropped. The flag is cleared only after the lines are delivered.
        if (lrcView.getFlag() == requestFlag) {
            lrcView.onLrcLoaded(lrcLines);
            lrcView.setFlag(null);
        }
    }
}
