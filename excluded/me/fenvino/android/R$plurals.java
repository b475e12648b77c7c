/*
 * Holds one plural resource identifier as a compile-time constant, for
 * Resources.getQuantityString.
 */
package me.fenvino.android;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131689479;

    private R$plurals() {
    }
}
