/*
 * Stand-in for the ads SDK's AdRequest (an ad service, not served here): built empty, since there
 * is no ad network to send it to.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code a load reports: no ad network can be reached here. */
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
