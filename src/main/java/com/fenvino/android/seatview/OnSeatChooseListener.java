package com.fenvino.android.seatview;

import java.util.List;

/**
 * What the seat map tells its screen about the user's picks.
 */
public interface OnSeatChooseListener {
    void onSelectedSeatChanged(List<SeatData> selectSeats);

    void onSelectSeatNotMatchRegular();

    void onSelectedSeatOverMaxCount(int maxCount);

    void onSelectedSeatSold();

    void onPickLoverSeatOverMaxCount(int maxCount);
}
