/*
 * Holds the tab title strings as public static final constants, so other code can refer to them by
 * name.
 */
package com.renvolix.trapmix.common;

public class Constants {

    //Tab
    public static final String TAB_TRACKS = "Tracks";
    public static final String TAB_ALBUM = "Album";
    public static final String TAB_ARTISTS = "Artists";
    public static final String TAB_PLAYLIST = "PlaylistEnity";
    public static final String TAB_FAVOURITE = "Favourite";
    public static final String TAB_FOLDER = "Folder";

}
