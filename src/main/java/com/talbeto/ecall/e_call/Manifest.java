/*
 * Exposes one permission name string as a constant in a nested class.
 */
package com.talbeto.ecall.e_call;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.talbeto.ecall.e_call.permission.MIPUSH_RECEIVE";
    }
}
