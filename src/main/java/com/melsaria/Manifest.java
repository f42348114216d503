/*
 * Holds the app's own permission name for push messages as a string constant.
 */
package com.melsaria;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.melsaria.permission.JPUSH_MESSAGE";
    }
}
