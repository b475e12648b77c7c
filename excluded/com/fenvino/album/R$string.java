/*
 * Maps each string resource name to an int ID held as a constant variable. Java copies the value
 * into any class that reads it when that class is compiled, so a changed value also needs those
 * classes recompiled. Values rise from 2131820544 to 2131820915 with gaps, for example from
 * 2131820570 to 2131820572 and from 2131820803 to 2131820910, so IDs cannot be derived by offset.
 * Some doc comments repeat the field's value; when a value changes, that number must change with
 * it or the two disagree.
 */
package com.fenvino.album;

/**
 * The abc_ names at the top form an unbroken run of 27 values, 2131820544 to 2131820570. Later
 * runs are shorter, such as the six xpopup_ values 2131820910 to 2131820915 at the end. This range
 * shares no value with R$layout's range of 2131492864 to 2131493825.
 */
public final class R$string {

    /**
     * @string abc_action_bar_home_description
     */
    public static final int abc_action_bar_home_description = 2131820544;

    /**
     * @string abc_action_bar_up_description
     */
    public static final int abc_action_bar_up_description = 2131820545;

    /**
     * @string abc_action_menu_overflow_description
     */
    public static final int abc_action_menu_overflow_description = 2131820546;

    /**
     * @string abc_action_mode_done
     */
    public static final int abc_action_mode_done = 2131820547;

    /**
     * @string abc_activity_chooser_view_see_all
     */
    public static final int abc_activity_chooser_view_see_all = 2131820548;

    /**
     * @string abc_activitychooserview_choose_application
     */
    public static final int abc_activitychooserview_choose_application = 2131820549;

    /**
     * @string abc_capital_off
     */
    public static final int abc_capital_off = 2131820550;

    /**
     * @string abc_capital_on
     */
    public static final int abc_capital_on = 2131820551;

    /**
     * @string abc_menu_alt_shortcut_label
     */
    public static final int abc_menu_alt_shortcut_label = 2131820552;

    /**
     * @string abc_menu_ctrl_shortcut_label
     */
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;

    /**
     * @string abc_menu_delete_shortcut_label
     */
    public static final int abc_menu_delete_shortcut_label = 2131820554;

    /**
     * @string abc_menu_enter_shortcut_label
     */
    public static final int abc_menu_enter_shortcut_label = 2131820555;

    /**
     * @string abc_menu_function_shortcut_label
     */
    public static final int abc_menu_function_shortcut_label = 2131820556;

    /**
     * @string abc_menu_meta_shortcut_label
     */
    public static final int abc_menu_meta_shortcut_label = 2131820557;

    /**
     * @string abc_menu_shift_shortcut_label
     */
    public static final int abc_menu_shift_shortcut_label = 2131820558;

    /**
     * @string abc_menu_space_shortcut_label
     */
    public static final int abc_menu_space_shortcut_label = 2131820559;

    /**
     * @string abc_menu_sym_shortcut_label
     */
    public static final int abc_menu_sym_shortcut_label = 2131820560;

    /**
     * @string abc_prepend_shortcut_label
     */
    public static final int abc_prepend_shortcut_label = 2131820561;

    /**
     * @string abc_search_hint
     */
    public static final int abc_search_hint = 2131820562;

    /**
     * @string abc_searchview_description_clear
     */
    public static final int abc_searchview_description_clear = 2131820563;

    /**
     * @string abc_searchview_description_query
     */
    public static final int abc_searchview_description_query = 2131820564;

    /**
     * @string abc_searchview_description_search
     */
    public static final int abc_searchview_description_search = 2131820565;

    /**
     * @string abc_searchview_description_submit
     */
    public static final int abc_searchview_description_submit = 2131820566;

    /**
     * @string abc_searchview_description_voice
     */
    public static final int abc_searchview_description_voice = 2131820567;

    /**
     * @string abc_shareactionprovider_share_with
     */
    public static final int abc_shareactionprovider_share_with = 2131820568;

    /**
     * @string abc_shareactionprovider_share_with_application
     */
    public static final int abc_shareactionprovider_share_with_application = 2131820569;

    /**
     * @string abc_toolbar_collapse_description
     */
    public static final int abc_toolbar_collapse_description = 2131820570;

    /**
     * @string add_floating_window
     * 2131820572
     */
    public static final int add_floating_window = 2131820572;

    /**
     * @string album_all_images
     */
    public static final int album_all_images = 2131820573;

    /**
     * @string album_all_images_videos
     */
    public static final int album_all_images_videos = 2131820574;

    /**
     * @string album_all_videos
     */
    public static final int album_all_videos = 2131820575;

    /**
     * @string album_camera_image_capture
     * 2131820576
     */
    public static final int album_camera_image_capture = 2131820576;

    /**
     * @string album_camera_video_capture
     * 2131820577
     */
    public static final int album_camera_video_capture = 2131820577;

    /**
     * @string album_cancel
     */
    public static final int album_cancel = 2131820578;

    /**
     * @string album_check
     */
    public static final int album_check = 2131820579;

    /**
     * @string album_check_album_little
     */
    public static final int album_check_album_little = 2131820580;

    /**
     * @string album_check_image_little
     */
    public static final int album_check_image_little = 2131820581;

    /**
     * @string album_check_video_little
     */
    public static final int album_check_video_little = 2131820582;

    /**
     * @string album_confirm
     */
    public static final int album_confirm = 2131820583;

    /**
     * @string album_converting
     */
    public static final int album_converting = 2131820584;

    /**
     * @string album_item_unavailable
     * 2131820585
     */
    public static final int album_item_unavailable = 2131820585;

    /**
     * @string album_loading
     * 2131820586
     */
    public static final int album_loading = 2131820586;

    /**
     * @string album_menu_finish
     */
    public static final int album_menu_finish = 2131820587;

    /**
     * @string album_menu_next
     * 2131820588
     */
    public static final int album_menu_next = 2131820588;

    /**
     * @string album_not_found_album
     */
    public static final int album_not_found_album = 2131820590;

    /**
     * @string album_not_found_image
     */
    public static final int album_not_found_image = 2131820591;

    /**
     * @string album_not_found_video
     */
    public static final int album_not_found_video = 2131820592;

    /**
     * @string album_ok
     */
    public static final int album_ok = 2131820593;

    /**
     * @string album_original
     */
    public static final int album_original = 2131820594;

    /**
     * @string album_permission_camera_image_failed_hint
     */
    public static final int album_permission_camera_image_failed_hint = 2131820595;

    /**
     * @string album_permission_camera_video_failed_hint
     */
    public static final int album_permission_camera_video_failed_hint = 2131820596;

    /**
     * @string album_permission_storage_failed_hint
     */
    public static final int album_permission_storage_failed_hint = 2131820597;

    /**
     * @string album_take_file_unavailable
     */
    public static final int album_take_file_unavailable = 2131820598;

    /**
     * @string album_thumbnail
     * 2131820599
     */
    public static final int album_thumbnail = 2131820599;

    /**
     * @string album_title
     */
    public static final int album_title = 2131820600;

    /**
     * @string album_title_permission_failed
     */
    public static final int album_title_permission_failed = 2131820601;

    /**
     * @string app_name
     * 2131820603
     */
    public static final int app_name = 2131820603;

    /**
     * @string appbar_scrolling_view_behavior
     */
    public static final int appbar_scrolling_view_behavior = 2131820604;

    /**
     * @string bottom_sheet_behavior
     */
    public static final int bottom_sheet_behavior = 2131820606;

    /**
     * @string brvah_load_complete
     * 2131820607
     */
    public static final int brvah_load_complete = 2131820607;

    /**
     * @string brvah_load_end
     * 2131820608
     */
    public static final int brvah_load_end = 2131820608;

    /**
     * @string brvah_load_failed
     * 2131820609
     */
    public static final int brvah_load_failed = 2131820609;

    /**
     * @string brvah_loading
     * 2131820610
     */
    public static final int brvah_loading = 2131820610;

    /**
     * @string character_counter_content_description
     */
    public static final int character_counter_content_description = 2131820623;

    /**
     * @string character_counter_overflowed_content_description
     */
    public static final int character_counter_overflowed_content_description = 2131820624;

    /**
     * @string character_counter_pattern
     */
    public static final int character_counter_pattern = 2131820625;

    /**
     * @string chip_text
     * 2131820626
     */
    public static final int chip_text = 2131820626;

    /**
     * @string circle_progress_value
     * 2131820628
     */
    public static final int circle_progress_value = 2131820628;

    /**
     * @string clear_text_end_icon_content_description
     */
    public static final int clear_text_end_icon_content_description = 2131820629;

    /**
     * @string customactivityoncrash_error_activity_close_app
     */
    public static final int customactivityoncrash_error_activity_close_app = 2131820633;

    /**
     * @string customactivityoncrash_error_activity_error_details
     */
    public static final int customactivityoncrash_error_activity_error_details = 2131820634;

    /**
     * @string customactivityoncrash_error_activity_error_details_clipboard_label
     */
    public static final int customactivityoncrash_error_activity_error_details_clipboard_label = 2131820635;

    /**
     * @string customactivityoncrash_error_activity_error_details_close
     */
    public static final int customactivityoncrash_error_activity_error_details_close = 2131820636;

    /**
     * @string customactivityoncrash_error_activity_error_details_copied
     */
    public static final int customactivityoncrash_error_activity_error_details_copied = 2131820637;

    /**
     * @string customactivityoncrash_error_activity_error_details_copy
     */
    public static final int customactivityoncrash_error_activity_error_details_copy = 2131820638;

    /**
     * @string customactivityoncrash_error_activity_error_details_title
     */
    public static final int customactivityoncrash_error_activity_error_details_title = 2131820639;

    /**
     * @string customactivityoncrash_error_activity_error_occurred_explanation
     */
    public static final int customactivityoncrash_error_activity_error_occurred_explanation = 2131820640;

    /**
     * @string customactivityoncrash_error_activity_restart_app
     */
    public static final int customactivityoncrash_error_activity_restart_app = 2131820641;

    /**
     * @string delete_floating_window
     * 2131820642
     */
    public static final int delete_floating_window = 2131820642;

    /**
     * @string error_icon_content_description
     */
    public static final int error_icon_content_description = 2131820645;

    /**
     * @string exposed_dropdown_menu_content_description
     */
    public static final int exposed_dropdown_menu_content_description = 2131820654;

    /**
     * @string fab_transformation_scrim_behavior
     */
    public static final int fab_transformation_scrim_behavior = 2131820655;

    /**
     * @string fab_transformation_sheet_behavior
     */
    public static final int fab_transformation_sheet_behavior = 2131820656;

    /**
     * @string hide_bottom_view_on_scroll_behavior
     */
    public static final int hide_bottom_view_on_scroll_behavior = 2131820661;

    /**
     * @string icon_content_description
     */
    public static final int icon_content_description = 2131820691;

    /**
     * @string item_view_role_description
     */
    public static final int item_view_role_description = 2131820695;

    /**
     * @string material_slider_range_end
     */
    public static final int material_slider_range_end = 2131820697;

    /**
     * @string material_slider_range_start
     */
    public static final int material_slider_range_start = 2131820698;

    /**
     * @string md_back_label
     */
    public static final int md_back_label = 2131820699;

    /**
     * @string md_cancel_label
     */
    public static final int md_cancel_label = 2131820700;

    /**
     * @string md_choose_label
     */
    public static final int md_choose_label = 2131820701;

    /**
     * @string md_custom_label
     */
    public static final int md_custom_label = 2131820702;

    /**
     * @string md_done_label
     */
    public static final int md_done_label = 2131820703;

    /**
     * @string md_error_label
     */
    public static final int md_error_label = 2131820704;

    /**
     * @string md_presets_label
     */
    public static final int md_presets_label = 2131820705;

    /**
     * @string md_storage_perm_error
     */
    public static final int md_storage_perm_error = 2131820706;

    /**
     * @string mtrl_badge_numberless_content_description
     */
    public static final int mtrl_badge_numberless_content_description = 2131820714;

    /**
     * @string mtrl_chip_close_icon_content_description
     */
    public static final int mtrl_chip_close_icon_content_description = 2131820715;

    /**
     * @string mtrl_exceed_max_badge_number_content_description
     */
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820716;

    /**
     * @string mtrl_exceed_max_badge_number_suffix
     */
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820717;

    /**
     * @string mtrl_picker_a11y_next_month
     */
    public static final int mtrl_picker_a11y_next_month = 2131820718;

    /**
     * @string mtrl_picker_a11y_prev_month
     */
    public static final int mtrl_picker_a11y_prev_month = 2131820719;

    /**
     * @string mtrl_picker_announce_current_selection
     */
    public static final int mtrl_picker_announce_current_selection = 2131820720;

    /**
     * @string mtrl_picker_cancel
     */
    public static final int mtrl_picker_cancel = 2131820721;

    /**
     * @string mtrl_picker_confirm
     */
    public static final int mtrl_picker_confirm = 2131820722;

    /**
     * @string mtrl_picker_date_header_selected
     */
    public static final int mtrl_picker_date_header_selected = 2131820723;

    /**
     * @string mtrl_picker_date_header_title
     */
    public static final int mtrl_picker_date_header_title = 2131820724;

    /**
     * @string mtrl_picker_date_header_unselected
     */
    public static final int mtrl_picker_date_header_unselected = 2131820725;

    /**
     * @string mtrl_picker_day_of_week_column_header
     */
    public static final int mtrl_picker_day_of_week_column_header = 2131820726;

    /**
     * @string mtrl_picker_invalid_format
     */
    public static final int mtrl_picker_invalid_format = 2131820727;

    /**
     * @string mtrl_picker_invalid_format_example
     */
    public static final int mtrl_picker_invalid_format_example = 2131820728;

    /**
     * @string mtrl_picker_invalid_format_use
     */
    public static final int mtrl_picker_invalid_format_use = 2131820729;

    /**
     * @string mtrl_picker_invalid_range
     */
    public static final int mtrl_picker_invalid_range = 2131820730;

    /**
     * @string mtrl_picker_navigate_to_year_description
     */
    public static final int mtrl_picker_navigate_to_year_description = 2131820731;

    /**
     * @string mtrl_picker_out_of_range
     */
    public static final int mtrl_picker_out_of_range = 2131820732;

    /**
     * @string mtrl_picker_range_header_only_end_selected
     */
    public static final int mtrl_picker_range_header_only_end_selected = 2131820733;

    /**
     * @string mtrl_picker_range_header_only_start_selected
     */
    public static final int mtrl_picker_range_header_only_start_selected = 2131820734;

    /**
     * @string mtrl_picker_range_header_selected
     */
    public static final int mtrl_picker_range_header_selected = 2131820735;

    /**
     * @string mtrl_picker_range_header_title
     */
    public static final int mtrl_picker_range_header_title = 2131820736;

    /**
     * @string mtrl_picker_range_header_unselected
     */
    public static final int mtrl_picker_range_header_unselected = 2131820737;

    /**
     * @string mtrl_picker_save
     */
    public static final int mtrl_picker_save = 2131820738;

    /**
     * @string mtrl_picker_text_input_date_hint
     */
    public static final int mtrl_picker_text_input_date_hint = 2131820739;

    /**
     * @string mtrl_picker_text_input_date_range_end_hint
     */
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820740;

    /**
     * @string mtrl_picker_text_input_date_range_start_hint
     */
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820741;

    /**
     * @string mtrl_picker_text_input_day_abbr
     */
    public static final int mtrl_picker_text_input_day_abbr = 2131820742;

    /**
     * @string mtrl_picker_text_input_month_abbr
     */
    public static final int mtrl_picker_text_input_month_abbr = 2131820743;

    /**
     * @string mtrl_picker_text_input_year_abbr
     */
    public static final int mtrl_picker_text_input_year_abbr = 2131820744;

    /**
     * @string mtrl_picker_toggle_to_calendar_input_mode
     */
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820745;

    /**
     * @string mtrl_picker_toggle_to_day_selection
     */
    public static final int mtrl_picker_toggle_to_day_selection = 2131820746;

    /**
     * @string mtrl_picker_toggle_to_text_input_mode
     */
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820747;

    /**
     * @string mtrl_picker_toggle_to_year_selection
     */
    public static final int mtrl_picker_toggle_to_year_selection = 2131820748;

    /**
     * @string new_folder
     * 2131820752
     */
    public static final int new_folder = 2131820752;

    /**
     * @string password_toggle_content_description
     */
    public static final int password_toggle_content_description = 2131820755;

    /**
     * @string path_password_eye
     */
    public static final int path_password_eye = 2131820756;

    /**
     * @string path_password_eye_mask_strike_through
     */
    public static final int path_password_eye_mask_strike_through = 2131820757;

    /**
     * @string path_password_eye_mask_visible
     */
    public static final int path_password_eye_mask_visible = 2131820758;

    /**
     * @string path_password_strike_through
     */
    public static final int path_password_strike_through = 2131820759;

    /**
     * @string search_menu_title
     */
    public static final int search_menu_title = 2131820774;

    /**
     * @string status_bar_notification_info_overflow
     */
    public static final int status_bar_notification_info_overflow = 2131820793;

    /**
     * @string tribe_brackets
     * 2131820803
     */
    public static final int tribe_brackets = 2131820803;

    /**
     * @string xpopup_cancel
     */
    public static final int xpopup_cancel = 2131820910;

    /**
     * @string xpopup_image_not_exist
     */
    public static final int xpopup_image_not_exist = 2131820911;

    /**
     * @string xpopup_ok
     */
    public static final int xpopup_ok = 2131820912;

    /**
     * @string xpopup_save
     */
    public static final int xpopup_save = 2131820913;

    /**
     * @string xpopup_saved_fail
     */
    public static final int xpopup_saved_fail = 2131820914;

    /**
     * @string xpopup_saved_to_gallery
     */
    public static final int xpopup_saved_to_gallery = 2131820915;

    /**
     * With a private constructor and only static fields, the class cannot be instantiated and
     * serves only as a namespace for these IDs.
     */
    private R$string() {
    }
}
