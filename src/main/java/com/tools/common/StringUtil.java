/*
 * Small string checks; text of only spaces counts as non-empty.
 */
package com.tools.common;

public class StringUtil {
    /**
     * True for null and for the empty string.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
