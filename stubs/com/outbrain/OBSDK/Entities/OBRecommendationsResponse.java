// Stand-in for the recommendations network SDK's response (the SDK is not served): the recommendations of one
// widget for one article.
package com.outbrain.OBSDK.Entities;

import java.util.ArrayList;
import java.util.List;

public class OBRecommendationsResponse {
    private final ArrayList<OBRecommendation> all;

    public OBRecommendationsResponse(List<? extends OBRecommendation> recommendations) {
        all = new ArrayList<>(recommendations);
    }

    public ArrayList<OBRecommendation> getAll() {
        return all;
    }
}
