package unnamed;

/**
 * Layout resource ids; each value must match the generated resource table.
 */
public abstract class LayoutIds {
    public static int activity_handler = 2131558441;
    public static int activity_slider = 2131558458;
    public static int activity_story_viewer = 2131558461;
    public static int activity_webview = 2131558465;
    public static int fragment_page = 2131558701;
    public static int item_story = 2131558822;
    public static int sample_story_item = 2131559130;
    public static int stories_view = 2131559138;
}
