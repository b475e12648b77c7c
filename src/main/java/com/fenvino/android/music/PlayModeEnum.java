package com.fenvino.android.music;

/**
 * Play order of the music queue, stored as its int value in PlaySettings.
 * MusicPlayer2.palayMode() steps 0 -> 1 -> 2 and wraps after SINGLE.
 */
public enum PlayModeEnum {
    LOOP(0),
    SHUFFLE(1),
    SINGLE(2);

    private final int value;

    PlayModeEnum(int value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to LOOP.
     */
    public static PlayModeEnum valueOf(int value) {
        switch (value) {
            case 1:
                return SHUFFLE;
            case 2:
                return SINGLE;
            default:
                return LOOP;
        }
    }

    public int value() {
        return value;
    }
}
