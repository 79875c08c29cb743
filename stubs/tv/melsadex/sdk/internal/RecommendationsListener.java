// Stand-in for the ad SDK's recommendations listener (the SDK is not served).
package tv.melsadex.sdk.internal;

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;

public interface RecommendationsListener {
    void onRecommendationsSuccess(OBRecommendationsResponse recommendationsResponse);

    void onRecommendationsFailure(Exception exception);
}
