/*
 * Maps each layout name to a fixed int constant, so callers can refer to a layout by field name
 * instead of by number; the class holds only these values. Because each field is a static final
 * int set from a literal, the Java compiler copies the number into every class that reads it, so a
 * changed value reaches callers only after they are recompiled.
 */
package android.support.v7.appcompat;

public final class R$layout
{
    /**
     * The 25 abc_ fields rise in steps of one, from 2130968576 here to 2130968600 at
     * abc_simple_dropdown_hint, so each value is unique.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    /**
     * Numbering resumes at 2130968747, 147 above abc_simple_dropdown_hint, and the three
     * select_dialog values stay consecutive.
     */
    public static final int select_dialog_item_material = 2130968747;
    public static final int select_dialog_multichoice_material = 2130968748;
    public static final int select_dialog_singlechoice_material = 2130968749;
    /**
     * This value is 9 above select_dialog_singlechoice_material's 2130968749, and no value in the
     * class repeats.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968758;
}
