package iplay.visualplayer.model;

import java.util.ArrayList;

/**
 * Playlists are equal when their ids match; the name is ignored.
 */
public class Playlist2
{
	public long id;
	public String name;
	public ArrayList<Song> songs = new ArrayList<Song>();
	
	public Playlist2(long id,String name){
		this.id=id;
		this.name=name;
	}
	
	public int songCount()
	{
		return songs.size();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Playlist2) {
			Playlist2 other = (Playlist2) o;
			if (other.id == this.id) {
				return true;
			}
		}
		return false;
	}

}
