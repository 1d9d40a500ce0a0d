package com.renvolix.trapmix.models;

import java.util.List;

/**
 * One page of the video search answer; only the result list is read.
 */
public class VideoModel {
    /**
     * Left null by Gson when the answer carries no items key.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
