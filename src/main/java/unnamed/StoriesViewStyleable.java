/*
 * Holds three int arrays, one each for CircleImageView, StoriesView and StoryItem, plus int fields
 * that give a position inside the array of their group. Fields follow a Group_name pattern. Within
 * a group, positions count up from 0 in the same order as the field declarations, so an index
 * field only has meaning against its own group's array. Every field is public and static and is
 * set once, by the static initializer when the class loads. Arrays and indices must be edited
 * together, because inserting or removing an entry shifts every later position in that group.
 */
package unnamed;

public abstract class StoriesViewStyleable {
    /**
     * Not assigned in the static block, so it keeps Java's default value of 0 and points at the
     * first CircleImageView entry.
     */
    public static int CircleImageView_civ_border_color;
    public static int CircleImageView_civ_border_overlay;
    public static int CircleImageView_civ_border_width;
    public static int CircleImageView_civ_circle_background_color;
    /**
     * Same default-zero case: it points at index 0 of the StoriesView array.
     */
    public static int StoriesView_animatedStoryOpeningEnabled;
    public static int StoriesView_itemBorderPadding;
    public static int StoriesView_itemLiveBackground;
    public static int StoriesView_itemLiveBorderColor;
    public static int StoriesView_itemLiveBorderWidth;
    public static int StoriesView_itemLiveColor;
    public static int StoriesView_itemLiveLabel;
    public static int StoriesView_itemLiveLabelSize;
    public static int StoriesView_itemNewBackground;
    public static int StoriesView_itemNewColor;
    public static int StoriesView_itemNewLabel;
    public static int StoriesView_itemNewLabelShow;
    public static int StoriesView_itemNewLabelSize;
    public static int StoriesView_itemOpeningAnimationDurationInMillis;
    public static int StoriesView_itemSeenBorderColor;
    public static int StoriesView_itemSeenBorderWidth;
    public static int StoriesView_itemSeenOpacity;
    public static int StoriesView_itemsGap;
    public static int StoriesView_maxItems;
    public static int StoriesView_progressBarColor;
    public static int StoriesView_spanCount;
    public static int StoriesView_storyImageBorderColor;
    public static int StoriesView_storyImageBorderRadius;
    public static int StoriesView_storyImageBorderSize;
    public static int StoriesView_storyImageHeight;
    public static int StoriesView_storyImageWidth;
    public static int StoriesView_storyTextColor;
    public static int StoriesView_storyTextFont;
    public static int StoriesView_storyTextIsVisible;
    public static int StoriesView_storyTextSize;
    public static int StoriesView_storyTitleHorizontalPadding;
    public static int StoriesView_storyViewBackgroundColor;
    public static int StoriesView_widgetBackgroundColor;
    public static int StoriesView_widgetBorderColor;
    public static int StoriesView_widgetBorderRadius;
    public static int StoriesView_widgetBorderWidth;
    public static int StoriesView_widgetHorizontalSpacing;
    public static int StoriesView_widgetTitleAlign;
    public static int StoriesView_widgetTitleBorderColor;
    public static int StoriesView_widgetTitleBorderWidth;
    public static int StoriesView_widgetTitleColor;
    public static int StoriesView_widgetTitleFont;
    public static int StoriesView_widgetTitleIsVisible;
    public static int StoriesView_widgetTitleSize;
    public static int StoriesView_widgetType;
    public static int StoriesView_widgetVerticalSpacing;
    /**
     * Left at the default value of 0, which is the first of the four StoryItem slots.
     */
    public static int StoryItem_exampleColor;
    public static int StoryItem_exampleDimension;
    public static int StoryItem_exampleDrawable;
    public static int StoryItem_exampleString;
    /**
     * Each array is indexed by the fields with the matching prefix, and its length equals the
     * number of those fields: 4, 46 and 4.
     */
    public static int[] CircleImageView;
    public static int[] StoriesView;
    public static int[] StoryItem;

    static {
        // Positions 1 to 3 follow border_color at 0. For example, civ_circle_background_color = 3
        // is the last of the four CircleImageView entries.
        CircleImageView_civ_border_overlay = 1;
        CircleImageView_civ_border_width = 2;
        CircleImageView_civ_circle_background_color = 3;
        // StoriesView positions continue one by one up to widgetVerticalSpacing = 45, the final
        // slot of the 46-element array.
        StoriesView_itemBorderPadding = 1;
        StoriesView_itemLiveBackground = 2;
        StoriesView_itemLiveBorderColor = 3;
        StoriesView_itemLiveBorderWidth = 4;
        StoriesView_itemLiveColor = 5;
        StoriesView_itemLiveLabel = 6;
        StoriesView_itemLiveLabelSize = 7;
        StoriesView_itemNewBackground = 8;
        StoriesView_itemNewColor = 9;
        StoriesView_itemNewLabel = 10;
        StoriesView_itemNewLabelShow = 11;
        StoriesView_itemNewLabelSize = 12;
        StoriesView_itemOpeningAnimationDurationInMillis = 13;
        StoriesView_itemSeenBorderColor = 14;
        StoriesView_itemSeenBorderWidth = 15;
        StoriesView_itemSeenOpacity = 16;
        StoriesView_itemsGap = 17;
        StoriesView_maxItems = 18;
        StoriesView_progressBarColor = 19;
        StoriesView_spanCount = 20;
        StoriesView_storyImageBorderColor = 21;
        StoriesView_storyImageBorderRadius = 22;
        StoriesView_storyImageBorderSize = 23;
        StoriesView_storyImageHeight = 24;
        StoriesView_storyImageWidth = 25;
        StoriesView_storyTextColor = 26;
        StoriesView_storyTextFont = 27;
        StoriesView_storyTextIsVisible = 28;
        StoriesView_storyTextSize = 29;
        StoriesView_storyTitleHorizontalPadding = 30;
        StoriesView_storyViewBackgroundColor = 31;
        StoriesView_widgetBackgroundColor = 32;
        StoriesView_widgetBorderColor = 33;
        StoriesView_widgetBorderRadius = 34;
        StoriesView_widgetBorderWidth = 35;
        StoriesView_widgetHorizontalSpacing = 36;
        StoriesView_widgetTitleAlign = 37;
        StoriesView_widgetTitleBorderColor = 38;
        StoriesView_widgetTitleBorderWidth = 39;
        StoriesView_widgetTitleColor = 40;
        StoriesView_widgetTitleFont = 41;
        StoriesView_widgetTitleIsVisible = 42;
        StoriesView_widgetTitleSize = 43;
        StoriesView_widgetType = 44;
        StoriesView_widgetVerticalSpacing = 45;
        // StoryItem positions 1 to 3; exampleColor keeps position 0.
        StoryItem_exampleDimension = 1;
        StoryItem_exampleDrawable = 2;
        StoryItem_exampleString = 3;
        // Four entries, in the same order as positions 0 to 3 of the CircleImageView_ fields.
        CircleImageView = new int[]{2130968972, 2130968973, 2130968974, 2130968975};
        // Forty-six entries in position order. For example, StoriesView[StoriesView_maxItems]
        // reads index 18, the nineteenth entry.
        StoriesView = new int[]{2130968655, 2130969588, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969615, 2130969616, 2130969617, 2130969634, 2130969864, 2130970125, 2130970379, 2130970425, 2130970426, 2130970427, 2130970428, 2130970429, 2130970430, 2130970431, 2130970432, 2130970433, 2130970434, 2130970435, 2130970756, 2130970757, 2130970758, 2130970759, 2130970760, 2130970762, 2130970763, 2130970764, 2130970765, 2130970766, 2130970767, 2130970768, 2130970769, 2130970770};
        // Four entries, one for each StoryItem position from 0 to 3.
        StoryItem = new int[]{2130969318, 2130969319, 2130969320, 2130969321};
    }
}
