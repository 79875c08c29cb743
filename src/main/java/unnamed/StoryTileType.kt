/*
 * Lists the feed tile kinds. The order of the entries is part of the contract, because inserting
 * or reordering one changes the view type every later entry carries and therefore the layout
 * getLayoutId picks for it. Every entry shares the same gravity, text size and font. Only showWoff
 * differs between entries. getLayoutId turns a view type back into an entry and then into a layout
 * resource.
 */
package unnamed

/**
 * The story tiles of the feeds. A tile's view type is its ordinal (ContentUnitItem.tileType), which
 * StoryFeedAdapter maps to its view holder.
 */
enum class StoryTileType {
    /**
     * This is ordinal 0, so view type 0 inflates the default story layout.
     */
    BLANK,
    STANDARD_ADS,
    CUSTOM_NATIVE_ADS,
    SECTION_HEADER_DEFAULT,
    SECTION_HEADER_STRONG,
    SECTION_HEADER_TAKEOVER,
    ONE_STORY_MEDIUM_IMAGE_STORY_TILE,
    ONE_STORY_MEDIUM_IMAGE_STORY_28_TILE,
    ONE_STORY_LARGE_IMAGE_STORY_TILE,
    ONE_STORY_IMAGE_LEAD_STORY_20_TILE,
    ONE_STORY_IMAGE_LEAD_TEXT_CENTER_ALIGNED_STORY_TILE,
    ONE_STORY_SQUARE_IMAGE_LEAD_NO_WOFF_STORY_TILE,
    ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_TILE,
    ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_16_TILE,
    ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE,
    ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE,
    ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE,
    ONE_STORY_STACKED_IMAGE_LEAD_HEADLINE_20_V2,
    ONE_STORY_STACKED_IMAGE_LEAD_NO_WOFF_HEADLINE_16_MEDIUM,
    ONE_STORY_HORIZONTAL_3_BY_2_IMAGE_RIGHT_NO_WOFF,
    BESPOKE_STORY_TILE,
    STAND_WOFF_STORY_TILE,
    STAND_NO_WOFF_STORY_TILE,
    SIMPLE_STORY_20_TILE,
    SIMPLE_WITHOUT_WOFF_STORY_TILE,
    STANDARD_STORY_TILE_SMALL,
    STANDARD_STORY_TILE_MEDIUM,
    STANDARD_WITHOUT_IMAGE_STORY_TILE,
    STANDARD_OPINION_STORY_TILE,
    SQUARE_IMAGE_LEAD_STORY_TILE_MEDIUM,
    PORTRAIT_IMAGE_LEAD_STORY_TILE_MEDIUM,
    PORTRAIT_IMAGE_LEAD_STORY_TILE_LARGE,
    LEAD_IMAGE_SMALL_STORY_TILE,
    LEAD_IMAGE_MEDIUM_STORY_TILE,
    LEAD_IMAGE_LARGE_STORY_TILE,
    LEAD_IMAGE_STACKED_STORY_TILE,
    LEAD_TEXT_STORY_TILE_SMALL,
    LEAD_OPINION_STORY_TILE,
    LEAD_OPINION_STORY_TILE_AFR,
    OPINION_WITH_KICKER_STORY_TILE,
    OPINION_WITH_KICKER_AND_IMAGE_STORY_TILE_SMALL,
    OPINION_WITH_KICKER_AND_IMAGE_STORY_TILE_MEDIUM,
    STACKED_IMAGE_LEAD_WITH_WOFF_STORY_TILE,
    STACKED_IMAGE_LEAD_WITH_WOFF_STORY_TILE_28SP,
    RELATED_ARTICLE_STORY_TILE,
    RELATED_ARTICLE_STORY_TILE_BOTTOM_SPACING,
    COLUMN_STORY_TILE,
    CAROUSEL_STORY_TILE,
    JUST_IN_TILE,
    LIVE_POSTS_STORY_TILE,
    FOUR_LEAD_LARGE_STACKED,
    STACKED_TILES,
    STACKED_OPINION_TILES,
    GRID_SMALL_TILES,
    GRID_MEDIUM_TILES,
    DOMAIN_SMALL_TILES,
    DOMAIN_MEDIUM_TILES,
    QUICK_NAVIGATION,
    TODAYS_PAPER,
    CALBEDEX_ME,
    MEDAL_TALLY,
    ELECTION_WIDGET,
    /**
     * The lone semicolon ends the entry list so that the members below can follow.
     */
    ;

    /** How the text tiles set their headline and woff: start-aligned, at the layout's size, in the primary bold font. */
    val gravity: Int get() = android.view.Gravity.START
    /**
     * This is 0 for every entry, so it does not size anything per tile.
     */
    val textSize: Int get() = 0
    val fontResId: Int get() = R.font.primary_bold
    /**
     * This is true for every entry except these two. For example, STAND_WOFF_STORY_TILE gives true
     * and STAND_NO_WOFF_STORY_TILE gives false. Entries such as
     * ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_TILE still give true.
     */
    val showWoff: Boolean get() = this != SIMPLE_WITHOUT_WOFF_STORY_TILE && this != STAND_NO_WOFF_STORY_TILE

    /**
     * The lookup needs no instance, so an adapter can resolve a layout from the bare view type in
     * onCreateViewHolder.
     */
    companion object {
        /**
         * The layout that a view type (an ordinal) inflates: the section headers, the ad slots, the stacks of stories,
         * the text stories, and the tile led by a story image for every other type.
         */
        fun getLayoutId(viewType: Int): Int = when (values().getOrNull(viewType)) {
            // There are 62 entries, so only ordinals 0 to 61 resolve. For example, view type 3 is
            // SECTION_HEADER_DEFAULT, and -1 or 62 reaches the when as null. All three header
            // kinds inflate one layout.
            SECTION_HEADER_DEFAULT, SECTION_HEADER_STRONG, SECTION_HEADER_TAKEOVER -> R.layout.tile_section_header
            STANDARD_ADS -> R.layout.tile_standard_ads
            CUSTOM_NATIVE_ADS -> R.layout.tile_custom_native_ads
            // null shares the default story layout with BLANK, so an unknown view type inflates a
            // layout instead of throwing.
            null, BLANK, SIMPLE_STORY_20_TILE, SIMPLE_WITHOUT_WOFF_STORY_TILE,
            LEAD_TEXT_STORY_TILE_SMALL, JUST_IN_TILE, OPINION_WITH_KICKER_STORY_TILE, COLUMN_STORY_TILE,
            RELATED_ARTICLE_STORY_TILE, RELATED_ARTICLE_STORY_TILE_BOTTOM_SPACING -> R.layout.tile_default_story
            STANDARD_WITHOUT_IMAGE_STORY_TILE -> R.layout.tile_standard_without_image
            // The two grid kinds use the stacked layout along with both stacked kinds.
            STACKED_TILES, STACKED_OPINION_TILES, GRID_SMALL_TILES, GRID_MEDIUM_TILES -> R.layout.tile_stacked
            LEAD_OPINION_STORY_TILE_AFR, STANDARD_OPINION_STORY_TILE -> R.layout.tile_lead_opinion
            DOMAIN_SMALL_TILES, DOMAIN_MEDIUM_TILES -> R.layout.tile_domain_stack
            FOUR_LEAD_LARGE_STACKED -> R.layout.tile_four_lead_stacked
            CAROUSEL_STORY_TILE -> R.layout.tile_carousel
            // Two lead-image tiles and two standard tiles share the flow-text layout.
            LEAD_IMAGE_LARGE_STORY_TILE, LEAD_IMAGE_MEDIUM_STORY_TILE, STANDARD_STORY_TILE_MEDIUM, STANDARD_STORY_TILE_SMALL -> R.layout.tile_flow_text_story
            QUICK_NAVIGATION -> R.layout.tile_quick_navigation
            // The medal tally and the election widget share one custom component layout.
            MEDAL_TALLY, ELECTION_WIDGET -> R.layout.tile_custom_component
            TODAYS_PAPER -> R.layout.tile_todays_paper
            // Every entry not named above falls to the one-story tile in the else branch. This
            // includes CALBEDEX_ME and all the ONE_STORY_* types.
            LIVE_POSTS_STORY_TILE -> R.layout.tile_live_posts
            else -> R.layout.tile_one_story
        }
    }
}
