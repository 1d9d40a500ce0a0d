package com.dalvevan.volume.trapbooster.model;

/**
 * Holder for one artist with the number of albums and songs listed under that artist.
 */
public class ArtistMusicStruct {

    private long idArtists;

    private String strArtist;

    private long numberAlbumOfArtist;

    private long numberSongOfArtist;

    public long getIdArtists() {
        return idArtists;
    }

    public void setIdArtists(long idArtists) {
        this.idArtists = idArtists;
    }

    public String getStrArtist() {
        return strArtist;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public long getNumberAlbumOfArtist() {
        return numberAlbumOfArtist;
    }

    public void setNumberAlbumOfArtist(long numberAlbumOfArtist) {
        this.numberAlbumOfArtist = numberAlbumOfArtist;
    }

    public long getNumberSongOfArtist() {
        return numberSongOfArtist;
    }

    public void setNumberSongOfArtist(long numberSongOfArtist) {
        this.numberSongOfArtist = numberSongOfArtist;
    }
}
