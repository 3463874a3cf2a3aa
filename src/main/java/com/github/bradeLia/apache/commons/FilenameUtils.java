/*
 * Strips the last extension from a file name, looking only past the final / or \ separator; null
 * passes through.
 */
package com.github.bradeLia.apache.commons;

/**
 * File name helpers.
 */
public class FilenameUtils {

    /**
     * Removes the extension of a file name: "Foo.java" becomes "Foo". A name
     * with no extension is returned as it is, and null gives null.
     * 
     * @param filename
     *            the file name, may be null
     * @return the name without its extension
     */
    public static String removeExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        // Example: "dir.v2/readme" gives dot 3 and separator 6, so it comes back unchanged, while
        // "a/b.tar.gz" becomes "a/b.tar".
        int separator = Math.max(filename.lastIndexOf('/'),
                filename.lastIndexOf('\\'));
        return dot > separator ? filename.substring(0, dot) : filename;
    }
}
