/*
 * Holds a fixed table of named int constants, one for each drawable name, and has no methods, no
 * mutable state and no instances. Each field is a static final int set from a literal, so any code
 * that names a field gets that literal at compile time, and there is no setup or call order to
 * follow. Down the list the names run in character-code order and the values rise strictly, so no
 * two names share a value. Gaps between neighbouring values leave some integers inside the covered
 * span with no name here.
 */
package com.fenvino.common;

/**
 * The class is final and its only constructor is private, so the table cannot be subclassed or
 * instantiated and is read only through static field access. Reading one of these constant fields
 * does not trigger class initialization under the Java language rules, because the compiler
 * substitutes the value at the reading site.
 */
public final class R$drawable {
  /**
   * This name sorts first because '_' (code 95) comes before 'a' (code 97), and its value,
   * 2131230726, is the lowest in the table. A Java identifier may begin with an underscore, so the
   * leading '_' is legal as it stands.
   */
  public static final int _xpopup_shadow = 2131230726;

  /**
   * The fields are compile-time constants, so javac copies each value into every class that refers
   * to it. If a value here is edited, classes compiled against the old table keep the old number
   * until they are recompiled. Being constants, these fields can also serve as case labels in a
   * switch. Such a switch compiles only because every value here is distinct.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  /**
   * This entry and the next differ only in the suffix 000 versus 015, and their values differ by
   * one (2131230732 and 2131230733). The digits belong to the name and are compared as text, so
   * the shorter-looking number does not decide the order.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  /**
   * The two switch entries take consecutive values, 2131230740 and 2131230741. The abc_ block as a
   * whole has no gaps. It runs from 2131230727 to 2131230812, which is 86 values for 86 names.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  /**
   * A long name is no different from a short one here. Only the literal on the right matters to
   * any code that refers to the field.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  /**
   * The abc_ run ends here at 2131230812. The next name takes 2131230821, so the eight integers
   * 2131230813 through 2131230820 have no name in this table, and no field here can produce them.
   */
  public static final int abc_vector_test = 2131230812;

  /**
   * The three add_ entries are consecutive (2131230821 to 2131230823). Then two values are skipped
   * before the album_ entries begin at 2131230826.
   */
  public static final int add_normal = 2131230821;

  public static final int add_pic_btn = 2131230822;

  public static final int add_selected = 2131230823;

  /**
   * The album_ entries cover 2131230826 through 2131230835 with no gaps, ten names for ten values.
   */
  public static final int album_abc_spinner_white = 2131230826;

  public static final int album_add_photo_white = 2131230827;

  public static final int album_ic_add_photo_white = 2131230828;

  public static final int album_ic_back_white = 2131230829;

  public static final int album_ic_done_white = 2131230830;

  public static final int album_ic_eye_white = 2131230831;

  public static final int album_ic_image_camera_white = 2131230832;

  public static final int album_ic_play = 2131230833;

  public static final int album_ic_video_camera_white = 2131230834;

  public static final int album_tag_video_white = 2131230835;

  /**
   * at_icon jumps from 2131230835 to 2131230847, so eleven values between the album_ block and
   * this entry have no name here.
   */
  public static final int at_icon = 2131230847;

  public static final int avd_hide_password = 2131230848;

  public static final int avd_show_password = 2131230849;

  /**
   * back, back_white and baground_ show the text order at work. "back" is a prefix of
   * "back_white", so it comes first. Then "back_" comes before "bag" because '_' (95) is below 'g'
   * (103).
   */
  public static final int back = 2131230850;

  public static final int back_white = 2131230851;

  public static final int baground_f3f4f8_2_radius = 2131230852;

  public static final int baground_half_trans_2_radius = 2131230853;

  public static final int bg_electronic = 2131230862;

  public static final int bg_electronic_seal_cqyq = 2131230863;

  public static final int brvah_sample_footer_loading = 2131230899;

  public static final int brvah_sample_footer_loading_progress = 2131230900;

  /**
   * bt_capture_ sorts before btn_ because '_' (95) comes before 'n' (110). The values agree:
   * 2131230901 and 2131230902 come before btn_account_cancel at 2131230903.
   */
  public static final int bt_capture_fang = 2131230901;

  public static final int bt_capture_yuan = 2131230902;

  public static final int btn_account_cancel = 2131230903;

  public static final int btn_busicard_scan = 2131230904;

  public static final int btn_checkbox_checked_mtrl = 2131230905;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230906;

  public static final int btn_checkbox_unchecked_mtrl = 2131230907;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230908;

  /**
   * The four btn_flash_ entries take 2131230911 through 2131230914. The radio entries start at
   * 2131230919, so 2131230915 through 2131230918 are unnamed here.
   */
  public static final int btn_flash_auto = 2131230911;

  public static final int btn_flash_off = 2131230912;

  public static final int btn_flash_on = 2131230913;

  public static final int btn_flash_torch = 2131230914;

  public static final int btn_radio_off_mtrl = 2131230919;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230920;

  public static final int btn_radio_on_mtrl = 2131230921;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230922;

  /**
   * check_right_blue and check_right_blue_m come before checkbox_image_item_selector. The reason
   * is that "check_" beats "checkb", since '_' (95) is below 'b' (98).
   */
  public static final int check_right_blue = 2131230933;

  public static final int check_right_blue_m = 2131230934;

  public static final int check_right_gray = 2131230935;

  public static final int checkbox_image_item_selector = 2131230936;

  public static final int checkbox_preview_selecter = 2131230937;

  public static final int company_icon = 2131230940;

  /**
   * del_last (2131230947) sorts before delete (2131230948), again because '_' comes before 'e'.
   */
  public static final int del_last = 2131230947;

  public static final int delete = 2131230948;

  public static final int design_bottom_navigation_item_background = 2131230950;

  public static final int design_fab_background = 2131230951;

  public static final int design_ic_visibility = 2131230952;

  public static final int design_ic_visibility_off = 2131230953;

  public static final int design_password_eye = 2131230954;

  public static final int design_snackbar_background = 2131230955;

  public static final int edit = 2131230965;

  public static final int editor_img_def_video = 2131230966;

  public static final int error_white = 2131230970;

  public static final int fabu_play_small = 2131230972;

  public static final int fang_null_blue = 2131230973;

  public static final int focus_focus_failed = 2131230974;

  public static final int focus_focused = 2131230975;

  public static final int focus_focusing = 2131230976;

  public static final int folder_dialog_item_selector = 2131230977;

  public static final int gllary_checkbox_image_item_selector = 2131230978;

  public static final int gllary_select_image_item_selector = 2131230979;

  public static final int go = 2131230980;

  public static final int gray_circle = 2131230988;

  public static final int head = 2131230994;

  public static final int hot = 2131230997;

  /**
   * The ic_ entries run from 2131231000 to 2131231030 with several gaps. icon_ entries follow at
   * 2131231046, because "ic_" sorts before "ico".
   */
  public static final int ic_aixin = 2131231000;

  public static final int ic_camera_enhance_black_24dp = 2131231003;

  public static final int ic_camera_loc = 2131231004;

  public static final int ic_camera_switch = 2131231005;

  public static final int ic_capture = 2131231006;

  public static final int ic_mtrl_checked_circle = 2131231014;

  public static final int ic_mtrl_chip_checked_black = 2131231015;

  public static final int ic_mtrl_chip_checked_circle = 2131231016;

  public static final int ic_mtrl_chip_close_circle = 2131231017;

  public static final int ic_pl = 2131231021;

  public static final int ic_sync_black_24dp = 2131231029;

  public static final int ic_zhunfa = 2131231030;

  /**
   * icon_ values are sparse: 2131231046, 2131231050, 2131231053, 2131231054, then 2131231092.
   * Neighbouring names can therefore differ by far more than one.
   */
  public static final int icon_check_normal = 2131231046;

  public static final int icon_close = 2131231050;

  public static final int icon_delete_normal = 2131231053;

  public static final int icon_delete_selected = 2131231054;

  public static final int icon_tribe_member = 2131231092;

  public static final int icon_v_pause = 2131231097;

  public static final int icon_v_play = 2131231098;

  public static final int im_check_no = 2131231102;

  public static final int input_small = 2131231126;

  /**
   * The jz_ block has no gaps. It runs from 2131231133 to 2131231178, which is 46 values for 46
   * names. The next entry takes 2131231179, right after it.
   */
  public static final int jz_add_volume = 2131231133;

  public static final int jz_back_normal = 2131231134;

  public static final int jz_back_pressed = 2131231135;

  public static final int jz_back_tiny_normal = 2131231136;

  public static final int jz_back_tiny_pressed = 2131231137;

  /**
   * jz_backward_icon follows jz_back_tiny_pressed because the character after "jz_back" is '_'
   * (95) in one name and 'w' (119) in the other.
   */
  public static final int jz_backward_icon = 2131231138;

  /**
   * The battery names sort as text, not by their trailing number. So _10 gets 2131231139, _100
   * gets 2131231140 and _30 gets 2131231141. A loop that steps through these values in order
   * therefore meets 100 before 30.
   */
  public static final int jz_battery_level_10 = 2131231139;

  public static final int jz_battery_level_100 = 2131231140;

  public static final int jz_battery_level_30 = 2131231141;

  public static final int jz_battery_level_50 = 2131231142;

  public static final int jz_battery_level_70 = 2131231143;

  public static final int jz_battery_level_90 = 2131231144;

  public static final int jz_bottom_bg = 2131231145;

  public static final int jz_bottom_progress = 2131231146;

  public static final int jz_bottom_seek_poster = 2131231147;

  public static final int jz_bottom_seek_progress = 2131231148;

  public static final int jz_brightness_video = 2131231149;

  public static final int jz_clarity_popwindow_bg = 2131231150;

  public static final int jz_click_back_selector = 2131231151;

  public static final int jz_click_back_tiny_selector = 2131231152;

  public static final int jz_click_pause_selector = 2131231153;

  public static final int jz_click_play_selector = 2131231154;

  public static final int jz_click_replay_selector = 2131231155;

  public static final int jz_click_share_selector = 2131231156;

  public static final int jz_close_volume = 2131231157;

  public static final int jz_dialog_progress = 2131231158;

  public static final int jz_dialog_progress_bg = 2131231159;

  public static final int jz_enlarge = 2131231160;

  public static final int jz_forward_icon = 2131231161;

  public static final int jz_loading = 2131231162;

  public static final int jz_loading_bg = 2131231163;

  public static final int jz_pause_normal = 2131231164;

  public static final int jz_pause_pressed = 2131231165;

  public static final int jz_play_normal = 2131231166;

  public static final int jz_play_pressed = 2131231167;

  public static final int jz_restart_normal = 2131231168;

  public static final int jz_restart_pressed = 2131231169;

  public static final int jz_retry = 2131231170;

  public static final int jz_seek_poster_normal = 2131231171;

  public static final int jz_seek_poster_pressed = 2131231172;

  public static final int jz_share_normal = 2131231173;

  public static final int jz_share_pressed = 2131231174;

  public static final int jz_shrink = 2131231175;

  public static final int jz_title_bg = 2131231176;

  public static final int jz_volume_icon = 2131231177;

  public static final int jz_volume_progress_bg = 2131231178;

  public static final int ka = 2131231179;

  /**
   * The lx_ entries start at 2131231223, leaving 43 unnamed values after 2131231179. Within the
   * block there are further gaps, such as 2131231228 to 2131231230 and 2131231230 to 2131231238.
   */
  public static final int lx_abnormal_error = 2131231223;

  public static final int lx_abnormal_no_count = 2131231224;

  public static final int lx_assist = 2131231225;

  public static final int lx_assist_end = 2131231226;

  public static final int lx_assist_ok_bg_red = 2131231227;

  public static final int lx_assist_ok_packet = 2131231228;

  public static final int lx_btn_assist = 2131231230;

  public static final int lx_close_btn = 2131231238;

  public static final int lx_red_packet_bg = 2131231247;

  public static final int lx_win_prize_bg = 2131231248;

  public static final int lx_win_prize_no_bg = 2131231249;

  public static final int material_ic_calendar_black_24dp = 2131231251;

  public static final int material_ic_clear_black_24dp = 2131231252;

  public static final int material_ic_edit_black_24dp = 2131231253;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231254;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231255;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231256;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231257;

  /**
   * The md_ entries from 2131231259 through 2131231271 are consecutive, 13 names for 13 values.
   * md_btn_selector sorts before md_btn_shape because 'e' comes before 'h'.
   */
  public static final int md_btn_selected = 2131231259;

  public static final int md_btn_selected_dark = 2131231260;

  public static final int md_btn_selector = 2131231261;

  public static final int md_btn_selector_dark = 2131231262;

  public static final int md_btn_selector_ripple = 2131231263;

  public static final int md_btn_selector_ripple_dark = 2131231264;

  public static final int md_btn_shape = 2131231265;

  public static final int md_item_selected = 2131231266;

  public static final int md_item_selected_dark = 2131231267;

  public static final int md_nav_back = 2131231268;

  public static final int md_selector = 2131231269;

  public static final int md_selector_dark = 2131231270;

  public static final int md_transparent = 2131231271;

  /**
   * The mtrl_ entries take 2131231283 through 2131231291 with no gaps. The next entry jumps to
   * 2131231323.
   */
  public static final int mtrl_dialog_background = 2131231283;

  public static final int mtrl_dropdown_arrow = 2131231284;

  public static final int mtrl_ic_arrow_drop_down = 2131231285;

  public static final int mtrl_ic_arrow_drop_up = 2131231286;

  public static final int mtrl_ic_cancel = 2131231287;

  public static final int mtrl_ic_error = 2131231288;

  public static final int mtrl_popupmenu_background = 2131231289;

  public static final int mtrl_popupmenu_background_dark = 2131231290;

  public static final int mtrl_tabs_default_indicator = 2131231291;

  public static final int multple_select_checked = 2131231323;

  public static final int multple_select_unchecked = 2131231324;

  /**
   * myl_ entries (2131231328, 2131231329) come before mylcom_ entries (from 2131231330). The '_'
   * after "myl" sorts below 'c'.
   */
  public static final int myl_yuanjiao_5_null_bule = 2131231328;

  public static final int myl_yuanjiao_5_null_gery = 2131231329;

  public static final int mylcom_dialog_circle_progress = 2131231330;

  public static final int mylcom_dialog_progress = 2131231331;

  public static final int mylcom_dialog_upload_progress = 2131231332;

  public static final int mylcom_icon_tribe_into = 2131231333;

  public static final int mylcom_net_error = 2131231334;

  public static final int mylcom_no_data = 2131231335;

  public static final int mylcom_progress_mh = 2131231336;

  public static final int mylcom_search_close = 2131231337;

  public static final int mylcom_search_new = 2131231338;

  public static final int mylcom_search_no_result = 2131231339;

  public static final int mylcom_shape_transparent = 2131231340;

  public static final int mylcom_toast_bg = 2131231341;

  public static final int mylcom_tribe_no_data = 2131231342;

  public static final int mylcom_yc_nodata = 2131231343;

  public static final int mylcom_yuanjiao_16_gray_theme = 2131231344;

  public static final int mylcom_yuanjiao_4_white = 2131231345;

  public static final int mylcom_yuanjiao_8_gray = 2131231346;

  public static final int mylcom_yuanjiao_9_grayf4 = 2131231347;

  public static final int mylcom_zhuanfa_icon = 2131231348;

  public static final int mylvid_fflayout_zhez = 2131231396;

  public static final int navigation_empty_icon = 2131231435;

  /**
   * The notification_ entries run from 2131231441 to 2131231451, and
   * notify_panel_notification_icon_bg follows at 2131231452. It comes after all of them because
   * "notifi" sorts before "notify".
   */
  public static final int notification_action_background = 2131231441;

  public static final int notification_bg = 2131231442;

  public static final int notification_bg_low = 2131231443;

  public static final int notification_bg_low_normal = 2131231444;

  public static final int notification_bg_low_pressed = 2131231445;

  public static final int notification_bg_normal = 2131231446;

  public static final int notification_bg_normal_pressed = 2131231447;

  public static final int notification_icon_background = 2131231448;

  public static final int notification_template_icon_bg = 2131231449;

  public static final int notification_template_icon_low_bg = 2131231450;

  public static final int notification_tile_bg = 2131231451;

  public static final int notify_panel_notification_icon_bg = 2131231452;

  public static final int pic_close = 2131231456;

  public static final int play_small = 2131231462;

  public static final int publish_black = 2131231468;

  public static final int record_camera_switch_normal = 2131231476;

  public static final int record_camera_switch_press = 2131231477;

  public static final int release_close = 2131231478;

  public static final int rich_page_indicator_focused = 2131231485;

  public static final int rich_page_indicator_unfocused = 2131231486;

  public static final int right_small_blue = 2131231497;

  public static final int right_small_white = 2131231498;

  public static final int search_close = 2131231507;

  public static final int search_new = 2131231511;

  /**
   * The selector_ values are sparse: 2131231532, 2131231533, 2131231538, 2131231540 and so on. No
   * value can be worked out from a neighbour's value plus an offset.
   */
  public static final int selector_btn_next = 2131231532;

  public static final int selector_btn_next_text_color = 2131231533;

  public static final int selector_color_black_white = 2131231538;

  public static final int selector_gray_blue_4 = 2131231540;

  public static final int selector_im_share_check = 2131231541;

  public static final int selector_item_background_6_f4 = 2131231544;

  public static final int selector_pickerview_btn = 2131231550;

  public static final int selector_rewardcamera = 2131231552;

  public static final int selector_tribe_add_check = 2131231557;

  public static final int selector_video_bottom_seek_poster = 2131231558;

  public static final int send_btn_text_color = 2131231564;

  public static final int send_text_color = 2131231565;

  public static final int shape_blue_bottom_right = 2131231573;

  public static final int shape_btn_blue = 2131231574;

  public static final int shape_btn_gray = 2131231575;

  public static final int shape_cover = 2131231579;

  public static final int shape_gray_bottom_right = 2131231582;

  public static final int shape_gray_devider = 2131231583;

  public static final int shape_gray_white = 2131231587;

  /**
   * shape_image_item_ entries run from 2131231595 to 2131231599. shape_item_bg then follows at
   * 2131231600, because "shape_im" sorts before "shape_it".
   */
  public static final int shape_image_item_bg_normal = 2131231595;

  public static final int shape_image_item_checked = 2131231596;

  public static final int shape_image_item_grallery_checked = 2131231597;

  public static final int shape_image_item_grallery_normal = 2131231598;

  public static final int shape_image_item_normal = 2131231599;

  public static final int shape_item_bg = 2131231600;

  public static final int shape_item_tranport = 2131231601;

  public static final int shape_seek_poster_normal = 2131231611;

  public static final int shape_seek_poster_pressed = 2131231612;

  public static final int shape_transparent = 2131231615;

  public static final int shape_white = 2131231618;

  /**
   * shape_wihte_blue_circle sorts after shape_white, since at the first differing character 'h' is
   * below 'i'. Its value, 2131231620, is accordingly the larger of the two.
   */
  public static final int shape_wihte_blue_circle = 2131231620;

  public static final int single_select_checked = 2131231642;

  public static final int single_select_unchecked = 2131231643;

  public static final int sync = 2131231653;

  public static final int test_custom_background = 2131231655;

  public static final int tiktok_play_tiktok = 2131231659;

  public static final int to_small = 2131231660;

  public static final int toast_brg = 2131231663;

  public static final int tooltip_frame_dark = 2131231664;

  public static final int tooltip_frame_light = 2131231665;

  public static final int topic_icon = 2131231667;

  public static final int transport = 2131231677;

  /**
   * upfilefail, at 2131231716, is 39 above transport's 2131231677. This is one of the wider gaps
   * in the table.
   */
  public static final int upfilefail = 2131231716;

  public static final int white_close = 2131231748;

  public static final int white_gray_selector = 2131231749;

  public static final int yuanjiao_10_white = 2131231811;

  public static final int yuanjiao_12_blue = 2131231818;

  public static final int yuanjiao_16_gray_f2 = 2131231831;

  public static final int yuanjiao_16_gray_theme = 2131231832;

  /**
   * yuanjiao_180_blue (2131231840) and yuanjiao_180_white_21 (2131231871) come before
   * yuanjiao_18_gray_f3f3f5 (2131231878). The third character after the prefix is '0' (48) in the
   * first two names and '_' (95) in the third.
   */
  public static final int yuanjiao_180_blue = 2131231840;

  public static final int yuanjiao_180_white_21 = 2131231871;

  public static final int yuanjiao_18_gray_f3f3f5 = 2131231878;

  public static final int yuanjiao_2_blue = 2131231882;

  public static final int yuanjiao_2_grayee = 2131231883;

  public static final int yuanjiao_4_black_apha_30 = 2131231891;

  public static final int yuanjiao_4_gray_all = 2131231900;

  public static final int yuanjiao_4_grayec = 2131231907;

  public static final int yuanjiao_4_transparent_black = 2131231909;

  public static final int yuanjiao_5_black = 2131231915;

  public static final int yuanjiao_5_blue = 2131231916;

  public static final int yuanjiao_5_f3f4f8 = 2131231917;

  public static final int yuanjiao_5_gray_f7f7f7 = 2131231921;

  public static final int yuanjiao_5_null_bule = 2131231924;

  public static final int yuanjiao_5_null_gery = 2131231926;

  public static final int yuanjiao_5_white_gray = 2131231928;

  public static final int yuanjiao_6_grayf4 = 2131231930;

  public static final int yuanjiao_90_gray = 2131231939;

  /**
   * yuanjiao_90_gray (2131231939) precedes yuanjiao_9_black_99 (2131231944) for the same reason:
   * '0' comes before '_'.
   */
  public static final int yuanjiao_9_black_99 = 2131231944;

  /**
   * This is the last and highest value, 2131231957. It sits 15525690 below Integer.MAX_VALUE
   * (2147483647), so every value here fits in an int and is positive.
   */
  public static final int yuanjiao_lr_20_white = 2131231957;

  /**
   * The private constructor only blocks instantiation. It has no body, and no field depends on it,
   * because every value is fixed when the class is compiled.
   */
  private R$drawable() {}
}
