// Stand-in for the MoPub SDK's native error codes: only the one the stand-in reports.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
