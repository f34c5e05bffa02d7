// Stand-in for the KuKlu SDK's native error codes: only the one the stand-in reports.
package com.kuklu.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
