/*
 * Declares a class with no fields or methods, so it carries no data.
 */
package com.talbeto.ecall.e_call.entity;

public class HsbcPayData {
}
