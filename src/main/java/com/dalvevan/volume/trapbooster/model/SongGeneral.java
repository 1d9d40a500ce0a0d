/*
 * A mutable record for one song: id, file path, title, artist, duration, album name and album id,
 * playlist name, a dateMostPlayed value and a favourite flag. The full constructor fills every
 * field at once. The empty constructor leaves every object field null and the flag false, so a
 * caller must fill the fields through the setters.
 */
package com.dalvevan.volume.trapbooster.model;

public class SongGeneral {

    /**
     * The numeric fields use boxed Long, so they can be null. Unboxing one that was never set, as
     * in long d = getDurationSong(), throws NullPointerException.
     */
    private Long idSong; //_id
    private String songpath;
    private String nameSong;
    private String nameArtist;
    private Long durationSong;
    /**
     * This field is exposed as getAlbum and setAlbum, without the m prefix.
     */
    private String mAlbum;
    /**
     * The accessors keep this spelling, getIdAbum and setIdAbum.
     */
    private Long idAbum;
    private String namePlaylist;
    private Long dateMostPlayed;

    private boolean isFavourite;

    public SongGeneral() {
    }

    /**
     * Argument order matches field order: idAbum sits between mAlbum and namePlaylist, and the
     * boolean comes last.
     */
    public SongGeneral(Long idSong, String songpath, String nameSong, String nameArtist, Long durationSong, String mAlbum, Long idAbum, String namePlaylist, Long dateMostPlayed, boolean isFavourite) {
        this.idSong = idSong;
        this.songpath = songpath;
        this.nameSong = nameSong;
        this.nameArtist = nameArtist;
        this.durationSong = durationSong;
        this.mAlbum = mAlbum;
        this.idAbum = idAbum;
        this.namePlaylist = namePlaylist;
        this.dateMostPlayed = dateMostPlayed;
        this.isFavourite = isFavourite;
    }

    public Long getIdSong() {
        return idSong;
    }

    public void setIdSong(Long idSong) {
        this.idSong = idSong;
    }

    public String getSongpath() {
        return songpath;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }

    public String getNameSong() {
        return nameSong;
    }

    public void setNameSong(String nameSong) {
        this.nameSong = nameSong;
    }

    public String getNameArtist() {
        return nameArtist;
    }

    public void setNameArtist(String nameArtist) {
        this.nameArtist = nameArtist;
    }

    public Long getDurationSong() {
        return durationSong;
    }

    public void setDurationSong(Long durationSong) {
        this.durationSong = durationSong;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    public Long getIdAbum() {
        return idAbum;
    }

    public void setIdAbum(Long idAbum) {
        this.idAbum = idAbum;
    }

    public String getNamePlaylist() {
        return namePlaylist;
    }

    public void setNamePlaylist(String namePlaylist) {
        this.namePlaylist = namePlaylist;
    }

    public Long getDateMostPlayed() {
        return dateMostPlayed;
    }

    public void setDateMostPlayed(Long dateMostPlayed) {
        this.dateMostPlayed = dateMostPlayed;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }
}
