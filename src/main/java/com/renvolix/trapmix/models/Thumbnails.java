/*
 * A result's thumbnails; only the high-quality one is read here.
 */
package com.renvolix.trapmix.models;

public class Thumbnails {
    private Thumbnail high;

    public Thumbnail getHigh() {
        return high;
    }
}
