/*
 * One thumbnail's address; the high one feeds the player.
 */
package com.renvolix.trapmix.models;

public class Thumbnail {
    private String url;

    public String getUrl() {
        return url;
    }
}
