// Stand-in for the ad SDK's echo of a request in a response (the SDK is not served).
package tv.melsadex.sdk.internal;

import org.json.JSONObject;

class ApiRequest {
    final String reqId;

    ApiRequest(JSONObject json) {
        reqId = json.optString("req_id", null);
    }
}
