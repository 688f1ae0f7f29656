/*
 * Pairs an integer code with a display label in two public, mutable fields.
 */
package com.belsario.business.mh.directories.data;

public class IdNamePair {
    public int code;
    public String label;

    public IdNamePair(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
