package com.dalvevan.volume.trapbooster.model;

/**
 * Holder for one artist with the number of albums and songs listed under that artist.
 */
public class ArtistMusicStruct {

    private long idArtists;

    private String strArtist;

    /**
     * Both counts are long and stay 0 until set.
     */
    private long numberAlbumOfArtist;

    private long numberSongOfArtist;

    public void setIdArtists(long idArtists) {
        this.idArtists = idArtists;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }

    public void setNumberAlbumOfArtist(long numberAlbumOfArtist) {
        this.numberAlbumOfArtist = numberAlbumOfArtist;
    }

    public void setNumberSongOfArtist(long numberSongOfArtist) {
        this.numberSongOfArtist = numberSongOfArtist;
    }
}
