package com.fenvino.android.seatview;

import android.graphics.Point;

/**
 * One seat of the map: its grid point (x = row, y = column), the names shown to the user, its
 * status (0 free, 1 taken) and its type (0 single seat).
 */
public class SeatData {
    public Point point;
    public String rowName;
    public String columnName;
    public int status;
    public int type;
}
