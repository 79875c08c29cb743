package unnamed;

/**
 * The view ids of the stories SDK's screens (activity_story_viewer, activity_slider).
 */
public final class ResourceIds {
    public static final int fragment_container_view = R.id.fragment_container_view;
    public static final int viewPager = R.id.viewPager;
    public static final int touchOverlay = R.id.touchOverlay;

    private ResourceIds() {
    }
}
