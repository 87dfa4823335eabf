/*
 * Hands out a new ImService4AndroidImpl on every call, so callers never share one instance.
 */
package com.ab.distrib.third.openfire;

public class ImServiceFactory {
    public static ImService4Android getInstance() {
        return new ImService4AndroidImpl();
    }
}
