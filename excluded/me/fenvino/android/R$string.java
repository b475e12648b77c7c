/*
 * Holds the integer resource identifiers of strings as compile-time constants, one public static
 * final int per name, in a class that cannot be instantiated. An id here is the kind that
 * Context.getString and Resources.getString take to look up text for the current configuration.
 * The fields appear in name order and each value exceeds the one above it, but gaps interrupt the
 * runs of consecutive values, so ids must never be derived from each other. The initializers are
 * literals, so Java copies each value into the classes that use it.
 */
package me.fenvino.android;

/**
 * Final, with only a private constructor, so it serves purely as a namespace for the constants
 * below.
 */
public final class R$string {
    /**
     * The 27 abc_ fields are consecutive: 2131820544 plus 26 gives 2131820570, the value of
     * abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * One value, 2131820571, is skipped between abc_toolbar_collapse_description and this field.
     */
    public static final int add_floating_window = 2131820572;
    /**
     * app_name sorts before appbar_scrolling_view_behavior because '_' precedes 'b'. The two take
     * the consecutive values 2131820603 and 2131820604.
     */
    public static final int app_name = 2131820603;
    public static final int appbar_scrolling_view_behavior = 2131820604;
    /**
     * bottom_sheet_behavior at 2131820606 is followed directly by the four brvah_ fields,
     * 2131820607 to 2131820610.
     */
    public static final int bottom_sheet_behavior = 2131820606;
    public static final int brvah_load_complete = 2131820607;
    public static final int brvah_load_end = 2131820608;
    public static final int brvah_load_failed = 2131820609;
    public static final int brvah_loading = 2131820610;
    /**
     * The character_counter_ fields and chip_text take 2131820623 to 2131820626.
     * circle_progress_value then skips 2131820627.
     */
    public static final int character_counter_content_description = 2131820623;
    public static final int character_counter_overflowed_content_description = 2131820624;
    public static final int character_counter_pattern = 2131820625;
    public static final int chip_text = 2131820626;
    public static final int circle_progress_value = 2131820628;
    public static final int clear_text_end_icon_content_description = 2131820629;
    /**
     * The nine customactivityoncrash_ fields run from 2131820633 to 2131820641, and
     * delete_floating_window continues the run at 2131820642.
     */
    public static final int customactivityoncrash_error_activity_close_app = 2131820633;
    public static final int customactivityoncrash_error_activity_error_details = 2131820634;
    public static final int customactivityoncrash_error_activity_error_details_clipboard_label = 2131820635;
    public static final int customactivityoncrash_error_activity_error_details_close = 2131820636;
    public static final int customactivityoncrash_error_activity_error_details_copied = 2131820637;
    public static final int customactivityoncrash_error_activity_error_details_copy = 2131820638;
    public static final int customactivityoncrash_error_activity_error_details_title = 2131820639;
    public static final int customactivityoncrash_error_activity_error_occurred_explanation = 2131820640;
    public static final int customactivityoncrash_error_activity_restart_app = 2131820641;
    public static final int delete_floating_window = 2131820642;
    public static final int error_icon_content_description = 2131820645;
    /**
     * These three values, 2131820654 to 2131820656, are consecutive. The fields around them sit
     * after wider gaps, such as the jump from 2131820661 to 2131820691 between
     * hide_bottom_view_on_scroll_behavior and icon_content_description.
     */
    public static final int exposed_dropdown_menu_content_description = 2131820654;
    public static final int fab_transformation_scrim_behavior = 2131820655;
    public static final int fab_transformation_sheet_behavior = 2131820656;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820661;
    public static final int icon_content_description = 2131820691;
    public static final int item_view_role_description = 2131820695;
    /**
     * From material_slider_range_end through md_storage_perm_error, ten fields take the
     * consecutive values 2131820697 to 2131820706.
     */
    public static final int material_slider_range_end = 2131820697;
    public static final int material_slider_range_start = 2131820698;
    public static final int md_back_label = 2131820699;
    public static final int md_cancel_label = 2131820700;
    public static final int md_choose_label = 2131820701;
    public static final int md_custom_label = 2131820702;
    public static final int md_done_label = 2131820703;
    public static final int md_error_label = 2131820704;
    public static final int md_presets_label = 2131820705;
    public static final int md_storage_perm_error = 2131820706;
    /**
     * This starts the longest gapless run in the class: 35 fields from here to
     * mtrl_picker_toggle_to_year_selection, with 2131820714 plus 34 giving 2131820748.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820714;
    public static final int mtrl_chip_close_icon_content_description = 2131820715;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820716;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820717;
    public static final int mtrl_picker_a11y_next_month = 2131820718;
    public static final int mtrl_picker_a11y_prev_month = 2131820719;
    public static final int mtrl_picker_announce_current_selection = 2131820720;
    public static final int mtrl_picker_cancel = 2131820721;
    public static final int mtrl_picker_confirm = 2131820722;
    public static final int mtrl_picker_date_header_selected = 2131820723;
    public static final int mtrl_picker_date_header_title = 2131820724;
    public static final int mtrl_picker_date_header_unselected = 2131820725;
    public static final int mtrl_picker_day_of_week_column_header = 2131820726;
    public static final int mtrl_picker_invalid_format = 2131820727;
    public static final int mtrl_picker_invalid_format_example = 2131820728;
    public static final int mtrl_picker_invalid_format_use = 2131820729;
    public static final int mtrl_picker_invalid_range = 2131820730;
    public static final int mtrl_picker_navigate_to_year_description = 2131820731;
    public static final int mtrl_picker_out_of_range = 2131820732;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820733;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820734;
    public static final int mtrl_picker_range_header_selected = 2131820735;
    public static final int mtrl_picker_range_header_title = 2131820736;
    public static final int mtrl_picker_range_header_unselected = 2131820737;
    public static final int mtrl_picker_save = 2131820738;
    public static final int mtrl_picker_text_input_date_hint = 2131820739;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820740;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820741;
    public static final int mtrl_picker_text_input_day_abbr = 2131820742;
    public static final int mtrl_picker_text_input_month_abbr = 2131820743;
    public static final int mtrl_picker_text_input_year_abbr = 2131820744;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820745;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820746;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820747;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820748;
    public static final int new_folder = 2131820752;
    /**
     * The five fields from password_toggle_content_description to path_password_strike_through are
     * consecutive, 2131820755 to 2131820759.
     */
    public static final int password_toggle_content_description = 2131820755;
    public static final int path_password_eye = 2131820756;
    public static final int path_password_eye_mask_strike_through = 2131820757;
    public static final int path_password_eye_mask_visible = 2131820758;
    public static final int path_password_strike_through = 2131820759;
    /**
     * Between here and xpopup_cancel the values spread out to 2131820774, 2131820793 and
     * 2131820803, then jump by 107 to 2131820910.
     */
    public static final int search_menu_title = 2131820774;
    public static final int status_bar_notification_info_overflow = 2131820793;
    public static final int tribe_brackets = 2131820803;
    /**
     * The six xpopup_ fields close the class with the consecutive values 2131820910 to 2131820915,
     * the largest string ids here.
     */
    public static final int xpopup_cancel = 2131820910;
    public static final int xpopup_image_not_exist = 2131820911;
    public static final int xpopup_ok = 2131820912;
    public static final int xpopup_save = 2131820913;
    public static final int xpopup_saved_fail = 2131820914;
    public static final int xpopup_saved_to_gallery = 2131820915;

    /**
     * Private and empty, so no instance can be created and the fields are reached through the
     * class name.
     */
    private R$string() {
    }
}
