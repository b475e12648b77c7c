/*
 * Maps color resource names of the com.fenvino.videoid package to int resource IDs, so other code
 * can name a color by field and pass the number to the Android resource API, which returns the
 * actual color. The class has no mutable state and no logic beyond one static initializer and a
 * private constructor. Most fields are constant expressions that javac copies into calling
 * classes. Nine are blank finals that get their values in the static block when the class is first
 * initialized. Every ID here has 0x7f in its top byte and 0x06 in the next byte, and the low 16
 * bits hold the entry index.
 */
package com.fenvino.videoid;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or instantiated.
 * It is used only through its static fields, for example R$color.colorAccent.
 */
public final class R$color {

    /**
     * Lowest entry, with index 0 in its low 16 bits; _xpopup_content_color on the next line is
     * index 1. Because this field is a constant expression, javac writes 0x7f060000 directly into
     * any class that reads it. A changed value here therefore reaches callers only after they are
     * recompiled.
     */
    public static final int Text_4d = 0x7f060000;
    /**
     * The seven _xpopup_ fields hold consecutive IDs, 0x7f060001 through 0x7f060007. The leading
     * underscore is part of each field name and must appear in every reference.
     */
    public static final int _xpopup_content_color = 0x7f060001;
    public static final int _xpopup_dark_color = 0x7f060002;
    public static final int _xpopup_light_color = 0x7f060003;
    public static final int _xpopup_list_dark_divider = 0x7f060004;
    public static final int _xpopup_list_divider = 0x7f060005;
    public static final int _xpopup_title_color = 0x7f060006;
    public static final int _xpopup_white_color = 0x7f060007;
    /**
     * Many abc_ fields come in _dark and _light pairs with adjacent IDs, here 0x7f060008 and
     * 0x7f060009. Each is a separate resource, and this class holds nothing that picks one of a
     * pair by theme, so the caller chooses which constant to pass.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060008;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060009;
    public static final int abc_btn_colored_borderless_text_material = 0x7f06000a;
    public static final int abc_btn_colored_text_material = 0x7f06000b;
    public static final int abc_color_highlight_material = 0x7f06000c;
    public static final int abc_decor_view_status_guard = 0x7f06000d;
    public static final int abc_decor_view_status_guard_light = 0x7f06000e;
    public static final int abc_hint_foreground_material_dark = 0x7f06000f;
    public static final int abc_hint_foreground_material_light = 0x7f060010;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f060011;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060012;
    public static final int abc_primary_text_material_dark = 0x7f060013;
    public static final int abc_primary_text_material_light = 0x7f060014;
    public static final int abc_search_url_text = 0x7f060015;
    public static final int abc_search_url_text_normal = 0x7f060016;
    public static final int abc_search_url_text_pressed = 0x7f060017;
    public static final int abc_search_url_text_selected = 0x7f060018;
    public static final int abc_secondary_text_material_dark = 0x7f060019;
    public static final int abc_secondary_text_material_light = 0x7f06001a;
    public static final int abc_tint_btn_checkable = 0x7f06001b;
    public static final int abc_tint_default = 0x7f06001c;
    public static final int abc_tint_edittext = 0x7f06001d;
    public static final int abc_tint_seek_thumb = 0x7f06001e;
    public static final int abc_tint_spinner = 0x7f06001f;
    public static final int abc_tint_switch_track = 0x7f060020;
    public static final int accent_material_dark = 0x7f060021;
    public static final int accent_material_light = 0x7f060022;
    /**
     * The album fields run without a break from 0x7f060023 to 0x7f060037. Suffixes such as _30 and
     * _85 in albumItemBg_30 and albumItemBg_85 are only part of the identifier, and no code here
     * reads them.
     */
    public static final int albumChecked = 0x7f060023;
    public static final int albumColorAccent = 0x7f060024;
    public static final int albumColorPrimary = 0x7f060025;
    public static final int albumColorPrimaryBlack = 0x7f060026;
    public static final int albumColorPrimaryDark = 0x7f060027;
    public static final int albumColorRed = 0x7f060028;
    public static final int albumFontDark = 0x7f060029;
    public static final int albumFontHint = 0x7f06002a;
    public static final int albumFontLight = 0x7f06002b;
    public static final int albumIconDark = 0x7f06002c;
    public static final int albumItemBg = 0x7f06002d;
    public static final int albumItemBg_30 = 0x7f06002e;
    public static final int albumItemBg_85 = 0x7f06002f;
    public static final int albumItem_65 = 0x7f060030;
    public static final int albumLoadingDark = 0x7f060031;
    public static final int albumPageBlack = 0x7f060032;
    public static final int albumPageLight = 0x7f060033;
    public static final int albumSelectorNormal = 0x7f060034;
    public static final int albumSheetBottom = 0x7f060035;
    public static final int albumSheetLayer = 0x7f060036;
    public static final int albumTransparent = 0x7f060037;
    public static final int androidx_core_ripple_material_light = 0x7f060038;
    public static final int androidx_core_secondary_text_default_material_light = 0x7f060039;
    public static final int background_floating_material_dark = 0x7f06003a;
    public static final int background_floating_material_light = 0x7f06003b;
    public static final int background_material_dark = 0x7f06003c;
    public static final int background_material_light = 0x7f06003d;
    /**
     * A blank final with no initializer; the static block below gives it 0x7f060040. Because it is
     * not a constant expression, every read goes through the field at run time, and it cannot be
     * used as a switch case label, unlike black80 two lines down.
     */
    public static final int black;
    /**
     * bg_FA is 0x7f06003f, lower than the 0x7f060040 assigned to black on the line above.
     * Declaration order therefore does not always match numeric order, so look an ID up by name,
     * not by its position in this list.
     */
    public static final int bg_FA = 0x7f06003f;
    public static final int black80 = 0x7f060041;
    public static final int black_18 = 0x7f060042;
    public static final int black_222 = 0x7f060043;
    public static final int black_25 = 0x7f060044;
    public static final int black_333 = 0x7f060045;
    public static final int black_46 = 0x7f060046;
    public static final int black_apha_4c = 0x7f060047;
    public static final int black_apha_BA = 0x7f060048;
    public static final int blue = 0x7f060049;
    public static final int blue_1519 = 0x7f06004a;
    public static final int blue_1e = 0x7f06004b;
    public static final int blue_myl = 0x7f06004c;
    public static final int bright_foreground_disabled_material_dark = 0x7f06004d;
    public static final int bright_foreground_disabled_material_light = 0x7f06004e;
    public static final int bright_foreground_inverse_material_dark = 0x7f06004f;
    public static final int bright_foreground_inverse_material_light = 0x7f060050;
    public static final int bright_foreground_material_dark = 0x7f060051;
    public static final int bright_foreground_material_light = 0x7f060052;
    /**
     * btn_account_cacel_color is 0x7f060053 and the next field, button_material_dark, is
     * 0x7f060055. Neighbouring fields do not always differ by one, so an ID must never be computed
     * by adding an offset to another field.
     */
    public static final int btn_account_cacel_color = 0x7f060053;
    public static final int button_material_dark = 0x7f060055;
    public static final int button_material_light = 0x7f060056;
    public static final int cardview_dark_background = 0x7f060057;
    public static final int cardview_light_background = 0x7f060058;
    public static final int cardview_shadow_end_color = 0x7f060059;
    public static final int cardview_shadow_start_color = 0x7f06005a;
    public static final int checkbox_themeable_attribute_color = 0x7f06005b;
    /**
     * colorAccent, colorPrimary and colorPrimaryDark are adjacent IDs, 0x7f06005c to 0x7f06005e.
     * Like every field here they are plain ints. Passing one where an ARGB color value is expected
     * still compiles, but it yields the ID number instead of the color.
     */
    public static final int colorAccent = 0x7f06005c;
    public static final int colorPrimary = 0x7f06005d;
    public static final int colorPrimaryDark = 0x7f06005e;
    /**
     * The color_ fields are named after hex digits, but the name has no tie to the stored number:
     * color_000000 holds entry index 0x005f. The color itself is in the resource data found
     * through this ID, not in this class.
     */
    public static final int color_000000 = 0x7f06005f;
    public static final int color_1A1A1A = 0x7f060060;
    public static final int color_222222 = 0x7f060061;
    public static final int color_30F6B3 = 0x7f060062;
    public static final int color_333333 = 0x7f060063;
    public static final int color_666666 = 0x7f060064;
    public static final int color_80000000 = 0x7f060065;
    public static final int color_808080 = 0x7f060066;
    public static final int color_909090 = 0x7f060067;
    public static final int color_AAAAAA = 0x7f060068;
    public static final int color_AEAEAE = 0x7f060069;
    public static final int color_B2B2B2 = 0x7f06006a;
    public static final int color_C2C2C2 = 0x7f06006b;
    public static final int color_CCCCCC = 0x7f06006c;
    public static final int color_EA6FB8 = 0x7f06006e;
    public static final int color_ED6DB3 = 0x7f06006f;
    public static final int color_EEEEEE = 0x7f060070;
    public static final int color_F3F4F8 = 0x7f060071;
    public static final int color_F7F8F9 = 0x7f060072;
    public static final int color_FDF0F7 = 0x7f060073;
    public static final int color_ff000000 = 0x7f060075;
    public static final int color_indicator_selected = 0x7f060076;
    public static final int color_indicator_unselected = 0x7f060077;
    public static final int colorprogress = 0x7f060078;
    public static final int colorprogresstext = 0x7f060079;
    /**
     * The design_dark_default_ and design_default_ fields mirror each other suffix for suffix,
     * thirteen each; for example design_dark_default_color_error is 0x7f06007f and
     * design_default_color_error is 0x7f06008c. They are distinct resources, so switching between
     * them means passing a different constant.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f06007c;
    public static final int design_box_stroke_color = 0x7f06007d;
    public static final int design_dark_default_color_background = 0x7f06007e;
    public static final int design_dark_default_color_error = 0x7f06007f;
    public static final int design_dark_default_color_on_background = 0x7f060080;
    public static final int design_dark_default_color_on_error = 0x7f060081;
    public static final int design_dark_default_color_on_primary = 0x7f060082;
    public static final int design_dark_default_color_on_secondary = 0x7f060083;
    public static final int design_dark_default_color_on_surface = 0x7f060084;
    public static final int design_dark_default_color_primary = 0x7f060085;
    public static final int design_dark_default_color_primary_dark = 0x7f060086;
    public static final int design_dark_default_color_primary_variant = 0x7f060087;
    public static final int design_dark_default_color_secondary = 0x7f060088;
    public static final int design_dark_default_color_secondary_variant = 0x7f060089;
    public static final int design_dark_default_color_surface = 0x7f06008a;
    public static final int design_default_color_background = 0x7f06008b;
    public static final int design_default_color_error = 0x7f06008c;
    public static final int design_default_color_on_background = 0x7f06008d;
    public static final int design_default_color_on_error = 0x7f06008e;
    public static final int design_default_color_on_primary = 0x7f06008f;
    public static final int design_default_color_on_secondary = 0x7f060090;
    public static final int design_default_color_on_surface = 0x7f060091;
    public static final int design_default_color_primary = 0x7f060092;
    public static final int design_default_color_primary_dark = 0x7f060093;
    public static final int design_default_color_primary_variant = 0x7f060094;
    public static final int design_default_color_secondary = 0x7f060095;
    public static final int design_default_color_secondary_variant = 0x7f060096;
    public static final int design_default_color_surface = 0x7f060097;
    public static final int design_error = 0x7f060098;
    public static final int design_fab_shadow_end_color = 0x7f060099;
    public static final int design_fab_shadow_mid_color = 0x7f06009a;
    public static final int design_fab_shadow_start_color = 0x7f06009b;
    public static final int design_fab_stroke_end_inner_color = 0x7f06009c;
    public static final int design_fab_stroke_end_outer_color = 0x7f06009d;
    public static final int design_fab_stroke_top_inner_color = 0x7f06009e;
    public static final int design_fab_stroke_top_outer_color = 0x7f06009f;
    public static final int design_icon_tint = 0x7f0600a0;
    public static final int design_snackbar_background_color = 0x7f0600a1;
    /**
     * devider, devider_E5, devider_F2, devider_F5 and devider_xuexiao are five consecutive IDs,
     * 0x7f0600a2 to 0x7f0600a6. References must spell the names exactly as declared, because Java
     * matches field names character for character.
     */
    public static final int devider = 0x7f0600a2;
    public static final int devider_E5 = 0x7f0600a3;
    public static final int devider_F2 = 0x7f0600a4;
    public static final int devider_F5 = 0x7f0600a5;
    public static final int devider_xuexiao = 0x7f0600a6;
    public static final int dialog_bg = 0x7f0600a7;
    public static final int dialog_bg80 = 0x7f0600a8;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600a9;
    public static final int dim_foreground_disabled_material_light = 0x7f0600aa;
    public static final int dim_foreground_material_dark = 0x7f0600ab;
    public static final int dim_foreground_material_light = 0x7f0600ac;
    /**
     * The dracula_ fields, 0x7f0600ad to 0x7f0600c3, share most suffixes with the zhihu_ fields
     * near the end, such as dracula_capture 0x7f0600b9 and zhihu_capture 0x7f0601fc. The two sets
     * are independent IDs, so editing a field in one set leaves the other unchanged.
     */
    public static final int dracula_album_dropdown_count_text = 0x7f0600ad;
    public static final int dracula_album_dropdown_thumbnail_placeholder = 0x7f0600ae;
    public static final int dracula_album_dropdown_title_text = 0x7f0600af;
    public static final int dracula_album_empty_view = 0x7f0600b0;
    public static final int dracula_album_popup_bg = 0x7f0600b1;
    public static final int dracula_bottom_toolbar_apply = 0x7f0600b2;
    public static final int dracula_bottom_toolbar_apply_text = 0x7f0600b3;
    public static final int dracula_bottom_toolbar_apply_text_disable = 0x7f0600b4;
    public static final int dracula_bottom_toolbar_bg = 0x7f0600b5;
    public static final int dracula_bottom_toolbar_preview = 0x7f0600b6;
    public static final int dracula_bottom_toolbar_preview_text = 0x7f0600b7;
    public static final int dracula_bottom_toolbar_preview_text_disable = 0x7f0600b8;
    public static final int dracula_capture = 0x7f0600b9;
    public static final int dracula_item_checkCircle_backgroundColor = 0x7f0600ba;
    public static final int dracula_item_checkCircle_borderColor = 0x7f0600bb;
    public static final int dracula_item_placeholder = 0x7f0600bc;
    public static final int dracula_page_bg = 0x7f0600bd;
    public static final int dracula_preview_bottom_toolbar_apply = 0x7f0600be;
    public static final int dracula_preview_bottom_toolbar_apply_text = 0x7f0600bf;
    public static final int dracula_preview_bottom_toolbar_apply_text_disable = 0x7f0600c0;
    public static final int dracula_preview_bottom_toolbar_back_text = 0x7f0600c1;
    public static final int dracula_primary = 0x7f0600c2;
    public static final int dracula_primary_dark = 0x7f0600c3;
    public static final int error_color_material_dark = 0x7f0600c8;
    public static final int error_color_material_light = 0x7f0600c9;
    public static final int foreground_material_dark = 0x7f0600ca;
    public static final int foreground_material_light = 0x7f0600cb;
    /**
     * The gray_ suffixes mix upper and lower case, for example gray_E6 at 0x7f0600ee and gray_e6
     * at 0x7f0600f8. Java treats these as two fields with two IDs, so getting the letter case
     * wrong silently selects a different resource instead of failing to compile.
     */
    public static final int gray = 0x7f0600cc;
    public static final int gray_2A = 0x7f0600cd;
    public static final int gray_3A = 0x7f0600ce;
    public static final int gray_3B = 0x7f0600cf;
    public static final int gray_46 = 0x7f0600d0;
    public static final int gray_4B = 0x7f0600d1;
    public static final int gray_53 = 0x7f0600d2;
    public static final int gray_666 = 0x7f0600d3;
    public static final int gray_775 = 0x7f0600d4;
    public static final int gray_777 = 0x7f0600d5;
    public static final int gray_80 = 0x7f0600d6;
    public static final int gray_808080 = 0x7f0600d7;
    public static final int gray_809E = 0x7f0600d8;
    public static final int gray_8483 = 0x7f0600d9;
    public static final int gray_888 = 0x7f0600da;
    public static final int gray_898989 = 0x7f0600db;
    public static final int gray_8A = 0x7f0600dc;
    public static final int gray_96 = 0x7f0600dd;
    public static final int gray_979797 = 0x7f0600de;
    /**
     * Another blank final; the static block sets it to 0x7f0600df. That keeps it out of constant
     * expressions, although numerically it sits between gray_979797 (0x7f0600de) and gray_999
     * (0x7f0600e0).
     */
    public static final int gray_989898;
    public static final int gray_999 = 0x7f0600e0;
    public static final int gray_A6 = 0x7f0600e1;
    public static final int gray_AA = 0x7f0600e2;
    public static final int gray_AE = 0x7f0600e3;
    public static final int gray_B9 = 0x7f0600e4;
    public static final int gray_C4 = 0x7f0600e5;
    public static final int gray_C7 = 0x7f0600e6;
    public static final int gray_CB = 0x7f0600e7;
    public static final int gray_CFC9C9 = 0x7f0600e8;
    public static final int gray_CFCFCF = 0x7f0600e9;
    public static final int gray_D6 = 0x7f0600ea;
    public static final int gray_DB = 0x7f0600eb;
    public static final int gray_DC = 0x7f0600ec;
    public static final int gray_E5E5E5 = 0x7f0600ed;
    public static final int gray_E6 = 0x7f0600ee;
    public static final int gray_E6E6 = 0x7f0600ef;
    public static final int gray_ED = 0x7f0600f0;
    public static final int gray_F3F3F5 = 0x7f0600f1;
    public static final int gray_F3F4F8 = 0x7f0600f2;
    public static final int gray_F7F7F7 = 0x7f0600f3;
    public static final int gray_a4 = 0x7f0600f4;
    public static final int gray_a9 = 0x7f0600f5;
    public static final int gray_c1 = 0x7f0600f6;
    public static final int gray_cd = 0x7f0600f7;
    public static final int gray_e6 = 0x7f0600f8;
    public static final int gray_e8 = 0x7f0600f9;
    public static final int gray_ec = 0x7f0600fa;
    public static final int gray_f4 = 0x7f0600fb;
    public static final int gray_f5 = 0x7f0600fc;
    public static final int gray_f5f5f7 = 0x7f0600fd;
    public static final int gray_f6 = 0x7f0600fe;
    public static final int gray_login = 0x7f0600ff;
    public static final int gray_login_33 = 0x7f060100;
    public static final int green = 0x7f060101;
    public static final int green_alph_17 = 0x7f060102;
    public static final int highlighted_text_material_dark = 0x7f060103;
    public static final int highlighted_text_material_light = 0x7f060104;
    public static final int home_bar2 = 0x7f060105;
    public static final int home_tab_normal = 0x7f060106;
    public static final int home_tab_select = 0x7f060107;
    public static final int im_video_bg = 0x7f060108;
    public static final int loginbackground = 0x7f060109;
    /**
     * The material_ fields run from 0x7f06010a to 0x7f060125 with no skipped index, twenty-eight
     * IDs for twenty-eight fields. The numbers inside names such as material_grey_850 are part of
     * the identifier only.
     */
    public static final int material_blue_grey_800 = 0x7f06010a;
    public static final int material_blue_grey_900 = 0x7f06010b;
    public static final int material_blue_grey_950 = 0x7f06010c;
    public static final int material_deep_teal_200 = 0x7f06010d;
    public static final int material_deep_teal_500 = 0x7f06010e;
    public static final int material_grey_100 = 0x7f06010f;
    public static final int material_grey_300 = 0x7f060110;
    public static final int material_grey_50 = 0x7f060111;
    public static final int material_grey_600 = 0x7f060112;
    public static final int material_grey_800 = 0x7f060113;
    public static final int material_grey_850 = 0x7f060114;
    public static final int material_grey_900 = 0x7f060115;
    public static final int material_on_background_disabled = 0x7f060116;
    public static final int material_on_background_emphasis_high_type = 0x7f060117;
    public static final int material_on_background_emphasis_medium = 0x7f060118;
    public static final int material_on_primary_disabled = 0x7f060119;
    public static final int material_on_primary_emphasis_high_type = 0x7f06011a;
    public static final int material_on_primary_emphasis_medium = 0x7f06011b;
    public static final int material_on_surface_disabled = 0x7f06011c;
    public static final int material_on_surface_emphasis_high_type = 0x7f06011d;
    public static final int material_on_surface_emphasis_medium = 0x7f06011e;
    public static final int material_on_surface_stroke = 0x7f06011f;
    public static final int material_slider_active_tick_marks_color = 0x7f060120;
    public static final int material_slider_active_track_color = 0x7f060121;
    public static final int material_slider_halo_color = 0x7f060122;
    public static final int material_slider_inactive_tick_marks_color = 0x7f060123;
    public static final int material_slider_inactive_track_color = 0x7f060124;
    public static final int material_slider_thumb_color = 0x7f060125;
    /**
     * The md_ fields are seven consecutive IDs, 0x7f060126 to 0x7f06012c. md_btn_selected and
     * md_btn_selected_dark are separate resources, so a caller that wants the dark one must name
     * it explicitly.
     */
    public static final int md_btn_selected = 0x7f060126;
    public static final int md_btn_selected_dark = 0x7f060127;
    public static final int md_divider_black = 0x7f060128;
    public static final int md_divider_white = 0x7f060129;
    public static final int md_edittext_error = 0x7f06012a;
    public static final int md_material_blue_600 = 0x7f06012b;
    public static final int md_material_blue_800 = 0x7f06012c;
    /**
     * The mtrl_ fields end at mtrl_textinput_hovered_box_stroke_color, 0x7f06015f. The next field,
     * mylvid_black, is 0x7f060161, so the mylvid_ IDs begin two indexes later, not one.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f06012d;
    public static final int mtrl_bottom_nav_colored_ripple_color = 0x7f06012e;
    public static final int mtrl_bottom_nav_item_tint = 0x7f06012f;
    public static final int mtrl_bottom_nav_ripple_color = 0x7f060130;
    public static final int mtrl_btn_bg_color_selector = 0x7f060131;
    public static final int mtrl_btn_ripple_color = 0x7f060132;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060133;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060134;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f060135;
    public static final int mtrl_btn_text_color_disabled = 0x7f060136;
    public static final int mtrl_btn_text_color_selector = 0x7f060137;
    public static final int mtrl_btn_transparent_bg_color = 0x7f060138;
    public static final int mtrl_calendar_item_stroke_color = 0x7f060139;
    public static final int mtrl_calendar_selected_range = 0x7f06013a;
    public static final int mtrl_card_view_foreground = 0x7f06013b;
    public static final int mtrl_card_view_ripple = 0x7f06013c;
    public static final int mtrl_chip_background_color = 0x7f06013d;
    public static final int mtrl_chip_close_icon_tint = 0x7f06013e;
    public static final int mtrl_chip_ripple_color = 0x7f06013f;
    public static final int mtrl_chip_surface_color = 0x7f060140;
    public static final int mtrl_chip_text_color = 0x7f060141;
    public static final int mtrl_choice_chip_background_color = 0x7f060142;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060143;
    public static final int mtrl_choice_chip_text_color = 0x7f060144;
    public static final int mtrl_error = 0x7f060145;
    public static final int mtrl_fab_bg_color_selector = 0x7f060146;
    public static final int mtrl_fab_icon_text_color_selector = 0x7f060147;
    public static final int mtrl_fab_ripple_color = 0x7f060148;
    public static final int mtrl_filled_background_color = 0x7f060149;
    public static final int mtrl_filled_icon_tint = 0x7f06014a;
    public static final int mtrl_filled_stroke_color = 0x7f06014b;
    public static final int mtrl_indicator_text_color = 0x7f06014c;
    public static final int mtrl_navigation_item_background_color = 0x7f06014d;
    public static final int mtrl_navigation_item_icon_tint = 0x7f06014e;
    public static final int mtrl_navigation_item_text_color = 0x7f06014f;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060150;
    public static final int mtrl_outlined_icon_tint = 0x7f060151;
    public static final int mtrl_outlined_stroke_color = 0x7f060152;
    public static final int mtrl_popupmenu_overlay_color = 0x7f060153;
    public static final int mtrl_scrim_color = 0x7f060154;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f060155;
    public static final int mtrl_tabs_icon_color_selector = 0x7f060156;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f060157;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f060158;
    public static final int mtrl_tabs_ripple_color = 0x7f060159;
    public static final int mtrl_text_btn_text_color_selector = 0x7f06015a;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f06015b;
    public static final int mtrl_textinput_disabled_color = 0x7f06015c;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f06015d;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f06015e;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f06015f;
    public static final int mylvid_black = 0x7f060161;
    public static final int mylvid_blue00 = 0x7f060162;
    public static final int mylvid_color_btn_focus = 0x7f060163;
    public static final int mylvid_color_focus = 0x7f060164;
    public static final int mylvid_color_focus_space = 0x7f060165;
    public static final int mylvid_graya3 = 0x7f060166;
    public static final int mylvid_grayacf = 0x7f060167;
    public static final int mylvid_sort_btn_text_color = 0x7f060168;
    public static final int mylvid_white = 0x7f060169;
    public static final int notification_action_color_filter = 0x7f06016a;
    public static final int notification_icon_bg_color = 0x7f06016b;
    public static final int notification_material_background_media_default_color = 0x7f06016c;
    public static final int orange = 0x7f06016d;
    public static final int orange_f69 = 0x7f06016e;
    /**
     * The nine pickerview_ fields are consecutive, 0x7f06016f through 0x7f060177. As with every
     * field here, each is an ID to resolve through the resource API, not a color value to paint
     * with directly.
     */
    public static final int pickerview_bgColor_default = 0x7f06016f;
    public static final int pickerview_bgColor_overlay = 0x7f060170;
    public static final int pickerview_bg_topbar = 0x7f060171;
    public static final int pickerview_timebtn_nor = 0x7f060172;
    public static final int pickerview_timebtn_pre = 0x7f060173;
    public static final int pickerview_topbar_title = 0x7f060174;
    public static final int pickerview_wheelview_textcolor_center = 0x7f060175;
    public static final int pickerview_wheelview_textcolor_divider = 0x7f060176;
    public static final int pickerview_wheelview_textcolor_out = 0x7f060177;
    public static final int pink_myl = 0x7f060178;
    public static final int placeholder = 0x7f060179;
    public static final int preview_bottom_size = 0x7f06017b;
    public static final int preview_bottom_toolbar_bg = 0x7f06017c;
    public static final int primary_dark_material_dark = 0x7f06017d;
    public static final int primary_dark_material_light = 0x7f06017e;
    public static final int primary_material_dark = 0x7f06017f;
    public static final int primary_material_light = 0x7f060180;
    public static final int primary_text_default_material_dark = 0x7f060181;
    public static final int primary_text_default_material_light = 0x7f060182;
    public static final int primary_text_disabled_material_dark = 0x7f060183;
    public static final int primary_text_disabled_material_light = 0x7f060184;
    public static final int progressBgColor = 0x7f060185;
    public static final int radiobutton_themeable_attribute_color = 0x7f060186;
    public static final int red_E4 = 0x7f060188;
    public static final int red_dack = 0x7f060189;
    public static final int red_e3 = 0x7f06018a;
    public static final int red_f6 = 0x7f06018b;
    public static final int red_fe = 0x7f06018c;
    public static final int ripple_material_dark = 0x7f060191;
    public static final int ripple_material_light = 0x7f060192;
    public static final int secondary_text_default_material_dark = 0x7f060194;
    public static final int secondary_text_default_material_light = 0x7f060195;
    public static final int secondary_text_disabled_material_dark = 0x7f060196;
    public static final int secondary_text_disabled_material_light = 0x7f060197;
    /**
     * smallCircle is 0x7f0601a6, which is 15 indexes past secondary_text_disabled_material_light
     * at 0x7f060197 (0x1a6 − 0x197 = 0xf). This is another place where adjacent fields are far
     * apart numerically.
     */
    public static final int smallCircle = 0x7f0601a6;
    public static final int switch_thumb_disabled_material_dark = 0x7f0601a8;
    public static final int switch_thumb_disabled_material_light = 0x7f0601a9;
    public static final int switch_thumb_material_dark = 0x7f0601aa;
    public static final int switch_thumb_material_light = 0x7f0601ab;
    public static final int switch_thumb_normal_material_dark = 0x7f0601ac;
    public static final int switch_thumb_normal_material_light = 0x7f0601ad;
    /**
     * test_mtrl_calendar_day and test_mtrl_calendar_day_selected are ordinary public constants
     * like the rest. Nothing in this class limits their use to test code.
     */
    public static final int test_mtrl_calendar_day = 0x7f0601ae;
    public static final int test_mtrl_calendar_day_selected = 0x7f0601af;
    /**
     * textColor (0x7f0601b0) and textcolor further down (0x7f0601bc) differ only in letter case
     * and name distinct resources. textColorHint and textColorVice follow at 0x7f0601b1 and
     * 0x7f0601b2.
     */
    public static final int textColor = 0x7f0601b0;
    public static final int textColorHint = 0x7f0601b1;
    public static final int textColorVice = 0x7f0601b2;
    public static final int text_1A_4C = 0x7f0601b3;
    public static final int text_1F = 0x7f0601b4;
    public static final int text_2A = 0x7f0601b5;
    public static final int text_2B = 0x7f0601b6;
    public static final int text_2B_56 = 0x7f0601b7;
    public static final int text_2B_57 = 0x7f0601b8;
    public static final int text_33_1A = 0x7f0601b9;
    public static final int text_66 = 0x7f0601ba;
    public static final int text_be = 0x7f0601bb;
    /**
     * A blank final that the static block sets to 0x7f0601bc. Unlike textColor above, it is read
     * at run time and cannot serve as a switch case label.
     */
    public static final int textcolor;
    public static final int textcolor_50 = 0x7f0601bd;
    public static final int themeblue;
    public static final int title_line = 0x7f0601bf;
    public static final int toast = 0x7f0601c0;
    public static final int tooltip_background_dark = 0x7f0601c1;
    public static final int tooltip_background_light = 0x7f0601c2;
    /**
     * Blank final, like themeblue two lines up; the static block gives it 0x7f0601c3.
     * viewLineColor, the next field, is a constant expression at 0x7f0601ca.
     */
    public static final int transparent;
    public static final int viewLineColor = 0x7f0601ca;
    /**
     * Blank final set to 0x7f0601cd in the static block. The fields after it are constants
     * starting with white70 at 0x7f0601ce, so the numbers still rise with the names here.
     */
    public static final int white;
    public static final int white70 = 0x7f0601ce;
    public static final int white_m = 0x7f0601cf;
    public static final int white_myl = 0x7f0601d0;
    /**
     * wihte_30, wihte_EF, wihte_F1 and wihte_aF1 are fields separate from white and white70. They
     * must be written exactly as declared: a reference to white_30 would not compile, because no
     * field has that name.
     */
    public static final int wihte_30 = 0x7f0601d1;
    public static final int wihte_EF = 0x7f0601d2;
    public static final int wihte_F1 = 0x7f0601d3;
    public static final int wihte_aF1 = 0x7f0601d4;
    /**
     * The yc_ fields are not consecutive. yc_C0 is 0x7f0601d5 and yc_green is 0x7f0601d9, and
     * yc_lucky_count at 0x7f0601db is followed by yc_purple_7a at 0x7f0601e5.
     */
    public static final int yc_C0 = 0x7f0601d5;
    public static final int yc_green = 0x7f0601d9;
    public static final int yc_green_start = 0x7f0601da;
    public static final int yc_lucky_count = 0x7f0601db;
    public static final int yc_purple_7a = 0x7f0601e5;
    public static final int yc_purple_a0 = 0x7f0601e6;
    public static final int yc_theme = 0x7f0601e7;
    public static final int yellow = 0x7f0601eb;
    public static final int yellow_fc = 0x7f0601ed;
    public static final int yellow_fe = 0x7f0601ee;
    public static final int yellow_ff = 0x7f0601ef;
    /**
     * The zhihu_ fields close the table, spanning 0x7f0601f0 to 0x7f060207, the highest ID in the
     * class. Three of them are blank finals set in the static block; the others are constant
     * expressions.
     */
    public static final int zhihu_album_dropdown_count_text = 0x7f0601f0;
    public static final int zhihu_album_dropdown_thumbnail_placeholder = 0x7f0601f1;
    public static final int zhihu_album_dropdown_title_text = 0x7f0601f2;
    public static final int zhihu_album_empty_view = 0x7f0601f3;
    public static final int zhihu_album_popup_bg = 0x7f0601f4;
    public static final int zhihu_bottom_toolbar_apply = 0x7f0601f5;
    public static final int zhihu_bottom_toolbar_apply_text = 0x7f0601f6;
    public static final int zhihu_bottom_toolbar_apply_text_disable = 0x7f0601f7;
    public static final int zhihu_bottom_toolbar_bg = 0x7f0601f8;
    public static final int zhihu_bottom_toolbar_preview = 0x7f0601f9;
    public static final int zhihu_bottom_toolbar_preview_text = 0x7f0601fa;
    public static final int zhihu_bottom_toolbar_preview_text_disable = 0x7f0601fb;
    public static final int zhihu_capture = 0x7f0601fc;
    /**
     * This field and the next two are blank finals. The static block assigns them 0x7f0601fd,
     * 0x7f0601fe and 0x7f0601ff, which fall between zhihu_capture at 0x7f0601fc and
     * zhihu_item_placeholder at 0x7f060200.
     */
    public static final int zhihu_check_original_radio_disable;
    public static final int zhihu_item_checkCircle_backgroundColor;
    public static final int zhihu_item_checkCircle_borderColor;
    public static final int zhihu_item_placeholder = 0x7f060200;
    public static final int zhihu_page_bg = 0x7f060201;
    public static final int zhihu_preview_bottom_toolbar_apply = 0x7f060202;
    public static final int zhihu_preview_bottom_toolbar_apply_text = 0x7f060203;
    public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 0x7f060204;
    public static final int zhihu_preview_bottom_toolbar_back_text = 0x7f060205;
    public static final int zhihu_primary = 0x7f060206;
    public static final int zhihu_primary_dark = 0x7f060207;

    static {
        // Runs once, when the JVM initializes the class on first active use, such as a read of one
        // of these blank finals. Reading a constant field like Text_4d does not trigger it,
        // because that value is already compiled into the caller. Java requires each of the nine
        // blank finals to be assigned exactly once here, so deleting an assignment or repeating
        // one fails compilation. After this block runs, R$color.white reads 0x7f0601cd.
        black = 0x7f060040;
        gray_989898 = 0x7f0600df;
        textcolor = 0x7f0601bc;
        themeblue = 0x7f0601be;
        transparent = 0x7f0601c3;
        white = 0x7f0601cd;
        zhihu_check_original_radio_disable = 0x7f0601fd;
        zhihu_item_checkCircle_backgroundColor = 0x7f0601fe;
        zhihu_item_checkCircle_borderColor = 0x7f0601ff;
    }

    /**
     * Private and empty, so no code outside the class can create an instance. All access goes
     * through the static fields, which need no object.
     */
    private R$color() {}
}
