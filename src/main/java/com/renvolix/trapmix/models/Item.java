package com.renvolix.trapmix.models;

/**
 * One search result; also stored as JSON in the recent list and in playlists.
 */
public class Item {
    /**
     * Filled by Gson, so field names must match the JSON keys.
     */
    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
