/*
 * Maps each string name to a fixed int constant. The fields are listed by name, not by value, and
 * every value is distinct, so the order of the listing says nothing about the numbers.
 */
package android.support.v7.appcompat;

public final class R$string
{
    /**
     * Thirteen values run consecutively from 2131230720 here to 2131230732 at
     * abc_shareactionprovider_share_with_application, mixed in the listing with higher ones.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    /**
     * This value and the three after it in number, up to 2131230765 at
     * abc_toolbar_collapse_description, form a second consecutive run 30 above the first run's
     * end.
     */
    public static final int abc_action_bar_home_description_format = 2131230762;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230763;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_search_hint = 2131230764;
    public static final int abc_searchview_description_clear = 2131230726;
    public static final int abc_searchview_description_query = 2131230727;
    public static final int abc_searchview_description_search = 2131230728;
    public static final int abc_searchview_description_submit = 2131230729;
    public static final int abc_searchview_description_voice = 2131230730;
    public static final int abc_shareactionprovider_share_with = 2131230731;
    public static final int abc_shareactionprovider_share_with_application = 2131230732;
    public static final int abc_toolbar_collapse_description = 2131230765;
}
