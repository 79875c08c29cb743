// Stand-in for the ad SDK's recommendations client (the recommendations network is not served). It asks the
// recommendations endpoint named by the "melsadex.recommendations.endpoint" system property (the stand-in
// server on this machine) for a widget's recommendations for an article, and reads the answer with the SDK's
// own ApiResponse and RecommendationsBulk. Viewability is not measured.
package tv.melsadex.sdk.internal;

import android.net.Uri;
import android.view.ViewGroup;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;
import com.outbrain.OBSDK.Viewability.OBFrameLayout;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class RecommendationsClient {
    public static final String ENDPOINT_PROPERTY = "melsadex.recommendations.endpoint";
    private static boolean testRTB;

    private RecommendationsClient() {
    }

    public static void fetchRecommendations(RecommendationsRequest request, RecommendationsListener listener) {
        new Thread(() -> {
            OBRecommendationsResponse response;
            try {
                response = fetch(request);
            } catch (Exception e) {
                listener.onRecommendationsFailure(e);
                return;
            }
            listener.onRecommendationsSuccess(response);
        }, "recommendations").start();
    }

    private static OBRecommendationsResponse fetch(RecommendationsRequest request) throws Exception {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY);
        if (endpoint == null || endpoint.isEmpty()) {
            throw new IOException("no recommendations endpoint set (" + ENDPOINT_PROPERTY + ")");
        }
        Uri uri = Uri.parse(endpoint).buildUpon()
                .appendQueryParameter("url", request.url)
                .appendQueryParameter("widgetJSId", request.widgetId)
                .appendQueryParameter("idx", String.valueOf(request.widgetIndex))
                .appendQueryParameter("testRTB", String.valueOf(testRTB))
                .build();
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("recommendations endpoint answered " + code);
            }
            JSONObject body = new JSONObject(read(connection.getInputStream()));
            JSONObject json = body.getJSONObject("response");
            ApiResponse api = new ApiResponse(json);
            if (api.getStatus() != null && json.getJSONObject("status").optInt("id") != 200) {
                throw new IOException("recommendations refused: " + api.getStatus().getContent());
            }
            JSONObject requestJson = json.optJSONObject("request");
            String reqId = requestJson == null ? null : new ApiRequest(requestJson).reqId;
            RecommendationsBulk bulk = new RecommendationsBulk(json.optJSONObject("documents"), reqId);
            return new OBRecommendationsResponse(bulk.getRecommendations());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static void configureViewabilityForViewGroup(ViewGroup viewGroup, OBRecommendation rec) {
    }

    public static void configureViewabilityForFrameLayout(OBFrameLayout frameLayout, OBRecommendation rec) {
    }

    public static String getUrl(OBRecommendation rec) {
        return rec instanceof Recommendation ? ((Recommendation) rec).getLink() : null;
    }

    public static String getOutbrainAboutURL() {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY, "");
        return endpoint.isEmpty() ? "" : Uri.parse(endpoint).buildUpon().path("/about").build().toString();
    }

    public static void setTestRTB(boolean isTestRTB) {
        testRTB = isTestRTB;
    }
}
