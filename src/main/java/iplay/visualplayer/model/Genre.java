package iplay.visualplayer.model;

import java.util.ArrayList;

/**
 * Genres are equal when their ids match; the name is ignored.
 */
public class Genre
{
	/**
	 * Equality rests on id alone, so indexOf with new Genre(id, null) finds the loaded genre.
	 */
	public long id;
	public String name;
	public ArrayList<Song> songs = new ArrayList<Song>();
	
	public Genre(long id,String name){
		this.id=id;
		this.name=name;
	}
	
	public int songCount()
	{
		return songs.size();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Genre) {
			Genre other = (Genre) o;
			if (other.id == this.id) {
				return true;
			}
		}
		return false;
	}

}
