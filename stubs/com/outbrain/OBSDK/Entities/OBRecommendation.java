// Stand-in for the recommendations network SDK's recommendation (the SDK is not served): what a listing shows.
package com.outbrain.OBSDK.Entities;

public interface OBRecommendation {
    String getContent();

    String getSourceName();

    boolean isPaid();

    OBThumbnail getThumbnail();
}
