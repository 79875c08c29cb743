/*
 * Returns a new GetTopicsRequest.Builder for the ad services Topics API on each call.
 */
package unnamed;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsRequestBuilderFactory {
    public static GetTopicsRequest.Builder newBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
