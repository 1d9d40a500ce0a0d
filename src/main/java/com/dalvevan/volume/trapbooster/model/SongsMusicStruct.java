/*
 * A mutable record for one song in a selectable list, plus two shared comparators for sorting such
 * lists. mComparatorByName orders by title and then by artist, and mComparatorByDuration orders
 * longest first and then by title. Both comparators read through the getters, so during a sort any
 * record with a null title, or with a null artist when titles tie, throws NullPointerException.
 */
package com.dalvevan.volume.trapbooster.model;

import java.util.Comparator;

public class SongsMusicStruct {


    private Long idSong; //_id
    private String songpath;
    private String nameSong;
    private String nameArtist;
    private Long durationSong;
    private String mAlbum;
    private String namePlaylist;
    /**
     * This flag is read through getSelected rather than isSelect, and it defaults to false.
     */
    private boolean isSelect; //whether the song is selected

    public static Comparator<SongsMusicStruct> mComparatorByName = new Comparator<SongsMusicStruct>() {
        @Override
        public int compare(SongsMusicStruct fileItem, SongsMusicStruct fileItem1) {
            // String.compareTo is case-sensitive and compares UTF-16 units, so "Zed" sorts before
            // "apple". A title tie falls back to the artist, so two songs both named "Intro" are
            // ordered by artist.
            if(fileItem.getNameSong().compareTo(fileItem1.getNameSong()) == 0){
                return fileItem.getNameArtist().compareTo(fileItem1.getNameArtist());
            }
            return fileItem.getNameSong().compareTo(fileItem1.getNameSong());

        }
    };

    /**
     * Sorts by duration, longest first, and breaks ties by name. A null
     * duration throws NullPointerException.
     */
    public static Comparator<SongsMusicStruct> mComparatorByDuration = new Comparator<SongsMusicStruct>() {
        @Override
        public int compare(SongsMusicStruct fileItem, SongsMusicStruct fileItem1) {

            if(fileItem.getDurationSong().compareTo(fileItem1.getDurationSong()) == 0){
                return fileItem.getNameSong().compareTo(fileItem1.getNameSong());
            }
            // Negating reverses the order. For durations 300000 and 200000, compareTo returns 1,
            // which is negated to -1, so the longer song comes first.
            return -fileItem.getDurationSong().compareTo(fileItem1.getDurationSong());
        }
    };

    /**
     * These are ordinary instance fields like the ones above the comparators. mDisplay is read and
     * written through getDisplay and setDisplay.
     */
    private Long idAbum;
    private String mDisplay;


    public String getNamePlaylist() {
        return namePlaylist;
    }

    public void setNamePlaylist(String namePlaylist) {
        this.namePlaylist = namePlaylist;
    }

    public boolean getSelected(){
        return isSelect;
    }
    public void setSelected(boolean selected) {
        isSelect = selected;
    }

    public Long getIdAbum() {
        return idAbum;
    }

    public void setIdAbum(Long idAbum) {
        this.idAbum = idAbum;
    }

    public String getDisplay() {
        return mDisplay;
    }

    public void setDisplay(String display) {
        mDisplay = display;
    }

    public Long getIdSong() {
        return idSong;
    }

    public void setIdSong(Long idSong) {
        this.idSong = idSong;
    }

    public Long getDurationSong() {
        return durationSong;
    }

    public void setDurationSong(Long durationSong) {
        this.durationSong = durationSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public void setNameArtist(String nameArtist) {
        this.nameArtist = nameArtist;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public String getNameSong() {
        return nameSong;
    }

    public void setNameSong(String nameSong) {
        this.nameSong = nameSong;
    }

    public String getSongpath() {
        return songpath;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }


}
