// Stand-in for the MoPub SDK's Preconditions: only the not-null check the project calls.
package com.mopub.common;

public class Preconditions {

    /**
     * Throws NullPointerException when the object is null.
     */
    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
