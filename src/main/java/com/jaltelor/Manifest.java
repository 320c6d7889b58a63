package com.jaltelor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name for cloud-to-device push messages sent to this package.
         */
        public static final String C2D_MESSAGE = "com.jaltelor.pushnotification.permission.C2D_MESSAGE";
    }
}
