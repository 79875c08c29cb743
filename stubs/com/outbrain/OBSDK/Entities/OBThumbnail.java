// Stand-in for the recommendations network SDK's thumbnail (the SDK is not served), read from its JSON.
package com.outbrain.OBSDK.Entities;

import org.json.JSONObject;

public class OBThumbnail {
    private final String url;
    private final int width;
    private final int height;

    public OBThumbnail(JSONObject json) {
        url = json.optString("url", null);
        width = json.optInt("width");
        height = json.optInt("height");
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
