/*
 * Maps each layout resource name of package com.fenvino.album to an int ID, with one public static
 * final field per name, so code refers to a layout through a field rather than a bare number. The
 * class only holds constants: nothing here computes, reads or changes state, and no call order
 * matters. Each field is a constant variable, so Java copies its value into any class that reads
 * it when that class is compiled, and a changed value reaches such a class only after it is
 * recompiled too. Values rise from top to bottom but with gaps, so no ID can be derived from
 * another by adding an offset.
 */
package com.fenvino.album;

/**
 * Declared final, so it cannot be subclassed; every field is static and is read as R$layout.name
 * without an instance.
 */
public final class R$layout {
    /**
     * Names starting with an underscore sit above the abc_ names because '_' (0x5F) sorts before
     * every lowercase letter (0x61 to 0x7A). A leading underscore is still a legal Java identifier
     * because more characters follow it.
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
     * The abc_ names continue the same unbroken run, so this value is 2131492864 plus the 17
     * _xpopup_ entries above it: 2131492864 + 17 = 2131492881.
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
    /**
     * Last value of the unbroken run that starts at 2131492864: 2131492908 - 2131492864 + 1 = 45
     * values, matching the 45 fields from the top down to here.
     */
    public static final int abc_tooltip = 2131492908;
    /**
     * The run breaks here: the value jumps from 2131492908 to 2131492925, a step of 17. Code that
     * walks IDs by adding 1 would therefore reach numbers that no field in this class holds.
     */
    public static final int activity_base_title = 2131492925;
    public static final int activity_container = 2131492940;
    /**
     * Jumps from 2131492940 to 2131493046, a step of 106, so neighbouring names here are far apart
     * as IDs.
     */
    public static final int adapter_channel = 2131493046;
    public static final int adapter_more_channel = 2131493047;
    public static final int adapter_tab = 2131493048;
    public static final int adapter_title = 2131493051;
    /**
     * Steps between the album_ values vary from 1 to 3 (2131493055, 2131493057, 2131493059,
     * 2131493060 and so on, up to 2131493081), so the ID of one album_ layout cannot be computed
     * from another.
     */
    public static final int album_activity_album_dark_mine = 2131493055;
    public static final int album_activity_album_light_mine = 2131493057;
    public static final int album_activity_gallery_mine = 2131493059;
    /**
     * Listed after album_activity_gallery_mine because a name that only adds a suffix sorts after
     * its prefix; the values agree, 2131493059 then 2131493060.
     */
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
    public static final int album_toolbar_dark_mine = 2131493081;
    public static final int album_toolbar_light_mine = 2131493083;
    public static final int brvah_quick_view_load_more = 2131493085;
    public static final int custom_dialog = 2131493090;
    /**
     * Follows custom_dialog because at the seventh character 'a' (0x61) sorts after '_' (0x5F);
     * the values keep that order, 2131493090 then 2131493091.
     */
    public static final int customactivityoncrash_default_error_activity = 2131493091;
    public static final int default_add_layout = 2131493092;
    public static final int default_close_layout = 2131493093;
    /**
     * The design_ entries run unbroken from 2131493095 to 2131493109: 15 values for the 15 design_
     * fields.
     */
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
    /**
     * Comes after a step of 23 from 2131493109, which breaks the design_ run.
     */
    public static final int dialog_permissions_introduce = 2131493132;
    public static final int horizontal_page_view = 2131493226;
    /**
     * Follows a jump of 358 from 2131493226, the largest step between neighbours in this class.
     * The md_ entries then run unbroken from 2131493584 to 2131493608: 25 values, one per md_
     * field, down to md_stub_titleframe_lesspadding.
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
    /**
     * After a step of 4 from 2131493608, the mtrl_ entries run unbroken from 2131493612 to
     * 2131493639: 28 values for 28 fields.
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
    /**
     * Sorts after every mtrl_ name because its second character 'y' follows 't'. Its value
     * 2131493640 directly follows 2131493639.
     */
    public static final int myl_item_publish = 2131493640;
    /**
     * After a jump of 92 from 2131493640, the notification_ entries run unbroken from 2131493732
     * to 2131493746: 15 values for 15 fields.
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
    /**
     * Comes after a step of 41 from 2131493746. The three rich_ values, 2131493787 to 2131493789,
     * are consecutive.
     */
    public static final int rich_expression_gridview = 2131493787;
    public static final int rich_layout_emoji_container = 2131493788;
    public static final int rich_smile_image_row_expression = 2131493789;
    /**
     * Comes after a step of 6; the three select_dialog_ values, 2131493795 to 2131493797, are
     * consecutive.
     */
    public static final int select_dialog_item_material = 2131493795;
    public static final int select_dialog_multichoice_material = 2131493796;
    public static final int select_dialog_singlechoice_material = 2131493797;
    public static final int support_simple_spinner_dropdown_item = 2131493800;
    /**
     * The test_ entries run unbroken from 2131493803 to 2131493811: 9 values. The text_view_
     * entries below continue directly from 2131493812 to 2131493816.
     */
    public static final int test_action_chip = 2131493803;
    public static final int test_chip_zero_corner_radius = 2131493804;
    public static final int test_design_checkbox = 2131493805;
    public static final int test_design_radiobutton = 2131493806;
    public static final int test_reflow_chipgroup = 2131493807;
    public static final int test_toolbar = 2131493808;
    public static final int test_toolbar_custom_background = 2131493809;
    public static final int test_toolbar_elevation = 2131493810;
    public static final int test_toolbar_surface = 2131493811;
    public static final int text_view_with_line_height_from_appearance = 2131493812;
    public static final int text_view_with_line_height_from_layout = 2131493813;
    public static final int text_view_with_line_height_from_style = 2131493814;
    public static final int text_view_with_theme_line_height = 2131493815;
    public static final int text_view_without_line_height = 2131493816;
    public static final int toast_error_icon_text = 2131493817;
    /**
     * A step of 4 from 2131493817, unlike the unbroken test_ and text_view_ runs above.
     */
    public static final int toast_text_black = 2131493821;
    /**
     * The largest value in this class. All values here lie between 2131492864 and 2131493825, a
     * range that shares no value with R$menu, R$plurals, R$string or R$xml. None is 0, and all
     * stay below Integer.MAX_VALUE (2147483647).
     */
    public static final int vertical_page_view = 2131493825;

    /**
     * The private constructor blocks creating instances from outside the class, so the static
     * fields are its whole use.
     */
    private R$layout() {
    }
}
