/*
 * Maps drawable names to int resource IDs, with one public static field per drawable that code
 * reads by name. The fields are not final, so they are not compile-time constants: each use reads
 * the field at run time instead of having the number copied into the caller, and any reassignment
 * is seen by every later reader.
 */
package unnamed;

public abstract class DrawableResources2 {
    /**
     * Values rise in declaration order, which follows the alphabetical order of the names up to
     * the calbedex entries, whose numbers still continue the rising sequence before todays_paper.
     */
    public static int article_hierarchy_flexbox_divider = 2131230953;
    public static int avatar_oval = 2131230954;
    public static int background_splash = 2131230978;
    public static int bg_notification_onboarding = 2131230985;
    public static int border_article_embed_element = 2131230999;
    public static int border_article_embed_fill_element = 2131231000;
    public static int border_navigation_view = 2131231003;
    public static int credential_error_text_background = 2131231169;
    public static int divider = 2131231193;
    public static int domain_banner_logo = 2131231200;
    public static int foreground_image_onboarding = 2131231348;
    public static int google_logo = 2131231351;
    public static int gradient_metering = 2131231354;
    public static int gradient_paywall = 2131231355;
    public static int ic_apple_logo = 2131231429;
    public static int ic_arrow_back = 2131231431;
    public static int ic_arrow_down = 2131231435;
    public static int ic_article_image_error = 2131231443;
    public static int ic_article_video_error = 2131231444;
    public static int ic_avatar_placeholder = 2131231449;
    public static int ic_bookmarks_black_24dp = 2131231455;
    public static int ic_browse = 2131231458;
    public static int ic_browse_search = 2131231459;
    public static int ic_close = 2131231486;
    public static int ic_close_black = 2131231487;
    public static int ic_edit = 2131231521;
    public static int ic_error = 2131231525;
    public static int ic_explainer_large = 2131231532;
    public static int ic_explainer_small = 2131231534;
    public static int ic_external_arrow = 2131231536;
    public static int ic_facebook_blue = 2131231539;
    public static int ic_facebook_gray = 2131231540;
    public static int ic_finger = 2131231551;
    public static int ic_graph = 2131231565;
    public static int ic_home = 2131231600;
    public static int ic_instagram_blue = 2131231602;
    public static int ic_instagram_gray = 2131231603;
    public static int ic_launcher = 2131231607;
    public static int ic_mini_crossword = 2131231634;
    /**
     * The active and inactive variants sit on consecutive IDs, as do the paired blue and gray
     * social icons below.
     */
    public static int ic_my_news = 2131231777;
    public static int ic_my_news_inactive = 2131231778;
    /**
     * The three checkbox drawables hold consecutive IDs: the plain one first, then checked, then
     * unchecked.
     */
    public static int ic_mynews_checkbox = 2131231779;
    public static int ic_mynews_checkbox_checked = 2131231780;
    public static int ic_mynews_checkbox_unchecked = 2131231781;
    public static int ic_mynews_menu = 2131231782;
    public static int ic_news_external = 2131231783;
    public static int ic_notification = 2131231786;
    public static int ic_onboarding_podcast = 2131231790;
    public static int ic_play = 2131231799;
    public static int ic_podcast = 2131231804;
    public static int ic_refresh_dark = 2131231819;
    public static int ic_share = 2131231837;
    public static int ic_shortlist_add = 2131231840;
    public static int ic_tab_settings = 2131231875;
    public static int ic_target_time = 2131231878;
    public static int ic_twitter = 2131231885;
    public static int ic_twitter_blue = 2131231886;
    public static int logo_with_tagline = 2131231934;
    public static int menu_bg = 2131232041;
    public static int my_news_onboarding_background = 2131232128;
    public static int mynews_selector_item_dragged_state = 2131232130;
    public static int mynews_selector_item_rounded_corners = 2131232131;
    public static int ps_tab_button_default = 2131232236;
    public static int puzzles = 2131232238;
    public static int recommendations_source = 2131232293;
    public static int rounded_corners_black = 2131232301;
    public static int rounded_corners_cloudy_blue_white_bg = 2131232303;
    public static int section_domain_background = 2131232325;
    public static int solid_circle_red = 2131232350;
    public static int calbedex_black_gradient = 2131232362;
    public static int calbedex_ic_play = 2131232363;
    public static int todays_paper = 2131232430;
}
