/*
 * Null-tolerant emptiness check: a null reference and a zero-length string both count as empty.
 */
package com.github.bradeLia.apache.commons;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * @param str
     *            the text, may be null
     * @return true for null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
