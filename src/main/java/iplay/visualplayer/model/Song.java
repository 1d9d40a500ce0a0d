/*
 * A track with id, title, artist, album, track number, duration and genres. Songs sort by track
 * number, and are equal when ids match or, failing that, when titles match and artists are equal.
 */
package iplay.visualplayer.model;

import java.util.ArrayList;

import iplay.visualplayer.util.ListUtil;

public class Song implements Comparable {
    public long id;
    public String title, artistName, albumTitle;
    public int trackNumber;
    public TimeFormatter duration;
    public Artist artist;
    public Album album;
    public String filePath, genre;
    public ArrayList<Genre> genres = new ArrayList<Genre>();

    /**
     * albumTitle, artistName, trackNumber, album and filePath stay unset here and are left to the
     * caller.
     */
    public Song(long id_, String name, Artist artist, TimeFormatter duration, String genre) {
        title = name;
        this.artist = artist;
        this.duration = duration;
        id = id_;
        this.genre = genre;
    }

    public Song(long id_) {
        id = id_;
    }

    public int compareTrack(Song otherSong) {
        return ListUtil.compare(trackNumber, otherSong.trackNumber);
    }
	
	/**
	 * Example: genres "Rock" and "Pop" give "Rock, Pop"; an empty list gives "".
	 */
	public String getGenreNames() {
		String s = "";
		for (Genre p : genres) {
			// Names are joined with a comma.
			if (!s.isEmpty()) s += ", ";
			s += p.name;
		}
		return s;
	}

    @Override
    public int compareTo(Object o) {
        return this.compareTrack((Song) o);
    }

    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (o instanceof Song) {
            Song otherSong = (Song) o;
            eq = otherSong.id == this.id;
            // Example: songs 5 and 9, both titled "Intro" by equal artists, are equal; if either
            // title or artist is null, only ids decide.
            if (!eq && this.title != null && this.artist != null
                    && otherSong.title != null && otherSong.artist != null
                    && this.title.equals(otherSong.title)) {
                eq = this.artist.equals(otherSong.artist);
            }
        }
        return eq;
    }


    @Override
    public String toString() {
        return title;
    }
}
