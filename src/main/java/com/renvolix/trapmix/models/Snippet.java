/*
 * A result's title, channel name and thumbnails, all shown by the floating player.
 */
package com.renvolix.trapmix.models;

public class Snippet {
    private String title;
    private String channelTitle;
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
