// Stand-in for the ad SDK's recommendations request (the SDK is not served): the article and the widget.
package tv.melsadex.sdk.internal;

public class RecommendationsRequest {
    String url;
    String widgetId;
    int widgetIndex;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetIndex(int widgetIndex) {
        this.widgetIndex = widgetIndex;
    }
}
