/*
 * A folder with an id, a name and its songs. Folders sort by name ignoring case through compareTo,
 * and count as equal when ids match or when names match ignoring case. compareTo casts its
 * argument, so comparing with a non-Folder throws ClassCastException.
 */
package iplay.visualplayer.model;

import java.util.ArrayList;

public class Folder implements Comparable
{
    public long id;
    public String name;
    public ArrayList<Song> songs;

    public Folder(long id_,String name)
    {
        // Starts with a new, empty song list.
        this(id_,name,new ArrayList<Song>());
    }

    public Folder(long id_, String name, ArrayList<Song> songs)
    {
        id = id_;
        this.name = name;
        this.songs = songs;
    }

    public int songCount(){
        return songs.size();
    }

    public int compareName(Folder other){
        String thisLower = this.name.toLowerCase();
        String otherLower = other.name.toLowerCase();
        return thisLower.compareTo(otherLower);
    }

    @Override
    public int compareTo(Object o)
    {
        return this.compareName((Folder)o);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Folder) {
            Folder otherFolder = (Folder) o;
            if(otherFolder.id == this.id){
                return true;
            }
            // Example: folder 3 "Music" and folder 7 "music" are equal; lowercasing uses the
            // default locale.
            if(otherFolder.name != null && this.name != null
                    && otherFolder.name.toLowerCase().equals(this.name.toLowerCase())){
                return true;
            }
            return false;
        }
        return false;
    }

}
