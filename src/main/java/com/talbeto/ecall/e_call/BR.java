/*
 * Holds one public int constant named _all, fixed at zero.
 */
package com.talbeto.ecall.e_call;

public class BR {
    public static final int _all = 0;
}
