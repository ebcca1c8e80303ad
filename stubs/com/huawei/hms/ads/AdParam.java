// Stand-in for Huawei Ads' AdParam: there is no ad server here; a request carries nothing, as the
// app sets no targeting on it.
package com.huawei.hms.ads;

/** An ad request; built by {@link Builder}. */
public class AdParam {
    private AdParam() {
    }

    /** Builds an {@link AdParam}. */
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
