package com.renvolix.trapmix.models;

/**
 * A chart tile: its title and the drawable shown for it.
 */
public class Charts {
    private String title;
    /**
     * Drawable resource id for the tile's image, not the image itself.
     */
    private int source;

    public Charts(String title, int source) {
        this.title = title;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public int getSource() {
        return source;
    }
}
