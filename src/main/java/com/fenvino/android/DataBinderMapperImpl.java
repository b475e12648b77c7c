/*
 * Maps this module's layout resources to their data binding classes and back. getDataBinder turns
 * an R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's
 * tag against the expected "layout/<name>_0" string and builds the matching binding; ids missing
 * from the table give null. getLayoutId reverses a tag to its resource id through
 * InnerLayoutIdLookup, and convertBrIdToString names the four property ids in InnerBrLookup.
 * collectDependencies lists the mappers of modules this one relies on. The switch and the three
 * tables must list the same 31 layouts.
 */
package com.fenvino.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.databinding.ActivityAboutBindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpace2BindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpace3BindingImpl;
import com.fenvino.android.databinding.ActivityAccountSpaceBindingImpl;
import com.fenvino.android.databinding.ActivityFanssBindingImpl;
import com.fenvino.android.databinding.ActivityHeadImgBindingImpl;
import com.fenvino.android.databinding.ActivityLoginBindingImpl;
import com.fenvino.android.databinding.ActivityMsgCenterBindingImpl;
import com.fenvino.android.databinding.ActivityMusicAlbumInfoBindingImpl;
import com.fenvino.android.databinding.ActivityMusicRankBindingImpl;
import com.fenvino.android.databinding.ActivityMyCollectionBindingImpl;
import com.fenvino.android.databinding.ActivityPersonalInformationBindingImpl;
import com.fenvino.android.databinding.ActivityReportBindingImpl;
import com.fenvino.android.databinding.ActivitySchoolSpace2BindingImpl;
import com.fenvino.android.databinding.ActivitySchoolSpaceBindingImpl;
import com.fenvino.android.databinding.ActivitySettingBindingImpl;
import com.fenvino.android.databinding.ActivityTabBarBindingImpl;
import com.fenvino.android.databinding.ActivityTribeHomeBindingImpl;
import com.fenvino.android.databinding.ActivityVipCenterBindingImpl;
import com.fenvino.android.databinding.FragmentBasePagerBindingImpl;
import com.fenvino.android.databinding.FragmentDetailBindingImpl;
import com.fenvino.android.databinding.FragmentFormBindingImpl;
import com.fenvino.android.databinding.FragmentMeBindingImpl;
import com.fenvino.android.databinding.FragmentTabBar1BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar2BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar3BindingImpl;
import com.fenvino.android.databinding.FragmentTabBar4BindingImpl;
import com.fenvino.android.databinding.FragmentViewpagerBindingImpl;
import com.fenvino.android.databinding.ItemViewpagerBindingImpl;
import com.fenvino.android.databinding.LayoutTitleBarBindingImpl;
import com.fenvino.android.databinding.LayoutToolbarBindingImpl;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup lives in a static table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 5 matches the five entries added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new me.fenvino.android.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, and 0 is never used as a local constant, so
    // an unknown id falls through to the final return null. Example: R.layout.activity_login gives
    // 7, which selects the LAYOUT_ACTIVITYLOGIN case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must equal the string expected for this layout; because equals is
      // called on the String constant, a tag that is not a String is also rejected.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag is rejected before the switch, so every case below can assume a non-null tag.
        throw new RuntimeException("view must have a tag");
      }
      // No case falls through: each one compares the tag with exactly one string, then either
      // returns its binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Example: for R.layout.activity_about the lookup gives 1, and a view tagged
          // "layout/activity_about_0" yields an ActivityAboutBindingImpl built with the given
          // component.
          if("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message includes the received tag, so the mismatch shows in the stack trace.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSPACE: {
          if("layout/activity_account_space_0".equals(tag)) {
            return new ActivityAccountSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space is invalid. Received: " + tag);
        }
        // Numbered layouts such as activity_account_space2 have their own tag and binding class,
        // and a view tagged for activity_account_space is rejected here.
        case  LAYOUT_ACTIVITYACCOUNTSPACE2: {
          if("layout/activity_account_space2_0".equals(tag)) {
            return new ActivityAccountSpace2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSPACE3: {
          if("layout/activity_account_space3_0".equals(tag)) {
            return new ActivityAccountSpace3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_space3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFANSS: {
          if("layout/activity_fanss_0".equals(tag)) {
            return new ActivityFanssBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fanss is invalid. Received: " + tag);
        }
        // Tags are compared whole, so the tag must match exactly, including the trailing _0.
        case  LAYOUT_ACTIVITYHEADIMG: {
          if("layout/activity_head_img_0".equals(tag)) {
            return new ActivityHeadImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_head_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGCENTER: {
          if("layout/activity_msg_center_0".equals(tag)) {
            return new ActivityMsgCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICALBUMINFO: {
          if("layout/activity_music_album_info_0".equals(tag)) {
            return new ActivityMusicAlbumInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_album_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICRANK: {
          if("layout/activity_music_rank_0".equals(tag)) {
            return new ActivityMusicRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_rank is invalid. Received: " + tag);
        }
        // The same pattern holds here: the layout constant picks the case, and the tag must still
        // match before the binding is built.
        case  LAYOUT_ACTIVITYMYCOLLECTION: {
          if("layout/activity_my_collection_0".equals(tag)) {
            return new ActivityMyCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFORMATION: {
          if("layout/activity_personal_information_0".equals(tag)) {
            return new ActivityPersonalInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if("layout/activity_report_0".equals(tag)) {
            return new ActivityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        // Tag equality is exact, so a view tagged for activity_school_space2 that reaches this
        // case throws, even though the names share a prefix.
        case  LAYOUT_ACTIVITYSCHOOLSPACE: {
          if("layout/activity_school_space_0".equals(tag)) {
            return new ActivitySchoolSpaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_school_space is invalid. Received: " + tag);
        }
        // This is the counterpart of the case above; each of the two related layouts accepts only
        // its own tag.
        case  LAYOUT_ACTIVITYSCHOOLSPACE2: {
          if("layout/activity_school_space2_0".equals(tag)) {
            return new ActivitySchoolSpace2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_school_space2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABBAR: {
          if("layout/activity_tab_bar_0".equals(tag)) {
            return new ActivityTabBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tab_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIBEHOME: {
          if("layout/activity_tribe_home_0".equals(tag)) {
            return new ActivityTribeHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tribe_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPCENTER: {
          if("layout/activity_vip_center_0".equals(tag)) {
            return new ActivityVipCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_center is invalid. Received: " + tag);
        }
        // Fragment layouts follow the same rule as activity layouts; nothing in this mapper treats
        // them differently.
        case  LAYOUT_FRAGMENTBASEPAGER: {
          if("layout/fragment_base_pager_0".equals(tag)) {
            return new FragmentBasePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAIL: {
          if("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORM: {
          if("layout/fragment_form_0".equals(tag)) {
            return new FragmentFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        // For the tab bar fragments, the layout's own digit comes before the _0 suffix, which
        // gives tags such as "layout/fragment_tab_bar_1_0".
        case  LAYOUT_FRAGMENTTABBAR1: {
          if("layout/fragment_tab_bar_1_0".equals(tag)) {
            return new FragmentTabBar1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR2: {
          if("layout/fragment_tab_bar_2_0".equals(tag)) {
            return new FragmentTabBar2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR3: {
          if("layout/fragment_tab_bar_3_0".equals(tag)) {
            return new FragmentTabBar3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABBAR4: {
          if("layout/fragment_tab_bar_4_0".equals(tag)) {
            return new FragmentTabBar4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_bar_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWPAGER: {
          if("layout/fragment_viewpager_0".equals(tag)) {
            return new FragmentViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_viewpager is invalid. Received: " + tag);
        }
        // item_viewpager and fragment_viewpager are separate layouts with separate constants, tags
        // and binding classes.
        case  LAYOUT_ITEMVIEWPAGER: {
          if("layout/item_viewpager_0".equals(tag)) {
            return new ItemViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_viewpager is invalid. Received: " + tag);
        }
        // Layout names that already begin with layout_ give tags that read "layout/layout_...".
        case  LAYOUT_LAYOUTTITLEBAR: {
          if("layout/layout_title_bar_0".equals(tag)) {
            return new LayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every matched case returns or throws first.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout still needs a tag on views[0], and a missing tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a multi-view case, so even a tagged known layout gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, which becomes 0 instead of failing on unboxing.
    // Example: "layout/fragment_me_0" returns R.layout.fragment_me, while "layout/fragment_me_1"
    // returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Local constants run from 1 to 31 without gaps, which keeps 0 free as the not-found value of
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE2 = 3;

  private static final int LAYOUT_ACTIVITYACCOUNTSPACE3 = 4;

  private static final int LAYOUT_ACTIVITYFANSS = 5;

  private static final int LAYOUT_ACTIVITYHEADIMG = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMSGCENTER = 8;

  private static final int LAYOUT_ACTIVITYMUSICALBUMINFO = 9;

  private static final int LAYOUT_ACTIVITYMUSICRANK = 10;

  private static final int LAYOUT_ACTIVITYMYCOLLECTION = 11;

  private static final int LAYOUT_ACTIVITYPERSONALINFORMATION = 12;

  private static final int LAYOUT_ACTIVITYREPORT = 13;

  private static final int LAYOUT_ACTIVITYSCHOOLSPACE = 14;

  private static final int LAYOUT_ACTIVITYSCHOOLSPACE2 = 15;

  private static final int LAYOUT_ACTIVITYSETTING = 16;

  private static final int LAYOUT_ACTIVITYTABBAR = 17;

  private static final int LAYOUT_ACTIVITYTRIBEHOME = 18;

  private static final int LAYOUT_ACTIVITYVIPCENTER = 19;

  private static final int LAYOUT_FRAGMENTBASEPAGER = 20;

  private static final int LAYOUT_FRAGMENTDETAIL = 21;

  private static final int LAYOUT_FRAGMENTFORM = 22;

  private static final int LAYOUT_FRAGMENTME = 23;

  private static final int LAYOUT_FRAGMENTTABBAR1 = 24;

  private static final int LAYOUT_FRAGMENTTABBAR2 = 25;

  private static final int LAYOUT_FRAGMENTTABBAR3 = 26;

  private static final int LAYOUT_FRAGMENTTABBAR4 = 27;

  private static final int LAYOUT_FRAGMENTVIEWPAGER = 28;

  private static final int LAYOUT_ITEMVIEWPAGER = 29;

  private static final int LAYOUT_LAYOUTTITLEBAR = 30;

  /**
   * 31, the highest constant, equals the number of layouts and the capacity given to both layout
   * tables.
   */
  private static final int LAYOUT_LAYOUTTOOLBAR = 31;

  /**
   * Keyed by R.layout id; a sparse array holds the int keys without boxing them.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Each put pairs a resource id with the constant its switch case tests. Adding a layout needs
    // a line here, a constant, a case and a tag entry below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_space, LAYOUT_ACTIVITYACCOUNTSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_space2, LAYOUT_ACTIVITYACCOUNTSPACE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_space3, LAYOUT_ACTIVITYACCOUNTSPACE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fanss, LAYOUT_ACTIVITYFANSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_head_img, LAYOUT_ACTIVITYHEADIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_center, LAYOUT_ACTIVITYMSGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_album_info, LAYOUT_ACTIVITYMUSICALBUMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_rank, LAYOUT_ACTIVITYMUSICRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_collection, LAYOUT_ACTIVITYMYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_information, LAYOUT_ACTIVITYPERSONALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_space, LAYOUT_ACTIVITYSCHOOLSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_space2, LAYOUT_ACTIVITYSCHOOLSPACE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tab_bar, LAYOUT_ACTIVITYTABBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tribe_home, LAYOUT_ACTIVITYTRIBEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip_center, LAYOUT_ACTIVITYVIPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_pager, LAYOUT_FRAGMENTBASEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form, LAYOUT_FRAGMENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_bar_1, LAYOUT_FRAGMENTTABBAR1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_bar_2, LAYOUT_FRAGMENTTABBAR2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_bar_3, LAYOUT_FRAGMENTTABBAR3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_bar_4, LAYOUT_FRAGMENTTABBAR4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_viewpager, LAYOUT_FRAGMENTVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_viewpager, LAYOUT_ITEMVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_bar, LAYOUT_LAYOUTTITLEBAR);
    // The static block runs when the class is initialised, so the table is complete before any
    // getDataBinder call.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  /**
   * Nested holder class: the JVM initialises it on the first convertBrIdToString call rather than
   * when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 4 matches the four names stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Ids 0 to 3 map to property names, with _all at 0 and the other three in alphabetical
      // order.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "toolbarViewModel");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Also a holder class, initialised on the first getLayoutId call that has a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 31 entries, matching INTERNAL_LAYOUT_ID_LOOKUP, and every key is a tag that the switch
     * above accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key has the form "layout/" + layout name + "_0", the same strings that getDataBinder
      // checks, so a tag read from a view maps back to its resource id.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_account_space_0", R.layout.activity_account_space);
      sKeys.put("layout/activity_account_space2_0", R.layout.activity_account_space2);
      sKeys.put("layout/activity_account_space3_0", R.layout.activity_account_space3);
      sKeys.put("layout/activity_fanss_0", R.layout.activity_fanss);
      sKeys.put("layout/activity_head_img_0", R.layout.activity_head_img);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_msg_center_0", R.layout.activity_msg_center);
      sKeys.put("layout/activity_music_album_info_0", R.layout.activity_music_album_info);
      sKeys.put("layout/activity_music_rank_0", R.layout.activity_music_rank);
      sKeys.put("layout/activity_my_collection_0", R.layout.activity_my_collection);
      sKeys.put("layout/activity_personal_information_0", R.layout.activity_personal_information);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/activity_school_space_0", R.layout.activity_school_space);
      sKeys.put("layout/activity_school_space2_0", R.layout.activity_school_space2);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_tab_bar_0", R.layout.activity_tab_bar);
      sKeys.put("layout/activity_tribe_home_0", R.layout.activity_tribe_home);
      sKeys.put("layout/activity_vip_center_0", R.layout.activity_vip_center);
      sKeys.put("layout/fragment_base_pager_0", R.layout.fragment_base_pager);
      sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
      sKeys.put("layout/fragment_form_0", R.layout.fragment_form);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_tab_bar_1_0", R.layout.fragment_tab_bar_1);
      sKeys.put("layout/fragment_tab_bar_2_0", R.layout.fragment_tab_bar_2);
      sKeys.put("layout/fragment_tab_bar_3_0", R.layout.fragment_tab_bar_3);
      sKeys.put("layout/fragment_tab_bar_4_0", R.layout.fragment_tab_bar_4);
      sKeys.put("layout/fragment_viewpager_0", R.layout.fragment_viewpager);
      sKeys.put("layout/item_viewpager_0", R.layout.item_viewpager);
      sKeys.put("layout/layout_title_bar_0", R.layout.layout_title_bar);
      // A layout added to the switch without a line here would still bind, but getLayoutId would
      // return 0 for its tag.
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
    }
  }
}
