/*
 * A mutable holder for one genre: a long id, its name, how many songs it has, and a Uri. Every
 * field stays zero or null until its setter is called, and no setter checks its input.
 */
package com.dalvevan.volume.trapbooster.model;

import android.net.Uri;

public class GenresMusicStruct {

    /**
     * Because the id is a primitive long, an id that was never set reads as 0, not null.
     */
    private long idGenres;
    private String nameGenres;
    private int numberSongInGenres;
    /**
     * Stored as an android Uri, unlike AlbumMusicStruct, which keeps its Uri as a String.
     */
    private Uri uriGenres;



    public String getNameGenres() {
        return nameGenres;
    }

    public void setNameGenres(String nameGenres) {
        this.nameGenres = nameGenres;
    }

    public long getIdGenres() {
        return idGenres;
    }

    public void setIdGenres(long idGenres) {
        this.idGenres = idGenres;
    }

    public int getNumberSongInGenres() {
        return numberSongInGenres;
    }

    public void setNumberSongInGenres(int numberSongInGenres) {
        this.numberSongInGenres = numberSongInGenres;
    }

    public Uri getUriGenres() {
        return uriGenres;
    }

    public void setUriGenres(Uri uriGenres) {
        this.uriGenres = uriGenres;
    }
}
