/*
 * Holds error code strings; NOT_VIP is the string "-10", not a number.
 */
package com.soldetia.app.common.base;

public class ErrorCode {
    public static String NOT_VIP = "-10";
}
