/*
 * Draws parsed lyric lines around a current index and lets the user scroll them. loadLrcByUrl
 * clears the old lines, tags the request with a flag, and downloads or reuses a cached file on a
 * worker thread. It then hands that file to LrcFileLoadTask, and onLrcLoaded installs the result.
 * updateTime moves the highlight from playback time, while touch events drive dragOffset through a
 * GestureDetector until the finger lifts.
 */
package com.fenvino.android.music.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lyrics of the playing track: the current line in the middle, highlighted, the others above and
 * below. Dragging scrolls the lines; letting go asks the seek listener to play from the line in
 * the middle. A tap goes to the tap listener. Without lyrics the label is shown.
 */
public class LrcView extends View {
    private static final int NORMAL_COLOR = Color.parseColor("#99FFFFFF");
    private static final int CURRENT_COLOR = Color.WHITE;

    public interface LrcSeekListener {
        /**
         * @return true when the player moved to time, so the view stays on that line.
         */
        boolean onPlayClick(LrcView view, long time);
    }

    public interface OnTapListener {
        void onTap(LrcView view, float x, float y);
    }

    private final List<LrcLine> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineSpace;
    private final GestureDetector gestureDetector;
    private String label = "";
    /**
     * Index into lines of the line drawn at the vertical centre when dragOffset is 0.
     */
    private int currentLine;
    // Scroll offset in px added to the current line's place while dragging.
    private float dragOffset;
    private boolean dragging;
    private boolean draggable;
    private LrcSeekListener seekListener;
    private OnTapListener tapListener;
    // Identity of the load in flight; a load whose flag is no longer this one is dropped.
    private String flag;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Text size and row spacing scale with the screen: 16 sp text on 36 dp rows, for example
        // 72 px rows at density 2.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        lineSpace = 36 * density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to deliver the scroll and tap
                // events that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!draggable || !hasLrc()) {
                    return false;
                }
                dragging = true;
                // distanceY is the previous y minus the new y, so subtracting it moves the lines
                // with the finger: a 10 px drag downward adds 10 to dragOffset.
                dragOffset -= distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap(LrcView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setDraggable(boolean draggable, LrcSeekListener listener) {
        this.draggable = draggable;
        this.seekListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public boolean hasLrc() {
        return !lines.isEmpty();
    }

    /**
     * Clears the lyrics of the previous track; a load still in flight for it is dropped.
     */
    public void changeLrc() {
        // Clearing the flag makes any load started earlier see a mismatch and drop its result.
        flag = null;
        lines.clear();
        currentLine = 0;
        dragOffset = 0;
        dragging = false;
        invalidate();
    }

    /**
     * Downloads the LRC file into the cache folder, then parses it off the main thread.
     */
    public void loadLrcByUrl(String url) {
        changeLrc();
        final String requestFlag = url;
        flag = requestFlag;
        // The cache name comes from the URL's hash, so a later load of the same URL finds the file
        // and skips the network.
        final File file = new File(getContext().getCacheDir(), "lrc_" + Integer.toHexString(url.hashCode()) + ".lrc");
        new Thread(() -> {
            boolean ok = file.exists() || download(url, file);
            // post runs the rest on the UI thread, where flag and lines are touched. On failure
            // the flag is cleared only if no newer load has replaced it.
            post(() -> {
                if (ok) {
                    new LrcFileLoadTask(LrcView.this, requestFlag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
                } else if (flag == requestFlag) {
                    flag = null;
                }
            });
        }).start();
    }

    /**
     * Moves to the last line starting at or before time (ms). Ignored while the user drags.
     */
    public void updateTime(long time) {
        // While dragging, playback updates are ignored so the line under the finger does not jump.
        if (!hasLrc() || dragging) {
            return;
        }
        int line = findLine(time);
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    String getFlag() {
        return flag;
    }

    void setFlag(String flag) {
        this.flag = flag;
    }

    void onLrcLoaded(List<LrcLine> loaded) {
        lines.clear();
        if (loaded != null) {
            lines.addAll(loaded);
        }
        currentLine = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            // The centred line must be read before dragOffset is reset, because centreLine derives
            // it from that offset.
            int centre = centreLine();
            dragOffset = 0;
            if (action == MotionEvent.ACTION_UP && seekListener != null
                    && seekListener.onPlayClick(this, lines.get(centre).time)) {
                currentLine = centre;
            }
            invalidate();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        // ascent is negative and descent positive, so subtracting half their sum puts the text's
        // visual middle, not its baseline, on the view's centre.
        float centreY = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f;
        if (!hasLrc()) {
            paint.setColor(CURRENT_COLOR);
            canvas.drawText(TextUtils.isEmpty(label) ? "" : label, centreX, centreY, paint);
            return;
        }
        // While dragging, the highlight follows the centred line rather than the playing one.
        int highlighted = dragging ? centreLine() : currentLine;
        for (int i = 0; i < lines.size(); i++) {
            float y = centreY + (i - currentLine) * lineSpace + dragOffset;
            // Lines more than one row beyond the top or bottom edge are skipped.
            if (y < -lineSpace || y > getHeight() + lineSpace) {
                continue;
            }
            paint.setColor(i == highlighted ? CURRENT_COLOR : NORMAL_COLOR);
            canvas.drawText(lines.get(i).text, centreX, y, paint);
        }
    }

    private int centreLine() {
        // Each lineSpace of offset shifts the centre by one line, against the sign of the drag.
        // Example: currentLine 5, dragOffset -80 and lineSpace 36 give round(-2.22) = -2, so the
        // line is 7. The result is clamped to 0..size-1.
        int line = currentLine - Math.round(dragOffset / lineSpace);
        return Math.max(0, Math.min(lines.size() - 1, line));
    }

    /**
     * Linear scan that relies on lines being sorted by time. It returns the last index whose start
     * is at or before time, or 0 when time precedes every line. With starts at 0, 5000 and 9000
     * ms, time 7000 gives 1.
     */
    private int findLine(long time) {
        int result = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= time) {
                result = i;
            } else {
                break;
            }
        }
        return result;
    }

    private static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // Writing to a .tmp file and renaming it afterwards keeps a partly written file from
            // taking the cache name that loadLrcByUrl's exists check would reuse.
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return tmp.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
