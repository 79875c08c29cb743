// Stand-in for the ad SDK's widget settings in a response (the SDK is not served).
package tv.melsadex.sdk.internal;

import org.json.JSONObject;

class ApiSettings {
    final JSONObject values;

    ApiSettings(JSONObject json) {
        values = json;
    }
}
