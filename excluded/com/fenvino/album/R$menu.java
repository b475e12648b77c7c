/*
 * Gives int IDs to three menu resources as constant fields. The values run 2131558400 to
 * 2131558402, one apart, and each doc comment repeats its value.
 */
package com.fenvino.album;

public final class R$menu {
    /**
     * @menu album_menu_album
     * 2131558400
     */
    public static final int album_menu_album = 2131558400;

    /**
     * @menu album_menu_gallery
     * 2131558401
     */
    public static final int album_menu_gallery = 2131558401;

    /**
     * @menu album_menu_item_camera
     * 2131558402
     */
    public static final int album_menu_item_camera = 2131558402;

    private R$menu() {
    }
}
