/*
 * Shared string constants: search phrases, values matching the YouTube search query parameters,
 * key strings and service base URLs.
 */
package com.renvolix.trapmix.utils;

public class Vari {
    public static final String IS_PLAYLIST = "is_playlist";
    public static final String PLAY_LIST = "playlist";
    public static final String KEYWORD_TOP_HIT = "top hit trap nation";
    public static final String KEYWORD_TRAP_NATION = "trap nation";
    public static final String KEYWORD_DRUM_BASS = "trap nation bass";
    public static final String KEYWORD_TRAP_WORKOUT = "trap nation workout";
    public static final String KEYWORD_VIDEOS = "trap nation house";
    public static final String KEYWORD_MIX = "trap nation remix";
    public static final String KEYWORD_EDM = "trap nation edm";
    public static final String HL = "en";
    /**
     * Kept as a string, matching the String maxResults parameter of the search call.
     */
    public static final String MAXRESULTS = "50";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_MUSIC = "type_music";
    public static final String OUTPUT = "toolbar";
    /**
     * Matches the part query value of the search call.
     */
    public static final String PART = "snippet";
    public static final String URL_IMAGE_PLAYLIST = "url_image_playlist";
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Root against which a relative path such as youtube/v3/search resolves.
     */
    public static final String BASE_URL = "https://www.googleapis.com/";
    public static final String BASE_URL_SEARCH = "http://google.com/";
}
