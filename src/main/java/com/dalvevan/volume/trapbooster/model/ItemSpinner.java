package com.dalvevan.volume.trapbooster.model;

/**
 * One row of the sort-by spinner.
 */
public class ItemSpinner {

    private String title;

    /**
     * The title is fixed here; there is no setter.
     */
    public ItemSpinner(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
