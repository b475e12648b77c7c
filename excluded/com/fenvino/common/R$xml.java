/*
 * Holds compile-time int ids for XML resources, read the same way as the string ids; every value,
 * 2132017152 to 2132017160, exceeds each R$string id.
 */
package com.fenvino.common;

public final class R$xml {
    public static final int album_camera_provider = 2132017152;
    public static final int jz_network_security_config = 2132017154;
    public static final int standalone_badge = 2132017156;
    public static final int standalone_badge_gravity_bottom_end = 2132017157;
    public static final int standalone_badge_gravity_bottom_start = 2132017158;
    public static final int standalone_badge_gravity_top_start = 2132017159;
    public static final int standalone_badge_offset = 2132017160;

    private R$xml() {
    }
}
