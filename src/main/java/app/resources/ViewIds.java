/*
 * Gives integer identifiers named after views and view tags, one public static final field per
 * name, for callers to read by name. Most fields get their value inline and are compile-time
 * constants that javac copies into callers. The blank finals, four near button_apply and all of
 * those after wrap_content, are assigned in the static block, so callers read them from this class
 * at run time. Across both groups the values rise with the names' character-code order. The
 * late-assigned values fill gaps between the inline ones: album_cover at 2131361884 sits between
 * add at 2131361882 and alertTitle at 2131361887.
 */
package app.resources;

public final class ViewIds {
    /**
     * The numbering follows character order, not numeric order: _1 is 2131361809, _10 is
     * 2131361810 and _2 is 2131361820. So adding n to _0's value does not give action n's
     * identifier.
     */
    public static final int accessibility_action_clickable_span = 2131361807;

    public static final int accessibility_custom_action_0 = 2131361808;

    public static final int accessibility_custom_action_1 = 2131361809;

    public static final int accessibility_custom_action_10 = 2131361810;

    public static final int accessibility_custom_action_11 = 2131361811;

    public static final int accessibility_custom_action_12 = 2131361812;

    public static final int accessibility_custom_action_13 = 2131361813;

    public static final int accessibility_custom_action_14 = 2131361814;

    public static final int accessibility_custom_action_15 = 2131361815;

    public static final int accessibility_custom_action_16 = 2131361816;

    public static final int accessibility_custom_action_17 = 2131361817;

    public static final int accessibility_custom_action_18 = 2131361818;

    public static final int accessibility_custom_action_19 = 2131361819;

    public static final int accessibility_custom_action_2 = 2131361820;

    public static final int accessibility_custom_action_20 = 2131361821;

    public static final int accessibility_custom_action_21 = 2131361822;

    public static final int accessibility_custom_action_22 = 2131361823;

    public static final int accessibility_custom_action_23 = 2131361824;

    public static final int accessibility_custom_action_24 = 2131361825;

    public static final int accessibility_custom_action_25 = 2131361826;

    public static final int accessibility_custom_action_26 = 2131361827;

    public static final int accessibility_custom_action_27 = 2131361828;

    public static final int accessibility_custom_action_28 = 2131361829;

    public static final int accessibility_custom_action_29 = 2131361830;

    public static final int accessibility_custom_action_3 = 2131361831;

    public static final int accessibility_custom_action_30 = 2131361832;

    public static final int accessibility_custom_action_31 = 2131361833;

    public static final int accessibility_custom_action_4 = 2131361834;

    public static final int accessibility_custom_action_5 = 2131361835;

    public static final int accessibility_custom_action_6 = 2131361836;

    public static final int accessibility_custom_action_7 = 2131361837;

    public static final int accessibility_custom_action_8 = 2131361838;

    public static final int accessibility_custom_action_9 = 2131361839;

    /**
     * Values jump here from 2131361839 to 2131361849, and no field in this class holds any value
     * in between.
     */
    public static final int action_bar = 2131361849;

    public static final int action_bar_activity_content = 2131361850;

    public static final int action_bar_container = 2131361851;

    public static final int action_bar_root = 2131361852;

    public static final int action_bar_spinner = 2131361853;

    public static final int action_bar_subtitle = 2131361854;

    public static final int action_bar_title = 2131361855;

    public static final int action_container = 2131361856;

    public static final int action_context_bar = 2131361857;

    public static final int action_divider = 2131361858;

    public static final int action_image = 2131361859;

    public static final int action_menu_divider = 2131361860;

    public static final int action_menu_presenter = 2131361861;

    public static final int action_mode_bar = 2131361862;

    public static final int action_mode_bar_stub = 2131361863;

    public static final int action_mode_close_button = 2131361864;

    public static final int action_text = 2131361865;

    public static final int actions = 2131361866;

    public static final int activity_chooser_view_content = 2131361867;

    public static final int add = 2131361882;

    public static final int alertTitle = 2131361887;

    public static final int async = 2131361926;

    public static final int blocking = 2131361950;

    public static final int bottom = 2131361953;

    public static final int buttonPanel = 2131362006;

    /**
     * The four button fields are blank finals valued in the static block. StringIds uses the same
     * names with other values, 2131820606 there against 2131362007 here, so static imports of both
     * classes would make the simple name ambiguous.
     */
    public static final int button_apply;

    public static final int button_back;

    public static final int button_preview;

    public static final int button_selected_count;

    public static final int calligraphy_tag_id = 2131362019;

    /**
     * checkbox at 2131362033 sits one above check_view's static-block 2131362032, because the
     * underscore's character code is below that of b.
     */
    public static final int checkbox = 2131362033;

    public static final int checked = 2131362034;

    public static final int chronometer = 2131362040;

    public static final int content = 2131362076;

    public static final int contentPanel = 2131362077;

    public static final int custom = 2131362092;

    public static final int customPanel = 2131362093;

    public static final int decor_content_parent = 2131362132;

    public static final int default_activity_button = 2131362133;

    public static final int dialog_button = 2131362143;

    public static final int edit_query = 2131362162;

    /**
     * empty_view, assigned 2131362166 in the static block, is one below this field, since the
     * shorter name sorts first.
     */
    public static final int empty_view_content = 2131362167;

    public static final int end = 2131362168;

    public static final int expand_activities_button = 2131362177;

    public static final int expanded_menu = 2131362178;

    public static final int forever = 2131362212;

    public static final int glide_custom_view_target_tag = 2131362221;

    public static final int group_divider = 2131362231;

    public static final int home = 2131362247;

    public static final int icon = 2131362254;

    public static final int icon_group = 2131362255;

    /**
     * image_view at 2131362262 and image_view_image_select at 2131362264, both assigned in the
     * static block, follow this value; no field here holds 2131362263.
     */
    public static final int image = 2131362259;

    public static final int info = 2131362273;

    public static final int italic = 2131362279;

    public static final int item_touch_helper_previous_elevation = 2131362283;

    public static final int left = 2131362350;

    public static final int line1 = 2131362353;

    public static final int line3 = 2131362354;

    public static final int listMode = 2131362356;

    public static final int list_item = 2131362357;

    public static final int message = 2131362406;

    public static final int multiply = 2131362450;

    public static final int none = 2131362462;

    public static final int normal = 2131362463;

    public static final int notification_background = 2131362464;

    public static final int notification_main_column = 2131362465;

    public static final int notification_main_column_container = 2131362466;

    public static final int off = 2131362467;

    public static final int on = 2131362470;

    public static final int parentPanel = 2131362479;

    public static final int progress_circular = 2131362498;

    public static final int progress_horizontal = 2131362499;

    public static final int radio = 2131362504;

    public static final int right = 2131362519;

    public static final int right_icon = 2131362521;

    public static final int right_side = 2131362522;

    public static final int root = 2131362527;

    public static final int screen = 2131362569;

    public static final int scrollIndicatorDown = 2131362571;

    public static final int scrollIndicatorUp = 2131362572;

    public static final int scrollView = 2131362573;

    public static final int search_badge = 2131362575;

    public static final int search_bar = 2131362576;

    public static final int search_button = 2131362577;

    public static final int search_close_btn = 2131362578;

    public static final int search_edit_frame = 2131362579;

    public static final int search_go_btn = 2131362580;

    public static final int search_mag_icon = 2131362581;

    public static final int search_plate = 2131362582;

    public static final int search_src_text = 2131362583;

    public static final int search_voice_btn = 2131362584;

    public static final int select_dialog_listview = 2131362588;

    public static final int shortcut = 2131362594;

    public static final int spacer = 2131362610;

    public static final int split_action_bar = 2131362613;

    public static final int src_atop = 2131362617;

    public static final int src_in = 2131362618;

    public static final int src_over = 2131362619;

    public static final int start = 2131362621;

    public static final int submenuarrow = 2131362644;

    public static final int submit_area = 2131362645;

    public static final int tabMode = 2131362647;

    /**
     * The tag_ group runs from 2131362648 to 2131362659, and no field here holds 2131362652
     * through 2131362654 or 2131362656.
     */
    public static final int tag_accessibility_actions = 2131362648;

    public static final int tag_accessibility_clickable_spans = 2131362649;

    public static final int tag_accessibility_heading = 2131362650;

    public static final int tag_accessibility_pane_title = 2131362651;

    public static final int tag_screen_reader_focusable = 2131362655;

    public static final int tag_transition_group = 2131362657;

    public static final int tag_unhandled_key_event_manager = 2131362658;

    public static final int tag_unhandled_key_listeners = 2131362659;

    public static final int text = 2131362666;

    public static final int text2 = 2131362667;

    public static final int textSpacerNoButtons = 2131362671;

    public static final int textSpacerNoTitle = 2131362672;

    public static final int time = 2131362708;

    public static final int title = 2131362709;

    public static final int titleDividerNoCustom = 2131362710;

    public static final int title_template = 2131362711;

    public static final int top = 2131362719;

    public static final int topPanel = 2131362720;

    public static final int toplayout = 2131362722;

    public static final int unchecked = 2131362777;

    public static final int uniform = 2131362778;

    public static final int up = 2131362780;

    public static final int viewpump_layout_res = 2131362798;

    public static final int viewpump_tag_id = 2131362799;

    public static final int wrap_content = 2131362808;

    /**
     * From here to the end of the declarations every field is a blank final. Reading any of them
     * makes this class initialize first, and leaving one out of the static block fails
     * compilation.
     */
    public static final int original;

    public static final int back;

    public static final int frame;

    public static final int empty_view;

    public static final int gif;

    public static final int image_view;

    public static final int album_name;

    public static final int album_media_count;

    public static final int album_cover;

    public static final int recyclerview;

    public static final int video_play_button;

    public static final int hint;

    public static final int originalLayout;

    public static final int size;

    public static final int check_view;

    /**
     * Assigned 2131362476, between originalLayout at 2131362472 and parentPanel at 2131362479, in
     * line with the name order the inline fields keep.
     */
    public static final int pager;

    public static final int container_Image;

    /**
     * Ordered by character code: root's 2131362527 comes before rvFolderName's 2131362542, which
     * comes before rvSelectedImages's 2131362546.
     */
    public static final int rvFolderName;

    public static final int selected_album;

    public static final int rvSelectedImages;

    public static final int toolbar;

    public static final int image_view_image_select;

    public static final int video_duration;

    public static final int layout_item;

    public static final int bottom_toolbar;

    /**
     * Gets 2131362721, between topPanel at 2131362720 and toplayout at 2131362722. By character
     * code, uppercase P sorts before the underscore, and the underscore sorts before lowercase l.
     */
    public static final int top_toolbar;

    public static final int btnClose;

    public static final int media_thumbnail;

    static {
        // The static block assigns in alphabetical order, not declaration order. No assignment
        // reads another field, so the order does not change any result, but each blank final must
        // be assigned here exactly once.
        album_cover = 2131361884;
        album_media_count = 2131361885;
        album_name = 2131361886;
        back = 2131361938;
        bottom_toolbar = 2131361958;
        btnClose = 2131361968;
        // These four match the button fields declared near the top. Their values, 2131362007 to
        // 2131362010, come right after buttonPanel's inline 2131362006.
        button_apply = 2131362007;
        button_back = 2131362008;
        button_preview = 2131362009;
        button_selected_count = 2131362010;
        check_view = 2131362032;
        container_Image = 2131362075;
        empty_view = 2131362166;
        frame = 2131362214;
        gif = 2131362220;
        hint = 2131362246;
        image_view = 2131362262;
        image_view_image_select = 2131362264;
        layout_item = 2131362344;
        media_thumbnail = 2131362403;
        // original and originalLayout take adjacent values, 2131362471 and 2131362472, right after
        // on's inline 2131362470.
        original = 2131362471;
        originalLayout = 2131362472;
        pager = 2131362476;
        recyclerview = 2131362514;
        rvFolderName = 2131362542;
        rvSelectedImages = 2131362546;
        selected_album = 2131362590;
        size = 2131362600;
        toolbar = 2131362716;
        top_toolbar = 2131362721;
        video_duration = 2131362783;
        // Gets 2131362784, the largest value in this block; the largest value in the class is
        // wrap_content's inline 2131362808.
        video_play_button = 2131362784;
    }
}
