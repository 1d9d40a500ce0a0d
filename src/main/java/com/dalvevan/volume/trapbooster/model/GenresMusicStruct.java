package com.dalvevan.volume.trapbooster.model;

import android.net.Uri;

/**
 * Holder for one genre: its id, name, song count and content Uri; the field names keep their
 * spelling in getters and setters.
 */
public class GenresMusicStruct {

    private long idGrenres;
    private String nameGenres;
    private int numberSongInGenres;
    /**
     * Stored as an android Uri, unlike AlbumMusicStruct, which keeps its Uri as a String.
     */
    private Uri uriRenres;



    public String getNameGenres() {
        return nameGenres;
    }

    public void setNameGenres(String nameGenres) {
        this.nameGenres = nameGenres;
    }

    public long getIdGrenres() {
        return idGrenres;
    }

    public void setIdGrenres(long idGrenres) {
        this.idGrenres = idGrenres;
    }

    public int getNumberSongInGenres() {
        return numberSongInGenres;
    }

    public void setNumberSongInGenres(int numberSongInGenres) {
        this.numberSongInGenres = numberSongInGenres;
    }

    public Uri getUriRenres() {
        return uriRenres;
    }

    public void setUriRenres(Uri uriRenres) {
        this.uriRenres = uriRenres;
    }
}
