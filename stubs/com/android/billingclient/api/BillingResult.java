// Stand-in for Play Billing (3.x API): there is no store here; a result carries the response code
// and debug message the billing stand-in computed.
package com.android.billingclient.api;

/** A billing response code with its debug message. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage == null ? "" : debugMessage;
    }

    /** One of {@link BillingClient.BillingResponseCode}. */
    public int getResponseCode() {
        return responseCode;
    }

    /** Why the response is not OK; empty for OK. */
    public String getDebugMessage() {
        return debugMessage;
    }
}
