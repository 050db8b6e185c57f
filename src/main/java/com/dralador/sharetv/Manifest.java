/*
 * Holds permission name strings as constants in the nested class permission, for code that checks
 * or declares them.
 */
package com.dralador.sharetv;

public final class Manifest {
    public final static class permission {
        public final static String INTERNET = "android.permission.INTERNET";
        public final static String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";
        public final static String sharetv = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.dralador.sharetv";
    }
}
