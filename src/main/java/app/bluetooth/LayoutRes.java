/*
 * Static int identifiers for layouts, sorted by name with values rising in the same order; two are
 * blank finals set in the static block rather than compile-time constants.
 */
package app.bluetooth;

public final class LayoutRes {
    public static final int custom_dialog = 2131427357;
    public static final int dialog_blutooh_select;
    public static final int item_blue_device_info;
    public static final int notification_action = 2131427379;
    public static final int notification_action_tombstone = 2131427380;
    public static final int notification_template_custom_big = 2131427387;
    public static final int notification_template_icon_group = 2131427388;
    public static final int notification_template_part_chronometer = 2131427392;
    public static final int notification_template_part_time = 2131427393;

    static {
        // Set once when the class initializes.
        dialog_blutooh_select = 2131427372;
        item_blue_device_info = 2131427373;
    }
}
