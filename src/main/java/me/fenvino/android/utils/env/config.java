package me.fenvino.android.utils.env;

/**
 * The build flavour switch: envType 0 is the fenvino app, 1 and 2 the partner builds; envName names the flavour.
 */
public class config {
    public static int envType = 0;
    public static String envName = "fenvino";
}
