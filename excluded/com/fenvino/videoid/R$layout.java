/*
 * Maps each layout resource name to the int ID that Android calls such as LayoutInflater.inflate,
 * Activity.setContentView and View.inflate take in place of a layout. The class holds only public
 * static final int constants and a private constructor, so it has no state and is used only
 * through its static fields. Names run in ASCII alphabetical order, and values rise strictly with
 * them from 2131492864 to 2131493826, so no two fields share a value. Each field is a Java
 * constant variable, so its number is inlined into the code that reads it, and a changed value
 * reaches a caller only when that caller is recompiled.
 */
package com.fenvino.videoid;

public final class R$layout {
  /**
   * _xpopup_adapter_text and _xpopup_adapter_text_match differ only by a suffix and hold
   * neighbouring values 2131492864 and 2131492865. Passing one where the other is meant inflates a
   * different layout without any error, because both are plain ints.
   */
  public static final int _xpopup_adapter_text = 2131492864;

  public static final int _xpopup_adapter_text_match = 2131492865;

  public static final int _xpopup_attach_impl_list = 2131492866;

  public static final int _xpopup_attach_popup_view = 2131492867;

  public static final int _xpopup_bottom_impl_list = 2131492868;

  public static final int _xpopup_bottom_popup_view = 2131492869;

  public static final int _xpopup_bubble_attach_popup_view = 2131492870;

  public static final int _xpopup_center_impl_confirm = 2131492871;

  public static final int _xpopup_center_impl_list = 2131492872;

  public static final int _xpopup_center_impl_loading = 2131492873;

  public static final int _xpopup_center_popup_view = 2131492874;

  public static final int _xpopup_divider = 2131492875;

  public static final int _xpopup_drawer_popup_view = 2131492876;

  public static final int _xpopup_fullscreen_popup_view = 2131492877;

  public static final int _xpopup_image_viewer_popup_view = 2131492878;

  public static final int _xpopup_partshadow_popup_view = 2131492879;

  public static final int _xpopup_position_popup_view = 2131492880;

  /**
   * From here to abc_tooltip each value is one above the last, 2131492881 up to 2131492908, but
   * the next field, activity_base_title, jumps to 2131492925. No code should derive one layout ID
   * by adding an offset to another; always name the field.
   */
  public static final int abc_action_bar_title_item = 2131492881;

  public static final int abc_action_bar_up_container = 2131492882;

  public static final int abc_action_menu_item_layout = 2131492883;

  public static final int abc_action_menu_layout = 2131492884;

  public static final int abc_action_mode_bar = 2131492885;

  public static final int abc_action_mode_close_item_material = 2131492886;

  public static final int abc_activity_chooser_view = 2131492887;

  public static final int abc_activity_chooser_view_list_item = 2131492888;

  public static final int abc_alert_dialog_button_bar_material = 2131492889;

  public static final int abc_alert_dialog_material = 2131492890;

  public static final int abc_alert_dialog_title_material = 2131492891;

  public static final int abc_cascading_menu_item_layout = 2131492892;

  public static final int abc_dialog_title_material = 2131492893;

  public static final int abc_expanded_menu_layout = 2131492894;

  public static final int abc_list_menu_item_checkbox = 2131492895;

  public static final int abc_list_menu_item_icon = 2131492896;

  public static final int abc_list_menu_item_layout = 2131492897;

  public static final int abc_list_menu_item_radio = 2131492898;

  public static final int abc_popup_menu_header_item_layout = 2131492899;

  public static final int abc_popup_menu_item_layout = 2131492900;

  public static final int abc_screen_content_include = 2131492901;

  public static final int abc_screen_simple = 2131492902;

  public static final int abc_screen_simple_overlay_action_mode = 2131492903;

  public static final int abc_screen_toolbar = 2131492904;

  public static final int abc_search_dropdown_item_icons_2line = 2131492905;

  public static final int abc_search_view = 2131492906;

  public static final int abc_select_dialog_material = 2131492907;

  public static final int abc_tooltip = 2131492908;

  /**
   * activity_base_title (2131492925) and mylcom_activity_base_title (2131493642) share a name stem
   * but are separate layouts with unrelated values. The same holds for activity_preview_video
   * versus mylcom_activity_preview_video, and activity_recorde versus mylcom_activity_recorde.
   */
  public static final int activity_base_title = 2131492925;

  public static final int activity_company_select = 2131492938;

  public static final int activity_container = 2131492940;

  public static final int activity_matisse = 2131492971;

  public static final int activity_media_preview = 2131492972;

  public static final int activity_preview_video = 2131492995;

  public static final int activity_recorde = 2131492998;

  /**
   * activity_recorde_preview (2131492999) and mylcom_activity_recorde_preview (2131493645) are
   * distinct entries, so a screen must inflate the one whose child view IDs it later looks up, or
   * findViewById returns null for views that layout lacks.
   */
  public static final int activity_recorde_preview = 2131492999;

  /**
   * activity_relese2 (2131493001) and mylvid_activity_relese (2131493687) are different constants.
   * A lookup by name through Resources.getIdentifier has to use these names exactly as spelled
   * here, including the trailing 2.
   */
  public static final int activity_relese2 = 2131493001;

  /**
   * activity_search_at (2131493007) and activity_search_topic (2131493008) have counterparts
   * mylvid_activity_search_at (2131493688) and mylvid_activity_search_topic (2131493689); each
   * pair is two separate layouts.
   */
  public static final int activity_search_at = 2131493007;

  public static final int activity_search_topic = 2131493008;

  /**
   * activity_select_f_m and activity_select_fm differ by a single underscore and map to 2131493010
   * and 2131493011. The underscore name comes first because '_' precedes lowercase letters in
   * ASCII, the order these names follow.
   */
  public static final int activity_select_f_m = 2131493010;

  public static final int activity_select_fm = 2131493011;

  public static final int activity_synch_school_list = 2131493019;

  public static final int activity_tribe_select_list = 2131493029;

  public static final int adapter_channel = 2131493046;

  public static final int adapter_more_channel = 2131493047;

  public static final int adapter_tab = 2131493048;

  public static final int adapter_thumbnail = 2131493049;

  public static final int adapter_thumbnails = 2131493050;

  public static final int adapter_title = 2131493051;

  /**
   * Among the album_ fields, album_activity_gallery_mine (2131493059) and
   * album_activity_gallery_mine2 (2131493060) are two separate layouts. Swapping them changes
   * which view tree is inflated, and nothing at compile time catches the swap.
   */
  public static final int album_activity_album_dark_mine = 2131493055;

  public static final int album_activity_album_light_mine = 2131493057;

  public static final int album_activity_gallery_mine = 2131493059;

  public static final int album_activity_gallery_mine2 = 2131493060;

  public static final int album_activity_null_mine = 2131493062;

  public static final int album_activity_preview = 2131493063;

  public static final int album_content_album_mine = 2131493065;

  public static final int album_dialog_floder_mine = 2131493067;

  public static final int album_dialog_loading_mine = 2131493069;

  public static final int album_item_content_button_mine = 2131493071;

  public static final int album_item_content_image_mine = 2131493073;

  public static final int album_item_content_video_mine = 2131493075;

  public static final int album_item_dialog_folder_mine = 2131493077;

  public static final int album_item_gallery_select = 2131493078;

  public static final int album_list_item = 2131493079;

  public static final int album_toolbar_dark_mine = 2131493081;

  public static final int album_toolbar_light_mine = 2131493083;

  public static final int brvah_quick_view_load_more = 2131493085;

  public static final int camera_watermark_layout = 2131493088;

  public static final int custom_dialog = 2131493090;

  /**
   * customactivityoncrash_default_error_activity comes after custom_dialog because '_' sorts
   * before 'a', and the values follow that order: 2131493090, then 2131493091.
   */
  public static final int customactivityoncrash_default_error_activity = 2131493091;

  public static final int default_add_layout = 2131493092;

  public static final int default_close_layout = 2131493093;

  public static final int design_bottom_navigation_item = 2131493095;

  public static final int design_bottom_sheet_dialog = 2131493096;

  public static final int design_layout_snackbar = 2131493097;

  public static final int design_layout_snackbar_include = 2131493098;

  public static final int design_layout_tab_icon = 2131493099;

  public static final int design_layout_tab_text = 2131493100;

  public static final int design_menu_item_action_area = 2131493101;

  public static final int design_navigation_item = 2131493102;

  public static final int design_navigation_item_header = 2131493103;

  public static final int design_navigation_item_separator = 2131493104;

  public static final int design_navigation_item_subheader = 2131493105;

  public static final int design_navigation_menu = 2131493106;

  public static final int design_navigation_menu_item = 2131493107;

  public static final int design_text_input_end_icon = 2131493108;

  public static final int design_text_input_start_icon = 2131493109;

  public static final int dialog_lx_abmormal = 2131493127;

  public static final int dialog_lx_assist = 2131493128;

  public static final int dialog_lx_assist_ok = 2131493129;

  public static final int dialog_permissions_introduce = 2131493132;

  public static final int dialog_sensitive_tips = 2131493136;

  public static final int dialog_update = 2131493145;

  public static final int dialog_upload_progress = 2131493146;

  /**
   * dialog_video_deal (2131493147) and mylvid_dialog_video_deal (2131493695) are different
   * layouts. Code building a dialog from one of them must look up only the child IDs that this
   * layout defines.
   */
  public static final int dialog_video_deal = 2131493147;

  public static final int fabu_big_layout = 2131493157;

  public static final int fflayout = 2131493159;

  public static final int fragment_media_selection = 2131493195;

  public static final int fragment_preview_item = 2131493205;

  public static final int horizontal_page_view = 2131493226;

  public static final int include_pickerview_topbar = 2131493229;

  public static final int item_at_people = 2131493248;

  public static final int item_camera = 2131493257;

  public static final int item_company_select = 2131493275;

  /**
   * item_publish (2131493426) and myl_item_publish (2131493640) are separate constants. So are
   * item_txt (2131493490) and mylvid_item_txt (2131493720), even though each pair shares a name
   * ending.
   */
  public static final int item_publish = 2131493426;

  public static final int item_release_pic_display = 2131493427;

  public static final int item_synch_school_list = 2131493474;

  public static final int item_topic = 2131493475;

  public static final int item_tribe_add_list = 2131493480;

  public static final int item_txt = 2131493490;

  /**
   * item_video (2131493491) and item_video_select (2131493492) are adjacent in both name and
   * value. A list adapter that picks a row layout by view type must return the right one of the
   * two for each type.
   */
  public static final int item_video = 2131493491;

  public static final int item_video_select = 2131493492;

  public static final int jz_dialog_brightness = 2131493504;

  public static final int jz_dialog_progress = 2131493505;

  public static final int jz_dialog_volume = 2131493506;

  public static final int jz_layout_clarity = 2131493507;

  public static final int jz_layout_clarity_item = 2131493508;

  /**
   * jz_layout_std (2131493509) and mylvid_jz_layout_std (2131493721) are distinct, as are
   * jz_layout_std and jz_layout_std_short_v (2131493510), so each of the three names inflates its
   * own layout.
   */
  public static final int jz_layout_std = 2131493509;

  public static final int jz_layout_std_short_v = 2131493510;

  public static final int labitemlayout = 2131493511;

  public static final int layout_basepickerview = 2131493523;

  /**
   * layout_rich_text (2131493559) has two mylvid_ relatives, mylvid_layout_rich_coll_text
   * (2131493723) and mylvid_layout_rich_text (2131493724). Only the exact field chosen decides
   * which layout is used.
   */
  public static final int layout_rich_text = 2131493559;

  public static final int layout_search_no_result = 2131493563;

  public static final int layout_search_no_result_latley = 2131493564;

  /**
   * The md_ fields form one unbroken run, 2131493584 through 2131493608, twenty-five values for
   * twenty-five names. The media_grid_ pair follows at 2131493609 and 2131493610, and then the
   * mtrl_ run starts at 2131493612.
   */
  public static final int md_dialog_basic = 2131493584;

  public static final int md_dialog_basic_check = 2131493585;

  public static final int md_dialog_colorchooser = 2131493586;

  public static final int md_dialog_custom = 2131493587;

  public static final int md_dialog_input = 2131493588;

  public static final int md_dialog_input_check = 2131493589;

  public static final int md_dialog_list = 2131493590;

  public static final int md_dialog_list_check = 2131493591;

  public static final int md_dialog_progress = 2131493592;

  public static final int md_dialog_progress_indeterminate = 2131493593;

  public static final int md_dialog_progress_indeterminate_horizontal = 2131493594;

  public static final int md_listitem = 2131493595;

  public static final int md_listitem_multichoice = 2131493596;

  public static final int md_listitem_singlechoice = 2131493597;

  public static final int md_preference_custom = 2131493598;

  public static final int md_simplelist_item = 2131493599;

  public static final int md_stub_actionbuttons = 2131493600;

  public static final int md_stub_colorchooser_custom = 2131493601;

  public static final int md_stub_colorchooser_grid = 2131493602;

  public static final int md_stub_inputpref = 2131493603;

  public static final int md_stub_progress = 2131493604;

  public static final int md_stub_progress_indeterminate = 2131493605;

  public static final int md_stub_progress_indeterminate_horizontal = 2131493606;

  public static final int md_stub_titleframe = 2131493607;

  public static final int md_stub_titleframe_lesspadding = 2131493608;

  public static final int media_grid_content = 2131493609;

  public static final int media_grid_item = 2131493610;

  /**
   * mtrl_ values run without a gap from 2131493612 to 2131493639, one per field. The next field,
   * myl_item_publish, continues directly at 2131493640.
   */
  public static final int mtrl_alert_dialog = 2131493612;

  public static final int mtrl_alert_dialog_actions = 2131493613;

  public static final int mtrl_alert_dialog_title = 2131493614;

  public static final int mtrl_alert_select_dialog_item = 2131493615;

  public static final int mtrl_alert_select_dialog_multichoice = 2131493616;

  public static final int mtrl_alert_select_dialog_singlechoice = 2131493617;

  public static final int mtrl_calendar_day = 2131493618;

  public static final int mtrl_calendar_day_of_week = 2131493619;

  public static final int mtrl_calendar_days_of_week = 2131493620;

  public static final int mtrl_calendar_horizontal = 2131493621;

  public static final int mtrl_calendar_month = 2131493622;

  public static final int mtrl_calendar_month_labeled = 2131493623;

  public static final int mtrl_calendar_month_navigation = 2131493624;

  public static final int mtrl_calendar_months = 2131493625;

  public static final int mtrl_calendar_vertical = 2131493626;

  public static final int mtrl_calendar_year = 2131493627;

  public static final int mtrl_layout_snackbar = 2131493628;

  public static final int mtrl_layout_snackbar_include = 2131493629;

  public static final int mtrl_picker_actions = 2131493630;

  public static final int mtrl_picker_dialog = 2131493631;

  public static final int mtrl_picker_fullscreen = 2131493632;

  public static final int mtrl_picker_header_dialog = 2131493633;

  public static final int mtrl_picker_header_fullscreen = 2131493634;

  public static final int mtrl_picker_header_selection_text = 2131493635;

  public static final int mtrl_picker_header_title_text = 2131493636;

  public static final int mtrl_picker_header_toggle = 2131493637;

  public static final int mtrl_picker_text_input_date = 2131493638;

  public static final int mtrl_picker_text_input_date_range = 2131493639;

  public static final int myl_item_publish = 2131493640;

  public static final int myl_layout_state_layout = 2131493641;

  /**
   * mylcom_ values are contiguous from 2131493642 to 2131493654, and the mylvid_ run then starts
   * at 2131493680. This is another jump, which means IDs cannot be counted from a run's start.
   */
  public static final int mylcom_activity_base_title = 2131493642;

  public static final int mylcom_activity_preview_video = 2131493643;

  public static final int mylcom_activity_recorde = 2131493644;

  public static final int mylcom_activity_recorde_preview = 2131493645;

  public static final int mylcom_camera_im = 2131493646;

  public static final int mylcom_camera_im2 = 2131493647;

  public static final int mylcom_dialog_normal_tips = 2131493648;

  public static final int mylcom_dialog_progress = 2131493649;

  public static final int mylcom_footer_text = 2131493650;

  public static final int mylcom_fragment_base = 2131493651;

  public static final int mylcom_layout_comment_no_data = 2131493652;

  public static final int mylcom_search_bar = 2131493653;

  public static final int mylcom_search_box = 2131493654;

  public static final int mylvid_activity_header_img = 2131493680;

  public static final int mylvid_activity_interplay = 2131493681;

  public static final int mylvid_activity_nick_name = 2131493682;

  public static final int mylvid_activity_personal_center = 2131493683;

  public static final int mylvid_activity_personal_info = 2131493684;

  public static final int mylvid_activity_personal_space = 2131493685;

  public static final int mylvid_activity_play_list = 2131493686;

  public static final int mylvid_activity_relese = 2131493687;

  /**
   * mylvid_activity_search_at and mylvid_activity_search_topic are distinct from the
   * activity_search_at and activity_search_topic fields above, even though the names match once
   * the prefix is removed.
   */
  public static final int mylvid_activity_search_at = 2131493688;

  public static final int mylvid_activity_search_topic = 2131493689;

  public static final int mylvid_activity_select_img = 2131493690;

  public static final int mylvid_activity_topic_detail = 2131493691;

  public static final int mylvid_activity_vidattention = 2131493692;

  public static final int mylvid_dialog_comment_list = 2131493693;

  public static final int mylvid_dialog_headimg_morepo = 2131493694;

  public static final int mylvid_dialog_video_deal = 2131493695;

  public static final int mylvid_dialog_video_delete = 2131493696;

  public static final int mylvid_fragment_base = 2131493697;

  public static final int mylvid_fragment_bottom_comment = 2131493698;

  public static final int mylvid_fragment_interplay_like = 2131493699;

  public static final int mylvid_fragment_recommend = 2131493700;

  public static final int mylvid_item_attention = 2131493701;

  public static final int mylvid_item_comment_like = 2131493702;

  public static final int mylvid_item_detail_comment = 2131493703;

  public static final int mylvid_item_detail_comment_title = 2131493704;

  public static final int mylvid_item_interplay_collection = 2131493705;

  public static final int mylvid_item_interplay_comment = 2131493706;

  public static final int mylvid_item_interplay_like = 2131493707;

  public static final int mylvid_item_main_video = 2131493708;

  public static final int mylvid_item_more_comment = 2131493709;

  public static final int mylvid_item_more_comment_head = 2131493710;

  public static final int mylvid_item_msg_at_me = 2131493711;

  public static final int mylvid_item_personal_center = 2131493712;

  public static final int mylvid_item_personal_center_personal = 2131493713;

  public static final int mylvid_item_search_at_people = 2131493714;

  public static final int mylvid_item_search_topic = 2131493715;

  public static final int mylvid_item_space_video = 2131493716;

  public static final int mylvid_item_topic_detail = 2131493717;

  public static final int mylvid_item_topic_detail_big = 2131493718;

  public static final int mylvid_item_topic_sort = 2131493719;

  public static final int mylvid_item_txt = 2131493720;

  public static final int mylvid_jz_layout_std = 2131493721;

  public static final int mylvid_layout_personal_header = 2131493722;

  public static final int mylvid_layout_rich_coll_text = 2131493723;

  public static final int mylvid_layout_rich_text = 2131493724;

  public static final int mylvid_layout_topic_detail_header = 2131493725;

  public static final int mylvid_pop_comment_delete = 2131493726;

  public static final int mylvid_pop_comment_more_list = 2131493727;

  public static final int mylvid_pop_edit_comment = 2131493728;

  public static final int mylvid_popx_bottom = 2131493729;

  public static final int mylvid_view_video_controller = 2131493730;

  /**
   * notification_ values form a contiguous run, 2131493732 to 2131493746. Names that extend
   * another name, such as notification_action and notification_action_tombstone, still get
   * separate values.
   */
  public static final int notification_action = 2131493732;

  public static final int notification_action_tombstone = 2131493733;

  public static final int notification_media_action = 2131493734;

  public static final int notification_media_cancel_action = 2131493735;

  public static final int notification_template_big_media = 2131493736;

  public static final int notification_template_big_media_custom = 2131493737;

  public static final int notification_template_big_media_narrow = 2131493738;

  public static final int notification_template_big_media_narrow_custom = 2131493739;

  public static final int notification_template_custom_big = 2131493740;

  public static final int notification_template_icon_group = 2131493741;

  public static final int notification_template_lines_media = 2131493742;

  public static final int notification_template_media = 2131493743;

  public static final int notification_template_media_custom = 2131493744;

  public static final int notification_template_part_chronometer = 2131493745;

  public static final int notification_template_part_time = 2131493746;

  public static final int pager_navigator_layout = 2131493747;

  public static final int pager_navigator_layout_no_scroll = 2131493748;

  public static final int photo_capture_item = 2131493749;

  public static final int pickerview_options = 2131493750;

  public static final int pickerview_time = 2131493751;

  public static final int rich_expression_gridview = 2131493787;

  public static final int rich_layout_emoji_container = 2131493788;

  public static final int rich_smile_image_row_expression = 2131493789;

  /**
   * search_bar (2131493792) and search_box (2131493793) are separate from mylcom_search_bar
   * (2131493653) and mylcom_search_box (2131493654). Four layouts share two name stems here.
   */
  public static final int search_bar = 2131493792;

  public static final int search_box = 2131493793;

  public static final int select_dialog_item_material = 2131493795;

  public static final int select_dialog_multichoice_material = 2131493796;

  public static final int select_dialog_singlechoice_material = 2131493797;

  public static final int srl_classics_footer = 2131493798;

  public static final int srl_classics_header = 2131493799;

  public static final int support_simple_spinner_dropdown_item = 2131493800;

  public static final int test_action_chip = 2131493803;

  public static final int test_chip_zero_corner_radius = 2131493804;

  public static final int test_design_checkbox = 2131493805;

  public static final int test_design_radiobutton = 2131493806;

  public static final int test_reflow_chipgroup = 2131493807;

  public static final int test_toolbar = 2131493808;

  public static final int test_toolbar_custom_background = 2131493809;

  public static final int test_toolbar_elevation = 2131493810;

  public static final int test_toolbar_surface = 2131493811;

  /**
   * The five text_view_ fields differ only in their trailing words and hold consecutive values
   * 2131493812 to 2131493816, so a typo in the suffix silently selects a neighbour.
   */
  public static final int text_view_with_line_height_from_appearance = 2131493812;

  public static final int text_view_with_line_height_from_layout = 2131493813;

  public static final int text_view_with_line_height_from_style = 2131493814;

  public static final int text_view_with_theme_line_height = 2131493815;

  public static final int text_view_without_line_height = 2131493816;

  /**
   * The toast_ values step by two, 2131493817, 2131493819 and 2131493821. This is one more place
   * where neighbouring fields are not one apart.
   */
  public static final int toast_error_icon_text = 2131493817;

  public static final int toast_layout_net_error = 2131493819;

  public static final int toast_text_black = 2131493821;

  public static final int vertical_page_view = 2131493825;

  public static final int video_not_view_layout = 2131493826;

  /**
   * Private and empty, so no instance can be made from outside; every member is a static constant
   * read through the class name, for example R$layout.item_video.
   */
  private R$layout() {
  }
}
