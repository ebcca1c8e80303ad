/*
 * Plain JUnit tests, with no Android runner, of Utils' wrap-around remainders and billing labels.
 * Both mod and modulo must fold negatives into [0, n): -4 with 3 gives 2, where Java's % gives -1.
 * Billing codes -3 to 8 map to their name followed by the code in brackets; codes outside that
 * range, and unknown purchase states, give "UNKOWN ERROR", spelled as the code returns it.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Rules without Android: the wrap-around remainders and the billing labels. */
public class LabelsAndModTest {

    @Test
    public void modAndModuloWrapNegativesIntoRange() {
        // Utils.mod spaces the interstitials (counter % trigger), Utils.modulo the wheel colours.
        int[][] cases = {{7, 5, 2}, {5, 5, 0}, {0, 3, 0}, {-1, 3, 2}, {-3, 3, 0}, {-4, 3, 2}, {-7, 5, 3}};
        for (int[] c : cases) {
            assertEquals("mod(" + c[0] + "," + c[1] + ")", c[2], Utils.mod(c[0], c[1]));
            assertEquals("modulo(" + c[0] + "," + c[1] + ")", c[2], Utils.modulo(c[0], c[1]));
        }
    }

    @Test
    public void billingResponseAndPurchaseStateLabels() {
        String[] responses = {"SERVICE_TIMEOUT (-3)", "FEATURE_NOT_SUPPORTED (-2)", "SERVICE_DISCONNECTED (-1)",
                "OK (0)", "USER_CANCELED (1)", "SERVICE_UNAVAILABLE (2)", "BILLING_UNAVAILABLE (3)",
                "ITEM_UNAVAILABLE (4)", "DEVELOPER_ERROR (5)", "ERROR (6)", "ITEM_ALREADY_OWNED (7)",
                "ITEM_NOT_OWNED (8)"};
        for (int code = -3; code <= 8; code++) {
            // code + 3 shifts the codes -3 to 8 onto array indexes 0 to 11.
            assertEquals(responses[code + 3], Utils.getBillingResponse(code));
        }
        // One step past each end of the range falls back to the shared label.
        assertEquals("UNKOWN ERROR", Utils.getBillingResponse(-4));
        assertEquals("UNKOWN ERROR", Utils.getBillingResponse(9));

        assertEquals("UNSPECIFIED_STATE", Utils.getPurchaseState(0));
        assertEquals("PURCHASED", Utils.getPurchaseState(1));
        assertEquals("PENDING", Utils.getPurchaseState(2));
        assertEquals("UNKOWN ERROR", Utils.getPurchaseState(3));
        assertEquals("UNKOWN ERROR", Utils.getPurchaseState(-1));
    }
}
