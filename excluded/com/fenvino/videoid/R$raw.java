/*
 * Holds the int IDs of raw resources; Resources.openRawResource opens each as an InputStream of
 * the file's bytes, unchanged. Names run alphabetically and values rise with them from 2131755008
 * to 2131755067, so each is unique. Like the other constant classes here, it has only static final
 * ints and a private constructor.
 */
package com.fenvino.videoid;

public final class R$raw {
  public static final int amaro = 2131755008;

  public static final int antique = 2131755009;

  /**
   * base_frag (2131755010) and base_vertex (2131755011) are two separate resources, so code that
   * needs both must open each ID in turn.
   */
  public static final int base_frag = 2131755010;

  public static final int base_vertex = 2131755011;

  /**
   * beauty, beauty_frag and beauty_fragment2 are three distinct IDs, 2131755012 to 2131755014. The
   * next field, bigeye_frag, is 2131755016, so the values here are not one apart throughout.
   */
  public static final int beauty = 2131755012;

  public static final int beauty_frag = 2131755013;

  public static final int beauty_fragment2 = 2131755014;

  public static final int bigeye_frag = 2131755016;

  public static final int blackcat = 2131755017;

  public static final int brannan = 2131755018;

  public static final int brooklyn = 2131755019;

  public static final int calm = 2131755020;

  public static final int camera_frag = 2131755021;

  public static final int camera_vertex = 2131755022;

  public static final int cool = 2131755023;

  public static final int crayon = 2131755024;

  /**
   * default_fragment (2131755025) and default_vertex (2131755026) are again two resources. Opening
   * only one of them yields only that file's bytes.
   */
  public static final int default_fragment = 2131755025;

  public static final int default_vertex = 2131755026;

  public static final int earlybird = 2131755027;

  public static final int emerald = 2131755028;

  public static final int evergreen = 2131755029;

  /**
   * frag_shader (2131755030) and ver_shader (2131755061) are far apart because the order follows
   * the names, not any pairing between resources.
   */
  public static final int frag_shader = 2131755030;

  public static final int freud = 2131755031;

  public static final int gpu_vertex_shader = 2131755032;

  public static final int healthy = 2131755033;

  public static final int hefe = 2131755034;

  public static final int hudson = 2131755035;

  public static final int inkwell = 2131755036;

  public static final int kevin_new = 2131755037;

  public static final int latte = 2131755038;

  public static final int lomo = 2131755039;

  public static final int n1977 = 2131755040;

  public static final int nashville = 2131755041;

  public static final int nostalgia = 2131755042;

  public static final int pixar = 2131755043;

  public static final int rise = 2131755044;

  public static final int romance = 2131755045;

  public static final int sakura = 2131755046;

  public static final int sierra = 2131755047;

  public static final int sketch = 2131755048;

  public static final int skinwhiten = 2131755049;

  public static final int soul_frag = 2131755050;

  public static final int soul_vertex = 2131755051;

  public static final int suger_tablets = 2131755052;

  public static final int sunrise = 2131755053;

  public static final int sunset = 2131755054;

  public static final int sutro = 2131755055;

  public static final int sweets = 2131755056;

  public static final int tender = 2131755057;

  public static final int toaster2_filter_shader = 2131755058;

  public static final int tone_cuver_sample = 2131755059;

  public static final int valencia = 2131755060;

  public static final int ver_shader = 2131755061;

  public static final int walden = 2131755062;

  public static final int warm = 2131755063;

  public static final int whitecat = 2131755064;

  public static final int xproii_filter_shader = 2131755065;

  /**
   * yuv_fragment_shader and yuv_vertex_shader hold the two highest values, 2131755066 and
   * 2131755067, and each names its own raw resource.
   */
  public static final int yuv_fragment_shader = 2131755066;

  public static final int yuv_vertex_shader = 2131755067;

  private R$raw() {
  }
}
