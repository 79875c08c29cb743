/*
 * Immutable holder pairing a widget config and a base template with a list of stories, with
 * equality, hashing and text form over all three fields. Only stories is checked for null; the
 * other two may be null.
 */
package unnamed;

import java.util.List;

public final class WidgetWithStories {
    public final WidgetWithConfig widgetWithConfig;
    public final List stories;
    public final WidgetBaseTemplate widgetBaseTemplate;

    public WidgetWithStories(WidgetWithConfig widgetWithConfig, List stories, WidgetBaseTemplate widgetBaseTemplate) {
        Intrinsics.checkNotNullParameter(stories, "stories");
        this.widgetWithConfig = widgetWithConfig;
        this.stories = stories;
        this.widgetBaseTemplate = widgetBaseTemplate;
    }

    public final List getStories() {
        return this.stories;
    }

    public final WidgetBaseTemplate getWidgetBaseTemplate() {
        return this.widgetBaseTemplate;
    }

    public final WidgetWithConfig getWidgetWithConfig() {
        return this.widgetWithConfig;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WidgetWithStories)) {
            return false;
        } else {
            WidgetWithStories that = (WidgetWithStories)other;
            // Fields are compared in declaration order with Intrinsics.areEqual, and the first
            // mismatch ends the comparison.
            if (!(Intrinsics.areEqual(this.widgetWithConfig, that.widgetWithConfig))) {
                return false;
            } else if (!(Intrinsics.areEqual(this.stories, that.stories))) {
                return false;
            } else {
                return Intrinsics.areEqual(this.widgetBaseTemplate, that.widgetBaseTemplate);
            }
        }
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0, and each term is folded in by multiplying the running result
        // by 31. Example: a null config, an empty stories list (hash 1) and a null template give
        // 31 * (31 * 0 + 1) + 0 = 31.
        int result = this.widgetWithConfig == null ? 0 : this.widgetWithConfig.hashCode();
        result = 31 * result + (this.stories.hashCode());
        return 31 * result + (this.widgetBaseTemplate == null ? 0 : this.widgetBaseTemplate.hashCode());
    }

    @Override
    public String toString() {
        // Each field appears as name=value in declaration order.
        return "WidgetWithStories(widgetWithConfig=" + this.widgetWithConfig + ", stories=" + this.stories + ", widgetBaseTemplate=" + this.widgetBaseTemplate + ')';
    }
}
