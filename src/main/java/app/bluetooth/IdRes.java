/*
 * Holds static int identifiers under names used elsewhere in the package. Most are compile-time
 * constants, which javac copies into every class that reads them. Five are blank finals set in the
 * static block, so they are read from this class at run time and cannot serve as switch case
 * labels. Across the whole table the values rise as the names rise in plain string order.
 */
package app.bluetooth;

public final class IdRes {
    /**
     * The table is sorted by name, and each next name has a larger value, often exactly one more.
     */
    public static final int accessibility_action_clickable_span = 2131230726;
    public static final int accessibility_custom_action_0 = 2131230727;
    public static final int accessibility_custom_action_1 = 2131230728;
    /**
     * String order puts _10 through _19 between _1 and _2, so the numeric suffix does not predict
     * the value: _1 is 2131230728 while _2 is 2131230739.
     */
    public static final int accessibility_custom_action_10 = 2131230729;
    public static final int accessibility_custom_action_11 = 2131230730;
    public static final int accessibility_custom_action_12 = 2131230731;
    public static final int accessibility_custom_action_13 = 2131230732;
    public static final int accessibility_custom_action_14 = 2131230733;
    public static final int accessibility_custom_action_15 = 2131230734;
    public static final int accessibility_custom_action_16 = 2131230735;
    public static final int accessibility_custom_action_17 = 2131230736;
    public static final int accessibility_custom_action_18 = 2131230737;
    public static final int accessibility_custom_action_19 = 2131230738;
    public static final int accessibility_custom_action_2 = 2131230739;
    public static final int accessibility_custom_action_20 = 2131230740;
    public static final int accessibility_custom_action_21 = 2131230741;
    public static final int accessibility_custom_action_22 = 2131230742;
    public static final int accessibility_custom_action_23 = 2131230743;
    public static final int accessibility_custom_action_24 = 2131230744;
    public static final int accessibility_custom_action_25 = 2131230745;
    public static final int accessibility_custom_action_26 = 2131230746;
    public static final int accessibility_custom_action_27 = 2131230747;
    public static final int accessibility_custom_action_28 = 2131230748;
    public static final int accessibility_custom_action_29 = 2131230749;
    public static final int accessibility_custom_action_3 = 2131230750;
    public static final int accessibility_custom_action_30 = 2131230751;
    public static final int accessibility_custom_action_31 = 2131230752;
    public static final int accessibility_custom_action_4 = 2131230753;
    public static final int accessibility_custom_action_5 = 2131230754;
    public static final int accessibility_custom_action_6 = 2131230755;
    public static final int accessibility_custom_action_7 = 2131230756;
    public static final int accessibility_custom_action_8 = 2131230757;
    public static final int accessibility_custom_action_9 = 2131230758;
    /**
     * Values can jump between neighbouring names, here from 2131230758 to 2131230767, so a value
     * cannot be computed from its position in the table.
     */
    public static final int action_container = 2131230767;
    public static final int action_divider = 2131230769;
    public static final int action_image = 2131230770;
    public static final int action_text = 2131230776;
    public static final int actions = 2131230778;
    public static final int async = 2131230784;
    public static final int blocking = 2131230794;
    /**
     * Blank final: it has no initializer here and is given its value once in the static block
     * below.
     */
    public static final int btn_cancel;
    public static final int chronometer = 2131230807;
    public static final int dialog_button = 2131230824;
    public static final int forever = 2131230840;
    public static final int icon = 2131230847;
    public static final int icon_group = 2131230848;
    public static final int info = 2131230853;
    public static final int italic = 2131230855;
    /**
     * Also assigned in the static block; its value still fits the sorted order, between italic and
     * line1.
     */
    public static final int iv_refresh;
    public static final int line1 = 2131230874;
    public static final int line3 = 2131230875;
    /**
     * Assigned in the static block with 2131230877, just above line3 at 2131230875.
     */
    public static final int list_bluetooth;
    public static final int normal = 2131230896;
    public static final int notification_background = 2131230897;
    public static final int notification_main_column = 2131230898;
    public static final int notification_main_column_container = 2131230899;
    public static final int right_icon = 2131230946;
    public static final int right_side = 2131230947;
    /**
     * Assigned in the static block; its value falls between right_side and
     * tag_accessibility_actions.
     */
    public static final int rl_bluetooth_search;
    public static final int tag_accessibility_actions = 2131230991;
    public static final int tag_accessibility_clickable_spans = 2131230992;
    public static final int tag_accessibility_heading = 2131230993;
    public static final int tag_accessibility_pane_title = 2131230994;
    public static final int tag_screen_reader_focusable = 2131230995;
    public static final int tag_transition_group = 2131230996;
    public static final int tag_unhandled_key_event_manager = 2131230997;
    public static final int tag_unhandled_key_listeners = 2131230998;
    public static final int text = 2131230999;
    public static final int text2 = 2131231000;
    public static final int time = 2131231008;
    public static final int title = 2131231009;
    public static final int tv_blue_search = 2131231022;
    /**
     * Last blank final; the static block gives it 2131231025, above tv_blue_search.
     */
    public static final int tv_name_bond;

    static {
        // Runs once when the class is initialized; reading any field that is not a compile-time
        // constant from another class triggers that initialization first.
        btn_cancel = 2131230798;
        iv_refresh = 2131230858;
        list_bluetooth = 2131230877;
        rl_bluetooth_search = 2131230949;
        tv_name_bond = 2131231025;
    }
}
