/*
 * Holds int handles for the package's drawable resources, one public static final int per drawable
 * name, with no state or behaviour beyond those constants. Callers pass a handle to Android APIs
 * such as Resources.getDrawable or ImageView.setImageResource, which resolve it against the
 * installed resource table. Every value keeps the same upper half, 0x7f07, and the lower half
 * rises as the names go down the list, though with gaps. Because each field is a compile-time
 * constant, Java copies its value into any class that reads it when that class is compiled.
 */
package com.fenvino.app.im;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated; its fields are read statically, for example R$drawable.back. Since the fields are
 * constant expressions, they can also serve as case labels in a switch over a drawable id.
 */
public final class R$drawable {
  /**
   * Smallest value in the class, 0x7f070006. Its lower half, 0x0006, is one less than the next
   * field's 0x0007, so this field and the run that follows share one sequence of numbers.
   */
  public static final int _xpopup_shadow = 0x7f070006;

  /**
   * The abc_ fields are one unbroken run: the lower half goes up by exactly one per field, from
   * 0x0007 here to 0x005c at abc_vector_test. That is 0x5c − 0x07 + 1 = 86 values for 86 fields,
   * so no number in that range belongs to any other field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070007;

  public static final int abc_action_bar_item_background_material = 0x7f070008;

  public static final int abc_btn_borderless_material = 0x7f070009;

  public static final int abc_btn_check_material = 0x7f07000a;

  public static final int abc_btn_check_material_anim = 0x7f07000b;

  /**
   * This and the next field are a pair whose names differ only in the trailing digits. Their ids
   * are adjacent, 0x7f07000c and 0x7f07000d, but code should look each one up by name and not add
   * one to the other.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000d;

  public static final int abc_btn_colored_material = 0x7f07000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000f;

  public static final int abc_btn_radio_material = 0x7f070010;

  public static final int abc_btn_radio_material_anim = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070015;

  public static final int abc_cab_background_internal_bg = 0x7f070016;

  public static final int abc_cab_background_top_material = 0x7f070017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070018;

  public static final int abc_control_background_material = 0x7f070019;

  public static final int abc_dialog_material_background = 0x7f07001a;

  public static final int abc_edit_text_material = 0x7f07001b;

  public static final int abc_ic_ab_back_material = 0x7f07001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001d;

  public static final int abc_ic_clear_material = 0x7f07001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001f;

  public static final int abc_ic_go_search_api_material = 0x7f070020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070022;

  public static final int abc_ic_menu_overflow_material = 0x7f070023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070026;

  public static final int abc_ic_search_api_material = 0x7f070027;

  public static final int abc_ic_star_black_16dp = 0x7f070028;

  public static final int abc_ic_star_black_36dp = 0x7f070029;

  public static final int abc_ic_star_black_48dp = 0x7f07002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f07002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f07002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f07002d;

  public static final int abc_ic_voice_search_api_material = 0x7f07002e;

  public static final int abc_item_background_holo_dark = 0x7f07002f;

  public static final int abc_item_background_holo_light = 0x7f070030;

  public static final int abc_list_divider_material = 0x7f070031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070032;

  public static final int abc_list_focused_holo = 0x7f070033;

  public static final int abc_list_longpressed_holo = 0x7f070034;

  public static final int abc_list_pressed_holo_dark = 0x7f070035;

  public static final int abc_list_pressed_holo_light = 0x7f070036;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f07003a;

  public static final int abc_list_selector_holo_dark = 0x7f07003b;

  public static final int abc_list_selector_holo_light = 0x7f07003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f07003e;

  public static final int abc_ratingbar_indicator_material = 0x7f07003f;

  public static final int abc_ratingbar_material = 0x7f070040;

  public static final int abc_ratingbar_small_material = 0x7f070041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070046;

  public static final int abc_seekbar_thumb_material = 0x7f070047;

  public static final int abc_seekbar_tick_mark_material = 0x7f070048;

  public static final int abc_seekbar_track_material = 0x7f070049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f07004a;

  public static final int abc_spinner_textfield_background_material = 0x7f07004b;

  public static final int abc_switch_thumb_material = 0x7f07004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07004d;

  public static final int abc_tab_indicator_material = 0x7f07004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004f;

  public static final int abc_text_cursor_material = 0x7f070050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07005a;

  public static final int abc_textfield_search_material = 0x7f07005b;

  /**
   * Last field of the contiguous abc_ run at 0x005c. The next field, add_normal, is 0x0065, which
   * leaves the eight lower values 0x005d to 0x0064 unused by any field here.
   */
  public static final int abc_vector_test = 0x7f07005c;

  /**
   * add_normal (0x0065) and add_selected (0x0067) skip 0x0066. No field in the class holds
   * 0x7f070066, so an id computed from a neighbour can land on a value that matches no constant
   * here.
   */
  public static final int add_normal = 0x7f070065;

  public static final int add_selected = 0x7f070067;

  public static final int avd_hide_password = 0x7f070080;

  public static final int avd_show_password = 0x7f070081;

  /**
   * back, 0x7f070082, follows avd_show_password at 0x0081 with no gap; the next field, at 0x00b3,
   * jumps by 0x31.
   */
  public static final int back = 0x7f070082;

  public static final int brvah_sample_footer_loading = 0x7f0700b3;

  public static final int brvah_sample_footer_loading_progress = 0x7f0700b4;

  /**
   * The four btn_checkbox_ fields take 0x00b9 to 0x00bc and the four btn_radio_ fields take 0x00c7
   * to 0x00ca, each group consecutive within itself, with the eleven values 0x00bd to 0x00c6
   * between them held by no field.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0700b9;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700ba;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700bb;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700bc;

  public static final int btn_radio_off_mtrl = 0x7f0700c7;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700c8;

  public static final int btn_radio_on_mtrl = 0x7f0700c9;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700ca;

  public static final int design_bottom_navigation_item_background = 0x7f0700e6;

  public static final int design_fab_background = 0x7f0700e7;

  public static final int design_ic_visibility = 0x7f0700e8;

  public static final int design_ic_visibility_off = 0x7f0700e9;

  public static final int design_password_eye = 0x7f0700ea;

  public static final int design_snackbar_background = 0x7f0700eb;

  public static final int error_white = 0x7f0700fa;

  public static final int fabu_play_small = 0x7f0700fc;

  /**
   * gray_circle is 0x7f07010c. A comparison such as id >= 0x7f070100 depends on these exact values
   * and must change if the values change.
   */
  public static final int gray_circle = 0x7f07010c;

  public static final int ic_mtrl_checked_circle = 0x7f070126;

  public static final int ic_mtrl_chip_checked_black = 0x7f070127;

  public static final int ic_mtrl_chip_checked_circle = 0x7f070128;

  public static final int ic_mtrl_chip_close_circle = 0x7f070129;

  public static final int icon_close = 0x7f07014a;

  public static final int icon_delete_normal = 0x7f07014d;

  public static final int icon_delete_selected = 0x7f07014e;

  /**
   * The seven material_ic_ fields run without a gap from 0x0213 to 0x0219. The md_ fields start at
   * 0x021b, so 0x021a matches no constant in this class.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f070213;

  public static final int material_ic_clear_black_24dp = 0x7f070214;

  public static final int material_ic_edit_black_24dp = 0x7f070215;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070216;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070217;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070218;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070219;

  /**
   * The thirteen md_ fields are consecutive from 0x021b to 0x0227. The mtrl_ fields then continue
   * from 0x0233 to 0x023b, also without a gap.
   */
  public static final int md_btn_selected = 0x7f07021b;

  public static final int md_btn_selected_dark = 0x7f07021c;

  public static final int md_btn_selector = 0x7f07021d;

  public static final int md_btn_selector_dark = 0x7f07021e;

  public static final int md_btn_selector_ripple = 0x7f07021f;

  public static final int md_btn_selector_ripple_dark = 0x7f070220;

  public static final int md_btn_shape = 0x7f070221;

  public static final int md_item_selected = 0x7f070222;

  public static final int md_item_selected_dark = 0x7f070223;

  public static final int md_nav_back = 0x7f070224;

  public static final int md_selector = 0x7f070225;

  public static final int md_selector_dark = 0x7f070226;

  public static final int md_transparent = 0x7f070227;

  public static final int mtrl_dialog_background = 0x7f070233;

  public static final int mtrl_dropdown_arrow = 0x7f070234;

  public static final int mtrl_ic_arrow_drop_down = 0x7f070235;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070236;

  public static final int mtrl_ic_cancel = 0x7f070237;

  public static final int mtrl_ic_error = 0x7f070238;

  public static final int mtrl_popupmenu_background = 0x7f070239;

  public static final int mtrl_popupmenu_background_dark = 0x7f07023a;

  public static final int mtrl_tabs_default_indicator = 0x7f07023b;

  /**
   * These two fields differ only in their last name segment and hold adjacent ids, 0x0260 and
   * 0x0261. Any code that picks one or the other should compare against these named constants, not
   * against literal numbers.
   */
  public static final int myl_yuanjiao_5_null_bule = 0x7f070260;

  public static final int myl_yuanjiao_5_null_gery = 0x7f070261;

  public static final int navigation_empty_icon = 0x7f0702cb;

  /**
   * The eleven notification_ fields fill 0x02d1 to 0x02db without a gap, and
   * notify_panel_notification_icon_bg takes the next value, 0x02dc. Together they form twelve
   * consecutive ids.
   */
  public static final int notification_action_background = 0x7f0702d1;

  public static final int notification_bg = 0x7f0702d2;

  public static final int notification_bg_low = 0x7f0702d3;

  public static final int notification_bg_low_normal = 0x7f0702d4;

  public static final int notification_bg_low_pressed = 0x7f0702d5;

  public static final int notification_bg_normal = 0x7f0702d6;

  public static final int notification_bg_normal_pressed = 0x7f0702d7;

  public static final int notification_icon_background = 0x7f0702d8;

  public static final int notification_template_icon_bg = 0x7f0702d9;

  public static final int notification_template_icon_low_bg = 0x7f0702da;

  public static final int notification_tile_bg = 0x7f0702db;

  public static final int notify_panel_notification_icon_bg = 0x7f0702dc;

  /**
   * rich_page_indicator_focused and rich_page_indicator_unfocused differ by one (0x02fd, 0x02fe).
   * Code that switches between them should use both names.
   */
  public static final int rich_page_indicator_focused = 0x7f0702fd;

  public static final int rich_page_indicator_unfocused = 0x7f0702fe;

  public static final int shape_cover = 0x7f07035b;

  public static final int test_custom_background = 0x7f0703a7;

  public static final int toast_brg = 0x7f0703af;

  public static final int tooltip_frame_dark = 0x7f0703b0;

  public static final int tooltip_frame_light = 0x7f0703b1;

  /**
   * transport, 0x7f0703bd, is the second-largest value. The last field, 0x7f0704b8, is 0xfb
   * higher.
   */
  public static final int transport = 0x7f0703bd;

  /**
   * Largest value in the class. Its lower half, 0x04b8, is the upper end of the range the
   * constants here span, which starts at 0x0006.
   */
  public static final int yuanjiao_5_white_gray = 0x7f0704b8;

  /**
   * Private, so nothing outside the class can create an instance.
   */
  private R$drawable() {}
}
