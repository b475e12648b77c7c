/*
 * Holds integer identifiers for the string resources this package refers to, one public static
 * final int per name, with values rising in the same order as the names. Callers pass a field to
 * the Android Resources or Context string lookups, which return the text for the current
 * configuration; the class itself holds no text. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it, and a changed value reaches those callers only
 * after they are recompiled. The class keeps no state and is never instantiated, so the order in
 * which fields are read does not matter.
 */
package com.fenvino.common;

/**
 * Final, and with only a private constructor, so it is neither subclassed nor created from other
 * classes; every use goes through the static fields below, typically as an argument to a resource
 * lookup rather than as a number compared or printed directly.
 */
public final class R$string {
    /**
     * The lowest id in the class, 2131820544; the names that follow in this run each take the next
     * integer, so abc_action_mode_done, three lines down, is 2131820547, exactly three above this
     * one.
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
     * The run breaks here: abc_toolbar_collapse_description is 2131820570 and this field is
     * 2131820572, so no field in this class holds 2131820571; code must never derive one id from
     * another by adding an offset, because the spacing is not fixed.
     */
    public static final int add_floating_window = 2131820572;
    public static final int album_all_images = 2131820573;
    public static final int album_all_images_videos = 2131820574;
    public static final int album_all_videos = 2131820575;
    public static final int album_camera_image_capture = 2131820576;
    public static final int album_camera_video_capture = 2131820577;
    public static final int album_cancel = 2131820578;
    public static final int album_check = 2131820579;
    public static final int album_check_album_little = 2131820580;
    public static final int album_check_image_little = 2131820581;
    public static final int album_check_video_little = 2131820582;
    public static final int album_confirm = 2131820583;
    public static final int album_converting = 2131820584;
    public static final int album_item_unavailable = 2131820585;
    public static final int album_loading = 2131820586;
    public static final int album_menu_finish = 2131820587;
    public static final int album_menu_next = 2131820588;
    /**
     * Another break: album_menu_next is 2131820588 and this field is 2131820590, skipping
     * 2131820589, so even names that sit next to each other alphabetically are not guaranteed to
     * have adjacent ids.
     */
    public static final int album_not_found_album = 2131820590;
    public static final int album_not_found_image = 2131820591;
    public static final int album_not_found_video = 2131820592;
    public static final int album_ok = 2131820593;
    public static final int album_original = 2131820594;
    public static final int album_permission_camera_image_failed_hint = 2131820595;
    public static final int album_permission_camera_video_failed_hint = 2131820596;
    public static final int album_permission_storage_failed_hint = 2131820597;
    public static final int album_take_file_unavailable = 2131820598;
    public static final int album_thumbnail = 2131820599;
    public static final int album_title = 2131820600;
    public static final int album_title_permission_failed = 2131820601;
    /**
     * Jumps from 2131820601 to 2131820603, leaving 2131820602 unused by this class; a lookup of
     * any value that no field here holds is not backed by a name in this class.
     */
    public static final int app_name = 2131820603;
    public static final int appbar_scrolling_view_behavior = 2131820604;
    public static final int bottom_sheet_behavior = 2131820606;
    public static final int brvah_load_complete = 2131820607;
    public static final int brvah_load_end = 2131820608;
    public static final int brvah_load_failed = 2131820609;
    public static final int brvah_loading = 2131820610;
    /**
     * A wider break: brvah_loading is 2131820610 and this field is 2131820619, so eight values
     * between them belong to no field here; ordering by id and ordering by name agree, but
     * counting fields does not give the id.
     */
    public static final int camera_cancel = 2131820619;
    public static final int camera_tip = 2131820620;
    public static final int camera_tip2 = 2131820621;
    public static final int camera_tip3 = 2131820622;
    public static final int character_counter_content_description = 2131820623;
    public static final int character_counter_overflowed_content_description = 2131820624;
    public static final int character_counter_pattern = 2131820625;
    public static final int chip_text = 2131820626;
    public static final int choose_video_file = 2131820627;
    public static final int circle_progress_value = 2131820628;
    public static final int clear_text_end_icon_content_description = 2131820629;
    public static final int click_to_restart = 2131820630;
    public static final int com_net_error = 2131820632;
    /**
     * Nine fields in a row, 2131820633 through 2131820641, share this long prefix and are
     * contiguous; renaming any of them changes the symbol that callers compile against, so every
     * reader must be edited with it or the build fails.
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
    public static final int exposed_dropdown_menu_content_description = 2131820654;
    public static final int fab_transformation_scrim_behavior = 2131820655;
    public static final int fab_transformation_sheet_behavior = 2131820656;
    public static final int folder_name_created = 2131820657;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820661;
    public static final int icon_content_description = 2131820691;
    public static final int ijkplayer_dummy = 2131820692;
    public static final int image_type_created = 2131820693;
    public static final int item_view_role_description = 2131820695;
    /**
     * Every field is a bare int with no type tag, so passing one of these where another resource
     * kind is expected, such as an R$xml id, compiles without error; only the lookup at run time
     * can reject it, typically by throwing when no string exists for that id.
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
    /**
     * Because the fields are final and set from literals, they are constant expressions and can be
     * used as case labels in a switch; that stays true only while they remain final with literal
     * initialisers.
     */
    public static final int net_error = 2131820749;
    public static final int net_error_delete_dynamic = 2131820750;
    public static final int net_error_tip = 2131820751;
    public static final int new_folder = 2131820752;
    public static final int no_url = 2131820753;
    public static final int password_toggle_content_description = 2131820755;
    public static final int path_password_eye = 2131820756;
    public static final int path_password_eye_mask_strike_through = 2131820757;
    public static final int path_password_eye_mask_visible = 2131820758;
    public static final int path_password_strike_through = 2131820759;
    public static final int pickerview_cancel = 2131820761;
    public static final int pickerview_day = 2131820762;
    public static final int pickerview_hours = 2131820763;
    public static final int pickerview_minutes = 2131820764;
    public static final int pickerview_month = 2131820765;
    public static final int pickerview_seconds = 2131820766;
    public static final int pickerview_submit = 2131820767;
    public static final int pickerview_year = 2131820768;
    /**
     * After pickerview_year at 2131820768 the next id here is 2131820771, so 2131820769 and
     * 2131820770 have no field in this class.
     */
    public static final int replay = 2131820771;
    public static final int search_menu_title = 2131820774;
    public static final int srl_component_falsify = 2131820775;
    public static final int srl_content_empty = 2131820776;
    public static final int srl_footer_failed = 2131820777;
    public static final int srl_footer_finish = 2131820778;
    public static final int srl_footer_loading = 2131820779;
    public static final int srl_footer_nothing = 2131820780;
    public static final int srl_footer_pulling = 2131820781;
    public static final int srl_footer_refreshing = 2131820782;
    public static final int srl_footer_release = 2131820783;
    public static final int srl_header_failed = 2131820784;
    public static final int srl_header_finish = 2131820785;
    public static final int srl_header_loading = 2131820786;
    public static final int srl_header_pulling = 2131820787;
    public static final int srl_header_refreshing = 2131820788;
    public static final int srl_header_release = 2131820789;
    public static final int srl_header_secondary = 2131820790;
    public static final int srl_header_update = 2131820791;
    /**
     * The seventeen fields just above run without a gap from 2131820775 to 2131820791 (2131820791
     * minus 2131820775 is 16, plus one), but that contiguity is a property of the current values,
     * not a rule any code may depend on.
     */
    public static final int status_bar_notification_info_overflow = 2131820793;
    public static final int tips_not_wifi = 2131820799;
    public static final int tips_not_wifi_cancel = 2131820800;
    public static final int tips_not_wifi_confirm = 2131820801;
    public static final int tribe_brackets = 2131820803;
    public static final int tribe_search_name_hint = 2131820820;
    public static final int tribe_select = 2131820821;
    /**
     * The largest jump in the class: tribe_select is 2131820821 and this field is 2131820895, so
     * 73 values in between have no field here.
     */
    public static final int video_file_path = 2131820895;
    public static final int video_loading_failed = 2131820896;
    public static final int video_short = 2131820897;
    public static final int xpopup_cancel = 2131820910;
    public static final int xpopup_image_not_exist = 2131820911;
    public static final int xpopup_ok = 2131820912;
    public static final int xpopup_save = 2131820913;
    public static final int xpopup_saved_fail = 2131820914;
    /**
     * The highest id here, 2131820915; all 194 fields lie between 2131820544 and this value, and
     * since each listed value is greater than the one before it, no two fields share an id.
     */
    public static final int xpopup_saved_to_gallery = 2131820915;

    /**
     * Private and empty: the class carries only constants, so there is nothing to set up, and this
     * keeps other classes from creating instances.
     */
    private R$string() {
    }
}
