/*
 * Holds a fixed table of named int values as static final fields, with no behaviour beyond a
 * private constructor and a static initializer. Most fields are compile-time constants, so any
 * class compiled against them carries the number in its own code. Five fields (black, blue_myl,
 * devider, gray_ED and white) are blank finals set in the static block at the end, so they are
 * read from this class at run time, and the first such read initializes the class. The fields are
 * listed in ASCII order of their names, and the values climb down the list. Nothing changes after
 * class initialization, so no call order matters.
 */
package com.fenvino.common;

/**
 * Being final, the class cannot be subclassed, and all of its members are static, so callers use
 * it only as R$color.name. Adding a field means placing it at its ASCII-ordered spot with a value
 * that keeps the climb, or the ordering the list shows breaks.
 */
public final class R$color {

    /**
     * Private and empty, so no instance can be created from outside, and no instance would hold
     * any state anyway.
     */
    private R$color() {
    }

    /**
     * Holds the smallest value in the class, 2131099648. Its name starts with an uppercase T
     * (ASCII 84), which sorts before '_' (95) and every lowercase letter, so it heads the list.
     */
    public static final int Text_4d = 2131099648;

    /**
     * The underscore-led names sit between Text_4d and the abc_ names because '_' (95) falls
     * between 'T' (84) and 'a' (97). Their values run one apart, 2131099649 to 2131099655.
     */
    public static final int _xpopup_content_color = 2131099649;

    public static final int _xpopup_dark_color = 2131099650;

    public static final int _xpopup_light_color = 2131099651;

    public static final int _xpopup_list_dark_divider = 2131099652;

    public static final int _xpopup_list_divider = 2131099653;

    public static final int _xpopup_title_color = 2131099654;

    public static final int _xpopup_white_color = 2131099655;

    /**
     * The abc_ block keeps stepping by exactly one, from 2131099656 here to 2131099680 at
     * abc_tint_switch_track. Even so, the code never computes a value from a neighbour, and later
     * blocks do not always step by one.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099656;

    public static final int abc_background_cache_hint_selector_material_light = 2131099657;

    public static final int abc_btn_colored_borderless_text_material = 2131099658;

    public static final int abc_btn_colored_text_material = 2131099659;

    public static final int abc_color_highlight_material = 2131099660;

    public static final int abc_decor_view_status_guard = 2131099661;

    public static final int abc_decor_view_status_guard_light = 2131099662;

    public static final int abc_hint_foreground_material_dark = 2131099663;

    public static final int abc_hint_foreground_material_light = 2131099664;

    public static final int abc_primary_text_disable_only_material_dark = 2131099665;

    public static final int abc_primary_text_disable_only_material_light = 2131099666;

    public static final int abc_primary_text_material_dark = 2131099667;

    public static final int abc_primary_text_material_light = 2131099668;

    public static final int abc_search_url_text = 2131099669;

    public static final int abc_search_url_text_normal = 2131099670;

    public static final int abc_search_url_text_pressed = 2131099671;

    public static final int abc_search_url_text_selected = 2131099672;

    public static final int abc_secondary_text_material_dark = 2131099673;

    public static final int abc_secondary_text_material_light = 2131099674;

    public static final int abc_tint_btn_checkable = 2131099675;

    public static final int abc_tint_default = 2131099676;

    public static final int abc_tint_edittext = 2131099677;

    public static final int abc_tint_seek_thumb = 2131099678;

    public static final int abc_tint_spinner = 2131099679;

    public static final int abc_tint_switch_track = 2131099680;

    public static final int accent_material_dark = 2131099681;

    public static final int accent_material_light = 2131099682;

    public static final int albumChecked = 2131099683;

    public static final int albumColorAccent = 2131099684;

    public static final int albumColorPrimary = 2131099685;

    public static final int albumColorPrimaryBlack = 2131099686;

    public static final int albumColorPrimaryDark = 2131099687;

    public static final int albumColorRed = 2131099688;

    public static final int albumFontDark = 2131099689;

    public static final int albumFontHint = 2131099690;

    public static final int albumFontLight = 2131099691;

    public static final int albumIconDark = 2131099692;

    public static final int albumItemBg = 2131099693;

    /**
     * The suffix is part of the name only and is not the value: albumItemBg_30 holds 2131099694,
     * one above albumItemBg at 2131099693.
     */
    public static final int albumItemBg_30 = 2131099694;

    public static final int albumItemBg_85 = 2131099695;

    /**
     * Comes after albumItemBg_85 rather than before albumItemBg because 'B' (66) sorts before '_'
     * (95). Its value, 2131099696, follows that order.
     */
    public static final int albumItem_65 = 2131099696;

    public static final int albumLoadingDark = 2131099697;

    public static final int albumPageBlack = 2131099698;

    public static final int albumPageLight = 2131099699;

    public static final int albumSelectorNormal = 2131099700;

    public static final int albumSheetBottom = 2131099701;

    public static final int albumSheetLayer = 2131099702;

    public static final int albumTransparent = 2131099703;

    public static final int androidx_core_ripple_material_light = 2131099704;

    public static final int androidx_core_secondary_text_default_material_light = 2131099705;

    public static final int background_floating_material_dark = 2131099706;

    public static final int background_floating_material_light = 2131099707;

    public static final int background_material_dark = 2131099708;

    public static final int background_material_light = 2131099709;

    /**
     * The value is 2131099711, two above background_material_light's 2131099709, so neighbouring
     * fields can differ by more than one. The next value, 2131099712, belongs to black, which is
     * assigned in the static block.
     */
    public static final int bg_FA = 2131099711;

    /**
     * Blank final with no initializer, so it is not a constant variable. Callers read it from this
     * class at run time, the first such read triggers class initialization, and it cannot serve as
     * a switch case label. The static block gives it 2131099712, between bg_FA's 2131099711 and
     * black80's 2131099713.
     */
    public static final int black;

    /**
     * Sorts before black_18 because the digit '8' (56) comes before '_' (95). The value 2131099713
     * keeps the climb.
     */
    public static final int black80 = 2131099713;

    public static final int black_18 = 2131099714;

    public static final int black_222 = 2131099715;

    public static final int black_25 = 2131099716;

    public static final int black_333 = 2131099717;

    public static final int black_46 = 2131099718;

    public static final int black_apha_4c = 2131099719;

    public static final int black_apha_BA = 2131099720;

    public static final int blue = 2131099721;

    public static final int blue_1519 = 2131099722;

    public static final int blue_1e = 2131099723;

    /**
     * Another blank final, assigned 2131099724 in the static block. That value sits between
     * blue_1e's 2131099723 and bright_foreground_disabled_material_dark's 2131099725, so its
     * run-time assignment still fits the ascending order of the list.
     */
    public static final int blue_myl;

    public static final int bright_foreground_disabled_material_dark = 2131099725;

    public static final int bright_foreground_disabled_material_light = 2131099726;

    public static final int bright_foreground_inverse_material_dark = 2131099727;

    public static final int bright_foreground_inverse_material_light = 2131099728;

    public static final int bright_foreground_material_dark = 2131099729;

    public static final int bright_foreground_material_light = 2131099730;

    public static final int btn_account_cacel_color = 2131099731;

    /**
     * Jumps from 2131099731 on btn_account_cacel_color to 2131099733 here, a step of two. Only the
     * shown fields give meaning to any value, and none holds 2131099732.
     */
    public static final int button_material_dark = 2131099733;

    public static final int button_material_light = 2131099734;

    public static final int cardview_dark_background = 2131099735;

    public static final int cardview_light_background = 2131099736;

    public static final int cardview_shadow_end_color = 2131099737;

    public static final int cardview_shadow_start_color = 2131099738;

    public static final int checkbox_themeable_attribute_color = 2131099739;

    public static final int colorAccent = 2131099740;

    public static final int colorPrimary = 2131099741;

    public static final int colorPrimaryDark = 2131099742;

    /**
     * Despite the hex-looking suffix, the field holds 2131099743, not zero. The same holds for
     * each color_ name below: the trailing digits are text in the name, not the stored number.
     */
    public static final int color_000000 = 2131099743;

    public static final int color_1A1A1A = 2131099744;

    public static final int color_222222 = 2131099745;

    public static final int color_30F6B3 = 2131099746;

    public static final int color_333333 = 2131099747;

    public static final int color_666666 = 2131099748;

    public static final int color_80000000 = 2131099749;

    public static final int color_808080 = 2131099750;

    public static final int color_909090 = 2131099751;

    public static final int color_AAAAAA = 2131099752;

    public static final int color_AEAEAE = 2131099753;

    public static final int color_B2B2B2 = 2131099754;

    public static final int color_C2C2C2 = 2131099755;

    public static final int color_CCCCCC = 2131099756;

    public static final int color_EA6FB8 = 2131099758;

    public static final int color_ED6DB3 = 2131099759;

    public static final int color_EEEEEE = 2131099760;

    public static final int color_F3F4F8 = 2131099761;

    public static final int color_F7F8F9 = 2131099762;

    public static final int color_FDF0F7 = 2131099763;

    /**
     * Lands after color_FDF0F7 rather than after color_000000 because ASCII ordering is
     * case-sensitive: lowercase 'f' (102) sorts after uppercase 'F' (70).
     */
    public static final int color_ff000000 = 2131099765;

    public static final int color_indicator_selected = 2131099766;

    public static final int color_indicator_unselected = 2131099767;

    /**
     * Sorts after every color_ entry because '_' (95) precedes 'p' (112), even though 'colorp'
     * reads like a shorter word. The value 2131099768 continues the climb from
     * color_indicator_unselected's 2131099767.
     */
    public static final int colorprogress = 2131099768;

    public static final int colorprogresstext = 2131099769;

    public static final int design_bottom_navigation_shadow_color = 2131099772;

    public static final int design_box_stroke_color = 2131099773;

    public static final int design_dark_default_color_background = 2131099774;

    public static final int design_dark_default_color_error = 2131099775;

    public static final int design_dark_default_color_on_background = 2131099776;

    public static final int design_dark_default_color_on_error = 2131099777;

    public static final int design_dark_default_color_on_primary = 2131099778;

    public static final int design_dark_default_color_on_secondary = 2131099779;

    public static final int design_dark_default_color_on_surface = 2131099780;

    public static final int design_dark_default_color_primary = 2131099781;

    public static final int design_dark_default_color_primary_dark = 2131099782;

    public static final int design_dark_default_color_primary_variant = 2131099783;

    public static final int design_dark_default_color_secondary = 2131099784;

    public static final int design_dark_default_color_secondary_variant = 2131099785;

    public static final int design_dark_default_color_surface = 2131099786;

    public static final int design_default_color_background = 2131099787;

    public static final int design_default_color_error = 2131099788;

    public static final int design_default_color_on_background = 2131099789;

    public static final int design_default_color_on_error = 2131099790;

    public static final int design_default_color_on_primary = 2131099791;

    public static final int design_default_color_on_secondary = 2131099792;

    public static final int design_default_color_on_surface = 2131099793;

    public static final int design_default_color_primary = 2131099794;

    public static final int design_default_color_primary_dark = 2131099795;

    public static final int design_default_color_primary_variant = 2131099796;

    public static final int design_default_color_secondary = 2131099797;

    public static final int design_default_color_secondary_variant = 2131099798;

    public static final int design_default_color_surface = 2131099799;

    public static final int design_error = 2131099800;

    public static final int design_fab_shadow_end_color = 2131099801;

    public static final int design_fab_shadow_mid_color = 2131099802;

    public static final int design_fab_shadow_start_color = 2131099803;

    public static final int design_fab_stroke_end_inner_color = 2131099804;

    public static final int design_fab_stroke_end_outer_color = 2131099805;

    public static final int design_fab_stroke_top_inner_color = 2131099806;

    public static final int design_fab_stroke_top_outer_color = 2131099807;

    public static final int design_icon_tint = 2131099808;

    public static final int design_snackbar_background_color = 2131099809;

    /**
     * Blank final set to 2131099810 in the static block, between
     * design_snackbar_background_color's 2131099809 and devider_E5's 2131099811. Like the other
     * four blank finals, reading it forces R$color to initialize, while reading a
     * literal-initialized neighbour does not.
     */
    public static final int devider;

    public static final int devider_E5 = 2131099811;

    public static final int devider_F2 = 2131099812;

    public static final int devider_F5 = 2131099813;

    public static final int devider_xuexiao = 2131099814;

    public static final int dialog_bg = 2131099815;

    public static final int dialog_bg80 = 2131099816;

    public static final int dim_foreground_disabled_material_dark = 2131099817;

    public static final int dim_foreground_disabled_material_light = 2131099818;

    public static final int dim_foreground_material_dark = 2131099819;

    public static final int dim_foreground_material_light = 2131099820;

    /**
     * The value jumps from 2131099820 on dim_foreground_material_light to 2131099848, a step of
     * 28. Any code that walks these ints by adding one would pass over values that no field here
     * holds.
     */
    public static final int error_color_material_dark = 2131099848;

    public static final int error_color_material_light = 2131099849;

    public static final int foreground_material_dark = 2131099850;

    public static final int foreground_material_light = 2131099851;

    public static final int gray = 2131099852;

    public static final int gray_2A = 2131099853;

    public static final int gray_3A = 2131099854;

    public static final int gray_3B = 2131099855;

    public static final int gray_46 = 2131099856;

    public static final int gray_4B = 2131099857;

    public static final int gray_53 = 2131099858;

    /**
     * Holds 2131099859. The digits in the name have no numeric relation to the field, so gray_666
     * and gray_999 (2131099872) differ by 13, not by any amount the names suggest.
     */
    public static final int gray_666 = 2131099859;

    public static final int gray_775 = 2131099860;

    public static final int gray_777 = 2131099861;

    public static final int gray_80 = 2131099862;

    public static final int gray_808080 = 2131099863;

    public static final int gray_809E = 2131099864;

    public static final int gray_8483 = 2131099865;

    public static final int gray_888 = 2131099866;

    public static final int gray_898989 = 2131099867;

    public static final int gray_8A = 2131099868;

    public static final int gray_96 = 2131099869;

    public static final int gray_979797 = 2131099870;

    public static final int gray_989898 = 2131099871;

    public static final int gray_999 = 2131099872;

    public static final int gray_A6 = 2131099873;

    public static final int gray_AA = 2131099874;

    public static final int gray_AE = 2131099875;

    public static final int gray_B9 = 2131099876;

    public static final int gray_C4 = 2131099877;

    public static final int gray_C7 = 2131099878;

    public static final int gray_CB = 2131099879;

    public static final int gray_CFC9C9 = 2131099880;

    public static final int gray_CFCFCF = 2131099881;

    public static final int gray_D6 = 2131099882;

    public static final int gray_DB = 2131099883;

    public static final int gray_DC = 2131099884;

    public static final int gray_E5E5E5 = 2131099885;

    /**
     * Different from gray_e6 further down: Java names are case-sensitive, and this one holds
     * 2131099886 while gray_e6 holds 2131099896. Changing the case of a name points callers at a
     * different field.
     */
    public static final int gray_E6 = 2131099886;

    public static final int gray_E6E6 = 2131099887;

    /**
     * Blank final, given 2131099888 in the static block, one above gray_E6E6's 2131099887 and one
     * below gray_F3F3F5's 2131099889. Because it is not a constant variable, callers compiled
     * against it do not copy the number into their own code.
     */
    public static final int gray_ED;

    public static final int gray_F3F3F5 = 2131099889;

    public static final int gray_F3F4F8 = 2131099890;

    public static final int gray_F7F7F7 = 2131099891;

    /**
     * Follows gray_F7F7F7 and not gray_A6, because lowercase 'a' (97) sorts after every uppercase
     * letter. The lowercase gray_ names therefore form their own run, 2131099892 through
     * 2131099902.
     */
    public static final int gray_a4 = 2131099892;

    public static final int gray_a9 = 2131099893;

    public static final int gray_c1 = 2131099894;

    public static final int gray_cd = 2131099895;

    public static final int gray_e6 = 2131099896;

    public static final int gray_e8 = 2131099897;

    public static final int gray_ec = 2131099898;

    public static final int gray_f4 = 2131099899;

    public static final int gray_f5 = 2131099900;

    public static final int gray_f5f5f7 = 2131099901;

    public static final int gray_f6 = 2131099902;

    /**
     * The name switches from hex-looking suffixes to words, but it stays in ASCII order ('l' after
     * 'f'). The climb goes on with 2131099903 and then 2131099904 for gray_login_33.
     */
    public static final int gray_login = 2131099903;

    public static final int gray_login_33 = 2131099904;

    public static final int green = 2131099905;

    public static final int green_alph_17 = 2131099906;

    public static final int highlighted_text_material_dark = 2131099907;

    public static final int highlighted_text_material_light = 2131099908;

    public static final int home_bar2 = 2131099909;

    public static final int home_tab_normal = 2131099910;

    public static final int home_tab_select = 2131099911;

    public static final int im_video_bg = 2131099912;

    public static final int loginbackground = 2131099913;

    public static final int material_blue_grey_800 = 2131099914;

    public static final int material_blue_grey_900 = 2131099915;

    public static final int material_blue_grey_950 = 2131099916;

    public static final int material_deep_teal_200 = 2131099917;

    public static final int material_deep_teal_500 = 2131099918;

    public static final int material_grey_100 = 2131099919;

    public static final int material_grey_300 = 2131099920;

    public static final int material_grey_50 = 2131099921;

    public static final int material_grey_600 = 2131099922;

    public static final int material_grey_800 = 2131099923;

    public static final int material_grey_850 = 2131099924;

    public static final int material_grey_900 = 2131099925;

    public static final int material_on_background_disabled = 2131099926;

    public static final int material_on_background_emphasis_high_type = 2131099927;

    public static final int material_on_background_emphasis_medium = 2131099928;

    public static final int material_on_primary_disabled = 2131099929;

    public static final int material_on_primary_emphasis_high_type = 2131099930;

    public static final int material_on_primary_emphasis_medium = 2131099931;

    public static final int material_on_surface_disabled = 2131099932;

    public static final int material_on_surface_emphasis_high_type = 2131099933;

    public static final int material_on_surface_emphasis_medium = 2131099934;

    public static final int material_on_surface_stroke = 2131099935;

    public static final int material_slider_active_tick_marks_color = 2131099936;

    public static final int material_slider_active_track_color = 2131099937;

    public static final int material_slider_halo_color = 2131099938;

    public static final int material_slider_inactive_tick_marks_color = 2131099939;

    public static final int material_slider_inactive_track_color = 2131099940;

    public static final int material_slider_thumb_color = 2131099941;

    public static final int md_btn_selected = 2131099942;

    public static final int md_btn_selected_dark = 2131099943;

    public static final int md_divider_black = 2131099944;

    public static final int md_divider_white = 2131099945;

    public static final int md_edittext_error = 2131099946;

    public static final int md_material_blue_600 = 2131099947;

    public static final int md_material_blue_800 = 2131099948;

    public static final int mtrl_bottom_nav_colored_item_tint = 2131099949;

    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099950;

    public static final int mtrl_bottom_nav_item_tint = 2131099951;

    public static final int mtrl_bottom_nav_ripple_color = 2131099952;

    public static final int mtrl_btn_bg_color_selector = 2131099953;

    public static final int mtrl_btn_ripple_color = 2131099954;

    public static final int mtrl_btn_stroke_color_selector = 2131099955;

    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099956;

    public static final int mtrl_btn_text_btn_ripple_color = 2131099957;

    public static final int mtrl_btn_text_color_disabled = 2131099958;

    public static final int mtrl_btn_text_color_selector = 2131099959;

    public static final int mtrl_btn_transparent_bg_color = 2131099960;

    public static final int mtrl_calendar_item_stroke_color = 2131099961;

    public static final int mtrl_calendar_selected_range = 2131099962;

    public static final int mtrl_card_view_foreground = 2131099963;

    public static final int mtrl_card_view_ripple = 2131099964;

    public static final int mtrl_chip_background_color = 2131099965;

    public static final int mtrl_chip_close_icon_tint = 2131099966;

    public static final int mtrl_chip_ripple_color = 2131099967;

    public static final int mtrl_chip_surface_color = 2131099968;

    public static final int mtrl_chip_text_color = 2131099969;

    public static final int mtrl_choice_chip_background_color = 2131099970;

    public static final int mtrl_choice_chip_ripple_color = 2131099971;

    public static final int mtrl_choice_chip_text_color = 2131099972;

    public static final int mtrl_error = 2131099973;

    public static final int mtrl_fab_bg_color_selector = 2131099974;

    public static final int mtrl_fab_icon_text_color_selector = 2131099975;

    public static final int mtrl_fab_ripple_color = 2131099976;

    public static final int mtrl_filled_background_color = 2131099977;

    public static final int mtrl_filled_icon_tint = 2131099978;

    public static final int mtrl_filled_stroke_color = 2131099979;

    public static final int mtrl_indicator_text_color = 2131099980;

    public static final int mtrl_navigation_item_background_color = 2131099981;

    public static final int mtrl_navigation_item_icon_tint = 2131099982;

    public static final int mtrl_navigation_item_text_color = 2131099983;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099984;

    public static final int mtrl_outlined_icon_tint = 2131099985;

    public static final int mtrl_outlined_stroke_color = 2131099986;

    public static final int mtrl_popupmenu_overlay_color = 2131099987;

    public static final int mtrl_scrim_color = 2131099988;

    public static final int mtrl_tabs_colored_ripple_color = 2131099989;

    public static final int mtrl_tabs_icon_color_selector = 2131099990;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131099991;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131099992;

    public static final int mtrl_tabs_ripple_color = 2131099993;

    public static final int mtrl_text_btn_text_color_selector = 2131099994;

    public static final int mtrl_textinput_default_box_stroke_color = 2131099995;

    public static final int mtrl_textinput_disabled_color = 2131099996;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131099997;

    public static final int mtrl_textinput_focused_box_stroke_color = 2131099998;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099999;

    /**
     * The value jumps by eleven, from mtrl_textinput_hovered_box_stroke_color's 2131099999 to
     * 2131100010. This is the point where the values gain a digit, which has no bearing on
     * ordering since all comparisons are on the int.
     */
    public static final int notification_action_color_filter = 2131100010;

    public static final int notification_icon_bg_color = 2131100011;

    public static final int notification_material_background_media_default_color = 2131100012;

    public static final int orange = 2131100013;

    public static final int orange_f69 = 2131100014;

    public static final int pickerview_bgColor_default = 2131100015;

    public static final int pickerview_bgColor_overlay = 2131100016;

    public static final int pickerview_bg_topbar = 2131100017;

    public static final int pickerview_timebtn_nor = 2131100018;

    public static final int pickerview_timebtn_pre = 2131100019;

    public static final int pickerview_topbar_title = 2131100020;

    public static final int pickerview_wheelview_textcolor_center = 2131100021;

    public static final int pickerview_wheelview_textcolor_divider = 2131100022;

    public static final int pickerview_wheelview_textcolor_out = 2131100023;

    public static final int pink_myl = 2131100024;

    public static final int placeholder = 2131100025;

    public static final int primary_dark_material_dark = 2131100029;

    public static final int primary_dark_material_light = 2131100030;

    public static final int primary_material_dark = 2131100031;

    public static final int primary_material_light = 2131100032;

    public static final int primary_text_default_material_dark = 2131100033;

    public static final int primary_text_default_material_light = 2131100034;

    public static final int primary_text_disabled_material_dark = 2131100035;

    public static final int primary_text_disabled_material_light = 2131100036;

    public static final int progressBgColor = 2131100037;

    public static final int radiobutton_themeable_attribute_color = 2131100038;

    /**
     * Steps from radiobutton_themeable_attribute_color's 2131100038 to 2131100040, skipping one.
     * The red_ names then run one apart up to red_fe's 2131100044.
     */
    public static final int red_E4 = 2131100040;

    public static final int red_dack = 2131100041;

    public static final int red_e3 = 2131100042;

    public static final int red_f6 = 2131100043;

    public static final int red_fe = 2131100044;

    public static final int ripple_material_dark = 2131100049;

    public static final int ripple_material_light = 2131100050;

    public static final int secondary_text_default_material_dark = 2131100052;

    public static final int secondary_text_default_material_light = 2131100053;

    public static final int secondary_text_disabled_material_dark = 2131100054;

    public static final int secondary_text_disabled_material_light = 2131100055;

    public static final int smallCircle = 2131100070;

    public static final int switch_thumb_disabled_material_dark = 2131100072;

    public static final int switch_thumb_disabled_material_light = 2131100073;

    public static final int switch_thumb_material_dark = 2131100074;

    public static final int switch_thumb_material_light = 2131100075;

    public static final int switch_thumb_normal_material_dark = 2131100076;

    public static final int switch_thumb_normal_material_light = 2131100077;

    public static final int test_mtrl_calendar_day = 2131100078;

    public static final int test_mtrl_calendar_day_selected = 2131100079;

    /**
     * A separate field from textcolor at 2131100092. The two names differ only in the case of the
     * C, and uppercase 'C' sorts before 'x' at the same position, so textColor comes first with
     * the lower value 2131100080.
     */
    public static final int textColor = 2131100080;

    public static final int textColorHint = 2131100081;

    public static final int textColorVice = 2131100082;

    public static final int text_1A_4C = 2131100083;

    public static final int text_1F = 2131100084;

    public static final int text_2A = 2131100085;

    public static final int text_2B = 2131100086;

    public static final int text_2B_56 = 2131100087;

    public static final int text_2B_57 = 2131100088;

    public static final int text_33_1A = 2131100089;

    public static final int text_66 = 2131100090;

    public static final int text_be = 2131100091;

    /**
     * All lowercase, so it sorts after text_be (''_' 95 before 'c' 99) and holds 2131100092,
     * twelve above textColor despite the near-identical name.
     */
    public static final int textcolor = 2131100092;

    public static final int textcolor_50 = 2131100093;

    public static final int themeblue = 2131100094;

    public static final int title_line = 2131100095;

    public static final int toast = 2131100096;

    public static final int tooltip_background_dark = 2131100097;

    public static final int tooltip_background_light = 2131100098;

    public static final int transparent = 2131100099;

    public static final int viewLineColor = 2131100106;

    /**
     * Last of the blank finals, set to 2131100109 in the static block. That is one below white70's
     * 2131100110, so it keeps its spot at the head of the white names.
     */
    public static final int white;

    public static final int white70 = 2131100110;

    public static final int white_m = 2131100111;

    public static final int white_myl = 2131100112;

    /**
     * Sorts after white_myl because 'h' (104) precedes 'i' (105) in the second letter. The name is
     * used exactly as spelled, and a caller writing white_30 would not compile against this class.
     */
    public static final int wihte_30 = 2131100113;

    public static final int wihte_EF = 2131100114;

    public static final int wihte_F1 = 2131100115;

    public static final int wihte_aF1 = 2131100116;

    public static final int yc_C0 = 2131100117;

    public static final int yc_green = 2131100121;

    public static final int yc_green_start = 2131100122;

    public static final int yc_lucky_count = 2131100123;

    public static final int yc_purple_7a = 2131100133;

    public static final int yc_purple_a0 = 2131100134;

    /**
     * The value jumps from yc_purple_a0's 2131100134 to 2131100135, then on to yellow's
     * 2131100139. This shows that gaps between neighbours vary, and no field's value can be
     * derived from its position in the list.
     */
    public static final int yc_theme = 2131100135;

    public static final int yellow = 2131100139;

    public static final int yellow_fc = 2131100141;

    public static final int yellow_fe = 2131100142;

    /**
     * Holds the largest value, 2131100143. That is 495 above Text_4d's 2131099648, yet the class
     * declares fewer than 496 fields, so the values are ordered but not dense.
     */
    public static final int yellow_ff = 2131100143;

    static {
        // Runs once during class initialization, triggered by the first read of any of the five
        // blank finals. Java requires each blank final to be assigned exactly once here, so
        // dropping a line or assigning one twice fails to compile. The five assignments are
        // independent, so their order does not matter.
        black = 2131099712;
        blue_myl = 2131099724;
        devider = 2131099810;
        gray_ED = 2131099888;
        // Until this block finishes, none of the five fields can be read from outside. After it,
        // the whole class holds fixed values, and nothing in it ever writes again.
        white = 2131100109;
    }
}
