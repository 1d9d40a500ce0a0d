/*
 * A mutable holder for one album's data: a long id, the title, a uri and cover art kept as
 * strings, the artist name, and a song count that is stored as a String rather than a number.
 * Fields are only set and read through the accessors, and nothing validates or converts them.
 */
package com.dalvevan.volume.trapbooster.model;

public class AlbumMusicStruct {

    private long idAlbum;             //id
    private String nameAlbum;         //title

    private String uriAlbum;          //uri

    private String numberSonginAlbum;           //number_song

    private String albArt;            //art

    private String albArtist;



    public long getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(long idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getNameAlbum() {
        return nameAlbum;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }


    public String getUriAlbum() {
        return uriAlbum;
    }

    public void setUriAlbum(String uriAlbum) {
        this.uriAlbum = uriAlbum;
    }

    public String getNumberSonginAlbum() {
        return numberSonginAlbum;
    }

    public void setNumberSonginAlbum(String numberSonginAlbum) {
        this.numberSonginAlbum = numberSonginAlbum;
    }

    public String getAlbArt() {
        return albArt;
    }

    public void setAlbArt(String albArt) {
        this.albArt = albArt;
    }

    public String getAlbArtist() {
        return albArtist;
    }

    public void setAlbArtist(String albArtist) {
        this.albArtist = albArtist;
    }

    /**
     * The body is empty, so a call changes no state.
     */
    public void abdcsdsdfsdffff(){
    }
}
