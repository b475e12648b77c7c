/*
 * Maps each named integer resource to its int ID; the integer itself is read at run time with
 * Resources.getInteger. IDs use type byte 0x0a, and two blank finals are set in the static block
 * instead of inline.
 */
package com.fenvino.livebroadcast;

public final class R$integer {
  public static final int abc_config_activityDefaultDur = 0x7f0a0000;

  public static final int abc_config_activityShortDur = 0x7f0a0001;

  public static final int align_center = 0x7f0a0002;

  /**
   * Set in the static block to 0x7f0a0003, between align_center (0x02) and
   * animation_default_duration (0x04).
   */
  public static final int anim_duration;

  public static final int animation_default_duration = 0x7f0a0004;

  public static final int app_bar_elevation_anim_duration = 0x7f0a0005;

  /**
   * Holds 0x07 while app_bar_elevation_anim_duration holds 0x05, so indices here also skip.
   */
  public static final int bottom_sheet_slide_duration = 0x7f0a0007;

  public static final int cancel_button_image_alpha = 0x7f0a0008;

  public static final int config_tooltipAnimTime = 0x7f0a0009;

  public static final int design_snackbar_text_max_lines = 0x7f0a000a;

  public static final int design_tab_indicator_anim_duration_ms = 0x7f0a000b;

  /**
   * Set in the static block to 0x7f0a000c, after design_tab_indicator_anim_duration_ms (0x0b).
   */
  public static final int heart_anim_bezier_factor;

  public static final int hide_password_duration = 0x7f0a000d;

  public static final int loop_interval = 0x7f0a000e;

  public static final int mtrl_badge_max_character_count = 0x7f0a000f;

  public static final int mtrl_btn_anim_delay_ms = 0x7f0a0010;

  public static final int mtrl_btn_anim_duration_ms = 0x7f0a0011;

  public static final int mtrl_calendar_header_orientation = 0x7f0a0012;

  public static final int mtrl_calendar_selection_text_lines = 0x7f0a0013;

  public static final int mtrl_calendar_year_selector_span = 0x7f0a0014;

  public static final int mtrl_card_anim_delay_ms = 0x7f0a0015;

  public static final int mtrl_card_anim_duration_ms = 0x7f0a0016;

  public static final int mtrl_chip_anim_duration = 0x7f0a0017;

  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0018;

  public static final int show_password_duration = 0x7f0a0019;

  public static final int status_bar_notification_info_maxnum = 0x7f0a001a;

  static {
    anim_duration = 0x7f0a0003;
    heart_anim_bezier_factor = 0x7f0a000c;
  }

  /**
   * Private so no instance is made.
   */
  private R$integer() {}
}
