/*
 * Holds a table of named int values, one per public static field, and nothing else. The fields are
 * not final, so they are not compile-time constants: each read loads the current value at run
 * time, and an assignment anywhere changes what every later reader sees.
 */
package unnamed;

/**
 * Abstract with no abstract methods and no instance state; all data is static, so a subclass
 * instance would add nothing of its own.
 */
public abstract class DimenIds {
    /**
     * Values strictly increase down the list, so no two names share a value and a lookup by value
     * finds exactly one name; this holds only while new entries are placed by value.
     */
    public static int action_button_height = 2131165272;
    public static int ads_banner_height = 2131165280;
    public static int ads_banner_width = 2131165281;
    public static int ads_mrec_height = 2131165282;
    public static int ads_mrec_width = 2131165283;
    public static int alert_dialog_material_padding = 2131165290;
    public static int article_ad_divider_side_margin = 2131165311;
    public static int article_ad_margin_top = 2131165312;
    public static int article_ad_text_margin = 2131165313;
    public static int article_body_margin = 2131165314;
    public static int article_element_author_image_size = 2131165315;
    public static int article_element_authors_margin = 2131165316;
    public static int article_element_default_width = 2131165317;
    public static int article_element_image_width = 2131165318;
    public static int article_element_margin = 2131165319;
    public static int article_element_outbrain_width = 2131165320;
    public static int article_element_padding = 2131165321;
    public static int article_element_portrait_width = 2131165322;
    public static int article_element_social_embed_width = 2131165323;
    public static int article_embed_expand_button_height = 2131165324;
    public static int article_embed_expand_iframe_height = 2131165325;
    public static int article_embed_height = 2131165326;
    /**
     * article_embed_height is 2131165326 and the next entry is 2131165328, so 2131165327 has no
     * name in this table.
     */
    public static int article_iframe_margin_bottom = 2131165328;
    public static int article_iframe_margin_end = 2131165329;
    public static int article_iframe_margin_start = 2131165330;
    public static int article_iframe_margin_top = 2131165331;
    public static int article_iframe_webview_height = 2131165332;
    public static int article_image_guideline_percentage = 2131165333;
    public static int article_line_spacing = 2131165334;
    public static int article_metadata_author_top_image_size = 2131165335;
    public static int article_primary_tag_gone_margin = 2131165336;
    public static int article_pull_quote_divider_length_phone = 2131165337;
    public static int article_pull_quote_divider_margin_tablet = 2131165338;
    public static int article_pull_quote_divider_thickness = 2131165339;
    public static int article_pull_quote_max_width_tablet = 2131165340;
    public static int article_scrollbar_width = 2131165341;
    public static int article_tweet_embed_width = 2131165342;
    public static int article_type_logo_margin_end = 2131165343;
    public static int article_type_logo_width = 2131165344;
    public static int audio_container_margin = 2131165345;
    public static int bottom_nav_elevation = 2131165350;
    public static int branding_border_height = 2131165354;
    public static int browse_appbar_default_height = 2131165355;
    public static int browse_appbar_height_with_search = 2131165356;
    public static int browse_expanded_title_margin_bottom = 2131165357;
    public static int browse_search_bar_margin_top = 2131165358;
    public static int browse_title_start_margin = 2131165359;
    public static int browse_toolbar_height_with_search = 2131165360;
    public static int browse_toolbar_title_margin_top = 2131165361;
    public static int call_out_list_margin = 2131165370;
    public static int decuple_spacing = 2131165467;
    public static int default_corner_radius = 2131165470;
    public static int default_icon_padding = 2131165473;
    public static int default_icon_size = 2131165474;
    public static int default_margin = 2131165475;
    public static int default_webview_height = 2131165478;
    public static int devices_bundle_image_height = 2131165543;
    public static int divider_height = 2131165551;
    public static int double_spacing = 2131165573;
    public static int fab_margin = 2131165635;
    public static int facebook_webview_height = 2131165638;
    public static int flat_button_height = 2131165645;
    public static int flat_button_stroke_width = 2131165646;
    /**
     * These font_calbedex_ entries sit among the f names and still keep value order, continuing
     * from 2131165646 to 2131165647.
     */
    public static int font_calbedex_duration_size = 2131165647;
    public static int font_calbedex_headline_size = 2131165648;
    public static int h1_font_size = 2131165668;
    public static int h2_font_size = 2131165669;
    public static int h3_font_size = 2131165670;
    public static int h4_font_size = 2131165671;
    public static int h5_font_size = 2131165672;
    public static int h6_font_size = 2131165673;
    public static int header_menu_brand_spinner_height = 2131165678;
    public static int header_menu_brand_spinner_top_margin = 2131165679;
    public static int header_menu_brand_spinner_width = 2131165680;
    public static int header_menu_button_height = 2131165681;
    public static int header_menu_button_width = 2131165682;
    public static int header_menu_content_height = 2131165683;
    public static int header_menu_content_top_margin = 2131165684;
    public static int header_menu_error_layout_height = 2131165685;
    public static int header_menu_logo_height = 2131165686;
    public static int header_menu_logo_width = 2131165687;
    public static int large_font_size = 2131165743;
    public static int large_margin = 2131165744;
    public static int large_padding = 2131165745;
    public static int list_footer_height = 2131165764;
    public static int live_indicator_circle_margin_start = 2131165770;
    public static int live_indicator_circle_size = 2131165771;
    public static int live_indicator_text_padding_start = 2131165772;
    public static int login_button_width = 2131165775;
    public static int login_edit_text_drawable_padding = 2131165776;
    public static int login_edit_text_padding = 2131165777;
    public static int login_inputlayout_height = 2131165778;
    public static int login_max_item_width = 2131165779;
    /**
     * The step from 2131165779 to 2131166397 leaves a wide range between login_max_item_width and
     * match_parent with no name here.
     */
    public static int match_parent = 2131166397;
    public static int max_content_width = 2131166437;
    public static int medium_font_size = 2131166440;
    public static int medium_margin = 2131166441;
    public static int medium_padding = 2131166443;
    public static int metering_subscribe_cta_height = 2131166447;
    public static int metering_subscribe_cta_width = 2131166448;
    public static int metering_view_height = 2131166449;
    public static int metering_view_padding = 2131166450;
    public static int mynews_onboarding_button_padding = 2131166676;
    public static int mynews_section_header_height = 2131166677;
    public static int mynews_selector_dialog_min_width = 2131166678;
    public static int mynews_selector_icon_height = 2131166679;
    public static int mynews_selector_icon_width = 2131166680;
    public static int mynews_selector_item_default_margin = 2131166681;
    public static int mynews_selector_list_padding_end = 2131166682;
    public static int mynews_selector_list_padding_start = 2131166683;
    public static int mynews_selector_margin_bottom = 2131166684;
    public static int mynews_selector_margin_end = 2131166685;
    public static int mynews_selector_margin_start = 2131166686;
    public static int mynews_selector_margin_top = 2131166687;
    public static int mynews_selector_secondary_text_margin = 2131166688;
    public static int navigation_card_radius = 2131166694;
    public static int navigation_card_radius_bottom = 2131166695;
    /**
     * Despite the negative_ prefix, these fields hold positive ints like every other field in the
     * table.
     */
    public static int negative_article_element_margin = 2131166698;
    public static int negative_xxlarge_padding = 2131166699;
    public static int newspaper_video_height = 2131166700;
    public static int notification_category_switch_height = 2131166710;
    public static int notification_category_switch_width = 2131166711;
    public static int onboarding_horizontal_padding = 2131166728;
    public static int onboarding_image_height = 2131166729;
    public static int onboarding_image_width = 2131166730;
    public static int onboarding_tab_image_height = 2131166731;
    public static int onboarding_tab_image_width = 2131166732;
    public static int onboarding_top_padding = 2131166733;
    public static int outlined_button_height = 2131166737;
    public static int outlined_button_width = 2131166738;
    public static int paywall_limit_reached_height = 2131166775;
    public static int paywall_max_item_width = 2131166776;
    public static int paywall_tab_height = 2131166777;
    public static int paywall_tab_indicator_height = 2131166778;
    public static int paywall_tab_padding_bottom = 2131166779;
    public static int play_button_diameter = 2131166784;
    public static int popup_dialog_min_width = 2131166830;
    public static int preference_category_padding_start = 2131166836;
    public static int preference_default_padding = 2131166837;
    public static int preference_image_min_width = 2131166840;
    public static int quadruple_spacing = 2131166977;
    public static int search_field_height = 2131167000;
    public static int search_initial_placeholder_top_margin = 2131167002;
    public static int search_initial_placeholder_width = 2131167003;
    public static int search_placeholder_message_width = 2131167004;
    public static int section_banner_height = 2131167008;
    public static int section_banner_text_size = 2131167009;
    public static int single_spacing = 2131167027;
    public static int slide_menu_percentage_height = 2131167030;
    public static int small_corner_radius = 2131167033;
    public static int small_font_size = 2131167034;
    public static int small_margin = 2131167035;
    public static int small_padding = 2131167036;
    public static int smaller_corner_radius = 2131167037;
    public static int smaller_font_size = 2131167038;
    public static int smaller_margin = 2131167039;
    public static int smaller_padding = 2131167040;
    public static int smallest_font_size = 2131167041;
    public static int smallest_padding = 2131167042;
    public static int splash_logo_height = 2131167058;
    public static int splash_logo_margin_top = 2131167059;
    public static int splash_logo_width = 2131167060;
    public static int splash_version_margin_bottom = 2131167061;
    /**
     * This calbedex_ block follows the splash_ entries rather than the other c names, which keeps
     * value order: 2131167061 is followed by 2131167072.
     */
    public static int calbedex_headline_height = 2131167072;
    public static int calbedex_tile_corner = 2131167073;
    public static int calbedex_tile_height = 2131167074;
    public static int calbedex_tile_margin = 2131167075;
    public static int calbedex_tile_width = 2131167076;
    public static int story_tile_content_width = 2131167077;
    public static int story_tile_hero_guideline = 2131167078;
    public static int story_tile_hero_image_max_height = 2131167079;
    public static int story_tile_image_height = 2131167080;
    public static int story_tile_image_width = 2131167081;
    public static int story_tile_label_padding = 2131167082;
    public static int subscribe_button_width = 2131167086;
    public static int toolbar_dark_shadow_height = 2131167147;
    public static int toolbar_elevation = 2131167152;
    public static int triple_spacing = 2131167207;
    public static int user_profile_avatar_right_gap = 2131167213;
    public static int user_profile_avatar_size = 2131167214;
    public static int user_profile_bottom_margin = 2131167215;
    public static int user_profile_button_after_login_width_tablet = 2131167216;
    public static int user_profile_button_bottom_margin = 2131167217;
    public static int user_profile_button_height = 2131167218;
    public static int user_profile_button_margin = 2131167219;
    public static int user_profile_button_top_margin = 2131167220;
    public static int user_profile_button_width_tablet = 2131167221;
    public static int user_profile_content_width_max = 2131167222;
    public static int user_profile_divider_height = 2131167223;
    public static int user_profile_login_link_button_gap = 2131167224;
    public static int user_profile_login_link_button_margin = 2131167225;
    public static int user_profile_login_link_button_width = 2131167226;
    public static int user_profile_login_link_content_width = 2131167227;
    public static int user_profile_login_link_title_bottom_margin = 2131167228;
    public static int user_profile_margin = 2131167229;
    public static int user_profile_subscription_divider_bottom_margin = 2131167230;
    public static int user_profile_subscription_package_bottom_margin = 2131167231;
    public static int user_profile_subscription_title_bottom_margin = 2131167232;
    public static int user_profile_title_bottom_margin = 2131167233;
    public static int user_profile_top_margin = 2131167234;
    public static int xlarge_font_size = 2131167246;
    public static int xlarge_margin = 2131167247;
    public static int xlarge_padding = 2131167248;
    public static int xsmall_padding = 2131167249;
    public static int xxlarge_font_size = 2131167250;
    public static int xxlarge_margin = 2131167251;
    public static int xxlarge_padding = 2131167252;
    /**
     * The largest value, 2131167253, is below Integer.MAX_VALUE (2147483647), so every literal in
     * the table fits an int.
     */
    public static int xxxlarge_margin = 2131167253;
}
