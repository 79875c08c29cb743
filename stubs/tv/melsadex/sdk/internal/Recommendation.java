// Stand-in for the ad SDK's recommendation model (the SDK is not served), read from one "doc" of a response.
package tv.melsadex.sdk.internal;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBThumbnail;

import org.json.JSONObject;

public class Recommendation implements OBRecommendation {
    private final String content;
    private final String link;
    private final String sourceName;
    private final boolean paid;
    private final OBThumbnail thumbnail;

    public Recommendation(JSONObject json) {
        content = json.optString("content", null);
        link = json.optString("url", null);
        sourceName = json.optString("source_name", null);
        paid = json.optBoolean("paid");
        JSONObject thumb = json.optJSONObject("thumbnail");
        thumbnail = thumb == null ? null : new OBThumbnail(thumb);
    }

    @Override
    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public boolean isPaid() {
        return paid;
    }

    @Override
    public OBThumbnail getThumbnail() {
        return thumbnail;
    }
}
