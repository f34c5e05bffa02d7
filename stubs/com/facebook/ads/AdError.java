// Stand-in for the Facebook Audience Network SDK's AdError: the error code a failed load reports.
package com.facebook.ads;

public class AdError {

    /** Code given when a request has no placement id (no fill). */
    static final int NO_FILL = 1001;

    private final int errorCode;

    /**
     * Keeps only a code; the SDK's AdError also carries a message.
     */
    AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
