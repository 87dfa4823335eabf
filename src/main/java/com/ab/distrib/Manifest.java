/*
 * Holds the JPush message permission name as a compile-time string constant.
 */
package com.ab.distrib;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.meyki.distrib.permission.JPUSH_MESSAGE";
    }
}
