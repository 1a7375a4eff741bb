/*
 * Holds integer identifiers for text entries as public static final fields that callers read by
 * name. Fields given a value where declared are compile-time constants, which javac copies into
 * every class that uses them. The blank finals listed without a value get theirs in the static
 * block below, so callers load them from this class at run time, and they cannot serve as switch
 * case labels.
 */
package app.resources;

public final class StringIds {
    public static final int abc_action_bar_home_description = 2131820547;

    public static final int abc_action_bar_up_description = 2131820548;

    public static final int abc_action_menu_overflow_description = 2131820549;

    public static final int abc_action_mode_done = 2131820550;

    public static final int abc_activity_chooser_view_see_all = 2131820551;

    public static final int abc_activitychooserview_choose_application = 2131820552;

    public static final int abc_capital_off = 2131820553;

    public static final int abc_capital_on = 2131820554;

    public static final int abc_menu_alt_shortcut_label = 2131820555;

    public static final int abc_menu_ctrl_shortcut_label = 2131820556;

    public static final int abc_menu_delete_shortcut_label = 2131820557;

    public static final int abc_menu_enter_shortcut_label = 2131820558;

    public static final int abc_menu_function_shortcut_label = 2131820559;

    public static final int abc_menu_meta_shortcut_label = 2131820560;

    public static final int abc_menu_shift_shortcut_label = 2131820561;

    public static final int abc_menu_space_shortcut_label = 2131820562;

    public static final int abc_menu_sym_shortcut_label = 2131820563;

    public static final int abc_prepend_shortcut_label = 2131820564;

    public static final int abc_search_hint = 2131820565;

    public static final int abc_searchview_description_clear = 2131820566;

    public static final int abc_searchview_description_query = 2131820567;

    public static final int abc_searchview_description_search = 2131820568;

    public static final int abc_searchview_description_submit = 2131820569;

    public static final int abc_searchview_description_voice = 2131820570;

    public static final int abc_shareactionprovider_share_with = 2131820571;

    public static final int abc_shareactionprovider_share_with_application = 2131820572;

    public static final int abc_toolbar_collapse_description = 2131820573;

    public static final int photo_grid_capture = 2131820861;

    public static final int status_bar_notification_info_overflow = 2131820934;

    /**
     * Blank final: the compiler requires exactly one assignment to it in the static initializer,
     * and leaving it out there is a compile error.
     */
    public static final int album_name_all;

    public static final int photos;

    public static final int empty_text = 2131820700;

    /**
     * Shares a name stem with button_apply but holds its own value, 2131820607 against 2131820606,
     * so the two are not interchangeable.
     */
    public static final int button_apply1;

    public static final int button_original = 2131820611;

    public static final int button_preview = 2131820612;

    public static final int button_back = 2131820609;

    public static final int select;

    public static final int button_apply_disable;

    public static final int error_over_original_size = 2131820709;

    public static final int error_over_count = 2131820706;

    public static final int already_max_selected;
    /**
     * Declared between blank finals but given its value inline, so unlike its neighbours it stays
     * a compile-time constant.
     */
    public static final int search_menu_title = 2131820903;
    public static final int button_apply;

    public static final int txt_choose_image = 2131820962;

    /**
     * Each error_ field in this class holds a distinct value, for example 2131820708 here against
     * 2131820709 for error_over_original_size and 2131820706 for error_over_count.
     */
    public static final int error_over_original_count;

    public static final int button_ok;

    public static final int error_no_video_activity;

    public static final int error_file_type;
    public static final int error_type_conflict;
    public static final int error_over_count_default = 2131820707;

    public static final int error_over_quality = 2131820710;

    public static final int error_under_quality = 2131820712;

    static {
        // These assignments run once, in source order, when the class is first initialized; code
        // that read one of these fields during that initialization, before its assignment, would
        // see 0.
        album_name_all = 2131820579;
        already_max_selected = 2131820582;
        button_apply = 2131820606;
        button_apply1 = 2131820607;
        button_apply_disable = 2131820608;
        button_ok = 2131820610;
        error_file_type = 2131820703;
        error_no_video_activity = 2131820705;
        error_over_original_count = 2131820708;
        error_type_conflict = 2131820711;
        // Gets 2131820862, one above photo_grid_capture's 2131820861, even though the two are
        // declared far apart.
        photos = 2131820862;
        select = 2131820904;
    }
}
