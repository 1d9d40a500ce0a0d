/*
 * Holds update-prompt settings as seven plain strings, read and written only through getters and
 * setters, with no validation. No class here reads them: Config only keeps a reference to the
 * object.
 */
package com.dalvevan.volume.trapbooster.ads;

public class Update {

    // For Update
    private String update_title;
    private String update_icon;
    /**
     * Kept as a String rather than a boolean, and nothing here parses it.
     */
    private String update_is_ad;
    private String update_link;
    private String update_message;
    private String update_action_title;
    private String update_mode;

    public String getUpdate_title() {
        return update_title;
    }

    public void setUpdate_title(String update_title) {
        this.update_title = update_title;
    }

    public String getUpdate_icon() {
        return update_icon;
    }

    public void setUpdate_icon(String update_icon) {
        this.update_icon = update_icon;
    }

    public String getUpdate_is_ad() {
        return update_is_ad;
    }

    public void setUpdate_is_ad(String update_is_ad) {
        this.update_is_ad = update_is_ad;
    }

    public String getUpdate_link() {
        return update_link;
    }

    public void setUpdate_link(String update_link) {
        this.update_link = update_link;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    public String getUpdate_action_title() {
        return update_action_title;
    }

    public void setUpdate_action_title(String update_action_title) {
        this.update_action_title = update_action_title;
    }

    public String getUpdate_mode() {
        return update_mode;
    }

    public void setUpdate_mode(String update_mode) {
        this.update_mode = update_mode;
    }

    /**
     * Prints only link, message, action title and mode, so title, icon and is_ad never appear in
     * the output; unset fields print as null.
     */
    @Override
    public String toString() {
        return "Update{" +
                "update_link='" + update_link + '\'' +
                ", update_message='" + update_message + '\'' +
                ", update_action_title='" + update_action_title + '\'' +
                ", update_mode='" + update_mode + '\'' +
                '}';
    }
}
