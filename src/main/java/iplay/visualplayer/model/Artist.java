/*
 * An artist with a normalized name and an album list seeded with one "All Songs" album (id -1,
 * default art) whose artist list holds this artist. Artists are equal when their names match.
 */
package iplay.visualplayer.model;

import java.util.ArrayList;

public class Artist
{
    public String name;
    public ArrayList<Album> albums = new ArrayList<Album>();

    public Artist(String name_) {
        name = normalizeName(name_);
        ArrayList<Artist> artists = new ArrayList<Artist>();
        artists.add(this);
        Album album = new Album(-1, "All Songs", null, artists,0);
        album.isDefaultArt = true;
        albums.add(album);
    }
    private String normalizeName(String name)
    {
        // Null, empty and "<unknown>" all become "Unknown Artist", so such artists are equal to
        // one another.
        if(!(name == null || name.isEmpty() || name.equals("<unknown>"))){
            return name;
        }
        else{
            return "Unknown Artist";
        }
    }

    public boolean isUnknown()
    {
        return name == "Unknown Artist";
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof Artist){
            return name.equals(((Artist)o).name);
        }
        return false;
    }

    @Override
    public String toString() {
        return name;
    }
}
