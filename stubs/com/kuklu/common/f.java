// Stand-in for the KuKlu SDK's short-named precondition helper: a() is the not-null check the project calls.
package com.kuklu.common;

public class f {

    /**
     * Throws NullPointerException when the object is null.
     */
    public static void a(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
