/*
 * Maps each drawable resource name to a fixed int identifier, exposed as a public static final
 * field. Code passes these fields wherever the platform expects a drawable reference. The class
 * has no state or behaviour beyond the constants and cannot be instantiated. Values rise strictly
 * from the first field to the last, in the same order as the field names sort alphabetically.
 */
package com.fenvino.album;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so the fields are reached only as R$drawable.name.
 */
public final class R$drawable {
  /**
   * Private so that no instance is ever made; an instance would carry no data, since every member
   * is static.
   */
  private R$drawable() {}

  /**
   * Each field is a static final int set from a constant expression, so Java treats it as a
   * compile-time constant and copies the number into every class that reads it. A changed value
   * here reaches such a class only once that class is compiled again.
   */
  public static final int _xpopup_shadow=0x7f080006;

  /**
   * Each value is larger than the one above it, so no two fields share a value. A given int
   * therefore matches at most one name in this class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;

  /**
   * The leading hex digits 7f keep the sign bit clear, so every value here is a positive int.
   * Signed comparison and sorting give the same order as the hex listing, for example 0x7f080008 >
   * 0x7f080007.
   */
  public static final int abc_action_bar_item_background_material=0x7f080008;

  public static final int abc_btn_borderless_material=0x7f080009;

  public static final int abc_btn_check_material=0x7f08000a;

  public static final int abc_btn_check_material_anim=0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;

  public static final int abc_btn_colored_material=0x7f08000e;

  public static final int abc_btn_default_mtrl_shape=0x7f08000f;

  public static final int abc_btn_radio_material=0x7f080010;

  public static final int abc_btn_radio_material_anim=0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;

  public static final int abc_cab_background_internal_bg=0x7f080016;

  public static final int abc_cab_background_top_material=0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;

  public static final int abc_control_background_material=0x7f080019;

  public static final int abc_dialog_material_background=0x7f08001a;

  public static final int abc_edit_text_material=0x7f08001b;

  public static final int abc_ic_ab_back_material=0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;

  public static final int abc_ic_clear_material=0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;

  public static final int abc_ic_go_search_api_material=0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;

  public static final int abc_ic_menu_overflow_material=0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;

  public static final int abc_ic_search_api_material=0x7f080027;

  public static final int abc_ic_star_black_16dp=0x7f080028;

  public static final int abc_ic_star_black_36dp=0x7f080029;

  public static final int abc_ic_star_black_48dp=0x7f08002a;

  public static final int abc_ic_star_half_black_16dp=0x7f08002b;

  public static final int abc_ic_star_half_black_36dp=0x7f08002c;

  public static final int abc_ic_star_half_black_48dp=0x7f08002d;

  public static final int abc_ic_voice_search_api_material=0x7f08002e;

  public static final int abc_item_background_holo_dark=0x7f08002f;

  public static final int abc_item_background_holo_light=0x7f080030;

  public static final int abc_list_divider_material=0x7f080031;

  public static final int abc_list_divider_mtrl_alpha=0x7f080032;

  public static final int abc_list_focused_holo=0x7f080033;

  public static final int abc_list_longpressed_holo=0x7f080034;

  public static final int abc_list_pressed_holo_dark=0x7f080035;

  public static final int abc_list_pressed_holo_light=0x7f080036;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080039;

  public static final int abc_list_selector_disabled_holo_light=0x7f08003a;

  public static final int abc_list_selector_holo_dark=0x7f08003b;

  public static final int abc_list_selector_holo_light=0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;

  public static final int abc_popup_background_mtrl_mult=0x7f08003e;

  public static final int abc_ratingbar_indicator_material=0x7f08003f;

  public static final int abc_ratingbar_material=0x7f080040;

  public static final int abc_ratingbar_small_material=0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;

  public static final int abc_seekbar_thumb_material=0x7f080047;

  public static final int abc_seekbar_tick_mark_material=0x7f080048;

  public static final int abc_seekbar_track_material=0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;

  public static final int abc_spinner_textfield_background_material=0x7f08004b;

  public static final int abc_switch_thumb_material=0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha=0x7f08004d;

  public static final int abc_tab_indicator_material=0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004f;

  public static final int abc_text_cursor_material=0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark=0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light=0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light=0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;

  public static final int abc_textfield_search_material=0x7f08005b;

  /**
   * This is the last of the abc_ fields, which run without a break from 0x7f080007 up to
   * 0x7f08005c.
   */
  public static final int abc_vector_test=0x7f08005c;

  /**
   * The value jumps from 0x7f08005c on the line above to 0x7f080065 here, a step of 9 rather than
   * 1. An identifier therefore cannot be found by adding an offset to a neighbouring field's
   * value.
   */
  public static final int add_normal=0x7f080065;

  /**
   * Even neighbouring fields can skip values: add_normal is 0x7f080065 and add_selected is
   * 0x7f080067, a step of 2.
   */
  public static final int add_selected=0x7f080067;

  public static final int album_abc_spinner_white=0x7f08006a;

  public static final int album_add_photo_white=0x7f08006b;

  /**
   * The album_ fields run in steps of 1 from 0x7f08006a through 0x7f080073. Within that run alone,
   * the value order matches the name order exactly.
   */
  public static final int album_ic_add_photo_white=0x7f08006c;

  public static final int album_ic_back_white=0x7f08006d;

  public static final int album_ic_done_white=0x7f08006e;

  public static final int album_ic_eye_white=0x7f08006f;

  public static final int album_ic_image_camera_white=0x7f080070;

  public static final int album_ic_play=0x7f080071;

  public static final int album_ic_video_camera_white=0x7f080072;

  public static final int album_tag_video_white=0x7f080073;

  /**
   * The value steps from 0x7f080073 to 0x7f080080. Any int strictly between the two matches no
   * field in this class.
   */
  public static final int avd_hide_password=0x7f080080;

  public static final int avd_show_password=0x7f080081;

  public static final int back=0x7f080082;

  /**
   * The value jumps from 0x7f080082 to 0x7f0800b3 here. Code that walks a value range must test
   * each int for a match rather than assume every step names a field.
   */
  public static final int brvah_sample_footer_loading=0x7f0800b3;

  public static final int brvah_sample_footer_loading_progress=0x7f0800b4;

  public static final int btn_checkbox_checked_mtrl=0x7f0800b9;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f0800ba;

  public static final int btn_checkbox_unchecked_mtrl=0x7f0800bb;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f0800bc;

  public static final int btn_radio_off_mtrl=0x7f0800c7;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f0800c8;

  public static final int btn_radio_on_mtrl=0x7f0800c9;

  public static final int btn_radio_on_to_off_mtrl_animation=0x7f0800ca;

  public static final int checkbox_image_item_selector=0x7f0800d8;

  public static final int checkbox_preview_selecter=0x7f0800d9;

  public static final int design_bottom_navigation_item_background=0x7f0800e6;

  public static final int design_fab_background=0x7f0800e7;

  public static final int design_ic_visibility=0x7f0800e8;

  public static final int design_ic_visibility_off=0x7f0800e9;

  public static final int design_password_eye=0x7f0800ea;

  public static final int design_snackbar_background=0x7f0800eb;

  public static final int error_white=0x7f0800fa;

  public static final int fabu_play_small=0x7f0800fc;

  public static final int folder_dialog_item_selector=0x7f080101;

  public static final int gllary_checkbox_image_item_selector=0x7f080102;

  public static final int gllary_select_image_item_selector=0x7f080103;

  public static final int gray_circle=0x7f08010c;

  /**
   * The ic_mtrl_ fields start at 0x7f080126, after a step from 0x7f08010c on the gray_circle line.
   */
  public static final int ic_mtrl_checked_circle=0x7f080126;

  public static final int ic_mtrl_chip_checked_black=0x7f080127;

  public static final int ic_mtrl_chip_checked_circle=0x7f080128;

  public static final int ic_mtrl_chip_close_circle=0x7f080129;

  public static final int icon_check_normal=0x7f080146;

  public static final int icon_close=0x7f08014a;

  public static final int icon_delete_normal=0x7f08014d;

  public static final int icon_delete_selected=0x7f08014e;

  /**
   * The material_ic_ fields start at 0x7f080213, a jump from 0x7f08014e on the line above, and run
   * in steps of 1 through 0x7f080219.
   */
  public static final int material_ic_calendar_black_24dp=0x7f080213;

  public static final int material_ic_clear_black_24dp=0x7f080214;

  public static final int material_ic_edit_black_24dp=0x7f080215;

  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080216;

  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080217;

  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080218;

  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080219;

  /**
   * The md_ fields run in steps of 1 from 0x7f08021b through 0x7f080227, making thirteen
   * consecutive values.
   */
  public static final int md_btn_selected=0x7f08021b;

  public static final int md_btn_selected_dark=0x7f08021c;

  public static final int md_btn_selector=0x7f08021d;

  public static final int md_btn_selector_dark=0x7f08021e;

  public static final int md_btn_selector_ripple=0x7f08021f;

  public static final int md_btn_selector_ripple_dark=0x7f080220;

  public static final int md_btn_shape=0x7f080221;

  public static final int md_item_selected=0x7f080222;

  public static final int md_item_selected_dark=0x7f080223;

  public static final int md_nav_back=0x7f080224;

  public static final int md_selector=0x7f080225;

  public static final int md_selector_dark=0x7f080226;

  public static final int md_transparent=0x7f080227;

  public static final int mtrl_dialog_background=0x7f080233;

  public static final int mtrl_dropdown_arrow=0x7f080234;

  public static final int mtrl_ic_arrow_drop_down=0x7f080235;

  public static final int mtrl_ic_arrow_drop_up=0x7f080236;

  public static final int mtrl_ic_cancel=0x7f080237;

  public static final int mtrl_ic_error=0x7f080238;

  public static final int mtrl_popupmenu_background=0x7f080239;

  public static final int mtrl_popupmenu_background_dark=0x7f08023a;

  public static final int mtrl_tabs_default_indicator=0x7f08023b;

  /**
   * The step from 0x7f08023b on the line above to 0x7f080260 here keeps the order rising, even
   * though the name prefix changes.
   */
  public static final int myl_yuanjiao_5_null_bule=0x7f080260;

  public static final int myl_yuanjiao_5_null_gery=0x7f080261;

  /**
   * The value jumps from 0x7f080261 to 0x7f0802cb here. The notification_ and notify_ fields that
   * follow run in steps of 1 through 0x7f0802dc.
   */
  public static final int navigation_empty_icon=0x7f0802cb;

  public static final int notification_action_background=0x7f0802d1;

  public static final int notification_bg=0x7f0802d2;

  public static final int notification_bg_low=0x7f0802d3;

  public static final int notification_bg_low_normal=0x7f0802d4;

  public static final int notification_bg_low_pressed=0x7f0802d5;

  public static final int notification_bg_normal=0x7f0802d6;

  public static final int notification_bg_normal_pressed=0x7f0802d7;

  public static final int notification_icon_background=0x7f0802d8;

  public static final int notification_template_icon_bg=0x7f0802d9;

  public static final int notification_template_icon_low_bg=0x7f0802da;

  public static final int notification_tile_bg=0x7f0802db;

  public static final int notify_panel_notification_icon_bg=0x7f0802dc;

  public static final int rich_page_indicator_focused=0x7f0802fd;

  public static final int rich_page_indicator_unfocused=0x7f0802fe;

  public static final int right_small_blue=0x7f080309;

  public static final int right_small_white=0x7f08030a;

  public static final int selector_btn_next=0x7f08032c;

  public static final int selector_btn_next_text_color=0x7f08032d;

  public static final int shape_btn_blue=0x7f080356;

  public static final int shape_btn_gray=0x7f080357;

  public static final int shape_cover=0x7f08035b;

  /**
   * The shape_image_item_ and shape_item_ fields run in steps of 1 from 0x7f08036b through
   * 0x7f080371, seven consecutive values in name order.
   */
  public static final int shape_image_item_bg_normal=0x7f08036b;

  public static final int shape_image_item_checked=0x7f08036c;

  public static final int shape_image_item_grallery_checked=0x7f08036d;

  public static final int shape_image_item_grallery_normal=0x7f08036e;

  public static final int shape_image_item_normal=0x7f08036f;

  public static final int shape_item_bg=0x7f080370;

  public static final int shape_item_tranport=0x7f080371;

  public static final int shape_wihte_blue_circle=0x7f080384;

  public static final int test_custom_background=0x7f0803a7;

  /**
   * From here to the end the values keep rising: 0x7f0803af, 0x7f0803b0, 0x7f0803b1, then steps to
   * 0x7f0803bd and 0x7f080405.
   */
  public static final int toast_brg=0x7f0803af;

  public static final int tooltip_frame_dark=0x7f0803b0;

  public static final int tooltip_frame_light=0x7f0803b1;

  public static final int transport=0x7f0803bd;

  public static final int white_gray_selector=0x7f080405;

  /**
   * This is the largest value in the class. Because the values only rise, any int above 0x7f0804b8
   * matches no field here.
   */
  public static final int yuanjiao_5_white_gray=0x7f0804b8;
}
