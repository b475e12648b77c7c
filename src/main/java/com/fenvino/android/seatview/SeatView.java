/*
 * Lays SeatData out on a square grid sized to fit the view and turns taps into pick changes.
 * setSeatData keeps the seats that have a point and records the largest row and column. Those two
 * values fix the cell size used both by onDraw and by the tap lookup in onTouchEvent. Picks live
 * in the selected list, and every change reports a fresh copy to the listener, while setSeatData
 * clears picks without reporting.
 */
package com.fenvino.android.seatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Seat map: each seat drawn as a cell at its grid point, free seats grey, taken seats dark and
 * picked seats green. A tap on a free seat picks or unpicks it (at most MAX_SELECTED), a tap on a
 * taken seat is reported as sold; each change of the picks goes to onSelectedSeatChanged.
 */
public class SeatView extends View {
    private static final int MAX_SELECTED = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private final List<SeatData> seats = new ArrayList<>();
    /**
     * Holds the same SeatData objects as seats. contains and remove match by equals, which for
     * SeatData is identity because it does not override it.
     */
    private final List<SeatData> selected = new ArrayList<>();
    private OnSeatChooseListener listener;
    /**
     * Largest point.x and point.y seen; grid points start at 1, so these are the row and column
     * counts.
     */
    private int rows;
    private int columns;

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChooseSeatListener(OnSeatChooseListener listener) {
        this.listener = listener;
    }

    public void setSeatData(List<SeatData> data) {
        seats.clear();
        selected.clear();
        rows = 0;
        columns = 0;
        if (data != null) {
            for (SeatData seat : data) {
                if (seat.point == null) {
                    continue;
                }
                seats.add(seat);
                rows = Math.max(rows, seat.point.x);
                columns = Math.max(columns, seat.point.y);
            }
        }
        invalidate();
    }

    public void removeAllSelectedSeats() {
        selected.clear();
        invalidate();
        if (listener != null) {
            listener.onSelectedSeatChanged(new ArrayList<>(selected));
        }
    }

    private float cellSize() {
        if (rows == 0 || columns == 0) {
            return 0;
        }
        // Cells are square, so the tighter dimension wins: 800x600 px with 10 columns and 10 rows
        // gives min(80, 60) = 60 px.
        return Math.min(getWidth() / (float) columns, getHeight() / (float) rows);
    }

    private void cellOf(SeatData seat, float size) {
        // Point (1,1) is the top-left cell, and a gap of size/8 on each side leaves space between
        // neighbours.
        float left = (seat.point.y - 1) * size;
        float top = (seat.point.x - 1) * size;
        float gap = size / 8;
        cell.set(left + gap, top + gap, left + size - gap, top + size - gap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        for (SeatData seat : seats) {
            cellOf(seat, size);
            if (selected.contains(seat)) {
                paint.setColor(Color.parseColor("#1AAD19"));
            } else if (seat.status == 1) {
                paint.setColor(Color.parseColor("#666666"));
            } else {
                paint.setColor(Color.parseColor("#DDDDDD"));
            }
            canvas.drawRoundRect(cell, size / 6, size / 6, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true so the view keeps receiving the gesture up to ACTION_UP, where
        // the tap is handled.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float size = cellSize();
        if (size <= 0) {
            return true;
        }
        // Inverse of cellOf: with 60 px cells, a tap at y = 130 lands in row 3. Taps beyond the
        // grid match no seat.
        int row = (int) (event.getY() / size) + 1;
        int column = (int) (event.getX() / size) + 1;
        for (SeatData seat : seats) {
            if (seat.point.x == row && seat.point.y == column) {
                onSeatTapped(seat);
                break;
            }
        }
        return true;
    }

    private void onSeatTapped(SeatData seat) {
        if (seat.status == 1) {
            if (listener != null) {
                listener.onSelectedSeatSold();
            }
            return;
        }
        // Unpicking is allowed even at the limit; only a new pick beyond MAX_SELECTED is refused,
        // and the picks stay unchanged.
        if (selected.contains(seat)) {
            selected.remove(seat);
        } else if (selected.size() >= MAX_SELECTED) {
            if (listener != null) {
                listener.onSelectedSeatOverMaxCount(MAX_SELECTED);
            }
            return;
        } else {
            selected.add(seat);
        }
        invalidate();
        if (listener != null) {
            // A copy is passed so the listener cannot change the view's own list.
            listener.onSelectedSeatChanged(new ArrayList<>(selected));
        }
    }
}
