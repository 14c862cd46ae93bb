// Stand-in for Google Mobile Ads' AdRequest (play-services-ads, not served): the request of an ad,
// with the content URLs the app may give.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    public final String contentUrl;
    public final List<String> neighboringContentUrls;

    private AdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
        neighboringContentUrls = builder.neighboringContentUrls;
    }

    public static final class Builder {
        private String contentUrl;
        private List<String> neighboringContentUrls = new ArrayList<>();

        public Builder setContentUrl(String url) {
            contentUrl = url;
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> urls) {
            neighboringContentUrls = new ArrayList<>(urls);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
