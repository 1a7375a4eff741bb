/*
 * Holds a flat table of named int identifiers, one per drawable name, with no methods or instance
 * state. Callers read a field by name and pass the int on, and nothing here looks values up or
 * checks them. Most fields are constant variables, and the Java compiler copies their values into
 * each calling class. Eight blank finals are instead filled by the static initializer at the end,
 * so a read of one of those loads the value at run time and first causes this class to be
 * initialized. Values rise with the alphabetical order of the names and skip some numbers.
 */
package app.res.drawable;

/**
 * Declared final so no subclass can add or hide identifiers. Every member is static, so callers
 * use the class only through its name, as in DrawableRes.abc_vector_test.
 */
public final class DrawableRes {
  /**
   * This is the smallest value in the table. Each later field holds a larger number and no two
   * fields share one, so a value maps back to exactly one name here.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_voice_search_api_material = 2131230760;

  public static final int abc_item_background_holo_dark = 2131230761;

  public static final int abc_item_background_holo_light = 2131230762;

  public static final int abc_list_divider_material = 2131230763;

  public static final int abc_list_divider_mtrl_alpha = 2131230764;

  public static final int abc_list_focused_holo = 2131230765;

  public static final int abc_list_longpressed_holo = 2131230766;

  public static final int abc_list_pressed_holo_dark = 2131230767;

  public static final int abc_list_pressed_holo_light = 2131230768;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230769;

  public static final int abc_list_selector_background_transition_holo_light = 2131230770;

  public static final int abc_list_selector_disabled_holo_dark = 2131230771;

  public static final int abc_list_selector_disabled_holo_light = 2131230772;

  public static final int abc_list_selector_holo_dark = 2131230773;

  public static final int abc_list_selector_holo_light = 2131230774;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;

  public static final int abc_popup_background_mtrl_mult = 2131230776;

  public static final int abc_ratingbar_indicator_material = 2131230777;

  public static final int abc_ratingbar_material = 2131230778;

  public static final int abc_ratingbar_small_material = 2131230779;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230784;

  public static final int abc_seekbar_thumb_material = 2131230785;

  public static final int abc_seekbar_tick_mark_material = 2131230786;

  public static final int abc_seekbar_track_material = 2131230787;

  public static final int abc_spinner_mtrl_am_alpha = 2131230788;

  public static final int abc_spinner_textfield_background_material = 2131230789;

  /**
   * Numbering skips from 2131230789 to 2131230792 here, and again before 2131230800 and before
   * 2131230839. Code must not step from one id to the next by adding one.
   */
  public static final int abc_switch_thumb_material = 2131230792;

  public static final int abc_switch_track_mtrl_alpha = 2131230793;

  public static final int abc_tab_indicator_material = 2131230794;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

  public static final int abc_text_cursor_material = 2131230796;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230800;

  public static final int abc_textfield_default_mtrl_alpha = 2131230801;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;

  public static final int abc_textfield_search_material = 2131230804;

  public static final int abc_vector_test = 2131230805;

  /**
   * These two follow a gap of 34 numbers after abc_vector_test (2131230839 minus 2131230805). The
   * skipped values belong to no field of this class.
   */
  public static final int avd_hide_password = 2131230839;

  public static final int avd_show_password = 2131230840;

  public static final int btn_checkbox_checked_mtrl = 2131230892;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230893;

  public static final int btn_checkbox_unchecked_mtrl = 2131230894;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230895;

  public static final int btn_radio_off_mtrl = 2131230896;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230897;

  public static final int btn_radio_on_mtrl = 2131230898;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230899;

  /**
   * This field has no initializer, so it is not a constant variable. Callers read it at run time
   * instead of getting an inlined copy, and it cannot serve as a switch case label.
   */
  public static final int design_bottom_navigation_item_background;

  public static final int design_fab_background = 2131231023;

  public static final int design_ic_visibility = 2131231024;

  public static final int design_ic_visibility_off = 2131231025;

  /**
   * Set to 2131231026 in the static block, which keeps the ascending order between
   * design_ic_visibility_off at 2131231025 and design_snackbar_background at 2131231027.
   */
  public static final int design_password_eye;

  public static final int design_snackbar_background = 2131231027;

  public static final int ic_clock_black_24dp = 2131231147;

  public static final int ic_keyboard_black_24dp = 2131231157;

  public static final int ic_mtrl_checked_circle = 2131231162;

  public static final int ic_mtrl_chip_checked_black = 2131231163;

  public static final int ic_mtrl_chip_checked_circle = 2131231164;

  public static final int ic_mtrl_chip_close_circle = 2131231165;

  public static final int material_cursor_drawable = 2131231215;

  /**
   * Set in the static block to 2131231216, one past material_cursor_drawable, the same slot a
   * direct initializer would give it.
   */
  public static final int material_ic_calendar_black_24dp;

  public static final int material_ic_clear_black_24dp = 2131231217;

  public static final int material_ic_edit_black_24dp;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231219;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231220;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231221;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231222;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231223;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231224;

  public static final int mtrl_dialog_background = 2131231276;

  /**
   * This field and mtrl_ic_arrow_drop_down take 2131231277 and 2131231278 in the static block.
   * They fit between mtrl_dialog_background at 2131231276 and mtrl_ic_arrow_drop_up at 2131231279.
   */
  public static final int mtrl_dropdown_arrow;

  public static final int mtrl_ic_arrow_drop_down;

  public static final int mtrl_ic_arrow_drop_up = 2131231279;

  /**
   * Set to 2131231280 in the static block, between the drop-up arrow and mtrl_ic_error.
   */
  public static final int mtrl_ic_cancel;

  public static final int mtrl_ic_error = 2131231281;

  public static final int mtrl_popupmenu_background = 2131231282;

  public static final int mtrl_popupmenu_background_dark = 2131231283;

  public static final int mtrl_tabs_default_indicator = 2131231284;

  /**
   * Set to 2131231287 in the static block. The numbers 2131231285 and 2131231286 between it and
   * mtrl_tabs_default_indicator go unused here.
   */
  public static final int navigation_empty_icon;

  public static final int notification_action_background = 2131231290;

  public static final int notification_bg = 2131231291;

  public static final int notification_bg_low = 2131231292;

  public static final int notification_bg_low_normal = 2131231293;

  public static final int notification_bg_low_pressed = 2131231294;

  public static final int notification_bg_normal = 2131231295;

  public static final int notification_bg_normal_pressed = 2131231296;

  public static final int notification_icon_background = 2131231297;

  public static final int notification_template_icon_bg = 2131231298;

  public static final int notification_template_icon_low_bg = 2131231299;

  public static final int notification_tile_bg = 2131231300;

  public static final int notify_panel_notification_icon_bg = 2131231301;

  /**
   * A large jump follows the notification group, from 2131231301 to 2131231834, so the ids form a
   * sparse set rather than a dense range.
   */
  public static final int test_custom_background = 2131231834;

  public static final int tooltip_frame_dark = 2131231860;

  /**
   * This is the largest value in the table. Every field lies between 2131230727, held by
   * abc_ab_share_pack_mtrl_alpha, and this 2131231861.
   */
  public static final int tooltip_frame_light = 2131231861;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Runs once, when the class is first initialized. The first read of any of these eight fields
    // triggers it, whereas reading a constant field does not, because the compiler replaces that
    // read with the number itself.
    design_bottom_navigation_item_background = 2131231022;
    design_password_eye = 2131231026;
    material_ic_calendar_black_24dp = 2131231216;
    material_ic_edit_black_24dp = 2131231218;
    mtrl_dropdown_arrow = 2131231277;
    mtrl_ic_arrow_drop_down = 2131231278;
    mtrl_ic_cancel = 2131231280;
    // Assignment order in this block does not matter, since no value here depends on another
    // field. Each blank final must be assigned exactly once, or the class fails to compile.
    navigation_empty_icon = 2131231287;
  }
}
