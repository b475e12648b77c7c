/*
 * Maps each of a fixed set of names to a distinct int, held as public static final fields of a
 * class that cannot be instantiated, so other code can refer to a value by name instead of by
 * number. Each field is a constant variable, so code compiled against it carries the number
 * itself, and the field can serve as a switch case label or an annotation element value. From top
 * to bottom the values rise strictly, from 2131296257 to 2131298256. There are gaps between some
 * neighbours, and no two names share a value. Nothing here is read or written at run time beyond
 * these constants.
 */
package com.fenvino.common;

/**
 * Final and holding only static members, so it carries no per-instance state and cannot be
 * subclassed. Because the values rise strictly in declaration order, an int array filled in that
 * order is already sorted, and Arrays.binarySearch on it maps a value back to its position.
 */
public final class R$id {
  /**
   * The lowest value in the class. Names beginning with an upper-case letter come first in the
   * listing because upper-case letters have lower character codes than lower-case ones, and their
   * values are the smallest as well.
   */
  public static final int BOTTOM_END = 2131296257;
  
  /**
   * Exactly one above BOTTOM_END (2131296257 + 1 = 2131296258). Neighbours are often one apart,
   * but not always, so a value cannot be derived from the one before it.
   */
  public static final int BOTTOM_START = 2131296258;
  
  /**
   * The four BaseQuickAdapter_ names take the consecutive run 2131296259 to 2131296262. They sort
   * after BOTTOM_ because 'O' (79) has a lower character code than 'a' (97) in the second
   * position.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296259;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296260;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296261;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296262;
  
  /**
   * A gap opens here: BaseQuickAdapter_viewholder_support is 2131296262 and FixedBehind is
   * 2131296265. No name in this class holds 2131296263 or 2131296264, so counting rows does not
   * give a value.
   */
  public static final int FixedBehind = 2131296265;
  
  public static final int FixedFront = 2131296266;
  
  public static final int MatchLayout = 2131296268;
  
  public static final int NO_DEBUG = 2131296269;
  
  public static final int SHOW_ALL = 2131296273;
  
  public static final int SHOW_PATH = 2131296274;
  
  public static final int SHOW_PROGRESS = 2131296275;
  
  /**
   * Distinct from the lower-case scale further down, which is 2131297606. Java names are
   * case-sensitive, so the two fields hold different numbers and never compare equal.
   */
  public static final int Scale = 2131296277;
  
  public static final int TOP_END = 2131296279;
  
  public static final int TOP_START = 2131296280;
  
  public static final int Translate = 2131296281;
  
  /**
   * A name starting with an underscore falls between the upper-case names and the lower-case ones,
   * because '_' (95) sits between 'Z' (90) and 'a' (97). Its value, 2131296282, likewise falls
   * between Translate (2131296281) and accelerate (2131296283).
   */
  public static final int _ll_temp = 2131296282;
  
  public static final int accelerate = 2131296283;
  
  public static final int accessibility_action_clickable_span = 2131296284;
  
  /**
   * The 32 accessibility_custom_action_ names, with suffixes 0 to 31, fill the unbroken run
   * 2131296285 to 2131296316 in text order, not numeric order. _1 is 2131296286, _10 is 2131296287
   * and _2 is 2131296297, so base plus n does not give suffix n. A lookup by index needs a table
   * of these fields in numeric order.
   */
  public static final int accessibility_custom_action_0 = 2131296285;
  
  public static final int accessibility_custom_action_1 = 2131296286;
  
  public static final int accessibility_custom_action_10 = 2131296287;
  
  public static final int accessibility_custom_action_11 = 2131296288;
  
  public static final int accessibility_custom_action_12 = 2131296289;
  
  public static final int accessibility_custom_action_13 = 2131296290;
  
  public static final int accessibility_custom_action_14 = 2131296291;
  
  public static final int accessibility_custom_action_15 = 2131296292;
  
  public static final int accessibility_custom_action_16 = 2131296293;
  
  public static final int accessibility_custom_action_17 = 2131296294;
  
  public static final int accessibility_custom_action_18 = 2131296295;
  
  public static final int accessibility_custom_action_19 = 2131296296;
  
  /**
   * Example of the text ordering: _2 follows _19 (2131296296) and so gets 2131296297. The value
   * one above _1, 2131296287, belongs to _10.
   */
  public static final int accessibility_custom_action_2 = 2131296297;
  
  public static final int accessibility_custom_action_20 = 2131296298;
  
  public static final int accessibility_custom_action_21 = 2131296299;
  
  public static final int accessibility_custom_action_22 = 2131296300;
  
  public static final int accessibility_custom_action_23 = 2131296301;
  
  public static final int accessibility_custom_action_24 = 2131296302;
  
  public static final int accessibility_custom_action_25 = 2131296303;
  
  public static final int accessibility_custom_action_26 = 2131296304;
  
  public static final int accessibility_custom_action_27 = 2131296305;
  
  public static final int accessibility_custom_action_28 = 2131296306;
  
  public static final int accessibility_custom_action_29 = 2131296307;
  
  public static final int accessibility_custom_action_3 = 2131296308;
  
  public static final int accessibility_custom_action_30 = 2131296309;
  
  public static final int accessibility_custom_action_31 = 2131296310;
  
  public static final int accessibility_custom_action_4 = 2131296311;
  
  public static final int accessibility_custom_action_5 = 2131296312;
  
  public static final int accessibility_custom_action_6 = 2131296313;
  
  public static final int accessibility_custom_action_7 = 2131296314;
  
  public static final int accessibility_custom_action_8 = 2131296315;
  
  /**
   * Ends the accessibility run at 2131296316. The next field, action0, is 2131296318, so no name
   * here holds 2131296317.
   */
  public static final int accessibility_custom_action_9 = 2131296316;
  
  /**
   * action0 precedes action_bar because the digit '0' (48) has a lower character code than '_'
   * (95).
   */
  public static final int action0 = 2131296318;
  
  /**
   * From action_bar at 2131296319 through add at 2131296338 the values run without a gap: twenty
   * names for twenty numbers.
   */
  public static final int action_bar = 2131296319;
  
  public static final int action_bar_activity_content = 2131296320;
  
  public static final int action_bar_container = 2131296321;
  
  public static final int action_bar_root = 2131296322;
  
  public static final int action_bar_spinner = 2131296323;
  
  public static final int action_bar_subtitle = 2131296324;
  
  public static final int action_bar_title = 2131296325;
  
  public static final int action_container = 2131296326;
  
  public static final int action_context_bar = 2131296327;
  
  public static final int action_divider = 2131296328;
  
  public static final int action_image = 2131296329;
  
  public static final int action_menu_divider = 2131296330;
  
  public static final int action_menu_presenter = 2131296331;
  
  public static final int action_mode_bar = 2131296332;
  
  public static final int action_mode_bar_stub = 2131296333;
  
  public static final int action_mode_close_button = 2131296334;
  
  public static final int action_text = 2131296335;
  
  public static final int actions = 2131296336;
  
  public static final int activity_chooser_view_content = 2131296337;
  
  public static final int add = 2131296338;
  
  /**
   * The step from add (2131296338) to this value, 2131296345, skips six numbers. Code that steps
   * through these values numerically must expect holes like this.
   */
  public static final int album_menu_camera_image = 2131296345;
  
  public static final int album_menu_camera_video = 2131296346;
  
  public static final int album_menu_finish = 2131296347;
  
  public static final int alertTitle = 2131296349;
  
  public static final int aligned = 2131296351;
  
  public static final int always = 2131296359;
  
  public static final int animateToEnd = 2131296360;
  
  public static final int animateToStart = 2131296361;
  
  public static final int app_bar_layout = 2131296362;
  
  public static final int asConfigured = 2131296365;
  
  public static final int async = 2131296366;
  
  /**
   * Names that share a suffix are spread out, because ordering goes by the whole name from its
   * first letter. attachPopupContainer is 2131296367, bottomPopupContainer 2131296407,
   * fullPopupContainer 2131296771 and positionPopupContainer 2131297372.
   */
  public static final int attachPopupContainer = 2131296367;
  
  public static final int auto = 2131296369;
  
  public static final int autoComplete = 2131296370;
  
  public static final int autoCompleteToEnd = 2131296371;
  
  public static final int autoCompleteToStart = 2131296372;
  
  /**
   * back and back_tiny are four apart (2131296373 and 2131296377), and no field in this class
   * holds the three values between them.
   */
  public static final int back = 2131296373;
  
  public static final int back_tiny = 2131296377;
  
  public static final int base_layout = 2131296386;
  
  public static final int baseline = 2131296387;
  
  public static final int battery_level = 2131296388;
  
  public static final int battery_time_layout = 2131296389;
  
  public static final int beginning = 2131296391;
  
  public static final int bg = 2131296392;
  
  public static final int bindingcollectiondapter_list_id = 2131296398;
  
  public static final int blocking = 2131296399;
  
  public static final int bottom = 2131296400;
  
  public static final int bottomImg = 2131296404;
  
  public static final int bottomPopupContainer = 2131296407;
  
  public static final int bottom_nar = 2131296410;
  
  public static final int bottom_progress = 2131296411;
  
  public static final int bottom_seek_progress = 2131296412;
  
  public static final int bounce = 2131296414;
  
  public static final int brightness_progressbar = 2131296415;
  
  /**
   * btnBack (2131296418) and btn_back (2131296432) are separate constants with different values. A
   * check against one will not match the other.
   */
  public static final int btnBack = 2131296418;
  
  public static final int btnCancel = 2131296419;
  
  public static final int btnSubmit = 2131296425;
  
  public static final int btn_add = 2131296427;
  
  public static final int btn_assist = 2131296430;
  
  public static final int btn_at = 2131296431;
  
  public static final int btn_back = 2131296432;
  
  public static final int btn_camera_image = 2131296434;
  
  public static final int btn_camera_switch = 2131296435;
  
  public static final int btn_camera_video = 2131296436;
  
  public static final int btn_cancle = 2131296437;
  
  public static final int btn_cash = 2131296438;
  
  /**
   * Here the listing jumps 41 from btn_cash (2131296438) to btn_next (2131296479), the widest step
   * in this part of the listing.
   */
  public static final int btn_next = 2131296479;
  
  public static final int btn_preview = 2131296492;
  
  public static final int btn_right = 2131296503;
  
  public static final int btn_right_one = 2131296504;
  
  public static final int btn_sure = 2131296514;
  
  public static final int btn_switch_dir = 2131296516;
  
  public static final int btn_topic = 2131296519;
  
  public static final int bubbleContainer = 2131296527;
  
  public static final int buttonPanel = 2131296529;
  
  public static final int cancel_action = 2131296539;
  
  public static final int cancel_button = 2131296541;
  
  /**
   * center, centerImg and centerPopupContainer are consecutive (2131296544 to 2131296546). A
   * shorter name that is a prefix of a longer one sorts first and gets the smaller value.
   */
  public static final int center = 2131296544;
  
  public static final int centerImg = 2131296545;
  
  public static final int centerPopupContainer = 2131296546;
  
  public static final int chain = 2131296549;
  
  /**
   * Sorts before channelTitle because upper-case 'L' (76) comes before lower-case 'l' (108) at the
   * seventh character.
   */
  public static final int channeLlist = 2131296551;
  
  public static final int channelTitle = 2131296552;
  
  public static final int channel_delete = 2131296553;
  
  public static final int channel_name = 2131296555;
  
  /**
   * check_box (2131296558) comes before checkbox (2131296562) because '_' (95) is lower than 'b'
   * (98). The two names hold different values, with check_box_text, check_box_yuantu and
   * check_view in between.
   */
  public static final int check_box = 2131296558;
  
  public static final int check_box_text = 2131296559;
  
  public static final int check_box_yuantu = 2131296560;
  
  public static final int check_view = 2131296561;
  
  public static final int checkbox = 2131296562;
  
  public static final int checked = 2131296563;
  
  /**
   * chip, chip1 to chip3 and chip_group take the consecutive run 2131296564 to 2131296568. Digits
   * sort before '_', so chip_group comes last.
   */
  public static final int chip = 2131296564;
  
  public static final int chip1 = 2131296565;
  
  public static final int chip2 = 2131296566;
  
  public static final int chip3 = 2131296567;
  
  public static final int chip_group = 2131296568;
  
  public static final int chronometer = 2131296569;
  
  public static final int circle = 2131296570;
  
  public static final int circular = 2131296572;
  
  public static final int city_channel = 2131296573;
  
  public static final int cl_all = 2131296574;
  
  public static final int cl_company = 2131296575;
  
  public static final int cl_top = 2131296584;
  
  public static final int clarity = 2131296585;
  
  public static final int clear_text = 2131296587;
  
  public static final int close = 2131296590;
  
  public static final int collapseActionView = 2131296591;
  
  /**
   * column (2131296595) and column_reverse (2131296596) are adjacent, as are row and row_reverse
   * further down. Only names that sort next to each other are adjacent.
   */
  public static final int column = 2131296595;
  
  public static final int column_reverse = 2131296596;
  
  public static final int complete = 2131296602;
  
  public static final int confirm_button = 2131296606;
  
  /**
   * Because each field is a compile-time constant, it may appear as a case label in a switch.
   * Duplicate case values would not compile, and none arise from these fields, since no two share
   * a value.
   */
  public static final int container = 2131296608;
  
  public static final int content = 2131296610;
  
  public static final int contentPanel = 2131296611;
  
  public static final int content_container = 2131296612;
  
  public static final int coordinator = 2131296615;
  
  public static final int cos = 2131296616;
  
  public static final int current = 2131296620;
  
  public static final int custom = 2131296621;
  
  public static final int customPanel = 2131296622;
  
  public static final int customactivityoncrash_error_activity_image = 2131296623;
  
  public static final int customactivityoncrash_error_activity_more_info_button = 2131296624;
  
  public static final int customactivityoncrash_error_activity_restart_button = 2131296625;
  
  public static final int cut = 2131296626;
  
  public static final int cyc = 2131296627;
  
  public static final int dataBinding = 2131296628;
  
  /**
   * Values follow alphabetical rank, not the size of what a name suggests. date is 2131296629, day
   * 2131296632, hour 2131296815, min 2131297237, month 2131297240, second 2131297644 and year
   * 2131298251.
   */
  public static final int date = 2131296629;
  
  public static final int date_picker_actions = 2131296630;
  
  public static final int day = 2131296632;
  
  public static final int decelerate = 2131296633;
  
  public static final int decelerateAndComplete = 2131296634;
  
  public static final int decor_content_parent = 2131296635;
  
  public static final int default_activity_button = 2131296636;
  
  public static final int del = 2131296638;
  
  public static final int del_last = 2131296639;
  
  public static final int deliver = 2131296640;
  
  public static final int deltaRelative = 2131296647;
  
  public static final int design_bottom_sheet = 2131296650;
  
  public static final int design_menu_item_action_area = 2131296651;
  
  public static final int design_menu_item_action_area_stub = 2131296652;
  
  public static final int design_menu_item_text = 2131296653;
  
  public static final int design_navigation_view = 2131296654;
  
  public static final int dialog_button = 2131296664;
  
  public static final int disableHome = 2131296669;
  
  public static final int dot = 2131296674;
  
  /**
   * dragDown through easeOut hold the unbroken run 2131296676 to 2131296690, fifteen names for
   * fifteen numbers.
   */
  public static final int dragDown = 2131296676;
  
  public static final int dragEnd = 2131296677;
  
  public static final int dragLeft = 2131296678;
  
  public static final int dragRight = 2131296679;
  
  public static final int dragStart = 2131296680;
  
  public static final int dragUp = 2131296681;
  
  public static final int drawerContentContainer = 2131296682;
  
  public static final int drawerLayout = 2131296683;
  
  public static final int dropdown_menu = 2131296684;
  
  public static final int duration_image_tip = 2131296685;
  
  public static final int duration_progressbar = 2131296686;
  
  public static final int dynamic = 2131296687;
  
  /**
   * easeIn (2131296688) is a prefix of easeInOut (2131296689), so it sorts first and takes the
   * smaller value. easeOut follows at 2131296690 because 'O' (79) is above 'I' (73).
   */
  public static final int easeIn = 2131296688;
  
  public static final int easeInOut = 2131296689;
  
  public static final int easeOut = 2131296690;
  
  public static final int edit = 2131296692;
  
  public static final int edit_query = 2131296697;
  
  public static final int edittext_bar_ll_face_container = 2131296698;
  
  public static final int edittext_bar_more = 2131296699;
  
  public static final int edittext_bar_vPager = 2131296700;
  
  public static final int edittext_bar_viewGroup_face = 2131296701;
  
  public static final int end = 2131296708;
  
  public static final int end_padder = 2131296709;
  
  /**
   * et_input is 2131296725, fifteen numbers past end_padder's 2131296709. The values 2131296710 to
   * 2131296724 belong to no name here.
   */
  public static final int et_input = 2131296725;
  
  public static final int expand = 2131296737;
  
  public static final int expand_activities_button = 2131296738;
  
  public static final int expanded_menu = 2131296739;
  
  public static final int fabu = 2131296740;
  
  public static final int fade = 2131296741;
  
  public static final int fengmian = 2131296744;
  
  public static final int fill = 2131296747;
  
  public static final int filled = 2131296750;
  
  /**
   * The number-word names do not rise in counting order. five is 2131296752, four 2131296766, one
   * 2131297323, three 2131297782 and two 2131298176, so comparing these values says nothing about
   * the words.
   */
  public static final int five = 2131296752;
  
  public static final int fixed = 2131296753;
  
  public static final int flex_end = 2131296758;
  
  public static final int flex_start = 2131296759;
  
  public static final int flip = 2131296760;
  
  public static final int floating = 2131296761;
  
  public static final int focusImageView = 2131296763;
  
  public static final int forever = 2131296765;
  
  public static final int four = 2131296766;
  
  public static final int fragment_container_view_tag = 2131296767;
  
  public static final int ft_desc = 2131296770;
  
  public static final int fullPopupContainer = 2131296771;
  
  public static final int fullscreen = 2131296772;
  
  /**
   * ghost_view and ghost_view_holder are consecutive (2131296773 and 2131296774).
   */
  public static final int ghost_view = 2131296773;
  
  public static final int ghost_view_holder = 2131296774;
  
  public static final int glide_custom_view_target_tag = 2131296776;
  
  public static final int gone = 2131296777;
  
  public static final int grid = 2131296781;
  
  public static final int gridview = 2131296782;
  
  public static final int group_divider = 2131296784;
  
  public static final int head = 2131296789;
  
  public static final int headl = 2131296801;
  
  public static final int heads = 2131296802;
  
  public static final int home = 2131296810;
  
  public static final int homeAsUp = 2131296811;
  
  public static final int honorRequest = 2131296813;
  
  public static final int horizontal = 2131296814;
  
  public static final int hour = 2131296815;
  
  public static final int icon = 2131296818;
  
  public static final int icon_group = 2131296819;
  
  public static final int ifRoom = 2131296822;
  
  public static final int ignore = 2131296823;
  
  public static final int ignoreRequest = 2131296824;
  
  public static final int ii = 2131296825;
  
  public static final int image = 2131296827;
  
  public static final int imageView = 2131296828;
  
  public static final int image_cover = 2131296829;
  
  public static final int img = 2131296831;
  
  public static final int img_error_layout = 2131296832;
  
  public static final int img_layout = 2131296833;
  
  public static final int img_wrap = 2131296835;
  
  public static final int indicator = 2131296839;
  
  public static final int indicatorContainer = 2131296840;
  
  public static final int indicatorGroup = 2131296841;
  
  public static final int info = 2131296846;
  
  public static final int invisible = 2131296851;
  
  public static final int italic = 2131296852;
  
  public static final int item_touch_helper_previous_elevation = 2131296856;
  
  public static final int iv_add = 2131296863;
  
  public static final int iv_album_content_button = 2131296865;
  
  public static final int iv_album_content_image = 2131296866;
  
  public static final int iv_all_check = 2131296867;
  
  public static final int iv_back = 2131296872;
  
  public static final int iv_bg = 2131296875;
  
  public static final int iv_check = 2131296881;
  
  /**
   * iv_close (2131296883) and iv_colse (2131296888) are distinct constants five apart. A
   * comparison must name the exact field it means.
   */
  public static final int iv_close = 2131296883;
  
  public static final int iv_colse = 2131296888;
  
  public static final int iv_company_check = 2131296890;
  
  public static final int iv_company_icon = 2131296891;
  
  public static final int iv_cover = 2131296894;
  
  public static final int iv_delete = 2131296903;
  
  public static final int iv_expression = 2131296915;
  
  public static final int iv_gallery_preview_image = 2131296919;
  
  public static final int iv_header = 2131296922;
  
  public static final int iv_icon = 2131296926;
  
  public static final int iv_image = 2131296928;
  
  public static final int iv_media_video = 2131296946;
  
  public static final int iv_member_icon = 2131296948;
  
  public static final int iv_play = 2131296972;
  
  public static final int iv_sc = 2131296987;
  
  /**
   * The values move from the 2131296 thousands into the 2131297 thousands here. iv_sc is
   * 2131296987 and iv_top is 2131297005, a step of 18 that leaves the ordering unbroken.
   */
  public static final int iv_top = 2131297005;
  
  public static final int ivmask = 2131297020;
  
  public static final int jcameraview = 2131297022;
  
  public static final int jishuqi = 2131297023;
  
  public static final int jumpToEnd = 2131297026;
  
  public static final int jumpToStart = 2131297027;
  
  public static final int jz = 2131297030;
  
  public static final int jz_video = 2131297031;
  
  public static final int labeled = 2131297036;
  
  public static final int largeLabel = 2131297040;
  
  public static final int layout = 2131297041;
  
  public static final int layout_bottom = 2131297042;
  
  public static final int layout_content = 2131297043;
  
  public static final int layout_layer = 2131297044;
  
  public static final int layout_loading = 2131297045;
  
  public static final int layout_top = 2131297047;
  
  public static final int left = 2131297048;
  
  public static final int line = 2131297052;
  
  public static final int line1 = 2131297053;
  
  public static final int line3 = 2131297055;
  
  public static final int linear = 2131297058;
  
  public static final int listMode = 2131297059;
  
  public static final int list_item = 2131297061;
  
  public static final int ll = 2131297066;
  
  public static final int ll_hot = 2131297105;
  
  public static final int ll_lately = 2131297112;
  
  /**
   * load_more_load_complete_view through loading_text run without a gap from 2131297171 to
   * 2131297177. load_more_ sorts before loading because '_' (95) is below 'i' (105).
   */
  public static final int load_more_load_complete_view = 2131297171;
  
  public static final int load_more_load_end_view = 2131297172;
  
  public static final int load_more_load_fail_view = 2131297173;
  
  public static final int load_more_loading_view = 2131297174;
  
  public static final int loading = 2131297175;
  
  public static final int loading_progress = 2131297176;
  
  public static final int loading_text = 2131297177;
  
  public static final int loadview = 2131297180;
  
  public static final int location = 2131297181;
  
  public static final int locationLayout = 2131297182;
  
  public static final int lodingView = 2131297183;
  
  public static final int mCapture = 2131297189;
  
  public static final int masked = 2131297195;
  
  /**
   * The md_ names run without a gap from 2131297197 (md_buttonDefaultNegative) to 2131297228
   * (md_titleFrame), 32 values. media_actions follows at 2131297229.
   */
  public static final int md_buttonDefaultNegative = 2131297197;
  
  public static final int md_buttonDefaultNeutral = 2131297198;
  
  public static final int md_buttonDefaultPositive = 2131297199;
  
  /**
   * md_colorA, md_colorALabel and md_colorAValue are consecutive (2131297200 to 2131297202)
   * because 'L' (76) sorts before 'V' (86). md_colorChooserCustomFrame lands between the B and G
   * groups because 'C' falls between 'B' and 'G'.
   */
  public static final int md_colorA = 2131297200;
  
  public static final int md_colorALabel = 2131297201;
  
  public static final int md_colorAValue = 2131297202;
  
  public static final int md_colorB = 2131297203;
  
  public static final int md_colorBLabel = 2131297204;
  
  public static final int md_colorBValue = 2131297205;
  
  public static final int md_colorChooserCustomFrame = 2131297206;
  
  public static final int md_colorG = 2131297207;
  
  public static final int md_colorGLabel = 2131297208;
  
  public static final int md_colorGValue = 2131297209;
  
  public static final int md_colorIndicator = 2131297210;
  
  public static final int md_colorR = 2131297211;
  
  public static final int md_colorRLabel = 2131297212;
  
  public static final int md_colorRValue = 2131297213;
  
  public static final int md_content = 2131297214;
  
  /**
   * Like every field here, this is a constant variable. A class compiled against it keeps the
   * number 2131297215 itself, so changing the value here without recompiling that class leaves it
   * comparing against the old number.
   */
  public static final int md_contentListViewFrame = 2131297215;
  
  public static final int md_contentRecyclerView = 2131297216;
  
  public static final int md_contentScrollView = 2131297217;
  
  public static final int md_control = 2131297218;
  
  public static final int md_customViewFrame = 2131297219;
  
  public static final int md_grid = 2131297220;
  
  public static final int md_hexInput = 2131297221;
  
  public static final int md_icon = 2131297222;
  
  public static final int md_label = 2131297223;
  
  public static final int md_minMax = 2131297224;
  
  public static final int md_promptCheckbox = 2131297225;
  
  public static final int md_root = 2131297226;
  
  public static final int md_title = 2131297227;
  
  public static final int md_titleFrame = 2131297228;
  
  public static final int media_actions = 2131297229;
  
  public static final int message = 2131297233;
  
  public static final int middle = 2131297236;
  
  public static final int min = 2131297237;
  
  public static final int mini = 2131297238;
  
  public static final int mmtip = 2131297239;
  
  public static final int month = 2131297240;
  
  public static final int month_grid = 2131297241;
  
  public static final int month_navigation_bar = 2131297242;
  
  public static final int month_navigation_fragment_toggle = 2131297243;
  
  public static final int month_navigation_next = 2131297244;
  
  public static final int month_navigation_previous = 2131297245;
  
  public static final int month_title = 2131297246;
  
  public static final int motion_base = 2131297248;
  
  public static final int moveIndicator = 2131297249;
  
  /**
   * The mtrl_ names fill the unbroken run 2131297254 to 2131297274, 21 values.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131297254;
  
  public static final int mtrl_calendar_days_of_week = 2131297255;
  
  public static final int mtrl_calendar_frame = 2131297256;
  
  public static final int mtrl_calendar_main_pane = 2131297257;
  
  public static final int mtrl_calendar_months = 2131297258;
  
  public static final int mtrl_calendar_selection_frame = 2131297259;
  
  public static final int mtrl_calendar_text_input_frame = 2131297260;
  
  public static final int mtrl_calendar_year_selector_frame = 2131297261;
  
  public static final int mtrl_card_checked_layer_id = 2131297262;
  
  public static final int mtrl_child_content_container = 2131297263;
  
  public static final int mtrl_internal_children_alpha_tag = 2131297264;
  
  public static final int mtrl_motion_snapshot_view = 2131297265;
  
  public static final int mtrl_picker_fullscreen = 2131297266;
  
  public static final int mtrl_picker_header = 2131297267;
  
  public static final int mtrl_picker_header_selection_text = 2131297268;
  
  public static final int mtrl_picker_header_title_and_selection = 2131297269;
  
  public static final int mtrl_picker_header_toggle = 2131297270;
  
  public static final int mtrl_picker_text_input_date = 2131297271;
  
  /**
   * range_end (2131297272) sorts before range_start (2131297273) by its letters alone, whatever
   * the words suggest.
   */
  public static final int mtrl_picker_text_input_range_end = 2131297272;
  
  public static final int mtrl_picker_text_input_range_start = 2131297273;
  
  public static final int mtrl_picker_title_text = 2131297274;
  
  public static final int multiply = 2131297279;
  
  public static final int myl_state = 2131297284;
  
  /**
   * A boxed Integer holding one of these values lies far outside the default Integer cache of -128
   * to 127. Two such boxes may be different objects, so compare them with equals or after
   * unboxing, not with ==.
   */
  public static final int name = 2131297285;
  
  public static final int navigation_header_container = 2131297292;
  
  public static final int never = 2131297293;
  
  public static final int next = 2131297295;
  
  public static final int none = 2131297303;
  
  public static final int normal = 2131297304;
  
  public static final int notification_background = 2131297314;
  
  public static final int notification_main_column = 2131297315;
  
  public static final int notification_main_column_container = 2131297316;
  
  public static final int nowrap = 2131297317;
  
  public static final int off = 2131297319;
  
  public static final int on = 2131297320;
  
  public static final int onAttachStateChangeListener = 2131297321;
  
  public static final int onDateChanged = 2131297322;
  
  public static final int one = 2131297323;
  
  /**
   * options1, options2, options3 and optionspicker are consecutive (2131297324 to 2131297327),
   * since the digits sort below 'p'.
   */
  public static final int options1 = 2131297324;
  
  public static final int options2 = 2131297325;
  
  public static final int options3 = 2131297326;
  
  public static final int optionspicker = 2131297327;
  
  public static final int outline = 2131297331;
  
  public static final int outmost_container = 2131297332;
  
  public static final int oval = 2131297333;
  
  public static final int p_detail = 2131297335;
  
  public static final int packed = 2131297337;
  
  public static final int pager = 2131297338;
  
  public static final int parallax = 2131297341;
  
  public static final int parent = 2131297342;
  
  public static final int parentPanel = 2131297343;
  
  public static final int parentRelative = 2131297344;
  
  public static final int parent_matrix = 2131297345;
  
  public static final int password_toggle = 2131297349;
  
  public static final int path = 2131297350;
  
  public static final int pathRelative = 2131297351;
  
  public static final int percent = 2131297355;
  
  public static final int photoViewContainer = 2131297359;
  
  public static final int pin = 2131297360;
  
  public static final int placeholderView = 2131297367;
  
  public static final int position = 2131297371;
  
  public static final int positionPopupContainer = 2131297372;
  
  public static final int postLayout = 2131297373;
  
  public static final int poster = 2131297374;
  
  public static final int progress = 2131297378;
  
  public static final int progress_bar = 2131297380;
  
  public static final int progress_circular = 2131297381;
  
  public static final int progress_horizontal = 2131297382;
  
  public static final int radio = 2131297390;
  
  public static final int rb_gallery_preview_check = 2131297393;
  
  public static final int recommend_channel = 2131297402;
  
  public static final int rect = 2131297403;
  
  public static final int rectangles = 2131297404;
  
  public static final int recy = 2131297405;
  
  public static final int recy_search = 2131297426;
  
  /**
   * recyclerView (2131297441) and recycler_view (2131297458) are separate values, seventeen apart.
   * recy (2131297405) and recy_search (2131297426) come before both.
   */
  public static final int recyclerView = 2131297441;
  
  public static final int recycler_view = 2131297458;
  
  public static final int reg_req_code_gif_view = 2131297462;
  
  public static final int relativeLayout = 2131297463;
  
  public static final int replay_text = 2131297466;
  
  public static final int retry = 2131297468;
  
  public static final int retry_btn = 2131297469;
  
  public static final int retry_layout = 2131297470;
  
  public static final int reverseSawtooth = 2131297471;
  
  public static final int review = 2131297472;
  
  public static final int right = 2131297477;
  
  public static final int right_icon = 2131297479;
  
  public static final int right_side = 2131297481;
  
  public static final int rlCenter = 2131297483;
  
  public static final int rl_camera = 2131297498;
  
  public static final int rl_context = 2131297510;
  
  public static final int rl_head = 2131297525;
  
  public static final int rl_no_result = 2131297547;
  
  public static final int rl_no_result_lately = 2131297548;
  
  public static final int rl_search = 2131297565;
  
  public static final int rl_sync = 2131297571;
  
  public static final int rounded = 2131297590;
  
  public static final int row = 2131297591;
  
  public static final int row_index_key = 2131297592;
  
  public static final int row_reverse = 2131297593;
  
  public static final int rv_content_list = 2131297595;
  
  public static final int rv_topbar = 2131297599;
  
  public static final int save_non_transition_alpha = 2131297602;
  
  public static final int save_overlay_view = 2131297603;
  
  public static final int sawtooth = 2131297604;
  
  /**
   * The lower-case counterpart of Scale (2131296277). The two are 1329 apart and never compare
   * equal.
   */
  public static final int scale = 2131297606;
  
  public static final int screen = 2131297608;
  
  public static final int scrollIndicatorDown = 2131297610;
  
  public static final int scrollIndicatorUp = 2131297611;
  
  public static final int scrollView = 2131297612;
  
  public static final int scrollable = 2131297615;
  
  public static final int seach_smart = 2131297617;
  
  public static final int seach_title = 2131297618;
  
  public static final int search_badge = 2131297621;
  
  public static final int search_bar = 2131297622;
  
  public static final int search_bar_cancel = 2131297623;
  
  public static final int search_button = 2131297625;
  
  public static final int search_close_btn = 2131297626;
  
  public static final int search_edit_frame = 2131297627;
  
  public static final int search_go_btn = 2131297629;
  
  public static final int search_mag_icon = 2131297633;
  
  public static final int search_plate = 2131297635;
  
  public static final int search_src_text = 2131297636;
  
  public static final int search_voice_btn = 2131297639;
  
  public static final int search_word = 2131297640;
  
  public static final int search_word_rl = 2131297641;
  
  public static final int searchbox = 2131297642;
  
  public static final int second = 2131297644;
  
  public static final int select = 2131297646;
  
  public static final int selectRecyclerView = 2131297647;
  
  public static final int select_dialog_listview = 2131297648;
  
  public static final int selected = 2131297650;
  
  public static final int share_iv = 2131297657;
  
  public static final int shortcut = 2131297664;
  
  public static final int showCustom = 2131297667;
  
  public static final int showHome = 2131297668;
  
  public static final int showTitle = 2131297669;
  
  public static final int shrink = 2131297670;
  
  public static final int sin = 2131297673;
  
  public static final int slide = 2131297678;
  
  public static final int smallLabel = 2131297679;
  
  public static final int smart = 2131297680;
  
  public static final int snackbar_action = 2131297681;
  
  public static final int snackbar_text = 2131297682;
  
  /**
   * From space_around (2131297687) to state_layout_error (2131297711) every value is used: 25
   * names in a row. 2131297712 is then skipped before statelayout.
   */
  public static final int space_around = 2131297687;
  
  public static final int space_between = 2131297688;
  
  public static final int space_evenly = 2131297689;
  
  public static final int spacer = 2131297690;
  
  public static final int special_effects_controller_view_tag = 2131297691;
  
  public static final int spline = 2131297692;
  
  public static final int split_action_bar = 2131297693;
  
  public static final int spread = 2131297694;
  
  public static final int spread_inside = 2131297695;
  
  public static final int square = 2131297696;
  
  public static final int src_atop = 2131297697;
  
  public static final int src_in = 2131297698;
  
  public static final int src_over = 2131297699;
  
  public static final int srl_classics_arrow = 2131297700;
  
  public static final int srl_classics_center = 2131297701;
  
  public static final int srl_classics_progress = 2131297702;
  
  public static final int srl_classics_title = 2131297703;
  
  public static final int srl_classics_update = 2131297704;
  
  public static final int standard = 2131297705;
  
  public static final int start = 2131297706;
  
  /**
   * startHorizontal (2131297707) and startVertical (2131297708) come before start_layout
   * (2131297709) because '_' (95) is above every upper-case letter.
   */
  public static final int startHorizontal = 2131297707;
  
  public static final int startVertical = 2131297708;
  
  public static final int start_layout = 2131297709;
  
  public static final int state = 2131297710;
  
  public static final int state_layout_error = 2131297711;
  
  /**
   * statelayout (2131297713) and state_layout_error (2131297711) are unrelated values even though
   * their names overlap. tv_state_layout_error, at 2131298103, is a third distinct one.
   */
  public static final int statelayout = 2131297713;
  
  public static final int staticLayout = 2131297714;
  
  public static final int staticPostLayout = 2131297715;
  
  public static final int status_bar_latest_event_content = 2131297716;
  
  public static final int stop = 2131297719;
  
  public static final int stretch = 2131297720;
  
  public static final int submenuarrow = 2131297722;
  
  public static final int submit_area = 2131297724;
  
  public static final int sure = 2131297725;
  
  public static final int surface_container = 2131297726;
  
  public static final int t = 2131297729;
  
  public static final int tabMode = 2131297745;
  
  /**
   * The tag_ names fill 2131297748 to 2131297751, skip 2131297752, then continue from 2131297753
   * to 2131297756.
   */
  public static final int tag_accessibility_actions = 2131297748;
  
  public static final int tag_accessibility_clickable_spans = 2131297749;
  
  public static final int tag_accessibility_heading = 2131297750;
  
  public static final int tag_accessibility_pane_title = 2131297751;
  
  public static final int tag_screen_reader_focusable = 2131297753;
  
  public static final int tag_transition_group = 2131297754;
  
  public static final int tag_unhandled_key_event_manager = 2131297755;
  
  public static final int tag_unhandled_key_listeners = 2131297756;
  
  public static final int test_checkbox_android_button_tint = 2131297758;
  
  public static final int test_checkbox_app_button_tint = 2131297759;
  
  public static final int test_radiobutton_android_button_tint = 2131297760;
  
  public static final int test_radiobutton_app_button_tint = 2131297761;
  
  /**
   * text and text2 are adjacent (2131297762 and 2131297763). text2 sorts after text because it
   * only adds a character.
   */
  public static final int text = 2131297762;
  
  public static final int text2 = 2131297763;
  
  public static final int textSpacerNoButtons = 2131297765;
  
  public static final int textSpacerNoTitle = 2131297766;
  
  public static final int textWatcher = 2131297768;
  
  public static final int text_input_end_icon = 2131297769;
  
  public static final int text_input_start_icon = 2131297770;
  
  public static final int textinput_counter = 2131297772;
  
  public static final int textinput_error = 2131297773;
  
  public static final int textinput_helper_text = 2131297774;
  
  public static final int textinput_placeholder = 2131297775;
  
  /**
   * The textinput_ names run without a gap from textinput_counter at 2131297772 to
   * textinput_suffix_text at 2131297777, and textview follows at 2131297778.
   */
  public static final int textinput_prefix_text = 2131297776;
  
  public static final int textinput_suffix_text = 2131297777;
  
  public static final int textview = 2131297778;
  
  public static final int three = 2131297782;
  
  public static final int thumb_layout = 2131297783;
  
  public static final int time = 2131297784;
  
  public static final int timeLayout = 2131297785;
  
  public static final int timepicker = 2131297787;
  
  public static final int timer = 2131297788;
  
  public static final int tip = 2131297789;
  
  public static final int title = 2131297790;
  
  public static final int titleDividerNoCustom = 2131297792;
  
  public static final int title_template = 2131297795;
  
  public static final int to_small = 2131297800;
  
  public static final int toolbar = 2131297802;
  
  public static final int top = 2131297803;
  
  public static final int topPanel = 2131297806;
  
  public static final int total = 2131297815;
  
  public static final int touch_outside = 2131297816;
  
  /**
   * The five transition_ names run consecutively from 2131297820 to 2131297824.
   */
  public static final int transition_current_scene = 2131297820;
  
  public static final int transition_layout_save = 2131297821;
  
  public static final int transition_position = 2131297822;
  
  public static final int transition_scene_layoutid_cache = 2131297823;
  
  public static final int transition_transform = 2131297824;
  
  public static final int triangle = 2131297826;
  
  public static final int tribeList = 2131297827;
  
  /**
   * tvTips, tv_tip, tv_tip_title and tv_tips are four distinct values: 2131297844, 2131298117,
   * 2131298118 and 2131298119. tv_tip_title sorts before tv_tips because '_' (95) is below 's'
   * (115).
   */
  public static final int tvTips = 2131297844;
  
  public static final int tvTitle = 2131297845;
  
  public static final int tv_add = 2131297853;
  
  public static final int tv_all_1 = 2131297858;
  
  public static final int tv_all_2 = 2131297859;
  
  public static final int tv_b_title = 2131297864;
  
  public static final int tv_brightness = 2131297868;
  
  public static final int tv_cancel = 2131297877;
  
  public static final int tv_cash_tip = 2131297879;
  
  public static final int tv_close = 2131297893;
  
  public static final int tv_company_1 = 2131297902;
  
  public static final int tv_company_2 = 2131297903;
  
  public static final int tv_company_content = 2131297904;
  
  public static final int tv_complete = 2131297905;
  
  public static final int tv_confirm = 2131297907;
  
  public static final int tv_content = 2131297908;
  
  public static final int tv_count = 2131297912;
  
  public static final int tv_current = 2131297914;
  
  public static final int tv_delete = 2131297920;
  
  public static final int tv_desc = 2131297922;
  
  public static final int tv_duration = 2131297932;
  
  public static final int tv_empty = 2131297935;
  
  public static final int tv_fanns = 2131297938;
  
  public static final int tv_gallery_preview_title = 2131297945;
  
  public static final int tv_hot = 2131297950;
  
  public static final int tv_member_count = 2131297992;
  
  public static final int tv_message = 2131297994;
  
  public static final int tv_name = 2131298006;
  
  public static final int tv_no_result = 2131298021;
  
  public static final int tv_no_result_latey = 2131298022;
  
  public static final int tv_pager_indicator = 2131298036;
  
  public static final int tv_prompt = 2131298052;
  
  public static final int tv_publish_ansy = 2131298054;
  
  public static final int tv_right = 2131298064;
  
  public static final int tv_save = 2131298071;
  
  public static final int tv_search_desc = 2131298077;
  
  /**
   * Different from state_layout_error (2131297711). Sharing most of a name does not make two
   * fields equal.
   */
  public static final int tv_state_layout_error = 2131298103;
  
  public static final int tv_text = 2131298110;
  
  public static final int tv_tip = 2131298117;
  
  public static final int tv_tip_title = 2131298118;
  
  public static final int tv_tips = 2131298119;
  
  public static final int tv_title = 2131298120;
  
  public static final int tv_volume = 2131298164;
  
  public static final int two = 2131298176;
  
  public static final int txt = 2131298177;
  
  public static final int unchecked = 2131298179;
  
  public static final int uniform = 2131298180;
  
  public static final int unlabeled = 2131298182;
  
  public static final int up = 2131298183;
  
  public static final int useLogo = 2131298184;
  
  public static final int user_iv = 2131298185;
  
  public static final int username_tv = 2131298186;
  
  public static final int usertitle_tv = 2131298187;
  
  /**
   * vertical (2131298194) and horizontal (2131296814) are far apart, because their initial letters
   * are far apart.
   */
  public static final int vertical = 2131298194;
  
  public static final int videoView = 2131298196;
  
  public static final int video_cover = 2131298198;
  
  public static final int video_current_time = 2131298200;
  
  public static final int video_item = 2131298203;
  
  public static final int video_quality_wrapper_area = 2131298205;
  
  public static final int video_thumb = 2131298206;
  
  public static final int videotime = 2131298207;
  
  public static final int view_offset_helper = 2131298212;
  
  public static final int view_pager = 2131298213;
  
  /**
   * The three view_tree_ names are consecutive, from 2131298216 to 2131298218.
   */
  public static final int view_tree_lifecycle_owner = 2131298216;
  
  public static final int view_tree_saved_state_registry_owner = 2131298217;
  
  public static final int view_tree_view_model_store_owner = 2131298218;
  
  public static final int visible = 2131298220;
  
  public static final int visible_removing_fragment_view_tag = 2131298221;
  
  public static final int volume_image_tip = 2131298222;
  
  public static final int volume_progressbar = 2131298223;
  
  public static final int vv_divider = 2131298225;
  
  public static final int watermark = 2131298226;
  
  public static final int withText = 2131298230;
  
  public static final int withinBounds = 2131298231;
  
  public static final int wrap = 2131298232;
  
  public static final int wrap_content = 2131298234;
  
  public static final int wrap_reverse = 2131298237;
  
  /**
   * xpopup_divider, xpopup_divider1 and xpopup_divider2 take 2131298239 to 2131298241, the
   * unsuffixed name first.
   */
  public static final int xpopup_divider = 2131298239;
  
  public static final int xpopup_divider1 = 2131298240;
  
  public static final int xpopup_divider2 = 2131298241;
  
  public static final int year = 2131298251;
  
  /**
   * zan_iv, zan_num_tv and zan_price_tv run from 2131298253 to 2131298255, directly before the
   * last field.
   */
  public static final int zan_iv = 2131298253;
  
  public static final int zan_num_tv = 2131298254;
  
  public static final int zan_price_tv = 2131298255;
  
  /**
   * The highest value, 2131298256, which is 1999 above BOTTOM_END's 2131296257. Integer.MAX_VALUE
   * is 2147483647, so adding more than 16185391 to this value in int arithmetic overflows.
   */
  public static final int zero_corner_chip = 2131298256;
  
  /**
   * Private and empty, so no code outside the class can create an instance. Every use goes through
   * the static fields, which need no object.
   */
  private R$id() {}
}
