// Stand-in for the Google Mobile Ads AdError: there is no ad server here; an error only carries
// what it was made with.
package com.google.android.gms.ads;

/** An ad error: code, message and the domain that raised it. */
public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }
}
