/*
 * Holds a label string and its value string in public, mutable fields.
 */
package com.belsario.business.mh.directories.data;

public class LabelValue {
    public String label;
    public String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
