// Stand-in for InMobi's InMobiAdRequestStatus (com.inmobi.ads, not served): the status of a failed
// request.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
    public enum StatusCode {
        NO_FILL, INTERNAL_ERROR, NETWORK_UNREACHABLE, REQUEST_TIMED_OUT
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return statusCode == StatusCode.NO_FILL ? "Ad request successful but no ad served." : statusCode.name();
    }
}
