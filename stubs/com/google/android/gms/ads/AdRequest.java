// Stand-in for Google Mobile Ads' AdRequest and AdRequest.Builder (com.google.android.gms.ads),
// written from this app's calls only. A request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
