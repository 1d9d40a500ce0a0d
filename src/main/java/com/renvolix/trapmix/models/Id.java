/*
 * One search result's video id, used in the embed URL.
 */
package com.renvolix.trapmix.models;

public class Id {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
