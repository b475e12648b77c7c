/*
 * Maps each resource name to a fixed int ID and does nothing else: 1239 public static final int
 * fields, all of the form 0x7f08EEEE. The top byte 0x7f marks the application's own resource
 * package, the second byte 0x08 is the resource type shared by every constant here, and the low 16
 * bits are the entry index. Entry indices run consecutively from 0x0006 to 0x04dc in declaration
 * order. There is no mutable state and no call order; every value is a compile-time constant that
 * Java copies into each class reading it, so callers and this table must come from one build.
 */
package com.fenvino.android;

/**
 * The class is final, and its only constructor is private, so it cannot be subclassed or
 * instantiated and its fields are reached statically as R$drawable.name. Each field is a constant
 * variable, so reading one never triggers initialization of this class. The compiler replaces each
 * reference with the literal; for example, R$drawable.back compiles straight to 2131230850.
 */
public final class R$drawable {
  /**
   * This is the lowest entry here. Subtracting the base 0x7f080000 from 0x7f080006 leaves entry 6,
   * and in decimal the value is 2131230720 + 6 = 2131230726. Counting constants from zero in
   * declaration order, the nth one has entry n + 6, so this one is constant 0. The leading
   * underscore is a legal start for a Java identifier and is part of the name callers must write.
   */
  public static final int _xpopup_shadow = 0x7f080006;

  /**
   * This is entry 7, one past the previous constant. Masks split any ID here: (id >>> 24) & 0xff
   * gives 0x7f, (id >>> 16) & 0xff gives 0x08, and id & 0xffff gives 7. The top bit is clear, so
   * >> and >>> give the same result for these values.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  /**
   * This is entry 8, decimal 2131230728. The package byte 0x7f is below 0x80, so the sign bit of
   * every value in this class is clear. All 1239 values are therefore positive ints, and sorting
   * them with ordinary signed comparison gives the same order as sorting by entry index.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * This is entry 12 (0x0c), and the next constant is entry 13 (0x0d). The suffixes 000 and 015 in
   * these two names are only part of the names and encode no offset, since the IDs differ by 1,
   * not by 15.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_star_black_16dp = 0x7f080028;

  public static final int abc_ic_star_black_36dp = 0x7f080029;

  public static final int abc_ic_star_black_48dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

  public static final int abc_ic_voice_search_api_material = 0x7f08002e;

  public static final int abc_item_background_holo_dark = 0x7f08002f;

  public static final int abc_item_background_holo_light = 0x7f080030;

  public static final int abc_list_divider_material = 0x7f080031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

  public static final int abc_list_focused_holo = 0x7f080033;

  public static final int abc_list_longpressed_holo = 0x7f080034;

  public static final int abc_list_pressed_holo_dark = 0x7f080035;

  public static final int abc_list_pressed_holo_light = 0x7f080036;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

  public static final int abc_list_selector_holo_dark = 0x7f08003b;

  public static final int abc_list_selector_holo_light = 0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

  public static final int abc_ratingbar_indicator_material = 0x7f08003f;

  public static final int abc_ratingbar_material = 0x7f080040;

  public static final int abc_ratingbar_small_material = 0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

  public static final int abc_seekbar_thumb_material = 0x7f080047;

  public static final int abc_seekbar_tick_mark_material = 0x7f080048;

  public static final int abc_seekbar_track_material = 0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

  public static final int abc_spinner_textfield_background_material = 0x7f08004b;

  public static final int abc_switch_thumb_material = 0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

  public static final int abc_tab_indicator_material = 0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

  public static final int abc_text_cursor_material = 0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_material = 0x7f08005b;

  /**
   * This is entry 92 (0x5c), decimal 2131230812. The field is a constant expression, so it may
   * appear as a case label in a switch over an int ID or as an annotation element value; a
   * non-final field could not be used in either place.
   */
  public static final int abc_vector_test = 0x7f08005c;

  /**
   * This is entry 93 (0x5d), decimal 2131230813. No two constants in this class share a value:
   * 1239 names exactly fill the 1239 entries from 6 to 1244. An == comparison between an int and
   * one of these fields therefore matches at most one name.
   */
  public static final int aciton_publish = 0x7f08005d;

  public static final int action_friend_im = 0x7f08005e;

  public static final int action_label = 0x7f08005f;

  public static final int action_tikect_bg = 0x7f080060;

  public static final int action_tikect_white_bg = 0x7f080061;

  public static final int add_focus = 0x7f080062;

  public static final int add_focus_nomal = 0x7f080063;

  public static final int add_label = 0x7f080064;

  public static final int add_normal = 0x7f080065;

  public static final int add_pic_btn = 0x7f080066;

  public static final int add_selected = 0x7f080067;

  public static final int add_tribe = 0x7f080068;

  public static final int address_selector_selected = 0x7f080069;

  public static final int album_abc_spinner_white = 0x7f08006a;

  public static final int album_add_photo_white = 0x7f08006b;

  public static final int album_ic_add_photo_white = 0x7f08006c;

  public static final int album_ic_back_white = 0x7f08006d;

  public static final int album_ic_done_white = 0x7f08006e;

  public static final int album_ic_eye_white = 0x7f08006f;

  public static final int album_ic_image_camera_white = 0x7f080070;

  public static final int album_ic_play = 0x7f080071;

  public static final int album_ic_video_camera_white = 0x7f080072;

  public static final int album_tag_video_white = 0x7f080073;

  public static final int arrow_down = 0x7f080074;

  public static final int arrow_down_gray = 0x7f080075;

  public static final int arrow_down_up = 0x7f080076;

  public static final int arrow_down_white = 0x7f080077;

  public static final int arrow_left = 0x7f080078;

  public static final int arrow_right = 0x7f080079;

  public static final int arrow_right_gray = 0x7f08007a;

  public static final int arrow_tree_down = 0x7f08007b;

  public static final int arrow_tree_normal = 0x7f08007c;

  public static final int arrow_up_white = 0x7f08007d;

  public static final int ask = 0x7f08007e;

  public static final int at_icon = 0x7f08007f;

  public static final int avd_hide_password = 0x7f080080;

  public static final int avd_show_password = 0x7f080081;

  /**
   * This is entry 130 (0x82), decimal 2131230850. Android lookups such as
   * Resources.getDrawable(int) resolve an ID like this against the resource table packaged with
   * the same build. A number taken from a different build can name another entry or raise
   * Resources.NotFoundException.
   */
  public static final int back = 0x7f080082;

  public static final int back_white = 0x7f080083;

  public static final int baground_f3f4f8_2_radius = 0x7f080084;

  public static final int baground_half_trans_2_radius = 0x7f080085;

  public static final int bg_1a1a1a_12r = 0x7f080086;

  public static final int bg_1a1a1a_4r = 0x7f080087;

  public static final int bg_1a1a1a_trans_15r = 0x7f080088;

  public static final int bg_1a1a1a_white_15r = 0x7f080089;

  public static final int bg_30f6b3_0 = 0x7f08008a;

  public static final int bg_ea6fb8_circle = 0x7f08008b;

  public static final int bg_ed6db3_5r = 0x7f08008c;

  public static final int bg_eeeeee_22r = 0x7f08008d;

  public static final int bg_electronic = 0x7f08008e;

  public static final int bg_electronic_seal_cqyq = 0x7f08008f;

  public static final int bg_f7f8f9_7r = 0x7f080090;

  public static final int bg_f7f8f9_ed6db3_7r = 0x7f080091;

  public static final int bg_found_action_hot = 0x7f080092;

  public static final int bg_found_action_hot_right_top = 0x7f080093;

  public static final int bg_head = 0x7f080094;

  public static final int bg_index_top_search = 0x7f080095;

  public static final int bg_item_music = 0x7f080096;

  public static final int bg_item_music_number = 0x7f080097;

  public static final int bg_load = 0x7f080098;

  public static final int bg_me_vip_center_op = 0x7f080099;

  public static final int bg_radius_edittext2 = 0x7f08009a;

  public static final int bg_selected_seat = 0x7f08009b;

  public static final int bg_shape_home_new_item = 0x7f08009c;

  public static final int bg_space = 0x7f08009d;

  public static final int bg_trans26_6r = 0x7f08009e;

  public static final int bg_tribe_more = 0x7f08009f;

  public static final int bg_unurge = 0x7f0800a0;

  public static final int bg_vip_center_charge = 0x7f0800a1;

  public static final int bg_vip_center_charge_sure = 0x7f0800a2;

  public static final int bg_vip_center_fee_item_bottom_default = 0x7f0800a3;

  public static final int bg_vip_center_fee_item_bottom_selected = 0x7f0800a4;

  public static final int bg_vip_center_fee_item_top_default = 0x7f0800a5;

  public static final int bg_vip_center_fee_item_top_selected = 0x7f0800a6;

  public static final int bg_vip_center_member_fee = 0x7f0800a7;

  public static final int bg_vip_center_open_dialog = 0x7f0800a8;

  public static final int bg_vip_center_open_success_dialog = 0x7f0800a9;

  public static final int bg_vip_center_open_success_dialog2 = 0x7f0800aa;

  public static final int bg_vip_center_read_protocol_dialog = 0x7f0800ab;

  public static final int bg_vip_open_fee_top = 0x7f0800ac;

  public static final int bg_vip_open_more = 0x7f0800ad;

  public static final int bg_want_open_app = 0x7f0800ae;

  public static final int bg_white_16r = 0x7f0800af;

  public static final int bg_yellow_5r = 0x7f0800b0;

  /**
   * This is entry 177 (0xb1), decimal 2131230897. None of these IDs is 0, because the package byte
   * alone makes each value at least 0x7f000000. That keeps 0, which Android reserves as
   * Resources.ID_NULL, free as a marker for no resource.
   */
  public static final int bga_sbl_shadow = 0x7f0800b1;

  public static final int big_red_lick = 0x7f0800b2;

  public static final int brvah_sample_footer_loading = 0x7f0800b3;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800b4;

  public static final int bt_capture_fang = 0x7f0800b5;

  public static final int bt_capture_yuan = 0x7f0800b6;

  public static final int btn_account_cancel = 0x7f0800b7;

  public static final int btn_busicard_scan = 0x7f0800b8;

  public static final int btn_checkbox_checked_mtrl = 0x7f0800b9;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ba;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800bb;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800bc;

  public static final int btn_emoji_search = 0x7f0800bd;

  public static final int btn_emoji_shop = 0x7f0800be;

  public static final int btn_flash_auto = 0x7f0800bf;

  public static final int btn_flash_off = 0x7f0800c0;

  public static final int btn_flash_on = 0x7f0800c1;

  public static final int btn_flash_torch = 0x7f0800c2;

  public static final int btn_green_wx = 0x7f0800c3;

  public static final int btn_industry_sure_gradient = 0x7f0800c4;

  public static final int btn_login = 0x7f0800c5;

  public static final int btn_login_new = 0x7f0800c6;

  public static final int btn_radio_off_mtrl = 0x7f0800c7;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800c8;

  public static final int btn_radio_on_mtrl = 0x7f0800c9;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800ca;

  public static final int btn_wallet_tixian = 0x7f0800cb;

  /**
   * This is entry 204 (0xcc), decimal 2131230924. At run time the int carries only the number, not
   * the name. Resources.getResourceEntryName(int) is the standard way to turn a value like this
   * back into its entry name when logging or debugging.
   */
  public static final int cac = 0x7f0800cc;

  public static final int certificate = 0x7f0800cd;

  public static final int certificate_more = 0x7f0800ce;

  public static final int certificate_no_data = 0x7f0800cf;

  public static final int chanl_btn = 0x7f0800d0;

  public static final int chanl_btn_hf = 0x7f0800d1;

  public static final int chat_left_bg = 0x7f0800d2;

  public static final int chat_right_bg = 0x7f0800d3;

  public static final int check = 0x7f0800d4;

  public static final int check_right_blue = 0x7f0800d5;

  public static final int check_right_blue_m = 0x7f0800d6;

  public static final int check_right_gray = 0x7f0800d7;

  public static final int checkbox_image_item_selector = 0x7f0800d8;

  public static final int checkbox_preview_selecter = 0x7f0800d9;

  public static final int close_tirbe_carate = 0x7f0800da;

  public static final int cmcc_close = 0x7f0800db;

  public static final int company_icon = 0x7f0800dc;

  public static final int count_down_bg = 0x7f0800dd;

  public static final int default_header_big = 0x7f0800de;

  public static final int default_scroll_handle_bottom = 0x7f0800df;

  public static final int default_scroll_handle_left = 0x7f0800e0;

  public static final int default_scroll_handle_right = 0x7f0800e1;

  public static final int default_scroll_handle_top = 0x7f0800e2;

  public static final int del_last = 0x7f0800e3;

  public static final int delete = 0x7f0800e4;

  public static final int dengji = 0x7f0800e5;

  public static final int design_bottom_navigation_item_background = 0x7f0800e6;

  public static final int design_fab_background = 0x7f0800e7;

  public static final int design_ic_visibility = 0x7f0800e8;

  public static final int design_ic_visibility_off = 0x7f0800e9;

  public static final int design_password_eye = 0x7f0800ea;

  public static final int design_snackbar_background = 0x7f0800eb;

  public static final int dialog_circle_progress = 0x7f0800ec;

  public static final int dialog_close = 0x7f0800ed;

  public static final int dialog_loading = 0x7f0800ee;

  public static final int dialog_progress = 0x7f0800ef;

  public static final int dialog_upload_progress = 0x7f0800f0;

  public static final int dianzan_icon = 0x7f0800f1;

  public static final int down_icon = 0x7f0800f2;

  public static final int dp = 0x7f0800f3;

  public static final int dt = 0x7f0800f4;

  public static final int edit = 0x7f0800f5;

  public static final int editor_img_def_video = 0x7f0800f6;

  public static final int emoji_add = 0x7f0800f7;

  public static final int emoji_set = 0x7f0800f8;

  public static final int emoji_sort = 0x7f0800f9;

  public static final int error_white = 0x7f0800fa;

  public static final int fabu_default = 0x7f0800fb;

  public static final int fabu_play_small = 0x7f0800fc;

  public static final int fang_null_blue = 0x7f0800fd;

  public static final int focus_focus_failed = 0x7f0800fe;

  /**
   * This is entry 255 (0xff), decimal 2131230975, the last entry whose index fits in a single
   * byte. Traced through the masks: (0x7f0800ff >>> 24) & 0xff = 127, (0x7f0800ff >>> 16) & 0xff =
   * 8, and 0x7f0800ff & 0xffff = 255.
   */
  public static final int focus_focused = 0x7f0800ff;

  /**
   * This is entry 256 (0x100), decimal 2131230976. Adding 1 to 0x7f0800ff carries into the third
   * byte only, because the entry field is 16 bits wide. The type byte 0x08 would stay untouched up
   * to entry 0xffff, far above the highest entry used here, 0x04dc.
   */
  public static final int focus_focusing = 0x7f080100;

  public static final int folder_dialog_item_selector = 0x7f080101;

  public static final int gllary_checkbox_image_item_selector = 0x7f080102;

  public static final int gllary_select_image_item_selector = 0x7f080103;

  public static final int go = 0x7f080104;

  public static final int gradient_bg_action_hot = 0x7f080105;

  public static final int gradient_bg_live_status = 0x7f080106;

  public static final int gradient_bg_white_to_c2c2c2_6r = 0x7f080107;

  public static final int gradient_bg_white_to_fdf0f7_7r = 0x7f080108;

  public static final int gradient_home_header = 0x7f080109;

  public static final int gradient_home_tab_deliver = 0x7f08010a;

  public static final int gradient_progressbar_progress = 0x7f08010b;

  public static final int gray_circle = 0x7f08010c;

  public static final int green_right = 0x7f08010d;

  public static final int guide_channel = 0x7f08010e;

  public static final int guide_detail = 0x7f08010f;

  public static final int guide_home_one = 0x7f080110;

  public static final int guide_home_two = 0x7f080111;

  public static final int head = 0x7f080112;

  public static final int head_nbg = 0x7f080113;

  public static final int header_new = 0x7f080114;

  public static final int hot = 0x7f080115;

  public static final int hot_white = 0x7f080116;

  public static final int huobao = 0x7f080117;

  public static final int ic_aixin = 0x7f080118;

  public static final int ic_arrow_drop_down_white_24dp = 0x7f080119;

  public static final int ic_back = 0x7f08011a;

  public static final int ic_camera_enhance_black_24dp = 0x7f08011b;

  public static final int ic_camera_loc = 0x7f08011c;

  public static final int ic_camera_switch = 0x7f08011d;

  public static final int ic_capture = 0x7f08011e;

  public static final int ic_check_white_18dp = 0x7f08011f;

  public static final int ic_close = 0x7f080120;

  public static final int ic_emotion = 0x7f080121;

  public static final int ic_empty_dracula = 0x7f080122;

  public static final int ic_empty_zhihu = 0x7f080123;

  public static final int ic_gif = 0x7f080124;

  public static final int ic_image_black_24dp = 0x7f080125;

  public static final int ic_mtrl_checked_circle = 0x7f080126;

  public static final int ic_mtrl_chip_checked_black = 0x7f080127;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080128;

  public static final int ic_mtrl_chip_close_circle = 0x7f080129;

  public static final int ic_open = 0x7f08012a;

  public static final int ic_photo = 0x7f08012b;

  public static final int ic_photo_camera_white_24dp = 0x7f08012c;

  public static final int ic_pl = 0x7f08012d;

  public static final int ic_play_circle_outline_white_48dp = 0x7f08012e;

  public static final int ic_preview_radio_off = 0x7f08012f;

  public static final int ic_preview_radio_on = 0x7f080130;

  public static final int ic_seat_normal = 0x7f080131;

  public static final int ic_seat_selected = 0x7f080132;

  public static final int ic_seat_sold = 0x7f080133;

  public static final int ic_seat_top_bg = 0x7f080134;

  public static final int ic_sync_black_24dp = 0x7f080135;

  /**
   * This is entry 310 (0x136), decimal 2131231030. The sign bit is clear, so
   * Integer.parseInt("7f080136", 16) returns this exact value. Parsing the hex form of any
   * constant in this class with radix 16 fits in an int without overflow.
   */
  public static final int ic_zhunfa = 0x7f080136;

  public static final int icon_action_clock = 0x7f080137;

  public static final int icon_action_count = 0x7f080138;

  public static final int icon_action_cover = 0x7f080139;

  public static final int icon_action_map = 0x7f08013a;

  public static final int icon_add = 0x7f08013b;

  public static final int icon_add_black = 0x7f08013c;

  public static final int icon_add_white = 0x7f08013d;

  public static final int icon_address = 0x7f08013e;

  public static final int icon_app_decrease = 0x7f08013f;

  public static final int icon_app_increase = 0x7f080140;

  public static final int icon_applets_no_data = 0x7f080141;

  public static final int icon_black_jian = 0x7f080142;

  public static final int icon_block_green = 0x7f080143;

  public static final int icon_bugaolan = 0x7f080144;

  public static final int icon_camrea = 0x7f080145;

  public static final int icon_check_normal = 0x7f080146;

  public static final int icon_circle_check = 0x7f080147;

  public static final int icon_circle_checked = 0x7f080148;

  public static final int icon_circle_pink = 0x7f080149;

  public static final int icon_close = 0x7f08014a;

  public static final int icon_college_need_edit = 0x7f08014b;

  public static final int icon_compus_title = 0x7f08014c;

  public static final int icon_delete_normal = 0x7f08014d;

  public static final int icon_delete_selected = 0x7f08014e;

  public static final int icon_ding = 0x7f08014f;

  public static final int icon_dot = 0x7f080150;

  public static final int icon_file_up = 0x7f080151;

  public static final int icon_header_bg = 0x7f080152;

  public static final int icon_im = 0x7f080153;

  public static final int icon_living_white = 0x7f080154;

  public static final int icon_location_black = 0x7f080155;

  public static final int icon_lock_space = 0x7f080156;

  public static final int icon_more_hor_black = 0x7f080157;

  public static final int icon_my_identity = 0x7f080158;

  public static final int icon_news_biaozhi = 0x7f080159;

  public static final int icon_news_hot = 0x7f08015a;

  public static final int icon_news_tui = 0x7f08015b;

  public static final int icon_news_xin = 0x7f08015c;

  public static final int icon_office = 0x7f08015d;

  public static final int icon_official = 0x7f08015e;

  public static final int icon_pic = 0x7f08015f;

  public static final int icon_play = 0x7f080160;

  public static final int icon_play_black = 0x7f080161;

  public static final int icon_play_count_bg = 0x7f080162;

  public static final int icon_play_white = 0x7f080163;

  public static final int icon_preview_pic = 0x7f080164;

  public static final int icon_qy_blue_checked = 0x7f080165;

  public static final int icon_qy_right_blue = 0x7f080166;

  public static final int icon_qy_right_blue_circle = 0x7f080167;

  public static final int icon_real = 0x7f080168;

  public static final int icon_remove_cicle = 0x7f080169;

  public static final int icon_rich_image = 0x7f08016a;

  public static final int icon_sapce_xuexiao = 0x7f08016b;

  public static final int icon_school_address = 0x7f08016c;

  public static final int icon_space_title = 0x7f08016d;

  public static final int icon_top = 0x7f08016e;

  public static final int icon_top_room_add = 0x7f08016f;

  /**
   * icon_topic_1, icon_topic_2 and icon_topic_3 hold entries 368 to 370 (0x170 to 0x172) in that
   * order. Here icon_topic_1 + k for k from 0 to 2 yields the constant whose suffix is k + 1. That
   * works only because these three sit next to each other in suffix order.
   */
  public static final int icon_topic_1 = 0x7f080170;

  public static final int icon_topic_2 = 0x7f080171;

  public static final int icon_topic_3 = 0x7f080172;

  public static final int icon_tribe_into = 0x7f080173;

  public static final int icon_tribe_member = 0x7f080174;

  public static final int icon_tribe_member_invite = 0x7f080175;

  public static final int icon_tribe_member_reduce = 0x7f080176;

  public static final int icon_tribe_member_white = 0x7f080177;

  public static final int icon_un_top = 0x7f080178;

  public static final int icon_v_pause = 0x7f080179;

  public static final int icon_v_play = 0x7f08017a;

  public static final int icon_wx = 0x7f08017b;

  /**
   * This is entry 380 (0x17c), decimal 2131231100. Plain subtraction recovers the entry without
   * masks: 2131231100 - 2131230720 = 380. The same works for every constant here, since they all
   * share the upper 16 bits 0x7f08.
   */
  public static final int im_add = 0x7f08017c;

  public static final int im_camera = 0x7f08017d;

  public static final int im_check_no = 0x7f08017e;

  public static final int im_check_yes = 0x7f08017f;

  public static final int im_emoji_delete = 0x7f080180;

  public static final int im_message_copy = 0x7f080181;

  public static final int im_message_delete = 0x7f080182;

  public static final int im_message_emo_add = 0x7f080183;

  public static final int im_message_emo_zhuanfa = 0x7f080184;

  public static final int im_message_loading = 0x7f080185;

  public static final int im_message_loading2 = 0x7f080186;

  public static final int im_msg_action = 0x7f080187;

  public static final int im_msg_collection = 0x7f080188;

  public static final int im_msg_comment = 0x7f080189;

  public static final int im_msg_error = 0x7f08018a;

  public static final int im_msg_foucs = 0x7f08018b;

  public static final int im_msg_loading = 0x7f08018c;

  public static final int im_msg_play = 0x7f08018d;

  public static final int im_msg_puase = 0x7f08018e;

  public static final int im_msg_resend = 0x7f08018f;

  public static final int im_msg_sending = 0x7f080190;

  public static final int im_picture = 0x7f080191;

  public static final int image_publish = 0x7f080192;

  public static final int index_decrease = 0x7f080193;

  public static final int index_increase = 0x7f080194;

  public static final int industry_location = 0x7f080195;

  public static final int input_small = 0x7f080196;

  public static final int interactive = 0x7f080197;

  public static final int item_home_new_action_new_bg = 0x7f080198;

  public static final int item_home_new_action_new_call = 0x7f080199;

  public static final int item_home_new_action_new_call_bg = 0x7f08019a;

  public static final int iv_more_resume = 0x7f08019b;

  public static final int iv_more_ver = 0x7f08019c;

  public static final int jz_add_volume = 0x7f08019d;

  public static final int jz_back_normal = 0x7f08019e;

  public static final int jz_back_pressed = 0x7f08019f;

  public static final int jz_back_tiny_normal = 0x7f0801a0;

  public static final int jz_back_tiny_pressed = 0x7f0801a1;

  public static final int jz_backward_icon = 0x7f0801a2;

  /**
   * This is entry 419 (0x1a3), decimal 2131231139. The six battery constants take entries 419 to
   * 424 in the order 10, 100, 30, 50, 70, 90. So jz_battery_level_10 + 1 is jz_battery_level_100
   * at 420, not level 30, and picking one by level number needs an explicit mapping rather than
   * arithmetic on these IDs.
   */
  public static final int jz_battery_level_10 = 0x7f0801a3;

  public static final int jz_battery_level_100 = 0x7f0801a4;

  public static final int jz_battery_level_30 = 0x7f0801a5;

  public static final int jz_battery_level_50 = 0x7f0801a6;

  public static final int jz_battery_level_70 = 0x7f0801a7;

  public static final int jz_battery_level_90 = 0x7f0801a8;

  public static final int jz_bottom_bg = 0x7f0801a9;

  public static final int jz_bottom_progress = 0x7f0801aa;

  public static final int jz_bottom_seek_poster = 0x7f0801ab;

  public static final int jz_bottom_seek_progress = 0x7f0801ac;

  public static final int jz_brightness_video = 0x7f0801ad;

  public static final int jz_clarity_popwindow_bg = 0x7f0801ae;

  public static final int jz_click_back_selector = 0x7f0801af;

  public static final int jz_click_back_tiny_selector = 0x7f0801b0;

  public static final int jz_click_pause_selector = 0x7f0801b1;

  public static final int jz_click_play_selector = 0x7f0801b2;

  public static final int jz_click_replay_selector = 0x7f0801b3;

  public static final int jz_click_share_selector = 0x7f0801b4;

  public static final int jz_close_volume = 0x7f0801b5;

  public static final int jz_dialog_progress = 0x7f0801b6;

  public static final int jz_dialog_progress_bg = 0x7f0801b7;

  public static final int jz_enlarge = 0x7f0801b8;

  public static final int jz_forward_icon = 0x7f0801b9;

  public static final int jz_loading = 0x7f0801ba;

  public static final int jz_loading_bg = 0x7f0801bb;

  public static final int jz_pause_normal = 0x7f0801bc;

  public static final int jz_pause_pressed = 0x7f0801bd;

  public static final int jz_play_normal = 0x7f0801be;

  public static final int jz_play_pressed = 0x7f0801bf;

  public static final int jz_restart_normal = 0x7f0801c0;

  public static final int jz_restart_pressed = 0x7f0801c1;

  public static final int jz_retry = 0x7f0801c2;

  public static final int jz_seek_poster_normal = 0x7f0801c3;

  public static final int jz_seek_poster_pressed = 0x7f0801c4;

  public static final int jz_share_normal = 0x7f0801c5;

  public static final int jz_share_pressed = 0x7f0801c6;

  public static final int jz_shrink = 0x7f0801c7;

  public static final int jz_title_bg = 0x7f0801c8;

  public static final int jz_volume_icon = 0x7f0801c9;

  public static final int jz_volume_progress_bg = 0x7f0801ca;

  public static final int ka = 0x7f0801cb;

  public static final int layer_bg_load = 0x7f0801cc;

  public static final int layer_bule_white_bg = 0x7f0801cd;

  public static final int layer_item_bg = 0x7f0801ce;

  public static final int layer_item_bg_action_msg = 0x7f0801cf;

  public static final int layer_list_progressbar = 0x7f0801d0;

  public static final int layer_list_progressbar_pink = 0x7f0801d1;

  public static final int like = 0x7f0801d2;

  public static final int like_blue_myl = 0x7f0801d3;

  public static final int like_im_white = 0x7f0801d4;

  public static final int like_white = 0x7f0801d5;

  public static final int like_white_icon = 0x7f0801d6;

  public static final int line_dotted = 0x7f0801d7;

  public static final int link_defort = 0x7f0801d8;

  /**
   * This is entry 473 (0x1d9), decimal 2131231193. live_001 through live_008 occupy entries 473 to
   * 480 in suffix order, so live_001 + (k - 1) gives live_00k for k from 1 to 8. For example, k =
   * 8 gives 0x7f0801e0, the value of live_008, while k = 9 lands on 481, which is live_animation.
   */
  public static final int live_001 = 0x7f0801d9;

  public static final int live_002 = 0x7f0801da;

  public static final int live_003 = 0x7f0801db;

  public static final int live_004 = 0x7f0801dc;

  public static final int live_005 = 0x7f0801dd;

  public static final int live_006 = 0x7f0801de;

  public static final int live_007 = 0x7f0801df;

  public static final int live_008 = 0x7f0801e0;

  public static final int live_animation = 0x7f0801e1;

  public static final int live_breath = 0x7f0801e2;

  public static final int live_close = 0x7f0801e3;

  public static final int live_close_bg = 0x7f0801e4;

  public static final int live_cover_shelter = 0x7f0801e5;

  public static final int live_no_see = 0x7f0801e6;

  public static final int live_recommend_close = 0x7f0801e7;

  public static final int live_recommend_no_ask = 0x7f0801e8;

  public static final int live_recommend_no_ask_check = 0x7f0801e9;

  public static final int live_text = 0x7f0801ea;

  public static final int load_bg = 0x7f0801eb;

  public static final int loading = 0x7f0801ec;

  public static final int loading_play = 0x7f0801ed;

  public static final int location = 0x7f0801ee;

  public static final int login_checkbox_style = 0x7f0801ef;

  public static final int login_clear_input = 0x7f0801f0;

  public static final int look = 0x7f0801f1;

  public static final int look_white = 0x7f0801f2;

  public static final int lrc_play = 0x7f0801f3;

  public static final int lucky_cirle = 0x7f0801f4;

  public static final int lucky_cirle_lx = 0x7f0801f5;

  public static final int lucky_cirle_lx2 = 0x7f0801f6;

  public static final int lx_abnormal_error = 0x7f0801f7;

  public static final int lx_abnormal_no_count = 0x7f0801f8;

  public static final int lx_assist = 0x7f0801f9;

  public static final int lx_assist_end = 0x7f0801fa;

  public static final int lx_assist_ok_bg_red = 0x7f0801fb;

  public static final int lx_assist_ok_packet = 0x7f0801fc;

  public static final int lx_btn_action_rule = 0x7f0801fd;

  public static final int lx_btn_assist = 0x7f0801fe;

  /**
   * This is entry 511 (0x1ff), decimal 2131231231. The next constant is entry 512 (0x200): the
   * carry passes out of the low byte and into the entry's upper byte, while the prefix 0x7f08
   * stays the same.
   */
  public static final int lx_btn_choujiang = 0x7f0801ff;

  public static final int lx_btn_choujiang_check = 0x7f080200;

  public static final int lx_btn_goon_choujiang = 0x7f080201;

  public static final int lx_btn_invite = 0x7f080202;

  public static final int lx_btn_invite_top = 0x7f080203;

  public static final int lx_btn_prize_recoder_checked = 0x7f080204;

  public static final int lx_choujiang_logo = 0x7f080205;

  public static final int lx_close_btn = 0x7f080206;

  public static final int lx_gradient_btn_yaoqing = 0x7f080207;

  public static final int lx_gradient_home_bg = 0x7f080208;

  public static final int lx_gradient_recoder_get = 0x7f080209;

  public static final int lx_gradient_red_t2b = 0x7f08020a;

  public static final int lx_node = 0x7f08020b;

  public static final int lx_recoder_star_big = 0x7f08020c;

  public static final int lx_recoder_star_small = 0x7f08020d;

  public static final int lx_reconder_geted = 0x7f08020e;

  public static final int lx_red_packet_bg = 0x7f08020f;

  public static final int lx_win_prize_bg = 0x7f080210;

  public static final int lx_win_prize_no_bg = 0x7f080211;

  public static final int lx_win_recoder_bg = 0x7f080212;

  /**
   * This is entry 531 (0x213), decimal 2131231251. The field is static and final, so any
   * assignment to it is a compile error and the name-to-number mapping cannot change while the
   * program runs.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f080213;

  public static final int material_ic_clear_black_24dp = 0x7f080214;

  public static final int material_ic_edit_black_24dp = 0x7f080215;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080216;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080217;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080218;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080219;

  public static final int material_item_background = 0x7f08021a;

  public static final int md_btn_selected = 0x7f08021b;

  public static final int md_btn_selected_dark = 0x7f08021c;

  public static final int md_btn_selector = 0x7f08021d;

  public static final int md_btn_selector_dark = 0x7f08021e;

  public static final int md_btn_selector_ripple = 0x7f08021f;

  public static final int md_btn_selector_ripple_dark = 0x7f080220;

  public static final int md_btn_shape = 0x7f080221;

  public static final int md_item_selected = 0x7f080222;

  public static final int md_item_selected_dark = 0x7f080223;

  public static final int md_nav_back = 0x7f080224;

  public static final int md_selector = 0x7f080225;

  public static final int md_selector_dark = 0x7f080226;

  public static final int md_transparent = 0x7f080227;

  public static final int me_gradient = 0x7f080228;

  public static final int me_right = 0x7f080229;

  public static final int me_top_bg = 0x7f08022a;

  public static final int me_vip = 0x7f08022b;

  public static final int me_vip_center_bg = 0x7f08022c;

  public static final int me_vip_center_icon = 0x7f08022d;

  public static final int mine_bg = 0x7f08022e;

  public static final int more_op = 0x7f08022f;

  public static final int more_setting = 0x7f080230;

  public static final int more_white = 0x7f080231;

  public static final int more_white_v = 0x7f080232;

  public static final int mtrl_dialog_background = 0x7f080233;

  public static final int mtrl_dropdown_arrow = 0x7f080234;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080235;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080236;

  public static final int mtrl_ic_cancel = 0x7f080237;

  public static final int mtrl_ic_error = 0x7f080238;

  public static final int mtrl_popupmenu_background = 0x7f080239;

  public static final int mtrl_popupmenu_background_dark = 0x7f08023a;

  /**
   * This is entry 571 (0x23b), decimal 2131231291. A full ID needs 31 bits, so it cannot be stored
   * in a short or char without loss: (short) 0x7f08023b yields 571, and the ID is only rebuilt by
   * adding back 0x7f080000.
   */
  public static final int mtrl_tabs_default_indicator = 0x7f08023b;

  public static final int mu_arrow_down_white = 0x7f08023c;

  public static final int mu_bg = 0x7f08023d;

  public static final int mu_biaoshi_2 = 0x7f08023e;

  public static final int mu_close = 0x7f08023f;

  public static final int mu_comment = 0x7f080240;

  public static final int mu_comment_q = 0x7f080241;

  public static final int mu_disc_home = 0x7f080242;

  public static final int mu_disc_home_small = 0x7f080243;

  public static final int mu_discow_black = 0x7f080244;

  public static final int mu_like_red = 0x7f080245;

  public static final int mu_like_red_q = 0x7f080246;

  public static final int mu_like_white = 0x7f080247;

  public static final int mu_like_white_q = 0x7f080248;

  public static final int mu_list_play = 0x7f080249;

  public static final int mu_mini_pause = 0x7f08024a;

  public static final int mu_mini_play = 0x7f08024b;

  public static final int mu_mode_loop = 0x7f08024c;

  public static final int mu_mode_shuffle = 0x7f08024d;

  public static final int mu_mode_single_loop = 0x7f08024e;

  public static final int mu_more = 0x7f08024f;

  public static final int mu_music_biaoshi = 0x7f080250;

  public static final int mu_play_mune = 0x7f080251;

  public static final int mu_play_next = 0x7f080252;

  public static final int mu_play_pause = 0x7f080253;

  public static final int mu_play_play = 0x7f080254;

  public static final int mu_play_pre = 0x7f080255;

  public static final int mu_play_white = 0x7f080256;

  public static final int mu_puase_white = 0x7f080257;

  public static final int mu_seek_dot = 0x7f080258;

  public static final int mu_shoucang = 0x7f080259;

  public static final int mu_shoucang_normal = 0x7f08025a;

  public static final int multple_select_checked = 0x7f08025b;

  public static final int multple_select_unchecked = 0x7f08025c;

  public static final int music_pulish = 0x7f08025d;

  public static final int music_seek_poster = 0x7f08025e;

  public static final int music_seek_progress = 0x7f08025f;

  public static final int myl_yuanjiao_5_null_bule = 0x7f080260;

  public static final int myl_yuanjiao_5_null_gery = 0x7f080261;

  public static final int mylcom_dialog_circle_progress = 0x7f080262;

  public static final int mylcom_dialog_progress = 0x7f080263;

  public static final int mylcom_dialog_upload_progress = 0x7f080264;

  public static final int mylcom_icon_tribe_into = 0x7f080265;

  public static final int mylcom_net_error = 0x7f080266;

  public static final int mylcom_no_data = 0x7f080267;

  public static final int mylcom_progress_mh = 0x7f080268;

  public static final int mylcom_search_close = 0x7f080269;

  public static final int mylcom_search_new = 0x7f08026a;

  public static final int mylcom_search_no_result = 0x7f08026b;

  public static final int mylcom_shape_transparent = 0x7f08026c;

  public static final int mylcom_toast_bg = 0x7f08026d;

  public static final int mylcom_tribe_no_data = 0x7f08026e;

  /**
   * This is entry 623 (0x26f), decimal 2131231343. A reflective read such as
   * R$drawable.class.getField(name).getInt(null) runs at run time and sees this class's value. A
   * source reference, in contrast, was fixed when the caller was compiled.
   */
  public static final int mylcom_yc_nodata = 0x7f08026f;

  public static final int mylcom_yuanjiao_16_gray_theme = 0x7f080270;

  public static final int mylcom_yuanjiao_4_white = 0x7f080271;

  public static final int mylcom_yuanjiao_8_gray = 0x7f080272;

  public static final int mylcom_yuanjiao_9_grayf4 = 0x7f080273;

  public static final int mylcom_zhuanfa_icon = 0x7f080274;

  public static final int myllb_big_like = 0x7f080275;

  public static final int myllb_btn_attention = 0x7f080276;

  public static final int myllb_dianzan_check = 0x7f080277;

  public static final int myllb_gradient_live_start = 0x7f080278;

  public static final int myllb_icon_report = 0x7f080279;

  public static final int myllb_interaction = 0x7f08027a;

  /**
   * This is entry 635 (0x27b), decimal 2131231355. The next two constants are myllb_like10 at 636
   * and myllb_like11 at 637, so myllb_like1 + 1 is myllb_like10. For suffixes 2 to 9 the entry is
   * 636 + n, for example myllb_like2 at 638 and myllb_like9 at 645. The eleven constants still
   * fill 635 to 645 with no gap.
   */
  public static final int myllb_like1 = 0x7f08027b;

  public static final int myllb_like10 = 0x7f08027c;

  public static final int myllb_like11 = 0x7f08027d;

  public static final int myllb_like2 = 0x7f08027e;

  public static final int myllb_like3 = 0x7f08027f;

  public static final int myllb_like4 = 0x7f080280;

  public static final int myllb_like5 = 0x7f080281;

  public static final int myllb_like6 = 0x7f080282;

  public static final int myllb_like7 = 0x7f080283;

  public static final int myllb_like8 = 0x7f080284;

  public static final int myllb_like9 = 0x7f080285;

  public static final int myllb_live_chat = 0x7f080286;

  public static final int myllb_live_leave = 0x7f080287;

  public static final int myllb_live_more = 0x7f080288;

  public static final int myllb_live_shop = 0x7f080289;

  public static final int myllb_pic_add = 0x7f08028a;

  public static final int myllb_pinglun = 0x7f08028b;

  public static final int myllb_selector_bg_gray_pink = 0x7f08028c;

  public static final int myllb_shape_edit_bg = 0x7f08028d;

  public static final int myllb_shape_live_msg_bg = 0x7f08028e;

  public static final int myllb_share = 0x7f08028f;

  public static final int myllb_switch_camera = 0x7f080290;

  public static final int myllb_white_close = 0x7f080291;

  public static final int myllb_yuanjiao_16_f8 = 0x7f080292;

  public static final int myllb_yuanjiao_180_edit_bg = 0x7f080293;

  public static final int myllb_yuanjiao_180_f4 = 0x7f080294;

  public static final int myllb_yuanjiao_180_fafafa = 0x7f080295;

  public static final int myllb_yuanjiao_180_fafafa_check = 0x7f080296;

  public static final int myllb_yuanjiao_180_header_name_bg = 0x7f080297;

  public static final int myllb_yuanjiao_180_pink = 0x7f080298;

  public static final int myllb_yuanjiao_4_white = 0x7f080299;

  public static final int myllb_yuanjiao_5_black = 0x7f08029a;

  public static final int myllb_yuanjiao_8_white = 0x7f08029b;

  public static final int myllb_yuanjiao_new_msg_bg = 0x7f08029c;

  public static final int mylvid_add_publish = 0x7f08029d;

  public static final int mylvid_at_icon = 0x7f08029e;

  public static final int mylvid_back_white = 0x7f08029f;

  public static final int mylvid_big_like = 0x7f0802a0;

  public static final int mylvid_dianzan = 0x7f0802a1;

  public static final int mylvid_dianzan_check = 0x7f0802a2;

  public static final int mylvid_edit = 0x7f0802a3;

  public static final int mylvid_fflayout_zhez = 0x7f0802a4;

  public static final int mylvid_icon_v_pause = 0x7f0802a5;

  public static final int mylvid_icon_v_play = 0x7f0802a6;

  public static final int mylvid_jz_bottom_seek_poster = 0x7f0802a7;

  public static final int mylvid_jz_bottom_seek_progress = 0x7f0802a8;

  public static final int mylvid_jz_play_normal = 0x7f0802a9;

  public static final int mylvid_jz_seek_poster_normal = 0x7f0802aa;

  public static final int mylvid_jz_seek_poster_pressed = 0x7f0802ab;

  public static final int mylvid_layer_item_bg_space = 0x7f0802ac;

  public static final int mylvid_look_white = 0x7f0802ad;

  public static final int mylvid_more_white = 0x7f0802ae;

  public static final int mylvid_personal = 0x7f0802af;

  public static final int mylvid_pinglun = 0x7f0802b0;

  public static final int mylvid_play_in_like = 0x7f0802b1;

  public static final int mylvid_right_gray = 0x7f0802b2;

  public static final int mylvid_selector_btn_focus = 0x7f0802b3;

  public static final int mylvid_shape_3_gray_white = 0x7f0802b4;

  public static final int mylvid_shape_head_bg = 0x7f0802b5;

  public static final int mylvid_shape_white = 0x7f0802b6;

  public static final int mylvid_share = 0x7f0802b7;

  public static final int mylvid_shoucang = 0x7f0802b8;

  public static final int mylvid_shoucang_check = 0x7f0802b9;

  public static final int mylvid_topic_icon = 0x7f0802ba;

  public static final int mylvid_vid_logo = 0x7f0802bb;

  public static final int mylvid_voice = 0x7f0802bc;

  public static final int mylvid_volume_close = 0x7f0802bd;

  public static final int mylvid_volume_open = 0x7f0802be;

  public static final int mylvid_yuan_fang = 0x7f0802bf;

  public static final int mylvid_yuan_fang_xia = 0x7f0802c0;

  public static final int mylvid_yuanjiao_10_white = 0x7f0802c1;

  public static final int mylvid_yuanjiao_12_blue00 = 0x7f0802c2;

  public static final int mylvid_yuanjiao_12_gray_white = 0x7f0802c3;

  public static final int mylvid_yuanjiao_180_pinke = 0x7f0802c4;

  public static final int mylvid_yuanjiao_4_gray_top = 0x7f0802c5;

  public static final int mylvid_yuanjiao_4_transparent_black = 0x7f0802c6;

  public static final int mylvid_yuanjiao_4_white_all = 0x7f0802c7;

  public static final int mylvid_yuanjiao_5_gray = 0x7f0802c8;

  /**
   * This is entry 713 (0x2c9), decimal 2131231433. It sits directly between the previous
   * constant's entry 712 and the next constant's entry 714. A field's position in this list, not
   * its spelling, fixes its number.
   */
  public static final int fenvino_white = 0x7f0802c9;

  public static final int nav_bg = 0x7f0802ca;

  public static final int navigation_empty_icon = 0x7f0802cb;

  public static final int net_error = 0x7f0802cc;

  public static final int no_data = 0x7f0802cd;

  public static final int no_data_space = 0x7f0802ce;

  public static final int no_result = 0x7f0802cf;

  public static final int node = 0x7f0802d0;

  public static final int notification_action_background = 0x7f0802d1;

  public static final int notification_bg = 0x7f0802d2;

  public static final int notification_bg_low = 0x7f0802d3;

  public static final int notification_bg_low_normal = 0x7f0802d4;

  public static final int notification_bg_low_pressed = 0x7f0802d5;

  public static final int notification_bg_normal = 0x7f0802d6;

  public static final int notification_bg_normal_pressed = 0x7f0802d7;

  public static final int notification_icon_background = 0x7f0802d8;

  public static final int notification_template_icon_bg = 0x7f0802d9;

  public static final int notification_template_icon_low_bg = 0x7f0802da;

  public static final int notification_tile_bg = 0x7f0802db;

  public static final int notify_panel_notification_icon_bg = 0x7f0802dc;

  public static final int order_icon = 0x7f0802dd;

  public static final int phone_icon = 0x7f0802de;

  public static final int pic_add = 0x7f0802df;

  public static final int pic_close = 0x7f0802e0;

  public static final int pic_icon = 0x7f0802e1;

  public static final int pinglun_icon = 0x7f0802e2;

  public static final int pinglun_white = 0x7f0802e3;

  public static final int pinglun_white_icon = 0x7f0802e4;

  public static final int play_icon = 0x7f0802e5;

  public static final int play_small = 0x7f0802e6;

  public static final int preview_holder_icon = 0x7f0802e7;

  public static final int prize_icon_again = 0x7f0802e8;

  public static final int prize_icon_no = 0x7f0802e9;

  public static final int progress_mh = 0x7f0802ea;

  public static final int progressbar_level = 0x7f0802eb;

  public static final int publish_black = 0x7f0802ec;

  public static final int publish_edit = 0x7f0802ed;

  public static final int qipao_up = 0x7f0802ee;

  public static final int qy_down_ohter_app = 0x7f0802ef;

  public static final int qy_open_app_check_checked = 0x7f0802f0;

  public static final int qy_open_app_check_normal = 0x7f0802f1;

  public static final int radio_checked_pick = 0x7f0802f2;

  public static final int radio_noraml_gray = 0x7f0802f3;

  public static final int record_camera_switch_normal = 0x7f0802f4;

  public static final int record_camera_switch_press = 0x7f0802f5;

  public static final int release_close = 0x7f0802f6;

  public static final int report = 0x7f0802f7;

  public static final int res_delete = 0x7f0802f8;

  public static final int resume_no_data = 0x7f0802f9;

  public static final int resume_pdf = 0x7f0802fa;

  public static final int resume_png = 0x7f0802fb;

  public static final int resume_word = 0x7f0802fc;

  public static final int rich_page_indicator_focused = 0x7f0802fd;

  public static final int rich_page_indicator_unfocused = 0x7f0802fe;

  public static final int right_black = 0x7f0802ff;

  /**
   * This is entry 768 (0x300), decimal 2131231488, one above the previous constant's 767 (0x2ff).
   * In hex the low byte wraps from ff to 00, yet the entry index still rises by exactly one.
   */
  public static final int right_blue = 0x7f080300;

  public static final int right_blue_52 = 0x7f080301;

  public static final int right_check_pig = 0x7f080302;

  public static final int right_circle_gray = 0x7f080303;

  public static final int right_gray = 0x7f080304;

  public static final int right_gray_c4 = 0x7f080305;

  public static final int right_gray_you = 0x7f080306;

  public static final int right_label_gray = 0x7f080307;

  public static final int right_pink = 0x7f080308;

  public static final int right_small_blue = 0x7f080309;

  public static final int right_small_white = 0x7f08030a;

  public static final int round = 0x7f08030b;

  public static final int sc = 0x7f08030c;

  public static final int scan_light = 0x7f08030d;

  public static final int school = 0x7f08030e;

  public static final int school_gray = 0x7f08030f;

  public static final int school_icon = 0x7f080310;

  public static final int search = 0x7f080311;

  public static final int search_blue_icon = 0x7f080312;

  public static final int search_close = 0x7f080313;

  public static final int search_found = 0x7f080314;

  public static final int search_home = 0x7f080315;

  public static final int search_lite = 0x7f080316;

  public static final int search_new = 0x7f080317;

  public static final int search_no_result = 0x7f080318;

  public static final int search_white = 0x7f080319;

  public static final int search_white2 = 0x7f08031a;

  public static final int see = 0x7f08031b;

  public static final int selector_bg_gray_blue = 0x7f08031c;

  public static final int selector_bg_publish_channel = 0x7f08031d;

  public static final int selector_bg_white_pink_4 = 0x7f08031e;

  public static final int selector_blue_gray_check = 0x7f08031f;

  public static final int selector_btn_add_room = 0x7f080320;

  public static final int selector_btn_black_white = 0x7f080321;

  public static final int selector_btn_commit_seat = 0x7f080322;

  public static final int selector_btn_focus = 0x7f080323;

  public static final int selector_btn_focus_home = 0x7f080324;

  public static final int selector_btn_focus_news = 0x7f080325;

  public static final int selector_btn_focus_news_de75a = 0x7f080326;

  public static final int selector_btn_focus_space = 0x7f080327;

  public static final int selector_btn_focus_space_icon = 0x7f080328;

  public static final int selector_btn_focus_user = 0x7f080329;

  public static final int selector_btn_found_action_join = 0x7f08032a;

  public static final int selector_btn_gray_pink = 0x7f08032b;

  public static final int selector_btn_next = 0x7f08032c;

  public static final int selector_btn_next_text_color = 0x7f08032d;

  public static final int selector_btn_pink_white = 0x7f08032e;

  public static final int selector_btn_tribe_add = 0x7f08032f;

  public static final int selector_color_black_blue = 0x7f080330;

  public static final int selector_color_black_gray = 0x7f080331;

  public static final int selector_color_black_white = 0x7f080332;

  public static final int selector_color_gray_blue = 0x7f080333;

  public static final int selector_gray_blue_4 = 0x7f080334;

  public static final int selector_im_share_check = 0x7f080335;

  public static final int selector_industry_city_chooise = 0x7f080336;

  public static final int selector_industry_location_item_bg = 0x7f080337;

  public static final int selector_item_background_6_f4 = 0x7f080338;

  public static final int selector_item_background_gray_gray = 0x7f080339;

  public static final int selector_item_background_tran_black_apha = 0x7f08033a;

  public static final int selector_item_background_white_gray = 0x7f08033b;

  public static final int selector_live_recommend_no_pop = 0x7f08033c;

  public static final int selector_open_app_check = 0x7f08033d;

  public static final int selector_pickerview_btn = 0x7f08033e;

  public static final int selector_radio_button = 0x7f08033f;

  public static final int selector_rewardcamera = 0x7f080340;

  public static final int selector_switch_thumb = 0x7f080341;

  public static final int selector_switch_track = 0x7f080342;

  public static final int selector_text_color_black_blue = 0x7f080343;

  public static final int selector_text_gray_blue = 0x7f080344;

  public static final int selector_tribe_add_check = 0x7f080345;

  public static final int selector_video_bottom_seek_poster = 0x7f080346;

  public static final int selector_yc_address_check = 0x7f080347;

  public static final int selector_yc_btn_green_gray = 0x7f080348;

  public static final int selector_yc_btn_vote = 0x7f080349;

  public static final int selector_yc_sort = 0x7f08034a;

  public static final int selector_yellow_gray_task = 0x7f08034b;

  public static final int send_btn_text_color = 0x7f08034c;

  public static final int send_text_color = 0x7f08034d;

  public static final int serch_ico = 0x7f08034e;

  public static final int settting = 0x7f08034f;

  public static final int settting_white = 0x7f080350;

  public static final int shape_11_white_20 = 0x7f080351;

  public static final int shape_black = 0x7f080352;

  public static final int shape_black_apha = 0x7f080353;

  public static final int shape_blue = 0x7f080354;

  public static final int shape_blue_bottom_right = 0x7f080355;

  public static final int shape_btn_blue = 0x7f080356;

  public static final int shape_btn_gray = 0x7f080357;

  public static final int shape_circle_black = 0x7f080358;

  public static final int shape_circle_deliver = 0x7f080359;

  public static final int shape_circle_red = 0x7f08035a;

  public static final int shape_cover = 0x7f08035b;

  public static final int shape_dot = 0x7f08035c;

  public static final int shape_gray64_transparent = 0x7f08035d;

  public static final int shape_gray_bottom_right = 0x7f08035e;

  public static final int shape_gray_devider = 0x7f08035f;

  public static final int shape_gray_im_share_edit = 0x7f080360;

  public static final int shape_gray_theme = 0x7f080361;

  public static final int shape_gray_theme_old = 0x7f080362;

  public static final int shape_gray_white = 0x7f080363;

  public static final int shape_gray_white_circle = 0x7f080364;

  public static final int shape_im_msg_bg_left = 0x7f080365;

  public static final int shape_im_msg_bg_right = 0x7f080366;

  public static final int shape_im_msg_loading = 0x7f080367;

  public static final int shape_im_share_edit_graybg = 0x7f080368;

  public static final int shape_im_video_share_balck = 0x7f080369;

  public static final int shape_im_video_share_bg = 0x7f08036a;

  public static final int shape_image_item_bg_normal = 0x7f08036b;

  public static final int shape_image_item_checked = 0x7f08036c;

  public static final int shape_image_item_grallery_checked = 0x7f08036d;

  public static final int shape_image_item_grallery_normal = 0x7f08036e;

  public static final int shape_image_item_normal = 0x7f08036f;

  public static final int shape_item_bg = 0x7f080370;

  public static final int shape_item_tranport = 0x7f080371;

  public static final int shape_music_discow = 0x7f080372;

  public static final int shape_music_discow_inner = 0x7f080373;

  public static final int shape_music_float = 0x7f080374;

  public static final int shape_music_float_right = 0x7f080375;

  public static final int shape_music_mune = 0x7f080376;

  public static final int shape_progressbar_bg = 0x7f080377;

  public static final int shape_progressbar_progress = 0x7f080378;

  public static final int shape_progressbar_progress_pink = 0x7f080379;

  public static final int shape_release_qy = 0x7f08037a;

  public static final int shape_seek_poster_normal = 0x7f08037b;

  public static final int shape_seek_poster_pressed = 0x7f08037c;

  /**
   * This is entry 893 (0x37d), and the next constant holds 894 (0x37e). Within this build the pair
   * differs by exactly 1, so shape_switch_thumb_off + (b ? 1 : 0) picks one of the two for a
   * boolean b. That holds only while the two stay adjacent.
   */
  public static final int shape_switch_thumb_off = 0x7f08037d;

  public static final int shape_switch_thumb_on = 0x7f08037e;

  public static final int shape_transparent = 0x7f08037f;

  public static final int shape_transparent_white = 0x7f080380;

  public static final int shape_vote_dialog_bg = 0x7f080381;

  public static final int shape_white = 0x7f080382;

  public static final int shape_white_8r = 0x7f080383;

  public static final int shape_wihte_blue_circle = 0x7f080384;

  public static final int shape_yc_bg_add_address = 0x7f080385;

  public static final int shape_yc_bg_confirm_address = 0x7f080386;

  public static final int shape_yc_bg_got_prize = 0x7f080387;

  public static final int shape_yc_btn_vote_n = 0x7f080388;

  public static final int shape_yc_btn_vote_s = 0x7f080389;

  public static final int shape_yc_gray = 0x7f08038a;

  public static final int shape_yc_gray_d6 = 0x7f08038b;

  public static final int shape_yc_green = 0x7f08038c;

  public static final int shape_yc_green_normal = 0x7f08038d;

  public static final int shape_yc_sort_normal = 0x7f08038e;

  public static final int shape_yc_theme_light = 0x7f08038f;

  public static final int shape_yc_vote_cancel = 0x7f080390;

  public static final int shape_yc_white_black = 0x7f080391;

  public static final int shape_yc_yellow = 0x7f080392;

  public static final int share_black = 0x7f080393;

  public static final int share_icon_white = 0x7f080394;

  public static final int share_more = 0x7f080395;

  public static final int shiled = 0x7f080396;

  public static final int shoucan_icon = 0x7f080397;

  public static final int shoucan_icon_un = 0x7f080398;

  public static final int shoucan_icon_white = 0x7f080399;

  public static final int single_select_checked = 0x7f08039a;

  public static final int single_select_unchecked = 0x7f08039b;

  public static final int sixin_icon = 0x7f08039c;

  public static final int sort_btn_text_color = 0x7f08039d;

  public static final int sort_gray = 0x7f08039e;

  public static final int space_dy_add = 0x7f08039f;

  public static final int space_gray_bg = 0x7f0803a0;

  public static final int space_icon = 0x7f0803a1;

  public static final int space_topic_flow = 0x7f0803a2;

  public static final int ss = 0x7f0803a3;

  public static final int student = 0x7f0803a4;

  public static final int sync = 0x7f0803a5;

  public static final int tab_background_selector = 0x7f0803a6;

  public static final int test_custom_background = 0x7f0803a7;

  public static final int ticket_item_bg = 0x7f0803a8;

  public static final int ticket_logo = 0x7f0803a9;

  public static final int ticket_over = 0x7f0803aa;

  public static final int tiktok_play_tiktok = 0x7f0803ab;

  public static final int to_small = 0x7f0803ac;

  public static final int to_top = 0x7f0803ad;

  public static final int toast_bg = 0x7f0803ae;

  public static final int toast_brg = 0x7f0803af;

  public static final int tooltip_frame_dark = 0x7f0803b0;

  public static final int tooltip_frame_light = 0x7f0803b1;

  public static final int topic_holder = 0x7f0803b2;

  public static final int topic_icon = 0x7f0803b3;

  public static final int topic_member = 0x7f0803b4;

  /**
   * topic_no1 to topic_no6 hold entries 949 to 954 (0x3b5 to 0x3ba) in suffix order, so topic_no1
   * + (n - 1) gives the constant with suffix n for n from 1 to 6. Going one further, n = 7 reaches
   * 955, which is topic_red, not another numbered constant.
   */
  public static final int topic_no1 = 0x7f0803b5;

  public static final int topic_no2 = 0x7f0803b6;

  public static final int topic_no3 = 0x7f0803b7;

  public static final int topic_no4 = 0x7f0803b8;

  public static final int topic_no5 = 0x7f0803b9;

  public static final int topic_no6 = 0x7f0803ba;

  public static final int topic_red = 0x7f0803bb;

  public static final int touming = 0x7f0803bc;

  public static final int transport = 0x7f0803bd;

  public static final int trash = 0x7f0803be;

  public static final int trash_gray = 0x7f0803bf;

  public static final int trash_white = 0x7f0803c0;

  public static final int trash_white_56 = 0x7f0803c1;

  public static final int trash_xx = 0x7f0803c2;

  public static final int trashbin = 0x7f0803c3;

  public static final int triangle_1a1a1a = 0x7f0803c4;

  public static final int triangle_aeaeae = 0x7f0803c5;

  /**
   * tribe1 to tribe5 hold entries 966 to 970 (0x3c6 to 0x3ca) in order, so tribe1 + k gives the
   * constant with suffix k + 1 for k from 0 to 4. tribe1 + 5 = 971 is already tribe_chat.
   */
  public static final int tribe1 = 0x7f0803c6;

  public static final int tribe2 = 0x7f0803c7;

  public static final int tribe3 = 0x7f0803c8;

  public static final int tribe4 = 0x7f0803c9;

  public static final int tribe5 = 0x7f0803ca;

  public static final int tribe_chat = 0x7f0803cb;

  public static final int tribe_head = 0x7f0803cc;

  public static final int tribe_icon = 0x7f0803cd;

  public static final int tribe_no_data = 0x7f0803ce;

  public static final int tribe_publish = 0x7f0803cf;

  public static final int umcsdk_check_image = 0x7f0803d0;

  public static final int umcsdk_exception_bg = 0x7f0803d1;

  public static final int umcsdk_exception_icon = 0x7f0803d2;

  public static final int umcsdk_get_smscode_btn_bg = 0x7f0803d3;

  public static final int umcsdk_load_complete_w = 0x7f0803d4;

  public static final int umcsdk_load_dot_white = 0x7f0803d5;

  public static final int umcsdk_login_btn_bg = 0x7f0803d6;

  public static final int umcsdk_login_btn_normal = 0x7f0803d7;

  public static final int umcsdk_login_btn_press = 0x7f0803d8;

  public static final int umcsdk_login_btn_unable = 0x7f0803d9;

  public static final int umcsdk_mobile_logo = 0x7f0803da;

  public static final int umcsdk_return_bg = 0x7f0803db;

  public static final int umcsdk_shape_input = 0x7f0803dc;

  public static final int umcsdk_sms_normal = 0x7f0803dd;

  public static final int umcsdk_sms_press = 0x7f0803de;

  public static final int umcsdk_sms_unable = 0x7f0803df;

  public static final int umcsdk_toast_bg = 0x7f0803e0;

  public static final int umcsdk_uncheck_image = 0x7f0803e1;

  public static final int uncheck = 0x7f0803e2;

  public static final int update_new = 0x7f0803e3;

  public static final int upfilefail = 0x7f0803e4;

  public static final int upsdk_btn_emphasis_normal_layer = 0x7f0803e5;

  public static final int upsdk_cancel_bg = 0x7f0803e6;

  public static final int upsdk_cancel_normal = 0x7f0803e7;

  public static final int upsdk_cancel_pressed_bg = 0x7f0803e8;

  public static final int upsdk_third_download_bg = 0x7f0803e9;

  public static final int upsdk_update_all_button = 0x7f0803ea;

  /**
   * This is entry 1003 (0x3eb), decimal 2131231723. Messages such as Resources.NotFoundException's
   * show IDs in hex, for example 0x7f0803eb. Matching such a message to a field means comparing
   * hex digits, or converting 0x7f0803eb to 2131231723 when the value is printed in decimal.
   */
  public static final int vip_center_bg = 0x7f0803eb;

  public static final int vip_center_card_bg = 0x7f0803ec;

  public static final int vip_center_checkbox = 0x7f0803ed;

  public static final int vip_center_checkbox_check = 0x7f0803ee;

  public static final int vip_center_checkbox_uncheck = 0x7f0803ef;

  public static final int vip_center_open_close = 0x7f0803f0;

  public static final int vip_center_right_djyy = 0x7f0803f1;

  public static final int vip_center_right_indicator_left = 0x7f0803f2;

  public static final int vip_center_right_indicator_right = 0x7f0803f3;

  public static final int vip_center_right_indocator_right = 0x7f0803f4;

  public static final int vip_center_right_yzyx = 0x7f0803f5;

  public static final int vip_center_vip = 0x7f0803f6;

  public static final int vip_song = 0x7f0803f7;

  public static final int vip_status_open = 0x7f0803f8;

  public static final int vip_status_overtime = 0x7f0803f9;

  public static final int wallet_bg_money_detail = 0x7f0803fa;

  public static final int wallet_bg_money_detail_pink = 0x7f0803fb;

  public static final int wallet_bg_rect = 0x7f0803fc;

  public static final int wallet_bg_top = 0x7f0803fd;

  public static final int want = 0x7f0803fe;

  public static final int want_anim = 0x7f0803ff;

  /**
   * This is entry 1024 (0x400), decimal 2131231744, and the previous constant holds 1023 (0x3ff).
   * This is where entry indices first need 11 bits, still well inside the 16-bit entry field.
   */
  public static final int want_checked = 0x7f080400;

  public static final int want_no = 0x7f080401;

  public static final int want_no_anim = 0x7f080402;

  public static final int want_no_checked = 0x7f080403;

  public static final int white_close = 0x7f080404;

  public static final int white_gray_selector = 0x7f080405;

  public static final int wode = 0x7f080406;

  public static final int wode_check = 0x7f080407;

  public static final int wubianxing = 0x7f080408;

  public static final int wx_chat = 0x7f080409;

  public static final int wx_circle = 0x7f08040a;

  public static final int wx_icon = 0x7f08040b;

  public static final int wx_white = 0x7f08040c;

  public static final int xiala222_hei = 0x7f08040d;

  public static final int xiala_hei = 0x7f08040e;

  public static final int xiala_hui = 0x7f08040f;

  public static final int xiaoyuan = 0x7f080410;

  public static final int xiaoyuan_check = 0x7f080411;

  public static final int xx = 0x7f080412;

  public static final int yc_arrow_down = 0x7f080413;

  public static final int yc_arrow_down_white = 0x7f080414;

  public static final int yc_arrow_up = 0x7f080415;

  public static final int yc_bg = 0x7f080416;

  public static final int yc_check_green = 0x7f080417;

  public static final int yc_check_white = 0x7f080418;

  public static final int yc_close = 0x7f080419;

  public static final int yc_edit_icon = 0x7f08041a;

  public static final int yc_geci = 0x7f08041b;

  public static final int yc_goods = 0x7f08041c;

  public static final int yc_gradient_green = 0x7f08041d;

  public static final int yc_gradient_prize_l2r = 0x7f08041e;

  public static final int yc_gradient_purple = 0x7f08041f;

  public static final int yc_gradient_purple_l2r = 0x7f080420;

  public static final int yc_lucky_p = 0x7f080421;

  public static final int yc_lucky_progress_fir = 0x7f080422;

  public static final int yc_lucky_progress_icon = 0x7f080423;

  public static final int yc_lucky_progressbar = 0x7f080424;

  public static final int yc_luckydraw_bg = 0x7f080425;

  public static final int yc_music_ai_bg = 0x7f080426;

  public static final int yc_music_bg = 0x7f080427;

  public static final int yc_music_seek_poster = 0x7f080428;

  public static final int yc_music_seek_progress = 0x7f080429;

  public static final int yc_nodata = 0x7f08042a;

  public static final int yc_node = 0x7f08042b;

  public static final int yc_pause = 0x7f08042c;

  public static final int yc_play_white = 0x7f08042d;

  public static final int yc_player = 0x7f08042e;

  public static final int yc_prize_box = 0x7f08042f;

  public static final int yc_prize_box_open = 0x7f080430;

  public static final int yc_prize_box_un = 0x7f080431;

  public static final int yc_prize_progress = 0x7f080432;

  public static final int yc_seek_poster_normal = 0x7f080433;

  public static final int yc_seek_poster_pressed = 0x7f080434;

  /**
   * This is entry 1077 (0x435), decimal 2131231797. The three constants run one, three, two:
   * yc_top_three is 1078 and yc_top_two is 1079. So yc_top_one + 1 lands on yc_top_three, and rank
   * order differs from ID order here.
   */
  public static final int yc_top_one = 0x7f080435;

  public static final int yc_top_three = 0x7f080436;

  public static final int yc_top_two = 0x7f080437;

  public static final int yc_yuanjiao_24_green = 0x7f080438;

  public static final int you = 0x7f080439;

  public static final int you_right = 0x7f08043a;

  public static final int youth = 0x7f08043b;

  public static final int yuan_close_bg_recommend = 0x7f08043c;

  public static final int yuan_fang = 0x7f08043d;

  public static final int yuan_fang_all = 0x7f08043e;

  public static final int yuan_fang_xia = 0x7f08043f;

  public static final int yuanjiao_10_eb = 0x7f080440;

  public static final int yuanjiao_10_gray_f2 = 0x7f080441;

  public static final int yuanjiao_10_grayf3_top = 0x7f080442;

  public static final int yuanjiao_10_white = 0x7f080443;

  public static final int yuanjiao_10_white_blue = 0x7f080444;

  public static final int yuanjiao_10_white_stroke = 0x7f080445;

  public static final int yuanjiao_10_white_t72 = 0x7f080446;

  public static final int yuanjiao_10_white_top = 0x7f080447;

  public static final int yuanjiao_12_black = 0x7f080448;

  public static final int yuanjiao_12_black39 = 0x7f080449;

  public static final int yuanjiao_12_blue = 0x7f08044a;

  public static final int yuanjiao_12_blue_qy_bottom = 0x7f08044b;

  public static final int yuanjiao_12_de75af = 0x7f08044c;

  public static final int yuanjiao_12_gray = 0x7f08044d;

  public static final int yuanjiao_12_gray_c1 = 0x7f08044e;

  public static final int yuanjiao_12_gray_f3f4f8 = 0x7f08044f;

  public static final int yuanjiao_12_gray_white = 0x7f080450;

  public static final int yuanjiao_12_null_pink = 0x7f080451;

  public static final int yuanjiao_12_pink_light = 0x7f080452;

  public static final int yuanjiao_15_gray_f4f4f4 = 0x7f080453;

  public static final int yuanjiao_15_gray_publish = 0x7f080454;

  public static final int yuanjiao_15_white = 0x7f080455;

  public static final int yuanjiao_15_white_top = 0x7f080456;

  public static final int yuanjiao_16_gray_f2 = 0x7f080457;

  public static final int yuanjiao_16_gray_theme = 0x7f080458;

  public static final int yuanjiao_180_80_blue = 0x7f080459;

  public static final int yuanjiao_180_80_gary = 0x7f08045a;

  public static final int yuanjiao_180_black = 0x7f08045b;

  public static final int yuanjiao_180_black25 = 0x7f08045c;

  public static final int yuanjiao_180_black_1a = 0x7f08045d;

  public static final int yuanjiao_180_black_tran = 0x7f08045e;

  public static final int yuanjiao_180_black_tran50 = 0x7f08045f;

  public static final int yuanjiao_180_blue = 0x7f080460;

  public static final int yuanjiao_180_blue1e = 0x7f080461;

  public static final int yuanjiao_180_blue1e_right = 0x7f080462;

  public static final int yuanjiao_180_blue_62 = 0x7f080463;

  public static final int yuanjiao_180_bluecc_left = 0x7f080464;

  public static final int yuanjiao_180_e6e7eb = 0x7f080465;

  public static final int yuanjiao_180_gray = 0x7f080466;

  public static final int yuanjiao_180_gray_cfcfcf = 0x7f080467;

  public static final int yuanjiao_180_gray_d9d6d6 = 0x7f080468;

  public static final int yuanjiao_180_gray_dc = 0x7f080469;

  public static final int yuanjiao_180_gray_f2f2f2 = 0x7f08046a;

  public static final int yuanjiao_180_gray_f3 = 0x7f08046b;

  public static final int yuanjiao_180_gray_f4f4f4 = 0x7f08046c;

  public static final int yuanjiao_180_gray_f5f5f5 = 0x7f08046d;

  public static final int yuanjiao_180_gray_f6 = 0x7f08046e;

  public static final int yuanjiao_180_gray_f8f8f8 = 0x7f08046f;

  public static final int yuanjiao_180_gray_f9f9f9 = 0x7f080470;

  public static final int yuanjiao_180_grey_f6f6f6 = 0x7f080471;

  public static final int yuanjiao_180_null_blue = 0x7f080472;

  public static final int yuanjiao_180_null_bule13 = 0x7f080473;

  public static final int yuanjiao_180_null_gray = 0x7f080474;

  public static final int yuanjiao_180_null_gray_a6 = 0x7f080475;

  public static final int yuanjiao_180_null_gray_cc = 0x7f080476;

  public static final int yuanjiao_180_null_gray_e5 = 0x7f080477;

  public static final int yuanjiao_180_null_pink = 0x7f080478;

  public static final int yuanjiao_180_pink = 0x7f080479;

  public static final int yuanjiao_180_pink_50 = 0x7f08047a;

  public static final int yuanjiao_180_pink_de = 0x7f08047b;

  public static final int yuanjiao_180_red_e13 = 0x7f08047c;

  public static final int yuanjiao_180_red_e4 = 0x7f08047d;

  /**
   * This is entry 1150 (0x47e), decimal 2131231870. In this class the distance between two IDs
   * equals their distance in declaration order. This value minus zoom_look's 2131231964 is -94,
   * and this field sits 94 constants before zoom_look.
   */
  public static final int yuanjiao_180_white = 0x7f08047e;

  public static final int yuanjiao_180_white_21 = 0x7f08047f;

  public static final int yuanjiao_180_white_gray = 0x7f080480;

  public static final int yuanjiao_180_white_pink = 0x7f080481;

  public static final int yuanjiao_180_white_stroke_tras = 0x7f080482;

  public static final int yuanjiao_180_yellow_ffe0b2 = 0x7f080483;

  public static final int yuanjiao_18_gray_252525 = 0x7f080484;

  public static final int yuanjiao_18_gray_cecece = 0x7f080485;

  public static final int yuanjiao_18_gray_f3f3f5 = 0x7f080486;

  public static final int yuanjiao_18_my_applet = 0x7f080487;

  public static final int yuanjiao_20_gray_e8 = 0x7f080488;

  public static final int yuanjiao_20_pink_light = 0x7f080489;

  public static final int yuanjiao_2_blue = 0x7f08048a;

  public static final int yuanjiao_2_grayee = 0x7f08048b;

  public static final int yuanjiao_2_pink_f5e8 = 0x7f08048c;

  public static final int yuanjiao_3_blue = 0x7f08048d;

  public static final int yuanjiao_3_gray = 0x7f08048e;

  public static final int yuanjiao_3_red_f85 = 0x7f08048f;

  public static final int yuanjiao_3_white = 0x7f080490;

  public static final int yuanjiao_4_black = 0x7f080491;

  public static final int yuanjiao_4_black_apha90 = 0x7f080492;

  public static final int yuanjiao_4_black_apha_30 = 0x7f080493;

  public static final int yuanjiao_4_black_apha_top = 0x7f080494;

  public static final int yuanjiao_4_black_bottom = 0x7f080495;

  public static final int yuanjiao_4_black_stroke = 0x7f080496;

  public static final int yuanjiao_4_blue = 0x7f080497;

  public static final int yuanjiao_4_blue1e = 0x7f080498;

  public static final int yuanjiao_4_blue_038 = 0x7f080499;

  public static final int yuanjiao_4_gray3534 = 0x7f08049a;

  public static final int yuanjiao_4_gray4b = 0x7f08049b;

  public static final int yuanjiao_4_gray_all = 0x7f08049c;

  public static final int yuanjiao_4_gray_fafafa = 0x7f08049d;

  public static final int yuanjiao_4_gray_fafafa_check = 0x7f08049e;

  public static final int yuanjiao_4_gray_left = 0x7f08049f;

  public static final int yuanjiao_4_gray_stroke_c5 = 0x7f0804a0;

  public static final int yuanjiao_4_gray_top = 0x7f0804a1;

  public static final int yuanjiao_4_graye6 = 0x7f0804a2;

  public static final int yuanjiao_4_grayec = 0x7f0804a3;

  public static final int yuanjiao_4_grayf5 = 0x7f0804a4;

  public static final int yuanjiao_4_transparent_black = 0x7f0804a5;

  public static final int yuanjiao_4_white = 0x7f0804a6;

  public static final int yuanjiao_4_white_all = 0x7f0804a7;

  public static final int yuanjiao_4_white_apha_20 = 0x7f0804a8;

  public static final int yuanjiao_4_white_stroke = 0x7f0804a9;

  public static final int yuanjiao_4_white_tran70 = 0x7f0804aa;

  public static final int yuanjiao_5_black = 0x7f0804ab;

  public static final int yuanjiao_5_blue = 0x7f0804ac;

  public static final int yuanjiao_5_f3f4f8 = 0x7f0804ad;

  public static final int yuanjiao_5_gray = 0x7f0804ae;

  public static final int yuanjiao_5_gray_f3f3f5 = 0x7f0804af;

  public static final int yuanjiao_5_gray_f5f5f5 = 0x7f0804b0;

  public static final int yuanjiao_5_gray_f7f7f7 = 0x7f0804b1;

  public static final int yuanjiao_5_green = 0x7f0804b2;

  public static final int yuanjiao_5_grey_f6f6f6 = 0x7f0804b3;

  public static final int yuanjiao_5_null_bule = 0x7f0804b4;

  public static final int yuanjiao_5_null_garyee = 0x7f0804b5;

  public static final int yuanjiao_5_null_gery = 0x7f0804b6;

  public static final int yuanjiao_5_red_ed = 0x7f0804b7;

  public static final int yuanjiao_5_white_gray = 0x7f0804b8;

  public static final int yuanjiao_6_gray_top = 0x7f0804b9;

  public static final int yuanjiao_6_grayf4 = 0x7f0804ba;

  public static final int yuanjiao_7_gray_ad = 0x7f0804bb;

  public static final int yuanjiao_7_white_bottom = 0x7f0804bc;

  public static final int yuanjiao_8_black = 0x7f0804bd;

  public static final int yuanjiao_8_gray = 0x7f0804be;

  public static final int yuanjiao_8_gray_e9 = 0x7f0804bf;

  public static final int yuanjiao_8_gray_top = 0x7f0804c0;

  public static final int yuanjiao_8_white_tran55 = 0x7f0804c1;

  public static final int yuanjiao_90_fc88b8 = 0x7f0804c2;

  public static final int yuanjiao_90_gray = 0x7f0804c3;

  public static final int yuanjiao_90_grayf4 = 0x7f0804c4;

  public static final int yuanjiao_90_pink = 0x7f0804c5;

  public static final int yuanjiao_9_black = 0x7f0804c6;

  public static final int yuanjiao_9_black_80 = 0x7f0804c7;

  public static final int yuanjiao_9_black_99 = 0x7f0804c8;

  public static final int yuanjiao_9_gray3b = 0x7f0804c9;

  public static final int yuanjiao_9_gray_boder_888 = 0x7f0804ca;

  public static final int yuanjiao_9_gray_boder_c4 = 0x7f0804cb;

  public static final int yuanjiao_9_grayf4 = 0x7f0804cc;

  public static final int yuanjiao_9_green = 0x7f0804cd;

  public static final int yuanjiao_9_label_tribe_home = 0x7f0804ce;

  public static final int yuanjiao_9_pink = 0x7f0804cf;

  public static final int yuanjiao_9_white = 0x7f0804d0;

  public static final int yuanjiao_bg_im_live_share_living = 0x7f0804d1;

  public static final int yuanjiao_channel_topic_bg1 = 0x7f0804d2;

  public static final int yuanjiao_channel_topic_bg2 = 0x7f0804d3;

  public static final int yuanjiao_channel_topic_bg_black = 0x7f0804d4;

  public static final int yuanjiao_lr_20_white = 0x7f0804d5;

  public static final int yuanjiao_shape_im_edit = 0x7f0804d6;

  public static final int yuanjiao_white_live_tip_bottom = 0x7f0804d7;

  public static final int yuanjiao_yc_6_white = 0x7f0804d8;

  public static final int yuanjiao_yc_music_pop = 0x7f0804d9;

  public static final int zhuanfa_icon = 0x7f0804da;

  public static final int zhuanfa_white_icon = 0x7f0804db;

  /**
   * This is the highest entry: 0x4dc = 1244, decimal 2131231964. It is constant 1238 counting from
   * zero, and 1238 + 6 = 1244 agrees with the entry rule, so the 1239 fields cover entries 6
   * through 1244 with no gap and no repeat.
   */
  public static final int zoom_look = 0x7f0804dc;

  /**
   * This is the only constructor and it is private, so no code outside this class can create an
   * instance. Without it, Java would add a public no-argument constructor and allow meaningless
   * instances. The body is empty because there are no instance fields to set.
   */
  private R$drawable() {}
}
