// Stand-in for the Google Mobile Ads SDK's ad request (an ad service: not rebuilt here, a plain
// stand-in beside the MobileAds one). It only carries what the reader sets on it.
package com.google.android.gms.ads;

public final class AdRequest {
    private final String contentUrl;

    private AdRequest(Builder builder) {
        this.contentUrl = builder.contentUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private String contentUrl;

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
