/*
 * Holds the single mipmap ID, ic_launcher, for use wherever a drawable resource ID is accepted.
 */
package com.fenvino.videoid;

public final class R$mipmap {
  public static final int ic_launcher = 2131623938;

  private R$mipmap() {
  }
}
