package com.renvolix.trapmix.models;

import java.util.List;

/**
 * A named list of videos, stored as JSON by Preferences.
 */
public class Playlist {
    private String name;
    /**
     * Kept as given, so later changes to the passed list show in the playlist.
     */
    private List<Item> item;

    public Playlist(String name, List<Item> item) {
        this.name = name;
        this.item = item;
    }

    public String getName() {
        return name;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }
}
