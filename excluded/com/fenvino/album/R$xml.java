/*
 * Holds int IDs for six XML resources, declared as constant fields like the other ID classes. The
 * first value is 2132017152, and the other five run unbroken from 2132017156 to 2132017160. Each
 * doc comment repeats its field's value, so the two must be changed together.
 */
package com.fenvino.album;

public final class R$xml {
    /**
     * @xml album_camera_provider
     * 2132017152
     */
    public static final int album_camera_provider = 2132017152;

    /**
     * @xml standalone_badge
     * 2132017156
     */
    public static final int standalone_badge = 2132017156;

    /**
     * @xml standalone_badge_gravity_bottom_end
     * 2132017157
     */
    public static final int standalone_badge_gravity_bottom_end = 2132017157;

    /**
     * @xml standalone_badge_gravity_bottom_start
     * 2132017158
     */
    public static final int standalone_badge_gravity_bottom_start = 2132017158;

    /**
     * @xml standalone_badge_gravity_top_start
     * 2132017159
     */
    public static final int standalone_badge_gravity_top_start = 2132017159;

    /**
     * @xml standalone_badge_offset
     * 2132017160
     */
    public static final int standalone_badge_offset = 2132017160;

    private R$xml() {
    }
}
